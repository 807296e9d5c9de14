/*
 * Template base for fragments. onCreateView inflates getLayoutId() once and then calls beforeInit,
 * findViews, setListeners and loadData in that order. It caches the root view, so later view
 * creations return the same view without running setup again. It also owns a lazily created
 * loading dialog that, unlike the activity's, the user cannot cancel.
 */
package com.he.joint.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.he.joint.dialog.LoadingDialog;

public abstract class BaseFragment<T extends BaseFragment> extends Fragment {
	protected View rootView;
	public LoadingDialog loadingDialog;
	public  void dismissLoading(){
		if(null!=loadingDialog&&loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog=null;
		}
	}
	public void showLoadingDialog(Context context){
		if(null==loadingDialog){
			loadingDialog=new LoadingDialog(context);
		}
		if(!loadingDialog.isShowing()){
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a second call rootView is already set, so no hook runs and loadData is not repeated.
		if (rootView == null) {
			rootView = inflater.inflate(getLayoutId(), container, false);
			beforeInit();
			findViews();
			setListeners();
			loadData();
		}
		return rootView;
	}
	
	protected void beforeInit() {
	}

	protected abstract int getLayoutId();

	protected abstract void findViews();

	protected abstract void loadData();

	protected abstract void setListeners();
}
