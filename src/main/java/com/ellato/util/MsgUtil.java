/*
 * Turns protocol message objects into a line-based text form and back by reflection. toBytes walks
 * the public fields; toMsg finds the class by its simple name in the protocol package and sets
 * each field by name. Any decoding failure becomes ParseException, and the hex overload first
 * turns its input into bytes.
 */
package com.ellato.util;

import com.ellato.lnt.trans.protocol.ParseException;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 报文编解码：UTF-8文本，首行为报文类名，其后每行一个非空字段 name=value
 * （value经URL编码，byte[]字段取十六进制）。
 */
public class MsgUtil {

	private static final String PACKAGE = "com.ellato.lnt.trans.protocol.";

	public static byte[] toBytes(Object msg) {
		try {
			StringBuilder builder = new StringBuilder(msg.getClass().getSimpleName());
			// getFields returns public fields only, inherited ones included, in no specified
			// order, so readers must not rely on line order.
			for (Field field : msg.getClass().getFields()) {
				Object value = field.get(msg);
				if (value != null) {
					// Each public field must be a String or byte[]; any other type fails the cast
					// and is rethrown as IllegalStateException.
					String text = value instanceof byte[] ? StringUtil.byteArrayToHexString((byte[]) value) : (String) value;
					// URL-encoding turns newline and '=' into escapes, so each line splits cleanly
					// at its first '='.
					builder.append('\n').append(field.getName()).append('=').append(URLEncoder.encode(text, "UTF-8"));
				}
			}
			return builder.toString().getBytes("UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Object toMsg(byte[] bytes) throws ParseException {
		try {
			String[] lines = new String(bytes, "UTF-8").split("\n");
			Object msg = Class.forName(PACKAGE + lines[0]).newInstance();
			for (int i = 1; i < lines.length; i++) {
				// For a line with no '=', eq is -1 and the substring throws, which ends in
				// ParseException.
				int eq = lines[i].indexOf('=');
				Field field = msg.getClass().getField(lines[i].substring(0, eq));
				String value = URLDecoder.decode(lines[i].substring(eq + 1), "UTF-8");
				field.set(msg, field.getType() == byte[].class ? StringUtil.hexStringToByteArray(value) : value);
			}
			return msg;
		} catch (Exception e) {
			throw new ParseException("报文解析失败", e);
		}
	}

	public static Object toMsg(String hex) throws ParseException {
		try {
			return toMsg(StringUtil.hexStringToByteArray(hex));
		} catch (RuntimeException e) {
			throw new ParseException("报文解析失败", e);
		}
	}
}
