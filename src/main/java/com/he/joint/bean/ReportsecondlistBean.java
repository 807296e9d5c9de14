/*
 * Holds two lists, reportL and reportS, whose entries share the id, pid and title shape.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportsecondlistBean extends BaseBean {

    private static final long serialVersionUID = 7286768988129822657L;

    public static class ReportL extends BaseBean {
        private static final long serialVersionUID = -3347560602034287874L;
        public String id;
        public String pid;
        public String title;
    }

    public static class ReportS extends BaseBean {

        private static final long serialVersionUID = -1506782127801545392L;
        public String id;
        public String pid;
        public String title;
        /**
         * Only ReportS has this flag, and it starts false, so selection state is kept on each
         * entry itself.
         */
        public boolean isSelect = false;
    }

    public List<ReportL> reportL;
    public List<ReportS> reportS;

}
