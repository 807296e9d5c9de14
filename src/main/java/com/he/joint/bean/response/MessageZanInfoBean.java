/*
 * Holds one notice naming a user, their cover, and the content acted on.
 */
package com.he.joint.bean.response;

public class MessageZanInfoBean {
    public int id;
    public int user_id;
    public String personal_name;
    public String personal_cover;
    public int content_id;//内容id
    public String title;//标题
    public String create_at;
}
