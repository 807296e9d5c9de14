/*
 * Holds the data for a question listing: an unanswered count, top and ordinary question lists that
 * share TopQuestionListBean, filter lists of work types and states, ads and experts. Only the
 * outer class, TypeofworkListBean and QstateListBean implement Serializable. TopQuestionListBean,
 * AnswerListBean, AdListBean and ExpertListBean do not. The outer object therefore only goes
 * through Java serialization while the lists holding those four types are null or empty.
 */
package com.he.joint.bean.response;

import java.io.Serializable;
import java.util.List;

public class QuestionPageBean implements Serializable {

    public int un_answer;
    /**
     * top_questionList and questionList share one element type, so a single loop or adapter can
     * handle entries from either list.
     */
    public List<TopQuestionListBean> top_questionList;
    public List<TopQuestionListBean> questionList;
    public List<TypeofworkListBean> typeofworkList;
    public List<QstateListBean> qstateList;
    public List<AdListBean> adList;
    public List<ExpertListBean> expertList;

    // 列表对象
    public static class TopQuestionListBean {

        public int is_own_answer_red_point;
        public int is_own_question_red_point;
        public int application_refund;
        public String ask_name;
        public String ask_picture;
        public String content;
        public String create_at;
        public int answer_number;
        public String expirytime;
        public int is_appear;
        public int status;
        public int debug;
        public int ask_uid;
        public int adopt_status;
        public int is_top;
        public int is_to_own_question_red_point;
        public int auid;
        public int question_state;
        public int reply_number;
        public String question_coin;
        public String question_money;
        public int id;
        public int is_answer;
        public List<String> video_url;
        public List<String> pic_url;
        public List<TagListBean> tag_list;
        /**
         * The type named here resolves to QuestionPageBean.AnswerListBean, since
         * TopQuestionListBean nests only TagListBean.
         */
        public List<AnswerListBean> answer_list;

        public static class TagListBean {

            public String name;
            public int id;
        }
    }

    /**
     * Sits at the top level of QuestionPageBean rather than inside TopQuestionListBean, unlike
     * TagListBean, so it is referred to as QuestionPageBean.AnswerListBean.
     */
    public static class AnswerListBean {

        public int show_answer_content;
        public int delete;
        public int personal_level;
        public String see_answer_money;
        public String answer_content;
        public String level_name;
        public int answer_uid;
        public String content;
        /**
         * is_evaluate is a String here, while QuestionDetailBean uses int for the same name.
         */
        public String is_evaluate;
        public int is_in;
        public String goquestion;
        public String goanswer;
        public int id;

        public String answer_create_time;
        public int answer_adopt_status;
        public String answer_name;
        public int reply_number;
        public String answer_picture;
        public List<String> answer_video_url;
        public List<String> answer_pic_url;
    }

    public static class TypeofworkListBean implements Serializable {

        public String name;
        public int id;
    }

    public static class QstateListBean implements Serializable {

        public String title;
        public int id;
    }

    public static class AdListBean {

        public int relation_id;
        public String ad_new_cover_url;
        public String content;
        public String url;
        public int id;
        public String title;
        public int adtype;
    }

    // 专家
    public static class ExpertListBean {

        public int uid;
        public String name;
        public String picture;
    }
}
