/*
 * Report search result. report_list is typed by ReportListBean.ReportList, so its rows are
 * ReportListBean.Data entries along with string paging fields.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportSearchBean extends BaseBean {
    private static final long serialVersionUID = 2829399579273489664L;
    public static class Data extends BaseBean{
        private static final long serialVersionUID = -3127662809841107372L;
        public String id;
        public String certificate_number;
        public String product_type;
        public String company_name;
        public String title;
    }
    public static class ReportList extends BaseBean {
        private static final long serialVersionUID = 5797534220879091970L;
        public String current_page;
        public List<ReportListBean.Data> data;
        public String per_page;
        public String total;
        public String last_page;
    }
    public ReportListBean.ReportList report_list;
}
