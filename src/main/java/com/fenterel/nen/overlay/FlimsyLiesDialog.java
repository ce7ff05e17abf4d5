package com.fenterel.nen.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.view.FlimsyLiesView;

/**
 * Overlay added straight to the activity's window manager. shown tracks whether the view is
 * attached, so repeated show or dismiss calls do nothing.
 */
public class FlimsyLiesDialog {

    private FlimsyLiesView view;

    private Activity activity;
    private WindowManager.LayoutParams layoutParams;

    boolean shown = false;

    /**
     * Protected so instances come from Builder, which also applies text and views.
     */
    protected FlimsyLiesDialog(Activity activity) {
        this.activity = activity;
        view = (FlimsyLiesView) LayoutInflater.from(activity)
                .inflate(NenResources.Layout.sds_view_flimsy_lies, null);
        // The back key reaches this listener only while the view holds focus; show requests that
        // focus.
        view.setOnKeyListener(new BackKeyListener(this));
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // TRANSLUCENT allows transparent areas. KEEP_SCREEN_ON holds only while the overlay is
        // attached.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public void show() {
        if (!shown) {
            try {
                // Focus is taken before adding so key events reach BackKeyListener.
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                activity.getWindowManager().addView(view, layoutParams);
                // Set only after addView succeeds. On failure shown stays false, so a later show
                // retries, and the exception is printed only in debug builds.
                shown = true;
            } catch (IllegalStateException e) {
                if (LogUtils.isDebug()) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                if (LogUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void dismiss() {
        if (shown) {
            try {
                // removeView throws IllegalArgumentException for a view that is not attached. In
                // that case shown stays true.
                activity.getWindowManager().removeView(view);
            } catch (IllegalArgumentException e) {
                if (LogUtils.isDebug()) {
                    e.printStackTrace();
                }
                return;
            }
            shown = false;
        }
    }

    public void setMessage(String msg) {
        view.setText(msg);
    }

    public void setLoadingText(String text) {
        view.setLoadingText(text);
    }

    public void setLoadingResult(boolean success) {
        view.setLoadingResult(success);
    }

    public void finishLoading(boolean success, DismissCallback callback) {
        setLoadingResult(success);
        // The result stays visible for 1000 ms before dismissal and the callback run.
        MainThreadUtils.postDelayed(new DismissRunnable(this, callback), 1000L);
    }

    public void setOnConfirmListener(final DismissCallback callback) {
        view.setCloseListener(new DismissClickListener(this, callback));
    }

    public interface DismissCallback {
        public void onDismiss();
    }

    public static class Builder {

        private Activity activity;
        private String text = null;
        private String loadingText = null;
        private View view = null;
        private View fullView = null;

        public Builder(Activity activity) {
            if (activity == null) {
                throw new IllegalArgumentException("activity must NOT be null!");
            }
            this.activity = activity;
        }

        public Builder setText(int resId) {
            text = activity.getString(resId);
            return this;
        }

        public Builder setLoadingText(int resId) {
            loadingText = activity.getString(resId);
            return this;
        }

        public Builder setView(View v) {
            this.view = v;
            return this;
        }

        public Builder setFullView(View v) {
            this.fullView = v;
            return this;
        }

        /**
         * Applies only the values that were set. view is applied before fullView when both are
         * given.
         */
        public FlimsyLiesDialog build() {
            FlimsyLiesDialog dialog = new FlimsyLiesDialog(activity);
            if (text != null) {
                dialog.view.setText(text);
            }
            if (loadingText != null) {
                dialog.view.setLoadingText(loadingText);
            }
            if (view != null) {
                dialog.view.setView(view);
            }
            if (fullView != null) {
                dialog.view.setFullView(fullView);
            }
            return dialog;
        }
    }
}
