/*
 * Shows notice rows from a cursor: each row gets a title, a background chosen by the exact title
 * text, and the content, and both strings are stored as a map in the row view's tag. CursorAdapter
 * calls newView and then bindView for a new row, and both call setChildView. getItem moves the
 * constructor's cursor to a position and returns the same two columns as a map, or null when the
 * move fails.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellania.questionwar.R;

import java.util.HashMap;

public class NoticeItemAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;

    private LayoutInflater mInflater;

    public NoticeItemAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
        mCursor = c;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        HashMap<String, String> aHashMap = null;
        // Shares the cursor position with the adapter's binding; CursorAdapter repositions it
        // before each bind.
        if (mCursor.moveToPosition(position)) {
            aHashMap = new HashMap<String, String>();
            aHashMap.put("title", mCursor.getString(1));
            aHashMap.put("content", mCursor.getString(2));
        }

        return aHashMap;
    }

    @Override
    public void bindView(View aView, Context aContext, Cursor aCursor) {
        setChildView(aView, aCursor);
    }

    @Override
    public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
        View aView = mInflater.inflate(R.layout.notice_item, null);
        setChildView(aView, aCursor);
        return aView;
    }

    @Override
    public View getView(int i, View aView, ViewGroup aViewGroup) {
        return super.getView(i, aView, aViewGroup);
    }

    public void setChildView(View aView, Cursor aCursor) {
        TextView mTitle = (TextView) aView.findViewById(R.id.notice_item_title);
        TextView mContent = (TextView) aView.findViewById(R.id.notice_item_content);

        HashMap<String, String> aHashMap = new HashMap<String, String>();

        if (aCursor != null) {
            mTitle.setText(aCursor.getString(1));
            // Column 1 must be non-null, since equals is called on it. Three exact titles each
            // pick a background. Any other title falls back to the same background as the first,
            // so every branch sets one and a recycled row never keeps an old background.
            if (aCursor.getString(1).equals("活动")) {
                mTitle.setBackgroundResource(R.drawable.tz_noticel_bg_integral);
            } else if (aCursor.getString(1).equals("题库更新")) {
                mTitle.setBackgroundResource(R.drawable.tz_noticel_bg_fight);
            } else if (aCursor.getString(1).equals("每周英雄榜")) {
                mTitle.setBackgroundResource(R.drawable.tz_noticel_bg_college);
            } else {
                mTitle.setBackgroundResource(R.drawable.tz_noticel_bg_integral);
            }

            mContent.setText(aCursor.getString(2));

            aHashMap.put("title", aCursor.getString(1));
            aHashMap.put("content", aCursor.getString(2));
            // The tag is replaced on every bind, so a click handler reading it sees the row now
            // shown rather than one from before the view was reused.
            aView.setTag(aHashMap);
        }

    }

}
