/*
 * Holds only the file_id string.
 */
package com.he.joint.bean;

public class UploadIndexBean extends BaseBean {

    private static final long serialVersionUID = -2006418106729571912L;
    public String file_id;
}
