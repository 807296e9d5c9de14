/*
 * Wraps a single MyCenterUserCountBean under the field usercount.
 */
package com.he.joint.bean;

/**
 * 我的基础实体类
 * <p>
 */

public class MyCenterBean extends BaseBean {

    private static final long serialVersionUID = -240104687177071018L;

    public MyCenterUserCountBean usercount;

}
