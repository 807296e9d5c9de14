/*
 * Splits records into finished and finishing lists. The two entry classes match except that only
 * FinishedBean has a type field.
 */
package com.he.joint.bean;

import java.util.List;

public class MeternalReadBean extends BaseBean {


    public List<FinishedBean> finished;
    public List<FinishingBean> finishing;

    public static class FinishedBean{

        public int id;
        public int category_id;
        public int type;
        public String create_time;
        public String detail_name;
        public int status;
    }

    public static class FinishingBean{

        public int id;
        public int category_id;
        public String create_time;
        public String detail_name;
        public int status;
    }
}
