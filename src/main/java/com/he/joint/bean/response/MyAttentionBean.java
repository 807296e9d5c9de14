/*
 * Holds the user's followed questions and experts, with the counts questionNumber and expertNumber
 * beside the two lists. Each followed question carries its tags and answers. Nothing here ties
 * those counts to the list sizes, so iteration should rely on the lists themselves.
 */
package com.he.joint.bean.response;

import java.util.List;

public class MyAttentionBean {

    public int questionNumber;
    public int expertNumber;
    public List<QuestionlistBean> questionlist;
    public List<ExpertlistBean> expert_list;

    public static class QuestionlistBean {

        public int id;
        public String content;
        public int question_state;
        public int answer_number;
        public String create_at;
        /**
         * expirytime and create_at are Strings, so any time comparison needs parsing first.
         */
        public String expirytime;
        public List<String> pic_url;
        public List<String> video_url;
        public int status;
        /**
         * question_money is a String; parse it before arithmetic.
         */
        public String question_money;
        public int ask_uid;
        public String ask_name;
        public String ask_picture;
        public int debug;
        public int auid;
        public int adopt_status;
        public int application_refund;
        public int is_answer;
        /**
         * The red-point markers are ints that default to 0 when unset.
         */
        public int is_own_answer_red_point;
        public int is_to_own_question_red_point;
        public int is_own_question_red_point;
        public int reply_number;//评论数量
        public int is_top;//是否置顶
        public int is_appear;
        public List<TagListBean> tag_list;
        /**
         * Null until set; each AnswerListBean holds one answer with its own reply_number and adopt
         * status.
         */
        public List<AnswerListBean> answer_list;

        public static class TagListBean {
            /**
             * id : 5
             * name : 工程
             */

            public int id;
            public String name;
        }

        public static class AnswerListBean {

            public int id;
            public String content;
            public String answer_name;
            public String answer_picture;
            public int personal_level;
            public String level_name;
            /**
             * see_answer_money is a String, like question_money.
             */
            public String see_answer_money;
            public int show_answer_content;
            public int is_evaluate;
            public int is_in;
            public int delete;
            public String goanswer;
            public int answer_uid;
            public String goquestion;
            public int reply_number;
            public int answer_adopt_status;
            /**
             * Untyped lists: elements need a type check before use.
             */
            public List<?> answer_pic_url;
            public List<?> answer_video_url;
            public String answer_create_time;
        }
    }

    /**
     * Followed expert profile; personal_value is a String here but an int in
     * AskPersonalQuestionBean.
     */
    public static class ExpertlistBean {

        public int id;
        public String username;
        public String describe;
        public String level_name;
        public int personal_level;
        public String personal_cover;
        public int fans_number;
        public String personal_money;
        public int answe_number;
        public int adopt_number;
        public int all_document_number;
        public String personal_time;
        public String personal_value;
        public int personal_star;
    }
}
