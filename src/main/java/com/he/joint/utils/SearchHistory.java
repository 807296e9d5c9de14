/*
 * Keeps search history in a SharedPreferences store in which each key is the save time as
 * yyyyMMddHHmmss and each value is the search text. Adding a record first deletes every key that
 * holds the same text, so each text appears once. getRecentItems sorts the keys so the newest come
 * first, up to maxSize. Writes use commit, which blocks until the data is written.
 */
package com.he.joint.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

public class SearchHistory {
    /**
     * Fixed-width digits make string order match time order, which getRecentItems relies on when
     * sorting keys.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private int maxSize;
    private SharedPreferences preferences;

    public SearchHistory(Context context, int maxSize, SharedPreferences preferences) {
        context.getApplicationContext();
        this.maxSize = maxSize;
        this.preferences = preferences;
    }

    public void clear2() {
        preferences.edit().clear().commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public String getCurrentTime() {
        return dateFormat.format(new Date());
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).commit();
    }

    public void addRecord(String key) {
        for (Map.Entry<String, ?> entry : getAll().entrySet()) {
            if (key.equals(entry.getValue())) {
                removeKey(entry.getKey());
            }
        }
        // Two records added within the same second share a key, so the later one replaces the
        // earlier.
        preferences.edit().putString(getCurrentTime(), key).commit();
    }

    /**
     * Every stored value must be a String; any other entry in this store makes the cast below
     * throw.
     */
    public ArrayList<HistoryItem> getRecentItems() {
        ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();
        Map<String, ?> all = getAll();

        Object[] keys = all.keySet().toArray();
        Arrays.sort(keys);
        // Reads from the end of the sorted keys: with 5 keys and maxSize 3, i runs 1 to 3 and
        // reads keys[4], keys[3] and keys[2].
        for (int i = 1, count = keys.length; i <= count && i <= maxSize; i++) {
            String value = (String) all.get(keys[count - i]);
            items.add(new HistoryItem((String) keys[count - i], value));
        }
        return items;
    }
}
