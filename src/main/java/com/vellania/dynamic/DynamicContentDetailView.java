/*
 * Shows one stored feed item, looked up by the "dynamicdbid" extra through DynamicDao, with its
 * author header, linkified text, counters, image grid and a comment list. When the item has
 * hasReply set, the top section shows the original post (the reply fields) and a second section
 * shows the forwarder's own text and images. onCreate binds everything once through
 * showDynamicDetail, which also reads the comment url and the comment, forward and profile action
 * objects from the item's reserved JSON. onResume and the refresh button start a background
 * comment load, and HandleMessage redraws counters and the "more" footer when a message with what
 * 1 arrives. refreshShareCounts fetches fresh counts over HTTP and writes them into the item
 * fields and DynamicDao.
 */
package com.vellania.dynamic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListStore;
import com.vellania.engine.ServerConfig;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Long presses on the two content texts and item clicks on the comment list are handled here.
 * Plain clicks go through the onClick override, which passes every view to the base activity
 * first.
 */
public class DynamicContentDetailView extends VellaniaActivity implements View.OnLongClickListener , AdapterView.OnItemClickListener
{
	/**
	 * Message.what value that makes HandleMessage redraw the counters and the comment list footer.
	 * Other values get only the base handling.
	 */
	static int commentReplyWhat = 1;
	/**
	 * Tag given to the shared async image loader before this screen requests any image.
	 */
	String loaderTag = "DynamicContentDetailView";
	/**
	 * -1 means no "dynamicdbid" extra was found. onCreate then shows the init error and binds
	 * nothing.
	 */
	long dynamicId = -1L;
	DynamicDao dynamicDataManager = null;
	/**
	 * Created together with commendAdapter in showDynamicDetail. HandleMessage uses both, so it
	 * assumes binding has already run.
	 */
	DynamicCommendListView commendListView = null;
	CommentAdapter commendAdapter = null;
	/**
	 * Read from url_comment.action.url in the reserved JSON. A null or empty value hides the
	 * refresh button and keeps onResume and OnRightClick from loading comments.
	 */
	String commentUrl = null;
	/**
	 * Passed to the friend info view when the profile header is clicked and userInfoUrl is empty.
	 */
	String friendUserId = null;
	MoodWord2Image moodWordImage = null;
	/**
	 * Read from the url_user action of the "reply" object on a forward, or of the top level
	 * otherwise. A non-empty value sends profile clicks to DynamicUserInfo instead.
	 */
	String userInfoUrl = null;
	
	/**
	 * Stays null if onCreate fails. onLongClick, updateCounters, showMainMenu and
	 * refreshShareCounts read it with no null check, so they assume onCreate succeeded.
	 */
	DynamicInfo dynamicContent = null;

	/**
	 * The base teardown runs first. Then the shared main list store notifies its listeners on
	 * every destroy, whether or not anything changed on this screen.
	 */
	@Override
	public void DestroyData()
	{
		super.DestroyData();
		
		MainListStore.getInstance(this).notifyListeners();
	}

	@Override
	public void HandleMessage(Message msg)
	{
		super.HandleMessage(msg);
		
		if (msg.what == commentReplyWhat)
		{
			// The counts may have changed in dynamicContent since binding, for example through
			// refreshShareCounts, so they are redrawn from the fields rather than from the views.
			updateCounters();
			
			// The empty placeholder is attached only here, after a message arrives. This step also
			// hides the loading row that loadComments or loadComment made visible.
			View emptyView = this.findViewById(RR.id.dynamic_detail_commend_null);
			commendListView.setEmptyView(emptyView);
			findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
			
			View moreView = this.findViewById(RR.id.dynamic_detail_commend_more);
			if (commendAdapter.getDownUrl() != null)
			{
				moreView.setVisibility(View.VISIBLE);
				// The "more" row below the list shows on every message that has a next-page url.
				// Its tag carries that url for TagClickListener.
				moreView.setTag(commendAdapter.getDownUrl());
				moreView.setOnClickListener(new TagClickListener(this));
			}
			else
			{
				// With no next page the row is hidden, so a link left from an earlier page does
				// not stay on screen.
				moreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void OnLeftClick()
	{
		super.OnLeftClick();
		
		// The left title button closes the screen after the base handling.
		this.Exit();
	}

	@Override
	public void OnRightClick()
	{
		super.OnRightClick();
		
		// Refresh reloads from commentUrl itself, not from the next-page url the adapter holds.
		if (commentUrl != null && commentUrl.length() > 0)
		{
			loadComments(commentUrl);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Comments load on every resume, the first one after onCreate included, so coming back
		// from another screen reloads the list.
		if (commentUrl != null && commentUrl.length() > 0)
		{
			loadComments(commentUrl);
			
			this.SetRightVisibility(View.VISIBLE);
		}
		else
		{
			this.SetRightVisibility(View.GONE);
			
			// Null-checked because when onCreate stops early, showDynamicDetail never inflates the
			// layout and the view does not exist.
			View loadingView = this.findViewById(RR.id.dynamic_detail_loading_comment_ll);
			if (loadingView != null)
			{
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		
		// The profile header prefers the server-provided user info page and falls back to the
		// friend view with friendUserId.
		if (v.getId() == RR.id.dynamic_detail_profile_view)
		{
			//userInfoUrl有值时，使用专门的用户信息界面展示
			if (userInfoUrl != null && userInfoUrl.length() > 0)
			{
				Intent infoIntent = new Intent(DynamicContentDetailView.this , DynamicUserInfo.class);
				infoIntent.putExtra("userinfourl", userInfoUrl);
				startActivity(infoIntent);
			}
			else
			{
				Vellania.ShowFriendInfoView(this, friendUserId, null);
			}
		}
		else if (v.getId() == RR.id.dynamic_detail_bottom_comment_bt)
		{
			// The tag is the url_reply action object set in showDynamicDetail (from "reply" on a
			// forward). It is passed unchanged to VellaniaAction.
			JSONObject actionObj = (JSONObject)v.getTag();
			if (actionObj != null)
			{
				VellaniaAction.JSONAction(this, actionObj);
			}
		}
		else if (v.getId() == RR.id.dynamic_detail_bottom_forward_bt)
		{
			// Same as the comment button, but the tag holds the url_trans action object.
			JSONObject actionObj = (JSONObject)v.getTag();
			if (actionObj != null)
			{
				VellaniaAction.JSONAction(this, actionObj);
			}
		}
		else
		{
			// Any other click is treated as a grid thumbnail. Its grandparent is the grid
			// container whose tag is the image JSONArray, and its own tag is the slot index 0 to
			// 5. For example, tapping the third top thumbnail opens the album at index 2 of that
			// array.
			Object parentTag = ((View)v.getParent().getParent()).getTag();
			if (parentTag != null && parentTag instanceof JSONArray)
			{
				int index = (Integer)v.getTag();
				RichTextUtil.openAlbum(DynamicContentDetailView.this, ((JSONArray)parentTag).toString(), index);
			}
		}
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		// A long press on the quoted inner text of a forward opens the three-entry menu. On the
		// top text it offers to copy replyShowContent on a forward, or the item's own showContent
		// otherwise.
		if (v.getId() == RR.id.dynamic_detail_tv_2)
		{
			showMainMenu();
		}
		else if (v.getId() == RR.id.dynamic_detail_content_tv)
		{
			if (dynamicContent.hasReply)
			{
				showCopyDialog(getString(RR.string.dynamic_detail_copy_reply), dynamicContent.replyShowContent);
			}
			else
			{
				showCopyDialog(getString(RR.string.dynamic_detail_copy_main), dynamicContent.showContent);
			}
		}
		
		
		// Returning false tells the framework the long press was not consumed.
		return false;
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The title bar is set up before the extras are checked, so the error path still shows the
        // back button.
        this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
        this.SetRightResource(RR.drawable.general_refresh_button);
        this.SetLeftVisibility(View.VISIBLE);
        this.SetRightVisibility(View.VISIBLE);        
        this.SetMainTitle(RR.string.dynamic_detail_title);
        
        // Without the extra, dynamicId keeps -1 and the check below ends onCreate.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("dynamicdbid"))
        {
        	dynamicId = bundle.getLong("dynamicdbid");
        }
        
        if (dynamicId == -1L)
        {
        	this.showInitError();
        	return;
        }
        
    	moodWordImage = MoodWord2Image.getInstance(this);  	
        dynamicDataManager = DynamicDao.getInstance(this);
		// A database id with no stored row leaves dynamicContent null, and the same error path is
		// taken.
		dynamicContent = dynamicDataManager.getDynamicByDbId(dynamicId);
		if (dynamicContent == null)
		{
			this.showInitError();
			return;
		}
		
		// A JSONException from showDynamicDetail ends in the init error tip, but any views bound
		// before the failing step stay as they were.
		try
		{
			// On a forward, the profile header shows the original author, so the profile click
			// must open replyFdid rather than the forwarder.
			friendUserId = dynamicContent.hasReply ? dynamicContent.replyFdid : dynamicContent.fdid;
			
			// Binding runs only after friendUserId is set, so the profile click target is ready as
			// soon as the header gets its listener.
			showDynamicDetail(dynamicContent);
    	}
   		catch(JSONException ex)
   		{
   			this.showInitError();
   		}
    }
	
	/**
	 * Shared by all three failure paths of onCreate: a missing id, a missing row and a JSON
	 * failure while binding.
	 */
	private void showInitError()
	{
		this.ShowTips(-1, RR.string.dynamic_init_error);
	}
	
	//初始化动态详细信息
	private void showDynamicDetail(DynamicInfo aItem) throws JSONException
	{
		// The loader tag is set before any image request in this method.
		mAsyncImageLoader.setTag(loaderTag);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// The layout must become the main view first, because every findViewById below reads from
		// it.
		SetMainView(inflater.inflate(RR.layout.dynamic_content_detail, null));
		
		// reserved holds the item's raw JSON. It is parsed only after all views are bound, so a
		// parse failure leaves the content visible.
		String detailJson = aItem.reserved;
		ScrollView sv = (ScrollView)this.findViewById(RR.id.dynamic_detail_main_view);
		
		ImageView profileIv = (ImageView)this.findViewById(RR.id.dynamic_detail_profile_avatar_iv);
		TextView profileTv = (TextView)this.findViewById(RR.id.dynamic_detail_profile_name_tv);
		this.findViewById(RR.id.dynamic_detail_profile_view).setOnClickListener(this);
		TextView textTv = (TextView)this.findViewById(RR.id.dynamic_detail_content_tv);
		TextView fromDateTv = (TextView)this.findViewById(RR.id.dynamic_detail_from_date_tv);
		TextView fromDateTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_from_date_tv2);				
		
		View reLayout = this.findViewById(RR.id.dynamic_detail_redirect_ll);
		View cmLayout = this.findViewById(RR.id.dynamic_detail_comment_ll);
		
		ImageView commentIv = (ImageView)this.findViewById(RR.id.dynamic_detail_comment_iv);
		TextView commentTv = (TextView)this.findViewById(RR.id.dynamic_detail_comment_tv);
		TextView redirectTv = (TextView)this.findViewById(RR.id.dynamic_detail_redirect_tv);
		
		textTv.setOnLongClickListener(this);
		
		//多重引用
		View mainContent2 = this.findViewById(RR.id.dynamic_maincontent_ll2);
		// Inner-section views are looked up only in the forward branch and stay null in the plain
		// branch.
		View reLayout2 = null;
		View cmLayout2 = null;
		ImageView commentIv2 = null;
		TextView commentTv2 = null;
		TextView redirectTv2 = null;
		TextView textTv2 = null;
		
		JSONArray images = null;
		
		String fromStr = this.getString(RR.string.dynamic_content_from);
		
		ImageView topFromIcon = (ImageView)this.findViewById(RR.id.dynamic_detail_item_fromapp_iv);
		
		images = aItem.images;
		// On a forward the top section shows the original post (avatar, name, text, time and
		// counts from the reply fields), while the inner section shows the forwarder's comment and
		// the item's images.
		if (aItem.hasReply)
		{
			//原始的动态作者头像
			RichTextUtil.loadImage(mAsyncImageLoader, profileIv, Vellania.getFriendsAvatar(aItem.replyFdid, Vellania.GetPartnersID(this)));
			//原始的动态作者名字
			profileTv.setText(aItem.replyName);
			
			// An empty original text hides the text view instead of leaving an empty block.
			if (aItem.replyOrgContent != null && aItem.replyOrgContent.length() > 0)
			{
				textTv.setVisibility(View.VISIBLE);
				textTv.setText(RichTextUtil.linkify(moodWordImage, aItem.replyOrgContent));
			}
			else
			{
				textTv.setVisibility(View.GONE);
			}
			
			// Needed for the link spans produced by linkify to react to taps.
			textTv.setMovementMethod(LinkMovementMethod.getInstance()); // 否则tv不响应点击事件 
			
			//原始的动态时间
			fromDateTv.setText(Vellania.getLongFormatTime(this, aItem.replyTime) + " " + fromStr + aItem.replyFrom);
			//转发人的动态的时间和来源
			fromDateTv2.setText(fromStr + aItem.dynamicFrom + " " + Vellania.getLongFormatTime(this, aItem.time));
			
			// Top counters on a forward use the original post's counts. The comment count is
			// always shown.
			cmLayout.setVisibility(View.VISIBLE);
			commentIv.setVisibility(View.VISIBLE);
			commentTv.setText(String.valueOf(aItem.replyReplyCount));
			
			// A negative forward count hides the counter, while 0 still shows "0".
			if (aItem.replyTransCount >= 0)
			{
				reLayout.setVisibility(View.VISIBLE);
				redirectTv.setText(String.valueOf(aItem.replyTransCount));
			}
			else
			{
				reLayout.setVisibility(View.GONE);
				reLayout.setVisibility(View.GONE);
			}
			
			// The inner section is shown only for a forward. The plain branch hides it.
			mainContent2.setVisibility(View.VISIBLE);
			textTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_tv_2);
			reLayout2 = this.findViewById(RR.id.dynamic_detail_redirect_ll2);
			redirectTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_redirect_tv2);
			cmLayout2 = this.findViewById(RR.id.dynamic_detail_comment_ll2);
			commentIv2 = (ImageView)this.findViewById(RR.id.dynamic_detail_comment_iv2);
			commentTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_comment_tv2);
			
			//转发内容
			String content2 = "";
			// A null orgContent becomes "", so an item named "x" with no text shows "@x:".
			if (aItem.orgContent != null)
			{
				content2 = aItem.orgContent;
			}
			textTv2.setText(RichTextUtil.linkify(moodWordImage, "@" + aItem.name + ":" + content2));
			
			textTv2.setMovementMethod(LinkMovementMethod.getInstance()); // 否则tv不响应点击事件
			// A long press on the inner text leads to showMainMenu through onLongClick.
			textTv2.setOnLongClickListener(this);
			
			if (aItem.transCount >= 0)
			{
				reLayout2.setVisibility(View.VISIBLE);
				redirectTv2.setText(String.valueOf(aItem.transCount));
			}
			else
			{
				reLayout2.setVisibility(View.GONE);
				redirectTv2.setVisibility(View.GONE);
			}
			
			cmLayout2.setVisibility(View.VISIBLE);
			commentIv2.setVisibility(View.VISIBLE);
			commentTv2.setText(String.valueOf(aItem.replyCount));	
			
			// The source app icon follows the original post on a forward.
			RichTextUtil.showClickableImage(this, mAsyncImageLoader, topFromIcon, aItem.replyFromApp);
			
			// On a forward the images go to the inner section's grid, not the top one.
			bindRedirectImages(aItem.images);
		}
		else
		{	
			// A plain item fills only the top section from its own fields.
			RichTextUtil.loadImage(mAsyncImageLoader, profileIv, Vellania.getFriendsAvatar(aItem.fdid, Vellania.GetPartnersID(this)));
			profileTv.setText(aItem.name);
			
			if (aItem.orgContent != null && aItem.orgContent.length() > 0)
			{
				textTv.setVisibility(View.VISIBLE);
				textTv.setText(RichTextUtil.linkify(moodWordImage, aItem.orgContent));
			}
			else
			{
				textTv.setVisibility(View.GONE);
			}
			
			// Shows the source label, dynamicFrom, a space and then the time. The forward branch
			// puts the time first on this line.
			fromDateTv.setText(fromStr + aItem.dynamicFrom + " " + Vellania.getLongFormatTime(this, aItem.time));
			
			textTv.setMovementMethod(LinkMovementMethod.getInstance()); // 否则tv不响应点击事件 
			
			cmLayout.setVisibility(View.VISIBLE);
			commentTv.setText(String.valueOf(aItem.replyCount));
			
			if (aItem.transCount >= 0)
			{
				reLayout.setVisibility(View.VISIBLE);
				redirectTv.setText(String.valueOf(aItem.transCount));
			}
			else
			{
				reLayout.setVisibility(View.GONE);
				reLayout.setVisibility(View.GONE);
			}
			
			// Hidden so the inner section left over from the layout does not show for a plain
			// item.
			mainContent2.setVisibility(View.GONE);
			
			RichTextUtil.showClickableImage(this, mAsyncImageLoader, topFromIcon, aItem.fromApp);
			
			// images is the same array as aItem.images, bound into the top grid.
			bindMainImages(images);
		}
		
		// A fresh adapter is created on each bind, and HandleMessage reads its next-page url.
		commendListView = (DynamicCommendListView)this.findViewById(RR.id.dynamic_detail_commend_lv);
		commendAdapter = new CommentAdapter(mAsyncImageLoader);
		commendListView.setAdapter(commendAdapter);
		commendListView.setOnItemClickListener(this);
		
		// Posting defers the scroll until the view's message queue runs it, after this binding has
		// finished.
		sv.post(new ScrollToTopRunnable(this , sv));
		
		//这是app自带的评论和查看更多的查看链接
		JSONObject dataJson = new JSONObject(detailJson);
		
		// The comment url comes from the top level even on a forward, unlike the actions below.
		JSONObject actionJson = CommonClass.getJSONObject(dataJson, "url_comment");
		commentUrl = CommonClass.getJsonString(CommonClass.getJSONObject(actionJson, "action"), "url");
		if (commentUrl != null && commentUrl.length() > 0)
		{
			this.SetRightVisibility(View.VISIBLE);
		}
		else
		{
			this.SetRightVisibility(View.GONE);
			
			// With no comment url no load will ever start, so the loading row is hidden for good.
			this.findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
		}
		
		//底部转发评论的按钮
		this.findViewById(RR.id.dynamic_detail_bottom_comment_bt).setOnClickListener(this);
		// Both listeners are set whatever happens; each button's visibility and tag are decided
		// below.
		this.findViewById(RR.id.dynamic_detail_bottom_forward_bt).setOnClickListener(this);
		JSONObject replyJson = null;
		JSONObject forwardAction = null;
		JSONObject commentAction = null;
		
		// On a forward the comment, forward and profile actions come from the "reply" object, so
		// they act on the original post shown in the header.
		if (aItem.hasReply)
		{
			replyJson = CommonClass.getJSONObject(dataJson, "reply");
			forwardAction = CommonClass.getJSONObject(CommonClass.getJSONObject(replyJson, "url_trans"), "action");
			commentAction = CommonClass.getJSONObject(CommonClass.getJSONObject(replyJson, "url_reply"), "action");
			
			JSONObject userinfoAction = CommonClass.getJSONObject(CommonClass.getJSONObject(replyJson, "url_user"), "action");
			userInfoUrl = CommonClass.getJsonString(userinfoAction, "url");
		}
		else
		{
			forwardAction = CommonClass.getJSONObject(CommonClass.getJSONObject(dataJson, "url_trans"), "action");
			commentAction = CommonClass.getJSONObject(CommonClass.getJSONObject(dataJson, "url_reply"), "action");
			
			JSONObject userinfoAction = CommonClass.getJSONObject(CommonClass.getJSONObject(dataJson, "url_user"), "action");
			userInfoUrl = CommonClass.getJsonString(userinfoAction, "url");
		}
		
		// A missing action hides its button. A present one is stored as the tag that onClick
		// passes to VellaniaAction.
		if (forwardAction == null)
		{
			this.findViewById(RR.id.dynamic_detail_bottom_forward_bt).setVisibility(View.GONE);
		}
		else
		{
			this.findViewById(RR.id.dynamic_detail_bottom_forward_bt).setVisibility(View.VISIBLE);
			this.findViewById(RR.id.dynamic_detail_bottom_forward_bt).setTag(forwardAction);
		}
		
		if (commentAction == null)
		{
			this.findViewById(RR.id.dynamic_detail_bottom_comment_bt).setVisibility(View.GONE);
		}
		else
		{
			this.findViewById(RR.id.dynamic_detail_bottom_comment_bt).setVisibility(View.VISIBLE);
			this.findViewById(RR.id.dynamic_detail_bottom_comment_bt).setTag(commentAction);
		}
		
		// The whole bar hides only when neither action exists.
		if (commentAction == null && forwardAction == null)
		{
			this.findViewById(RR.id.dynamic_detail_bottom_bar).setVisibility(View.GONE);
		}
		else
		{
			this.findViewById(RR.id.dynamic_detail_bottom_bar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onKeyBack()
	{
		super.onKeyBack();
		
		// The back key closes the screen after the base handling, the same as the left title
		// button.
		this.Exit();
	}

	/**
	 * Shows the loading row, then fetches on a new LoadReplyThread. HandleMessage hides the row
	 * again on a message with what 1.
	 */
	private void loadComments(String actionUrl)
	{
		this.findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.VISIBLE);
		
		new LoadReplyThread(this, actionUrl).start();
	}
	
	/**
	 * Package-private. It shows the same loading row but fetches through LoadDetailThread.
	 */
	void loadComment(String actionUrl)
	{
		this.findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.VISIBLE);
		
		new LoadDetailThread(this, actionUrl).start();
	}
	
	/**
	 * Redraws only the counters from dynamicContent, using the same rules as showDynamicDetail:
	 * the original post's counts on top for a forward, the item's own counts in the inner section,
	 * and a negative forward count hiding its counter.
	 */
	private void updateCounters()
	{
		View reLayout = this.findViewById(RR.id.dynamic_detail_redirect_ll);
		View cmLayout = this.findViewById(RR.id.dynamic_detail_comment_ll);
		TextView commentTv = (TextView)this.findViewById(RR.id.dynamic_detail_comment_tv);
		TextView redirectTv = (TextView)this.findViewById(RR.id.dynamic_detail_redirect_tv);
		// For example, with hasReply, replyTransCount -1 and transCount 0, the top forward counter
		// hides and the inner one shows "0".
		if (dynamicContent.hasReply)
		{
			cmLayout.setVisibility(View.VISIBLE);
			commentTv.setText(String.valueOf(dynamicContent.replyReplyCount));
			
			if (dynamicContent.replyTransCount >= 0)
			{
				reLayout.setVisibility(View.VISIBLE);
				redirectTv.setText(String.valueOf(dynamicContent.replyTransCount));
			}
			else
			{
				reLayout.setVisibility(View.GONE);
			}
			
			View reLayout2 = this.findViewById(RR.id.dynamic_detail_redirect_ll2);
			TextView redirectTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_redirect_tv2);
			View cmLayout2 = this.findViewById(RR.id.dynamic_detail_comment_ll2);
			TextView commentTv2 = (TextView)this.findViewById(RR.id.dynamic_detail_comment_tv2);
			
			if (dynamicContent.transCount >= 0)
			{
				reLayout2.setVisibility(View.VISIBLE);
				redirectTv2.setText(String.valueOf(dynamicContent.transCount));
			}
			else
			{
				reLayout2.setVisibility(View.GONE);
				redirectTv2.setVisibility(View.GONE);
			}
			
			cmLayout2.setVisibility(View.VISIBLE);
			commentTv2.setText(String.valueOf(dynamicContent.replyCount));	
		}
		else
		{
			cmLayout.setVisibility(View.VISIBLE);
			commentTv.setText(String.valueOf(dynamicContent.replyCount));
			
			if (dynamicContent.transCount >= 0)
			{
				reLayout.setVisibility(View.VISIBLE);
				redirectTv.setText(String.valueOf(dynamicContent.transCount));
			}
			else
			{
				reLayout.setVisibility(View.GONE);
				reLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Null is skipped, so a row with no comment item opens no menu.
		CommentItem item = (CommentItem)parent.getItemAtPosition(position);
		if (item != null)
		{
			showCommentMenu(item);
		}
	}
	
	/**
	 * The order of the entries fixes the index ActionOptionsDialogListener receives: 0 is reply
	 * and 1 is copy.
	 */
	private void showCommentMenu(CommentItem item)
	{
		String[] menu = new String[2];
		menu[0] = getString(RR.string.dynamic_detail_comment_reply);
		menu[1] = getString(RR.string.dynamic_detail_comment_copy);		
		AlertDialog menuDialog = new AlertDialog.Builder(this).
				setTitle(RR.string.dynamic_content_onitemlongclick_action).
				setItems(menu, new ActionOptionsDialogListener(this, item)).show();
	}
	
	//长按转发内容时的菜单
	private void showMainMenu()
	{
		// Three entries in a fixed order for ContentOptionsDialogListener: the profile label
		// followed by the item's name, comment, and copy main text.
		String[] menu =  new String[3];
		
		String menuFormat = this.getString(RR.string.dynamic_detail_maincontent_profile);
		menuFormat += dynamicContent.name;
		
		menu[0] = menuFormat;
		menu[1] = this.getString(RR.string.dynamic_detail_maincontent_comment);
		menu[2] = this.getString(RR.string.dynamic_detail_copy_main);		
		
		AlertDialog menuDialog = new AlertDialog.Builder(DynamicContentDetailView.this).
				setTitle(RR.string.dynamic_content_onitemlongclick_action).
				setItems(menu, new ContentOptionsDialogListener(DynamicContentDetailView.this)).show();
	}
	
	/**
	 * A one-entry dialog. Choosing it hands copyStr to CopyTextDialogListener.
	 */
	private void showCopyDialog(String tips, String copyStr)
	{
		String[] menu =  new String[1];
		menu[0] = tips;
		
		AlertDialog menuDialog = new AlertDialog.Builder(DynamicContentDetailView.this).
						setTitle(RR.string.dynamic_content_onitemlongclick_action).
						setItems(menu, new CopyTextDialogListener(DynamicContentDetailView.this, copyStr)).show();
	}
	
	/**
	 * Fills the top section's images: a six-slot grid for two or more entries, a single large
	 * image with a progress bar for exactly one, and nothing for none. A null array counts as
	 * zero.
	 */
	private void bindMainImages(JSONArray aImages) throws JSONException
	{
		int imageCount = aImages!=null ? aImages.length() : 0;			
		
		if (imageCount > 1)
		{
			this.findViewById(RR.id.dynamic_item_image_rl).setVisibility(View.VISIBLE);
			// onClick finds this array through the thumbnail's parent's parent, so the thumbnails
			// must stay exactly two levels below this container.
			this.findViewById(RR.id.dynamic_item_image_rl).setTag(aImages);
			
			ImageView imageView1 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_top_1);
			ImageView imageView2 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_top_2);
			ImageView imageView3 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_top_3);
			ImageView imageView4 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_bottom_1);
			ImageView imageView5 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_bottom_2);
			ImageView imageView6 = (ImageView)this.findViewById(RR.id.dynamic_item_image_main_bottom_3);	
			
			imageView1.setOnClickListener(this);
			imageView2.setOnClickListener(this);
			imageView3.setOnClickListener(this);
			imageView4.setOnClickListener(this);
			imageView5.setOnClickListener(this);
			imageView6.setOnClickListener(this);
			
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			imageView4.setVisibility(View.GONE);
			imageView5.setVisibility(View.GONE);
			imageView6.setVisibility(View.GONE);
			
			// inSampleSize is the size passed to loadImageSized. It is 300 for two images and 120 for
			// three or more. The 400 set for one image is never reached here, because this branch
			// needs more than one image.
			int inSampleSize = 200;
			
			// The slot indices that onClick reads back as the album start position.
			imageView1.setTag(0);
			imageView2.setTag(1);
			imageView3.setTag(2);
			imageView4.setTag(3);
			imageView5.setTag(4);
			imageView6.setTag(5);
			
			// Four or more images use both rows. The bottom row's unused slots are set INVISIBLE
			// rather than GONE, so they still take up their space and the shown thumbnails keep
			// their width.
			if(imageCount > 3)
			{
				inSampleSize = 120;
				
				this.findViewById(RR.id.dynamic_item_image_main_top).setVisibility(View.VISIBLE);
				this.findViewById(RR.id.dynamic_item_image_main_bottom).setVisibility(View.VISIBLE);
				
				if(imageCount == 4)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.INVISIBLE);
					imageView6.setVisibility(View.INVISIBLE);
				}
				else if(imageCount == 5)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.VISIBLE);
					imageView6.setVisibility(View.INVISIBLE);
				}
				else if(imageCount == 6)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.VISIBLE);
					imageView6.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// Two or three images use the top row only.
				this.findViewById(RR.id.dynamic_item_image_main_top).setVisibility(View.VISIBLE);
				this.findViewById(RR.id.dynamic_item_image_main_bottom).setVisibility(View.GONE);
			}
			
			if (imageCount == 1)
			{
				inSampleSize = 400;
				imageView1.setVisibility(View.VISIBLE);
			}
			else if (imageCount == 2)
			{
				inSampleSize = 300;
				
				imageView1.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
			}
			else if (imageCount == 3)
			{
				inSampleSize = 120;
				
				imageView1.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				imageView3.setVisibility(View.VISIBLE);
			}
			
			// Only indices 0 to 5 have slots, so for seven images the last is never shown. Slots 4
			// to 6 start GONE, because no count branch above matches, and the loop turns them
			// VISIBLE.
			for (int i = 0; i < imageCount; i++)
			{
				// A null or empty entry skips the placeholder and the load for that slot, leaving
				// the visibility chosen above.
				if (!aImages.isNull(i))
				{
					String picturePath = aImages.getString(i);
					
					if (picturePath != null && picturePath.length() != 0)
					{
						if(i == 0)
						{
							imageView1.setImageResource(RR.drawable.general_default_picture_icon);
							imageView1.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView1, picturePath, inSampleSize);
						}
						else if(1 ==i)
						{
							imageView2.setImageResource(RR.drawable.general_default_picture_icon);
							imageView2.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView2, picturePath, inSampleSize);
						}
						else if(2 ==i)
						{
							imageView3.setImageResource(RR.drawable.general_default_picture_icon);
							imageView3.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView3, picturePath, inSampleSize);
						}
						else if(3 ==i)
						{
							imageView4.setImageResource(RR.drawable.general_default_picture_icon);
							imageView4.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView4, picturePath, inSampleSize);
						}
						else if(4 ==i)
						{
							imageView5.setImageResource(RR.drawable.general_default_picture_icon);
							imageView5.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView5, picturePath, inSampleSize);
						}
						else if(5 ==i)
						{
							imageView6.setImageResource(RR.drawable.general_default_picture_icon);
							imageView6.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath, inSampleSize);
						}
					}
				}
			}
			
			if(imageCount == 4)
			{
				String picturePath2 = aImages.getString(1);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView5, picturePath2, inSampleSize);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath2, inSampleSize);
			}
			else if(imageCount == 5)
			{
				String picturePath2 = aImages.getString(1);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath2, inSampleSize);
			}
		}
		else if (imageCount == 1)
		{
			// One image bypasses the grid and uses the single-image view, loaded at size 300 with
			// its progress bar.
			this.findViewById(RR.id.dynamic_item_image_rl).setVisibility(View.GONE);
			
			ImageView imagesIv = (ImageView)this.findViewById(RR.id.dynamic_detail_image_iv);
			ProgressBar imagesProgress = (ProgressBar)this.findViewById(RR.id.dynamic_detail_image_pb);
			
			ImageView isGifIv = (ImageView)this.findViewById(RR.id.dynamic_detail_isgif_iv);
			View imagesSingleLayout = this.findViewById(RR.id.dynamic_detail_image_single_rl);
			
			isGifIv.setVisibility(View.GONE);
			
			if (aImages != null)
			{
				String imagePath = aImages.getString(0);
				
				RichTextUtil.loadImageWithProgress(mAsyncImageLoader, imagesIv, imagePath, 300, imagesProgress);
				
				imagesSingleLayout.setVisibility(View.VISIBLE);
				imagesIv.setVisibility(View.VISIBLE);
				// The click listener gets the whole array, not just the shown path.
				imagesIv.setOnClickListener(new ShowArrayClickListenerB(this, aImages));
			}
			else
			{
				imagesSingleLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			// Zero images hide the grid. The single-image view's visibility is not changed here.
			this.findViewById(RR.id.dynamic_item_image_rl).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定转发内容的图片（仅适用于多重回复）
	 * 
	 * @param aImages 图片地址列表
	 * @throws JSONException
	 */
	private void bindRedirectImages(JSONArray aImages) throws JSONException
	{
		// Same layout rules as bindMainImages, applied to the inner section's views whose ids end
		// in 2. The single-image click uses ShowArrayClickListener instead of
		// ShowArrayClickListenerB.
		int imageCount = aImages != null ? aImages.length() : 0;
		
		if (imageCount > 1)
		{
			this.findViewById(RR.id.dynamic_item_image_rl2).setVisibility(
					View.VISIBLE);
			// Read back by onClick through the thumbnail's grandparent, just as in the top grid.
			this.findViewById(RR.id.dynamic_item_image_rl2).setTag(
					aImages);
			
			ImageView imageView1 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_top2_1);
			ImageView imageView2 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_top2_2);
			ImageView imageView3 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_top2_3);
			ImageView imageView4 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_bottom2_1);
			ImageView imageView5 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_bottom2_2);
			ImageView imageView6 = (ImageView) this
					.findViewById(RR.id.dynamic_item_image_main_bottom2_3);
			
			imageView1.setOnClickListener(this);
			imageView2.setOnClickListener(this);
			imageView3.setOnClickListener(this);
			imageView4.setOnClickListener(this);
			imageView5.setOnClickListener(this);
			imageView6.setOnClickListener(this);
			
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			imageView4.setVisibility(View.GONE);
			imageView5.setVisibility(View.GONE);
			imageView6.setVisibility(View.GONE);
			
			imageView1.setTag(0);
			imageView2.setTag(1);
			imageView3.setTag(2);
			imageView4.setTag(3);
			imageView5.setTag(4);
			imageView6.setTag(5);
			
			// The sizes match the top grid: 300 for two images and 120 for three or more.
			int inSampleSize = 200;
			
			if (imageCount > 3)
			{
				inSampleSize = 120;
				
				this.findViewById(RR.id.dynamic_item_image_main_top2)
						.setVisibility(View.VISIBLE);
				this.findViewById(RR.id.dynamic_item_image_main_bottom2)
						.setVisibility(View.VISIBLE);
				
				if (imageCount == 4)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.INVISIBLE);
					imageView6.setVisibility(View.INVISIBLE);
				}
				else if (imageCount == 5)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.VISIBLE);
					imageView6.setVisibility(View.INVISIBLE);
				}
				else if (imageCount == 6)
				{
					imageView4.setVisibility(View.VISIBLE);
					imageView5.setVisibility(View.VISIBLE);
					imageView6.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				this.findViewById(RR.id.dynamic_item_image_main_top2)
						.setVisibility(View.VISIBLE);
				this.findViewById(RR.id.dynamic_item_image_main_bottom2)
						.setVisibility(View.GONE);
			}
			
			if (imageCount == 1)
			{
				inSampleSize = 400;
				imageView1.setVisibility(View.VISIBLE);
			}
			else if (imageCount == 2)
			{
				inSampleSize = 300;
				
				imageView1.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
			}
			else if (imageCount == 3)
			{
				inSampleSize = 120;
				
				imageView1.setVisibility(View.VISIBLE);
				imageView2.setVisibility(View.VISIBLE);
				imageView3.setVisibility(View.VISIBLE);
			}
			
			for (int i = 0; i < imageCount; i++)
			{
				if (!aImages.isNull(i))
				{
					String picturePath = aImages.getString(i);
					
					if (picturePath != null && picturePath.length() != 0)
					{
						if (i == 0)
						{
							imageView1
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView1.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView1, picturePath,
									inSampleSize);
						}
						else if (1 == i)
						{
							imageView2
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView2.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView2, picturePath,
									inSampleSize);
						}
						else if (2 == i)
						{
							imageView3
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView3.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView3, picturePath,
									inSampleSize);
						}
						else if (3 == i)
						{
							imageView4
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView4.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView4, picturePath,
									inSampleSize);
						}
						else if (4 == i)
						{
							imageView5
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView5.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView5, picturePath,
									inSampleSize);
						}
						else if (5 == i)
						{
							imageView6
									.setImageResource(RR.drawable.general_default_picture_icon);
							imageView6.setVisibility(View.VISIBLE);
							RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath,
									inSampleSize);
						}
					}
				}
			}
			
			if (imageCount == 4)
			{
				String picturePath2 = aImages.getString(1);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView5, picturePath2, inSampleSize);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath2, inSampleSize);
			}
			else if (imageCount == 5)
			{
				String picturePath2 = aImages.getString(1);
				RichTextUtil.loadImageSized(mAsyncImageLoader, imageView6, picturePath2, inSampleSize);
			}
		}
		else if (imageCount == 1)
		{
			this.findViewById(RR.id.dynamic_item_image_rl2)
					.setVisibility(View.GONE);
			
			View imagesSingleLayout2 = this.findViewById(RR.id.dynamic_detail_images_single_rl2);
			ImageView imagesIv2 = (ImageView) this
					.findViewById(RR.id.dynamic_detail_images_iv2);
			ImageView isGifIv2 = (ImageView) this
					.findViewById(RR.id.dynamic_detail_isgif_iv2);
			ProgressBar imagesProgress2 = (ProgressBar)this.findViewById(RR.id.dynamic_detail_image_pb2);
			
			isGifIv2.setVisibility(View.GONE);
			if (aImages != null)
			{
				String imagePath2 = aImages.getString(0);
				RichTextUtil.loadImageWithProgress(mAsyncImageLoader, imagesIv2, imagePath2, 300, imagesProgress2);
				
				imagesSingleLayout2.setVisibility(View.VISIBLE);
				imagesIv2.setVisibility(View.VISIBLE);
				imagesIv2.setOnClickListener(new ShowArrayClickListener(this,
						aImages));
			}
			else
			{
				imagesSingleLayout2.setVisibility(View.GONE);
			}
		}
		else
		{
			// Zero images hide the inner grid only.
			this.findViewById(RR.id.dynamic_item_image_rl2)
					.setVisibility(View.GONE);
		}
	}

	//通过HTTP获取转发数和评论数并更新本地记录
	final void refreshShareCounts()
	{
		// Fetches fresh forward and comment counts for this item's share id, plus replyShareId
		// when one exists. It writes them into dynamicContent and into DynamicDao. It blocks until
		// the post returns and changes no views, so updateCounters shows the result on the next
		// message with what 1.
		try
		{
			String shareCommentForwardCountUrl_u = CommonClass.GetReplaceUrl(ServerConfig.shareCommentForwardCountUrl,this);
			//构造转发数和评论数的请求数据
			byte[] postHead = Vellania.GetPostHead();
			byte[] postEnd = Vellania.GetPostEnd();
			
			JSONArray rootJson = new JSONArray();
			JSONObject root1 = new JSONObject();
			
			root1.put("id", dynamicContent.serverId);
			JSONArray rootArray = new JSONArray();
			rootArray.put(dynamicContent.shareId);
			
			// A null or empty reply share id is left out, so a plain item asks for one id only.
			if (dynamicContent.replyShareId != null && dynamicContent.replyShareId.length() > 0)
			{
				rootArray.put(dynamicContent.replyShareId);
			}
			
			root1.put("list", rootArray);
			rootJson.put(root1);
			// The request body is a one-element array, [{"id": serverId, "list": [shareId,
			// replyShareId?]}], wrapped by the fixed head and end bytes below.
			byte[] postContent = Vellania.GetPostContent("shareidlist", null,  rootJson.toString().getBytes());
			
			// The buffer is sized to the exact sum of the three parts, so the appends never need
			// to grow it.
			ByteArrayBuffer data = new ByteArrayBuffer(postHead.length + postEnd.length + postContent.length);
			data.append(postHead, 0, postHead.length);
			data.append(postContent, 0, postContent.length);
			data.append(postEnd, 0, postEnd.length);
			
			byte[] resultData = CommonClass.GetDataFromUrlByPostData(shareCommentForwardCountUrl_u, data.toByteArray(), Vellania.GetPostContentType());
			String dataStr = CommonClass.bytes2String(resultData);
			
			if (dataStr != null)
			{
				JSONObject resultObj = new JSONObject(dataStr);
				String flag = CommonClass.getJsonString(resultObj, "flag");
				
				// Any flag other than "success", or a null body, leaves every count unchanged.
				if (flag != null && flag.equals("success"))
				{
					JSONObject data2 = CommonClass.getJSONObject(resultObj, "data");
					JSONArray data3 = CommonClass.getJSONArray(data2, "list");
					
					// The reply is nested: data.list holds groups, and each group's list holds
					// objects with shareid, forwardcount and commentcount. Null entries at either
					// level are skipped.
					int size = (data3 == null ? 0 : data3.length());
					for(int i = 0; i < size; i++)
					{
						if (!data3.isNull(i))
						{
							JSONObject root2 = data3.getJSONObject(i);
							JSONArray root3 = CommonClass.getJSONArray(root2, "list");
							
							int size3 = (root3 == null ? 0 : root3.length());
							for(int j = 0; j < size3; j++)
							{
								if (!root3.isNull(j))
								{
									JSONObject root4 = root3.getJSONObject(j);
									String shareId = CommonClass.getJsonString(root4, "shareid");
									int forwardCount = CommonClass.getJSONInt(root4, "forwardcount");
									int commentCount = CommonClass.getJSONInt(root4, "commentcount");
									
									// A returned id matching this item's own share id updates
									// forwardCount/commentCount. Otherwise it is tried against
									// replyShareId, which throws inside the catch if replyShareId is
									// null.
									if (dynamicContent.shareId.equals(shareId))
									{
										// For example, a returned entry with this item's shareId,
										// forwardcount 3 and commentcount 5 sets transCount to 3
										// and replyCount to 5.
										dynamicContent.transCount = forwardCount;
										dynamicContent.replyCount = commentCount;
									}
									else if (dynamicContent.replyShareId.equals(shareId))
									{
										dynamicContent.replyTransCount = forwardCount;
										dynamicContent.replyReplyCount = commentCount;
									}
									
									// The database row is updated for every returned entry,
									// whether or not it matched one of the two ids above.
									DynamicDao.getInstance(this).updateCounts(shareId, forwardCount, commentCount);
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			// Every failure, from building the request to parsing the reply, ends here. Counts
			// already applied before the failure stay applied.
			ex.printStackTrace();
		}
	}
}
