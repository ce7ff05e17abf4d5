package com.fenterel.nen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.lotuscard.LotusCardIntent;
import cc.lotuscard.LotusCardManager;

import com.fenterel.card.CardManager;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.view.QueryResultCustomView;
import com.fenterel.nen.payment.PayStateHolder;
import com.fenterel.nen.view.QueryCardView;
import com.fenterel.nen.view.QueryResultView;
import com.fenterel.nen.view.TitleView;

/**
 * Reads cards through LotusCardManager. Each detection is passed to CardManager.readCard, and
 * QueryCardListener shows results and rearms detection.
 */
public class QueryFragment extends Fragment implements LotusCardManager.OnCardDetectListener {
    QueryCardView cardView;
    QueryResultView resultView;
    private View rootView;
    private ViewGroup queryContainer;
    private TitleView titleView;
    private int titleVisibility = View.VISIBLE;

    @Override
    public void onCardDetect(LotusCardIntent intent) {
        CardManager.getInstance().readCard(getActivity(), intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(NenResources.Layout.sds_fragment_query, null);
        titleView = (TitleView) rootView.findViewById(NenResources.Id.title_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so rootView must already be
        // inflated.
        queryContainer = (ViewGroup) rootView.findViewById(NenResources.Id.query_view_container);
        cardView = (QueryCardView) queryContainer.findViewById(NenResources.Id.guide_view);
        cardView.setOnQueryCardListener(new QueryCardListener(this));
        resultView = (QueryResultView) rootView.findViewById(NenResources.Id.result_view);
        // The provider is one-shot: it is read once and then cleared in PayStateHolder, so a later
        // query screen does not reuse it.
        QueryResultProvider queryResultProvider = PayStateHolder.getInstance().getQueryListener();
        if (queryResultProvider != null) {
            QueryResultCustomView queryResultCustomView = queryResultProvider.getResultCustomView();
            if (queryResultCustomView != null) {
                resultView.setCustomView(queryResultCustomView);
            }
            // 用完这次对象后，就置空。
            PayStateHolder.getInstance().setQueryListener(null);
        }
        titleView.setBackButtonOnClickListener(new QueryBackClickListener(this));
        titleView.setVisibility(titleVisibility);
        // The reader manager is created here with this fragment as the detect listener, and it is
        // torn down in onDestroy.
        LotusCardManager.getInstance().onCreate();
        LotusCardManager.getInstance().startCardDetect(this, true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detection is stopped before the manager itself is destroyed.
        LotusCardManager.getInstance().stopCardDetect();
        LotusCardManager.getInstance().onDestroy();
    }

    /**
     * @return 是否有处理结果
     */
    public boolean hasResult() {
        // A result counts as shown only while resultView is VISIBLE. After showCardView sets it
        // INVISIBLE, back finishes the activity.
        return resultView != null && resultView.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示卡信息
     */
    public void showCardResult(CardInfo cardInfo) {
        cardView.clearAnimation();
        queryContainer.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        resultView.showCardInfo(cardInfo);
    }

    /**
     * 显示读卡视图, 并重启动画
     */
    public void showCardView() {
        // INVISIBLE rather than GONE keeps resultView's layout space, and hasResult then returns
        // false.
        resultView.setVisibility(View.INVISIBLE);
        queryContainer.setVisibility(View.VISIBLE);
        cardView.restartAnimation();
    }

    /**
     * 查询框的数据提供
     */
    public interface QueryResultProvider {
        QueryResultCustomView getResultCustomView();
    }
}
