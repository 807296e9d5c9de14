/*
 * Shows a full-screen gallery of the image URLs passed in the intent extra "data", opening at the
 * extra "index". On every page change the pager updates the "n/total" counter, currentIndex and
 * the title. The title comes from the matching entry of "image_desc" and falls back to the "title"
 * extra. Tapping an image or the container closes the screen, and the save label opens an action
 * sheet.
 */
package com.he.joint.activity.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;
import com.he.joint.dialog.ActionSheetDialog;
import com.he.joint.utils.CollectionUtils;
import com.he.joint.utils.StringUtils2;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class ViewBigImageActivity extends BaseActivity {
    private TextView titleView;
    private TextView pageIndexView;
    private TextView saveView;
    private RelativeLayout containerView;
    /**
     * Zero-based, but shown one-based in the counter: index 0 among 5 URLs displays "1/5".
     */
    private int currentIndex;
    private String defaultTitle;
    /**
     * May be null or shorter than imageUrls; updateTitle handles both cases by falling back to
     * defaultTitle.
     */
    private List<String> imageDescs;
    private List<String> imageUrls;

    private void initViews() {
        titleView = (TextView)findView(R.id.tvTitle);
        pageIndexView = (TextView)findView(R.id.tvPageIndex);
        containerView = (RelativeLayout)findView(R.id.rlContainer);
        saveView = (TextView)findView(R.id.tvSave);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context);
                actionSheetDialog.init();
                actionSheetDialog.setCancelable(true);
                actionSheetDialog.setCanceledOnTouchOutside(true);
                actionSheetDialog.addItem("\u4fdd\u5b58\u5230\u76f8\u518c", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(int which) {

                    }
                });
                actionSheetDialog.show();
            }
        });
        // imageUrls must be non-null here, because its size is read a few lines below for the
        // counter.
        UrlPagerAdapter adapter = new UrlPagerAdapter(this, imageUrls);
        GalleryViewPager galleryPager = (GalleryViewPager) findViewById(R.id.viewer);
        adapter.onItemClickListener = new UrlPagerAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(){
                finish();
            }

        };
        galleryPager.setAdapter(adapter);
        // The page-change listener is attached only after setCurrentItem, so the first counter
        // text and the first title are set by hand here.
        pageIndexView.setText(currentIndex + 1 + "/" + imageUrls.size());
        galleryPager.setCurrentItem(currentIndex);
        updateTitle();
        galleryPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                pageIndexView.setText(position + 1 + "/" + imageUrls.size());
                currentIndex = position;
                updateTitle();
            }
        });
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        String title = defaultTitle;
        // Example: with two descriptions and currentIndex 3, defaultTitle is used. A blank
        // description also falls back to defaultTitle, and a null defaultTitle ends up as the
        // empty string.
        if (CollectionUtils.isListNotEmpty(imageDescs) && currentIndex < imageDescs.size()) {
            title = imageDescs.get(currentIndex);
            if (StringUtils2.isEmpty(title)) {
                title = defaultTitle;
            }
        }
        if (title == null) title = "";
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_big_image);
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Unchecked casts of the serialized lists. A missing "image_desc" leaves imageDescs
            // null, which updateTitle allows for.
            imageUrls = (List<String>) getIntent().getExtras().getSerializable("data");
            imageDescs = (List<String>) getIntent().getExtras().getSerializable("image_desc");
            defaultTitle = getIntent().getExtras().getString("title", "");
            // A missing "index" opens the first image.
            currentIndex = getIntent().getExtras().getInt("index", 0);

        }
        initViews();

    }
}
