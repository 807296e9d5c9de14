/*
 * Holds a reply carrying a type, a qid and two payment forms, H5Bean and PayBean; nothing here
 * decides which of the two is filled.
 */
package com.he.joint.bean.response;

import com.google.gson.annotations.SerializedName;

public class SendQuestionBean {

    public H5Bean h5;
    public int type;
    public String qid;
    public PayBean pay;

    public static class H5Bean {

        public int mch_id;
        public String appid;
        public String id;
        public String out_trade_no;
        public String qid;
        public int is_record;
        public int create_time;
        public String openid;
        public int status;
        public int consumption_state;
        public int money;
        public int coin;
    }

    public static class PayBean {

        public String appid;
        public String noncestr;
        public int partnerid;
        public String prepayid;
        public String sign;
        /**
         * Gson maps the JSON key package onto packageX, because package is a Java keyword and
         * cannot be a field name.
         */
        @SerializedName("package")
        public String packageX;
        public int timestamp;
    }
}
