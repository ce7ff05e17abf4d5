/*
 * One line showing a name and an amount. Both text views are found once the layout is inflated,
 * and setKeyValue, which sets both at once, must run after onFinishInflate.
 */
package com.fenterel.leorio.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;

/**
 * 一行“名称 金额”
 */
public class RevenueConstructItemKeyValueLine extends LinearLayout {
	private TextView keyText;
	private TextView valueText;

	public RevenueConstructItemKeyValueLine(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		keyText = (TextView) findViewById(R.id.key_text);
		valueText = (TextView) findViewById(R.id.value_text);
	}

	public void setKeyValue(String key, String value) {
		keyText.setText(key);
		valueText.setText(value);
	}
}
