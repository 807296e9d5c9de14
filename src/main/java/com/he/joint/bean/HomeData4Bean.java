/*
 * Models a home page payload with an inspection entry, a tool sidebar block, a news carousel list,
 * ads and questions. It also has a findwork block, which splits into people-seeking and
 * job-seeking postings. The nested types mirror those in HomeData2Bean but are separate classes,
 * so an instance of one cannot be assigned to the other. AdListBean here types id as a String,
 * where HomeData2Bean uses an int. QuestionBean is the only nested class with private fields
 * behind getters and setters; every other field is public. Unset references are null and unset
 * ints are 0.
 */
package com.he.joint.bean;

import java.util.List;

public class HomeData4Bean extends BaseBean {


    public InspectionBean inspection;

    public ToolListBeanX toolList;
    public List<NewslistBean> newslist; //首页轮播的接口

    public List<AdListBean> adList;

    public List<QuestionBean> question;


    /**---------------------------------------------找人找工作与问答--------------------------------------------------------*/

    public FindworkBean findwork;


    /**
     * Each accessor reads or writes exactly one field and does no checks. A setter therefore
     * accepts any value, including a negative count or a null string.
     */
    public static class QuestionBean {
        private int id;
        private String content;
        private String ask_name;
        private String ask_picture;
        private int ask_uid;
        private int uid;
        /**
         * answer_number and reply_number are separate counters, and nothing here keeps them in
         * step.
         */
        private int answer_number;
        private int reply_number;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAsk_name() {
            return ask_name;
        }

        public void setAsk_name(String ask_name) {
            this.ask_name = ask_name;
        }

        public String getAsk_picture() {
            return ask_picture;
        }

        public void setAsk_picture(String ask_picture) {
            this.ask_picture = ask_picture;
        }

        public int getAsk_uid() {
            return ask_uid;
        }

        public void setAsk_uid(int ask_uid) {
            this.ask_uid = ask_uid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getAnswer_number() {
            return answer_number;
        }

        public void setAnswer_number(int answer_number) {
            this.answer_number = answer_number;
        }

        public int getReply_number() {
            return reply_number;
        }

        public void setReply_number(int reply_number) {
            this.reply_number =reply_number;
        }


    }

    public static class NewslistBean {

        public String id;
        public String cover_url;
        public String title;
        public String description;
    }

    public static class InspectionBean {

        public int id;
        public String cover_id;
        public String url;
    }

    public static class ToolListBeanX {

        public List<ToolListBean> toolList; //侧边栏item的内容
        public List<ToolNavBean> toolNav; //侧边栏导航

        public  static class ToolNavBean {
            public int id;
            public String name;
        }

        public  static class ToolListBean {
            public int id;
            public String title;
            public String description;
            public String cover_url;
        }

    }

    /**
     * findpeople and findjob use entry classes with the same fields, but each has its own tag
     * class, TagsBean or TagsBeanX. Code written for one list's entries cannot take the other's
     * without a conversion.
     */
    public static class FindworkBean {
        public List<FindpeopleBean> findpeople;
        public List<FindjobBean> findjob;

        public static class FindpeopleBean {

            public String id;
            public String contacts;
            public String typeofwork;
            public String district;
            public String salary;
            public String intention_cooperate;
            public String phone;
            public String remarks;
            /**
             * type is an int, so it reads 0 when it is never set.
             */
            public int type;
            public List<TagsBean> tags;

            public static class TagsBean {
                public int id;
                public String name;
            }

        }

        public static class FindjobBean {

            public String id;
            public String contacts;
            public String typeofwork;
            public String district;
            public String salary;
            public String intention_cooperate;
            public String phone;
            public String remarks;
            public int type;
            public List<TagsBeanX> tags;

            public static class TagsBeanX {
                public int id;
                public String name;
            }

        }

    }

    public static class AdListBean {
        public String id;
        public String adtype;
        public String type;
        public String ad_new_cover_url;
        public String title;
        public String cover_url;
        public String content;
        public String url;
        public String relation_id;
        public List<String> attach_url;
    }



}
