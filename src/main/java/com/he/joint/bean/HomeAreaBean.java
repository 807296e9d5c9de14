/*
 * Holds one area name with a t_selected flag that defaults to false.
 */
package com.he.joint.bean;

public class HomeAreaBean extends BaseBean {

    private static final long serialVersionUID = -8338838800798371605L;

    public String AreaName;
    public boolean t_selected;

}
