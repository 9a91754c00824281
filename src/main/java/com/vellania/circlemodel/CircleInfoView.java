/*
 * Activity showing one circle's details: creator, name, member count, avatar and introduction,
 * with actions that depend on membership. onCreate reads the circle id from the intent and shows
 * the stored copy from CircleInfoStorage if one exists; otherwise it hands the id to
 * loadCircleInfo. HandleMessage applies loading, error, loaded-info, added-member and field-change
 * messages, by their codes, to circleInfo and the views. Adding members and opening settings go
 * through startActivityForResult, and DoRequestCode handles the results. The notifier listener
 * added in onCreate is removed in DestroyData.
 */
package com.vellania.circlemodel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CircleInfoView extends VellaniaActivity {
	String tag = "CircleInfoView";

	/**
	 * Null until it is found in storage or delivered with msgInfoLoaded; the view code reads it
	 * directly.
	 */
	CircleInfo circleInfo = null;
	
	/**
	 * Message codes, matched against Message.what in HandleMessage.
	 */
	int msgLoading = 1;
	int msgSetError = 2;
	int msgInfoLoaded = 3;
	int msgMembersAdded = 4;
	int msgNameChanged = 9;
	int msgIntroChanged = 10;
	int msgAvatarChanged = 11;
	int msgCountChanged = 12;
	int msgReserved = 13;
	
	/**
	 * Request codes for startActivityForResult, told apart in DoRequestCode.
	 */
	private int requestAddMembers = 1;
	private int requestSettings = 2;
	
	/**
	 * Read from the "circlefdid" extra; also the key for member storage and the settings screen.
	 */
	private String circleId = null;
	
	private CircleInfoStorage circleDb = null;
	
	CircleManager circleService = null;
	CircleNotifier circleNotifier = null;
	
	ImageView avatarView = null;
	TextView nameView = null;
	TextView introView = null;
	
	/**
	 * Added to circleNotifier in onCreate and removed in DestroyData.
	 */
	CircleListener infoListener = new CircleInfoViewHandler(this);

	/**
	 * Requires a non-null circleInfo. Each call looks up the three view fields again, and the
	 * change branches in HandleMessage later write to those fields.
	 */
	private void showCircleInfo(){
		// members get the quit button and share/invite actions, others only the join request
		if(circleInfo.ifMember == 1){
			SetRightResource(RR.drawable.vellania_button_quit_normal);
			findViewById(RR.id.circle_request_add_bt).setVisibility(View.GONE);
			findViewById(RR.id.circle_show_share_ll).setVisibility(View.VISIBLE);
			findViewById(RR.id.circle_sendshare_bt).setVisibility(View.VISIBLE);
			findViewById(RR.id.circle_invitefriends_bt).setVisibility(View.VISIBLE);
			findViewById(RR.id.circle_show_share_ll).setOnClickListener(this);
			findViewById(RR.id.circle_sendshare_bt).setOnClickListener(this);
			findViewById(RR.id.circle_invitefriends_bt).setOnClickListener(this);
			// The members row gets its click handler only in the member branch.
			findViewById(RR.id.circle_members_ll).setOnClickListener(this);
		} else {
			findViewById(RR.id.circle_show_share_ll).setVisibility(View.GONE);
			findViewById(RR.id.circle_sendshare_bt).setVisibility(View.GONE);
			findViewById(RR.id.circle_invitefriends_bt).setVisibility(View.GONE);
			findViewById(RR.id.circle_request_add_bt).setVisibility(View.VISIBLE);
			findViewById(RR.id.circle_request_add_bt).setOnClickListener(this);
		}
		
		nameView = (TextView)this.findViewById(RR.id.circle_name_tv);
		avatarView = (ImageView)this.findViewById(RR.id.circle_icon_iv);
		introView = (TextView) findViewById(RR.id.circle_info_tv);
		
		setCreator(circleInfo.cName);
		nameView.setText(circleInfo.groupName);
		updateMemberCount(circleInfo.memberCount);
		// The avatar URL is built from the circle's gfdid and the partner id.
		String partnerId = Vellania.GetPartnersID(this);
		String avatarUrl = Vellania.getCircleAvatar(circleInfo.gfdid,partnerId);
		AsyncImageHelper.setAsyncImage(mAsyncImageLoader, avatarView, avatarUrl);
		// Avatar taps go to an AlbumClickListener given the same URL.
		avatarView.setOnClickListener(new AlbumClickListener(this,avatarUrl));
		
		introView.setVisibility(View.VISIBLE);
		// A null or empty description falls back to the placeholder string.
		if(circleInfo.groupDesc != null && circleInfo.groupDesc.length() > 0){
			introView.setText(circleInfo.groupDesc);
		} else {
			introView.setText(RR.string.circle_intro_null);
		}
	}
	
	/**
	 * Appends "(n)" only for a positive count. For 5 the label is the members string plus "(5)";
	 * for 0 it is the bare string.
	 */
	private void updateMemberCount(int count){
		TextView countView = (TextView)this.findViewById(RR.id.circle_members_count_tv);
		String countTex = getString(RR.string.circle_show_members) + (count > 0 ? "("+count+")":"");
		countView.setText(countTex);
	}
	
	/**
	 * Passes the id and a CircleInfoViewCallback to circleService; onCreate calls this only when
	 * storage has no copy.
	 */
	private void loadCircleInfo(String circleId){
		circleService.leaveCircle(circleId,new CircleInfoViewCallback(this));
	}
	
	/**
	 * Opens the friend picker in view type 4, passing the current member ids as JSON under
	 * "unshowmembers". If reading them throws, memberIds stays null and the picker still opens.
	 * The picked members come back with requestAddMembers.
	 */
	private void launchSelectFriends(){
		String memberIds = null;
		try {
			memberIds = CircleMemberStorage.getInstance(this).getMemberFdidsJson(circleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this,VellaniaSelectFriendActivity.class);
        intent.putExtra("viewtype", 4);
        intent.putExtra("unshowmembers", memberIds);
        startActivityForResult(intent, requestAddMembers);
	}
	
	/**
	 * The label is the creator prefix string followed by the name. A null name would print as
	 * "null".
	 */
	private void setCreator(String creator){
		TextView crView = (TextView)this.findViewById(RR.id.circle_creater_tv);
		String crTex = getString(RR.string.circle_info_creater)+creator;
		crView.setText(crTex);
	}
	
	/**
	 * Both references are nulled after removal, so the check turns a second call into a no-op.
	 */
	@Override
	public void DestroyData() {
		super.DestroyData();
		if(circleNotifier != null && infoListener != null){
			circleNotifier.removeListener(infoListener);
			circleNotifier = null;
			infoListener = null;
		}
	}

	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		// The picker returns a JSON array string under "newmembers". A null intent is ignored. An
		// empty string or unparsable JSON shows the null-member tip.
		if (requestCode == requestAddMembers) {
			if(data != null){
				String members = data.getStringExtra("newmembers");
				if(members != null && members.length() > 0){
					try {
						JSONArray jarr = new JSONArray(members);
						// The parsed members are saved through CircleManager together with a
						// CircleViewRefreshCallback.
						CircleManager.getInstance(this).saveCircleMembers(circleId, jarr, new CircleViewRefreshCallback(this));
					} catch (JSONException e) {
						ShowTips(-1,RR.string.circle_create_member_null_error);
						e.printStackTrace();
					}
				} else {
					ShowTips(-1,RR.string.circle_create_member_null_error);
				}
			}
		} else if(requestCode == requestSettings){
			// When settings reports "exitcircle" as true, this screen closes too.
			if(data != null){
				boolean exitCircle = data.getBooleanExtra("exitcircle", false);
				if(exitCircle){
					Intent returnData = new Intent();
					returnData.putExtra("exitcircle", exitCircle);
					Exit();
				}
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);
		if(msg.what == msgLoading){
			// msg.obj carries the loading text.
			String loadMsg = (String)msg.obj;
			ShowLoadingDialog(loadMsg, false);
		} else if(msg.what == msgSetError){
			ShowTips(-1,RR.string.circle_setting_error);
			HideLoadingDialog();
		} else if(msg.what == msgInfoLoaded){
			HideLoadingDialog();
			// A null info is treated as a failed load: show the tip, then exit.
			circleInfo = (CircleInfo)msg.obj;
			if(circleInfo != null){
				// a circle of the user's is kept, so its settings find it
				if(circleInfo.ifMember == 1)
					circleDb.save(circleInfo);
				showCircleInfo();
			} else {
				ShowTips(-1, RR.string.circle_getinfo_error);
				Exit();
			}
		} else if(msg.what == msgMembersAdded){
			// msg.obj holds the newly added members. Each one is tagged with this circle's id and
			// saved, then the count grows by the list size. For 3 new members on a count of 10,
			// the stored and shown count becomes 13 and the tip's % becomes 3.
			CircleMemberStorage memberDb = CircleMemberStorage.getInstance(this);
			@SuppressWarnings("unchecked")
			ArrayList<CircleMember> circleMembers = (ArrayList<CircleMember>)msg.obj;
			if(circleMembers != null && circleMembers.size() > 0){
				for(int i=0;i<circleMembers.size();i++){
					CircleMember member = circleMembers.get(i);
					member.circleId = circleId;
					memberDb.saveMember(member);
				}
				circleInfo.memberCount += circleMembers.size();
				circleDb.updateMemberCount(circleId, circleInfo.memberCount);
				updateMemberCount(circleInfo.memberCount);
				ShowTips(-1, getString(RR.string.circle_info_add_member_tips).replace("%", circleMembers.size()+""));
			}
			// The loading dialog is hidden even when the list is null or empty.
			HideLoadingDialog();
		} else if(msg.what == msgAvatarChanged){
			// Clears the image and deletes the cached avatar for its URL before reloading, so the
			// loader fetches the changed avatar instead of reusing the cache.
			avatarView.setImageBitmap(null);
			// This local circleId holds the partner id and shadows the field, matching the URL
			// built in showCircleInfo.
			String circleId = Vellania.GetPartnersID(this);
			String url = Vellania.getCircleAvatar(circleInfo.gfdid,circleId);
			mAsyncImageLoader.deleteCache(this, url);
			if(url != null){
				AsyncImageHelper.setAsyncImage(mAsyncImageLoader, avatarView, url);
			}
		} else if(msg.what == msgNameChanged){
			// Name, intro and count changes update circleInfo in memory and the views only;
			// circleDb is not written here.
			circleInfo.groupName = (String)msg.obj;
			nameView.setText(circleInfo.groupName);
		} else if(msg.what == msgIntroChanged){
			circleInfo.groupDesc = (String)msg.obj;
			introView.setText(circleInfo.groupDesc);
		} else if(msg.what == msgCountChanged){
			// msg.obj must be a non-null Integer, since unboxing null throws.
			circleInfo.memberCount = (Integer)msg.obj;
			updateMemberCount(circleInfo.memberCount);
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	/**
	 * Opens circle settings for this id; the result returns with requestSettings.
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		Intent intent = new Intent(this,CircleSettingView.class);
		intent.putExtra("circleid", circleId);
		startActivityForResult(intent, requestSettings);
	}

	/**
	 * Dispatches by view id, and unknown ids go to the base class.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == RR.id.circle_members_ll){
			Intent intent = new Intent(this,CircleMemberListView.class);
			// The member list screen gets the circle's gfdid and its current count.
			intent.putExtra("circlefdid", circleInfo.gfdid);
			intent.putExtra("membercount", circleInfo.memberCount);
			startActivity(intent);
		} else if(v.getId() == RR.id.circle_request_add_bt){
			CircleRequestAddDialog requestDialog = new CircleRequestAddDialog(this, circleInfo.gfdid);
			requestDialog.show();
		} else if(v.getId() == RR.id.circle_show_share_ll){
			Vellania.showCircleDynamic(this, getString(RR.string.circle_share_title), circleInfo.gfdid);
		} else if(v.getId() == RR.id.circle_sendshare_bt){
			Intent intent = new Intent(this,VellaniaShareActivity.class);
			intent.putExtra("sharetype", ShareType.CIRCLE);
			intent.putExtra("circleid", circleInfo.gfdid);
			startActivity(intent);
		} else if(v.getId() == RR.id.circle_invitefriends_bt){
			launchSelectFriends();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		circleDb = CircleInfoStorage.getInstance(this);
		circleNotifier = CircleNotifier.getInstance();
		circleNotifier.addListener(infoListener);
		
		Bundle data = getIntent().getExtras();
		// Missing extras give a null id, which leads to the error tip and Exit below.
		circleId = data == null ? null : data.getString("circlefdid");
		boolean createShare = data == null ? false : data.getBoolean("createshare");
		
		mAsyncImageLoader.setTag(tag);
		circleService = CircleManager.getInstance(this);

		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		View resultView = LayoutInflater.from(this).inflate(RR.layout.circle_info_view, null);
		SetLeftVisibility(View.VISIBLE);
		// The right button starts out invisible.
		SetRightVisibility(View.INVISIBLE);
		
		SetMainTitle(RR.string.circle_info_title);
		SetMainView(resultView);
		
		// A stored copy shows at once. The createshare flag opens the circle share screen only in
		// that case, not after a load.
		if(circleId != null){
			circleInfo = circleDb.findByGfdid(circleId);
			if(circleInfo != null){
				showCircleInfo();
				if(createShare){
					Intent intent = new Intent(this,VellaniaShareActivity.class);
					intent.putExtra("sharetype", ShareType.CIRCLE);
					intent.putExtra("circleid", circleInfo.gfdid);
					startActivity(intent);
				}
			} else {
				loadCircleInfo(circleId);
			}
		} else {
			ShowTips(-1, RR.string.circle_getinfo_error);
			Exit();
		}
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

}
