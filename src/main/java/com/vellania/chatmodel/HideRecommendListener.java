/*
 * When the bound view is clicked, hides the recommend layout found in the chat view's root view;
 * GONE also frees the space it took in the layout.
 */
package com.vellania.chatmodel;

import android.view.View;

import com.vellania.common.RR;

class HideRecommendListener implements View.OnClickListener {

	final ChatMainView chat;

	HideRecommendListener(ChatMainView obj) {
		chat = obj;
	}

	public void onClick(View v) {
		View recommendLayout = chat.rootView.findViewById(RR.id.ll_recommend_view);
		recommendLayout.setVisibility(View.GONE);
	}
}
