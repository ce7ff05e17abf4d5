/*
 * Looks up resource ids of this app by name at run time; each public method fixes the resource
 * type and hands it, with the name, to one shared lookup in the context's package.
 */
package com.brivofen.nfc.res;

import android.content.Context;

/**
 * 按名字查找本应用的资源id
 */
public class ResourceUtils {

	/**
	 * getIdentifier returns 0 when no resource of that name and type exists, so callers must check
	 * for 0 before using the id.
	 */
	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return getId(context, name, "color");
	}
}
