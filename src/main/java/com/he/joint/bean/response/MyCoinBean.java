/*
 * Holds a single integer coin balance, 0 until set.
 */
package com.he.joint.bean.response;

public class MyCoinBean {
    public int coin;
}
