/*
 * A clickable text span that starts a stored Intent from a stored Context when tapped. It draws
 * its text in the chosen color or in the paint's link color, never underlined.
 */
package com.vellania.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class IntentClickableSpan extends ClickableSpan {
	// Color.WHITE (-1) 表示使用默认的链接颜色
	int color = Color.WHITE;
	private Context context = null;
	private Intent intent = null;
	public IntentClickableSpan(int color,Context context,Intent intent){
		super();
		if(color!=Color.WHITE){
			this.color = color;
		}
		
		this.context = context;
		this.intent = intent;
	}
	
	/**
	 * Delegates with the WHITE value, so this span uses the paint's link color.
	 */
	public IntentClickableSpan(Context context,Intent intent){
		this(Color.WHITE,context,intent);
		this.context = context;
		this.intent = intent;
	}
	
	@Override
	public void onClick(View widget) {
		
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// textview 设置链接文字的颜色
		if (color == Color.WHITE) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(color);
		}
		ds.setUnderlineText(false);
	}
}
