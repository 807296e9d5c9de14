/*
 * Search entry screen for work listings: the user types a keyword or taps a recent one, and the
 * screen returns it to the caller as result code 2 with the keyword in the "content" extra. Typed
 * keywords are added to keywordSet and the whole set is stored under the preference key
 * workKeyWords, which loadRecentKeywords reads back as tags on the next open. onCreate runs
 * initViews before loadRecentKeywords because the latter writes into recentTagList.
 */
package com.he.joint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.navigation.PrefsUtil;
import com.he.joint.base.BaseActivity;
import com.he.joint.session.UserInfoCache;
import com.he.joint.utils.KeyboardUtils;
import com.he.joint.utils.StringUtils2;
import com.he.joint.utils.AnalyticsTracker;
import com.he.joint.utils.SafeToastUtils;
import com.third.view.tag.TagListView;
import com.third.view.tag.TagView;
import com.third.view.tag.TagItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 工作搜索页
 */

public class WorkSearchActivity extends BaseActivity implements View.OnClickListener{

    private EditText etContent;
    private ImageView ivClean;

    private TextView tvCancel, tvClear;
    private TagListView recentTagList;
    /**
     * In-memory copy of the stored keywords; loadRecentKeywords replaces it, the search action
     * adds to it and the clear button empties it.
     */
    private HashSet<String> keywordSet;
    /**
     * keywordSet starts as an empty set when nothing is stored, so new searches are still saved.
     * HashSet gives no insertion order, so recent tags appear in unspecified order,
     * and repeated keywords collapse into one.
     */
    private void loadRecentKeywords() {
        // Reads the saved set back from preferences under the same key the search action writes.
        keywordSet=(HashSet<String>)PrefsUtil.getObject("workKeyWords","java.util.Set");
        if(keywordSet==null){
            keywordSet=new HashSet<String>();
        }
        // With no saved keywords the tag list is left untouched.
        if(keywordSet!=null && keywordSet.size()>0){
            List<TagItem> tags=new ArrayList<TagItem>();
            Iterator<String> iterator=keywordSet.iterator();
            while (iterator.hasNext()){
                TagItem tag=new TagItem();
                tag.setChecked(false);
                tag.setTitle(iterator.next());
                tags.add(tag);
            }
            recentTagList.setTags(tags);
        }
    }

    private void initViews() {

        recentTagList = (TagListView) findView(R.id.tagRecentlySearch);
        tvCancel = (TextView) findView(R.id.tvCancel);
        tvClear = (TextView) findView(R.id.tvClear);
        ivClean = (ImageView) findView(R.id.ivClean);
        etContent = (EditText) findView(R.id.et_content);

        ivClean.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key is handled; returning false for other actions leaves their
                // default handling in place.
                if(i== EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideKeyboard(context, etContent);
                    String content=etContent.getText().toString().trim();
                    // Emoji are rejected before the emptiness check; either failure keeps the
                    // screen open with a toast.
                    if (StringUtils2.containsEmoji(content)) {
                        SafeToastUtils.showShortToast(WorkSearchActivity.this, "输入内容不能有表情");
                        return false;
                    }
                    if (StringUtils2.isEmpty(content)) {
                        SafeToastUtils.showShortToast(WorkSearchActivity.this, "输入内容不能空");
                        return false;
                    }
                    // The keyword is saved before the result is returned, so it shows among recent
                    // tags next time; a repeated keyword adds nothing to the set.
                    if(keywordSet!=null)
                    {
                        keywordSet.add(etContent.getText().toString().trim());
                        PrefsUtil.putObject("workKeyWords",keywordSet);
                    }
                    Intent intent=new Intent();
                    intent.putExtra("content",etContent.getText().toString().trim());
                    //统计搜索条目
                    AnalyticsTracker.trackEvent(WorkSearchActivity.this,"搜索页面搜索点击",etContent.getText().toString().trim()+"+"+UserInfoCache.getInstance().getUid());

                    // Result code 2 with the keyword in "content" is how the caller receives the
                    // search term; a tag tap below returns the same way.
                    setResult(2,intent);
                    finish();
                    return true;
                }

                return false;
            }
        });
        recentTagList.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView view, TagItem tag) {
                Intent intent=new Intent();
                intent.putExtra("content",tag.getTitle());
                // A tapped tag is already stored, so it is returned without touching keywordSet.
                AnalyticsTracker.trackEvent(WorkSearchActivity.this,"搜索页面历史条目点击",tag.getTitle()+"+"+UserInfoCache.getInstance().getUid());
                setResult(2,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            case R.id.tvCancel:
                AnalyticsTracker.trackEvent(this,"搜索页面返回",UserInfoCache.getInstance().getUid());
                finish();
                break;
            case R.id.ivClean:
                // Only the input is cleared; the saved history stays.
                etContent.setText("");
                break;
            // Clearing removes the stored key, empties the set in place rather than dropping it so
            // later searches are still saved, and removes the tag views.
            case R.id.tvClear:
                AnalyticsTracker.trackEvent(this,"搜索页面清空条目",UserInfoCache.getInstance().getUid());
                PrefsUtil.remove("workKeyWords");
                if (keywordSet != null) {
                    keywordSet.clear();
                }
                recentTagList.removeAllViews();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_search);

        initViews();
        loadRecentKeywords();
    }
}
