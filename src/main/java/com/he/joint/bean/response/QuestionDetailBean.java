/*
 * Holds one question with its tags and answers. The outer class and both nested classes implement
 * Serializable, so the whole object can go through Java serialization as long as the concrete
 * lists assigned to it are serializable too.
 */
package com.he.joint.bean.response;

import java.io.Serializable;
import java.util.List;

public class QuestionDetailBean implements Serializable {

    public String ask_picture;
    public String ask_name;
    public int auid;
    public int question_state;
    public String content;
    /**
     * question_coin and question_money are both Strings, so any amount comparison needs parsing
     * first.
     */
    public String question_coin;
    public String expirytime;
    public int id;
    public int status;
    public int is_appear;
    public int ask_uid;
    public int is_answer;
    public int application_refund;
    public int is_top;
    public int adopt_status;
    public int debug;
    public int isfollow;
    public String question_money;
    public List<String> pic_url;
    public List<TagListBean> tag_list;
    public List<AnswerListBean> answer_list;
    public List<String> video_url;
    public String create_at;
    public String url;


    public static class TagListBean implements Serializable {

        public String name;
        public int id;


    }

    public static class AnswerListBean implements Serializable {

        public int personal_level;
        public String level_name;
        public int answer_uid;
        public String answer_name;
        public String answer_picture;
        public String content;
        /**
         * is_evaluate is an int here, as in QuestionSearchBean, but a String in MyQuestionBean and
         * QuestionPageBean answers.
         */
        public int is_evaluate;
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
        public int show_answer_content;
    }
}
