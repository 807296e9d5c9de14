// Stands in for com.third.view.banner.a_2 (obfuscated CBViewHolderCreator of ConvenientBanner).
package com.third.view.banner;

public interface a_2<T> {
    /** createHolder: a new page holder (a CBPageAdapter.a_2 or CBPageAdapter.Holder). */
    T a();
}
