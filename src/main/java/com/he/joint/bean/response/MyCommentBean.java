/*
 * Holds one of the user's comments with the target title, ids and nicknames.
 */
package com.he.joint.bean.response;

public class MyCommentBean {
    public int id;
    public int document_id;
    public int uid;
    public int touid;
    public String content;
    public String create_time;
    public String nickname;
    public String tonickname;
    public String url_image;
    public String title;
    public int pid;//回复评论id 0 是回复文章
}
