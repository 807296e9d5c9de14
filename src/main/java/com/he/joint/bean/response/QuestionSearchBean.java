/*
 * Holds search results of two kinds, questions and members, each with its own count. all_number
 * and all_member are kept apart from the list sizes, and nothing keeps them equal. Question
 * entries nest tag and answer types. Several list fields use List<?>, so their element type is
 * unknown and elements come out as Object.
 */
package com.he.joint.bean.response;

import java.util.List;

public class QuestionSearchBean {

    public int all_number;
    public int all_member;
    public List<QuestionListBean> question_list;
    public List<MemberListBean> member_list;

    public static class QuestionListBean {

        public int is_own_answer_red_point;
        public int is_own_question_red_point;
        public int is_to_own_question_red_point;
        public int application_refund;
        public String ask_picture;
        public int answer_number;
        public String ask_name;
        public int auid;
        public int question_state;
        public String content;
        public String create_at;
        public int reply_number;
        public int is_top;
        public String question_money;
        public String expirytime;
        public int id;
        public int status;
        public int is_answer;
        public int is_appear;
        public int ask_uid;
        public int adopt_status;
        public int debug;
        public List<String> pic_url;
        public List<TagListBean> tag_list;
        public List<AnswerListBean> answer_list;
        /**
         * video_url is List<?>, while pic_url is List<String>, so reading video entries needs a
         * cast or an instanceof check.
         */
        public List<?> video_url;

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
            public String content;
            /**
             * is_evaluate is an int here, matching QuestionDetailBean, but a String in
             * MyQuestionBean and QuestionPageBean.
             */
            public int is_evaluate;
            public int is_in;
            public String goquestion;
            public String goanswer;
            public int id;
            /**
             * Both answer media lists are List<?>, unlike the List<String> used for the same names
             * in QuestionDetailBean.
             */
            public List<?> answer_video_url;
            public List<?> answer_pic_url;
            public int reply_number;
            public String answer_create_time;
            public int answer_adopt_status;
            public int delete;
            public String see_answer_money;
        }
    }

    // 可能的专家
    public static class MemberListBean {

        /**
         * Member entries carry the same fields as PersonalHomeBean, here as public members, plus
         * is_focus and personal_star.
         */
        public String describe;
        public String personal_money;
        public int answe_number;
        public int id;
        public int adopt_number;
        public String personal_value;
        public int personal_level;
        public int fans_number;
        public String personal_time;
        public int all_document_number;
        public String personal_cover;
        public String level_name;
        public String username;
        public boolean is_focus;
        public int personal_star;

    }
}
