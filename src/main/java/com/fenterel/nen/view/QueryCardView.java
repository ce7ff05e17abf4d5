package com.fenterel.nen.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.card.CardManager;
import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.util.ResourceHelper;

/**
 * Card reading guide. It receives CardManager events only while its window is visible.
 */
public class QueryCardView extends FrameLayout implements CardManager.CardListener {

    private ImageView tipsCardView;
    private ImageView tipsPhoneView;
    ImageView tipsSuccessView;
    private TextView tipsTextView;

    /**
     * Must be set before card events arrive. It is called without a null check.
     */
    QueryCardListener listener;

    int animationStep = 0;

    private FlimsyLiesDialog loadingDialog;
    private String tips;

    public QueryCardView(Context context) {
        this(context, null);
        // Built in code, so onFinishInflate is never called by an inflater and must be called
        // directly.
        onFinishInflate();
    }

    public void setOnQueryCardListener(QueryCardListener listener) {
        this.listener = listener;
    }

    public QueryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads tips before inflating, so onFinishInflate can put it into tipsTextView.
        TypedArray arr = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("QueryCardView"));
        tips = arr.getString(ResourceHelper.getStyleableInt("QueryCardView_tips"));
        arr.recycle();

        // Children are attached here, so they exist by the time onFinishInflate runs.
        LayoutInflater.from(context).inflate(NenResources.Layout.sds_query_card_view, this, true);
    }

    @Override
    public void onReadStart() {
        //show querying dialog
        showQueryingDialog();
        listener.onCancel();
    }

    @Override
    public void onCardRead(CardInfo cardInfo) {
        // A null cardInfo counts as a failed read.
        finishLoading(cardInfo != null, new QueryCardCallback(this, cardInfo));
    }

    @Override
    public void onError(String msg) {
        showQueryFailed(msg);
        listener.onError(msg);
    }

    public interface QueryCardListener {
        void onResult(CardInfo cardInfo);

        void onCancel();

        void onError(String errorMsg);
    }

    /**
     * 供外部重置启动动画使用
     */
    public void restartAnimation() {
        resetAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsCardView = (ImageView) findViewById(NenResources.Id.tips_card);
        tipsPhoneView = (ImageView) findViewById(NenResources.Id.tips_phone);
        tipsSuccessView = (ImageView) findViewById(NenResources.Id.tips_success);
        tipsTextView = (TextView) findViewById(NenResources.Id.tips_text);
        tipsTextView.setText(tips);
        resetAnimation();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Registered only while visible and removed otherwise, so the CardManager singleton does
        // not keep this view after it is hidden.
        if ( visibility == VISIBLE) {
            CardManager.getInstance().addListener(this);
        }
        else {
            CardManager.getInstance().removeListener(this);
        }
    }

    private void showQueryingDialog() {
        // The dialog needs an Activity. With any other context no dialog is shown and
        // loadingDialog stays null.
        if (getContext() instanceof Activity) {
            loadingDialog = new FlimsyLiesDialog.Builder((Activity) getContext())
                    .setText(NenResources.String.sds_querying_tips)
                    .setLoadingText(NenResources.String.sds_querying_loading)
                    .build();
            loadingDialog.show();
        }
    }

    private void showQueryFailed(String errorMsg) {
        if (getContext() instanceof Activity) {
            // Only updates a dialog that is already open. Without one, the failure is only passed
            // to the listener.
            if ( loadingDialog != null) {
                loadingDialog.setMessage(getContext().getString(NenResources.String.sds_querying_failed));
                loadingDialog.setLoadingText(errorMsg);
                loadingDialog.setLoadingResult(false);
                loadingDialog.setOnConfirmListener(null);
            }
        }
    }

    private void finishLoading(boolean isSuccess, FlimsyLiesDialog.DismissCallback callback) {
        if (loadingDialog != null) {
            loadingDialog.finishLoading(isSuccess, callback);
        } else {
            callback.onDismiss();
        }
    }

    private void resetAnimation() {
        // Resets the step before replaying, so QueryCardAnimationListener starts from the first
        // step.
        animationStep = 0;
        playCardAnimation();
    }

    final void playCardAnimation() {
        tipsCardView.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), NenResources.Anim.sds_guide_card);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new QueryCardAnimationListener(this));
        tipsCardView.startAnimation(animation);
    }
}
