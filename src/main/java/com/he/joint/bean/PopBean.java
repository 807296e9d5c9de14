/*
 * A minimal id and title pair, both strings.
 */
package com.he.joint.bean;

public class PopBean extends BaseBean {
    private static final long serialVersionUID = 153450297823744993L;

    public String id;
    public String title;
}
