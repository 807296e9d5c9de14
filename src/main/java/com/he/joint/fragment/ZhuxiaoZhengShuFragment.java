/*
 * Certificate list of type 5 built on ZhengshuBaseFragment. Row code 2 opens a titled ActionDialog
 * whose action button starts CccIdentifactionActivity with certificate_id "9" for the host
 * activity's company. Code 1 and onChoice do nothing, and setItems pages the same way as the other
 * certificate lists.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.activity.product.CccIdentifactionActivity;
import com.he.joint.activity.product.CccZhengshuActivity;
import com.he.joint.adapter.CertificateAdapter;
import com.he.joint.bean.CccZhengShuBean;
import com.he.joint.dialog.ActionDialog;
import com.he.joint.navigation.ActivityNavigator;

import java.util.List;

public class ZhuxiaoZhengShuFragment extends ZhengshuBaseFragment implements CertificateAdapter.OnItemActionListener, ActionDialog.ChoiceDialogListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView, because the base sends its first request with this type
        // during that call.
        setType(5);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAction(int position, int code) {
        if (code == 1) {

        } else if (code == 2) {
            ActionDialog dialog = new ActionDialog(getContext());
            dialog.init();
            dialog.setTitle("重新认证");
            // This dialog uses its action button instead of addItem entries, so onChoice never
            // fires. companyId is read from the host when the button is clicked, not when the
            // dialog opens.
            dialog.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", ((CccZhengshuActivity) getActivity()).companyId);
                    bundle.putString("type", "2");
                    bundle.putString("certificate_id", "9");
                    ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onChoice(int position) {

    }

    @Override
    public void setItems(List<CccZhengShuBean> items) {
        // Page 1 swaps in a new adapter listening to this fragment, and later pages append to the
        // held list and notify.
        if (page == 1) {
            this.items = items;
            adapter = new CertificateAdapter(getActivity(), this.items, type);
            adapter.setListener(this);
            listView.setAdapter(adapter);

        } else {
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
