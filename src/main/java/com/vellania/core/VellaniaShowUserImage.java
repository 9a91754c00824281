/*
 * Shows a user's avatars in a swipeable gallery and, on the user's own homepage, lets them delete
 * an avatar or make it the default through a server request. The caller passes parallel lists of
 * image URLs and IDs, a start index, the homepage flag and the default ID, and currentIndex is
 * kept in step by both the buttons and gallery selection. Before each request the chosen action is
 * stored in pendingAction, so ParseData can apply the server reply to the lists and flags. On
 * exit, the deleted IDs, a changed flag and the current default ID go back to the caller as the
 * activity result.
 */
package com.vellania.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.account.AccountInfoStorage;
import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.ui.VellaniaDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 显示用户的全部头像（查看大图）
 */
public class VellaniaShowUserImage extends VellaniaActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {
	String tag = "VellaniaShowUserImage";
	
	private VellaniaGallery gallery = null;
	/**
	 * Parallel to imageIds: the same index names the same avatar in both lists, so every removal
	 * must touch both.
	 */
	ArrayList imageUrls = null;//头像的url列表
	ArrayList imageIds = null;//头像的id列表
	
	private ImageButton nextButton = null;//下一张图
	private ImageButton prevButton = null;//上一张图
	private ImageButton menuButton = null;//菜单（删除，设为默认头像）
	private Button backButton = null;//返回按钮
	private ImageView defaultTag = null;//设为默认头像的标志
	private TextView titleView = null;//当前页标

	private ArrayList deletedIds = new ArrayList();//删除图片的id列表
	private int currentIndex = 0;//当前滚动头像的索引
	private boolean avatarChanged = false;//是否对头像进行了修改
	private boolean myHomepage = false;//是不是自己的主页
	private String defaultHeadId = null;//默认头像的ID
	/**
	 * Codes stored in pendingAction that tell ParseData which request a reply belongs to.
	 */
	private int actionDelete = 0;//删除头像
	private int actionSetDefault = 1;//设置默认头像
	private int pendingAction = 0;//保存动作的状态
	
	//删除头像的url
	private String buildDeleteUrl (String headId) {
		String url = ServerConfig.deleteHeadUrl + "&headid=" + headId;
		
		// Both URL builders append the head ID as a query parameter and pass the result through
		// CommonClass.GetReplaceUrl.
		return (CommonClass.GetReplaceUrl(url, this));
	}
	
	//设置默认头像的url
	private String buildSetDefaultUrl (String headId) {
		String url = ServerConfig.setHeadUrl + "&headid=" + headId;
		
		return (CommonClass.GetReplaceUrl(url, this));
	}
	
	// 初始化 UI 显示
	private void setupViews() {
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		
		gallery.setFadingEdgeLength(0);
	    gallery.setSpacing(0);
	    gallery.setOnItemSelectedListener(this);
		gallery.setAdapter(new AvatarAdapter(this));
		gallery.setSelection(currentIndex);
		
		if (imageUrls.size() > 0) {
			// The title is 1-based, so currentIndex 0 out of 5 images shows "1/5".
			titleView.setText(currentIndex + 1 + "/" + imageUrls.size() );
		}
	}
	
	//删除确认
	final void confirmDelete() {
		String headId = (String)imageIds.get(currentIndex);
		
		// The current default avatar cannot be deleted, so it gets an error tip instead of the
		// confirmation dialog.
		if (!defaultHeadId.equals(headId)) {
			VellaniaDialog dlg = new VellaniaDialog(this);
			dlg.setMessageRes(RR.string.xxxxxx_imageshow_deleteimage);
			dlg.setTitleRes(RR.string.engine_confirm);
			dlg.setButtonListener(new ImageDialogCallback(this));
			dlg.show();
		} else {
			ShowTips(CommonClass.TIPS_ERROR, RR.string.defaultavatarcannotdelete);
		}
	}
	
	//删除头像
	final void deleteImage() {
		String headId = (String)imageIds.get(currentIndex);
		
		if (headId != null) {
			// Recorded before the request starts so that the reply handled by ParseData is matched
			// to this action.
			pendingAction = actionDelete;
			VellaniaHttpTask http = new VellaniaHttpTask(this);
			http.executeWithResId(buildDeleteUrl(headId), RR.string.xxxxxx_Loading_Data );
		}
	}
	
	//设为默认头像
	final void setDefaultImage() {
		String headId = (String)imageIds.get(currentIndex);
		
		if (headId != null) {
			pendingAction = actionSetDefault;
			VellaniaHttpTask http = new VellaniaHttpTask(this);
			http.executeWithResId(buildSetDefaultUrl(headId), RR.string.xxxxxx_Loading_Data );
		}	
	}
	
	// 返回上一页 （重写）
	@Override
	public void Exit(){
		Bundle b = new Bundle();
		// Values the caller reads back: the IDs removed here, whether anything changed, and the
		// default ID at the moment of leaving.
		b.putStringArrayList("deleteidlist", deletedIds);
		b.putBoolean("imagesizechanged", avatarChanged);
		b.putString("defaultheadid", defaultHeadId);
		Intent i = new Intent();
		i.putExtras(b);
		setResult(Activity.RESULT_OK, i);
		super.Exit();
	}
	
	// 处理服务数据
	@Override
	public void ParseData(byte[] Data) {
		super.ParseData(Data);

		if (Data != null) {
			String info = CommonClass.bytes2String(Data);

			try {
				JSONObject obj = new JSONObject(info);
				String flag = obj.getString("flag");

				if (flag.equals("success")) {
					// Setting a default only updates local state and the tag, and the lists stay
					// as they are.
					if (actionSetDefault == pendingAction) {
						defaultHeadId = (String)imageIds.get(currentIndex);
						avatarChanged = true;
						defaultTag.setVisibility(View.VISIBLE);
						SearchEventDispatcher.getInstance().dispatchRefresh();
					} else if (actionDelete == pendingAction) {
						JSONObject dataNode = CommonClass.getJSONObject(obj, "data");
						String newDefaultId = CommonClass.getJsonString(dataNode, "defaultid");
						String deletedId = (String)imageIds.get(currentIndex);
						
						deletedIds.add(deletedId);
						// A refresh is dispatched only when the default ID reported by the server
						// differs from the one held here.
						if (!defaultHeadId.equals(newDefaultId)) {
							SearchEventDispatcher.getInstance().dispatchRefresh();
						}
						AccountInfoStorage.getInstance(getApplicationContext()).deleteAvatar(deletedId);
						// Removes the same index from both lists to keep them aligned, and
						// currentIndex is left as is so it now points at the following avatar.
						imageUrls.remove(currentIndex);
						imageIds.remove(currentIndex);
						avatarChanged = true;
						
						if (imageUrls.size() > 0) {
							// displayIndex turns the unchanged index into a 1-based label.
							// Deleting index 0 of 3 leaves 2 items and shows "1/2". Deleting index
							// 2 of 3 makes currentIndex equal the new size 2, so 0 is added and
							// the label reads "2/2".
							int displayIndex = currentIndex == imageUrls.size() ? 0 : 1;
							
							((BaseAdapter)gallery.getAdapter()).notifyDataSetChanged();
							titleView.setText(currentIndex + displayIndex + "/" + imageUrls.size() );
						} else {
							// When the last avatar is deleted, the activity closes and returns its
							// result.
							Exit();
						}
					}
				} else { // error
					// A reply that is not a success carries a message in "info", which is shown as
					// an error tip.
					String err = obj.getString("info");

					ShowTips(CommonClass.TIPS_ERROR, err);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 按钮单击
	public void onClick(View view) {
		if (view.getId() == RR.id.IB_ImageList_Next) {
			// Next and previous stop at the ends of the list, so currentIndex stays between 0 and
			// size minus 1.
			if (currentIndex < imageUrls.size() - 1) {
				currentIndex++;
				gallery.setSelection(currentIndex);
			}
		} else if (view.getId() == RR.id.IB_ImageList_Pre) {
			if (currentIndex > 0) {
				currentIndex--;
				gallery.setSelection(currentIndex);
			}
		} else if (view.getId() == RR.id.IB_ImageList_Menu) {
			// Item positions 0 and 1 are delete and set-default, and ImageDialogClickListener
			// receives the chosen position.
			String[] items = new String[]{getString(RR.string.deleteheadimage), getString(RR.string.setdefaultheadimage)};
			
			new AlertDialog.Builder(this)
			.setItems(items, new ImageDialogClickListener(this))
			.show();
		} else if (view.getId() == RR.id.IB_ImageList_Back) {
			Exit();
		}
	}
	
	// 界面创建时初始化数据
	public void onCreate(Bundle savedInstanceState) {
		super.setFullScreen(true);
		super.onCreate(savedInstanceState);
		Bundle b = getIntent().getExtras();
	
		// Each value falls back to a default when the intent carries no extras.
		imageUrls = b != null ? b.getStringArrayList("imageurllist"):null;//图片路径列表
		imageIds = b != null ? b.getStringArrayList("imageidlist"):null;//图片ID列表
		currentIndex = b != null ? b.getInt("selectindex"):0;//被选中的图片
		myHomepage = b != null ? b.getBoolean("myhomepage"):false;//是不是自己的主页
		defaultHeadId = b != null ? b.getString("defaultheadid"):null;//默认头像的ID
	
		LayoutInflater inflater = LayoutInflater.from(this);
		View mainView = inflater.inflate(RR.layout.xxxxxx_showuserheadimage_view, null);
		SetMainView(mainView);
		SetTopVisiable(View.GONE);
		
		titleView = (TextView)findViewById(RR.id.TV_ImageList_Title);
		nextButton = (ImageButton)findViewById(RR.id.IB_ImageList_Next);
		prevButton = (ImageButton)findViewById(RR.id.IB_ImageList_Pre);
		menuButton = (ImageButton)findViewById(RR.id.IB_ImageList_Menu);
		// Deleting and setting the default are offered only on the user's own homepage.
		menuButton.setVisibility(myHomepage ? View.VISIBLE : View.INVISIBLE);
		backButton = (Button)findViewById(RR.id.IB_ImageList_Back);
		gallery = (VellaniaGallery) findViewById(RR.id.GL_ImageList_View);
		defaultTag = (ImageView)findViewById(RR.id.IV_DefaultHead_Tag);
		
		mAsyncImageLoader.setTag(tag);

		setupViews();
		
		// 状态未开启时直接退出
		if (EngineStaticState.syncEnabled == false) {
			Exit();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		if (imageUrls != null) {
			imageUrls.clear();
		}
		if (deletedIds != null) {
			deletedIds.clear();
		}
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Gallery swipes feed the same currentIndex the buttons use, and the default tag is shown
		// only when the selected ID equals defaultHeadId.
		currentIndex = position;
		if (imageUrls.size() > 0) {
			titleView.setText(currentIndex + 1 + "/" + imageUrls.size() );
		}
		
		if (((String)imageIds.get(currentIndex)).equals(defaultHeadId)) {
			defaultTag.setVisibility(View.VISIBLE);
		} else {
			defaultTag.setVisibility(View.GONE);
		}
	}

	public void onNothingSelected(AdapterView parent) {
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}
}
