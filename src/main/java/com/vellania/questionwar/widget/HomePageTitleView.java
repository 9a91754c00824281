/*
 * Shows the player's name, title, diamonds, points and rank in a home page header, read from the
 * "isfirst" preferences, and links the photo to the profile screen and a button to the shop.
 * LoginRefreshValue() reads the stored values, copies the counts into static QWUtil fields for
 * other screens, and fills the views. init() calls it once, and it can be called again to refresh
 * the header. refreshrank() re-reads only the rank.
 */
package com.vellania.questionwar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.PersonalInformation;
import com.vellania.questionwar.activity.PropsActivity;
import com.vellania.questionwar.util.QWUtil;

public class HomePageTitleView extends RelativeLayout{
	private Context mContext = null;
	private SharedPreferences mSharedPreferences=null;
	private TextView mTextViewName = null;
	private TextView mTextViewChenHao = null;
	private TextView mTextViewDiamond = null;
	private TextView mTextViewIntegral = null;
	private TextView mTextViewRank = null;
	private MyImageView mMyImageViewPhoto = null;
	private Button mButtonGoShop = null;
	
	public HomePageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate(context, R.layout.home_page_title, this);
		init();
	
		
	}

	private void init() {
		mTextViewName = (TextView)findViewById(R.id.home_page_title_name);
		mTextViewChenHao = (TextView)findViewById(R.id.home_page_title_chenhao);
		mTextViewDiamond = (TextView)findViewById(R.id.home_page_title_diamond);
		mTextViewIntegral = (TextView)findViewById(R.id.home_page_title_integral);
		mTextViewRank = (TextView)findViewById(R.id.home_page_title_rank);
		mButtonGoShop=(Button) findViewById(R.id.home_page_title_goshop);
		mMyImageViewPhoto = (MyImageView)findViewById(R.id.home_page_title_photo);
		
		// This replaces the click listener that MyImageView sets on itself, since a view holds
		// only one OnClickListener.
		mMyImageViewPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent aIntent = new Intent(mContext, PersonalInformation.class);
				aIntent.putExtra("userkey", QWUtil.mUserKey);
				mContext.startActivity(aIntent);
			}
		});
		mButtonGoShop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View aView) {
				QWUtil.goToIntent(mContext, PropsActivity.class, null);
			}
		});
		
		LoginRefreshValue();
		
	
	}
	
	public void setTextViewRankOnClickListener(OnClickListener aOnClickListener){
		mTextViewRank.setOnClickListener(aOnClickListener);
	}
	/**
	 * Opens the preferences lazily in private mode (0); because init() calls this,
	 * mSharedPreferences is set before refreshrank() can use it.
	 */
	public void LoginRefreshValue(){
		if(mSharedPreferences==null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		// Missing keys fall back to defaults: name and title get display text, the counts get "0",
		// grade gets "1", and diamonds, rank and points stay empty.
		String un = mSharedPreferences.getString("user_name", "昵称");
		String userkey = mSharedPreferences.getString("userkey","");
		String um = mSharedPreferences.getString("user_msonry","");
		String ut = mSharedPreferences.getString("user_title", "托儿所");
		String ur = mSharedPreferences.getString("user_myrank", "");
		String uin = mSharedPreferences.getString("user_integration", "");
		String ug = mSharedPreferences.getString("user_grade", "1");
		String uc = mSharedPreferences.getString("user_change", "0");
		String ur2 = mSharedPreferences.getString("user_remove", "0");
		String up = mSharedPreferences.getString("user_percent", "0");
		String ups = mSharedPreferences.getString("user_pass", "0");
		String ub = mSharedPreferences.getString("user_back", "0");
		String uloo = mSharedPreferences.getString("user_lottery", "0");
		QWUtil.mUserChange = uc;
		QWUtil.mUserRemove = ur2;
		QWUtil.mUserPercent = up;
		QWUtil.mUserPass = ups;
		QWUtil.mUserBack = ub;
		QWUtil.mUserLottery = uloo;
		QWUtil.mUserMsonry = um;
		QWUtil.mUserMyrank = ur;
		QWUtil.mUserGrade = ug;
		mTextViewName.setText(un);
		mTextViewDiamond.setText(um);
		mTextViewChenHao.setText(ut);
		// Rank is shown bare here, while refreshrank() adds a label in front of it.
		mTextViewRank.setText(ur);
		mTextViewIntegral.setText(uin);
		// When the player is logged in, the stored name is shown first and then replaced by the
		// name the engine returns for the userkey.
		if(QWUtil.getIsLogin(mContext)){
			QWUtil.setNameByUserkeyFromEngine(userkey, mTextViewName);
		}
		QWUtil.setImageByUrl(mContext, mMyImageViewPhoto, userkey);
	}
	
	public void refreshrank(int type) {
		// Falls back to "888" when no rank is stored, so that number is shown after the label.
		String ur = mSharedPreferences.getString("user_myrank","888");
		mTextViewRank.setText("排名:"+ur);
	
	}

}
