/*
 * Holds one comment sent from from_uid to to_uid, with score kept as a String and createtime as an
 * int.
 */
package com.he.joint.bean.response;

public class PersonalCommentBean {

    public int to_uid;
    public String time_ago;
    public int hide;
    public int id;
    public String from_nickname;
    public String comment;
    public int from_uid;
    public String score;
    public String personal_cover;
    public String to_nickname;
    public int createtime;
}
