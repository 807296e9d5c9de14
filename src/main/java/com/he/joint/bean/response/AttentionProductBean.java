/*
 * Holds followed products split into two lists under product_list, plus an untyped attention_list.
 * Field names mirror the keys in the sample comments.
 */
package com.he.joint.bean.response;

import java.util.List;

public class AttentionProductBean {
    /**
     * product_list : {"user_attention":[{"id":5,"product_name":"高级职称","cover_url":"/uploads/2020-09-04/5f521a9d4ff96.jpg","tags_id":"1"}],"like_attention":[]}
     * attention_list : []
     */

    public ProductListBean product_list;
    /**
     * Elements are untyped, and the sample shows the list empty; the field is null until assigned.
     */
    public List<?> attention_list;

    public static class ProductListBean {
        public List<UserAttentionBean> user_attention;
        public List<LikeAttentionBean> like_attention;

        /**
         * UserAttentionBean and LikeAttentionBean declare the same four fields but are separate
         * types, so an item of one cannot go into the other's list.
         */
        public static class UserAttentionBean {
            /**
             * id : 5
             * product_name : 高级职称
             * cover_url : /uploads/2020-09-04/5f521a9d4ff96.jpg
             * tags_id : 1
             */

            public int id;
            public String product_name;
            public String cover_url;
            /**
             * tags_id is a String although the sample shows a number; parse it before numeric use.
             */
            public String tags_id;
        }

        public static class LikeAttentionBean {
            /**
             * id : 5
             * product_name : 高级职称
             * cover_url : /uploads/2020-09-04/5f521a9d4ff96.jpg
             * tags_id : 1
             */

            public int id;
            public String product_name;
            public String cover_url;
            public String tags_id;
        }
    }
}
