/*
 * Holds a debug int and a list of categories, each with a name and an id.
 */
package com.he.joint.bean.response;

import java.util.List;

public class QuestionCategoryBean {

    public int debug;
    public List<CategoryBean> category;

    public static class CategoryBean {

        public String name;
        public int id;
    }
}
