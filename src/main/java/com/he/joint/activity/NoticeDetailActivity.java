/*
 * Shows one notification, with its title, formatted time and HTML body, fetched by id. onCreate
 * reads the id from the NEWS_ID extra, binds the views and requests the detail only when the id is
 * non-empty. The callback keeps the bean and passes it to showDetail. The body is rendered by an
 * HtmlAdapter inside a ListView.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.adapter.my.HtmlAdapter;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.NoticeDetailRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.NoticeDetailBean;
import com.he.joint.utils.SafeToastUtils;
import com.he.joint.utils.StringUtils2;

/**
 * 通知消息
 */

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays empty when the intent has no extras, which skips the request.
     */
    private String newsId="";
    private TextView titleView2,timeView;
    private ListView contentList;
    private NoticeDetailBean detailBean;
    private HtmlAdapter contentAdapter;

    public NoticeDetailActivity(){
        new Handler();
    }

    private void loadDetail(String id){
        // The dialog is shown for every load and is dismissed first in the callback, whatever the
        // outcome.
        showLoading(context);
        NoticeDetailRequest request=new NoticeDetailRequest();
        request.listener=new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest dataRequest) {
                dismissLoading();
                // HTTP 200 with resultCode 1 counts as success; otherwise the status or result
                // message is shown as a toast and the views keep what they showed.
                if (dataRequest.httpStatus==200){
                    if (dataRequest.resultCode==1){
                        NoticeDetailBean bean= (NoticeDetailBean) dataRequest.data;
                        if (bean!=null){
                            detailBean=bean;
                            showDetail(bean);
                        }
                    }else {
                        SafeToastUtils.showShortToast(context,dataRequest.resultMsg);
                    }
                }else {
                    SafeToastUtils.showShortToast(context,dataRequest.statusMessage);
                }
            }
        };
        request.getNoticeDetail(id);
    }

    private void showDetail(NoticeDetailBean bean) {
        // Each field is set only when non-empty, so an empty title, time or body leaves that view
        // as it was.
        if (StringUtils2.isNotEmpty(bean.notice_info.title)){
            titleView2.setText(bean.notice_info.title);
        }
        if (StringUtils2.isNotEmpty(bean.notice_info.create_at_format)){
            timeView.setText(bean.notice_info.create_at_format);
        }
        if (StringUtils2.isNotEmpty(bean.notice_info.content)){
            // The adapter is created and attached once; later details reuse it and notify it of
            // the new HTML.
            if (contentAdapter==null){
                contentAdapter=new HtmlAdapter(context);
                contentAdapter.setHtml(bean.notice_info.content);
                contentList.setAdapter(contentAdapter);
            }else{
                contentAdapter.setHtml(bean.notice_info.content);
                contentAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {

    }
    public void initViews(){
        titleView2=(TextView)findViewById(R.id.tvTitle);
        timeView=(TextView)findViewById(R.id.tvTimeFormat);
        contentList=(ListView)findView(R.id.listview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        if(getIntent()!=null && getIntent().getExtras()!= null){
            String title= getIntent().getExtras().getString("Top_Title","");
            newsId=getIntent().getExtras().getString("NEWS_ID","");
        }
        setTitle2("消息详情");
        // The views must be found before loadDetail, because its callback writes into them.
        initViews();
        if (StringUtils2.isNotEmpty(newsId)){
            loadDetail(newsId);
        }

    }


}
