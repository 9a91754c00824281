/*
 * Lists gift packs from a cursor in props_gift_item rows, with title, count, price, a description
 * hidden by default and an icon chosen from the type. The buy button carries the row's fields in a
 * string map tag. Its touch listener darkens the button while it is pressed. On release it checks
 * the network, the login and the user's balance, then sends a buy_gift request answered under code
 * 1070 through the constructor's handler. showDesc toggles the description of one row view.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.HashMap;

public class GiftItemAdapter extends CursorAdapter{

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Gets 100 when a purchase starts, 101 when the balance is too low, and the request's reply
	 * under code 1070.
	 */
	private Handler mHandler;

	public GiftItemAdapter(Context context, Cursor c, boolean autoRequery, Handler aHandler) {
		super(context, c, autoRequery);
		mContext = context;
		mHandler = aHandler;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View aView, Context aContext, Cursor aCursor) {
		setChildView(aView, aCursor);
	}

	@Override
	public View newView(Context aContext, Cursor aCursor, ViewGroup aViewGroup) {
		// The view is left unfilled here, because CursorAdapter calls bindView right after
		// newView.
		View mView = mInflater.inflate(R.layout.props_gift_item, null);
		return mView;
	}
	
	private void setChildView(View aView, Cursor aCursor){
		ImageView imgImageView = (ImageView) aView.findViewById(R.id.props_gift_item_img);
		TextView numTextView = (TextView) aView.findViewById(R.id.props_gift_item_num);
		TextView titleTextView = (TextView) aView.findViewById(R.id.props_gift_item_title);
		TextView priceTextView = (TextView) aView.findViewById(R.id.props_gift_item_price);
		TextView descTextView = (TextView) aView.findViewById(R.id.props_gift_item_desc);
		ImageView buy = (ImageView) aView.findViewById(R.id.props_gift_item_buy);
		HashMap<String, String> map = new HashMap<String, String>();
		
		if (aCursor != null) {
			String id = aCursor.getString(1);
			String price = aCursor.getString(2);
			String title = aCursor.getString(3);
			String type = aCursor.getString(4);
			String num = aCursor.getString(5);
			String desc = aCursor.getString(6);
			
			titleTextView.setText(title);
			numTextView.setText("x" + num);
			priceTextView.setText("×" + price);
			descTextView.setText(desc);
			descTextView.setVisibility(View.GONE);
			
			// "mini", "high" and "large" each get their own box icon. A null, empty or other type
			// falls back to the general box.
			if (type != null && !type.equals("") && type.equals("mini")) {
				imgImageView.setImageResource(R.drawable.tz_icon_littlebox);
			}else {
				if (type != null && !type.equals("") && type.equals("high")) {
					imgImageView.setImageResource(R.drawable.tz_icon_popularbox);
				}else {
					if (type != null && !type.equals("") && type.equals("large")) {
						imgImageView.setImageResource(R.drawable.tz_icon_superbox);
					}else {
						imgImageView.setImageResource(R.drawable.tz_icon_generalbox);
					}
				}
			}
	        
			map.put("id", id);
			map.put("title", title);
			map.put("type", type);
			map.put("num", num);
			map.put("price", price);
			map.put("desc", desc);
			buy.setTag(map);
			buy.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Down and move keep the button darkened, and up runs the purchase checks. Any
					// other action, such as cancel, only restores the button.
					if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
					{
						Util.setDarkImage((ImageView) v, true);
					}else {
						if(event.getAction() == MotionEvent.ACTION_UP)
						{
							if(Util.isNetworkConnected(mContext)){
								if(QWUtil.checkIsLogin(mContext)){
									HashMap<String, String> aHashMap = (HashMap<String, String>) v.getTag();
									// With these literals the condition holds, so the balance test
									// always runs once the user is logged in.
									if(!"normal".equals("JD") && ("normal".equals("normal") || "normal".equals("MM"))){
										// Both sides are parsed as integers. With a balance of 50,
										// price 30 sends 100 and the request, while price 80 sends
										// 101.
										if (Integer.parseInt(QWUtil.mUserMsonry) >= Integer.parseInt(aHashMap.get("price"))) {
											mHandler.sendEmptyMessage(100);
											String aId = aHashMap.get("id");
											StringBuilder aBuilder = QWUtil.getURL("buy_gift", QWUtil.mUserKey);
											aBuilder.append("&id=" + aId);
											aBuilder.append("&buy_time=" + Util.getCurrentTime());
											String aUrl = aBuilder.toString();
											// These literals select the NewHttp branch.
											if("socket".equals("http")){
												new NetThread(mContext, 1070, aUrl, mHandler).start();
											}else if("socket".equals("socket")){
												NewHttp.getInstance(mContext).SendMessage(mContext, 1070, aUrl, mHandler);
											}
										}else{
											mHandler.sendEmptyMessage(101);
										}
									}
								}
								// Runs whether or not the user is logged in, so the button is
								// restored after any release while the network is up.
								Util.setDarkImage((ImageView) v, false);
							}else{
								MessageDialog aMessageDialog = new MessageDialog(mContext);
				      			aMessageDialog.ShowInfo("温馨提示", "网络连接失败，请稍后重试。");
				      			Util.setDarkImage((ImageView) v, false);
				      		}
						}else{
							Util.setDarkImage((ImageView) v, false);
						}
					}
					// Returning false lets the button's own touch handling run. The empty click
					// listener makes the button clickable, so that handling takes the down event,
					// and later move and up events still reach this listener.
					return false;
				}
			});
			buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	
	/**
	 * Expects a whole row view. isShown is true only when the description and all its ancestors
	 * are visible, and the arrow text flips to match.
	 */
	public void showDesc(View aView){
		TextView descTextView = (TextView) aView.findViewById(R.id.props_gift_item_desc);
		TextView infoTextView = (TextView) aView.findViewById(R.id.props_gift_item_info);
		if(descTextView.isShown()){
			infoTextView.setText("▼详细介绍");
			descTextView.setVisibility(View.GONE);
		}else{
			infoTextView.setText("▲详细介绍");
			descTextView.setVisibility(View.VISIBLE);
		}
	}
}
