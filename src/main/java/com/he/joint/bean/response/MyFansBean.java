/*
 * Holds one page of a paged list with its paging counters and its DataBean entries; there are no
 * methods or checks, so unset ints stay 0 and unset lists or strings stay null.
 */
package com.he.joint.bean.response;

import java.util.List;

public class MyFansBean {

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public String from_nickname;
        public String from_personal_cover;
        public int uid;
        public int create_time;
        public String from_signature;
        public String nickname;
        public String personal_cover;
        public String signature;
        public int id;
        public int from_uid;
    }
}
