/*
 * An item with an int id, a title, a tags string and two cover urls.
 */
package com.he.joint.bean;

/**
 * 实地
 */
public class ShidiBean {
    public int id;
    public String title;
    public String tags;
    public String new_cover_url;
    public String cover_url;
}
