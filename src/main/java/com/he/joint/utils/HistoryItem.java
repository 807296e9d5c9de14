/*
 * Carries the text of one search-history entry as a public value field.
 */
package com.he.joint.utils;

public class HistoryItem {
    /**
     * 名称
     */
    public String value;

    public HistoryItem(String key,String value) {
        this.value = value;
    }

}
