/*
 * Adds no fields beyond those it gets from BaseBean.
 */
package com.he.joint.bean;

public class UserProfileBean extends BaseBean {
    private static final long serialVersionUID = 7496511477437308864L;
}
