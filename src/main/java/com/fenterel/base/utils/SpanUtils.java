package com.fenterel.base.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class SpanUtils {

    public static SpannableString setClickableSpan(final TextView textView,
                                                   String textValue, final int startPosition, final int endPosition,
                                                   final View.OnClickListener clickListener, final SpanStyler styler) {
        SpannableString spanString = new SpannableString(textValue);
        return setClickableSpan(textView, spanString, startPosition, endPosition, clickListener, styler);
    }

    /**
     * Start is inclusive and end exclusive, in char indices. Out-of-range values throw when the
     * span is built.
     */
    public static SpannableString setClickableSpan(final TextView textView,
                                                   final SpannableString spanString, final int startPosition, final int endPosition,
                                                   final View.OnClickListener clickListener, final SpanStyler styler) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            String clicktxt = spanString.subSequence(startPosition, endPosition)
                    .toString();

            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }

            @Override
            public void updateDrawState(android.text.TextPaint ds) {
                // The styler must be non-null, because it is called on every redraw.
                styler.applyStyle(ds);
            }
        };
        // Text inserted at either edge is not covered by the span.
        spanString.setSpan(clickableSpan, startPosition, endPosition,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Autolinking is cleared before setText so it is not applied to this text.
        textView.setAutoLinkMask(0);
        // Without LinkMovementMethod, the ClickableSpan never receives clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanString);
        return spanString;
    }

    /**
     * Lets callers set the link's colour and underline on the paint.
     */
    public interface SpanStyler {
        public void applyStyle(TextPaint tp);
    }
}
