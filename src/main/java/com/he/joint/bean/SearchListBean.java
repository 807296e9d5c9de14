/*
 * Combined search result with five sections. Each section pairs a count with a list whose row type
 * comes from another bean, so a change to one of those beans changes the rows here.
 */
package com.he.joint.bean;

import java.util.List;

/**
 *
 * 搜索:综合
 */
public class SearchListBean extends BaseBean {

    private static final long serialVersionUID = 4376275630484053005L;

    public static class SearchMaterialListBean extends BaseBean {
        /**
         * Every section keeps count as an int, unlike the string count in SearchBean.
         */
        public int count;
        public List<MaterialListBean.Data> list;
    }

    public static class SearchNewsListBean extends BaseBean{

        private static final long serialVersionUID = -5625119099192623387L;
        public int count;
        public List<DocumentSearchBean.Datum> list;
    }

    public static class SearchQuestionListBean extends BaseBean {
        public int count;
        public List<MyQuestionListBean.Datum> list;
    }
    /**
     * Its rows reuse QuestionListBean.QuestionLsBean, while questionList uses
     * MyQuestionListBean.Datum rows.
     */
    public static class SearchNewQuestionListBean extends BaseBean {
        private static final long serialVersionUID = -7942953310475048329L;
        public int count;
        public List<QuestionListBean.QuestionLsBean> list;
    }
    public static class SearchReportListBean extends BaseBean {
        public int count;
        public List<ReportListBean.Data> list;
    }

    public SearchNewsListBean ziXunList;
    public SearchMaterialListBean materialList;
    public SearchQuestionListBean questionList;
    public SearchReportListBean reportList;
    public SearchNewQuestionListBean newQuestioList;
}
