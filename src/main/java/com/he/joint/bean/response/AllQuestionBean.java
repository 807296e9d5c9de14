/*
 * Pairs a list of top people with one question page result.
 */
package com.he.joint.bean.response;

import java.util.List;

public class AllQuestionBean {
    public  List<TopPersonBean> personList;
    public QuestionPageBean topBean;
}
