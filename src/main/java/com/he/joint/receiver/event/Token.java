/*
 * Immutable holder for one string, created only through of.
 */
package com.he.joint.receiver.event;

public class Token {

    private Token(String v){
        value=v;
    }

    public final String value;

    public static Token of(String v){
        return new Token(v);
    }
}
