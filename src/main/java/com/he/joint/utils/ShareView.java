/*
 * Offscreen card showing an expert's avatar, name, level badge, star rating, description and skill
 * tags, rendered to a bitmap for sharing. The caller registers a listener with setComplete, fills
 * the card with setPersonData, and waits for complete(), since the avatar arrives asynchronously
 * through Glide. captureBitmap then lays the card out at a fixed size and draws it; the bitmap can
 * be written to the cache as JPEG, which recycles it, or inserted into the system gallery.
 */
package com.he.joint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.he.joint.R;
import com.he.joint.bean.response.ExpertDetailBean;
import com.he.joint.view.RoundImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ShareView extends FrameLayout {
    private Context context;
    private RoundImageView headView;
    private TextView titleView;
    private TextView levelView;
    private RatingBar ratingBar;
    private ImageView markView;
    private TextView nameView;
    private TextView skillView;
    /**
     * Called after the avatar image is set; null means no notification.
     */
    private ShareCompleteListener completeListener;

    /**
     * Only this constructor stores the context and inflates the layout; the two below leave
     * context and every child view null.
     */
    public ShareView(Context context) {
        super(context);
        this.context = context;
        initViews();

    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.share_view_layout, this);
        headView = view.findViewById(R.id.ivHead);
        nameView = view.findViewById(R.id.tvName);
        markView = view.findViewById(R.id.img_mark);
        levelView = view.findViewById(R.id.tv_mark);
        ratingBar = view.findViewById(R.id.rating_bar);
        titleView = view.findViewById(R.id.tvTitle);
        skillView = view.findViewById(R.id.tv_skill);
    }

    /**
     * Forces an exact 720x1280 measure and layout without attaching the view to a window, then
     * draws it; the ARGB_8888 result takes 720 * 1280 * 4 = 3,686,400 bytes.
     */
    public Bitmap captureBitmap() {
        int width = 720;
        int height = 1280;
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measure(widthSpec, heightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    public String saveBitmapToCache(Bitmap bmp) {
        String end = ".jpeg";
        // The JPEG is encoded fully into memory at quality 100 before the file is touched, then
        // copied to disk in 100 KB chunks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Named by the current millisecond, so two saves in the same millisecond write the same
        // file.
        File file = new File(context.getCacheDir() + "/" + System.currentTimeMillis() + end);
        Log.d("loadBitmap", file.getPath());
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        FileOutputStream fos;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            int len = 0;
            byte[] buf = new byte[1024 * 100];
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap is recycled even if writing failed, so the caller must not draw it again; the
        // path is returned either way.
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return file.getAbsolutePath();
    }

    public void saveToGallery(Bitmap bmp) {
        // MediaStore creates the gallery entry with no title or description; its returned Uri is
        // discarded.
        MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bmp, null, null);
    }

    public interface ShareCompleteListener {
        void complete();
    }

    public void setComplete(ShareCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setPersonData(ExpertDetailBean detailBean) {
        // Glide delivers onResourceReady on the main thread, possibly after this method returns,
        // so complete() is the only signal that the avatar is in place.
        Glide.with(context).load(detailBean.getPersonal_cover()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                headView.setImageDrawable(resource);
                if (completeListener != null) {
                    completeListener.complete();
                }
            }
        });
        levelView.setText(detailBean.getLevel_name());
        // Each listed level name selects its own badge drawable; any other name leaves the badge
        // image unchanged.
        switch (detailBean.getLevel_name()) {
            case "小白":
                markView.setImageResource(R.drawable.j03x);
                break;
            case "入门":
                markView.setImageResource(R.drawable.j13x);
                break;
            case "初级工":
                markView.setImageResource(R.drawable.j23x);
                break;
            case "中级工":
                markView.setImageResource(R.drawable.j33x);
                break;
            case "高级工":
                markView.setImageResource(R.drawable.j43x);
                break;
            case "助理工程师":
                markView.setImageResource(R.drawable.j53x);
                break;
            case "工程师":
                markView.setImageResource(R.drawable.j63x);
                break;
            case "高级工程师":
                markView.setImageResource(R.drawable.j73x);
                break;
            case "总工程师":
                markView.setImageResource(R.drawable.j83x);
                break;
        }
        nameView.setText(detailBean.getUsername());
        ratingBar.setRating(Float.valueOf(detailBean.getPersonal_star()));
        titleView.setText(detailBean.getDescribe());
        // Tag titles are joined by a full-width comma with none after the last, so titles A, B, C
        // give "A，B，C"; an empty list shows a fixed placeholder text.
        if (detailBean.getExpert_tag_list().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < detailBean.getExpert_tag_list().size(); i++) {
                ExpertDetailBean.TagListBean bean = detailBean.getExpert_tag_list().get(i);
                builder.append(bean.getTitle());
                if (i != detailBean.getExpert_tag_list().size() - 1) {
                    builder.append("，");
                }
            }
            skillView.setText(builder.toString());
        } else {
            skillView.setText("暂无");
        }
        // Requests a redraw for an on-screen card; capturing still goes through captureBitmap's
        // own draw.
        invalidate();
    }
}
