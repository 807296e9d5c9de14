/*
 * Lists the companies certified for one product, using two requests in turn. loadScreen fetches
 * the screen's product list and looks for the entry whose product_name equals the intent's type
 * extra. loadCompanies then fetches that product's companies by id and puts them into the
 * expandable list. Both callbacks use failed() for the error toasts. If the first request fails or
 * no product matches, the second request is never made and the list stays empty.
 */
package com.he.joint.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.he.joint.R;
import com.he.joint.adapter.product.CompanyListAdapter2;
import com.he.joint.api.BaseRequest;
import com.he.joint.api.CompanyListPageRequest;
import com.he.joint.api.CompanyScreenRequest;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.CompanyListBean;
import com.he.joint.bean.CompanyListsBean;
import com.he.joint.utils.SafeToastUtils;

import java.util.List;

/**
 * 更多厂家 of one product (extra type = product name): the product's id is looked up by name in
 * the screen's product_list, then its companies are listed.
 */
public class CompanylistActivity extends BaseActivity {

    private ExpandableListView listView;
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companylist);
        productName = getIntent().getStringExtra("type");
        setTitle2(productName + "获证厂家");
        listView = (ExpandableListView) findView(R.id.elvCompany);
        loadScreen();
    }

    /**
     * Returns true when the result can't be used. It toasts the HTTP status message on a non-200
     * status, or the server message when resultCode isn't 1. A null data with code 1 also counts
     * as failure, but no toast is shown for it.
     */
    private boolean failed(BaseRequest result) {
        if (result.httpStatus != 200) {
            SafeToastUtils.showShortToast(context, result.statusMessage);
        } else if (result.resultCode != 1) {
            SafeToastUtils.showShortToast(context, result.resultMsg);
        }
        return result.httpStatus != 200 || result.resultCode != 1 || result.data == null;
    }

    private void loadScreen() {
        CompanyScreenRequest request = new CompanyScreenRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                // product_list is checked here because the loop below would throw on null.
                if (failed(result) || ((CompanyListBean) result.data).product_list == null) {
                    return;
                }
                for (CompanyListBean.ProductListBean product : ((CompanyListBean) result.data).product_list) {
                    // The null check on product_name and the equals call on it mean a null
                    // productName extra simply matches nothing.
                    if (product.product_name != null && product.product_name.equals(productName)) {
                        loadCompanies(product.id);
                        // Only the first matching product is loaded; any later duplicates by name
                        // are ignored.
                        return;
                    }
                }
            }
        };
        request.getCompanyScreen("");
    }

    private void loadCompanies(final int productId) {
        CompanyListPageRequest request = new CompanyListPageRequest();
        request.listener = new BaseRequest.OnResultListener() {
            @Override
            public void onRequestDone(BaseRequest result) {
                if (!failed(result)) {
                    listView.setAdapter(new CompanyListAdapter2(context, (List<CompanyListsBean>) result.data, productId));
                }
            }
        };
        request.getCompanyList(productId, 0, 0, 1);
    }
}
