/*
 * Shows a three-page shop screen (gift list, diamond list, owned item counts) that is switched by
 * swiping or by three tab images, and the tab for the current page is lit. On create, the activity
 * stores its handler in QWUtil and builds the pager. It then jumps to the page given by the
 * "index" extra, if any, and loads the item counts from the "isfirst" preferences and two cursors
 * from DaoHelper. When the props cursor is empty, a request is sent. Its reply code 1060 calls
 * refresh(), which rereads the QWUtil counters and requeries both cursors. Both list adapters are
 * built with the same handler that runs handleMessage.
 */
package com.vellania.questionwar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cmgame.ol.billing.api.GameInterface;

import com.vellania.questionwar.R;
import com.vellania.questionwar.adapter.GiftItemAdapter;
import com.vellania.questionwar.adapter.PropsItemAdapter;
import com.vellania.questionwar.adapter.PropsViewPagerAdapter;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.DaoHelper;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.widget.DialogDiamond;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的道具界面
 */
public class PropsActivity extends MainFrameActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, DialogDiamond.OnDialogDiamondClick {

	/**
	 * These codes are public and each has its own branch in handleMessage, unlike the bare numbers
	 * used by the other branches.
	 */
	public static final int HANDLER_LOADING = 100;
	public static final int HANDLER_NO_ENOUGH_DIAMONDS = 101;
	public static final int HANDLER_MM_LOGIN = 102;
	
	private BaseHandler mHandler = new BaseHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1060) {
				refresh();
			} else if (msg.what == 408) {
				dissLoadingDialog();
			} else if (msg.what == 1067) {
				// toString is called on msg.obj, so this branch expects a non-null object whose
				// string form is the page address.
				Intent intent = new Intent(PropsActivity.this, WebViewActivity.class);
				intent.putExtra("url", msg.obj.toString());
				intent.putExtra("title", "buy");
				startActivity(intent);
			} else if (msg.what == 1000) {
				dissLoadingDialog();
			} else if (msg.what == 1101) {
				HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
			} else if (msg.what == 1102) {
				HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
			} else if (msg.what == 1070) {
				// A new tip view is built each time, filled with msg.obj's text and appended to
				// the main content. Its confirm button is handled in onClick, which removes the
				// tip again.
				mTipView = LayoutInflater.from(PropsActivity.this).inflate(R.layout.props_gift_tip, null);
				mTipView.findViewById(R.id.gift_tip_confirm).setOnClickListener(PropsActivity.this);
				mTipTextView = (TextView)mTipView.findViewById(R.id.gift_tip_text);
				mTipTextView.setText(msg.obj.toString());
				addMainContend(mTipView);
				refresh();
				dissLoadingDialog();
			}else if(msg.what == HANDLER_LOADING){
				showLoadingDialog();
			}else if(msg.what == HANDLER_NO_ENOUGH_DIAMONDS){
				
				// A new dialog is built when none exists yet or when the current one is showing.
				// Otherwise the existing one is shown again. The listener it gets is this
				// activity, whose OnClick moves to the diamond page.
				if(mDialogDiamond == null || mDialogDiamond.isShowing()){
					mDialogDiamond = new DialogDiamond(PropsActivity.this);
					mDialogDiamond.setOnDialogDiamondClick(PropsActivity.this);
				}
				mDialogDiamond.show();
			}else if(msg.what == HANDLER_MM_LOGIN){
				// The user id is zero-padded to sixteen digits, so "42" becomes
				// "0000000000000042".
				String cpString = String.format("%016d", Integer.parseInt(QWUtil.mUserID));
				GameInterface.initializeApp(PropsActivity.this, cpString);
			}
			
		}
	};
	
	/**
	 * This field is created only by the low-diamond branch of handleMessage.
	 */
	private DialogDiamond mDialogDiamond = null;

	/**
	 * These cursors come from DaoHelper in initvalue, back the two list adapters, and are
	 * requeried by refresh().
	 */
	private Cursor mPropsCursor = null;
	private Cursor mGiftCursor = null;
	
	/**
	 * Holds the page number from the launching intent's "index" extra as text. It is empty when
	 * the intent has no extras.
	 */
	private String index = "";
	
	private ViewPager mPropsViewPager = null;
	private PropsViewPagerAdapter mPropsViewPagerAdapter = null;
	private PropsItemAdapter mPropsItemAdapter = null;
	private  GiftItemAdapter mGiftItemAdapter = null;
	
	private ListView mGiftListView = null;
	private ListView mDiamondListView = null;

	private View mGiftView = null;
	private View mDiamondView = null;
	private View mItemView = null;
	private View mTipView = null;
	
	/**
	 * Sets the page order for the pager: 0 gifts, 1 diamonds, 2 owned items. The tab clicks and
	 * onPageSelected use these same indices.
	 */
	private List<View> mViewList = null;

	private ImageView mGift = null;
	private ImageView mDiamond = null;
	private ImageView mItem = null;
	
	private TextView mChangeNum = null;
	private TextView mRemoveNum = null;
	private TextView mPercentNum = null;
	private TextView mPassNum = null;
	private TextView mBackNum = null;
	private TextView mChangeDesc = null;
	private TextView mRemoveDesc = null;
	private TextView mPercentDesc = null;
	private TextView mPassDesc = null;
	private TextView mBackDesc = null;

	private TextView mTipTextView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QWUtil.setHandler(mHandler);
		init();
		getIntent();
		
		// This runs after init, whose setAdapter call has already happened. A value that is not an
		// integer makes parseInt throw. For example, index "2" opens the owned-items page.
		index = getIntent().getExtras() != null ? getIntent().getExtras().getString("index") : "";		
		if(index != null && !index.equals("")){
			mPropsViewPager.setCurrentItem(Integer.parseInt(index));
		}
		
		initvalue();
	}
	
	private void init(){
		// The diamond count is read from preferences into QWUtil.mUserMsonry before the header
		// shows it. A missing key gives an empty string.
		SharedPreferences preferences = getSharedPreferences("isfirst", android.content.Context.MODE_PRIVATE);
		QWUtil.mUserMsonry = preferences.getString("user_msonry", "");
		setTitle(R.drawable.tz_title_shop);
		setDiamondViewVisible(View.VISIBLE);
		setDiamondViewValue(QWUtil.mUserMsonry);
		
		View mRootView = LayoutInflater.from(this).inflate(R.layout.props_layout, null);
		addMainContend(mRootView);
		
		mGiftView = LayoutInflater.from(this).inflate(R.layout.props_listview, null);
		// Both list pages inflate the same layout, so each ListView is looked up inside its own
		// inflated view and not through the activity.
		mDiamondView = LayoutInflater.from(this).inflate(R.layout.props_listview, null);
		mItemView = LayoutInflater.from(this).inflate(R.layout.props_my_layout, null);
				
		mGiftListView = (ListView)mGiftView.findViewById(R.id.props_list);
		mGiftListView.setSelector(getResources().getDrawable(R.color.transparent)); 
		mGiftListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));		
		// Only the gift list gets an item listener, which lets onItemClick show gift descriptions.
		mGiftListView.setOnItemClickListener(this);
		
		mDiamondListView = (ListView)mDiamondView.findViewById(R.id.props_list);
		mDiamondListView.setSelector(getResources().getDrawable(R.color.transparent)); 
		mDiamondListView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		
		mViewList = new ArrayList<View>();
		mViewList.add(mGiftView);
		mViewList.add(mDiamondView);
		mViewList.add(mItemView);
		
		mPropsViewPagerAdapter = new PropsViewPagerAdapter(mViewList);
		
		mGift = (ImageView)findViewById(R.id.props_gift);
		// Page 0 starts selected, so its tab is lit here. Later page changes are handled by
		// onPageSelected.
		mGift.setImageResource(R.drawable.tz_button_greenbutton);
		mGift.setOnClickListener(this);
		
		mDiamond = (ImageView)findViewById(R.id.props_diamond);
		mDiamond.setOnClickListener(this);
		
		mItem = (ImageView)findViewById(R.id.props_item);
		mItem.setOnClickListener(this);
		
		mPropsViewPager = (ViewPager)mRootView.findViewById(R.id.props_viewpager);
		mPropsViewPager.setOnPageChangeListener(this);
		mPropsViewPager.setCurrentItem(0);
		mPropsViewPager.setAdapter(mPropsViewPagerAdapter);
	}
	
	private void initvalue(){
		// The dialog stays open until the props reply reaches refresh(), which closes it. When
		// local props already exist, the else branch below closes it instead.
		showLoadingDialog();
		
		SharedPreferences tSharedPreferences = getSharedPreferences("isfirst", android.content.Context.MODE_PRIVATE);
		// Counts are stored as strings and default to "0". Each label shows its count with an "x"
		// prefix, so "3" becomes "x3".
		QWUtil.mUserChange = tSharedPreferences.getString("user_change", "0");
		QWUtil.mUserRemove = tSharedPreferences.getString("user_remove", "0");
		QWUtil.mUserPercent = tSharedPreferences.getString("user_percent", "0");
		QWUtil.mUserPass = tSharedPreferences.getString("user_pass", "0");
		QWUtil.mUserBack = tSharedPreferences.getString("user_back", "0");
		
		mChangeNum = (TextView)mItemView.findViewById(R.id.props_my_change_num);
		mRemoveNum = (TextView)mItemView.findViewById(R.id.props_my_remove_num);
		mPercentNum = (TextView)mItemView.findViewById(R.id.props_my_percent_num);
		mPassNum = (TextView)mItemView.findViewById(R.id.props_my_pass_num);
		mBackNum = (TextView)mItemView.findViewById(R.id.props_my_back_num);
		
		mChangeNum.setText("x" + QWUtil.mUserChange);
		mRemoveNum.setText("x" + QWUtil.mUserRemove);
		mPercentNum.setText("x" + QWUtil.mUserPercent);
		mPassNum.setText("x" + QWUtil.mUserPass);
		mBackNum.setText("x" + QWUtil.mUserBack);
		
		mChangeDesc = (TextView)mItemView.findViewById(R.id.props_my_change_desc);
		mRemoveDesc = (TextView)mItemView.findViewById(R.id.props_my_remove_desc);
		mPercentDesc = (TextView)mItemView.findViewById(R.id.props_my_percent_desc);
		mPassDesc = (TextView)mItemView.findViewById(R.id.props_my_pass_desc);
		mBackDesc = (TextView)mItemView.findViewById(R.id.props_my_back_desc);
		
		mChangeDesc.setText("★啊~这道题太难了，咱们随机换一道题试试吧。");
		mRemoveDesc.setText("★亲~去掉两个错误答案，会让你更自信哦。");
		mPercentDesc.setText("★来~看看哪个答案选的人多，相信群众的眼睛是雪亮的。");
		mPassDesc.setText("★哼~直接跳过这道题，就是这么霸气。");
		mBackDesc.setText("★哈~把这个难题直接扔给对方，踩躏他，折磨他吧。");
		
		mPropsCursor = DaoHelper.getInstance().getPropsCursor(this);
		mGiftCursor = DaoHelper.getInstance().getGiftCursor(this);
		
		// Both adapters receive mHandler, the handler whose handleMessage is defined above.
		mGiftItemAdapter = new GiftItemAdapter(this, mGiftCursor, true,mHandler);
		mPropsItemAdapter = new PropsItemAdapter(this, mPropsCursor, true, mHandler);
		
		mGiftListView.setAdapter(mGiftItemAdapter);
		mDiamondListView.setAdapter(mPropsItemAdapter);
		
		// A download starts only when the local props table is empty. Otherwise the stored rows
		// are shown as they are.
		if (mPropsCursor.getCount() == 0) {
			String url = QWUtil.getURL("props", QWUtil.mUserKey).toString();
			// transport is fixed to "socket", so the second branch is taken
			if ("socket".equals("http")) {
				new NetThread(this, 1060, url, mHandler).start();
			} else if ("socket".equals("socket")) {
				NewHttp.getInstance(this).SendMessage(this, 1060, url, mHandler);
			}
		} else {
			dissLoadingDialog();
		}
	}
	
	/**
	 * Reads the counters from QWUtil, not from preferences, so whatever last set those fields
	 * decides the numbers shown. Each cursor is requeried before notifyDataSetChanged so its
	 * adapter sees the new rows.
	 */
	private void refresh() {
		mChangeNum.setText("x" + QWUtil.mUserChange);
		mRemoveNum.setText("x" + QWUtil.mUserRemove);
		mPercentNum.setText("x" + QWUtil.mUserPercent);
		mPassNum.setText("x" + QWUtil.mUserPass);
		mBackNum.setText("x" + QWUtil.mUserBack);
		
		setDiamondViewValue(QWUtil.mUserMsonry);
		
		mPropsCursor.requery();
		mPropsItemAdapter.notifyDataSetChanged();
		
		mGiftCursor.requery();
		mGiftItemAdapter.notifyDataSetChanged();
		
		dissLoadingDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PropsActivity.this.finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.gift_tip_confirm:
			// Pairs with the addMainContend call in the tip branch of the handler. The tip is
			// appended last, and this removes the entry just below getMainContend()'s value.
			removeMainContend(getMainContend() - 1);
			break;
		case R.id.props_gift:

			mPropsViewPager.setCurrentItem(0);
			
			break;
		case R.id.props_diamond:
			
			mPropsViewPager.setCurrentItem(1);
			
			break;
		case R.id.props_item:
			
			mPropsViewPager.setCurrentItem(2);
			
			break;
		case R.id.props_buy_record:
			/** 用户检测*/
			if(QWUtil.checkIsLogin(this)) {
				Intent intent = new Intent();
				intent.setClass(this, PropsRecordActivity.class);
				startActivity(intent);
			 }
			
			break;
		default:
			break;
		}
	
	}

	@Override
	public void OnClick(DialogDiamond dialog) {
		dialog.dismiss();
		mPropsViewPager.setCurrentItem(1);
	}



	@Override
	public void OnBackKeyClick(DialogDiamond dialog) {
		dialog.dismiss();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Gift rows show their description, and every click then goes on to the base class.
		if (parent == mGiftListView) {
			mGiftItemAdapter.showDesc(view);
		}
		
		super.onItemClick(parent, view, position, id);
	}
	
    @Override
    public void onPageSelected(int arg0) {
            switch (arg0) {
            case 0:
            	
            	hiddenImageView();
            	mGift.setImageResource(R.drawable.tz_button_greenbutton);
            	
                break;
            case 1:
            	
            	hiddenImageView();
                mDiamond.setImageResource(R.drawable.tz_button_yellowbutton);
                
                break;
                
            case 2:
            	
            	hiddenImageView();
                mItem.setImageResource(R.drawable.tz_button_bluebutton);
                
            	break;
            }

    }
    
    private void hiddenImageView() {
    	
    	mGift.setImageResource(R.drawable.tz_button_blackgreenbutton);
    	mDiamond.setImageResource(R.drawable.tz_button_blackyellowbutton);
    	mItem.setImageResource(R.drawable.tz_button_blackbluebutton);
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
