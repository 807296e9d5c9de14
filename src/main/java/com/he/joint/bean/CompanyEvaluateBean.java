/*
 * Holds one page of a company's comments as a list of entries. Each entry has text, creation time,
 * author nickname, image url and a float score. Both classes expose getters only.
 */
package com.he.joint.bean;

import java.util.List;

/**
 * One page of a company's comments; num is the score on a 0 to 10 scale.
 */
public class CompanyEvaluateBean extends BaseBean {

    private List<GetListBean> getList;

    public List<GetListBean> getGetList() {
        return getList;
    }

    public static class GetListBean {
        private String content;
        private String create_time;
        private String nickname;
        private float num;
        private String url_image;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public float getNum() {
            return num;
        }

        public String getUrl_image() {
            return url_image;
        }
    }
}
