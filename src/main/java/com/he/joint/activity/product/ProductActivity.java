package com.he.joint.activity.product;

import android.os.Bundle;

import com.he.joint.R;
import com.he.joint.base.BaseActivity;

/**
 * 找产品: hosts the product directory (view/MainProductView loads it and opens ProductMainActivity
 * for the product tapped).
 */
public class ProductActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The directory and its product taps come from the layout's view; this activity adds only
        // the title.
        setContentView(R.layout.view_main_product);
        setTitle2("找产品");
    }
}
