/*
 * A region record with an id, a name and a pid, plus a second-level list of records with the same
 * three fields.
 */
package com.he.joint.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省市区实体类
 */
public class ShengShiBean extends BaseBean {
    public int id;
    public String name;
    public int pid;
    public ArrayList<GetSecondListBean> getSecondList;

    /**
     * Implements Serializable directly instead of extending BaseBean.
     */
    public static class GetSecondListBean implements Serializable {
        public int id;
        public String name;
        public int pid;
    }
}
