// Stands in for com.third.view.banner.ConvenientBanner (ViewPager banner with page dots that turns pages by itself).
package com.third.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class ConvenientBanner extends RelativeLayout {
    public enum Transformer { DepthPageTransformer }

    private final ViewPager pager;
    private final LinearLayout dots;
    private int[] dotRes;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int n = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (n > 0) pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /** setPages: one page per item, each made and filled by a holder from the creator. */
    public ConvenientBanner setPages(HolderCreator<?> creator, List<?> data) {
        pager.setAdapter(new CBPageAdapter<Object>(creator, data));
        return setPageIndicator(dotRes);
    }

    /** setPageIndicator: dot drawables {unselected, selected}, one dot per page. */
    public ConvenientBanner setPageIndicator(int[] res) {
        dotRes = res;
        dots.removeAllViews();
        int n = pager.getAdapter() == null || res == null ? 0 : pager.getAdapter().getCount();
        for (int p = 0; p < n; p++) dots.addView(new ImageView(getContext()));
        showDot(pager.getCurrentItem());
        return this;
    }

    private void showDot(int position) {
        for (int p = 0; p < dots.getChildCount(); p++) {
            ((ImageView) dots.getChildAt(p)).setImageResource(dotRes[p == position ? 1 : 0]);
        }
    }

    /** setPageTransformer: the depth effect (the only one callers pick). */
    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // The argument is ignored and the depth effect is always set. The library applies
        // whichever transformer the value names, which comes to the same here because depth is the
        // only value.
        pager.setPageTransformer(true, ConvenientBanner::depth);
        return this;
    }

    private static void depth(View v, float pos) {
        boolean leaving = pos > 0 && pos <= 1;
        float scale = leaving ? 1 - 0.25f * pos : 1;
        v.setAlpha(pos < -1 || pos > 1 ? 0 : leaving ? 1 - pos : 1);
        v.setTranslationX(leaving ? v.getWidth() * -pos : 0);
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    /** startTurning: next page every interval ms, back to the first after the last. */
    public ConvenientBanner startTurning(long interval) {
        // Unlike the library, which stops turning while the banner is touched and starts again on
        // release, this banner keeps turning through touches.
        this.interval = interval;
        removeCallbacks(turn);
        postDelayed(turn, interval);
        return this;
    }
}
