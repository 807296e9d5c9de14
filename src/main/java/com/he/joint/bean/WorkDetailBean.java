/*
 * Holds one work posting's details, its share content, the entries before and after it, and its
 * tags, as public fields extending BaseBean. The posting's own id is an int, while the ids in
 * LastOneBean and NextOneBean are Strings.
 */
package com.he.joint.bean;

import java.util.List;

public class WorkDetailBean extends BaseBean {

    public int id;
    public int type;
    public String district;
    public String typeofwork;
    public String intention_cooperate;
    public String salary;
    public String remarks;
    public String phone;
    public String contacts;
    /**
     * is_favorite is a String, not a boolean or int, so any check on it must compare text.
     */
    public String is_favorite;

    public ShareBean share;
    /**
     * id :
     * Splicing :
     */

    public LastOneBean last_one;
    /**
     * id : 4
     * Splicing : 好相处西班牙
     */

    public NextOneBean next_one;
    public String create_time;
    /**
     * id : 2
     * name : 社会保险
     */

    public List<TagsBean> tags;

    public static class ShareBean {
        public String title;
        public String content;
        public String url;
        public String cover_url;
    }

    public static class LastOneBean {
        public String id;
        public String Splicing;
    }

    public static class NextOneBean {
        public String id;
        public String Splicing;
    }

    public static class TagsBean {
        public int id;
        public String name;
    }
}
