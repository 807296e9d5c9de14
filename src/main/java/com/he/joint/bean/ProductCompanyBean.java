/*
 * Describes a company record: contact details, like and comment counters, a share block, and two
 * lists that link it to products. product_id_list gives only id and name pairs, while
 * company_product_detail_list carries full detail rows, each with its own share block. The outer
 * id and the counters are ints, and comment_num_avg is a double. The ids inside the nested types
 * are strings, so code that mixes them with the outer id must convert one side.
 */
package com.he.joint.bean;

import java.util.List;

public class ProductCompanyBean extends BaseBean {
    public List<ProductIdListBean> product_id_list;
    public int id;
    public String company_name;
    public String company_address;
    public String contacts;
    public String contacts_phone;
    public String company_website;
    public String cover_url;
    public int like_num;
    public int like_status;
    public int comment_status;
    public int comment_num;
    /**
     * An average held as a double, unlike the integer comment counters around it.
     */
    public double comment_num_avg;
    public int comment_num_1;
    public int comment_num_5;
    public int comment_num_9;
    public ShareBean share;
    public List<CompanyProductDetailListBean> company_product_detail_list;

    /**
     * Share block for the company itself. It is a different type from the ShareBean nested in
     * CompanyProductDetailListBean even though the fields match, so a value of one cannot be
     * assigned to the other without copying field by field.
     */
    public static class ShareBean {

        public int flage;
        public String title;
        public String content;
        public String cover_url;
        public String url;

    }

    public static class ProductIdListBean {
        /**
         * id : 40411
         * product_name : 小冰
         */

        public String id;
        public String product_name;

    }

    /**
     * The sample above shows most string keys empty. It shows view, classtype, isoffline and
     * is_favorite as numbers, and those four are the int fields here.
     */
    public static class CompanyProductDetailListBean {
        /**
         * id : 9
         * title :
         * description :
         * product_type :
         * category_name :
         * company_name :
         * type :
         * url :
         * source :
         * time_format :
         * view : 441
         * create_time_format :
         * attach_num :
         * attach_url : []
         * product_category :
         * product_type_all :
         * classtype : 0
         * stop_certificate_month :
         * stop_certificate_day :
         * isoffline : 0
         * is_favorite : 0
         * share : {"flage":0,"title":"","content":"","cover_url":"","url":""}
         * certificate_number :
         * certificate_info :
         * certificate_status :
         */

        public String id;
        public String title;
        public String description;
        public String product_type;
        public String category_name;
        public String company_name;
        public String type;
        public String url;
        public String source;
        public String time_format;
        public int view;
        public String create_time_format;
        public String attach_num;
        public String product_category;
        public String product_type_all;
        public int classtype;
        public String stop_certificate_month;
        public String stop_certificate_day;
        public int isoffline;
        public int is_favorite;
        public ShareBean share;
        public String certificate_number;
        public String certificate_info;
        public String certificate_status;
        /**
         * Both attach_url and fujian are lists of strings, and the sample shows attach_url as an
         * empty array.
         */
        public List<String> attach_url;
        public List<String> fujian;
        /**
         * An int like flag here, while several other beans keep likes as a string.
         */
        public int likes;

        public static class ShareBean {
            /**
             * flage : 0
             * title :
             * content :
             * cover_url :
             * url :
             */

            public int flage;
            public String title;
            public String content;
            public String cover_url;
            public String url;

        }
    }
}
