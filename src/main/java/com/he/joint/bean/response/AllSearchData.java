/*
 * Holds a single search row: an item from one of the four AllSearchBean lists, plus paging
 * counters and int type tags.
 */
package com.he.joint.bean.response;

public class AllSearchData {

    public int type_common;
    public AllSearchBean.UserBean.DataBeanXXX userData;
    public AllSearchBean.NewsBean.DataBeanX newsData;
    public AllSearchBean.QuestionBean.DataBeanXX questionData;
    public AllSearchBean.WenkuBean.DataBean wenkuData;
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    /**
     * Nothing here ties the value of type to which of the four item fields is set.
     */
    public int type;

}
