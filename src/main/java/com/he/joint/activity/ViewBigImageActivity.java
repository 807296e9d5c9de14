/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in the extras, starting at the
 * given index. A GalleryViewPager backed by a UrlPagerAdapter renders the pages, and tapping an
 * image or the outer container closes the screen. currentIndex is shared by the page listener and
 * updateTitle. updateTitle shows the current page's caption when there is one and otherwise the
 * passed title. A one-based "n/total" counter tracks the page, and the save label opens an action
 * sheet with one item.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.dialog.ActionSheetDialog;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ViewBigImageActivity extends BaseActivity {


    /**
     * 保存
     */
    private TextView tvSave;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 页码
     */
    private TextView tvPageIndex;

    /**
     * 外层容器
     */
    private RelativeLayout rlContainer;

    /**
     * 传递的图片URL列表
     */
    private List<String> imageUrls;
    /**
     * Optional captions matched to imageUrls by index. The list may be null, shorter than
     * imageUrls or hold empty entries, and each of those cases falls back to title.
     */
    private List<String> imageDescriptions;

    /**
     * 标题
     */
    private String title;

    /**
     * 当前图片索引
     */
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_view_big_image);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getSerializable returns null for a missing key, and the cast expects the caller to
            // send a List of String.
            imageUrls = (List<String>) getIntent().getExtras().getSerializable("data");
            imageDescriptions = (List<String>) getIntent().getExtras().getSerializable("image_desc");
            title = getIntent().getExtras().getString("title", "");
            // Defaults to the first image when no index is passed.
            currentIndex = getIntent().getExtras().getInt("index", 0);
        }

        initViews();
    }

    private void initViews() {

        tvTitle = (TextView) findViewCompat(R.id.tvTitle);
        tvPageIndex = (TextView) findViewCompat(R.id.tvPageIndex);
        rlContainer = (RelativeLayout) findViewCompat(R.id.rlContainer);
        tvSave = (TextView) findViewCompat(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionSheetDialog(context).init()
                        .setCancelable(true).setCanceledOnTouchOutside(true)
                        .addItem(
                                "保存到相册",
                                ActionSheetDialog.ItemColor.Blue,
                                new ActionSheetDialog.ItemClickListener() {
                                    @Override
                                    public void onItemClick(int which) {

                                    }
                                }).show();
            }
        });

        // The adapter gets the same list the counter uses, so page positions and the total agree.
        UrlPagerAdapter adapter = new UrlPagerAdapter(this, imageUrls);
        GalleryViewPager pager = (GalleryViewPager) findViewById(R.id.viewer);
        // A tap on an image page closes the viewer, just as a tap on rlContainer does.
        adapter.onItemClickListener = new UrlPagerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick() {
                finish();
            }
        };


        pager.setAdapter(adapter);


        // The counter is one-based: index 2 of 5 images reads "3/5".
        tvPageIndex.setText((currentIndex + 1) + "/" + imageUrls.size());
        pager.setCurrentItem(currentIndex);

        updateTitle(); // 初始化时更新描述

        // 监听翻页事件
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvPageIndex.setText((position + 1) + "/" + imageUrls.size());
                currentIndex = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        // Resolution order: a non-empty caption at currentIndex, then title, then an empty string.
        // With captions ["a", ""] and title "T", page 0 shows "a", page 1 shows "T", and page 2
        // also shows "T" because its index is past the list.
        String desc = title; // 默认标题

        // 如果imageDescriptions不为空且索引在范围内，使用对应位置的描述
        if (CollectionUtils.isListNotEmpty(imageDescriptions)
                && currentIndex < imageDescriptions.size()) {
            String currentDesc = imageDescriptions.get(currentIndex);
            if (!StringUtils2.isEmpty(currentDesc)) {
                desc = currentDesc;
            }
        }

        // title is null only when no extras arrived, since getString with a default returns that
        // default for a missing key.
        if (desc == null) {
            desc = "";
        }

        tvTitle.setText(desc);
    }
}
