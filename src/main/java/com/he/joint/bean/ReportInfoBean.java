/*
 * A list of report records holding source, view count, certificate details, category, a likes flag
 * and attachment urls.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportInfoBean extends BaseBean {
    private static final long serialVersionUID = -4368108173623692682L;

    public static class ReportList extends BaseBean {

        private static final long serialVersionUID = -801779410607756650L;
        public String id;
        public String type;
        public String title;
        public String product_type;
        public String attach;
        public String source;
        public String url;
        public String view;
        public String create_time;
        public String create_time_format;
        public String certificate_number;
        public String certificate_status;
        public String company_name;
        public String category_id;
        public String category_name;
        public String likes;
        public List<String> attach_url;
        /**
         * Starts as "0" when not assigned, while the other string fields start as null.
         */
        public String isoffline = "0";
    }

    public List<ReportList> report_list;
}
