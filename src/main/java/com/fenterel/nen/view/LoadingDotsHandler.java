package com.fenterel.nen.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the loading-dots cycle. arg1 counts ticks from 0 to 3, and each tick is 500ms apart.
 */
class LoadingDotsHandler extends Handler {

    final FlimsyLiesView flimsyLiesView;

    LoadingDotsHandler(FlimsyLiesView theFlimsyLiesView, Looper theLooper) {
        super(theLooper);
        flimsyLiesView = theFlimsyLiesView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: // loading动画
                int times = message.arg1;
                int length = flimsyLiesView.getLoadingText().length();
                StringBuilder builder = new StringBuilder(flimsyLiesView.getLoadingText());
                // On tick 3, the suffix is blanked and the count wraps to 0, so one cycle lasts
                // four ticks, or 2s.
                if (times == 3) { // 要隐藏所有点
                    builder.replace(length - FlimsyLiesView.SUFFIX_LENGTH, length, "   ");
                    flimsyLiesView.loadingTextView.setText(builder.toString());
                    times = 0;
                } else {
                    // Rebuilt from getLoadingText() each tick. Writes one '.' at offset times into
                    // the suffix, so SUFFIX_LENGTH must be at least 3. Example: with length 10 and
                    // SUFFIX_LENGTH 3, the dots go at indexes 7, 8 and 9.
                    builder.replace(length - FlimsyLiesView.SUFFIX_LENGTH + times, length - FlimsyLiesView.SUFFIX_LENGTH + 1 + times, ".");
                    flimsyLiesView.loadingTextView.setText(builder.toString());
                    times++;
                }
                // 500ms 后进行下一步
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = times;
                // Reschedules on every tick. This handler never stops the cycle itself.
                flimsyLiesView.uiHandler.sendMessageDelayed(msg, 500);
                break;
        }
    }
}
