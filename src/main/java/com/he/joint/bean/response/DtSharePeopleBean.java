package com.he.joint.bean.response;

import java.util.List;

/**
 * A page of readers of shared content; per_page is a string here, unlike total and last_page.
 */
public class DtSharePeopleBean {

    /**
     * current_page : 1
     * last_page : 1
     * per_page : 10
     * total : 1
     */

    public int current_page;
    public int last_page;
    /**
     * This is a string, so parse it before doing any paging arithmetic.
     */
    public String per_page;
    public int total;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 4
         * user_id : 1
         * content_id : 177
         * type : 内容id
         * equipment : iphone AL20(6.8.3)
         * read_time : 1
         * channel : 3
         * create_at : 1560218994
         * signature : 型钢腐蚀
         * is_foucs : false
         * uid : 2
         */

        public int id;
        public int user_id;
        public int content_id;
        /**
         * The sample value is a label, not a number, so do not parse it.
         */
        public String type;
        public String equipment;
        public int read_time;
        public int channel;
        /**
         * Seconds since the epoch in the sample; multiply by 1000 to get the milliseconds that
         * java.util.Date expects.
         */
        public int create_at;
        public String nickname;
        public String personal_cover;
        public String signature;
        /**
         * The spelling follows the response key, so renaming the field would break parsing.
         */
        public boolean is_foucs;
        public int uid;
    }
}
