/*
 * Holds one like flag, kept as a string rather than a boolean or int.
 */
package com.he.joint.bean;

/**
 * 我的点赞列表
 */
public class OnlylikesBean extends BaseBean {
    private static final long serialVersionUID = 8321562310792323085L;

    public String likes;//0取消点赞1点赞
}
