/*
 * Shows a checklist of material items and saves the ids of the checked ones. For tag 371 the list
 * is built locally from two resource arrays; for other tags it is fetched from the server using
 * the tag, office, status and list ids taken from the intent. Saving with status 1 first asks for
 * a name in an input dialog, otherwise the page title is used, and both paths call saveMaterial.
 * Clicking an item opens its first file in a PDF viewer or a web view, chosen by file extension.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.api.MaterialDetailRequest;
import com.he.joint.api.SaveMaterialRequest;
import com.he.joint.api.ApiResponse;
import com.he.joint.adapter.MeterielAdapter;
import com.he.joint.bean.MeternalBean;
import com.he.joint.bean.SaveResuleBean;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.FileUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.ToastUtils;
import com.he.joint.view.InputDialog;

import java.util.ArrayList;
import java.util.List;

public class MeterielActivity extends BaseActivity implements View.OnClickListener,MeterielAdapter.OnItemClickListener {
    private MeterielAdapter meterielAdapter;
    private ImageView backButton;
    private TextView saveButton,addressView;
    private ListView listView;

    private int tagId;
    private int detailedListId;
    private int officeId;
    /**
     * Created only when saving with status 1. The bt_negative and bt_positive cases use it, and
     * this activity is its click listener.
     */
    public InputDialog saveDialog;
    private int status;
    /**
     * Server detail. It stays null for tag 371, in which case saving sends office id 0.
     */
    private MeternalBean materialBean;
    /**
     * Locally built list, non-null only for tag 371. When it is present, saveMaterial reads it
     * instead of materialBean.
     */
    private List<MeternalBean.DetailListBean> detailList ;
    private String pageTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meteriel_read);
        initArgsAndViews();
        loadDetail();
    }

    private void loadDetail(){
        // For tag 371 the adapter shows the local list in mode 1 with the address hidden, and no
        // request is made.
        if(tagId == 371){
            addressView.setVisibility(View.GONE);
            meterielAdapter = new MeterielAdapter(this, detailList,1);
            listView.setAdapter(meterielAdapter);
            meterielAdapter.setOnItemClickListener(this);
            meterielAdapter.notifyDataSetChanged();
        }else{
            MaterialDetailRequest request = new MaterialDetailRequest();
            request.callback = new ApiResponse.ResponseCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.statusCode == 200) {
                        if (response.resultCode == 1) {
                            materialBean = (MeternalBean) response.data;
                            // The adapter is created only on the first successful response. Its
                            // mode follows the response type: 1 hides the address, and anything
                            // else uses mode 0 and shows the office name.
                            if (meterielAdapter == null ) {
                                if(materialBean.type ==1){
                                    addressView.setVisibility(View.GONE);
                                    meterielAdapter = new MeterielAdapter(MeterielActivity.this, materialBean.detail_list,1);
                                }else{
                                    meterielAdapter = new MeterielAdapter(MeterielActivity.this, materialBean.detail_list,0);
                                    addressView.setText(materialBean.office_name);
                                }

                                listView.setAdapter(meterielAdapter);
                                meterielAdapter.setOnItemClickListener(MeterielActivity.this);
                            }
                            meterielAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only a non-200 status shows the load-failure toast.
                        ToastUtils.show(getApplication(), "加载失败，稍后再试");
                    }
                }
            };

            request.send(tagId,officeId,status,detailedListId);
        }

    }

    private void initArgsAndViews() {
        // Every argument comes from the intent extras, so the extras bundle must be present.
        officeId =getIntent().getExtras().getInt("office_id");
        tagId =getIntent().getExtras().getInt("tag_id");
        status =getIntent().getExtras().getInt("status");
        pageTitle =getIntent().getExtras().getString("title");
        detailedListId =getIntent().getExtras().getInt("detailed_list_id");
        backButton = (ImageView) findView(R.id.ivBack);
        saveButton = (TextView) findView(R.id.tv_save);
        addressView = (TextView) findView(R.id.tv_address);
        listView = (ListView) findView(R.id.lv_metres);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The two resource arrays are read in parallel by index, with the title array setting the
        // count, so the id array must be at least as long. Items start with is_check 2, which
        // saveMaterial does not count as checked.
        if(tagId == 371){
            detailList = new ArrayList<>();
            String[] title = getResources().getStringArray(R.array.shidi_title);
            int [] id = getResources().getIntArray(R.array.shidi_id);
            for(int i=0;i<title.length;i++){
                MeternalBean.DetailListBean detailBean = new MeternalBean.DetailListBean();
                detailBean.is_check =2;
                detailBean.name = title[i];
                detailBean.information_id = id[i];
                detailList.add(detailBean);
            }
        }
        if(status == 2){
            saveButton.setText("保存");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_save:
                // Status 1 asks for a name first. Any other status saves at once under the page
                // title.
                if(status == 1) {
                    saveDialog = new InputDialog(this,R.style.Theme_AppCompat_Dialog_Alert,this);
                    saveDialog.show();
                }else{
                    AnalyticsTracker.trackEvent(context, "资料准备_保存按钮", "");
                    String name = pageTitle;
                    saveMaterial(name);
                }
                break;
            case R.id.bt_negative:
                saveDialog.dismiss();
                break;
            case R.id.bt_positive:
                // The activity closes right after sending, without waiting for the save response.
                String name1 = saveDialog.getInputText();
                if (StringUtils2.isEmpty(name1)) {
                    ToastUtils.show(this, "名称不能为空");
                } else {
                    AnalyticsTracker.trackEvent(context, "资料准备_新建按钮", "");
                    saveMaterial(name1);
                    saveDialog.dismiss();
                    finish();
                }
                break;
        }
    }

    private void saveMaterial(String name){
        SaveMaterialRequest request = new SaveMaterialRequest();
        request.callback = new ApiResponse.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.statusCode == 200) {
                    if (response.resultCode == 1) {
                        SaveResuleBean bean = (SaveResuleBean) response.data;
                        if(1 == bean.success){
                            ToastUtils.show(MeterielActivity.this,"保存成功");
                            finish();
                        }else{
                            ToastUtils.show(MeterielActivity.this,"保存失败，稍后再试");
                        }
                    }
                }else {
                    ToastUtils.show(MeterielActivity.this,"保存失败，稍后再试");
                }
            }
        };

        String detailListIds = "";
        // A null detailList means the server's list is in use, so nothing is saved until
        // materialBean has loaded.
        if(detailList == null && materialBean == null){
            ToastUtils.show(MeterielActivity.this,"保存失败，稍后再试");
            return;
        }
        // Collects the information_id of every item with is_check 1 into a comma-terminated
        // string.
        if(detailList == null){
            for(int i=1;i<= materialBean.detail_list.size();i++ ){
                if(1 == materialBean.detail_list.get(i-1).is_check){
                    detailListIds =  detailListIds + materialBean.detail_list.get(i-1).information_id +",";
                }
            }
        }else{
            for(int i=0;i<detailList.size();i++ ) {
                if (detailList.get(i).is_check == 1) {
                    detailListIds =detailListIds + detailList.get(i).information_id +",";
                }
            }
        }
        // Drops the trailing comma. For example, checked ids 3 and 7 give "3,7," and then "3,7".
        // With nothing checked, an empty string is sent.
        if(detailListIds.length() > 0 && (detailListIds.lastIndexOf(",") == detailListIds.length()-1)){
            detailListIds = detailListIds.substring(0, detailListIds.lastIndexOf(","));
        }
        // The office id is 0 when no server detail has loaded. The other ids come from the intent.
        request.send(name,detailListIds ,materialBean != null ?  materialBean.office_id :0,status,detailedListId,tagId,"0",null);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Reads materialBean, so clicks are ignored until a server detail has loaded, as for the
        // locally built tag 371 list. The first url is used, so it must not be empty.
        if (materialBean == null) {
            return;
        }
        AnalyticsTracker.trackEvent(context, "资料准备_样表点击", materialBean.detail_list.get(position).information_id+"");
        String url = materialBean.detail_list.get(position).url.get(0);
        String title = materialBean.detail_list.get(position).name;
        Bundle bundle = new Bundle();
        // The extension is lowercased, so matching ignores case. pdf goes to the PDF viewer marked
        // as a report, the listed office types go to the web view with their type, and anything
        // else goes to the web view with the item name as title.
        String type = FileUtils.getFileExtension(url).toLowerCase();
        if (FileUtils.getFileExtension(url).toLowerCase().equals("pdf")) {
            bundle.putString("url", url);
            bundle.putBoolean("isReport", true);
            ActivityNavigator.startActivity(this, PdfViewActivity.class, bundle);
        } else if (type.toLowerCase().equals("ppt") || type.toLowerCase().equals("docx") ||
                type.toLowerCase().equals("doc")  || type.toLowerCase().equals("xlsx") || type.toLowerCase().equals("xls")) {
            bundle.putString("url", url);
            bundle.putString("type", type);
            ActivityNavigator.startActivity(this, PublicWebViewActivity.class, bundle);
        } else {
            bundle.putString("title", title);
            bundle.putString("url", url);
            ActivityNavigator.startActivity(this, PublicWebViewActivity.class, bundle);
        }
    }
}
