/*
 * View holder that caches the single text view of a grid cell.
 */
package com.he.joint.adapter.product;

import android.widget.TextView;

class GridItemHolder {
    TextView nameView;
}
