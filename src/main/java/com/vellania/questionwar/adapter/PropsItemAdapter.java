/*
 * Shows purchasable item rows from a cursor, each with a price, a quantity, a gift box icon and a
 * buy button, and turns a finished tap on the buy button into a purchase request sent to a
 * Handler. newView only inflates the row; bindView fills it through setChildView, which copies
 * twelve columns into a map kept in the buy button's tag. The buy button's touch listener darkens
 * it while pressed and restores it when the touch ends. On release it checks the network and the
 * login before reading that map. The Handler given to the constructor receives the request as a
 * message carrying the URL.
 */
package com.vellania.questionwar.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cmgame.ol.billing.api.GameInterface;

import com.vellania.engine.Vellania;
import com.vellania.jdsdk.VellaniaJDApi;
import com.vellania.questionwar.R;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

import java.util.HashMap;

public class PropsItemAdapter extends CursorAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives the purchase request built on release. The caller supplies it, and it must be
     * non-null before a logged-in user taps a buy button.
     */
    private Handler mHandler;

    public PropsItemAdapter(Context context, Cursor c, boolean autoRequery, Handler aHandler) {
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
        // Left unfilled here, because CursorAdapter calls bindView right after newView and that
        // fills the row.
        View aView = mInflater.inflate(R.layout.props_item, null);
        return aView;
    }

    private void setChildView(View aView, Cursor aCursor) {
        ImageView aPropsItemImg = (ImageView) aView.findViewById(R.id.props_item_img);
        TextView aPropsItemPrice = (TextView) aView.findViewById(R.id.props_item_price);
        TextView aPropsItemGiftText = (TextView) aView.findViewById(R.id.props_item_gift_text);
        ImageView aPropsItemGiftImg = (ImageView) aView.findViewById(R.id.props_item_gift_img);
        ImageView aPropsItemBuy = (ImageView) aView.findViewById(R.id.props_item_buy);

        TextView aPropsItemMSonry = (TextView) aView.findViewById(R.id.props_item_msonry);

        HashMap<String, String> aHashMap = new HashMap<String, String>();

        if (aCursor != null) {
            // Column 0 is not read; the row's fields are columns 1 to 12 in this order, and the
            // map keys below follow the same order.
            String ID = aCursor.getString(1);
            String PRICE = aCursor.getString(2);
            String ORIGINALPRICE = aCursor.getString(3);
            String MSONRY = aCursor.getString(4);
            String INFO = aCursor.getString(5);
            String STATE = aCursor.getString(6);
            String UPDATETIME = aCursor.getString(7);
            String PEXTNUM = aCursor.getString(8);
            String ORDER = aCursor.getString(9);
            String GIFTTYPE = aCursor.getString(10);
            String GIFTNUM = aCursor.getString(11);
            String GIFTDESC = aCursor.getString(12);

            // Price and quantity are shown as stored, with no parsing, so any text in these
            // columns appears unchanged.
            aPropsItemPrice.setText("价格：￥" + PRICE);
            aPropsItemMSonry.setText("×" + MSONRY);

            // Gift types "mini", "high" and "large" each pick a box icon. Null or any other value
            // falls to the fourth icon, so every bind sets one.
            if (GIFTTYPE != null && GIFTTYPE.equals("mini")) {
                aPropsItemGiftImg.setImageResource(R.drawable.tz_icon_bigpurplebox);
            } else if (GIFTTYPE != null && GIFTTYPE.equals("high")) {
                aPropsItemGiftImg.setImageResource(R.drawable.tz_icon_bigredbox);
            } else if (GIFTTYPE != null && GIFTTYPE.equals("large")) {
                aPropsItemGiftImg.setImageResource(R.drawable.tz_icon_bigorangebox);
            } else {
                aPropsItemGiftImg.setImageResource(R.drawable.tz_icon_biggreenbox);
            }

            aPropsItemGiftText.setText(GIFTDESC);

            aHashMap.put("id", ID);
            aHashMap.put("price", PRICE);
            aHashMap.put("originalprice", ORIGINALPRICE);
            aHashMap.put("msonry", MSONRY);
            aHashMap.put("info", INFO);
            aHashMap.put("state", STATE);
            aHashMap.put("updatetime", UPDATETIME);
            aHashMap.put("pextnum", PEXTNUM);
            aHashMap.put("order", ORDER);
            aHashMap.put("gifttype", GIFTTYPE);
            aHashMap.put("giftnum", GIFTNUM);
            aHashMap.put("giftdesc", GIFTDESC);
            // Keeping the map on the button, instead of capturing it in the listener, ties the
            // touch handler to whichever row the recycled view now shows.
            aPropsItemBuy.setTag(aHashMap);

            aPropsItemBuy.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move darken the button as pressed feedback, and up does the work.
                    // Every other action, such as a cancel, only restores the button.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

                        ImageView aButton = (ImageView) v;
                        Util.setDarkImage(aButton, true);

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Without a network, no request is built and a dialog is shown instead.
                        // With a network but no login, nothing is sent and only the button is
                        // restored.
                        if (Util.isNetworkConnected(mContext)) {
                            if (QWUtil.checkIsLogin(mContext)) {
                                // Unchecked cast of the tag set in setChildView. It is read at
                                // release time, so it matches the row now bound.
                                HashMap<String, String> aHashMap = (HashMap<String, String>) v.getTag();
                                // The payment channel is fixed to "normal" in this build
                                if ("normal".equals("MM")) {
                                    GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
                                        @Override
                                        public void onResult(int resultCode, String billingIndex, Object obj) {
                                            if (1 == resultCode) {
                                                System.out.println("OK");
                                                Toast.makeText(
                                                        mContext,
                                                        "购买"
                                                        + "成功",
                                                        Toast.LENGTH_LONG)
                                                        .show();

                                            } else if (2 == resultCode) {
                                                System.out.println("fail");
                                                Toast.makeText(
                                                        mContext,
                                                        "购买"
                                                        + "失败",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            } else if (3 == resultCode) {
                                                System.out.println("cancel");
                                                Toast.makeText(
                                                        mContext,
                                                        "购买"
                                                        + "取消",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                            } else if (0 == resultCode) {
                                                System.out.println("none");
                                            }
                                        }
                                    };

                                    // 获取要购买的ID
                                    String aPropsPextnum = aHashMap.get("pextnum");
                                    String aPropsPextnumSubstring = aPropsPextnum.substring(aPropsPextnum.length() - 3,
                                            aPropsPextnum.length());
                                    String aCpparam = "";
                                    if (QWUtil.mMMUserID != null && !QWUtil.mMMUserID.equals("")) {
                                        aCpparam = String.format("%016d", Integer.parseInt(QWUtil.mUserID));

                                        GameInterface.doBilling(mContext, true, aCpparam, QWUtil.mMMUserKey,
                                                QWUtil.mMMUserID,
                                                aPropsPextnumSubstring, billingCallback);
                                    } else {
                                        mHandler.sendEmptyMessage(102);
                                    }

                                } else if ("normal".equals("JD")) {

                                    VellaniaJDApi.getInstance().showJDPay(1, "",
                                            Vellania.GetVellaniaID(mContext), "aaaaa",
                                            "kdkdkdkdkdk");
                                } else if ("normal".equals("normal")) {
                                    // 调用接口购买道具
                                    String aPropsId = aHashMap.get("id");
                                    // Builds the buy URL from QWUtil.getURL with the user key,
                                    // then appends type 0 and the item id; an id of "5" ends the
                                    // query with "&type=0&propsid=5".
                                    String aUrl = QWUtil.getURL("buy", QWUtil.mUserKey).append("&type=0")
                                            .append("&propsid=")
                                            .append(aPropsId).toString();
                                    final String aPrizeUrl = aUrl;
                                    // Passes the URL as the object of message 1067 to mHandler's
                                    // thread. The adapter itself makes no request.
                                    mHandler.obtainMessage(1067, aPrizeUrl).sendToTarget();

                                }
                            }
                            // Restores the button whether or not the user was logged in.
                            ImageView aButton1 = (ImageView) v;
                            Util.setDarkImage(aButton1, false);

                        } else {
                            MessageDialog aMessageDialog = new MessageDialog(mContext);
                            aMessageDialog.ShowInfo("温馨提示", "网络连接失败，请稍后重试。");

                            ImageView aButton1 = (ImageView) v;
                            Util.setDarkImage(aButton1, false);
                        }

                    } else {
                        ImageView aButton = (ImageView) v;

                        Util.setDarkImage(aButton, false);
                    }
                    // Returning false leaves the event to the view's own touch handling, so the
                    // click listener below still fires after a tap.
                    return false;
                }
            });

            aPropsItemBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only logs; the purchase is driven from the touch listener above.
                    Log.e("click", "props_item_buy");
                }
            });

        }

    }

}
