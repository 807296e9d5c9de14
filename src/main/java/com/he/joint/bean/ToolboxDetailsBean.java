/*
 * Toolbox detail page: the toolbox's own id, flags, title, description and share block, plus
 * toolbox_list items that each carry a list of image urls.
 */
package com.he.joint.bean;

import java.util.List;

public class ToolboxDetailsBean extends BaseBean {

    private static final long serialVersionUID = -4142087175753560382L;

    public static class ShareBean extends BaseBean {
        private static final long serialVersionUID = 987954076290038175L;
        public String content;
        public String cover_url;
        public String title;
        public String url;
    }

    public static class ToolboxList extends BaseBean{
        private static final long serialVersionUID = -5705643760090780891L;
        public String id;
        public String type;
        public String title;
        public String create_time;
        public String cover_url;
        public String publisher;
        public String source;
        public List<String> imageUrl;
    }

    /**
     * An int id here, while each ToolboxList id is a string.
     */
    public int id;
    public String is_favorite;
    public String likes;
    public String title;
    public List<ToolboxList> toolbox_list;
    public ShareBean share;
    public String description;
}
