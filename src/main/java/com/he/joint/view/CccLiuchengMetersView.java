/*
 * A LinearLayout that shows needed materials in a three-column grid, opens each material by its
 * URL, and saves the whole list under a name the user types. After inflation, onFinishInflate
 * wires the grid and save button, and setData later attaches an adapter that reports taps to
 * onItemClick. Tapping save opens an InputDialog built with this view as its listener. onClick
 * also handles the bt_positive and bt_negative ids, so confirming gathers every material id and
 * sends it to saveMaterials.
 */
package com.he.joint.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.CccCailiaoDetailActivity;
import com.he.joint.activity.product.PdfViewActivity;
import com.he.joint.adapter.my.MyCccMeterApdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.SaveDetailedListTask;
import com.he.joint.bean.CccLiuchegnBean;
import com.he.joint.bean.SaveResuleBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CccLiuchengMetersView extends LinearLayout implements View.OnClickListener,
        MyCccMeterApdapter.OnItemClickListener {
    /**
     * Kept so the handlers can show toasts and start activities; onClick casts it to Activity, so
     * the view must be inflated in an Activity.
     */
    public Context context;
    RecyclerView recyclerView;
    /**
     * Empty until setData replaces it with the caller's list, which the adapter then shares.
     */
    List<CccLiuchegnBean.NeedMaterialBean> materials;
    TextView saveTextView;
    /**
     * Created on each save tap; the positive and negative cases read this same instance.
     */
    private InputDialog nameDialog;

    public CccLiuchengMetersView(Context context) {
        super(context);
        this.context = context;
    }

    public CccLiuchengMetersView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CccLiuchengMetersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Only runs after inflation, so setData must not be called before onFinishInflate.
     */
    private void initViews() {
        materials = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_meters);
        saveTextView = (TextView) findViewById(R.id.tv_save);
        saveTextView.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * The reply is checked at three levels: HTTP 200, then resultCode 1, then the success flag 1.
     * HTTP 200 with any other resultCode shows no toast at all.
     */
    private void saveMaterials(String name, String ids) {
        SaveDetailedListTask task = new SaveDetailedListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        SaveResuleBean resuleBean = (SaveResuleBean) request.data;
                        int success = resuleBean.success;
                        if (1 == success) {
                            SafeToastUtils.showShortToast(context, "保存成功");
                        } else {
                            SafeToastUtils.showShortToast(context, "保存失败，稍后再试");
                        }

                    }
                } else {
                    SafeToastUtils.showShortToast(context, "保存失败，稍后再试");
                }
            }
        };
        // Only the name and the id string vary between calls; the other arguments are fixed.
        task.saveDetailedList(name, null, 0, 1, 0, 0, "1", ids);
    }

    @Override
    public void onItemClick(int i) {
        AnalyticsTracker.trackEvent(context, "3C", materials.get(i).title);
        String tableurl = materials.get(i).tableurl;
        // With no dot, index is -1 and suffix becomes the whole URL, so it falls through to the
        // last branch.
        int index = tableurl.lastIndexOf(".");
        String suffix = tableurl.substring(index + 1);
        // Tested before the suffix, so a mailto link goes to the email chooser whatever its
        // ending.
        if (tableurl.contains("mailto:")) {
            Uri uri = Uri.parse(tableurl);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(Intent.createChooser(intent, "请选择邮件"));
        } else if (suffix.toLowerCase().equals("pdf")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", tableurl);
            bundle.putBoolean("isReport", true);
            ActivityNavigator.startActivity(context, PdfViewActivity.class, bundle);
        } else if (suffix.toLowerCase().equals("ppt") || suffix.toLowerCase().equals("docx") || suffix.toLowerCase().equals("doc") || suffix.toLowerCase().equals("xlsx") || suffix.toLowerCase().equals("xls")) {
            // Office documents are shown in the web view with their type
            Bundle bundle = new Bundle();
            bundle.putString("url", tableurl);
            bundle.putString("type", suffix);
            ActivityNavigator.startActivity(context, PublicWebViewActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", tableurl);
            ActivityNavigator.startActivity(context, CccCailiaoDetailActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // The dialog gets this view as its listener, so its buttons arrive back in this
                // same switch.
                nameDialog = new InputDialog((Activity) context, R.style.Theme_AppCompat_Dialog_Alert, this);
                nameDialog.show();
                break;
            case R.id.bt_positive:
                String name = nameDialog.getInputText();
                // On an empty name the method returns without dismissing, so the dialog stays open
                // for another try.
                if (StringUtils2.isEmpty(name)) {
                    SafeToastUtils.showShortToast(context, "名称不能为空");
                    return;
                }
                AnalyticsTracker.trackEvent(context, "资料准备_新建按钮", "");
                // Comma-separated ids of all materials
                String ids = "";
                // Builds the list without a trailing comma: ids 3, 7 and 9 give "3,7,9".
                for (int i = 0; i < materials.size(); i++) {
                    if (i == materials.size() - 1) {
                        ids = ids + materials.get(i).id;
                    } else {
                        ids = ids + materials.get(i).id + ",";
                    }
                }
                // Only an empty material list leaves ids as "", so nothing is sent and the dialog
                // closes.
                if ("".equals(ids)) {
                    SafeToastUtils.showShortToast(context, "暂无内容可保存");
                    nameDialog.dismiss();
                    return;
                }
                AnalyticsTracker.trackEvent(context, "3C", "保存至我的清单点击");
                saveMaterials(name, ids);
                // Dismissed right after the request starts; the result shows later as a toast.
                nameDialog.dismiss();
                break;
            case R.id.bt_negative:
                nameDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where the child views and listener wiring are not needed.
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * Each call builds a new adapter over the given list and registers this view for item taps.
     */
    public void setData(List<CccLiuchegnBean.NeedMaterialBean> materials) {
        this.materials = materials;
        MyCccMeterApdapter apdapter = new MyCccMeterApdapter(context, this.materials);
        apdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(apdapter);
    }
}
