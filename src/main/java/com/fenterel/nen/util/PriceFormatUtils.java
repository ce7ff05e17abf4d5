package com.fenterel.nen.util;

import android.content.Context;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.nen.NenResources;

/**
 * 价格转化的 工具类
 */
public class PriceFormatUtils {

	/**
	 * A null value becomes the string "null", which fails to parse and gives an empty amount
	 * before the unit.
	 */
	public static String formatYuanWithUnit(Context context, Long value) {
		return formatYuanWithUnit(context, String.valueOf(value));
	}

	public static String formatYuanWithUnit(Context context, String value) {
		return formatYuan(value) + " " + context.getString(NenResources.String.sds_pay_unit);
	}

	public static String formatYuan(long value) {

		return formatYuan(String.valueOf(value));
	}

	/**
	 * Converts fen to yuan: "0" gives "0", "1200" gives "12", "1250" gives "12.50 " with a
	 * trailing space. Non-numeric input yields an empty string.
	 */
	public static String formatYuan(String value) {
		String formatValue = "";

		try {

			if (value.equals("0")) {
				formatValue = "0";
			} else if (value.endsWith("00")) {
				formatValue = value.substring(0, value.length() - 2);
			} else {
				formatValue = String.format("%.02f ", Float.valueOf(value) / 100);
			}
		} catch (NumberFormatException e) {
			LogUtils.logStackTrace(e);
		}

		return formatValue;
	}

	public static String formatYuanWithUnitDecimals(Context context, long value, int decimals) {

		return formatYuanWithUnitDecimals(context, String.valueOf(value), decimals);
	}

	public static String formatYuanWithUnitDecimals(Context context, String value, int decimals) {

		String format;
		if (decimals < 0) {
			decimals = 0;
		}
		// Negative decimals are clamped to 0; with decimals 2, 1250 formats as "12.50".
		format = "%.0" + decimals + "f";

		String formatValue = "";
		try {
			formatValue = String.format(format, Float.valueOf(value) / 100);
			// On a parse failure the unit is not appended, and an empty string is returned.
			formatValue = formatValue + " " + context.getString(NenResources.String.sds_pay_unit);
		} catch (NumberFormatException e) {
			LogUtils.logStackTrace(e);
		}
		return formatValue;
	}

}
