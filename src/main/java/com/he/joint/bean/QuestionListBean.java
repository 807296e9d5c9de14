/*
 * Question list: question_list holds QuestionLsBean rows, each with its own list of answerer
 * avatars.
 */
package com.he.joint.bean;

import java.util.List;

public class QuestionListBean extends BaseBean {

    private static final long serialVersionUID = 7297747293605093954L;

    public static class AnswerAvatarUrlBean extends BaseBean {
        private static final long serialVersionUID = -511220889614633099L;
        public String id;
        public String avatar_url;
    }

    public static class QuestionLsBean extends BaseBean {

        private static final long serialVersionUID = 6366699035270133879L;
        public String id;
        public String title;
        /**
         * Starts as "0", so a row whose is_top is never set still reads as "0".
         */
        public String is_top = "0";
        public String reads;
        public String answer_num;
        public String no_answer;
        /**
         * Uses this file's AnswerAvatarUrlBean, not the type of the same name in ProductMainBean.
         */
        public List<AnswerAvatarUrlBean> answer_avatar_url;
        public String question_avatar_url;
    }

    public List<QuestionLsBean> question_list;


}
