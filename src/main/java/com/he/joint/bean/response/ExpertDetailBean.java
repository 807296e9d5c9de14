/*
 * Holds an expert's detail record as a tree of mutable plain objects: ExpertDetailBean at the
 * root, with nested static classes for the question list, the news block with its documents and
 * their counters, the expert's tags, and the answer block with its own questions and answers. No
 * method computes or checks anything: each getter returns its field and each setter overwrites it.
 * The object is filled by setter calls, or by direct writes to the two public fields, and then
 * read back in any order. Lists are stored and returned by reference, and fields that were never
 * set keep Java defaults: 0, 0.0, false or null. Several nested classes repeat the same field
 * names but are distinct types, so values move between them only by copying field by field.
 */
package com.he.joint.bean.response;

import java.util.List;

/**
 * Root of the tree. No constructor is declared, so only the implicit no-argument constructor
 * exists, and every field starts at its default. With no equals or hashCode override, two
 * instances holding identical values still compare unequal unless they are the same object.
 */
public class ExpertDetailBean {
    /**
     * Stays null until setAnswer is called, so code reading nested values through getAnswer() must
     * check for null first.
     */
    private AnswerBean answer;
    /**
     * Plain stored count, 0 when unset; nothing in this class ties it to the size of any list it
     * holds.
     */
    private int article_count;
    private String city;
    /**
     * The only double in the file; binary floating point cannot hold most decimal fractions
     * exactly, so a stored 4.1 may print with extra digits unless the caller formats it.
     */
    private double comment_score;
    private String describe;
    /**
     * Elements are the top-level TagListBean with id and title, unlike the tag lists under
     * questions, whose elements carry id and name.
     */
    private List<TagListBean> expert_tag_list;
    private int fans_number;
    /**
     * An int that defaults to 0; this class gives it no range and no link to is_follow or
     * fans_number.
     */
    private int focus;
    private int id;
    private int integral;
    /**
     * Held as an int rather than a boolean, so any int value can be stored. AnswerBean has its own
     * is_follow, and setting one leaves the other unchanged.
     */
    private int is_follow;
    private String level_name;
    private int likes;
    /**
     * Null until setNews is called; getNews().getDoc_list() needs two null checks.
     */
    private NewsBean news;
    private String personal_cover;
    /**
     * Separate from the personal_level fields inside the answer list beans; nothing copies values
     * between them.
     */
    private int personal_level;
    /**
     * Kept as text, so any arithmetic needs the caller to parse it and to handle null, empty or
     * non-numeric content; this class does no conversion.
     */
    private String personal_money;
    /**
     * Independent of AnswerBean's personal_star; the two can hold different values at the same
     * time.
     */
    private int personal_star;
    /**
     * Stored as a String and never parsed here, so ordering or comparing times is left to the
     * caller.
     */
    private String personal_time;
    private int personal_value;
    private String province;
    /**
     * Elements are ExpertDetailBean.QuestionListBean, a different type from
     * AnswerBean.AnsweQuestionListBean even though the two share most field names.
     */
    private List<QuestionListBean> question_list;
    private String username;
    /**
     * Public and without a getter or setter, so code reads and writes it directly. Tools that find
     * properties only through get/set method pairs will not see it.
     */
    public int question_count;//提问数量

    /**
     * Returns the stored AnswerBean itself, so changes made through the returned object change
     * this bean's data too.
     */
    public AnswerBean getAnswer() {
        return answer;
    }

    public int getArticle_count() {
        return article_count;
    }

    public String getCity() {
        return city;
    }

    public double getComment_score() {
        return comment_score;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Returns the stored list reference, or null if it was never set; adding to or removing from
     * the returned list changes what this bean holds.
     */
    public List<TagListBean> getExpert_tag_list() {
        return expert_tag_list;
    }

    public int getFans_number() {
        return fans_number;
    }

    public int getFocus() {
        return focus;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Returns the same NewsBean instance that was set, not a copy.
     */
    public NewsBean getNews() {
        return news;
    }

    public String getPersonal_cover() {
        return personal_cover;
    }

    public int getPersonal_level() {
        return personal_level;
    }

    public String getPersonal_money() {
        return personal_money;
    }

    public int getPersonal_star() {
        return personal_star;
    }

    public String getPersonal_time() {
        return personal_time;
    }

    public int getPersonal_value() {
        return personal_value;
    }

    public String getProvince() {
        return province;
    }

    /**
     * May return null when setQuestion_list was never called, so iterate only after a null check.
     */
    public List<QuestionListBean> getQuestion_list() {
        return question_list;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Replaces the whole answer block; the previous AnswerBean object is not modified, only
     * dropped from this bean.
     */
    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Accepts any double, including negative values and NaN; no range is enforced here.
     */
    public void setComment_score(double comment_score) {
        this.comment_score = comment_score;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Stores the caller's list itself, so later edits to that list by the caller show through
     * getExpert_tag_list.
     */
    public void setExpert_tag_list(List<TagListBean> expert_tag_list) {
        this.expert_tag_list = expert_tag_list;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * Accepts any int; the class imposes no set of allowed values.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public void setPersonal_cover(String personal_cover) {
        this.personal_cover = personal_cover;
    }

    public void setPersonal_level(int personal_level) {
        this.personal_level = personal_level;
    }

    /**
     * Stores the text as given, null or empty included.
     */
    public void setPersonal_money(String personal_money) {
        this.personal_money = personal_money;
    }

    public void setPersonal_star(int personal_star) {
        this.personal_star = personal_star;
    }

    public void setPersonal_time(String personal_time) {
        this.personal_time = personal_time;
    }

    public void setPersonal_value(int personal_value) {
        this.personal_value = personal_value;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy; elements added to it later appear
     * through getQuestion_list.
     */
    public void setQuestion_list(List<QuestionListBean> question_list) {
        this.question_list = question_list;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * One entry of question_list. Being static, it can be created with new QuestionListBean()
     * without an ExpertDetailBean instance. It has the fields of AnsweQuestionListBean plus three
     * red point ints, but is a separate type.
     */
    public static class QuestionListBean {
        private int adopt_status;
        /**
         * Elements are AnswerListBeanX, not AnswerBean's AnswerListBean, so lists cannot be
         * assigned across the two classes.
         */
        private List<AnswerListBeanX> answer_list;
        /**
         * Not kept equal to answer_list.size(): an answer_number of 3 beside a two-element list
         * stays 3.
         */
        private int answer_number;
        private int application_refund;
        private String ask_name;
        private String ask_picture;
        private int ask_uid;
        private int auid;
        private String content;
        /**
         * Both create_at and expirytime are plain Strings; deciding whether a question has expired
         * requires the caller to parse them.
         */
        private String create_at;
        private int debug;
        private String expirytime;
        private int id;
        private int is_answer;
        private int is_appear;
        /**
         * These three red point ints exist only in this class; copying a question into
         * AnsweQuestionListBean has nowhere to put them.
         */
        private int is_own_answer_red_point;
        private int is_own_question_red_point;
        private int is_to_own_question_red_point;
        private int is_top;
        /**
         * Declared, read and written as List<String>, unlike AnsweQuestionListBean, whose getter
         * widens the same list to List<?>.
         */
        private List<String> pic_url;
        /**
         * Text, not a number; see personal_money for the same parsing concerns.
         */
        private String question_money;
        private int question_state;
        private int reply_number;
        private int status;
        /**
         * Elements are TagListBeanX, carrying id and name, not the top-level TagListBean with id
         * and title.
         */
        private List<TagListBeanX> tag_list;
        private List<String> video_url;

        public int getAdopt_status() {
            return adopt_status;
        }

        /**
         * Returns the stored list or null; callers should null-check before iterating.
         */
        public List<AnswerListBeanX> getAnswer_list() {
            return answer_list;
        }

        public int getAnswer_number() {
            return answer_number;
        }

        public int getApplication_refund() {
            return application_refund;
        }

        public String getAsk_name() {
            return ask_name;
        }

        public String getAsk_picture() {
            return ask_picture;
        }

        public int getAsk_uid() {
            return ask_uid;
        }

        public int getAuid() {
            return auid;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getDebug() {
            return debug;
        }

        public String getExpirytime() {
            return expirytime;
        }

        public int getId() {
            return id;
        }

        public int getIs_answer() {
            return is_answer;
        }

        public int getIs_appear() {
            return is_appear;
        }

        public int getIs_own_answer_red_point() {
            return is_own_answer_red_point;
        }

        public int getIs_own_question_red_point() {
            return is_own_question_red_point;
        }

        public int getIs_to_own_question_red_point() {
            return is_to_own_question_red_point;
        }

        public int getIs_top() {
            return is_top;
        }

        /**
         * Elements come back typed as String, so no cast is needed here.
         */
        public List<String> getPic_url() {
            return pic_url;
        }

        public String getQuestion_money() {
            return question_money;
        }

        public int getQuestion_state() {
            return question_state;
        }

        public int getReply_number() {
            return reply_number;
        }

        public int getStatus() {
            return status;
        }

        public List<TagListBeanX> getTag_list() {
            return tag_list;
        }

        public List<String> getVideo_url() {
            return video_url;
        }

        /**
         * Stores any int; no value is rejected.
         */
        public void setAdopt_status(int adopt_status) {
            this.adopt_status = adopt_status;
        }

        /**
         * Does not update answer_number; set both if they must agree.
         */
        public void setAnswer_list(List<AnswerListBeanX> answer_list) {
            this.answer_list = answer_list;
        }

        public void setAnswer_number(int answer_number) {
            this.answer_number = answer_number;
        }

        public void setApplication_refund(int application_refund) {
            this.application_refund = application_refund;
        }

        public void setAsk_name(String ask_name) {
            this.ask_name = ask_name;
        }

        public void setAsk_picture(String ask_picture) {
            this.ask_picture = ask_picture;
        }

        public void setAsk_uid(int ask_uid) {
            this.ask_uid = ask_uid;
        }

        public void setAuid(int auid) {
            this.auid = auid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setDebug(int debug) {
            this.debug = debug;
        }

        public void setExpirytime(String expirytime) {
            this.expirytime = expirytime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_answer(int is_answer) {
            this.is_answer = is_answer;
        }

        public void setIs_appear(int is_appear) {
            this.is_appear = is_appear;
        }

        public void setIs_own_answer_red_point(int is_own_answer_red_point) {
            this.is_own_answer_red_point = is_own_answer_red_point;
        }

        public void setIs_own_question_red_point(int is_own_question_red_point) {
            this.is_own_question_red_point = is_own_question_red_point;
        }

        public void setIs_to_own_question_red_point(int is_to_own_question_red_point) {
            this.is_to_own_question_red_point = is_to_own_question_red_point;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        /**
         * Keeps the caller's list reference rather than copying it.
         */
        public void setPic_url(List<String> pic_url) {
            this.pic_url = pic_url;
        }

        public void setQuestion_money(String question_money) {
            this.question_money = question_money;
        }

        public void setQuestion_state(int question_state) {
            this.question_state = question_state;
        }

        public void setReply_number(int reply_number) {
            this.reply_number = reply_number;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Accepts only TagListBeanX elements; a list of the top-level TagListBean will not compile
         * here.
         */
        public void setTag_list(List<TagListBeanX> tag_list) {
            this.tag_list = tag_list;
        }

        public void setVideo_url(List<String> video_url) {
            this.video_url = video_url;
        }

        /**
         * One answer under a question. Same field names as AnswerBean's AnswerListBean, but a
         * different class, so instances are not interchangeable.
         */
        public static class AnswerListBeanX {
            private int answer_adopt_status;
            private String answer_create_time;
            private String answer_name;
            /**
             * The field and setter use List<String>, but the getter returns List<?>, so readers
             * receive elements typed as Object.
             */
            private List<String> answer_pic_url;
            private String answer_picture;
            private int answer_uid;
            private List<String> answer_video_url;
            private String content;
            /**
             * delete is not a Java keyword, so it is a legal field name here; it holds any int.
             */
            private int delete;
            private String goanswer;
            private String goquestion;
            private int id;
            private int is_evaluate;
            private int is_in;
            private String level_name;
            private int personal_level;
            private int reply_number;
            /**
             * Kept as text like the other money fields; parsing is up to the reader.
             */
            private String see_answer_money;
            private int show_answer_content;

            public int getAnswer_adopt_status() {
                return answer_adopt_status;
            }

            public String getAnswer_create_time() {
                return answer_create_time;
            }

            public String getAnswer_name() {
                return answer_name;
            }

            /**
             * Because the return type is List<?>, a reader needs a cast such as (String)
             * getAnswer_pic_url().get(0), and nothing except null can be added through this
             * reference.
             */
            public List<?> getAnswer_pic_url() {
                return answer_pic_url;
            }

            public String getAnswer_picture() {
                return answer_picture;
            }

            public int getAnswer_uid() {
                return answer_uid;
            }

            /**
             * Same widening as getAnswer_pic_url: elements arrive as Object although the field
             * holds Strings.
             */
            public List<?> getAnswer_video_url() {
                return answer_video_url;
            }

            public String getContent() {
                return content;
            }

            public int getDelete() {
                return delete;
            }

            public String getGoanswer() {
                return goanswer;
            }

            public String getGoquestion() {
                return goquestion;
            }

            public int getId() {
                return id;
            }

            public int getIs_evaluate() {
                return is_evaluate;
            }

            public int getIs_in() {
                return is_in;
            }

            public String getLevel_name() {
                return level_name;
            }

            public int getPersonal_level() {
                return personal_level;
            }

            public int getReply_number() {
                return reply_number;
            }

            public String getSee_answer_money() {
                return see_answer_money;
            }

            public int getShow_answer_content() {
                return show_answer_content;
            }

            public void setAnswer_adopt_status(int answer_adopt_status) {
                this.answer_adopt_status = answer_adopt_status;
            }

            public void setAnswer_create_time(String answer_create_time) {
                this.answer_create_time = answer_create_time;
            }

            public void setAnswer_name(String answer_name) {
                this.answer_name = answer_name;
            }

            /**
             * Takes List<String> while the getter hands the same list back as List<?>; the element
             * type is enforced only on the way in.
             */
            public void setAnswer_pic_url(List<String> answer_pic_url) {
                this.answer_pic_url = answer_pic_url;
            }

            public void setAnswer_picture(String answer_picture) {
                this.answer_picture = answer_picture;
            }

            public void setAnswer_uid(int answer_uid) {
                this.answer_uid = answer_uid;
            }

            public void setAnswer_video_url(List<String> answer_video_url) {
                this.answer_video_url = answer_video_url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Any int is stored; nothing here interprets it.
             */
            public void setDelete(int delete) {
                this.delete = delete;
            }

            public void setGoanswer(String goanswer) {
                this.goanswer = goanswer;
            }

            public void setGoquestion(String goquestion) {
                this.goquestion = goquestion;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_evaluate(int is_evaluate) {
                this.is_evaluate = is_evaluate;
            }

            public void setIs_in(int is_in) {
                this.is_in = is_in;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public void setPersonal_level(int personal_level) {
                this.personal_level = personal_level;
            }

            public void setReply_number(int reply_number) {
                this.reply_number = reply_number;
            }

            public void setSee_answer_money(String see_answer_money) {
                this.see_answer_money = see_answer_money;
            }

            public void setShow_answer_content(int show_answer_content) {
                this.show_answer_content = show_answer_content;
            }
        }

        /**
         * Tag entry for QuestionListBean with id and name; shaped like
         * AnsweQuestionListBean.TagListBean but not the same type.
         */
        public static class TagListBeanX {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * News block of the expert record: a stored count beside a list of documents.
     */
    public static class NewsBean {
        /**
         * Not derived from doc_list: a count of 10 beside a five-element list keeps 10, so choose
         * which one to display deliberately.
         */
        private int count;
        private List<DocListBean> doc_list;

        public int getCount() {
            return count;
        }

        /**
         * Returns the stored list or null when never set.
         */
        public List<DocListBean> getDoc_list() {
            return doc_list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDoc_list(List<DocListBean> doc_list) {
            this.doc_list = doc_list;
        }

        /**
         * One document in the news list. Its only boolean field is is_focus; the counters in
         * MyBean are held as a separate object.
         */
        public static class DocListBean {
            /**
             * cover_id is a String while id is an int; neither is converted to the other here.
             */
            private String cover_id;
            private String cover_url;
            private String create_time;
            /**
             * Stored independently of create_time; nothing in this class computes one from the
             * other.
             */
            private String diff_time;
            private int forwarding_times;
            private int id;
            /**
             * The only boolean in the file. Its getter follows the JavaBeans boolean pattern, is
             * plus the property name, giving isIs_focus, which is why that getter looks different
             * from the rest.
             */
            private boolean is_focus;
            /**
             * mp_images and mp_videos are List<String> throughout, and their getters return them
             * uncopied.
             */
            private List<String> mp_images;
            private int mp_uid;
            private List<String> mp_videos;
            private int mp_view;
            /**
             * Null until setMy is called, so getMy().getLike_count() needs a null check.
             */
            private MyBean my;
            /**
             * Public like question_count and without accessors; it is read and written directly.
             */
            public String nickname;
            /**
             * Only stored; nothing in this class generates or changes it.
             */
            private int rand_num;
            private String source;
            private String title;
            /**
             * view and mp_view are separate ints, and neither is updated when the other changes.
             */
            private int view;
            private String weizhi;

            public String getCover_id() {
                return cover_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getDiff_time() {
                return diff_time;
            }

            public int getForwarding_times() {
                return forwarding_times;
            }

            public int getId() {
                return id;
            }

            public List<String> getMp_images() {
                return mp_images;
            }

            public int getMp_uid() {
                return mp_uid;
            }

            public List<String> getMp_videos() {
                return mp_videos;
            }

            public int getMp_view() {
                return mp_view;
            }

            /**
             * Returns the MyBean instance itself or null.
             */
            public MyBean getMy() {
                return my;
            }

            public int getRand_num() {
                return rand_num;
            }

            public String getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public int getView() {
                return view;
            }

            public String getWeizhi() {
                return weizhi;
            }

            /**
             * Returns false when setIs_focus was never called, since that is the boolean default.
             */
            public boolean isIs_focus() {
                return is_focus;
            }

            public void setCover_id(String cover_id) {
                this.cover_id = cover_id;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setDiff_time(String diff_time) {
                this.diff_time = diff_time;
            }

            public void setForwarding_times(int forwarding_times) {
                this.forwarding_times = forwarding_times;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Pairs with isIs_focus; the setter keeps the usual set prefix while the getter uses
             * is.
             */
            public void setIs_focus(boolean is_focus) {
                this.is_focus = is_focus;
            }

            public void setMp_images(List<String> mp_images) {
                this.mp_images = mp_images;
            }

            public void setMp_uid(int mp_uid) {
                this.mp_uid = mp_uid;
            }

            public void setMp_videos(List<String> mp_videos) {
                this.mp_videos = mp_videos;
            }

            public void setMp_view(int mp_view) {
                this.mp_view = mp_view;
            }

            public void setMy(MyBean my) {
                this.my = my;
            }

            public void setRand_num(int rand_num) {
                this.rand_num = rand_num;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setView(int view) {
                this.view = view;
            }

            public void setWeizhi(String weizhi) {
                this.weizhi = weizhi;
            }

            /**
             * Per-document counters and flags. Each is_ flag is an int separate from its count, so
             * setIs_like(1) leaves like_count unchanged, and the caller must update both.
             */
            public static class MyBean {
                private int comment_count;
                private int is_comment;
                private int is_like;
                private int is_share;
                /**
                 * Plain int; incrementing past Integer.MAX_VALUE in caller code wraps to a
                 * negative number, and this class does not guard against that.
                 */
                private int like_count;
                private int share_count;

                public int getComment_count() {
                    return comment_count;
                }

                public int getIs_comment() {
                    return is_comment;
                }

                public int getIs_like() {
                    return is_like;
                }

                public int getIs_share() {
                    return is_share;
                }

                public int getLike_count() {
                    return like_count;
                }

                public int getShare_count() {
                    return share_count;
                }

                public void setComment_count(int comment_count) {
                    this.comment_count = comment_count;
                }

                public void setIs_comment(int is_comment) {
                    this.is_comment = is_comment;
                }

                /**
                 * Stores any int; no effect on like_count.
                 */
                public void setIs_like(int is_like) {
                    this.is_like = is_like;
                }

                public void setIs_share(int is_share) {
                    this.is_share = is_share;
                }

                public void setLike_count(int like_count) {
                    this.like_count = like_count;
                }

                public void setShare_count(int share_count) {
                    this.share_count = share_count;
                }
            }
        }
    }


    /**
     * Tag type for expert_tag_list, with id and title. Inside AnsweQuestionListBean, the simple
     * name TagListBean refers to that class's own nested type, not this one.
     */
    public static class TagListBean {
        private int id;
        /**
         * This tag type uses title where the question tag types use name, so code reading both
         * kinds of tags needs separate paths.
         */
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * Answer block of the expert record: counters, a list of answered questions and a list with no
     * declared element type, plus its own is_follow and personal_star.
     */
    public static class AnswerBean {
        private int adopt_number;
        /**
         * Independent int; not computed from adopt_number or from any list here.
         */
        private int adopt_number_7;
        /**
         * Declared as List<?>, so the element type is open; readers get Object elements and must
         * check types before casting.
         */
        private List<?> adopt_questionList;
        /**
         * Spelled answe_number; the getter and setter use the same spelling, and nothing ties it
         * to answe_questionList.size().
         */
        private int answe_number;
        private int answe_number_7;
        /**
         * Elements are AnsweQuestionListBean, whose answers and tags use AnswerBean's own nested
         * types.
         */
        private List<AnsweQuestionListBean> answe_questionList;
        /**
         * Separate from ExpertDetailBean's is_follow; both exist and can disagree.
         */
        private int is_follow;
        /**
         * Separate from the root's personal_star; set them separately.
         */
        private int personal_star;

        public int getAdopt_number() {
            return adopt_number;
        }

        public int getAdopt_number_7() {
            return adopt_number_7;
        }

        /**
         * Through a List<?> reference nothing but null can be added, so building this list has to
         * happen before setAdopt_questionList is called.
         */
        public List<?> getAdopt_questionList() {
            return adopt_questionList;
        }

        public int getAnswe_number() {
            return answe_number;
        }

        public int getAnswe_number_7() {
            return answe_number_7;
        }

        public List<AnsweQuestionListBean> getAnswe_questionList() {
            return answe_questionList;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getPersonal_star() {
            return personal_star;
        }

        public void setAdopt_number(int adopt_number) {
            this.adopt_number = adopt_number;
        }

        public void setAdopt_number_7(int adopt_number_7) {
            this.adopt_number_7 = adopt_number_7;
        }

        /**
         * Accepts a list of any element type, for example a List<Integer> or a List<String>.
         */
        public void setAdopt_questionList(List<?> adopt_questionList) {
            this.adopt_questionList = adopt_questionList;
        }

        public void setAnswe_number(int answe_number) {
            this.answe_number = answe_number;
        }

        public void setAnswe_number_7(int answe_number_7) {
            this.answe_number_7 = answe_number_7;
        }

        public void setAnswe_questionList(List<AnsweQuestionListBean> answe_questionList) {
            this.answe_questionList = answe_questionList;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setPersonal_star(int personal_star) {
            this.personal_star = personal_star;
        }

        /**
         * One answered question. It mirrors QuestionListBean without the three red point fields,
         * holds AnswerListBean answers, and uses its own nested TagListBean.
         */
        public static class AnsweQuestionListBean {
            private int adopt_status;
            private List<AnswerListBean> answer_list;
            private int answer_number;
            private int application_refund;
            private String ask_name;
            private String ask_picture;
            private int ask_uid;
            private int auid;
            private String content;
            private String create_at;
            private int debug;
            private String expirytime;
            private int id;
            private int is_answer;
            private int is_appear;
            private int is_top;
            /**
             * The field and setter are List<String>, but getPic_url returns List<?>.
             */
            private List<String> pic_url;
            private String question_money;
            private int question_state;
            private int reply_number;
            private int status;
            /**
             * TagListBean here resolves to the nested AnsweQuestionListBean.TagListBean with id
             * and name, because the innermost member type shadows ExpertDetailBean.TagListBean; a
             * list of the top-level type will not compile here.
             */
            private List<TagListBean> tag_list;
            private List<String> video_url;

            public int getAdopt_status() {
                return adopt_status;
            }

            /**
             * Returns the stored list or null; answer_number is not checked against its size.
             */
            public List<AnswerListBean> getAnswer_list() {
                return answer_list;
            }

            public int getAnswer_number() {
                return answer_number;
            }

            public int getApplication_refund() {
                return application_refund;
            }

            public String getAsk_name() {
                return ask_name;
            }

            public String getAsk_picture() {
                return ask_picture;
            }

            public int getAsk_uid() {
                return ask_uid;
            }

            public int getAuid() {
                return auid;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getDebug() {
                return debug;
            }

            public String getExpirytime() {
                return expirytime;
            }

            public int getId() {
                return id;
            }

            public int getIs_answer() {
                return is_answer;
            }

            public int getIs_appear() {
                return is_appear;
            }

            public int getIs_top() {
                return is_top;
            }

            /**
             * Elements come back as Object although they were set as Strings; cast when reading.
             */
            public List<?> getPic_url() {
                return pic_url;
            }

            public String getQuestion_money() {
                return question_money;
            }

            public int getQuestion_state() {
                return question_state;
            }

            public int getReply_number() {
                return reply_number;
            }

            public int getStatus() {
                return status;
            }

            public List<TagListBean> getTag_list() {
                return tag_list;
            }

            /**
             * Same widening as getPic_url for the video list.
             */
            public List<?> getVideo_url() {
                return video_url;
            }

            public void setAdopt_status(int adopt_status) {
                this.adopt_status = adopt_status;
            }

            public void setAnswer_list(List<AnswerListBean> answer_list) {
                this.answer_list = answer_list;
            }

            public void setAnswer_number(int answer_number) {
                this.answer_number = answer_number;
            }

            public void setApplication_refund(int application_refund) {
                this.application_refund = application_refund;
            }

            public void setAsk_name(String ask_name) {
                this.ask_name = ask_name;
            }

            public void setAsk_picture(String ask_picture) {
                this.ask_picture = ask_picture;
            }

            public void setAsk_uid(int ask_uid) {
                this.ask_uid = ask_uid;
            }

            public void setAuid(int auid) {
                this.auid = auid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setDebug(int debug) {
                this.debug = debug;
            }

            public void setExpirytime(String expirytime) {
                this.expirytime = expirytime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_answer(int is_answer) {
                this.is_answer = is_answer;
            }

            public void setIs_appear(int is_appear) {
                this.is_appear = is_appear;
            }

            public void setIs_top(int is_top) {
                this.is_top = is_top;
            }

            /**
             * Element type is checked only here, on the way in.
             */
            public void setPic_url(List<String> pic_url) {
                this.pic_url = pic_url;
            }

            public void setQuestion_money(String question_money) {
                this.question_money = question_money;
            }

            public void setQuestion_state(int question_state) {
                this.question_state = question_state;
            }

            public void setReply_number(int reply_number) {
                this.reply_number = reply_number;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Takes the nested TagListBean; code outside must name it
             * AnswerBean.AnsweQuestionListBean.TagListBean.
             */
            public void setTag_list(List<TagListBean> tag_list) {
                this.tag_list = tag_list;
            }

            public void setVideo_url(List<String> video_url) {
                this.video_url = video_url;
            }

            /**
             * One answer under AnsweQuestionListBean. Unlike AnswerListBeanX, its media lists are
             * List<?> in the field, getter and setter alike, so any element type can be stored.
             */
            public static class AnswerListBean {
                private int answer_adopt_status;
                private String answer_create_time;
                private String answer_name;
                /**
                 * Any list is accepted, so a reader cannot assume String elements.
                 */
                private List<?> answer_pic_url;
                private String answer_picture;
                private int answer_uid;
                private List<?> answer_video_url;
                private String content;
                /**
                 * Legal identifier, as in AnswerListBeanX; the int is stored uninterpreted.
                 */
                private int delete;
                private String goanswer;
                private String goquestion;
                private int id;
                private int is_evaluate;
                private int is_in;
                private String level_name;
                private int personal_level;
                private int reply_number;
                private String see_answer_money;
                private int show_answer_content;

                public int getAnswer_adopt_status() {
                    return answer_adopt_status;
                }

                public String getAnswer_create_time() {
                    return answer_create_time;
                }

                public String getAnswer_name() {
                    return answer_name;
                }

                public List<?> getAnswer_pic_url() {
                    return answer_pic_url;
                }

                public String getAnswer_picture() {
                    return answer_picture;
                }

                public int getAnswer_uid() {
                    return answer_uid;
                }

                public List<?> getAnswer_video_url() {
                    return answer_video_url;
                }

                public String getContent() {
                    return content;
                }

                public int getDelete() {
                    return delete;
                }

                public String getGoanswer() {
                    return goanswer;
                }

                public String getGoquestion() {
                    return goquestion;
                }

                public int getId() {
                    return id;
                }

                public int getIs_evaluate() {
                    return is_evaluate;
                }

                public int getIs_in() {
                    return is_in;
                }

                public String getLevel_name() {
                    return level_name;
                }

                public int getPersonal_level() {
                    return personal_level;
                }

                public int getReply_number() {
                    return reply_number;
                }

                public String getSee_answer_money() {
                    return see_answer_money;
                }

                public int getShow_answer_content() {
                    return show_answer_content;
                }

                public void setAnswer_adopt_status(int answer_adopt_status) {
                    this.answer_adopt_status = answer_adopt_status;
                }

                public void setAnswer_create_time(String answer_create_time) {
                    this.answer_create_time = answer_create_time;
                }

                public void setAnswer_name(String answer_name) {
                    this.answer_name = answer_name;
                }

                /**
                 * Accepts any list, for example List<Integer>, which AnswerListBeanX's setter
                 * would reject.
                 */
                public void setAnswer_pic_url(List<?> answer_pic_url) {
                    this.answer_pic_url = answer_pic_url;
                }

                public void setAnswer_picture(String answer_picture) {
                    this.answer_picture = answer_picture;
                }

                public void setAnswer_uid(int answer_uid) {
                    this.answer_uid = answer_uid;
                }

                public void setAnswer_video_url(List<?> answer_video_url) {
                    this.answer_video_url = answer_video_url;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setDelete(int delete) {
                    this.delete = delete;
                }

                public void setGoanswer(String goanswer) {
                    this.goanswer = goanswer;
                }

                public void setGoquestion(String goquestion) {
                    this.goquestion = goquestion;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_evaluate(int is_evaluate) {
                    this.is_evaluate = is_evaluate;
                }

                public void setIs_in(int is_in) {
                    this.is_in = is_in;
                }

                public void setLevel_name(String level_name) {
                    this.level_name = level_name;
                }

                public void setPersonal_level(int personal_level) {
                    this.personal_level = personal_level;
                }

                public void setReply_number(int reply_number) {
                    this.reply_number = reply_number;
                }

                public void setSee_answer_money(String see_answer_money) {
                    this.see_answer_money = see_answer_money;
                }

                public void setShow_answer_content(int show_answer_content) {
                    this.show_answer_content = show_answer_content;
                }
            }

            /**
             * Nested tag type with id and name. It shadows the top-level TagListBean inside
             * AnsweQuestionListBean, so the same simple name means different classes in different
             * parts of this file.
             */
            public static class TagListBean {
                private int id;
                /**
                 * Tags here carry name, not title as in the top-level tag type.
                 */
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
