/*
 * One question-and-answer record: ids, names and avatars of the answerer and the asker, content,
 * times in raw and formatted form, and counts, all as strings.
 */
package com.he.joint.bean;

public class QuestionListsDataBean extends BaseBean {

    private static final long serialVersionUID = 4256775024171325568L;
    public String id;
    public String answer_nickname;
    public String answer_avatar_url;
    public String uid;
    public String pic_id;
    public String content;
    public String create_at;
    public String create_at_format;
    public String title;
    public String likes;
    public String question_avatar_url;
    public String question_nickname;
    public String reads;
    public String answer_content;
}
