/*
 * Status and success codes held as ints, and it does not extend BaseBean.
 */
package com.he.joint.bean;

public class SaveResuleBean {
    public int status;
    public int success;

}
