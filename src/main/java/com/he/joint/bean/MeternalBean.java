/*
 * Describes one record with office and status ints and a detail_list. Each detail has an is_check
 * int and a list of url strings.
 */
package com.he.joint.bean;

import java.util.List;

public class MeternalBean  extends BaseBean{


    public int id;
    public int office_id;
    public String office_name;
    public int type;
    public int status;
    public List<DetailListBean> detail_list;

    public static class DetailListBean {

        public int information_id;
        public String name;
        public int is_check;
        public List<String> url;
    }


}
