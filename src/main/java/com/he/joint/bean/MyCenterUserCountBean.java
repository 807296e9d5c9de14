package com.he.joint.bean;

/**
 * 我的基础实体类
 * <p>
 */

public class MyCenterUserCountBean extends BaseBean {
    /**
     * Counters arrive as strings, and the key names mix casing styles, so each must match the
     * response key exactly.
     */
    private static final long serialVersionUID = -741975384466007913L;

    public String Msg_Count;// 消息数
    public String Order_Count;//订单数
    public String Cert_Count;//备考数
    public String CommtCount;//待评价数
    public String PayCount;//待付款数
    public String ReceiveCount;// 确认收货
    public String User_PhoneOut;// 退货数量
    public String Bind_Phone;//手机绑定


}
