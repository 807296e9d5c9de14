/*
 * Lists revocation certificates using the shared certificate-list fragment, setting type 4 before
 * the base view is created. Page 1 builds a new CertificateAdapter, registers this fragment for
 * row actions and installs it, while later pages append rows and refresh it. Row action 2 opens
 * the certificate in PublicWebViewActivity, action 1 does nothing, and dialog choices are ignored.
 */
package com.he.joint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.activity.PublicWebViewActivity;
import com.he.joint.adapter.CertificateAdapter;
import com.he.joint.navigation.ActivityNavigator;
import com.he.joint.bean.CccZhengShuBean;
import com.he.joint.dialog.ActionDialog;

import java.util.List;

/**
 * @desc 撤销书
 */

public class ChexiaoShuFragment extends ZhengshuBaseFragment implements CertificateAdapter.OnItemActionListener, ActionDialog.ChoiceDialogListener {

	@Override
	public void onAction(int position, int action) {
		switch (action) {
			case 1:

				break;
			case 2:
				// Passes the row's id and url, with detailType fixed to "1".
				Bundle bundle = new Bundle();
				bundle.putString("id", items.get(position).id);
				bundle.putString("url", items.get(position).url);
				bundle.putString("detailType", "1");
				ActivityNavigator.startActivity(getContext(), PublicWebViewActivity.class, bundle);
				break;
		}
	}

	@Override
	public void setItems(List<CccZhengShuBean> list) {
		// A new adapter on page 1 drops any earlier rows. Later pages reuse the adapter and depend
		// on items already being set by an earlier page 1.
		if (page == 1) {
			items = list;
			adapter = new CertificateAdapter(getActivity(), items, type);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		} else {
			items.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Set before calling super so the type is in place when the base builds the view; it is
		// also what setItems passes to the adapter.
		setType(4);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onChoice(int flag) {
	}
}
