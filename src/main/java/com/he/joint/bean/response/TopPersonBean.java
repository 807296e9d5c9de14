/*
 * Holds one user's profile and activity counts with no checks; comment_score is a float,
 * personal_level is a String and reply_time is an untyped Object.
 */
package com.he.joint.bean.response;

import java.util.List;

public class TopPersonBean {

    public String tags;
    public int uid;
    public String nickname;
    public String personal_cover;
    public Object reply_time;
    public String signature;
    public int answe_number;
    public int all_document_number;
    public int forwarding_times;
    public int adopt_number;
    public float comment_score;
    public String personal_level;
    public int all_document_reads;
    public String personal_value;
    public List<String> tags_text;
}
