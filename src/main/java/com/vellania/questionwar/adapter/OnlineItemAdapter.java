/*
 * Lists online players from a cursor. Each row shows an avatar loaded from a URL column, the name,
 * a win rate computed from win and loss counts, a title and points. The row's tag holds all ten
 * columns as strings. CursorAdapter calls newView and then bindView for a new row, and both call
 * setChildView. getItem builds the same ten-key map by moving the constructor's cursor, and
 * returns null when the position can't be reached.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.QWUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class OnlineItemAdapter extends CursorAdapter {
    private Context mContext;
    private Cursor mCursor;

    private LayoutInflater mInflater;

    public OnlineItemAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mContext = context;
        mCursor = c;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        HashMap<String, String> aHashMap = null;
        // Moving this cursor shares its position with the adapter's binding, since CursorAdapter
        // repositions it before each bind.
        if (mCursor.moveToPosition(position)) {
            aHashMap = new HashMap<String, String>();
            aHashMap.put("id", mCursor.getString(1));
            aHashMap.put("userid", mCursor.getString(2));
            aHashMap.put("username", mCursor.getString(3));
            aHashMap.put("userkey", mCursor.getString(4));
            aHashMap.put("title", mCursor.getString(5));
            aHashMap.put("integration", mCursor.getString(6));
            aHashMap.put("weekmaxscore", mCursor.getString(7));
            aHashMap.put("lose", mCursor.getString(8));
            aHashMap.put("win", mCursor.getString(9));
            aHashMap.put("lastpolltime", mCursor.getString(10));

        }

        return aHashMap;
    }

    @Override
    public void bindView(View aView, Context aContext, Cursor aCursor) {
        setChildView(aView, aCursor);
    }

    @Override
    public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
        View aView = mInflater.inflate(R.layout.online_item_layout, null);
        setChildView(aView, aCursor);
        return aView;
    }

    @Override
    public View getView(int i, View aView, ViewGroup aViewGroup) {
        return super.getView(i, aView, aViewGroup);
    }

    public void setChildView(View aView, Cursor aCursor) {
        ImageView mHeadPhoto = (ImageView) aView.findViewById(R.id.online_item_photo);
        TextView mName = (TextView) aView.findViewById(R.id.online_item_name);
        TextView mWinning = (TextView) aView.findViewById(R.id.online_item_winning);
        TextView mTitle = (TextView) aView.findViewById(R.id.online_item_title);
        TextView mIntegral = (TextView) aView.findViewById(R.id.online_item_integral);

        HashMap<String, String> aHashMap = new HashMap<String, String>();

        if (aCursor != null) {

            // The win count is column 9 and the loss count column 8, matching the "win" and "lose"
            // keys stored below.
            Double win = aCursor.getDouble(9);
            Double lose = aCursor.getDouble(8);
            // Example: 3 wins and 1 loss give 3 / 4 * 100 = 75.0; 1 win and 2 losses give
            // 33.333...
            Double winning = win * 1.0 / (win + lose) * 100;
            // With no games, 0.0 / 0.0 is NaN, and NaN > 0 is false, so the rate falls to 0.0
            // instead of printing NaN. Zero wins also land here.
            if (winning > 0) {
                BigDecimal big = new BigDecimal(winning);
                // Rounds half up to two places through BigDecimal: 33.333... becomes 33.33 and
                // shows as "33.33%"; 75.0 stays 75.0 and shows as "75.0%".
                winning = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            } else {
                winning = 0.0;
            }

            // Column 4, stored under "userkey", is passed to QWUtil.setImageByUrl as the avatar
            // source.
            QWUtil.setImageByUrl(mContext, mHeadPhoto, aCursor.getString(4));
            mName.setText(aCursor.getString(3));
            mWinning.setText("胜率：" + winning + "%");
            mTitle.setText(aCursor.getString(5));
            mIntegral.setText(aCursor.getString(6));

            aHashMap.put("id", aCursor.getString(1));
            aHashMap.put("userid", aCursor.getString(2));
            aHashMap.put("username", aCursor.getString(3));
            aHashMap.put("userkey", aCursor.getString(4));
            aHashMap.put("title", aCursor.getString(5));
            aHashMap.put("integration", aCursor.getString(6));
            aHashMap.put("weekmaxscore", aCursor.getString(7));
            aHashMap.put("lose", aCursor.getString(8));
            aHashMap.put("win", aCursor.getString(9));
            aHashMap.put("lastpolltime", aCursor.getString(10));
            // The map goes on the row view, so a list click handler can read the player's columns
            // from the tapped row even after recycling.
            aView.setTag(aHashMap);
        }

    }

}
