/*
 * Shared screen for the certificate lists. It inflates the list layout, wires pull-to-refresh, and
 * pages through CertificateListTask results for the host CccZhengshuActivity's company and the
 * subclass's type. onCreateView builds the views and sends the first load, refresh resets page to
 * 1, and load more increments page before sending. One callback handles every reply: it toggles
 * the empty view, passes non-null lists to setItems, and finishes the active gesture with 0 on
 * success or 5 on failure.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.he.joint.R;
import com.he.joint.activity.product.CccZhengshuActivity;
import com.he.joint.adapter.CertificateAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CertificateListTask;
import com.he.joint.bean.CccZhengShuBean;
import com.he.joint.session.AppManager;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.pullablelistview.PullToRefreshLayout;
import com.third.view.pullablelistview.PullableExpandableListView;

import java.util.List;

public class ZhengshuBaseFragment extends Fragment {
    /**
     * Public so subclass setItems can replace or extend the list and onAction can index into it.
     */
    public List<CccZhengShuBean> items;
    public CertificateAdapter adapter;

    public PullableExpandableListView listView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout emptyView;

    public int type;
    /**
     * Page to request. Starts at 1, reset by refresh, raised before a load-more and stepped back
     * if that load-more fails.
     */
    public int page = 1;

    public CertificateListTask request;

    // loadType: 1 first load, 2 pull-to-refresh, 3 load more
    private void loadData(final int loadType){
        request = new CertificateListTask();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                // Status passed to refreshFinish or loadMoreFinish: 0 when the reply succeeds, 5
                // for a resultCode other than 1 or an HTTP status other than 200.
                int i = 0;
                if (request.httpStatus == 200) {

                    if (request.resultCode == 1) {
                        List<CccZhengShuBean> items = (List<CccZhengShuBean>) request.data;
                        // Null data leaves the list and empty view as they were, but the gesture
                        // still finishes with 0.
                        if (items != null) {
                            emptyView.setVisibility(View.GONE);
                            setItems(items);
                        }
                    } else {
                        // The empty view appears only when page 1 fails, so a failed later page
                        // keeps the rows already shown.
                        if (page == 1) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        i = 5;
                    }
                } else {
                    SafeToastUtils.showShortToast(AppManager.getInstance().context,request.statusMessage);
                    i = 5;
                }

                // loadType 1 matches neither branch, so the first load finishes no gesture.
                if (loadType == 2) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshFinish(i);
                    }
                } else if (loadType == 3) {
                    // Undoes the increment from onLoadMore: page 2 falls back to 1, so the next
                    // pull asks for 2 again.
                    if (i != 0) {
                        page--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.loadMoreFinish(i);
                    }
                }
            }
        };
        // page and type are read when the request is sent, and getActivity must be a
        // CccZhengshuActivity for the cast to succeed.
        request.loadCertificateList(page, ((CccZhengshuActivity) getActivity()).companyId, type);
    }

    private void initViews(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (PullableExpandableListView) view.findViewById(R.id.expandListView);
        emptyView = (LinearLayout) view.findViewById(R.id.llEmpty);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout view) {
                // Incremented before the call because loadData reads page when it sends the
                // request.
                page++;
                loadData(3);
            }

            @Override
            public void onRefresh(PullToRefreshLayout view) {
                page = 1;
                loadData(2);
            }
        });
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zhengshu,container,false);

        initViews(view);
        loadData(1);
        return view;
    }

    /**
     * The default only stores the list. The subclasses override it to bind or extend their
     * CertificateAdapter.
     */
    public void setItems(List<CccZhengShuBean> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment's reference to the task once the fragment is destroyed.
        request = null;
    }
}
