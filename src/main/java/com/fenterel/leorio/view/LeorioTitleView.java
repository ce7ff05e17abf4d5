/*
 * Title bar inflated from its own layout, with back, logo, title and subtitle views. The back view
 * is wired at construction to TitleBackClickListener. getLogo and getBackView expose those views
 * to callers.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.leorio.R;

/**
 * 标题栏：返回、标志、标题和副标题；返回默认回到上一屏
 */
public class LeorioTitleView extends RelativeLayout {
	private View backView;
	private View logoView;
	private TextView titleText;
	private TextView subTitleText;

	public LeorioTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_leorio_title, this, true);
		backView = findViewById(R.id.title_back_view);
		logoView = findViewById(R.id.title_logo);
		titleText = (TextView) findViewById(R.id.title_text);
		subTitleText = (TextView) findViewById(R.id.title_sub_text);
		backView.setOnClickListener(new TitleBackClickListener());
	}

	public View getLogo() {
		return logoView;
	}

	public View getBackView() {
		return backView;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setSubTitle(String subTitle) {
		subTitleText.setText(subTitle);
		// An empty or null subtitle hides the text view with GONE so it takes no space; any other
		// value shows it.
		subTitleText.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
	}
}
