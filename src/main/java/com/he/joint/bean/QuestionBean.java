/*
 * Holds only a name string.
 */
package com.he.joint.bean;

public class QuestionBean extends BaseBean {

    private static final long serialVersionUID = 356955211331222747L;

    public String name;
}
