/*
 * Certificate list of type 3 built on ZhengshuBaseFragment, paging through setItems the same way
 * as the other certificate lists. Row code 1 offers a two-entry ActionDialog whose choices open
 * CccIdentifactionActivity with certificate_id "7" or "8". Code 2 opens the row's url in
 * PublicWebViewActivity with detailType "1".
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.activity.product.CccIdentifactionActivity;
import com.he.joint.activity.product.CccZhengshuActivity;
import com.he.joint.adapter.CertificateAdapter;
import com.he.joint.bean.CccZhengShuBean;
import com.he.joint.dialog.ActionDialog;
import com.he.joint.navigation.ActivityNavigator;

import java.util.List;

public class ZantingZhengShuFragment extends ZhengshuBaseFragment implements CertificateAdapter.OnItemActionListener, ActionDialog.ChoiceDialogListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView, because the base sends its first request with this type
        // during that call.
        setType(3);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAction(int position, int code) {
        if (code == 1) {
            ActionDialog dialog = new ActionDialog(getContext());
            dialog.init();
            // Two entries, matching positions 1 and 2 in onChoice.
            dialog.addItem("证书延续", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("申请恢复", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.show();
        } else if (code == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("id", items.get(position).id);
            bundle.putString("url", items.get(position).url);
            bundle.putString("detailType", "1");
            ActivityNavigator.startActivity(getContext(), PublicWebViewActivity.class, bundle);
        }
    }

    @Override
    public void onChoice(int position) {
        Bundle bundle = new Bundle();
        // Requires a CccZhengshuActivity host. Positions other than 1 and 2 fall through without
        // starting anything.
        bundle.putString("company_id", ((CccZhengshuActivity) getActivity()).companyId);
        bundle.putString("type", "2");
        switch (position) {
            case 1:
                bundle.putString("certificate_id", "7");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 2:
                bundle.putString("certificate_id", "8");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            default:
                break;
        }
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
