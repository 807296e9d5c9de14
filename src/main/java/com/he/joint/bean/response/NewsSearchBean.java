/*
 * Holds one page of search results: paging counters plus a list of DataBean entries with many
 * display, count and status fields. Several fields are typed Object, so their shape is left open
 * and callers must inspect or cast them at run time.
 */
package com.he.joint.bean.response;

import java.util.List;

public class NewsSearchBean {

    public int current_page;
    public int last_page;
    /**
     * per_page is a String here, while current_page, last_page and total are ints, so any page
     * arithmetic must parse it first; MyFansBean declares the same name as int.
     */
    public String per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String cover_id;
        public String create_time;
        public String mp_uid_avatar;
        public int forwarding_times;
        public Object address;
        public String new_cover_id;
        public String source;
        public int sort;
        public int likes;
        public int mp_view;
        public Object product_type;
        public int uid;
        public Object attach;
        public int fixed;
        public Object home_page;
        public int category_id;
        public String tags;
        public String mp_uid_nickname;
        public int deadline;
        public String title;
        public int view;
        public int comment;
        public String city;
        public int share;
        public int shares;
        public int end_time;
        public String name;
        public int display;
        public String update_time;
        public int status;
        public int extend;
        public String diff_time;
        public String certificate_number;
        public int effective_time;
        public String certificate_status;
        public Object certificate_status_sort;
        public String mp_images;
        public String categorys;
        public int like;
        public int level;
        public int mp_uid;
        public String tool_cover_id;
        public int channel;
        public int is_top;
        public String mp_videos;
        /**
         * is_focus is the only boolean in the entry; every other flag here is an int.
         */
        public boolean is_focus;
        public String file_size;
        public int outer_chain_read;
    }
}
