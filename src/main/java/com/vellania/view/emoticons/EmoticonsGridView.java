/*
 * Eight-column grid for one page of emoticons that maps taps back to global indices through
 * startIndex and treats the final cell as delete.
 */
package com.vellania.view.emoticons;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.vellania.common.RR;

import java.util.ArrayList;

public class EmoticonsGridView extends GridView implements AdapterView.OnItemClickListener {
	
	ArrayList items = null;
	EmoticonsItemClickListener listener = null;
	EmoticonsAdapter adapter = null;
	int startIndex = 0;
	
	
	public EmoticonsGridView(Context context, EmoticonsItemClickListener listener) {
		super(context);
		setNumColumns(8);
		this.listener = listener; 
		adapter = new EmoticonsAdapter();
		setSelector(getResources().getDrawable(RR.color.transparent));
		setOnItemClickListener(this);
	}
	
	/**
	 * Appends keyboard_clear to the caller's list, so a page of 31 emoticons shows 32 cells;
	 * offset is the global index of the page's first emoticon.
	 */
	public void setItems(int offset, ArrayList items) {
		startIndex = offset;
		this.items = items;
		adapter.setItems(this.items);
		// the last cell is the delete key
		this.items.add(RR.drawable.keyboard_clear);
		setAdapter(adapter);
	}
	
	public void setListener(EmoticonsItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long arg3) {
		if(listener != null) {
			// The last cell means delete; any other cell reports startIndex + index, so offset 31
			// and cell 2 give 33.
			if(parent.getCount() == index + 1) {
				listener.onDeleteClick();
			} else {
				listener.onEmoticonClick(startIndex + index);
			}
		}
	}

}
