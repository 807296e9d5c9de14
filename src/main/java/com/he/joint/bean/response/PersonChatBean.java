/*
 * Holds one chat message between uid and to_uid; nickname is typed Object, unlike to_nickname, so
 * it needs a cast.
 */
package com.he.joint.bean.response;

public class PersonChatBean {

    public String to_avatar;
    public int id;
    public String content;
    public int to_uid;
    public int type;
    public String avatar;
    public int createtime;
    public String to_nickname;
    public Object nickname;
    public String createtime_text;
    public int uid;
}
