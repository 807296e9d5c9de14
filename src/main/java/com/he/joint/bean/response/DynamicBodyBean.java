/*
 * Holds one post with viewer flags, a comment tree and reply members, kept in private fields
 * behind getters and setters. Top-level comments are DocumentReplyBean items, each with its own
 * ReplyListBean replies, so the tree is two levels deep. Each getter returns the stored value or
 * reference, and each setter stores what it is given without checks. As a result, lists handed out
 * or taken in are shared with the caller. Unset ints read 0, the boolean reads false, and objects
 * and lists read null.
 */
package com.he.joint.bean.response;

import java.util.List;

public class DynamicBodyBean {

    /**
     * address : 广东省广州市
     * comment_view : 0
     * create_time : 1590638924
     * document_reply : [{"channel":0,"content":"评论内容","create_time":"35分钟前","document_id":211,"id":116,"is_recommend":1,"nickname":"测试用户","read_time":1,"reply_list":[{"channel":0,"content":"回复的内容","create_time":"34分钟前","document_id":211,"id":169,"is_recommend":1,"nickname":"测试用户","pid":116,"read_time":1,"status":0,"tonickname":"测试用户","touid":71,"uid":217,"url_image":"/uploads/10a1ff7b89faf88bd478f8132ed9678d.png"}],"touid":0,"uid":217,"url_image":"/uploads/10a1ff7b89faf88bd478f8132ed9678d.png"}]
     * forwarding_times : 1
     * id : 211
     * is_focus : false
     * likes_view : 0
     * mp_uid : 0
     * mp_uid_avatar :
     * mp_uid_nickname :
     * mp_view : 0
     * my : {"is_like":0,"is_comment":0,"is_share":0}
     * reply_member : []
     * title : 我的dt
     * url :
     */

    private String address;
    /**
     * comment_view and likes_view are int counts; the sample shows both as 0.
     */
    private int comment_view;
    /**
     * create_time is a String: the sample gives the post a numeric timestamp as text, while nested
     * comments use relative-time text, so parse by context.
     */
    private String create_time;
    private int forwarding_times;
    private int id;
    private boolean is_focus;
    private int likes_view;
    /**
     * The sample has mp_uid 0 with empty mp_uid_avatar and mp_uid_nickname, so code must not
     * assume those strings are non-empty.
     */
    private int mp_uid;
    private String mp_uid_avatar;
    private String mp_uid_nickname;
    private int mp_view;
    /**
     * Per-viewer flags and counts; null until set, so check it before calling getIs_like.
     */
    private MyBean my;
    private String title;
    private String url;
    /**
     * Top-level comments of the post; null until set, and each entry carries its own reply_list.
     */
    private List<DocumentReplyBean> document_reply;
    /**
     * The sample shows reply_member empty; each entry pairs a nickname with a uid.
     */
    private List<ReplyMemberBean> reply_member;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getComment_view() {
        return comment_view;
    }

    public void setComment_view(int comment_view) {
        this.comment_view = comment_view;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getForwarding_times() {
        return forwarding_times;
    }

    public void setForwarding_times(int forwarding_times) {
        this.forwarding_times = forwarding_times;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Named isIs_focus because the boolean field itself begins with is_.
     */
    public boolean isIs_focus() {
        return is_focus;
    }

    public void setIs_focus(boolean is_focus) {
        this.is_focus = is_focus;
    }

    public int getLikes_view() {
        return likes_view;
    }

    public void setLikes_view(int likes_view) {
        this.likes_view = likes_view;
    }

    public int getMp_uid() {
        return mp_uid;
    }

    public void setMp_uid(int mp_uid) {
        this.mp_uid = mp_uid;
    }

    public String getMp_uid_avatar() {
        return mp_uid_avatar;
    }

    public void setMp_uid_avatar(String mp_uid_avatar) {
        this.mp_uid_avatar = mp_uid_avatar;
    }

    public String getMp_uid_nickname() {
        return mp_uid_nickname;
    }

    public void setMp_uid_nickname(String mp_uid_nickname) {
        this.mp_uid_nickname = mp_uid_nickname;
    }

    public int getMp_view() {
        return mp_view;
    }

    public void setMp_view(int mp_view) {
        this.mp_view = mp_view;
    }

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows in this bean.
     */
    public List<DocumentReplyBean> getDocument_reply() {
        return document_reply;
    }

    /**
     * Stores the caller's list without copying and accepts null; later changes to that list are
     * visible here.
     */
    public void setDocument_reply(List<DocumentReplyBean> document_reply) {
        this.document_reply = document_reply;
    }

    public List<ReplyMemberBean> getReply_member() {
        return reply_member;
    }

    /**
     * Like setDocument_reply, it keeps the caller's list reference as is.
     */
    public void setReply_member(List<ReplyMemberBean> reply_member) {
        this.reply_member = reply_member;
    }

    /**
     * Mixes public count fields with private is_ flags reached through accessors; the sample shows
     * all three flags as 0.
     */
    public static class MyBean {
        /**
         * is_like : 0
         * is_comment : 0
         * is_share : 0
         */

        public int like_count;//点赞数量
        public int share_count;//分享数量
        public int comment_count;//评论数量
        /**
         * The flags are ints, not booleans, so callers compare them with int values such as the 0
         * in the sample.
         */
        private int is_like;
        private int is_comment;
        private int is_share;

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }
    }

    /**
     * One top-level comment; its replies sit in reply_list. In the sample, its document_id 211
     * equals the post id 211.
     */
    public static class DocumentReplyBean {
        /**
         * channel : 0
         * content : 评论内容
         * create_time : 35分钟前
         * document_id : 211
         * id : 116
         * is_recommend : 1
         * nickname : 测试用户
         * read_time : 1
         * reply_list : [{"channel":0,"content":"回复的内容","create_time":"34分钟前","document_id":211,"id":169,"is_recommend":1,"nickname":"测试用户","pid":116,"read_time":1,"status":0,"tonickname":"测试用户","touid":71,"uid":217,"url_image":"/uploads/10a1ff7b89faf88bd478f8132ed9678d.png"}]
         * touid : 0
         * uid : 217
         * url_image : /uploads/10a1ff7b89faf88bd478f8132ed9678d.png
         */

        private int channel;
        private String content;
        /**
         * The sample holds relative-time text here, unlike the post's numeric create_time string.
         */
        private String create_time;
        private int document_id;
        private int id;
        /**
         * is_recommend is an int; the sample shows 1.
         */
        private int is_recommend;
        private String nickname;
        private int read_time;
        private int uid;
        private String url_image;
        /**
         * Null until set; a comment with no replies may hold an empty list or null, so check both.
         */
        private List<ReplyListBean> reply_list;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDocument_id() {
            return document_id;
        }

        public void setDocument_id(int document_id) {
            this.document_id = document_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRead_time() {
            return read_time;
        }

        public void setRead_time(int read_time) {
            this.read_time = read_time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUrl_image() {
            return url_image;
        }

        public void setUrl_image(String url_image) {
            this.url_image = url_image;
        }

        /**
         * Returns the stored reply list itself, not a copy.
         */
        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public void setReply_list(List<ReplyListBean> reply_list) {
            this.reply_list = reply_list;
        }

        /**
         * One reply under a top-level comment. In the sample its pid 116 equals the id 116 of the
         * comment it sits under, and its document_id 211 again matches the post.
         */
        public static class ReplyListBean {
            /**
             * channel : 0
             * content : 回复的内容
             * create_time : 34分钟前
             * document_id : 211
             * id : 169
             * is_recommend : 1
             * nickname : 测试用户
             * pid : 116
             * read_time : 1
             * status : 0
             * tonickname : 测试用户
             * touid : 71
             * uid : 217
             * url_image : /uploads/10a1ff7b89faf88bd478f8132ed9678d.png
             */

            private int channel;
            private String content;
            private String create_time;
            private int document_id;
            private int id;
            private int is_recommend;
            private String nickname;
            private int pid;
            private int read_time;
            /**
             * status is an int that defaults to 0; the sample shows 0.
             */
            private int status;
            /**
             * touid and tonickname pair with uid and nickname; in the sample touid is 71 and uid
             * is 217, so they differ.
             */
            private String tonickname;
            private int touid;
            private int uid;
            private String url_image;

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public int getDocument_id() {
                return document_id;
            }

            public void setDocument_id(int document_id) {
                this.document_id = document_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(int is_recommend) {
                this.is_recommend = is_recommend;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Returns pid, which in the sample matches the parent comment's id.
             */
            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public int getRead_time() {
                return read_time;
            }

            public void setRead_time(int read_time) {
                this.read_time = read_time;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTonickname() {
                return tonickname;
            }

            public void setTonickname(String tonickname) {
                this.tonickname = tonickname;
            }

            public int getTouid() {
                return touid;
            }

            public void setTouid(int touid) {
                this.touid = touid;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUrl_image() {
                return url_image;
            }

            public void setUrl_image(String url_image) {
                this.url_image = url_image;
            }
        }
    }

    /**
     * Pairs a nickname with a uid; the sample's uid 71 matches touid in the reply sample.
     */
    public static class ReplyMemberBean {
        /**
         * nickname : 测试用户
         * uid : 71
         */

        private String nickname;
        private int uid;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
