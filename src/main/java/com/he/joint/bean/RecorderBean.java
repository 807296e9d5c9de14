/*
 * A recording's length as a float and the path of its file.
 */
package com.he.joint.bean;

/**
 * 录音
 */
public class RecorderBean extends BaseBean {
    private static final long serialVersionUID = -1369593870645166250L;
    public float time;//录音时长
    public String filePath;//录音路径
}
