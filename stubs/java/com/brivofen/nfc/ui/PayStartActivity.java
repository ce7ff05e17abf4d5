/*
 * Stand-in for the bank-card plug-in's pay screen. It shows the pay request's money and ends with the
 * plug-in's result extra: "success" when the payer confirms, "cancel" when the payer cancels or backs out.
 */
package com.brivofen.nfc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStartActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView money = new TextView(this);
		try {
			JSONObject request = new JSONObject(getIntent().getStringExtra("payRequest"));
			money.setText(request.getString("productName") + "  ¥" + request.getString("money"));
		} catch (JSONException | NullPointerException e) {
			finishWith("error");
			return;
		}
		layout.addView(money);
		layout.addView(button(android.R.id.button1, "确认支付"));
		layout.addView(button(android.R.id.button2, "取消"));
		setContentView(layout);
	}

	private Button button(int id, String text) {
		Button button = new Button(this);
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	@Override
	public void onClick(View v) {
		finishWith(v.getId() == android.R.id.button1 ? "success" : "cancel");
	}

	@Override
	public void onBackPressed() {
		finishWith("cancel");
	}

	private void finishWith(String result) {
		setResult(RESULT_OK, new Intent().putExtra("result", result));
		finish();
	}
}
