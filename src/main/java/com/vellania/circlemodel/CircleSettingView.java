/*
 * Lets the user create a new circle or edit an existing one, chosen by the "iscreate" extra read
 * in onCreate. Each row click opens an editor, a picker or a dialog, and the results come back
 * through DoRequestCode, keyed by the REQ_ codes. In create mode the results are only kept in the
 * local CircleInfo and fields until submitCreate sends them in one CircleManager call. In edit
 * mode each change is sent at once with its own callback. HandleMessage reacts to the MSG_ codes
 * by updating the views, CircleInfoStorage and MailCountDao. circleListener stays registered with
 * CircleNotifier from onCreate until DestroyData.
 */
package com.vellania.circlemodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONArray;

/**
 * 
 * 功能：圈子设置管理页面，用于编辑圈子信息
 *
 */
public class CircleSettingView extends VellaniaActivity
{
	/**
	 * Static, so one path is shared by every instance; it is set when a camera shot returns, and
	 * it is deleted and cleared once the crop result arrives.
	 */
	static String cameraPhotoPath = null; // 照相机拍摄的图片路径
	
	String circleName = null; // 圈子名字
	/**
	 * Fixed in onCreate; it decides whether edits stay local (true) or are sent at once through
	 * CircleManager (false).
	 */
	boolean isCreateMode = false; // 是否创建模式
	
	String avatarPath = null; // 圈子头像路径
	Bitmap avatarBitmap = null; // 圈子头像位图
	/**
	 * In edit mode this is the stored circle found by the "circleid" extra; in create mode it is a
	 * fresh CircleInfo that collects name and description until submitCreate.
	 */
	CircleInfo circle = null; // 当前圈子对象
	
	View contentView = null;
	Button exitButton = null; // 退出圈子按钮
	Button createButton = null; // 创建圈子按钮
	
	// 编辑圈子布局
	View avatarLayout = null;
	View nameLayout = null;
	View descLayout = null;
	View memberLayout = null;
	
	/**
	 * The member selection text returned by the picker under "newmembers"; submitCreate parses it
	 * as a JSON array, and it stays null until a pick returns.
	 */
	String selectedMembers = null; // 选择的人
	
	// 头像视图
	ImageView avatarView = null;
	
	TextView nameView = null; // 名字描述
	TextView descView = null; // 圈子介绍
	TextView memberDescView = null; // 成员描述
	
	/**
	 * Compared against msg.what in HandleMessage; the four MSG_IGNORED_ codes have empty branches
	 * there.
	 */
	int MSG_SHOW_LOADING = 1; // 显示加载对话框
	int MSG_SETTING_ERROR = 2; // 修改圈子信息失败
	int MSG_NAME_UPDATED = 3; // 名字已更新
	int MSG_AVATAR_UPDATED = 4; // 圈子图标已经更新
	private int MSG_HIDE_LOADING = 5; // 隐藏加载对话框
	int MSG_EXIT_CIRCLE = 6; // 已退出圈子
	int MSG_DESC_UPDATED = 7; // 已修改圈子介绍
	int MSG_CREATE_DONE = 8; // 圈子创建完成
	int MSG_IGNORED_A = 9;
	int MSG_IGNORED_B = 10;
	int MSG_IGNORED_C = 11;
	int MSG_MEMBER_COUNT = 12; // 显示圈子成员数目
	
	int MSG_IGNORED_D = 13;
	
	/**
	 * The values must stay distinct, because DoRequestCode picks its branch only by requestCode;
	 * they form a separate number space from the MSG_ codes.
	 */
	private int REQ_EDIT_NAME = 1; // 编辑圈子名字
	int REQ_CAMERA = 2; // 拍摄圈子图标
	int REQ_GALLERY = 3; // 选择相册圈子图标
	private int REQ_CROP = 4; // 裁剪圈子图标
	private int REQ_EDIT_DESC = 5; // 编辑圈子介绍
	private int REQ_SELECT_MEMBERS = 6; // 选择成员
	
	private CircleInfoStorage circleManager = null; // 圈子相关本地操作
	
	CircleNotifier circleEventCenter = null; // 圈子事件中心
	/**
	 * Created with the instance, added to circleEventCenter in onCreate and removed in
	 * DestroyData.
	 */
	CircleListener circleListener = new CircleSettingListener(this); // 圈子事件侦听器
	
	/**
	 * 
	 * 功能：根据创建模式显示相应的编辑界面
	 *
	 * 返回类型：void
	 */
	private void showCreateLayout()
	{
		// Only the name is known at this point, from the "name" extra; description, avatar and
		// member count start as the layout shows them.
		nameView.setText(circleName);
		
		// Create mode shows the create button in place of the exit button; showEditLayout does the
		// reverse.
		exitButton.setVisibility(View.GONE);
		
		nameLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		
		createButton.setOnClickListener(this);
		createButton.setVisibility(View.VISIBLE);
	}
	
	private void showEditLayout()
	{
		// Requires circle to be non-null; onCreate calls this only after that check.
		nameView.setText(circle.groupName);
		descView.setText(circle.groupDesc);
		updateMemberCount(circle.memberCount);
		
		String ppid = Vellania.GetPartnersID(this);
		// The avatar URL is derived from the circle's gfdid and the partner id; when it is null,
		// the avatar view keeps what the layout gave it.
		String avatarurl = Vellania.getCircleAvatar(circle.gfdid, ppid);
		
		if(avatarurl != null)
		{
			AsyncImageHelper.setAsyncImage(mAsyncImageLoader, avatarView, avatarurl);
		}
		
		exitButton.setVisibility(View.VISIBLE);
		createButton.setVisibility(View.GONE);
		
		nameLayout.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		descLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
	}
	
	private void updateMemberCount(int num)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getString(RR.string.circle_show_members));
		
		// Example: num 3 gives the label followed by "(3)"; num 0 or a negative count gives the
		// bare label.
		sb.append(num > 0 ? ("(" + num + ")") : "");
		
		memberDescView.setText(sb.toString());
	}
	
	private void submitCreate()
	{
		JSONArray members = null;
		
		try
		{
			// If selectedMembers does not parse as a JSON array, the exception is only printed and
			// members stays null, which triggers the no-member tip below.
			members = new JSONArray(selectedMembers);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Checks run in the order name, avatar, members, and only the first missing item is
		// reported; an empty "[]" member list parses to a non-null array and passes.
		if(circle.groupName == null)
		{
			ShowTips(-1, RR.string.circle_create_no_name);
		}
		else if(avatarPath == null)
		{
			ShowTips(-1, RR.string.circle_create_no_avatar);
		}
		else if(members == null)
		{
			ShowTips(-1, RR.string.circle_create_no_member);
		}
		else
		{
			// All collected fields go out in this single call, and the result is handed to
			// CircleSettingCallback.
			CircleManager.getInstance(this).updateCircle(
					circle.groupName, 
					members, 
					circle.groupDesc, 
					avatarPath, 
					new CircleSettingCallback(this));
		}
	}
	
	private void startSelectMembers()
	{
		Intent intent = new Intent(this, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", FriendsHelper.codeFour);
		// Passes the current selection, which is null before the first pick; the result returns
		// under REQ_SELECT_MEMBERS.
		intent.putExtra("selectedmembers", selectedMembers);
		
		startActivityForResult (intent, REQ_SELECT_MEMBERS);
	}
	
	private void showExitConfirm()
	{
		VellaniaDialog dlg = new VellaniaDialog(this);
		
		dlg.setTitleRes(RR.string.engine_confirm);
		dlg.setMessageRes(RR.string.circle_del_exit_comfirm);
		
		dlg.setButtonListener(new CircleDialogListener(this));
		
		dlg.show();
	}
	
	/**
	 * Final and package-visible so the confirm dialog's listener can call it; circle.gfdid is the id
	 * passed on.
	 */
	final void exitCircle()
	{
		CircleManager.getInstance(this).fetchCircleMembers(
				circle.gfdid, 
				new CircleExitCallback(this));
	}
	
	private void showAvatarPicker()
	{
		String[] items = {getString(RR.string.openalbum), 
				getString(RR.string.opencamera)};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// The item order fixes the index the listener receives: 0 is the album and 1 is the
		// camera.
		builder.setTitle(RR.string.circle_edit_icon).setItems(items, 
				new AvatarPickerListener(this));
		
		builder.show();
	}
	
	@Override
	public void DestroyData()
	{
		super.DestroyData();
		
		// 释放位图
		if(avatarBitmap != null && !avatarBitmap.isRecycled())
		{
			// Nulling the field after recycling stops a later DestroyData from touching the
			// recycled bitmap.
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
		
		// 取消事件处理
		if(circleEventCenter != null && circleListener != null)
		{
			// Both fields are nulled, so the removal runs at most once.
			circleEventCenter.removeListener(circleListener);
			circleEventCenter = null;
			circleListener = null;
		}
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) // 处理请求码
	{
		// Each branch checks only requestCode and data; resultCode is passed to super but not
		// examined here.
		super.DoRequestCode(requestCode, resultCode, data);
		
		if(requestCode == REQ_EDIT_NAME) // 修改圈子名字
		{
			if(data != null) // 取回名字
			{
				// Create mode only updates the local circle and the view; nothing is sent until
				// submitCreate.
				if(isCreateMode)
				{
					circleName = data.getStringExtra("name");
					circle.groupName = circleName;
					nameView.setText(circleName);
				}
				else
				{
					String newName = data.getStringExtra("name");
					
					// Edit mode sends the new name now; the view and the local stores are updated
					// by the MSG_NAME_UPDATED branch of HandleMessage, not here.
					CircleManager.getInstance(this).changeCircleSettings(
							circle.gfdid, 
							newName, 
							new CircleNameCallback(this, newName));
				}
			}
		}
		else if(requestCode == REQ_SELECT_MEMBERS) // 选择圈子成员
		{
			if(data != null)
			{
				selectedMembers = data.getStringExtra("newmembers");
				
				// The count defaults to 0 when the extra is missing, which updateMemberCount shows
				// as the bare label.
				int newCount = data.getIntExtra("count", 0);
				
				updateMemberCount(newCount);
			}
		}
		else if(requestCode == REQ_CAMERA) // 相机拍摄
		{
			// The photo path is rebuilt through Vellania rather than read from data. Cropping
			// starts only if that file exists, and the 512 by 512 crop returns under REQ_CROP.
			cameraPhotoPath = Vellania.getCameraPhotoPath(this);
			
			if(CommonClass.isFileExsit(cameraPhotoPath))
			{
				Vellania.StartCropImage(this, cameraPhotoPath, 
						512, 
						512, 
						REQ_CROP);
			}
		}
		else if(requestCode == REQ_EDIT_DESC) // 编辑圈子介绍
		{
			if(data != null) // 取得圈子介绍
			{
				// Same split as for the name: a local change in create mode, and an immediate
				// searchCircles call with CircleAvatarSetCallback in edit mode, whose view update
				// happens in the MSG_DESC_UPDATED branch.
				if(isCreateMode)
				{
					circle.groupDesc = data.getStringExtra("introduction");
					descView.setText(circle.groupDesc);
				}
				else
				{
					String newDesc = data.getStringExtra("introduction");
					CircleManager.getInstance(this).searchCircles(
						circle.gfdid, 
						newDesc, 
						new CircleAvatarSetCallback(this, newDesc));
				}
			}
		}
		else if(requestCode == REQ_GALLERY ) // 打开相册
		{
			if(data != null)
			{
				String galleryPath = null;
				
				Uri originalUri = data.getData();
				
				// The picked image's row id is taken from the returned Uri and used to query
				// MediaStore for that row's "_data" file path.
				int photoID = (int)ContentUris.parseId(originalUri);
				String selection = "_id = " + photoID;
				
				Cursor cursor = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						null, 
						selection, 
						null, 
						null);
				
				if(cursor.moveToFirst())
				{
					int dataIndex = cursor.getColumnIndex("_data");
					
					// A null "_data" value leaves galleryPath null, and StartCropImage is called
					// with it as it stands.
					if (!cursor.isNull(dataIndex))
					{
						galleryPath = cursor.getString(dataIndex);
					}
					
					Vellania.StartCropImage(this, galleryPath, 512, 512, REQ_CROP);
				}
				
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		else if(requestCode == REQ_CROP)
		{
			if(data != null)
			{
				Bundle bundle = data.getExtras();
				
				if(bundle != null)
				{
					// The temporary camera file is deleted as soon as a crop result with extras
					// arrives, whether or not that result carries a crop path.
					if(cameraPhotoPath != null)
					{
						CommonClass.DeleteFile(cameraPhotoPath);
						cameraPhotoPath = null;
					}
					
					String cropimagepath = bundle.getString("cropimagepath");
					
					if(cropimagepath != null)
					{
						if(isCreateMode)
						{
							avatarPath = cropimagepath;
							
							// The old bitmap is kept until the view shows the new one, and only
							// then recycled, so the view never draws a recycled bitmap.
							Bitmap temp = avatarBitmap;
							
							avatarBitmap = CommonClass.File2Bitmap(avatarPath);
							
							if(avatarBitmap != null)
							{
								avatarView.setImageBitmap(avatarBitmap);
							}
							else
							{
								// A failed decode clears the avatar view, but avatarPath still
								// holds the crop path that submitCreate checks.
								avatarView.setImageBitmap(null);
							}
							
							if(temp != null && !temp.isRecycled())
							{
								temp.recycle();
							}
						}
						else
						{
							// Edit mode sends the cropped file now; the view is refreshed in the
							// MSG_AVATAR_UPDATED branch.
							CircleManager.getInstance(this).setCirclePush(
									circle.gfdid, 
									cropimagepath, 
									new CircleIntroCallback(this));
						}
					}
					else
					{
						ShowTips(-1, RR.string.circle_edit_circle_icon_fail);
					}
				}
			}
		}
	}
	
	@Override
	public void HandleMessage(Message msg) // 处理消息
	{
		// super sees every message first; the codes below are then handled here.
		super.HandleMessage(msg);
		
		if(msg.what == MSG_EXIT_CIRCLE)
		{
			// 更新圈子管理器
			CircleInfoStorage.getInstance(this).deleteByGfdid(circle.gfdid);
			// Both local stores drop the circle before CircleNotifier is told of the exit.
			MailCountDao.getInstance(this).deleteByGfdid(circle.gfdid);
			
			// 通知退出圈子
			CircleNotifier.getInstance().notifySuccess(circle.gfdid);
			
			// The caller receives RESULT_OK with "exitcircle" set to true.
			Intent data = new Intent();
			data.putExtra("exitcircle", true);
			
			setResult(Activity.RESULT_OK, data);
			HideLoadingDialog();
			
			Exit();
		}
		else if(msg.what == MSG_SHOW_LOADING)
		{
			// msg.obj must be a String here, the loading text.
			ShowLoadingDialog((String)msg.obj, true);
		}
		else if(msg.what == MSG_SETTING_ERROR)
		{
			HideLoadingDialog();
			ShowTips(-1, RR.string.circle_setting_error);
		}
		else if(msg.what == MSG_MEMBER_COUNT)
		{
			// 更新成员数目
			updateMemberCount((Integer) msg.obj);
		}
		else if(msg.what == MSG_NAME_UPDATED)
		{
			// 更新名称
			String circleName = (String)msg.obj;
			// The new name goes to the view, the in-memory circle and both local stores, in that
			// order, before the loading box closes.
			nameView.setText(circleName);
			circle.groupName = circleName;
			
			CircleInfoStorage.getInstance(this).updateGroupName(circle.gfdid, circle.groupName);
			MailCountDao.getInstance(this).updateName(circle.gfdid, circle.groupName);
			HideLoadingDialog();
		}
		else if(msg.what == MSG_DESC_UPDATED)
		{
			// 更新圈子介绍
			String newDesc = (String)msg.obj;
			// The view, the in-memory circle and CircleInfoStorage take the new description.
			descView.setText(newDesc);
			circle.groupDesc = newDesc;
			CircleInfoStorage.getInstance(this).updateGroupDesc(circle.gfdid, circle.groupDesc);
			MailCountDao.getInstance(this).updateName(circle.gfdid, circle.groupName);
			HideLoadingDialog();
		}
		else if(msg.what == MSG_CREATE_DONE)
		{
			CircleInfo newCircle = (CircleInfo)msg.obj;
			
			// A null circle only closes the loading box, and the activity stays open; otherwise
			// the circle is saved and its gfdid is returned to the caller as "createcircleid".
			if(newCircle != null)
			{
				CircleInfoStorage.getInstance(this).save(newCircle);
				
				Intent data = new Intent();
				data.putExtra("createcircleid", newCircle.gfdid);
				
				setResult(Activity.RESULT_OK, data);
				
				Exit();
			}
			
			HideLoadingDialog();
		}
		else if(msg.what == MSG_AVATAR_UPDATED)
		{
			// The view is cleared first and the cached image for the URL is deleted, so the reload
			// below fetches the new avatar instead of showing the old one.
			avatarView.setImageBitmap(null);
			
			String ppid = Vellania.GetPartnersID(this);
			String avatarurl = Vellania.getCircleAvatar(circle.gfdid, ppid);
			
			mAsyncImageLoader.deleteCache(this, avatarurl);
			
			if(avatarurl != null)
			{
				if(circleEventCenter != null)
				{
					circleEventCenter.notifyLoading(circle.gfdid);
				}
				
				AsyncImageHelper.setAsyncImage(mAsyncImageLoader, avatarView, avatarurl);
			}
			
			HideLoadingDialog();
		}
		else if(msg.what == MSG_IGNORED_A)
		{
			
		}
		else if(msg.what == MSG_IGNORED_B)
		{
			
		}
		else if(msg.what == MSG_IGNORED_C)
		{
			
		}
		else if(msg.what == MSG_IGNORED_D)
		{
			
		}
		else if(msg.what == MSG_HIDE_LOADING)
		{
			// 隐藏加载对话框
			HideLoadingDialog();
		}
		else
		{
			super.HandleMessage(msg);
		}
	}
	
	@Override
	public void OnLeftClick() // 左左角点击
	{
		super.OnLeftClick();
		Exit();
	}
	
	@Override
	public void onClick(View v) // 监听点击
	{
		super.onClick(v);
		
		memberLayout = findViewById(RR.id.circle_setting_edit_member_ll);
		descLayout = findViewById(RR.id.circle_setting_edit_desc_ll);
		nameLayout = findViewById(RR.id.circle_setting_edit_name_ll);
		avatarLayout = findViewById(RR.id.circle_setting_edit_avatar_ll);
		
		// The exit button is visible only in edit mode, so this branch always runs with a stored
		// circle.
		if(v.getId() == RR.id.circle_setting_exit_bt) // 退出按钮
		{
			// 弹出退出确认提示框
			showExitConfirm();
		}
		else if(v.getId() == RR.id.circle_setting_edit_name_ll) // 修改名称
		{
			Intent intent = new Intent(this, CircleNameEdit.class);
			intent.putExtra("name", circle.groupName);
			
			startActivityForResult(intent, REQ_EDIT_NAME);
		}
		else if(v.getId() == RR.id.circle_setting_edit_avatar_ll) // 修改圈子图标
		{
			// 弹出选择修改对话框
			showAvatarPicker();
		}
		else if(v.getId() == RR.id.circle_setting_edit_desc_ll) // 修改圈子介绍
		{
			Intent intent = new Intent(this, CircleIntroductionEdit.class);
			intent.putExtra("introduction", circle.groupDesc);
			
			startActivityForResult(intent, REQ_EDIT_DESC);
		}
		else if(v.getId() == RR.id.circle_setting_edit_member_ll) // 查看或修改成员
		{
			// Create mode picks members for the new circle. Edit mode only opens the member list
			// with plain startActivity, so no result comes back.
			if(isCreateMode)
			{
				// 启动选择界面
				startSelectMembers();
			}
			else
			{
				Intent intent = new Intent(this, CircleMemberListView.class);
				
				intent.putExtra("circlefdid", circle.gfdid);
				intent.putExtra("membercount", circle.memberCount);
				
				startActivity(intent);
			}
		}
		else if(v.getId() == RR.id.circle_setting_create_bt)
		{
			submitCreate();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) // 创建
	{
		super.onCreate(savedInstanceState);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		circleEventCenter = CircleNotifier.getInstance();
		
		Bundle bundle = getIntent().getExtras();
		
		// Every extra is optional: a missing name or circleid gives null, and a missing iscreate
		// gives false, which means edit mode.
		circleName = (bundle != null && bundle.containsKey("name")) ? 
				bundle.getString("name") : null; // 取得圈子名称
		
		isCreateMode = (bundle != null && bundle.containsKey("iscreate")) ? 
				bundle.getBoolean("iscreate") : false;
		
		String circleId = (bundle != null && bundle.containsKey("circleid")) ? 
				bundle.getString("circleid") : null;
		
		// 设置主内容视图
		contentView = LayoutInflater.from(this).inflate(RR.layout.circle_info_setting_view, null);
		
		SetMainTitle(isCreateMode ? RR.string.circle_name_create : 
			RR.string.circle_edit);
		
		circleManager = CircleInfoStorage.getInstance(this);
		// Looked up even in create mode, where the result is replaced below by a new CircleInfo;
		// in edit mode a null result leads to the error tip and exit.
		circle = circleManager.findByGfdid(circleId);
		
		// 设置主视图
		SetMainView(contentView);
		
		avatarView = (ImageView)findViewById(RR.id.circle_avatar_iv);
		nameView = (TextView)findViewById(RR.id.circle_name_tv);
		descView = (TextView)findViewById(RR.id.circle_desc_tv);
		memberDescView = (TextView)findViewById(RR.id.circle_member_desc_tv);
		
		memberLayout = findViewById(RR.id.circle_setting_edit_member_ll);
		descLayout = findViewById(RR.id.circle_setting_edit_desc_ll);
		nameLayout = findViewById(RR.id.circle_setting_edit_name_ll);
		avatarLayout = findViewById(RR.id.circle_setting_edit_avatar_ll);
		
		exitButton = (Button)findViewById(RR.id.circle_setting_exit_bt);
		createButton = (Button)findViewById(RR.id.circle_setting_create_bt);
		
		// The CircleNotifier listener is added next, before the mode check, so it is registered on
		// the edit-mode error path too and stays until DestroyData.
		exitButton.setOnClickListener(this);
		
		// 添加圈子事件侦听器
		circleEventCenter.addListener(circleListener);
		
		// 分析模式
		if(isCreateMode) // 创建模式
		{
			// The new circle starts with only the name from the extras; the editors fill in the
			// other fields.
			circle = new CircleInfo();
			circle.groupName = circleName;
			
			// 显示创建模式布局
			showCreateLayout();
		}
		else // 编辑模式
		{
			// The edit layout is shown only when a stored circle matched; otherwise the screen
			// shows the error tip and leaves at once.
			if(circle != null) // 获取圈子信息
			{
				// 显示编辑界面
				showEditLayout();
			}
			else // 获取圈子信息失败
			{
				ShowTips(-1, RR.string.circle_getinfo_error);
				Exit();
			}
		}
	}
	
	@Override
	public void onKeyBack() // 响应键码
	{
		super.onKeyBack();
		Exit();
	}
}
