package com.fenterel.nen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;

/**
 * 可以使用{@link #setLoadingText(String)}和{@link #setText(String)}来显示结果.
 */
public class FlimsyLiesView extends RelativeLayout {
    /**
     * Width of the three-space tail added to loading text. setLoadingResult trims that tail off
     * again.
     */
    static final int SUFFIX_LENGTH = "   ".length();

    private View rootView;
    private View contentView;
    private TextView textView;
    TextView loadingTextView;
    private FrameLayout customViewContainer;
    private TextView closeView;
    private FrameLayout fullCustomViewContainer;

    /**
     * Message what=1 is the loading tick. It is posted on the main looper, so ticks run on the UI
     * thread.
     */
    Handler uiHandler = new LoadingDotsHandler(this, Looper.getMainLooper());
    private boolean loading; // 载入动画未出结果

    public FlimsyLiesView(Context context) {
        super(context);
    }

    public FlimsyLiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlimsyLiesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rootView = findViewById(NenResources.Id.root);
        contentView = findViewById(NenResources.Id.content);
        textView = (TextView) findViewById(NenResources.Id.text);
        loadingTextView = (TextView) findViewById(NenResources.Id.loading_text);
        customViewContainer = (FrameLayout) findViewById(NenResources.Id.custom_view);
        closeView = (TextView) findViewById(NenResources.Id.close);
        fullCustomViewContainer = (FrameLayout) findViewById(NenResources.Id.custom_full_view);
    }

    public void setText( int rid) {
        setText(getContext().getString(rid));
    }

    /**
     * 显示文字
     *
     * @param text .
     */
    public void setText(String text) {
        showCustomView(false);
        showFullView(false);

        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setLoadingText(int resId) {
        setLoadingText(getContext().getString(resId));
    }

    /**
     * 显示动画载入文字
     *
     * @param text .
     */
    public void setLoadingText(String text) {
        showCustomView(false);
        showFullView(false);

        loadingTextView.setVisibility(VISIBLE);
        // The three trailing spaces are the SUFFIX_LENGTH tail. Example: "Paying" becomes 9
        // characters, and setLoadingResult cuts it back to 6.
        loadingTextView.setText(text + "   ");
        loading = true;
        // Clearing pending ticks first keeps a single tick chain, even when this is called again
        // while loading.
        uiHandler.removeMessages(1);
        Message message = new Message();
        message.what = 1;
        message.arg1 = 0;
        uiHandler.sendMessageDelayed(message, 500L);
    }

    public String getLoadingText() {
        return loadingTextView.getText().toString();
    }

    /**
     * Stops the tick chain before trimming, so a late tick cannot change the text after the result
     * icon is set.
     */
    public void setLoadingResult(boolean isSuccess) {
        uiHandler.removeMessages(1);
        loading = false;
        //remove loading dots
        if ( getLoadingText().length() - SUFFIX_LENGTH > 0)
            loadingTextView.setText(getLoadingText().substring(0, getLoadingText().length() - SUFFIX_LENGTH));

        int rid = isSuccess ? NenResources.Drawable.sds_ic_success : NenResources.Drawable.sds_ic_failed;
        //add 'result' icon after loading text.
        loadingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);

        // Padding is in pixels and is only applied when there is text to separate from the icon.
        if ( loadingTextView.getText().length() > 0)
            loadingTextView.setCompoundDrawablePadding(5);
    }

    /**
     * 显示自定义view。
     *
     * @param view .
     */
    public void setView(View view) {
        showCustomView(true);
        customViewContainer.removeAllViews();
        customViewContainer.addView(view);
    }

    /**
     * 显示全屏view
     *
     * @param view .
     */
    public void setFullView(View view) {
        showFullView(true);
        fullCustomViewContainer.removeAllViews();
        fullCustomViewContainer.addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes ticking after re-attach only while loading and with no tick already queued. The
        // resumed message carries arg1 0.
        if (loading && !uiHandler.hasMessages(1)) {
            uiHandler.sendEmptyMessageDelayed(1, 500L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        uiHandler.removeMessages(1); // 不再显示时停止载入动画，重新显示时再开始
    }

    /**
     * Returns the inflated root child, not the top of the window hierarchy as View.getRootView
     * normally does.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public void setCloseListener(OnClickListener listener) {
        closeView.setVisibility(VISIBLE);
        closeView.setOnClickListener(listener);
    }

    /**
     * The custom container and both text views are toggled together. Passing false makes both text
     * views visible.
     */
    private void showCustomView(boolean b) {
        customViewContainer.setVisibility(b ? VISIBLE : GONE);
        textView.setVisibility(b ? GONE : VISIBLE);
        loadingTextView.setVisibility(b ? GONE : VISIBLE);
    }

    /**
     * The full view replaces the whole content area, not just the text.
     */
    private void showFullView(boolean b) {
        fullCustomViewContainer.setVisibility(b ? VISIBLE : GONE);
        contentView.setVisibility(b ? GONE : VISIBLE);
    }
}
