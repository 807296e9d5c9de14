// Stands in for com.third.view.banner.HolderCreator (CBViewHolderCreator of ConvenientBanner, untyped).
package com.third.view.banner;

public interface HolderCreator extends a_2<Object> {
    Object create();

    default Object a() {
        return create();
    }
}
