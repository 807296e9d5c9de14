package com.he.joint.adapter.work;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.he.joint.bean.HomeData4Bean;
import com.he.joint.bean.WorkListBean;

import java.util.List;

/**
 * Home page preview of the work posts: type 1 lists the worker searches (findpeople), type 2 the
 * job posts (findjob), at most max rows of either.
 */
public class FindworkAdapter extends WorkListAdapter {
    private final HomeData4Bean.FindworkBean findwork;
    private final int max;

    public FindworkAdapter(Context context, HomeData4Bean.FindworkBean findwork, int type, int max) {
        // Starts with no items; setType fills them and notifies.
        super(context, null, type);
        this.findwork = findwork;
        this.max = max;
        setType(type);
    }

    /**
     * Any type other than 1 shows findjob. A null findwork shows no rows.
     */
    public void setType(int type) {
        // Both post kinds have the fields of WorkListBean, so they are read as that.
        Gson gson = new Gson();
        List<WorkListBean> posts = findwork == null ? null : gson.fromJson(
                gson.toJson(type == 1 ? findwork.findpeople : findwork.findjob),
                new TypeToken<List<WorkListBean>>() {}.getType());
        // Example: 8 posts with max 5 show the first 5, and max 0 shows none.
        setItems(posts == null || posts.size() <= max ? posts : posts.subList(0, max), type);
    }
}
