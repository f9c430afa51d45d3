/*
 * Base fragment that inflates the subclass's layout, binds ButterKnife to it and registers with
 * CallbackManager before calling initView. It unregisters when its view is destroyed.
 */
package com.belrivan.library.xqopenlibrary.bases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belrivan.library.xqopenlibrary.managers.CallbackManager;

/**
 * <pre>
 *     desc   : fragment基类
 * </pre>
 */
public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	protected Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getContext();
		mActivity = getActivity();
		// A layout id of 0 skips inflation, binding, registration and initView, and returns the
		// default view.
		if (sendFragmentContentViewId() != 0) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container.
			View view = inflater.inflate(sendFragmentContentViewId(), container, false);
			ButterKnife.bind(this, view);
			// Optional hook that runs after binding and before initView.
			initDataBindingView(view);
			CallbackManager.register(this);
			initView();
			return view;
		} else {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	protected abstract int sendFragmentContentViewId();

	protected void initDataBindingView(View view) {
	}

	protected abstract void initView();

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration done in onCreateView.
		CallbackManager.unregister(this);
	}

	protected void finishActivity() {
		// mActivity is set in onCreateView, so this does nothing before the view is created.
		if (mActivity != null) {
			mActivity.finish();
		}
	}
}
