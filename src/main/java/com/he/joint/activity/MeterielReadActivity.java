/*
 * Shows the user's material list: each start requests it with the cached uid and token, regroups
 * the finishing entries by status 1, 2 and 3, and binds them to a slide list through a new
 * adapter. Row taps open the detail screen, reading rows below the finishing count from finishing
 * and later rows from finished. Deleting a row first removes it from readData and the matching
 * status list, then sends the delete request. The three status lists must stay in the same order
 * as readData.finishing, because deletion maps a finishing position onto them by their sizes.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.a.ApiResponse;
import com.he.joint.a.MeterielDeleteRequest;
import com.he.joint.a.MeterielListRequest;
import com.he.joint.adapter.MeterielReadAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.MeternalReadBean;
import com.he.joint.bean.MeternalReadBean.FinishingBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.slidelistview.SlideListView;
import com.he.joint.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeterielReadActivity extends BaseActivity implements View.OnClickListener,
        MeterielReadAdapter.OnItemDeleteListener {

    private SlideListView listView;
    private MeterielReadAdapter adapter;
    /**
     * Hold the finishing entries with status 1, 2 and 3; after sortItemsByStatus, their
     * concatenation in this order equals readData.finishing, and onItemDelete relies on that.
     */
    public List<FinishingBean> inProgressItems,
                                doneItems,
                                closedItems;
    public ImageView backButton;
    /**
     * Last successful list response; its finishing list is reordered in place, and rows past
     * finishing come from finished.
     */
    private MeternalReadBean readData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meteriel_list);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the detail screen refetches the list and rebuilds
        // the adapter.
        loadData();

    }

    private void loadData() {
        MeterielListRequest request = new MeterielListRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Any other code or status leaves the current list as it is, with no message
                // shown.
                if(response.code==200&&response.status==1)
                {
                    readData = (MeternalReadBean) response.data;
                    // Must run before the adapter is built so that it receives the filled,
                    // reordered lists.
                    sortItemsByStatus();
                    adapter = new MeterielReadAdapter(MeterielReadActivity.this, readData,
                            inProgressItems, doneItems, closedItems);
                    listView.setAdapter(adapter);
                    adapter.setOnItemDeleteListener( MeterielReadActivity.this);
                    listView.setSlideMode(SlideListView.SlideMode.RIGHT);
                    listView.setCanPullDown(true);//开启下拉刷新
                    listView.setCanLoadMore(true);//开启自动加载功能
                }

            }
        };
        request.execute(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken());
    }

    /**
     * Entries whose status is not 1, 2 or 3 join no list and so drop out of finishing; statuses
     * [2,1,3,1] end as [1,1,2,3].
     */
    private void sortItemsByStatus() {
        // On the first load all three lists are created; later loads clear and reuse the same list
        // objects.
        if (inProgressItems==null||doneItems==null||closedItems==null) {
            doneItems = new ArrayList<FinishingBean>() ;
            inProgressItems = new ArrayList<FinishingBean>();
            closedItems = new ArrayList<FinishingBean>();
        }else {
            inProgressItems.clear(); //状态1
            doneItems.clear();   //状态2
            closedItems.clear(); //状态3
        }

        for (FinishingBean item : readData.finishing) {
            if (item.status == 1) {
                inProgressItems.add(item);
            } else if (item.status == 2) {
                doneItems.add(item);
            } else if (item.status == 3) {
                closedItems.add(item);
            }
        }
        // Rebuilt in place, so readData.finishing keeps the same list object while taking the
        // grouped order.
        readData.finishing.clear();
        readData.finishing.addAll(inProgressItems);
        readData.finishing.addAll(doneItems);
        readData.finishing.addAll(closedItems);
    }

    //初始化界面
    private void initViews() {
        listView = findView(R.id.lv_finishing);
        backButton = findView(R.id.ivBack);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int listId;
                Bundle bundle = new Bundle();
                // Every tap from this screen passes status 2, whichever list the row comes from.
                bundle.putInt("status", 2);
                // Rows past finishing index finished, offset by the finishing count: with 3
                // finishing entries, position 4 reads finished[1].
                if (position < readData.finishing.size()) {
                    listId = readData.finishing.get(position).id;
                    bundle.putString("title", readData.finishing.get(position).detail_name);
                } else {
                    listId = readData.finished.get(position - readData.finishing.size()).id;
                    bundle.putString("title", readData.finished.get(position - readData.finishing.size()).detail_name);
                }

                bundle.putInt("detailed_list_id", listId);
                ActivityNavigator.startActivity(MeterielReadActivity.this, MeterielActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    /**
     * The row is removed locally and the list redrawn before the server answers, so it stays gone
     * even if the delete request fails.
     */
    @Override
    public void onItemDelete(View view, int position) {
        //修改listView结构数据

        String listId;
        if (position < readData.finishing.size()) {
            listId = String.valueOf(readData.finishing.get(position).id);
            readData.finishing.remove(position);
            // Positions map by list sizes: with 2 in progress and 3 done, position 4 is
            // doneItems[2] and position 5 is closedItems[0] (5 - 3 - 2).
            if(position<inProgressItems.size()) {
                inProgressItems.remove(position);
            } else if(position<inProgressItems.size() + doneItems.size())  {
                doneItems.remove(position - inProgressItems.size());
            } else {
                closedItems.remove(position - doneItems.size() - inProgressItems.size());
            }
        } else {
            // The id is read before removal, because removal shifts the entries after it.
            listId = String.valueOf(readData.finished.get(position - readData.finishing.size()).id);
            readData.finished.remove(position - readData.finishing.size());
        }
        adapter.notifyDataSetChanged();

        //向后台发送删除请求
        MeterielDeleteRequest deleteRequest = new MeterielDeleteRequest();
        deleteRequest.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Success shows only when the response data is the string "1"; any other reply
                // passes silently.
                if ("1".equals((String) response.data)) {
                    ToastUtils.show(MeterielReadActivity.this, "删除成功");
                }
            }
        };
        deleteRequest.execute(UserInfoCache.getInstance().getUid(), UserInfoCache.getInstance().getUserToken(), listId);
    }
}
