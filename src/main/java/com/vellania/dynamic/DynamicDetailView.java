/*
 * Shows one stored share in detail. onCreate reads a database id from the intent, loads the
 * DynamicInfo through DynamicDao, and bindDynamic fills the header, text, counts and bottom
 * buttons from its fields and from the JSON kept in its reserved field. A forward fills two
 * blocks: the quoted share on top and the forwarder's own words below. bindDynamic and
 * updateCounts both keep that split. Each onResume and each tap on the right title button start a
 * count sync through DynamicLoader and, when a comment URL exists, a DetailLoadThread for
 * comments; HandleMessage reacts to the message codes below by updating counts or hiding the
 * loading row.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.engine.MainListStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Long presses on the two text blocks and taps on comment rows come here directly. Taps on the
 * profile view and bottom buttons arrive through the overridden onClick, since bindDynamic
 * registers this activity as their click listener.
 */
public class DynamicDetailView extends VellaniaActivity implements View.OnLongClickListener, AdapterView.OnItemClickListener {

	
	 /**
	  * Handed to mAsyncImageLoader.setTag in bindDynamic before any avatar or app icon request
	  * from this screen.
	  */
	 String imageLoaderTag="DynamicDetailView";
	/**
	 * -1 marks a missing extra. A stored id that is itself -1 is treated the same way and ends in
	 * the error tip.
	 */
	long 		dynamicId=-1;
	DynamicDao dbHelper=null;
	DynamicCommendListView commentListView=null;
	CommentAdapter commentAdapter=null;
	/**
	 * Read from url_comment.action.url in the reserved JSON. A non-empty value shows the refresh
	 * button and lets onResume and OnRightClick load comments; null or empty hides both the button
	 * and the loading row.
	 */
	String commentUrl=null;
	String friendId=null;
	MoodWord2Image moodWord=null;
	/**
	 * Read from url_user.action.url, taken from the reply object for a forward and from the root
	 * otherwise. When it is null or empty, onClick falls back to friendId.
	 */
	String userInfoUrl=null;
	/**
	 * Stays null after a failed lookup, which onResume and OnRightClick check before refreshing.
	 * updateCounts, onLongClick, showMainContentMenu and refreshDynamic read it without a check.
	 */
	DynamicInfo mainDynamicItem=null;
	/**
	 * Codes compared in HandleMessage; they must stay distinct, since only the first matching
	 * branch runs.
	 */
	static int MSG_UPDATE_COUNTS=1;
	static int MSG_HIDE_LOADING=2;
	static int MSG_NETWORK_ERROR=3;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		
		// The left button leads to Exit through OnLeftClick and the right one reloads through
		// OnRightClick. bindDynamic may hide the right one again when no comment URL exists.
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.general_refresh_button);
		SetLeftVisibility(View.VISIBLE);
		SetRightVisibility(View.VISIBLE);
		SetMainTitle(RR.string.dynamic_detail_title);
	
		Bundle bundle=getIntent().getExtras();
		try{
			
			// Example: extras with dynamicdbid=42 give 42; no extras, or extras without that key,
			// give -1.
			this.dynamicId=bundle!=null&&bundle.containsKey("dynamicdbid")?bundle.getLong("dynamicdbid"):-1;

			if(this.dynamicId==-1){
				showInitError();
				return;
			}
			this.moodWord=MoodWord2Image.getInstance(this);
			dbHelper=DynamicDao.getInstance(this);
			// Null when no row has this id. The error tip is then shown and nothing is bound, so
			// onResume and OnRightClick return early.
			mainDynamicItem=dbHelper.getDynamicByDbId(this.dynamicId);
				
				if(mainDynamicItem==null){
					showInitError();
					return;
				}
				// For a forward this is the quoted author's id, matching the avatar and name shown in
				// the header. It is the fallback profile target in onClick when no user-info URL
				// exists.
				this.friendId=mainDynamicItem.hasReply?mainDynamicItem.replyFdid:mainDynamicItem.fdid;
				// Can throw JSONException when the reserved text fails to parse. By then the views
				// are already bound and mainDynamicItem is already set.
				bindDynamic(mainDynamicItem);
		}catch(JSONException e){
			showInitError();
		}
	}
	
	
	private void bindDynamic(DynamicInfo dynamicItem) throws JSONException{
		
		
		mAsyncImageLoader.setTag(this.imageLoaderTag);
		LayoutInflater inflater=LayoutInflater.from(this);
		View view=inflater.inflate(RR.layout.dynamic_detail, null);
		SetMainView(view);
	    // JSON holding the action URLs. It is parsed only after all views have been filled.
	    String dynamicText=dynamicItem.reserved;
		ScrollView scrollView=(ScrollView) findViewById(RR.id.dynamic_detail_main_view);
		ImageView avatarView=(ImageView) findViewById(RR.id.dynamic_detail_profile_avatar_iv);
		TextView T1=(TextView) findViewById(RR.id.dynamic_detail_profile_name_tv);
		View usericon=findViewById(RR.id.dynamic_detail_profile_view);
		usericon.setOnClickListener(this);
		TextView M=(TextView) findViewById(RR.id.dynamic_detail_content_tv);
		TextView T2=(TextView) findViewById(RR.id.dynamic_detail_from_date_tv);
		TextView T2_2=(TextView) findViewById(RR.id.dynamic_detail_from_date_tv2);
		ImageView  speaker=(ImageView) findViewById(RR.id.dynamic_detail_isgif_iv);
		View redirectLayout=findViewById(RR.id.dynamic_detail_redirect_ll);
		View commentLayout=findViewById(RR.id.dynamic_detail_comment_ll);
		ImageView commentIcon=(ImageView) findViewById(RR.id.dynamic_detail_comment_iv);
		TextView commentCount=(TextView) findViewById(RR.id.dynamic_detail_comment_tv);
		TextView redirectCount=(TextView) findViewById(RR.id.dynamic_detail_redirect_tv);
		M.setOnLongClickListener(this);
		View replyLayout=findViewById(RR.id.dynamic_maincontent_ll2);
		String fromString=this.getString(RR.string.dynamic_content_from);
		ImageView fromApp=(ImageView) findViewById(RR.id.dynamic_detail_item_fromapp_iv);
		ImageView fromApp2=(ImageView) findViewById(RR.id.dynamic_detail_item_fromapp_iv2);
		// A forward shows the quoted share's text and counts in the main block. The forwarder's
		// words are shown in the second block, with their own counts and app icon.
		if(dynamicItem.hasReply){
			//this is a forward
			RichTextUtil.loadImage(mAsyncImageLoader, avatarView, Vellania.getFriendsAvatar(dynamicItem.replyFdid, Vellania.GetPartnersID(this)));
			 // On a forward, the header shows the quoted author's avatar and name, not the
			 // forwarder's.
			 T1.setText(dynamicItem.replyName);
			 String forwardContent=dynamicItem.replyOrgContent;
			 // With null or empty quoted text, M keeps whatever text the layout gave it.
			 if(forwardContent!=null&&forwardContent.length()>0)
				 M.setText(RichTextUtil.linkify(this.moodWord, forwardContent));
			 M.setMovementMethod(LinkMovementMethod.getInstance());
			 // Each source line is the from label, the source name, a space and the long formatted
			 // time. T2 describes the quoted share and T2_2 the forward itself.
			 T2.setText(fromString+dynamicItem.replyFrom+" "+Vellania.getLongFormatTime(this, dynamicItem.replyTime));
			 T2_2.setText(fromString+dynamicItem.dynamicFrom+" "+Vellania.getLongFormatTime(this, dynamicItem.time));
			 speaker.setVisibility(View.GONE);
			 commentLayout.setVisibility(View.VISIBLE);
			 commentIcon.setVisibility(View.VISIBLE);
			 // The comment count is shown whatever its value; only the forward count is hidden
			 // when negative.
			 commentCount.setText(String.valueOf(dynamicItem.replyReplyCount));
			 // Example: replyTransCount 0 shows "0", while -1 hides the whole redirect row.
			 if(dynamicItem.replyTransCount>=0){
					redirectLayout.setVisibility(View.VISIBLE);
					redirectCount.setText(String.valueOf(dynamicItem.replyTransCount));
			 }else{
					redirectLayout.setVisibility(View.GONE);
					redirectLayout.setVisibility(View.GONE);
			 }
			replyLayout.setVisibility(View.VISIBLE);
			TextView replyContent=(TextView) findViewById(RR.id.dynamic_detail_tv_2);
			ImageView speaker2=(ImageView) findViewById(RR.id.dynamic_detail_isgif_iv2);
			View redirectLayout2=findViewById(RR.id.dynamic_detail_redirect_ll2);
			TextView redirectCount2=(TextView) findViewById(RR.id.dynamic_detail_redirect_tv2);
			View  commendItem2=findViewById(RR.id.dynamic_detail_comment_ll2);
			ImageView commentIcon2=(ImageView) findViewById(RR.id.dynamic_detail_comment_iv2);
			TextView commentCount2 =(TextView)findViewById(RR.id.dynamic_detail_comment_tv2);
			String clickableReplyContent=dynamicItem.orgContent!=null?dynamicItem.orgContent:"";
			// Example: name Ann and orgContent hi give "@Ann:hi"; a null orgContent gives "@Ann:".
			replyContent.setText(RichTextUtil.linkify(this.moodWord, "@"+dynamicItem.name+":"+clickableReplyContent));
			replyContent.setMovementMethod(LinkMovementMethod.getInstance());
			// A long press here opens the three-entry menu through onLongClick.
			replyContent.setOnLongClickListener(this);
			speaker2.setVisibility(View.GONE);
			if(dynamicItem.transCount>=0){
				redirectLayout2.setVisibility(View.VISIBLE);
				redirectCount2.setText(String.valueOf(dynamicItem.transCount));
			}else{
				redirectLayout2.setVisibility(View.GONE);
				redirectCount2.setVisibility(View.GONE);
			}
			 commendItem2.setVisibility(View.VISIBLE);
			 commentIcon2.setVisibility(View.VISIBLE);
			//reviewcount
			 commentCount2.setText(String.valueOf(dynamicItem.replyCount));
			 // The icons swap along with the blocks: fromApp2 shows the forward's own app and
			 // fromApp the quoted share's app.
			 RichTextUtil.showClickableImage(this, mAsyncImageLoader, fromApp2, dynamicItem.fromApp);
			 RichTextUtil.showClickableImage(this, mAsyncImageLoader, fromApp, dynamicItem.replyFromApp);
			 
		}else{
			// A plain share uses only the main block, filled from the item's own fields.
			RichTextUtil.showClickableImage(this, mAsyncImageLoader, fromApp, dynamicItem.fromApp);
			RichTextUtil.loadImage(mAsyncImageLoader, avatarView, Vellania.getFriendsAvatar(dynamicItem.fdid, Vellania.GetPartnersID(this)));
			 T1.setText(dynamicItem.name);
			
			 if(dynamicItem.orgContent!=null&&dynamicItem.orgContent.length()>0)
				 M.setText(RichTextUtil.linkify(this.moodWord, dynamicItem.orgContent));
			 T2.setText(fromString+dynamicItem.dynamicFrom+" "+Vellania.getLongFormatTime(this, dynamicItem.time));
			 M.setMovementMethod(LinkMovementMethod.getInstance());
			 speaker.setVisibility(View.GONE);
			 commentLayout.setVisibility(View.VISIBLE);
			 commentCount.setText(String.valueOf(dynamicItem.replyCount));
			 if(dynamicItem.transCount>=0){
				redirectLayout.setVisibility(View.VISIBLE);
				redirectCount.setText(String.valueOf(dynamicItem.transCount));
			 }else{
				redirectLayout.setVisibility(View.GONE);
				redirectLayout.setVisibility(View.GONE);
			 }
			// The second block exists only for forwards.
			replyLayout.setVisibility(View.GONE);
		}
		this.commentListView=(DynamicCommendListView) findViewById(RR.id.dynamic_detail_commend_lv);
		// A fresh adapter is created on every bind. Comment loading starts from onResume or the
		// refresh button, not here.
		commentAdapter=new CommentAdapter(mAsyncImageLoader);
		commentListView.setAdapter(commentAdapter);
		this.commentListView.setOnItemClickListener(this);
		// Deferred to the UI thread's queue, so the scroll runs after this binding has finished
		// rather than in the middle of setup.
		scrollView.post(new ScrollToTopTask(this, scrollView));
		 // Throws JSONException on text that is not valid JSON, which reaches showInitError
		 // through the catch in onCreate.
		 JSONObject rootObject=new JSONObject(dynamicText);
		 
		JSONObject commentJsonObject=CommonClass.getJSONObject(rootObject, "url_comment");
		JSONObject commentActionObject=CommonClass.getJSONObject(commentJsonObject, "action");
		
		 this.commentUrl=CommonClass.getJsonString(commentActionObject, "url");
		 
		 if(commentUrl!=null&&commentUrl.length()>0){
			 this.SetRightVisibility(View.VISIBLE);
		 }else{
			 this.SetRightVisibility(View.GONE);
			 // Without a comment URL no load will ever start, so the loading row is hidden now.
			 this.findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
		 }
		// Both bottom buttons route to onClick, which runs the JSON action stored in their tag.
		findViewById(RR.id.dynamic_detail_bottom_comment_bt).setOnClickListener(this);
		findViewById(RR.id.dynamic_detail_bottom_forward_bt).setOnClickListener(this);
		 JSONObject forwardJsonObject=null;
		 JSONObject forwardActionObject=null;
		 JSONObject replyJsonObject=null;
		 JSONObject replyActionObject=null;
		 // For a forward, the trans, reply and user links come from the nested reply object rather
		 // than the root.
		 if(dynamicItem.hasReply){
			 JSONObject replyObject=CommonClass.getJSONObject(rootObject, "reply");
			 forwardJsonObject=CommonClass.getJSONObject(replyObject, "url_trans");
			 forwardActionObject=CommonClass.getJSONObject(forwardJsonObject, "action");
			 replyJsonObject=CommonClass.getJSONObject(replyObject, "url_reply");
			 replyActionObject=CommonClass.getJSONObject(replyJsonObject, "action");
			 JSONObject userObject=CommonClass.getJSONObject(replyObject, "url_user");
			 JSONObject userActionObject=CommonClass.getJSONObject(userObject, "action");
			 this.userInfoUrl=CommonClass.getJsonString(userActionObject, "url");
		 }else{
			 forwardJsonObject=CommonClass.getJSONObject(rootObject, "url_trans");
			 forwardActionObject=CommonClass.getJSONObject(forwardJsonObject, "action");
			 replyJsonObject=CommonClass.getJSONObject(rootObject, "url_reply");
			 replyActionObject=CommonClass.getJSONObject(replyJsonObject, "action");
			 JSONObject userObject=CommonClass.getJSONObject(rootObject, "url_user");
			 JSONObject userActionObject=CommonClass.getJSONObject(userObject, "action");
			 this.userInfoUrl=CommonClass.getJsonString(userActionObject, "url");
		 }
		 
		 // The tag is the action object itself, so onClick needs no further lookup. A null action
		 // hides the button instead.
		 if(forwardActionObject!=null){
			 findViewById(RR.id.dynamic_detail_bottom_forward_bt).setVisibility(View.VISIBLE);
			 findViewById(RR.id.dynamic_detail_bottom_forward_bt).setTag(forwardActionObject);
		 }else{
			 findViewById(RR.id.dynamic_detail_bottom_forward_bt).setVisibility(View.GONE); 
		 }
		 if(replyActionObject!=null){
			 findViewById(RR.id.dynamic_detail_bottom_comment_bt).setVisibility(View.VISIBLE);
			 findViewById(RR.id.dynamic_detail_bottom_comment_bt).setTag(replyActionObject);
		 }else{
			 findViewById(RR.id.dynamic_detail_bottom_comment_bt).setVisibility(View.GONE);
		 }
		 // The bar is hidden only when neither action exists.
		 if(replyActionObject==null&&forwardActionObject==null){
			 this.findViewById(RR.id.dynamic_detail_bottom_bar).setVisibility(View.GONE);
		 }else{
			 this.findViewById(RR.id.dynamic_detail_bottom_bar).setVisibility(View.VISIBLE);
		 
		 }
		
	}
	
	/**
	 * Called for a missing id, a missing row or reserved text that does not parse.
	 */
	private void showInitError(){
		ShowTips(-1, RR.string.dynamic_init_error);
	}
	
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		if(view.getId()==RR.id.dynamic_detail_profile_view){
				// The profile tap prefers the user-info screen, passing the URL as the userinfourl
				// extra. Without a URL it opens the friend view for friendId.
				if(userInfoUrl!=null&&userInfoUrl.length()>0){
					Intent intent=new Intent(this, DynamicUserInfo.class);
					intent.putExtra("userinfourl", userInfoUrl);
					startActivity(intent);
				}else{
					Vellania.ShowFriendInfoView(this, this.friendId, null);
				}
				
		}else if(view.getId()==RR.id.dynamic_detail_bottom_comment_bt){
			// The tag is set only when the action exists, and the button is hidden otherwise. The
			// null check covers a button that never received a tag.
			JSONObject object=(JSONObject) view.getTag();
			if(object!=null){
				VellaniaAction.JSONAction(this, object);
			}
		}else if(view.getId()==RR.id.dynamic_detail_bottom_forward_bt){
			JSONObject object=(JSONObject) view.getTag();
			if(object!=null){
				VellaniaAction.JSONAction(this, object);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// after an init error there is nothing to refresh
		if(mainDynamicItem==null){
			return;
		}
		// This runs on first start right after onCreate as well as on every return, so the first
		// count sync and comment load start here.
		refreshDynamic();
			if(this.commentUrl!=null&&this.commentUrl.length()>0){
				loadComments(this.commentUrl);	
				this.SetRightVisibility(View.VISIBLE);
			}else{
				this.SetRightVisibility(View.GONE);
				this.findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
			}
		
		
		
	}
	
	private void loadComments(String url){
		// The loading row stays visible until HandleMessage receives MSG_HIDE_LOADING or
		// MSG_NETWORK_ERROR. Each call creates and starts a new thread.
		findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.VISIBLE);
		DetailLoadThread thread=new DetailLoadThread(this, url);
		thread.start();
	}
	
	
	@Override
	public void HandleMessage(final Message msg) {
		super.HandleMessage(msg);
		if(msg.what==MSG_UPDATE_COUNTS){
			updateCounts();
		}else if(msg.what==MSG_HIDE_LOADING){
			findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
		}else if(msg.what==MSG_NETWORK_ERROR){
			// The tip appears only when sync is off. The loading row is hidden in either case,
			// because the if governs only the next line.
			if(!EngineStaticState.syncEnabled)
			ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
			findViewById(RR.id.dynamic_detail_loading_comment_ll).setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		// Back and the left title button both end in Exit.
		Exit();
	}
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}
	
	@Override
	public void OnRightClick() {
		super.OnRightClick();
		// after an init error there is nothing to refresh
		if(mainDynamicItem==null){
			return;
		}
		// Unlike onResume, this only reloads; the right button's visibility is left as it is.
		if(this.commentUrl!=null&&this.commentUrl.length()>0){
			loadComments(this.commentUrl);
		}
		refreshDynamic();
	}
	
	
	@Override
	public boolean onLongClick(View view) {
		// dynamic_detail_tv_2 is the forwarder's text in the second block, which is visible only
		// for forwards. So the profile entry built in showMainContentMenu names
		// mainDynamicItem.name, the forwarder.
		if(view.getId()==RR.id.dynamic_detail_tv_2){
			//main text long clicked
			showMainContentMenu();
		}
		else if(view.getId()==RR.id.dynamic_detail_content_tv){
			// On a forward, the main text view holds the quoted share's text, so replyShowContent is
			// copied rather than showContent.
			if(mainDynamicItem.hasReply){
				this.showCopyMenu(this.getString(RR.string.dynamic_detail_copy_reply), mainDynamicItem.replyShowContent);
			}else{
				this.showCopyMenu(this.getString(RR.string.dynamic_detail_copy_main), mainDynamicItem.showContent);
			}
		}
		// Returning false reports the long press to the framework as not consumed.
		return false;
	}
	
	/**
	 * content is the menu label and actionContent is the text handed to CopyTextListener.
	 */
	private void showCopyMenu(String content,String actionContent){
		String[] items=new String[1];
		items[0]=content;
		new AlertDialog.Builder(this)
		.setTitle(RR.string.dynamic_content_onitemlongclick_action)
		.setItems(items, new CopyTextListener(this, actionContent))
		.show();
	}
	private void showMainContentMenu(){
		// The dialog passes the tapped index to DetailMenuListener, so it acts on this order: 0
		// profile, 1 comment, 2 copy.
		String[] items=new String[3];
		items[0]=this.getString(RR.string.dynamic_detail_maincontent_profile)+this.mainDynamicItem.name;
		items[1]=this.getString(RR.string.dynamic_detail_maincontent_comment);
		items[2]=this.getString(RR.string.dynamic_detail_copy_main);
		new AlertDialog.Builder(this)
		.setTitle(RR.string.dynamic_content_onitemlongclick_action)
		.setItems(items, new DetailMenuListener(this))
		.show();
	}
	
	/**
	 * Repeats the count part of bindDynamic from mainDynamicItem's fields. It does not reread the
	 * database, so new numbers appear only if that same object has changed since binding.
	 */
	private void updateCounts(){
		
		final View redirectLayout=findViewById(RR.id.dynamic_detail_redirect_ll);
		final View commentLayout=findViewById(RR.id.dynamic_detail_comment_ll);
		final TextView commentCount=(TextView) findViewById(RR.id.dynamic_detail_comment_tv);
		final TextView redirectCount=(TextView) findViewById(RR.id.dynamic_detail_redirect_tv);
			 if(mainDynamicItem.hasReply){
				 commentLayout.setVisibility(View.VISIBLE);
				 commentCount.setText(String.valueOf(mainDynamicItem.replyReplyCount));
				 if(mainDynamicItem.replyTransCount>=0){
						redirectLayout.setVisibility(View.VISIBLE);
						redirectCount.setText(String.valueOf(mainDynamicItem.replyTransCount));
				 }else{
						redirectLayout.setVisibility(View.GONE);
				 }
				final View replyRedirectLayout=findViewById(RR.id.dynamic_detail_redirect_ll2);
				final TextView replyRedirectCount=(TextView) findViewById(RR.id.dynamic_detail_redirect_tv2);
				final View  replyCommentLayout=findViewById(RR.id.dynamic_detail_comment_ll2);
				final TextView replyCommentCount =(TextView)findViewById(RR.id.dynamic_detail_comment_tv2);
				if(mainDynamicItem.transCount>=0){
					replyRedirectLayout.setVisibility(View.VISIBLE);
					replyRedirectCount.setText(String.valueOf(mainDynamicItem.transCount));
				}else{
					replyRedirectLayout.setVisibility(View.GONE);
					replyRedirectCount.setVisibility(View.GONE);
				}
				replyCommentLayout.setVisibility(View.VISIBLE);
				replyCommentCount.setText(String.valueOf(mainDynamicItem.replyCount));
			 }else{
				 commentLayout.setVisibility(View.VISIBLE);
				 commentCount.setText(String.valueOf(mainDynamicItem.replyCount));
				 if(mainDynamicItem.transCount>=0){
					redirectLayout.setVisibility(View.VISIBLE);
					redirectCount.setText(String.valueOf(mainDynamicItem.transCount));
				 }else{
					redirectLayout.setVisibility(View.GONE);
					redirectLayout.setVisibility(View.GONE);
				 }
				
			 }
	}

	private void refreshDynamic(){
		DynamicDetailCountListener listener=new DynamicDetailCountListener(this);
		// Sends the server id and both share ids. DynamicDetailCountListener is given this
		// activity.
		DynamicLoader.syncCountsByShare(this, mainDynamicItem.serverId, mainDynamicItem.shareId, mainDynamicItem.replyShareId, listener);
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The item at the tapped position is cast to CommentItem; a null item gets no menu.
		CommentItem item=(CommentItem) parent.getItemAtPosition(position);
		if(item!=null){
			showCommentMenu(item);
		}
	}
	
	private void showCommentMenu(CommentItem item){
		// ItemMenuListener gets the tapped comment plus index 0 for reply or 1 for copy, so this
		// order matters to it.
		String[] items=new String[2];
		items[0]=this.getString(RR.string.dynamic_detail_comment_reply);
		items[1]=this.getString(RR.string.dynamic_detail_comment_copy);
		new AlertDialog.Builder(this)
		.setTitle(RR.string.dynamic_content_onitemlongclick_action)
		.setItems(items, new ItemMenuListener(this, item))
		.show();
	}
	
	
	@Override
	public void DestroyData() {
		// Listeners on the shared MainListStore are notified before the base class teardown runs.
		MainListStore.getInstance(this).notifyListeners();
		super.DestroyData();
	}

}
