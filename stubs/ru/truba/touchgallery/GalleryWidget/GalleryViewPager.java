// Stand-in for TouchGallery's GalleryViewPager: a ViewPager of full-screen pictures.
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * No zoom-aware touch handling, unlike TouchGallery's.
 */
public class GalleryViewPager extends ViewPager {
    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
