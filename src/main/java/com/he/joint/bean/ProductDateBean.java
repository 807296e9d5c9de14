/*
 * Product index data: first_pin groups products under a pinyin initial, each group with its own
 * pinyin_list, and top_eight is a flat list of products.
 */
package com.he.joint.bean;

import java.util.List;

public class ProductDateBean extends BaseBean {
    public List<FirstPinBean> first_pin;
    public List<TopEightBean> top_eight;

    public static class FirstPinBean {
        /**
         * pinyin : A
         */

        public String pinyin;
        public List<PinyinListBean> pinyin_list;

        public static class PinyinListBean {
            /**
             * id : 19
             * product_name :
             * tags_id :
             * cover_url :
             */

            public String id;
            public String product_name;
            public String tags_id;
            public String cover_url;

        }
    }

    /**
     * Has the same four fields as PinyinListBean but is a separate type, so entries of the two
     * cannot share one typed list.
     */
    public static class TopEightBean {
        public String id;
        public String product_name;
        public String tags_id;
        public String cover_url;

    }
}
