/*
 * Holds a count and a list of question entries, each with nested tag and answer entries, all as
 * public fields with no logic. Nothing ties all_number to the size of question_list, and nothing
 * fills or checks either one. Callers must therefore handle null lists and zero counts themselves.
 */
package com.he.joint.bean.response;

import java.util.List;

public class MyQuestionBean {

    public int all_number;
    public List<QuestionListBean> question_list;

    public static class QuestionListBean {

        public String ask_picture;
        public int answer_number;
        public String ask_name;
        public int auid;
        public int question_state;
        public String content;
        public String create_at;
        public int reply_number;
        /**
         * question_money is a String, not a number, so any arithmetic on it needs parsing first.
         */
        public String question_money;
        public String expirytime;
        public int id;
        public int status;
        public int is_answer;
        public int is_appear;
        public int is_to_own_question_red_point;
        public int ask_uid;
        public int is_own_answer_red_point;
        public int application_refund;
        public int is_top;
        public int is_own_question_red_point;
        public int adopt_status;
        public int debug;
        public List<String> pic_url;
        public List<TagListBean> tag_list;
        public List<AnswerListBean> answer_list;
        public List<String> video_url;

        public static class TagListBean {

            public String name;
            public int id;
        }

        public static class AnswerListBean {

            public int personal_level;
            public int show_answer_content;
            public String level_name;
            public int answer_uid;
            public String answer_name;
            public String answer_picture;
            public String answer_content;
            public String content;
            /**
             * is_evaluate is a String in this class, while QuestionDetailBean and
             * QuestionSearchBean declare the same name as int, so values cannot be copied across
             * without conversion.
             */
            public String is_evaluate;
            public int is_in;
            public String goquestion;
            public String goanswer;
            public int id;
            public List<String> answer_video_url;
            public List<String> answer_pic_url;
            public int reply_number;
            public String answer_create_time;
            public int answer_adopt_status;
            public int delete;
            public String see_answer_money;
        }
    }
}
