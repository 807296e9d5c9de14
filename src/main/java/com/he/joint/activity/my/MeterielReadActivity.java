/*
 * Shows the user's material detail lists in a slide-to-delete list, fetched from the server each
 * time the activity starts. After a successful load, the items in finishing are regrouped by
 * status 1, 2 and 3 into three lists, and finishing is rebuilt in that order. List positions map
 * onto finishing first; positions past its end index into finished, both for opening a detail
 * screen and for deleting. A delete removes the item from the local lists, refreshes the adapter,
 * then asks the server to delete it.
 */
package com.he.joint.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.he.joint.R;
import com.he.joint.activity.product.MeterielActivity;
import com.he.joint.adapter.product.MeternalReadAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.DeleteDetailListTask;
import com.he.joint.api.OwnDetailListTask;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.MeternalReadBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.slidelistview.SlideListView;
import com.he.joint.utils.SafeToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:物料详情列表页面
 *
 * 1.List中的条目生成 2.item的右滑删除动画 3.item的下拉刷新，上拉加载更多
 *
 */
public class MeterielReadActivity extends BaseActivity implements View.OnClickListener, MeternalReadAdapter.OnDeleteClickListener {

    private SlideListView listView;
    public ImageView backButton;

    /**
     * Status groups filled by sortByStatus; their concatenation equals readData.finishing, which
     * onDeleteClick relies on to find the group for a position.
     */
    public List<MeternalReadBean.FinishingBean> status1List;
    public List<MeternalReadBean.FinishingBean> status2List;
    public List<MeternalReadBean.FinishingBean> status3List;

    private MeternalReadAdapter listAdapter;
    /**
     * Null until the first successful load.
     */
    private MeternalReadBean readData;   // 物料列表数据

    // 拉取物料详情列表
    private void loadReadData() {

        OwnDetailListTask readTask = new OwnDetailListTask();
        readTask.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                if(response.httpStatus == 200 && response.resultCode == 1) {
                    readData = (MeternalReadBean)response.data;
                    // 更新数据
                    sortByStatus();
                    // A new adapter is created and attached on every successful load, so the
                    // delete listener and list modes are applied again each time.
                    listAdapter = new MeternalReadAdapter(MeterielReadActivity.this, readData,
                                                          status1List, status2List, status3List);
                    listView.setAdapter(listAdapter);
                    listAdapter.setDeleteListener(MeterielReadActivity.this); // 监听侧滑删除
                    listView.setSlideMode(SlideListView.SlideMode.RIGHT);
                    listView.setCanPullDown(true);
                    listView.setCanLoadMore(true);
                }
            }
        };

        readTask.loadOwnDetailList(UserInfoCache.getInstance().getUserToken(),
                UserInfoCache.getInstance().getUid());
    }

    /**
     * 初始化相关控件
     */
    private void initViews()
    {
        listView = (SlideListView) findView(R.id.lv_finishing);
        backButton = (ImageView) findView(R.id.ivBack);
        backButton.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // 点击跳转到详情页面
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The detail screen gets status 2, the item's id and its name as the title.
                bundle.putInt("status", 2);
                int id;
                // Example: with 4 finishing items, position 5 reads finished.get(1).
                if(i < readData.finishing.size()) {
                    id = readData.finishing.get(i).id;
                    bundle.putString("title", readData.finishing.get(i).detail_name);
                } else {
                    id = readData.finished.get(i - readData.finishing.size()).id;
                    bundle.putString("title", readData.finished.get(i - readData.finishing.size()).detail_name);
                }
                bundle.putInt("detailed_list_id", id);
                ActivityNavigator.startActivity(MeterielReadActivity.this, MeterielActivity.class, bundle);

            }
        });

    }

    private void sortByStatus() {
        // The lists are reused when all three exist; otherwise all three are created.
        if (status1List != null && status2List != null && status3List != null) {
            status1List.clear();
            status2List.clear();
            status3List.clear();
        } else {
            status2List = new ArrayList<>();
            status1List = new ArrayList<>();
            status3List = new ArrayList<>();
        }
        // Items whose status is not 1, 2 or 3 join no group and are dropped from finishing when it
        // is rebuilt.
        for (MeternalReadBean.FinishingBean item : readData.finishing) {
            // 按 status 为 1、2、3 分组
            if (item.status == 1) {
                status1List.add(item);
            } else if(item.status == 2) {
                status2List.add(item);
            } else if(item.status == 3) {
                status3List.add(item);
            }
        }
        // Rebuilding finishing as group 1, then 2, then 3 keeps each position aligned with the
        // status lists.
        readData.finishing.clear();
        readData.finishing.addAll(status1List);
        readData.finishing.addAll(status2List);
        readData.finishing.addAll(status3List);
    }

    // 滑动删除物料详情列表中的条目，同步从服务端删除
    @Override
    public void onDeleteClick(View view, int position) {
        // 待删除物料详情列表的id
        String detailedId;

        // 已删除的条目在 finishing 列表中
        if (position < readData.finishing.size()) {
            detailedId = String.valueOf(readData.finishing.get(position).id);
            readData.finishing.remove(position);
            // Group sizes are still those from before this removal, so the ranges match the old
            // position. Example: with groups of 2, 3 and 2 items, position 3 removes index 1 of
            // group 2, and position 6 removes index 6 - 3 - 2 = 1 of group 3.
            if(position < status1List.size()) {
                status1List.remove(position);
            } else if (position < status1List.size() + status2List.size()) {
                status2List.remove(position - status1List.size());
            } else {
                status3List.remove(position - status2List.size() - status1List.size());
            }

        }
        // 已删除的条目在 finished 列表中
        else {
            detailedId = String.valueOf(readData.finished.get(position - readData.finishing.size()).id);
            // In this branch finishing is unchanged, so subtracting its size gives the index
            // within finished.
            readData.finished.remove(position - readData.finishing.size());
        }
        // The list is updated before the server call is made, without waiting for its result.
        listAdapter.notifyDataSetChanged();

        DeleteDetailListTask deleteTask = new DeleteDetailListTask();
        deleteTask.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest response) {
                // A toast appears only when the response data is the string "1"; no other outcome
                // is shown.
                if("1".equals((String) response.data)) {
                    SafeToastUtils.showShortToast(MeterielReadActivity.this, "删除成功");
                }
            }
        };
        deleteTask.loadDeleteDetailList(UserInfoCache.getInstance().getUserToken(), UserInfoCache.getInstance().getUid(),detailedId);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.ivBack:  // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meteriel_list);
        initViews();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Loading in onStart fetches again whenever the activity becomes visible, such as after
        // returning from the detail screen.
        loadReadData();
    }

}
