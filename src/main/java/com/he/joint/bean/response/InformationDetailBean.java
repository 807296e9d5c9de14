/*
 * Holds one article's detail as public fields: text, author, counts, viewer flags, media lists and
 * rewarders.
 */
package com.he.joint.bean.response;

import java.util.List;

public class InformationDetailBean {
    public int id;
    public String title;
    public String signature;
    public String content2;//专家说内容
    public String content;//问题内容
    public String create_time;
    public String mp_uid_nickname;
    public String mp_uid_avatar;
    public int is_follow;
    public int view;
    public int rand_num;//控制阅读的随机数
    public String pos_city;
    public String pos_province;

    public int mp_view;//问题浏览数
    public int mp_uid;
    public int is_like;
    public int likes_view;
    public int comment_view;
    public int is_favorite;
    public int is_share;
    public List<String> mp_videos;
    /**
     * mp_videos and mp_images hold Strings; both are null until set.
     */
    public List<String> mp_images;
    /**
     * user_id : 153
     */

    public List<RewardBean> reward;
    public String url;

    public static class RewardBean {
        public String avatar;
        public int user_id;
    }
}
