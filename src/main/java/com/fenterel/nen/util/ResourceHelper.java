package com.fenterel.nen.util;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 获取资源id
 */
public class ResourceHelper {
	
	/**
	 * init must run before any styleable lookup unless setPackageName was called, because
	 * resolvePackageName reads appContext.
	 */
	private static Context appContext;
	private static Class<?> styleableClass = null;
	private static boolean resourcesReady = false;
	private static Resources resources;
	private static String packageName;
	
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}
	
	public static void setResources(Resources resources) {
		ResourceHelper.resources = resources;
		resourcesReady = true;
	}
	
	public static Resources getResources() {
		return resources;
	}
	
	public static boolean isResourcesReady() {
		return resourcesReady;
	}
	
	public static void setPackageName(String packageName) {
		ResourceHelper.packageName = packageName;
		// Cleared so the next lookup searches the R class of the new package.
		styleableClass = null;
	}
	
	private static String resolvePackageName() {
		if (packageName == null) {
			packageName = appContext.getPackageName();
		}
		return packageName;
	}
	
	/**
	 * Returns {0} when the class or field cannot be found, so callers cannot tell a miss from a
	 * real one-element array.
	 */
	public static int[] getStyleableArray(String fieldName) {
    	if (styleableClass == null) {
    		// A found class is cached; a failed search is retried on every call.
    		styleableClass = findStyleableClass("styleable");
    		if (styleableClass == null) {
    			//最好可以写一个错误提示资源属性范围不对
    			return new int[]{0};
    		}
    	}
    	
        try {
            Field field = styleableClass.getField(fieldName);
            return (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //最好可以写一个错误提示，说没找到资源属性
        return new int[]{0};
    }

    public static int getStyleableInt(String fieldName) {
    	if (styleableClass == null) {
        	styleableClass = findStyleableClass("styleable");
        	//最好可以写一个错误提示说，资源搜索范围不正确
        	if (styleableClass == null) return 0;
        }
    	
        try {
            Field field = styleableClass.getField(fieldName);
            // Reads a static int field; a missing field or a non-int value gives 0.
            return field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        } 

        //最好可以写一个错误提示，说没找到资源属性
        return 0;
    }
	
	private static Class<?> findStyleableClass(String findName) {
		String clsName = null;
		
		try {
            // Searches the public nested classes of <package>.R. The first static class whose full
            // name, such as com.example.R$styleable, contains findName is returned.
            Class<?> r = Class.forName(resolvePackageName() + ".R");
            Class<?>[] innerClasses = r.getClasses();
            for (Class<?> cls : innerClasses) {
            	int mod = cls.getModifiers();
            	clsName = cls.getName();
            	if (Modifier.toString(mod).contains("static") && clsName.contains(findName)) {
            		return cls;
            	}
            }
        } catch (Exception e) {
        	e.printStackTrace();
		}
        
		return null;
	}
}
