/*
 * Shows a checklist of material items for one tag and office, lets the user tick items, and sends
 * the ticked item ids to the server. onCreate reads the intent extras and views first, then
 * loadData binds a DetailListAdapter either to a sample list built from resources (tag 371) or to
 * the list returned by DetailedListTask. Tapping an item's link opens a PDF viewer or a web view
 * chosen by file extension. The save button either opens an InputDialog for a new name (status 1),
 * whose positive button calls save, or saves at once under the title extra.
 */
package com.he.joint.activity.product;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.adapter.product.DetailListAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.DetailedListTask;
import com.he.joint.api.SaveDetailedListTask;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.MeternalBean;
import com.he.joint.bean.SaveResuleBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.view.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class MeterielActivity extends BaseActivity implements View.OnClickListener, DetailListAdapter.OnUrlClickListener {
    private ListView meterielList;
    private ImageView backButton;
    private TextView saveButton;
    private MeternalBean meterielBean;
    private TextView addressView;
    /**
     * status 1 makes the save button ask for a name; status 2 only relabels the button; all four
     * ints are also passed to the list and save requests.
     */
    private int officeId, tagId, detailedListId, status;
    private DetailListAdapter adapter;
    public InputDialog dialog;
    private String title;
    /**
     * Non-null only when tagId is 371, and save uses this to choose which list it reads the ticks
     * from.
     */
    private List<MeternalBean.DetailListBean> sampleList;//样表选中的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meteriel_read);
        // initViews must run before loadData, because loadData reads tagId, sampleList and the
        // views that initViews fills in.
        initViews();
        loadData();
    }

    private void loadData() {
        // tag 371 shows the locally built sample list instead of requesting one
        if (371 == tagId) {
            addressView.setVisibility(View.GONE);
            adapter = new DetailListAdapter(MeterielActivity.this, sampleList, 1);
            meterielList.setAdapter(adapter);
            adapter.setOnUrlClickListener(this);
            adapter.notifyDataSetChanged();
        } else {
            DetailedListTask task = new DetailedListTask();
            task.listener = new BaseRequest.OnResultListener() {
                @Override
                public void onRequestDone(BaseRequest request) {
                    if (request.httpStatus == 200) {
                        if (request.resultCode == 1) {
                            meterielBean = (MeternalBean) request.data;
                            // The adapter is built only when none exists yet, so a later response
                            // only triggers a refresh instead of rebinding the list.
                            if (adapter == null) {
                                // A bean of type 1 uses adapter mode 1 and hides the address row;
                                // any other type uses mode 0 and shows office_name.
                                if (meterielBean.type == 1) {
                                    addressView.setVisibility(View.GONE);
                                    adapter = new DetailListAdapter(MeterielActivity.this, meterielBean.detail_list, 1);
                                } else {
                                    adapter = new DetailListAdapter(MeterielActivity.this, meterielBean.detail_list, 0);
                                    addressView.setText(meterielBean.office_name);
                                }
                                meterielList.setAdapter(adapter);
                                adapter.setOnUrlClickListener(MeterielActivity.this);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only a non-200 status shows this toast; a 200 reply whose resultCode is
                        // not 1 leaves the screen unchanged.
                        SafeToastUtils.showShortToast(MeterielActivity.this.getApplication(), "加载失败，稍后再试");
                    }
                }
            };
            task.loadDetailedList(tagId, officeId, status, detailedListId);
        }
    }

    private void initViews() {
        // getExtras() is expected to be non-null here; an int key that is absent reads as 0.
        officeId = getIntent().getExtras().getInt("office_id");
        tagId = getIntent().getExtras().getInt("tag_id");
        status = getIntent().getExtras().getInt("status");
        title = getIntent().getExtras().getString("title");
        detailedListId = getIntent().getExtras().getInt("detailed_list_id");
        backButton = (ImageView) findView(R.id.ivBack);
        saveButton = (TextView) findView(R.id.tv_save);
        addressView = (TextView) findView(R.id.tv_address);
        meterielList = (ListView) findView(R.id.lv_metres);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        if (371 == tagId) {
            sampleList = new ArrayList<>();
            // The two arrays are read by the same index, so shidi_id needs at least as many
            // entries as shidi_title.
            String[] strArray = getResources().getStringArray(R.array.shidi_title);
            final int[] intArray = getResources().getIntArray(R.array.shidi_id);
            for (int i = 0; i < strArray.length; i++) {
                MeternalBean.DetailListBean bean = new MeternalBean.DetailListBean();
                // save collects only items whose is_check is 1, so value 2 counts as not ticked.
                bean.is_check = 2;
                bean.name = strArray[i];
                bean.information_id = intArray[i];
                sampleList.add(bean);
            }
        }
        if (status == 2) {
            saveButton.setText("保存");
        }
    }

    private void save(final String name) {
        SaveDetailedListTask task = new SaveDetailedListTask();
        task.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest request) {
                if (request.httpStatus == 200) {
                    if (request.resultCode == 1) {
                        if (1 == ((SaveResuleBean) request.data).success) {
                            SafeToastUtils.showShortToast(MeterielActivity.this, "保存成功");
                            finish();
                        } else {
                            SafeToastUtils.showShortToast(MeterielActivity.this, "保存失败，稍后再试");
                        }
                    }
                } else {
                    SafeToastUtils.showShortToast(MeterielActivity.this, "保存失败，稍后再试");
                }
            }
        };
        // Neither list exists when tag is not 371 and the list request has not succeeded, so there
        // is nothing to save.
        if (null == sampleList && null == meterielBean) {
            SafeToastUtils.showShortToast(MeterielActivity.this, "保存失败，稍后再试");
            return;
        }
        // Ticked ids are joined with a trailing comma, for example ids 5 and 9 give "5,9,", and
        // then trimmed below to "5,9".
        String checkedId = "";
        if (null == sampleList) {
            // The 1-based counter reads index i - 1, so it covers every element just as a 0-based
            // loop would.
            for (int i = 1; i <= meterielBean.detail_list.size(); i++) {
                if (1 == meterielBean.detail_list.get(i - 1).is_check) {
                    checkedId += (meterielBean.detail_list.get(i - 1).information_id + ",");
                }
            }
        } else {
            for (int i = 0; i < sampleList.size(); i++) {
                if (sampleList.get(i).is_check == 1) {
                    checkedId += (sampleList.get(i).information_id + ",");
                }
            }
        }

        // The length check keeps an empty result as "" when nothing is ticked, and the trim drops
        // only one final comma.
        if (checkedId.length() > 0 && checkedId.lastIndexOf(",") == checkedId.length() - 1) {
            checkedId = checkedId.substring(0, checkedId.lastIndexOf(","));
        }
        // For the sample list meterielBean stays null, so office id 0 is sent.
        task.saveDetailedList(name, checkedId, meterielBean != null ? meterielBean.office_id : 0, status, detailedListId, tagId, "0", null);
    }

    @Override
    public void onUrlClick(View view, int position) {
        // The position indexes meterielBean, so this handler relies on the server list; with tag
        // 371 meterielBean is null and nothing is opened.
        if (meterielBean == null) {
            return;
        }
        AnalyticsTracker.trackEvent(context, "资料准备_样表点击", "" + meterielBean.detail_list.get(position).information_id);
        // Only the first url of the item is opened, so its url list must not be empty.
        String url = meterielBean.detail_list.get(position).url.get(0);
        String name = meterielBean.detail_list.get(position).name;
        Bundle bundle = new Bundle();
        String fileType = FileUtils.getFileExtension(url).toLowerCase();
        // An extension such as "PDF" becomes "pdf" and opens PdfViewActivity; ppt, doc, docx, xls
        // and xlsx go to the web view with their type, and anything else goes there with the item
        // name as title.
        String s = FileUtils.getFileExtension(url).toLowerCase().equals("pdf") ? "pdf" : "web";
        if (s.equals("pdf")) {
            bundle.putString("url", url);
            bundle.putBoolean("isReport", true);
            ActivityNavigator.startActivity(this, PdfViewActivity.class, bundle);//pdf
        } else if (fileType.toLowerCase().equals("ppt") || fileType.toLowerCase().equals("docx") || fileType.toLowerCase().equals("doc")
                || fileType.toLowerCase().equals("xlsx") || fileType.toLowerCase().equals("xls")) {
            bundle.putString("url", url);
            bundle.putString("type", fileType);
            ActivityNavigator.startActivity(this, PublicWebViewActivity.class, bundle);
        } else {
            bundle.putString("title", name);
            bundle.putString("url", url);
            ActivityNavigator.startActivity(this, PublicWebViewActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The dialog is built with this activity as its listener, so its two buttons arrive
            // here; dialog is set only after tv_save was tapped with status 1.
            case R.id.bt_negative: {
                dialog.dismiss();
                break;
            }
            case R.id.bt_positive: {
                String name = dialog.getInputText();
                // An empty name keeps the dialog open so the user can type again.
                if (StringUtils2.isEmpty(name)) {
                    SafeToastUtils.showShortToast(this, "名称不能为空");
                    return;
                }
                AnalyticsTracker.trackEvent(context, "资料准备_新建按钮", "");
                // save only starts the request, so the dialog closes and the activity finishes
                // without waiting for the reply.
                save(name);
                dialog.dismiss();
                finish();
                break;
            }
            case R.id.tv_save:
                // Status 1 asks for a new name; every other status saves under the title extra.
                if (status == 1) {
                    dialog = new InputDialog(this, R.style.Theme_AppCompat_Dialog_Alert, this);
                    dialog.show();
                } else {
                    AnalyticsTracker.trackEvent(context, "资料准备_保存按钮", "");
                    save(title);
                }
                break;
            default:
                break;
        }
    }
}
