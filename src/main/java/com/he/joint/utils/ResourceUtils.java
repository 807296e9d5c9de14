/*
 * Finds resource ids by name at runtime instead of through compiled R constants. Each getter calls
 * Resources.getIdentifier with the application's package name and returns 0 when no resource of
 * that name and type exists. Styleable arrays are read instead by reflection from a fixed
 * R$styleable class.
 */
package com.he.joint.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceUtils {

	/**
	 * 取@drawable/? 格式的资源id
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(
				name, "drawable",
				context.getApplicationContext().getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		// Returns 0 when the app package has no layout of that name.
		return context.getResources().getIdentifier(
				name, "layout",
				context.getApplicationContext().getPackageName());
	}

	/**
	 * Returns the int array of the public field whose name matches, or null when the class or
	 * field is missing or any reflection error occurs; the context argument is not read.
	 */
	public static int[] getStyleableArray(Context context, String name) {
		int[] result = null;
		try {
			// The class name is fixed, so this reads that package's R, while the other getters use
			// the context's application package.
			Class<?> packageClass = Class.forName("com.zt.chat.R$styleable");

			for(Field field:packageClass.getFields()){
				if(field.getName().equals(name)){
					// A null receiver is passed because R$styleable fields are static.
					result = (int [])field.get(null);
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;

	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(
				name, "string",
				context.getApplicationContext().getPackageName());
	}

	/**
	 * 取在XML中定义的样式（style）取id
	 */
	public static int getStyleId(Context context, String name) {
		return context.getResources().getIdentifier(
				name, "style",
				context.getApplicationContext().getPackageName());
	}
	/**
	 * 取在XML中定义的布局控件取id
	 */
	public static int getViewId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id",
				context.getApplicationContext().getPackageName());
	}

}
