/*
 * Upload result: file_info gives the stored file's id, path, url, status, time, and its md5 and
 * sha1 as strings.
 */
package com.he.joint.bean;

public class UploadBean extends BaseBean {

    private static final long serialVersionUID = 9170691704096443464L;

    public FileInfo file_info;

    public static class FileInfo extends BaseBean {
        private static final long serialVersionUID = -4643498778126180155L;
        public String id;
        public String path;
        public String status;
        public String create_time;
        public String url;
        public String md5;
        public String sha1;
    }
}
