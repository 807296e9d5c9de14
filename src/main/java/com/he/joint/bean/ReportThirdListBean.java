/*
 * A flat list of report entries, each with an id, a pid and a title.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportThirdListBean extends BaseBean {

    private static final long serialVersionUID = 6155773485027765965L;

    public static class ReportThirdBean extends BaseBean {
        private static final long serialVersionUID = -5272270680796108855L;
        public String id;
        public String pid;
        public String title;
    }

    public List<ReportThirdBean> data;
}
