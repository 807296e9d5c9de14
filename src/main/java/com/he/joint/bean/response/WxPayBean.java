/*
 * Holds payment parameters with the same fields as SendQuestionBean.PayBean; Gson maps the key
 * package onto packageX, since package is a Java keyword.
 */
package com.he.joint.bean.response;

import com.google.gson.annotations.SerializedName;

public class WxPayBean {

    public String appid;
    public String noncestr;
    public int partnerid;
    public String prepayid;
    public String sign;
    @SerializedName("package")
    public String packageX;
    public int timestamp;
}
