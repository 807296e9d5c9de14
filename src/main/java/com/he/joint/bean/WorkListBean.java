package com.he.joint.bean;

import java.util.List;

/**
 * 招聘列表
 */
public class WorkListBean extends BaseBean {

    /**
     * id : 1
     * type : 1
     * district : 苏州   区
     * typeofwork : 美术绘图
     * tags : [{"id":2,"name":"社会保险"},{"id":11,"name":"武功山2号"}]
     * intention_cooperate : 寄卖 合伙 加盟 入股
     * salary : 3000元/天
     * remarks : 钟点工、中介、零工等
     */

    public List<TagsBean> tags;
    /**
     * The id is a string here, while WorkDetailBean uses an int, so convert it before passing it
     * between the two.
     */
    public String id;
    public int type;
    public String district;
    public String typeofwork;
    public String intention_cooperate;
    public String salary;
    public String remarks;
    public String phone;
    public String contacts;

    /**
     * A separate copy of the tag shape from WorkDetailBean; the two are not interchangeable types.
     */
    public static class TagsBean {
        public int id;
        public String name;
    }
}
