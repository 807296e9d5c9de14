package com.he.joint.utils.textviewselector;

import com.he.joint.bean.response.DynamicBodyBean;

/**
 * One reply line under a feed item: who wrote it, whom it answers (toUid 0 for none), and the
 * top-level reply it belongs to.
 */
public class ReplyItem {
    private long uid;
    private String nickname;
    /**
     * 0 when the line answers no one; CommentTextView then leaves out the " 回复 target" part.
     */
    private long toUid;
    private String toNickname;
    private String content;
    /**
     * Index into the feed item's reply list, kept together with replyBean for the same top-level
     * reply.
     */
    private int replyIndex;
    private DynamicBodyBean.DocumentReplyBean replyBean;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Position of the top-level reply in the feed item's reply list. */
    public int getReplyIndex() {
        return replyIndex;
    }

    public void setReplyIndex(int replyIndex) {
        this.replyIndex = replyIndex;
    }

    /** The top-level reply this line belongs to; a new reply to it goes under it. */
    public DynamicBodyBean.DocumentReplyBean getDocumentReply() {
        return replyBean;
    }

    public void setReplyBean(DynamicBodyBean.DocumentReplyBean replyBean) {
        this.replyBean = replyBean;
    }
}
