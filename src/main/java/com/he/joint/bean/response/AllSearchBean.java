/*
 * Groups four paged search results (news, questions, users and wenku) as public fields with no
 * logic. Each page type repeats the same counters current_page, last_page, per_page and total,
 * plus a data list of its own item type. The news and wenku item types share most field names, but
 * several differ in type, so code that handles both must not treat them as interchangeable. Every
 * list and nested object stays null until assigned.
 */
package com.he.joint.bean.response;

import java.util.List;

public class AllSearchBean {
    public NewsBean news;
    public QuestionBean question;
    public UserBean user;
    public WenkuBean wenku;
    /**
     * Page of news items; its counters are ints that default to 0 when unset.
     */
    public static class NewsBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBeanX> data;

        /**
         * News item; field types here differ from WenkuBean.DataBean in filesize, address, city,
         * attach_url and attach.
         */
        public static class DataBeanX {

            public int id;
            public String title;
            public int category_id;
            public String name;
            public String description;
            public int extend;
            public String create_time;
            public int view;
            public int comment;
            public int share;
            public int shares;
            public int likes;
            public int channel;
            public int fixed;
            public int level;
            public int mp_uid;
            public int mp_view;
            public int outer_chain_read;
            /**
             * filesize is an int here but a String in WenkuBean.DataBean.
             */
            public int filesize;
            public String source;
            public String address;
            public String tags;
            public int display;
            public int deadline;
            public String update_time;
            public int status;
            public int uid;
            public int is_top;
            public int home_page;
            public int sort;
            /**
             * city is a String here, while the wenku item declares it as Object.
             */
            public String city;
            public boolean is_focus;
            public String content;
            public String file_size;
            public int effective_time;
            public String certificate_status;
            public String tool_cover_id;
            public String mp_uid_nickname;
            public String mp_uid_avatar;
            public String certificate_number;
            public String new_cover_id;
            public String diff_time;
            public String cover_id;
            public int end_time;
            public int like;
            public String categorys;
            /**
             * Object-typed fields can hold a value of any type, so check with instanceof before
             * casting.
             */
            public Object certificate_status_sort;
            public Object product_type;
            /**
             * Untyped lists: their elements need a type check before use.
             */
            public List<?> mp_images;
            public List<?> mp_videos;
            /**
             * attach_url is a single String here, while the wenku item holds a List of Strings;
             * attach is an Object here but a String there.
             */
            public String attach_url;
            public Object attach;
            public int forwarding_times;
        }
    }
    /**
     * Page of wenku items, with the same four counters as the other pages.
     */
    public static class WenkuBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBean> data;

        public static class DataBean {

            public int id;
            public String title;
            public int category_id;
            public String name;
            public String description;
            public int extend;
            public String create_time;
            public int view;
            public int comment;
            public int share;
            public int shares;
            public int likes;
            public int channel;
            public int fixed;
            public int level;
            public int mp_uid;
            public int mp_view;
            public int outer_chain_read;
            /**
             * filesize is a String here, unlike the int in the news item.
             */
            public String filesize;
            public String source;
            /**
             * address and city are Object here, so reading them as text needs an instanceof check
             * first.
             */
            public Object address;
            public Object city;
            public String tags;
            public int display;
            public int deadline;
            public String update_time;
            public int status;
            public int uid;
            public int is_top;
            public int home_page;
            public int sort;
            public boolean is_focus;
            public String content;
            public String file_size;
            public int effective_time;
            public String certificate_status;
            public String tool_cover_id;
            public String mp_uid_nickname;
            public String mp_uid_avatar;
            public String certificate_number;
            public String new_cover_id;
            public String diff_time;
            public String cover_id;
            public int end_time;
            public int like;
            public String categorys;
            public Object certificate_status_sort;
            public Object product_type;
            public List<?> mp_images;
            public List<?> mp_videos;
            /**
             * attach_url is a list of Strings here; it is null until set, and an empty list means
             * no entries.
             */
            public List<String> attach_url;
            public String attach;
            public int forwarding_times;
        }
    }
    /**
     * Page of question items; each item carries its own list of replies.
     */
    public static class QuestionBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBeanXX> data;

        public static class DataBeanXX {

            public int id;
            public String title;
            public String  content;
            /**
             * Null until set; each ReplyBean holds only a nickname, an avatar and the content
             * text.
             */
            public List<ReplyBean> reply;

            public static class ReplyBean {
                public String nickname;
                public String avatar;
                public String content;

            }
        }
    }
    /**
     * Page of user items with follow state.
     */
    public static class UserBean {
        public int current_page;
        public int last_page;
        public int per_page;
        public int total;
        public List<DataBeanXXX> data;

        public static class DataBeanXXX {

            public String nickname;
            public String describe;
            public String username;
            public String personal_level;
            public String personal_cover;
            public int uid;
            /**
             * is_focus defaults to false when unset.
             */
            public boolean is_focus;
            /**
             * Untyped list; elements need a type check before use.
             */
            public List<?> tags_text;

        }
    }
}
