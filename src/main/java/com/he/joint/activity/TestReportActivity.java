/*
 * Collects a product name and a company name for a report search and passes both to the search
 * screen. Two text watchers keep each field's clear icon and underline colour in step with whether
 * the field holds text. The clear icons only empty their field and leave the rest to the watchers.
 * The search button builds a bundle from both fields and starts the search screen, or shows a
 * toast when both fields are empty.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.he.joint.R;
import com.he.joint.activity.home.SearchActivity;
import com.he.joint.base.BaseActivity;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.utils.SafeToastUtils;

public class TestReportActivity extends BaseActivity {


    private EditText productInput;
    private EditText companyInput;

    private ImageView clearProductButton;
    private ImageView clearCompanyButton;

    private TextView searchButton;

    private View productLine;
    private View companyLine;

    /**
     * Every findView lookup reads the layout that onCreate inflates before calling this. The
     * listeners below use the fields filled here, so the lookups come first.
     */
    private void initViews() {
        productInput = findView(R.id.etProductName);
        companyInput = findView(R.id.etCompanyName);
        clearProductButton = findView(R.id.ivDeleteProduct);
        clearCompanyButton = findView(R.id.ivDeleteCompany);
        searchButton = findView(R.id.tvSearch);
        productLine = findView(R.id.lineProduct);
        companyLine = findView(R.id.lineCompany);
        clearProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the Editable fires the watcher below with an empty sequence, which
                // hides this icon and resets the underline colour, so no other view needs updating
                // here.
                productInput.getText().clear();
            }
        });
        clearCompanyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                companyInput.getText().clear();
            }
        });

        productInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear icon and highlights the underline. Going back
                // to zero length hides the icon and restores the divider colour.
                if (s.length()>0){
                    clearProductButton.setVisibility(View.VISIBLE);
                    productLine.setBackgroundColor(getResources().getColor(R.color.orange_red));
                }else {
                    clearProductButton.setVisibility(View.GONE);
                    productLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        companyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule as the product field, applied to the company field, its clear icon
                // and its own underline.
                if (s.length()>0){
                    clearCompanyButton.setVisibility(View.VISIBLE);
                    companyLine.setBackgroundColor(getResources().getColor(R.color.orange_red));
                }else {
                    clearCompanyButton.setVisibility(View.GONE);
                    companyLine.setBackgroundColor(getResources().getColor(R.color.splite_line));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text in either field is enough. When both are empty, the toast below is shown
                // instead of a search.
                if (productInput.getText().length() > 0 || companyInput.getText().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Search_Type", "3");
                    bundle.putString("Report_Title", productInput.getText().toString());
                    bundle.putString("Report_Company_Name", companyInput.getText().toString());
                    // The two values are always joined with one space, even when one is empty. For
                    // example, product "pump" with an empty company gives the key "pump " with a
                    // trailing space.
                    bundle.putString("Search_Key", productInput.getText().toString() + " " + companyInput.getText().toString());

                    ActivityNavigator.startActivity(context, SearchActivity.class, bundle);

                } else {
                    SafeToastUtils.showShortToast(context, "请输入搜索内容");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so that the lookups there find their views.
        setContentView(R.layout.activity_test_report);
        setTitle2("检测报告");
        initViews();
    }
}
