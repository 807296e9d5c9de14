/*
 * Holds a status code, an iosdebug flag and one page of users with follow state. ListBean carries
 * the paging counters and the data list, and each DataBean item carries a uid, nickname, cover and
 * untyped tags_text.
 */
package com.he.joint.bean.response;

import java.util.List;

public class DynamicHeaderBean {

    /**
     * status : 1
     * iosdebug : 0
     */

    public int status;
    public ListBean list;
    public int iosdebug;

    public static class ListBean {
        /**
         * current_page : 2
         * last_page : 380
         * total : 3789
         * per_page : 10
         */

        public int current_page;
        public int last_page;
        public int total;
        public int per_page;
        public List<DataBean> data;

        public static class DataBean {
            /**
             * uid : 1
             * nickname : 超级管理员
             * is_focus : false
             * tags_text : []
             */

            public int uid;
            public String nickname;
            /**
             * is_focus defaults to false when unset, and personal_cover is null until set.
             */
            public boolean is_focus;
            public String personal_cover;
            public List<?> tags_text;
        }
    }
}
