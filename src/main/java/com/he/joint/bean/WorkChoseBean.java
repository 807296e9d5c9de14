/*
 * Holds the option lists for choosing work (work types, time options, regions and tags) as public
 * fields with no logic, extending BaseBean; lists stay null until assigned.
 */
package com.he.joint.bean;

import java.util.List;

/**
 * 选择工作
 */
public class WorkChoseBean extends BaseBean {

    public List<TypeofworkBean> typeofwork;

    public List<NoTimeBean> no_time;

    public List<RegionBean> region;

    public List<TagsBean> tags;

    public static class TypeofworkBean {
        public int id;
        public String name;
        public String alias;

    }

    public static class NoTimeBean {
        public int id;
        public String name;

    }

    public static class RegionBean {
        public int id;
        public String name;
        public int pid;
        /**
         * Each second-level entry carries its own pid; nothing here checks that it equals the id
         * of the enclosing region.
         */
        public List<GetSecondListBean> getSecondList;

        public static class GetSecondListBean {
            public int id;
            public String name;
            public int pid;
        }
    }

    public static class TagsBean {
        public int id;
        public String name;
        /**
         * Defaults to false until set; it is the only boolean among the option types.
         */
        public boolean isSelected;
    }
}
