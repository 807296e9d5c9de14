// Stands in for com.third.view.banner.HolderCreator (CBViewHolderCreator of ConvenientBanner).
package com.third.view.banner;

public interface HolderCreator<H> {
    /** createHolder: a new page holder (a CBPageAdapter.Holder). */
    H createHolder();
}
