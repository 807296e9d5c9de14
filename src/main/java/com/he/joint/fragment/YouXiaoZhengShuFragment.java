/*
 * Certificate list of type 1 built on ZhengshuBaseFragment, which fetches the pages and passes
 * them to setItems here. Row actions arrive in onAction: code 1 opens an ActionDialog with six
 * entries, and code 2 opens the row's url in PublicWebViewActivity. A chosen entry comes back
 * through onChoice, which opens CccIdentifactionActivity for the host activity's company with a
 * certificate_id from "1" to "6".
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

public class YouXiaoZhengShuFragment extends ZhengshuBaseFragment implements CertificateAdapter.OnItemActionListener, ActionDialog.ChoiceDialogListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The type must be set before super.onCreateView, because the base immediately calls
        // loadData(1), which sends type with the first request.
        setType(1);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAction(int position, int code) {
        if (code == 1) {
            ActionDialog dialog = new ActionDialog(getContext());
            dialog.init();

            // Six entries are added and onChoice handles positions 1 through 6, so the two must be
            // changed together when entries are added, removed or reordered.
            dialog.addItem("新增分型", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("证书暂停", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("证书注销", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("证书延续", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("缩小范围", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.addItem("证书变更(涉及产品性能)", ActionDialog.DialogItemStyle.F9A9A, this);
            dialog.show();
        } else if (code == 2) {
            Bundle bundle = new Bundle();
            // items is the list kept by setItems, so position indexes the same rows the adapter
            // shows.
            bundle.putString("id", items.get(position).id);
            bundle.putString("url", items.get(position).url);
            bundle.putString("detailType", "1");
            ActivityNavigator.startActivity(getContext(), PublicWebViewActivity.class, bundle);
        }
    }

    @Override
    public void onChoice(int position) {
        Bundle bundle = new Bundle();
        // getActivity is cast to CccZhengshuActivity, so this fragment must be hosted there or the
        // cast throws ClassCastException.
        bundle.putString("company_id", ((CccZhengshuActivity) getActivity()).companyId);
        bundle.putString("type", "2");
        // Only this list adds index 2. The paused and cancelled lists send just company_id, type
        // and certificate_id.
        bundle.putInt("index", 2);
        switch (position) {
            case 1:
                bundle.putString("certificate_id", "1");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 2:
                bundle.putString("certificate_id", "2");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 3:
                bundle.putString("certificate_id", "3");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 4:
                bundle.putString("certificate_id", "4");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 5:
                bundle.putString("certificate_id", "5");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            case 6:
                bundle.putString("certificate_id", "6");
                ActivityNavigator.startActivity(getActivity(), CccIdentifactionActivity.class, bundle);
                break;
            // Any other position, including 0, opens nothing.
            default:
                break;
        }
    }

    @Override
    public void setItems(List<CccZhengShuBean> items) {
        // Page 1 builds a fresh CertificateAdapter with this fragment as its listener, which is
        // how onAction receives row events. Later pages grow the same list in place: 10 rows
        // followed by 10 more gives 20 in one adapter.
        if (page == 1) {
            this.items = items;
            adapter = new CertificateAdapter(getActivity(), this.items, type);
            adapter.setListener(this);
            listView.setAdapter(adapter);

        } else {
            // addAll changes the list passed in on page 1, which the adapter holds.
            // notifyDataSetChanged then redraws it without creating a new adapter.
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
