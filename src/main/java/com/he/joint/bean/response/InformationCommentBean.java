/*
 * Holds a list of top-level comments, each with a nested reply_list of replies, forming a
 * two-level tree; all fields are public, with no accessors.
 */
package com.he.joint.bean.response;

import java.util.List;

public class InformationCommentBean {
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public int document_id;
        public int uid;
        public String content;
        public int channel;
        public String create_time;
        public String nickname;
        public String url_image;
        public int is_recommend;
        public int read_time;
        /**
         * Null until set, so check it before iterating.
         */
        public List<ReplyListBean> reply_list;

        public static class ReplyListBean {
            public int id;
            public int document_id;
            public int uid;
            public int touid;
            public String content;
            public int channel;
            public String create_time;
            /**
             * pid, status, touid and tonickname appear only on replies, not on the top-level
             * ListBean.
             */
            public int pid;
            public int status;
            public String nickname;
            public String url_image;
            public int is_recommend;
            public int read_time;
            public String tonickname;
        }
    }
}
