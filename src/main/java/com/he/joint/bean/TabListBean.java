/*
 * Tabs reuse ReportsecondlistBean.ReportL entries of id, pid and title.
 */
package com.he.joint.bean;

import java.util.List;

public class TabListBean extends BaseBean {
    private static final long serialVersionUID = 158932770369670945L;

    public List<ReportsecondlistBean.ReportL> tabList;
}
