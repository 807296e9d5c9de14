/*
 * Adds no fields beyond those it gets from BaseBean.
 */
package com.he.joint.bean;

public class UpdatePwdBean extends BaseBean {
    private static final long serialVersionUID = -2375783269563663196L;
}
