/*
 * Report home data: recommend_list and category_list, whose entries carry an id and a title.
 * Category entries also hold child_info as one plain string.
 */
package com.he.joint.bean;

import java.util.List;

public class ReportBean extends BaseBean {

    private static final long serialVersionUID = 7645682421539980455L;

    public static class RecommendList extends BaseBean {
        private static final long serialVersionUID = 350796734628522594L;
        public String id;
        public String title;

    }

    public static class CategoryList extends BaseBean {

        private static final long serialVersionUID = -7478439468725388828L;
        public String id;
        public String title;
        public String child_info;
    }

    /**
     * Child entries carry an icon and a list of child strings.
     */
    public static class Child extends BaseBean {

        private static final long serialVersionUID = -3940941205176162313L;
        public String id;
        public String title;
        public String icon;
        public List<String> child;
    }

    public List<RecommendList> recommend_list;
    public List<CategoryList> category_list;
}
