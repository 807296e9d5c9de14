/*
 * Product main page data: the product's identity and share block plus four lists. The lists cover
 * news categories, material categories with their files, questions with answerer avatars, and
 * related companies. Each list uses its own nested type, and two of those types nest a further
 * list of their own.
 */
package com.he.joint.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductMainBean extends BaseBean {

    public int is_attention;
    public String id;
    public ShareBean share;
    public String cover_url;
    public String product_name;
    public String description;
    public List<CategoryNewBean> category_new;
    public List<CategoryMaterialBean> category_material;
    public List<QuestionListBean> question_list;
    public List<CompanyListBean> company_list;

    public static class CompanyListBean {
        /**
         * id : 21225
         * company_name : 该公司
         * company_address :
         * contacts_phone :
         * certificate_num : 0
         */

        public String id;
        public String company_name;
        public String company_address;
        public String contacts_phone;
        public int certificate_num;
    }

    public static class QuestionListBean {
        /**
         * id : 125783
         * title : 化工企业，中试生产需不需要办理"生产许可证
         * is_top : 0
         * 3c_is_top : 0
         * reads : 709
         * answer_num : 18
         * time_format : 2022-10-28 15:56
         * question_avatar_url :
         * no_answer : 0
         */

        public String id;
        public String title;
        public String is_top;
        /**
         * Gson's SerializedName maps the JSON key 3c_is_top onto this field, since a name starting
         * with a digit cannot be a Java identifier.
         */
        @SerializedName("3c_is_top")
        public int _$3c_is_top;
        public String reads;
        /**
         * answer_num is an int here, while reads and is_top stay strings.
         */
        public int answer_num;
        public String time_format;
        public String question_avatar_url;
        public int no_answer;
        /**
         * Two avatar lists with identical id and avatar_url shapes, held as separate types, and
         * Gson fills each under its own field name as key.
         */
        public List<AnswerAvatarUrlArrayBean> answer_avatar_url_array;
        public List<AnswerAvatarUrlBean> answer_avatar_url;

        public static class AnswerAvatarUrlArrayBean {

            public String id;
            public String avatar_url;

        }

        public static class AnswerAvatarUrlBean {

            public String id;
            public String avatar_url;

        }
    }

    public static class CategoryMaterialBean {
        /**
         * id : 7
         * title : 产品报告
         * tags_id :
         */

        public String id;
        public String title;
        public String tags_id;
        public List<GetListBean> get_list;

        /**
         * The sample shows a word rather than a number for file_size, so treat it as display text.
         */
        public static class GetListBean {
            /**
             * id : 72
             * create_time : 05-08
             * file_size : 其它
             */

            public String id;
            public String title;
            public String create_time;
            public String file_size;

        }
    }

    public static class CategoryNewBean {
        /**
         * id : 1
         * title : 最新动态
         * tags_id :
         */

        public String id;
        public String title;
        public String tags_id;

    }

    /**
     * This file's own share type, with the same fields as ProductCompanyBean.ShareBean but not the
     * same class.
     */
    public static class ShareBean {

        public int flage;
        public String title;
        public String content;
        public String cover_url;
        public String url;

    }
}
