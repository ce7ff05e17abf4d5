/*
 * Styles a text span like a link, in the link colour and underlined.
 */
package com.fenterel.leorio.fragment;

import android.text.TextPaint;

import com.fenterel.base.utils.SpanUtils;

class AwardRuleStyler implements SpanUtils.SpanStyler {

	@Override
	public void applyStyle(TextPaint tp) {
		tp.setColor(tp.linkColor);
		tp.setUnderlineText(true);
	}
}
