/*
 * Search result wrapper: result_list holds a count string and a DocumentSearchBean.SearchList.
 */
package com.he.joint.bean;

/**
 *
 * 搜索类(通用)
 */
public class SearchBean extends BaseBean {
    private static final long serialVersionUID = 4118820386339163114L;

    public static class ResultList extends BaseBean {

        private static final long serialVersionUID = -7478439468725388828L;
        public String count;
        public DocumentSearchBean.SearchList list;
    }


    public ResultList result_list;
}
