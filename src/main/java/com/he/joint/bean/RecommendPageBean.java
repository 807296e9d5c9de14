/*
 * Recommended page data: hot issues, ads, one news block, tools and bidding items. Each list uses
 * a nested type from this file or a type from another bean.
 */
package com.he.joint.bean;

import java.util.List;

public class RecommendPageBean extends BaseBean {

    private static final long serialVersionUID = -9018306184986124501L;

    public static class BiddingInformation extends BaseBean {
        /**
         * 招标信息
         */
        private static final long serialVersionUID = -2785522175941881054L;

        public String id;
        public String title;
    }

    public static class HotIssue extends BaseBean {
        /**
         * id : 3947
         * content : 在路上，怎样滑倒？
         */
        private static final long serialVersionUID = 1956921517433915939L;

        public String id;
        public String content;
    }

    public static class ToolBox extends BaseBean {
        private static final long serialVersionUID = 8934280488654558127L;

        public String id;//id

        public String title;//工具标题
        public String description;//工具描述
        public String cover_url;//图片路径
    }

    public List<HotIssue> hot_issues;
    public List<AdListBean.AdList> Ad_list;
    /**
     * A single NewsList object, unlike the list fields around it.
     */
    public HomeRecommendListBean.NewsList News_list;
    public List<ToolBox> tool_box;
    public List<BiddingInformation> bidding_information;
    /**
     * A bidding id kept apart from the bidding_information list.
     */
    public String bidding_information_id;
}
