/*
 * Holds one comment with author and target ids and nicknames. create_time is a String, although
 * the sample shows a numeric timestamp.
 */
package com.he.joint.bean.response;

public class CommentData {


    /**
     * id : 165
     * document_id : 81
     * uid : 71
     * touid : 71
     * content : 第二条回复
     * channel : 2
     * create_time : 1578627850
     * type : 1
     */

    public int id;
    public int document_id;
    public int uid;
    public int touid;
    public String content;
    public int channel;
    public String create_time;
    public String nickname;
    public String tonickname;
    public String url_image;
    public int type;
}
