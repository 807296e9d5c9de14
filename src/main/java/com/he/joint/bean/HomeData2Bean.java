/*
 * Models the home page data as a list of recommended items plus a regular block. The regular block
 * groups the inspection entry, the tool sidebar, two news navigation lists and the carousel ads.
 * Only the outer class extends BaseBean; none of the nested classes do. Every field is public and
 * has no logic, so unset references stay null and unset ints stay 0.
 */
package com.he.joint.bean;

import java.util.List;

/**
 * 首页推荐 和 调查研究 数据获取的接口解析模型类
 */
public class HomeData2Bean extends BaseBean{

    /**
     * The list is null if nothing fills it, so callers that iterate it must check for null first.
     */
    public List<RecommendListBean> recommendList;
    public RegularBean regular;

    /**--------------------------------各模块内部的映射字段模型----------------------------------*/
    public static class RecommendListBean {

        public String id;
        public String title;
        public String create_time;
        public String source;
        public int type; //1 新闻式的单独图  2 多条图  3带有专题标签的图  4含有专题标签的多张图
        public String cover_url; //首页的图
        //咦 虽然叫做 imageUrl ，但是后台返回的数据是个list,每次会有多张图片
        public List<String> imageUrl; //每次话题页面必须的图

    }

    public static class RegularBean {

        public InspectionBean inspection; //巡视
        public ToolListBeanX toolList; //工具决策树
        public List<NewsNavBean> newsNav; //首页新闻相关的导航 （没有更多）
        public List<NewsSecondBean> newsSecond; //首页新闻下侧动态获取的导航（有更多）
        public List<AdListBean> adList; //图片轮播的数据

        /**
         * Keeps the sidebar navigation entries and the sidebar items as two separate lists.
         * Nothing here links an item to a nav id.
         */
        public static class ToolListBeanX {

            public List<ToolListBean> toolList; //侧边栏item的内容
            public List<ToolNavBean> toolNav; //侧边栏导航

            public  static class ToolNavBean {
                public int id;
                public String name;
            }

            public  static class ToolListBean {
                public int id;
                public String title;
                public String description;
                public String cover_url;
            }

        }

        public static class InspectionBean {

            public int id;
            public String cover_id;
            public String url;
        }

        public static class NewsNavBean{

            public int id;
            public String title;
            public int pid;
        }

        public static class NewsSecondBean{

            public int id;
            public String title;
            public int pid;
        }

        public static class AdListBean {
            public int id;
            public String adtype;
            public String type;
            public String ad_new_cover_url;
            public String title;
            public String cover_url;
            public String content;
            public String url;
            public String relation_id;
            /**
             * attach_url is a list of strings, unlike the single-string url and cover_url.
             */
            public List<String> attach_url;
        }

    }

}
