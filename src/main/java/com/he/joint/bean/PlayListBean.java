/*
 * Wraps a list of entries, each with an id and a cover image url and id.
 */
package com.he.joint.bean;

import java.util.List;

public class PlayListBean extends BaseBean {
    private static final long serialVersionUID = -4357674052377359227L;

    /**
     * The lower-case type name is used as is, and child holds these entries.
     */
    public static class play_list extends BaseBean {
        private static final long serialVersionUID = 2707299193474821567L;
        public String id;
        public String cover_url;
        public String cover_id;
    }

    public List<play_list> child;

}
