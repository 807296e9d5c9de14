/*
 * Holds upload results as a list of entries, each with type, key and url Strings.
 */
package com.he.joint.bean.response;

import java.util.List;

public class PictureUploadBean {

    public List<UrlKeyBean> url_key;

    public static class UrlKeyBean {

        public String type;
        public String key;
        public String url;
    }
}
