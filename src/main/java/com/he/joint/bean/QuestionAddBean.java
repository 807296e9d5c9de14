/*
 * Holds only a question_id string.
 */
package com.he.joint.bean;

public class QuestionAddBean extends BaseBean {

    private static final long serialVersionUID = 8482760961317950556L;

    public String question_id;
}
