/*
 * Adds no fields beyond those it gets from BaseBean.
 */
package com.he.joint.bean;

public class UserEditBean extends BaseBean {
    private static final long serialVersionUID = -5415824751923744454L;
}
