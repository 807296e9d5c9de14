/*
 * Holds two lists for a news page: news navigation items and second-level title entries.
 */
package com.he.joint.bean.response;

import java.util.List;

public class DtNewsListBean {

    public List<NewsNavBean> newsNav;
    public List<NewsSecondBean> newsSecond;

    public static class NewsNavBean {
        /**
         * id : 56
         * title : 资讯测试
         * type : 0
         * cover_url : /Uploads/images/20210222/6f03702e8102034c00fb33bc0778ef0a.jpg
         * source : 454
         * likes : 0
         * category_id : 1
         * uid : 1
         * url : null
         * imageUrl : []
         * create_time : 1613978765
         * publisher : 1
         */

        public int id;
        public String title;
        /**
         * type is a String although the sample shows 0, so compare it as text.
         */
        public String type;
        public String cover_url;
        public String source;
        public int likes;
        public int category_id;
        public int uid;
        /**
         * The sample shows url as null, so check it before use; imageUrl may be an empty list.
         */
        public String url;
        public String create_time;
        /**
         * publisher is a String even though the sample value is numeric.
         */
        public String publisher;
        public List<String> imageUrl;

    }

    public static class NewsSecondBean {
        /**
         * id : 1
         * pid : 0
         * title : 推荐得文章
         * sort : 0
         */

        public int id;
        /**
         * pid is 0 in the sample entry, and sort is 0 as well; both are ints that default to 0.
         */
        public int pid;
        public String title;
        public int sort;

    }
}
