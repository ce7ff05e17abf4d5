package com.fenterel.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.NetworkUtils;
import com.fenterel.ui.AppResources;

/**
 * Wraps the subclass content with a progress bar and a reload view, which replace the progress
 * dialog.
 */
public abstract class NetworkReloadFragment<T, U> extends NetworkSyncFragment<T, U> {

	private LinearLayout contentContainer;
	private ProgressBar progressBar;
	private View reloadView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's own root layout attributes are ignored; the Fragment
		// attaches the returned view itself.
		View parent = inflater.inflate(AppResources.LayoutRes.sds_fragment_network_reload, null);
		contentContainer = (LinearLayout) parent.findViewById(AppResources.IdRes.fragment_container);
		progressBar = (ProgressBar) parent.findViewById(AppResources.IdRes.loading_progress_bar);
		reloadView = parent.findViewById(AppResources.IdRes.reload_view_container);
		reloadView.setOnClickListener(new ReloadClickListener(this));

		View content = createContentView(inflater, container, savedInstanceState);
		if (content != null) {
			contentContainer.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		return parent;
	}

	@Override
	public View getView() {
		// Returns the subclass content, not the wrapper. It is null before onCreateView runs, or
		// when createContentView returned null.
		return contentContainer == null ? null : contentContainer.getChildAt(0);
	}

	@Override
	protected final ProgressDialog createProgressDialog() {
		// Returning null means no dialog is ever shown; the progress bar stands in for it.
		return null;
	}

	protected void showReloadView() {
		reloadView.setVisibility(View.VISIBLE);
		hideContent();
	}

	private void hideContent() {
		View contentView = getContentView();
		if (contentView != null) {
			contentView.setVisibility(View.INVISIBLE);
		}
	}

	private void showContent() {
		View cv = getContentView();
		if (cv != null) {
			cv.setVisibility(View.VISIBLE);
		}
	}

	private synchronized void showLoading() {
		hideContent();
		progressBar.setVisibility(View.VISIBLE);
		reloadView.setVisibility(View.INVISIBLE);
	}

	private synchronized void hideLoading() {
		progressBar.setVisibility(View.INVISIBLE);
		showContent();
	}

	@Override
	protected final void startLoading(T... requests) {
		showLoading();
		super.startLoading(requests);
	}

	@Override
	final void onLoadFinished(U u) {
		hideLoading();
		// A null result counts as failure. The toast appears only when offline, and the reload
		// view is not shown here, so subclasses must call showReloadView themselves.
		if (u == null) {
			if (!NetworkUtils.isNetworkConnected(getActivity())) {
				MainThreadUtils.showToast(AppResources.StringRes.sds_base_no_network_message);
			}
		}
		super.onLoadFinished(u);
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void onReloadClicked();

	protected abstract View getContentView();

}
