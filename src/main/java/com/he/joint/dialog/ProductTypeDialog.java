package com.he.joint.dialog;

import android.content.Context;
import android.graphics.Color;

/**
 * Shows a product's main types as text, under the title the caller sets.
 */
public class ProductTypeDialog extends ActionDialog {

    public ProductTypeDialog(Context context, String types) {
        super(context);
        init();
        // A plain text row with no click. Because it fills itemsLayout, the action button stays
        // hidden.
        itemsLayout.addView(row(types, Color.DKGRAY));
    }
}
