package com.fenterel.leorio.activity;

import com.fenterel.leorio.view.SdsQueryResultView;
import com.fenterel.nen.api.view.QueryResultCustomView;
import com.fenterel.nen.fragment.QueryFragment;

class QueryResultViewFactory implements QueryFragment.QueryResultProvider {
	final LeorioActivity activity;

	QueryResultViewFactory(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public QueryResultCustomView getResultCustomView() {
		return new SdsQueryResultView(activity);
	}
}
