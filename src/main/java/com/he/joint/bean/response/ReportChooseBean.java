/*
 * Pairs a name String with a choose int; nothing here limits the range of choose.
 */
package com.he.joint.bean.response;

public class ReportChooseBean {

    public int choose;
    public String name;
}
