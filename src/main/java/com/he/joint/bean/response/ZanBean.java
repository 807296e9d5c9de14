/*
 * Holds a single likes count, which stays 0 unless assigned.
 */
package com.he.joint.bean.response;

public class ZanBean {

    public int likes;
}
