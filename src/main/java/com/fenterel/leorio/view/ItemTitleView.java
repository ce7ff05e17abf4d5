/*
 * Small title row for lists. The text view is found in onFinishInflate, and the two setters take
 * either a string resource id or a plain string.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;

/**
 * 列表中的小标题行
 */
public class ItemTitleView extends LinearLayout {
	private TextView titleText;

	public ItemTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.item_title_text);
	}

	public void setItemTitle(int resId) {
		titleText.setText(resId);
	}

	public void setItemTitle(String title) {
		titleText.setText(title);
	}
}
