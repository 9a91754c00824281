/*
 * Looks up a resource ID by name in the calling context's package, trying resource types one after
 * another.
 */
package com.vellania.cache;

import android.content.Context;

public class ResourceHelper {
	
	private static String packageName = "com.vellania.lib";

	
	/** 获取资源ID，依次按各资源类型查找 */
	public static int getResourceId(Context context, String resName) {
		
		// Overwrites the static field on every call, so lookups always use the context's own
		// package.
		packageName = context.getPackageName();
		
		// getIdentifier returns 0 on a miss, and a later type is tried only then. A name present
		// as both string and drawable therefore gives the string ID, and 0 means no type matched.
		int strRes = context.getResources().getIdentifier(resName, "string", packageName);
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "array", packageName);
		}
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "color", packageName);
		}
		//动画
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "anim", packageName);
		}
		
		//图片
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "drawable", packageName);
		}
		
		//样式
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "style", packageName);
		}
		
		//布局
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "layout", packageName);
		}
		
		//ID
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "id", packageName);
		}
		
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "raw", packageName);
		}
		
		if ( strRes == 0 ){
			strRes = context.getResources().getIdentifier(resName, "dimen", packageName);
		}
		return strRes;
	}
}
