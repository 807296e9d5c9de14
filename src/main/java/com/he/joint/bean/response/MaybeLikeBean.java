package com.he.joint.bean.response;

import java.util.List;

/**
 * Holds one suggested item: type is a String, likes and ids are ints, and imageUrl is a list of
 * Strings.
 */
public class MaybeLikeBean {
    public int id;
    public String type;
    public String title;
    public String cover_url;
    public String source;
    public int likes;
    public int category_id;
    public int uid;
    public String url;
    public String create_time;
    public List<String> imageUrl;
    public int mp_uid;
    public int channel;
    public String cover_id;
}
