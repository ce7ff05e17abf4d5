package com.fenterel.leorio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenterel.base.reflect.ReflectUtils;
import com.fenterel.leorio.R;

/**
 * Labelled spinner with a hint, an optional left drawable and an error line. The chosen item is
 * shown in its own text view.
 */
public class SpinnerLayoutView extends LinearLayout {
    Spinner spinner;
    TextView hintText;
    private TextView selectedItemText;
    private View contentContainer;
    private TextView errorText;

    private ItemSelectedCallback selectedListener;
    /**
     * -1 means nothing is selected; getCurrentItem then returns null.
     */
    private int selectedPosition = -1;
    boolean autoSelect = true;

    public SpinnerLayoutView(Context context) {
        this(context, null);
    }

    public SpinnerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_spinner_layout, this, true);
        // All attributes are read before recycle(); the TypedArray must not be used after it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerLayoutView);
        String hint = a.getString(R.styleable.SpinnerLayoutView_hint);
        String error = a.getString(R.styleable.SpinnerLayoutView_tipText);
        Drawable drawable = a.getDrawable(R.styleable.SpinnerLayoutView_leftDrawable);
        int paddingLeft = a.getDimensionPixelSize(R.styleable.SpinnerLayoutView_leftPadding, 0);

        a.recycle();
        ImageView leftImageView = (ImageView) findViewById(R.id.drawable_left);
        spinner = (Spinner) findViewById(R.id.spinner);
        errorText = (TextView) findViewById(R.id.error_text_view);
        selectedItemText = (TextView) findViewById(R.id.select_spinner_item_text);
        contentContainer = findViewById(R.id.spinner_content_container);
        hintText = (TextView) findViewById(R.id.hint_text_view);
        if (drawable != null) {
            // Bounds are set to the drawable's minimum size, so it draws at that size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftImageView.setPadding(paddingLeft, 0, 0, 0);
            leftImageView.setImageDrawable(drawable);
        } else {
            leftImageView.setVisibility(GONE);
            // Without a drawable, the icon is hidden and the hint and item text are indented to
            // fill its place.
            setHintMargins(hintText, selectedItemText);
        }
        hintText.setText(hint);
        errorText.setText(error);

        setOnClickListener(new SpinnerClickListener(this));
        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
    }

    private boolean resetAdapterFields(AdapterView<?> adapterView) {
        try {
            ReflectUtils.setField(adapterView, "mDataChanged", false);
            ReflectUtils.setField(adapterView, "mSelectedPosition", AdapterView.INVALID_POSITION);
            ReflectUtils.setField(adapterView, "mSelectedRowId", AdapterView.INVALID_ROW_ID);
            ReflectUtils.setField(adapterView, "mNextSelectedPosition", AdapterView.INVALID_POSITION);
            ReflectUtils.setField(adapterView, "mNextSelectedRowId", AdapterView.INVALID_ROW_ID);
            ReflectUtils.setField(adapterView, "mNeedSync", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears any error, swaps the hint for the item text and notifies the callback. position must
     * be valid in the current adapter.
     */
    void selectItem(int position) {
        setErrorEnable(false);
        hintText.setVisibility(GONE);
        selectedItemText.setVisibility(VISIBLE);
        selectedItemText.setText(spinner.getAdapter().getItem(position).toString());
        selectedPosition = position;
        if (selectedListener != null) {
            // The callback gets the text now shown, which is the adapter item's toString().
            selectedListener.onItemSelected(position, selectedItemText.getText().toString());
        }
    }

    public void setOnItemSelectedListener(ItemSelectedCallback selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setData(String[] data) {
        // Never auto-selects; the hint stays until the user picks an item.
        setItems(data, false);
    }

    public void setItems(String[] data, boolean autoSelectFirst) {
        // A null or empty array leaves the current adapter and selection unchanged.
        if (data != null && data.length > 0) {
            SpinnerTextAdapter adapter = new SpinnerTextAdapter(this, getContext(), android.R.layout.simple_spinner_dropdown_item, data);
            spinner.setAdapter(adapter);
            if (autoSelectFirst) {
                // Moves the spinner without animation. selectItem is then called directly, so the
                // text, position and callback update at once.
                spinner.setSelection(0, false);
                selectItem(0);
            }
        }
    }

    public void setErrorEnable(boolean enable) {
        if (enable) {
            errorText.setVisibility(VISIBLE);
            contentContainer.setBackgroundResource(R.drawable.shape_input_text_error_frame);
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

    public String getCurrentItem() {
        return selectedPosition < 0 ? null : spinner.getAdapter().getItem(selectedPosition).toString();
    }

    public void setCurrentItem(int position) {
        selectItem(position);
    }

    public void setCurrentItem(String item) {
        // Selecting the current item again returns early, so the callback is not fired twice.
        if (getCurrentItem() != null && getCurrentItem().equals(item)) {
            return;
        }
        // Matches by toString(). When no item matches, the selection is left unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                selectItem(i);
                return;
            }
        }
    }

    /**
     * Indents the hint and selected item text when no left drawable is shown.
     */
    private void setHintMargins(TextView hintTextView, TextView selectedItemText) {
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintTextView.getLayoutParams();
        hintParams.setMargins(getResources().getDimensionPixelSize(R.dimen.setting_fragment_normal_text_margin_left), 0, 0, 0);
        hintTextView.setLayoutParams(hintParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectedItemText.getLayoutParams();
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.setting_fragment_normal_text_margin_left), 0, 0, 0);
        selectedItemText.setLayoutParams(params);
    }

    public static interface ItemSelectedCallback {
        public void onItemSelected(int position, String selectedItemValue);
    }
}
