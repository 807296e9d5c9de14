/*
 * Shows a paged, filterable list of work entries inside a WorkActivity. On view creation it binds
 * the views, fetches the filter options (work types, time options, tags) and loads page 1. Tapping
 * a filter label opens a full-width PopupWindow built for that filter. Picking a new value stores
 * it, resets pn to 1 and reloads. Pull-down refresh restarts at page 1, while pull-up increments
 * pn and appends. Every request reads the same shared state (pn, keywords, region ids,
 * typeOfWorkId, tagIds, intentionCooperateId, worktype), so changing any of these affects the next
 * load and the extras sent to the detail screen.
 */
package com.he.joint.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.WorkScreenRequest;
import com.he.joint.api.WorkSearchRequest;
import com.he.joint.activity.WorkActivity;
import com.he.joint.activity.WorkDetailActivity;
import com.he.joint.activity.WorkSearchActivity;
import com.he.joint.adapter.work.TypeofworkAdapter;
import com.he.joint.adapter.work.WorkListAdapter;
import com.he.joint.adapter.work.TagAdapter;
import com.he.joint.adapter.work.NoTimeAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.WorkChoseBean;
import com.he.joint.bean.WorkListBean;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class BaseWorkFragment extends Fragment implements View.OnClickListener {


    private View rootView;


    /**
     * Set from getActivity() in initViews; every later request, toast and popup uses it, so the
     * host must be a WorkActivity.
     */
    public WorkActivity activity;

    private TextView tvArea;
    private TextView tvType;
    private TextView tvTime;
    private TextView tvProficiency;
    private PullToRefreshLayout refresh_zixun;
    private PullableExpandableListView pull_zixun_list;
    private LinearLayout llEmpty;
    PopupWindow popupWindow;
    /**
     * Rows backing the list; page 1 replaces it and later pages append to it, and group clicks
     * index into it by position.
     */
    private List<WorkListBean> workList;

    /**
     * Filter option lists; they stay null until the WorkScreenRequest response reaches
     * applyChoseBean, and the popups read them when built.
     */
    List<WorkChoseBean.TypeofworkBean> typeOfWorkList;
    private List<WorkChoseBean.NoTimeBean> noTimeList;
    private List<WorkChoseBean.TagsBean> tagsList;

    private WorkListAdapter adapter;
    /**
     * Current filter ids, 0 until chosen; with no area chosen the region is sent as "0,0".
     */
    private int typeOfWorkId, intentionCooperateId, cityId, provinceId;
    /**
     * Page counter: set to 1 by every filter change, search and refresh, and incremented before
     * each load-more request.
     */
    private int pn = 1; // 页数

    private String keywords = "";
    /**
     * 1 selects the job-seeker analytics labels; any other value uses the recruiting labels. It is
     * also passed to the request, the adapter and the detail screen. The first load in
     * onCreateView reads it, so setWorkType must run before the view is created to take effect
     * there.
     */
    int worktype = 1;//职员，招聘

    private String tagIds = "";

    /**
     * Flags passed by onClick to showFilterPopup; each value is distinct, so each label matches
     * exactly one branch there.
     */
    int area = 1;
    int type = 2;
    int time = 4;
    int proficiency = 3;

    /**
     * 加载数据
     */
    private void loadWorkList(final int loadModle) {
        // loadModle 1 is a plain load with the loading dialog, 2 is pull-down refresh and 3 is
        // pull-up load-more; only mode 1 shows the dialog.
        if (loadModle == 1) {
            activity.showLoading(activity);
        }
        WorkSearchRequest request = new WorkSearchRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                activity.dismissLoading();
                // Result code handed to the pull layout: it stays 5 on HTTP or result-code failure
                // and becomes 0 on success, so a failed refresh calls refreshFinish(5) and a good
                // one refreshFinish(0).
                int count = 5;

                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {
                        // A null payload means no rows. The empty view replaces the list only on
                        // page 1; on a later page the rows already shown stay visible.
                        if (baseRequest.data == null) {
                            SafeToastUtils.showShortToast(activity, "没有更多数据了");
                            if (pn == 1) {
                                pull_zixun_list.setVisibility(View.INVISIBLE);
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pull_zixun_list.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            if (pn == 1) {
                                workList = (List<WorkListBean>) baseRequest.data;
                            } else {
                                workList.addAll((List<WorkListBean>) baseRequest.data);
                            }
                            // The adapter is created once on the first non-empty response. After
                            // that, page 1 hands it the new list through setItems, and later pages
                            // only notify it after appending.
                            if (adapter == null) {
                                adapter = new WorkListAdapter(activity, workList, worktype);
                                pull_zixun_list.setAdapter(adapter);
                            }
                            if (pn == 1) {
                                adapter.setItems(workList, worktype);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        count = 0;
                    } else {
                        SafeToastUtils.showShortToast(activity, baseRequest.resultMsg);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, baseRequest.statusMessage);
                }

                // Only the pull layout's own gestures (modes 2 and 3) need to be told the load
                // finished; mode 1 relies on dismissLoading above.
                if (2 == loadModle) {
                    if (pull_zixun_list != null) {
                        refresh_zixun.refreshFinish(count);
                    }
                } else if (3 == loadModle) {
                    if (refresh_zixun != null) {
                        refresh_zixun.loadMoreFinish(count);
                    }
                }
            }
        };
        // Ids go as strings, with the region joined as "provinceId,cityId" and tagIds as a
        // comma-separated list or "".
        request.requestSearch(String.valueOf(pn), keywords, provinceId + "," + cityId, typeOfWorkId + "", tagIds, intentionCooperateId + "", worktype);
    }

    private View createProficiencyView() {
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_proficency, null);

        ListView proficencyListView = (ListView) v.findViewById(R.id.lv_proficency);
        TextView sureView = (TextView) v.findViewById(R.id.tv_sure);
        TextView calceView = (TextView) v.findViewById(R.id.tv_cancel);
        // The adapter and the click handlers share the same tagsList objects, so toggled
        // isSelected flags stay on those objects between popup openings until cancel clears them.
        final TagAdapter tagAdapter = new TagAdapter(activity, tagsList);
        proficencyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tagsList.get(position).isSelected) {
                    tagsList.get(position).isSelected = false;
                } else {
                    tagsList.get(position).isSelected = true;
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        proficencyListView.setAdapter(tagAdapter);
        calceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check in the loop condition lets cancel and confirm run even before the
                // filter options have arrived.
                for (int i = 0; tagsList != null && i < tagsList.size(); i++) {
                    tagsList.get(i).isSelected = false;
                }
                if (worktype == 1) {
                    AnalyticsTracker.trackEvent(activity, "熟练度重置的点击", "求职+" + UserInfoCache.getInstance().getUid());
                } else {
                    AnalyticsTracker.trackEvent(activity, "熟练度重置的点击", "招聘" + worktype + "+" + UserInfoCache.getInstance().getUid());
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected tag ids with commas and drops the last one; with ids 3 and 7
                // selected, "3,7," becomes "3,7", and with none selected the result is "".
                String temp = "";
                for (int i = 0; tagsList != null && i < tagsList.size(); i++) {
                    if (tagsList.get(i).isSelected) {
                        temp += tagsList.get(i).id + ",";
                    }
                }
                if (temp.endsWith(",")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The popup is dismissed first, so confirming an unchanged selection closes it
                // without a reload or analytics event.
                if (tagIds.equals(temp)) {
                    return;
                }
                tagIds = temp;
                pn = 1;
                if (worktype == 1) {
                    AnalyticsTracker.trackEvent(activity, "熟练度确认的点击", "求职+tags" + temp + "+" + UserInfoCache.getInstance().getUid());
                } else {
                    AnalyticsTracker.trackEvent(activity, "熟练度确认的点击", "招聘+tags" + temp + "+" + UserInfoCache.getInstance().getUid());
                }
                loadWorkList(1);
            }
        });
        return v;
    }

    private View createTimeView() {
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_time, null);

        ListView timeListView = (ListView) v.findViewById(R.id.lv_time);
        // The adapter receives the current id so it can render against the active choice; the list
        // itself comes from the last applyChoseBean.
        timeListView.setAdapter(new NoTimeAdapter(activity, noTimeList, intentionCooperateId));
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Choosing the option that is already active only closes the popup and skips the
                // reload.
                if (intentionCooperateId == noTimeList.get(position).id) {
                    return;
                }

                intentionCooperateId = noTimeList.get(position).id;

                tvTime.setText(noTimeList.get(position).name);

                pn = 1;
                if (worktype == 1) {
                    AnalyticsTracker.trackEvent(activity, "工时点击", "求职+" + noTimeList.get(position).name + "+" + UserInfoCache.getInstance().getUid());
                } else {
                    AnalyticsTracker.trackEvent(activity, "工时点击", "招聘+" + noTimeList.get(position).name + "+" + UserInfoCache.getInstance().getUid());
                }
                loadWorkList(1);
            }
        });
        return v;
    }

    private View createTypeView() {
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_type, null);

        ListView typeListView = (ListView) v.findViewById(R.id.lv_type);
        typeListView.setAdapter(new TypeofworkAdapter(activity, typeOfWorkList, typeOfWorkId));
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null)
                    popupWindow.dismiss();
                // Choosing the type that is already active only closes the popup. Otherwise the
                // label shows the alias, while the analytics event records the name.
                if (typeOfWorkId == typeOfWorkList.get(position).id)
                    return;

                typeOfWorkId = typeOfWorkList.get(position).id;
                pn = 1;
                tvType.setText(typeOfWorkList.get(position).alias);
                if (worktype == 1) {
                    AnalyticsTracker.trackEvent(activity, "工种点击", "找活+" + typeOfWorkList.get(position).name + "+" + UserInfoCache.getInstance().getUid());
                } else {
                    AnalyticsTracker.trackEvent(activity, "工种点击", "招聘+" + typeOfWorkList.get(position).name + "+" + UserInfoCache.getInstance().getUid());
                }
                loadWorkList(1);
            }
        });
        return v;
    }

    /**
     * Needs rootView already inflated, so it runs first in onCreateView, before any load that
     * touches these views.
     */
    private void initViews() {
        activity = (WorkActivity) getActivity();

        refresh_zixun = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_zixun);
        pull_zixun_list = (PullableExpandableListView) rootView.findViewById(R.id.pull_my_zixun);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area);
        tvType = (TextView) rootView.findViewById(R.id.tv_type);
        tvProficiency = (TextView) rootView.findViewById(R.id.tv_proficiency);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        llEmpty = (LinearLayout) rootView.findViewById(R.id.llEmpty);
        tvArea.setOnClickListener(this);
        tvProficiency.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        refresh_zixun.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // pn is advanced before the request, so the response's pn != 1 branch appends to
                // the list.
                pn++;
                loadWorkList(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pn = 1;
                loadWorkList(2);
            }
        });
        // Returning true consumes the click, so the group never expands and the tap only opens the
        // detail screen with the current id and filters.
        pull_zixun_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (worktype == 1) {
                    AnalyticsTracker.trackEvent(getContext(), "工种条目点击", "求职+" + workList.get(groupPosition).id);
                } else {
                    AnalyticsTracker.trackEvent(getContext(), "工种条目点击", "招聘+" + workList.get(groupPosition).id);
                }
                Bundle bd = new Bundle();
                bd.putString("id", workList.get(groupPosition).id);
                bd.putInt("type", worktype);
                bd.putString("intention_cooperate", intentionCooperateId + "");
                bd.putString("region", provinceId + "," + cityId);
                bd.putString("typeofwork", typeOfWorkId + "");
                bd.putString("tag", tagIds);
                bd.putString("keywords", keywords);
                ActivityNavigator.startActivity(getContext(), WorkDetailActivity.class, bd);

                return true;
            }
        });
    }


    /**
     * Stores the filter options on success. A non-1 result code is ignored silently, and only an
     * HTTP failure shows a toast.
     */
    private void loadChoseData() {
        WorkScreenRequest request = new WorkScreenRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest baseRequest) {
                if (baseRequest.httpStatus == 200) {
                    if (baseRequest.resultCode == 1) {
                        WorkChoseBean bean = (WorkChoseBean) baseRequest.data;
                        applyChoseBean(bean);
                    }
                } else {
                    SafeToastUtils.showShortToast(activity, baseRequest.statusMessage);
                }
            }
        };

        request.getWorkScreen();
    }

    private void showFilterPopup(int flag, View anchor) {
        // Any search term is cleared whenever a filter popup opens, so the next filtered load runs
        // without keywords.
        keywords = "";
        View contentView = null;
        if (flag == area) {
            contentView = createAreaView();
        } else if (flag == type) {
            contentView = createTypeView();
        } else if (flag == proficiency) {
            contentView = createProficiencyView();
        } else if (flag == time) {
            contentView = createTimeView();
        }
        // The popup spans the screen width and is four times the anchor's width tall.
        int width = getResources().getDisplayMetrics().widthPixels;
        popupWindow = new PopupWindow(contentView, width, anchor.getWidth() * 4);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        // 获取视图在屏幕中的坐标
        anchor.getLocationOnScreen(location);
        int height = location[1];
        popupWindow.getHeight();
        // Placed to the right of and below the anchor: an anchor at (100, 300) of size 200x80 puts
        // the popup's corner at (300, 380).
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
    }

    /**
     * Inflates the area layout without any listeners, so opening it changes no filter fields.
     */
    public View createAreaView() {
        LinearLayout v = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_descrict, null);
        return v;
    }

    public void setWorkType(int worktype) {
        this.worktype = worktype;
    }

    /**
     * Replaces the list references only. Popups already built keep their adapters, and the next
     * popup reads the new lists.
     */
    public void applyChoseBean(WorkChoseBean bean) {
        typeOfWorkList = bean.typeofwork;
        noTimeList = bean.no_time;
        tagsList = bean.tags;
    }

    /**
     * The labels for area, type and time are reset, but the filter ids and tagIds are kept and
     * still go into the request; pn restarts at 1.
     */
    public void search(String keywords) {

        this.keywords = keywords;
        pn = 1;

        tvArea.setText("地区");
        tvType.setText("工种");
        tvTime.setText("不限时间");
        loadWorkList(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_work_search:
                AnalyticsTracker.trackEvent(activity, "搜索点击", UserInfoCache.getInstance().getUid() + "");
                Intent searchIntent = new Intent(activity, WorkSearchActivity.class);
                // Opens the search screen with request code 1.
                startActivityForResult(searchIntent, 1);
                break;
            case R.id.tv_area:
                showFilterPopup(area, v);
                break;
            case R.id.tv_type:
                showFilterPopup(type, v);
                break;
            case R.id.tv_proficiency:
                showFilterPopup(proficiency, v);
                break;
            case R.id.tv_time:
                showFilterPopup(time, v);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_work_people, container, false);

        // Views are bound first because both requests' callbacks touch them. The two requests then
        // run independently, so the filter lists may still be null when the first page arrives.
        initViews();
        loadChoseData();
        loadWorkList(1);

        return rootView;
    }

}
