/*
 * Three-level district tree: each entry holds a list of City, and each City holds a list of Area.
 * Because City and Area are inner classes, not static ones, each instance needs an enclosing outer
 * instance.
 */
package com.he.joint.bean.response;

import java.util.List;

public class DistrictBean {
    public String initial;
    public int level;
    public String name;
    public int id;
    public int pid;
    public String spell;

    public List<City> second_list;

    public class City {
        public String initial;
        public int level;
        public String name;
        /**
         * City and Area have a pid but no id of their own; only the top level declares id.
         */
        public int pid;
        public String spell;

        public List<Area> third_list;

        public class Area {
            public String initial;
            public int level;
            public String name;
            public int pid;
            public String spell;
        }
    }
}
