/*
 * One follower entry with profile fields plus is_attention and type, all strings, so callers
 * compare text, not numbers.
 */
package com.he.joint.bean;

public class OwnfansBean extends BaseBean {

    private static final long serialVersionUID = -5122447542571724656L;

    public String uid;
    public String nickname;
    public String avatar_url;
    public String follow;
    public String describe;
    public String is_attention;
    public String type;
}
