package com.fenterel.leorio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;

/**
 * Text field with an optional left drawable and an error line below a framed container.
 */
public class TextInputView extends LinearLayout {
    private EditText editText;
    private TextView errorText;
    private View contentContainer;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read and recycled before inflation; the TypedArray must not be used
        // afterwards.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextInputView);
        String hint = a.getString(R.styleable.TextInputView_hint);
        String error = a.getString(R.styleable.TextInputView_tipText);
        Drawable drawable = a.getDrawable(R.styleable.TextInputView_leftDrawable);
        int paddingLeft = a.getDimensionPixelSize(R.styleable.TextInputView_leftPadding, 0);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_text_input, this, true);
        ImageView leftImageView = (ImageView) findViewById(R.id.drawable_left);
        editText = (EditText) findViewById(R.id.edit_text);
        errorText = (TextView) findViewById(R.id.error_text_view);
        contentContainer = findViewById(R.id.text_content_container);
        editText.setHint(hint);
        errorText.setText(error);

        if (drawable != null) {
            // Bounds are set to the drawable's minimum size, so it draws at that size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftImageView.setPadding(paddingLeft, 0, 0, 0);
            leftImageView.setImageDrawable(drawable);
        } else {
            leftImageView.setVisibility(GONE);
            // Without a drawable, the icon is hidden and the edit text is indented to fill its
            // place.
            setEditTextMargin();
        }

        editText.addTextChangedListener(new TextInputWatcher(this));
    }

    public void setErrorEnable(boolean enable) {
        if (enable) {
            errorText.setVisibility(View.VISIBLE);
            contentContainer.setBackgroundResource(R.drawable.shape_input_text_error_frame);
            // Showing an error also requests focus for this view.
            requestFocus();
        } else {
            errorText.setVisibility(View.GONE);
            contentContainer.setBackgroundResource(R.drawable.shape_input_text_frame);
        }
    }

    public void setError(String errorTip) {
        // Null or empty text clears the error state; any other text shows it.
        if (TextUtils.isEmpty(errorTip)) {
            setErrorEnable(false);
        } else {
            setErrorEnable(true);
            errorText.setText(errorTip);
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Indents the edit text when no left drawable is shown.
     */
    private void setEditTextMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.setting_fragment_normal_text_margin_left), 0, 0, 0);
        editText.setLayoutParams(params);
    }
}
