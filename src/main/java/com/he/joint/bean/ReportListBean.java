/*
 * Maps a report list response: report_list.data holds the entries, each with type, title, url,
 * product type, company name, certificate number and status, and attachment urls.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportListBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    public static class Data extends BaseBean {
        private static final long serialVersionUID = 1L;
        public String id;
        public String type;
        public String title;
        public String url;
        public String product_type;
        public String company_name;
        public String certificate_number;
        public String certificate_status;
        public List<String> attach_url;
        /**
         * isoffline starts as "0" and keeps that value unless something assigns another.
         */
        public String isoffline = "0";
    }

    public static class ReportList extends BaseBean {
        private static final long serialVersionUID = 1L;
        public List<Data> data;
    }

    public ReportList report_list;
}
