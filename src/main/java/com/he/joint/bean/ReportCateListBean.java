/*
 * Paged report categories: list holds the page info together with the data rows.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportCateListBean extends BaseBean {
    private static final long serialVersionUID = 4702578139334954586L;

    public static class Datum extends BaseBean {
        private static final long serialVersionUID = 2567365032357188294L;
        public String id;
        public String title;
    }

    public static class ReportCateList extends BaseBean {
        private static final long serialVersionUID = -3384866335384113851L;
        /**
         * Page numbers and totals are strings, so they need Integer.parseInt before any
         * comparison, and it throws NumberFormatException on null or empty text.
         */
        public String current_page;
        public List<Datum> data;
        public String per_page;
        public String total;
        public String last_page;
    }

    public ReportCateList list;
}
