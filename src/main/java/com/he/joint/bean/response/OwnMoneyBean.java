/*
 * Holds a user's money summary and a list of money records; amounts are Strings while counts and
 * states are ints, so sums need parsing.
 */
package com.he.joint.bean.response;

import java.util.List;

public class OwnMoneyBean {

    public int haved_money_num;
    public String personal_money;
    public int uid;
    public List<MoneyRecordListBean> money_record_list;

    public static class MoneyRecordListBean {

        public String content;
        public int status;
        public String money;
        public int id;
        public int uid;
        public String create_time;
        public int consumption_state;
    }
}
