/*
 * Holds one collect notice: which user collected which article, and when, as a String.
 */
package com.he.joint.bean.response;

public class MessageCollectionInfoBean {
    public int id;
    public int user_id;
    public String personal_name;
    public String personal_cover;
    public int article_id;
    public String title;
    public String create_at;//收藏时间
}
