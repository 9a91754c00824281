/*
 * Renders one chat message row from a single inflated layout that holds both incoming and outgoing
 * variants, and shows only the variant that matches the message type. The three-argument bind
 * first runs the inherited bind, then sets the sender name and timestamp, switches layout
 * visibility by type, and calls one private bind method that fills that variant and sets its
 * status views and click listeners. Taps and long presses reach onItemClick and onItemLongClick,
 * which dispatch on the same type codes to playback, the album, a web history page or an
 * AlertDialog menu whose item positions the listener classes act on. Transfer progress reaches the
 * row through a listener that is added to the DownloadNotifier singleton at construction and posts
 * codes to the row's handler.
 */
package com.vellania.chatmodel;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaWebViewPage;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.ServerConfig;
import com.vellania.pushmodel.DownloadNotifier;
import com.vellania.pushmodel.ProgressListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatItemView extends ChatItemView2 {
	/**
	 * Play view of the voice variant bound most recently; each voice bind reassigns it to the
	 * incoming or outgoing view, so it stays null until a voice message has been bound.
	 */
	public TextView playAnimView = null;

	/**
	 * The constructor's main view, kept with its ChatMainView type for the session fields used by
	 * onItemClick and for sendAudioFile used by the voice menu listener.
	 */
	ChatMainView mainView2 =null;
	private DownloadNotifier pushManager = null;	
	/**
	 * Transfer listener tied to this row; it ignores callbacks whose id differs from the id of the
	 * message currently bound here.
	 */
	ProgressListener pushListener = new ChatPushListener(this);		
	
	/**
	 * Message codes posted to handler: progress carries the truncated progress in arg1, complete
	 * is posted on both transfer failure and completion, and anim is posted when a voice row binds
	 * as the one now playing. The three values must stay distinct so the handler can tell them
	 * apart.
	 */
	int progressWhat = 1;
	int completeWhat = 2;
	int animWhat = 3;
	/**
	 * Receives the three codes above; ChatPushListener and both voice binders post to it instead
	 * of changing views themselves.
	 */
	Handler handler = new ChatStatusHandler(this);
	
	/**
	 * The layout is inflated before anything else so that every findViewById in the bind methods
	 * finds the chatting_item views; each constructed row then adds its own listener to the
	 * notifier.
	 */
	public ChatItemView(ChatMainView mainView) {
		super(mainView);
		mainView2 = mainView;
		inflateLayout(RR.layout.chatting_item);
		registerPushListener();
	}

	/**
	 * Fills the invite variant from msg.content parsed as JSON: the first entry of the image
	 * array, the text with links, and an optional soft object that controls the open button. For
	 * {"image":["a","b"],"text":"hi","soft":{"id":"x"}} the image view loads a, the content reads
	 * hi, and the button says open if CommonClass.isAppExist returns true for x and install
	 * otherwise. A JSONException is only printed, so views keep whatever the steps before the
	 * failure set.
	 */
	private void bindFromInviteItem(ChatMessage msg){
		ImageView avatar = (ImageView)findViewById(RR.id.chatting_from_avatar_iv);
		TextView time = (TextView)findViewById(RR.id.chatting_time_tv);
		TextView open = (TextView)findViewById(RR.id.chatting_invite_open_iv);
		ImageView image = (ImageView)findViewById(RR.id.chatting_invite_image_iv);
		View voice = findViewById(RR.id.chatting_invite_audio_iv);
		View video = findViewById(RR.id.chatting_invite_video_iv);
		
		avatar.setVisibility(View.VISIBLE);
		// A null avatar or the selfavatar marker skips loading, so the view keeps whatever image
		// it already had.
		if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
		}
		avatar.setOnClickListener(new ChatAvatarClickListener(this));
		
		TextView content = (TextView)findViewById(RR.id.chatting_invite_content_tv);
		// Null content skips all parsing, so the image, text and open button keep their state from
		// the previous bind.
		if(msg.content != null) {
			try {				
				JSONObject obj = new JSONObject(msg.content);
				JSONArray imageObj = CommonClass.getJSONArray(obj, "image");
				// An absent or empty image array hides the image view; only index 0 is ever shown.
				if(imageObj != null && imageObj.length() > 0) {
	                image.setVisibility(View.VISIBLE);
	                String imageUrl = imageObj.getString(0);                
	                ChatImageHelper.setAsyncImageIfLoaded(imageLoader, image, imageUrl) ;
				} else {
	                image.setVisibility(View.GONE);
				}
				
				String text = CommonClass.getJsonString(obj, "text");
				// The link mask is set before setText because TextView applies autolinking when
				// text is assigned.
				content.setAutoLinkMask(Linkify.ALL);
				content.setLinkTextColor(getResources().getColor(RR.color.mm_hyper_text));
				content.setText(text);
				
				JSONObject softObj = CommonClass.getJSONObject(obj, "soft");
				if(softObj != null) {
					open.setVisibility(View.VISIBLE);
					// The soft object rides on the button as its tag for SoftwareClickListener;
					// the else branch clears the tag so a later bind without soft does not keep an
					// old object.
					open.setTag(softObj);
					String id = CommonClass.getJsonString(softObj, "id");
					if(id != null && CommonClass.isAppExist(getContext(), id)){
						open.setText(RR.string.chatting_software_open);
					} else {
						open.setText(RR.string.chatting_software_install);
					}
				} else {
					open.setTag(null);
					open.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		content.setVisibility(View.VISIBLE);
		
		// Only isShowTimer equal to 1 shows the formatted time; bind makes the same check again
		// after the inherited bind.
		if(msg.isShowTimer == 1) {
			time.setVisibility(View.VISIBLE);
			time.setText(CommonClass.getStrdatemonthdaysecond(msg.time));
		} else {
			time.setVisibility(View.GONE);
		}
		
        // Listeners are attached even to the voice and video buttons hidden just below, so they
        // respond as soon as something makes them visible.
        image.setOnClickListener(new ImageClickListener(this));
        video.setOnClickListener(new VideoClickListener(this));
        voice.setOnClickListener(new AudioClickListener(this));
        // 先隐藏这两个按钮
        video.setVisibility(View.GONE);
        voice.setVisibility(View.GONE);
        
        open.setOnClickListener(new SoftwareClickListener(this));
	}
	
	/**
	 * Fills the outgoing image variant from a thumbnail path: content /a/b.jpg loads
	 * /a/b.jpg.thumb, content already ending in .thumb is used as is, and empty or null content
	 * loads nothing.
	 */
	private void bindToImageItem(ChatMessage msg) {
        ImageView image = (ImageView) findViewById(RR.id.chatting_to_content_iv);
        image.setVisibility(View.VISIBLE);
        
        String filePath = msg.content;
        if (msg.content != null && msg.content.length() > 0) {
            String url = msg.content;
            if (!msg.content.endsWith(".thumb")) {
                url = msg.content + ".thumb";
            }
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, image, url) ;
        } 
        
        ImageView avatar = (ImageView)findViewById(RR.id.chatting_to_avatar_iv);
        View uploading = findViewById(RR.id.uploading_to_pb);
        TextView uploadingText = (TextView) findViewById(RR.id.uploading_to_tv);
        ImageView failed = (ImageView) findViewById(RR.id.chatting_to_state_iv);
        
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
        }
        // The tap handler is attached after any avatar load and whether or not a load happened.
        avatar.setOnClickListener(new MyAvatarClickListener(this));
        
        // 先处理上传状态
        if(msg.status == ChatImageHelper.STATUS_SENT || msg.status == ChatImageHelper.STATUS_CANCELLED) {
        	// SENT or CANCELLED hides all three state views, READ shows only the failed icon,
        	// SENDING shows bar and text, and any other code leaves them as the previous bind set
        	// them; INVISIBLE keeps the bar's space while the text uses GONE.
        	uploading.setVisibility(View.INVISIBLE);
        	uploadingText.setVisibility(View.GONE);
        	failed.setVisibility(View.GONE);
        } else if(msg.status == ChatImageHelper.STATUS_READ) {
        	uploading.setVisibility(View.INVISIBLE);
        	uploadingText.setVisibility(View.GONE);
        	failed.setVisibility(View.VISIBLE);
            failed.setImageResource(RR.drawable.msg_state_failed);               
        } else if(msg.status == ChatImageHelper.STATUS_SENDING) {
        	uploading.setVisibility(View.VISIBLE);
        	uploadingText.setVisibility(View.VISIBLE);
        	failed.setVisibility(View.GONE);
        }
        image.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills the outgoing text variant; statuses other than SENT, READ and SENDING leave the
	 * progress bar and failed icon as they were.
	 */
	private void bindToMessageItem(ChatMessage msg) {
        ImageView avatar = (ImageView)findViewById(RR.id.chatting_to_avatar_iv);
        TextView txt_content = (TextView)findViewById(RR.id.chatting_to_msg_content_itv);
        View uploading = findViewById(RR.id.chatting_to_msg_uploading_pb);
        ImageView failed = (ImageView) findViewById(RR.id.chatting_to_msg_state_iv);
        
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
        }
        avatar.setOnClickListener(new SelfAvatarClickListener(this));

        // SENT hides both views, READ shows the failed icon, SENDING shows the progress bar.
        if(msg.status == ChatImageHelper.STATUS_SENT ) {
        	uploading.setVisibility(View.INVISIBLE);
        	failed.setVisibility(View.GONE);
        } else if(msg.status == ChatImageHelper.STATUS_READ) {
        	failed.setVisibility(View.VISIBLE);
            failed.setImageResource(RR.drawable.msg_state_failed);               
        	uploading.setVisibility(View.INVISIBLE);
        } else if(msg.status == ChatImageHelper.STATUS_SENDING) {
        	uploading.setVisibility(View.VISIBLE);
        	failed.setVisibility(View.GONE);
        }

        txt_content.setVisibility(View.VISIBLE);
        // Mask and link colour are set before the text, as in the invite variant; the text itself
        // is handed to MoodWord2Image together with the view.
        txt_content.setAutoLinkMask(Linkify.ALL);
        txt_content.setLinkTextColor(getResources().getColor(RR.color.mm_hyper_text));
        
        MoodWord2Image.getInstance(getContext()).MoodTextViewImage(txt_content, msg.content);
	}
	
	/**
	 * Fills the outgoing voice variant; msg.extra holds the length that is shown with a trailing
	 * quote mark and drives the bubble's minimum width.
	 */
	private void bindToVoiceItem(ChatMessage msg) {
		ImageView avatar = (ImageView)findViewById(RR.id.chatting_to_avatar_iv);
		LinearLayout animArea = (LinearLayout)findViewById(RR.id.chatting_to_voice_anim_area);
		LinearLayout contentArea = (LinearLayout)findViewById(RR.id.chatting_to_voice_content_area);
		playAnimView =  (TextView) findViewById(RR.id.chatting_to_voice_play_anim_tv);
        View uploading = findViewById(RR.id.chatting_to_voice_state_iv);
        int amount = 1;
        // Extra "7" shows 7" and passes 7 to calcBubbleWidth; null falls back to 1, and a
        // non-numeric extra makes Integer.valueOf throw NumberFormatException.
        if(msg.extra != null) {
            amount = Integer.valueOf(msg.extra);
        }
        TextView txt_voice_amout = (TextView) findViewById(RR.id.chatting_to_voice_content_itv);
        txt_voice_amout.setText(String.valueOf(amount) + "\"");
        
        // Unlike the incoming variants, the avatar is made visible only when an image is loaded
        // here.
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
        	avatar.setVisibility(View.VISIBLE);
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
        }
        avatar.setOnClickListener(new VoiceClickListener(this));
        
        // SENDING shows the animation area in place of the length; SENT, CANCELLED and FAILED show
        // the length; any other code shows the length plus the state view.
        if(msg.status == ChatImageHelper.STATUS_SENDING) {
        	uploading.setVisibility(View.GONE);
        	animArea.setVisibility(View.VISIBLE);
        	contentArea.setVisibility(View.GONE);
        } else if(msg.status == ChatImageHelper.STATUS_SENT || 
        		msg.status == ChatImageHelper.STATUS_CANCELLED || 
        		msg.status == ChatImageHelper.STATUS_FAILED) {
        	uploading.setVisibility(View.GONE);
        	animArea.setVisibility(View.GONE);
        	contentArea.setVisibility(View.VISIBLE);
        } else {
        	uploading.setVisibility(View.VISIBLE);
        	animArea.setVisibility(View.GONE);
        	contentArea.setVisibility(View.VISIBLE);
        }
        
		playAnimView.setMinWidth(calcBubbleWidth(amount));
		// Only the row whose id matches VoicePlayer's current id gets the animated drawable and an
		// animWhat post; every other row gets the static icon, so a rebind moves the animation to
		// the row that is playing. The drawable sits in the right slot here and in the left slot
		// in the incoming variant.
		if(msg.id == VoicePlayer.getInstance(getContext()).getCurrentId()) {
			playAnimView.setCompoundDrawablesWithIntrinsicBounds(0, 0, RR.anim.voice_to_icon_anim, 0);
			handler.sendEmptyMessage(animWhat);
		} else {
			playAnimView.setCompoundDrawablesWithIntrinsicBounds(0, 0, RR.drawable.chatto_voice_playing, 0);
		}
	}
	
	/**
	 * Fills the incoming text variant the same way as the outgoing one, but with the avatar always
	 * visible and no status views.
	 */
	private void bindFromMessageItem(ChatMessage msg) {	
		ImageView avatar = (ImageView)findViewById(RR.id.chatting_from_avatar_iv);
		TextView txt_content = (TextView)findViewById(RR.id.chatting_content_itv);
		
		avatar.setVisibility(View.VISIBLE);
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
        }
        avatar.setOnClickListener(new AvatarClickListener(this));

        
        txt_content.setVisibility(View.VISIBLE);
        txt_content.setAutoLinkMask(Linkify.ALL);
        txt_content.setLinkTextColor(getResources().getColor(RR.color.mm_hyper_text));
        
        MoodWord2Image.getInstance(getContext()).MoodTextViewImage(txt_content, msg.content);
	}
	
	/**
	 * Incoming voice uses the same length parsing and playing check as outgoing voice.
	 */
	private void bindFromVoiceItem(ChatMessage msg) {		
		ImageView avatar = (ImageView) findViewById(RR.id.chatting_from_avatar_iv);
		View loading = findViewById(RR.id.chatting_voice_loading);
		playAnimView =  (TextView) findViewById(RR.id.chatting_voice_play_anim_tv);
        ImageView failed = (ImageView)findViewById(RR.id.chatting_state_iv);
        int amount = 1;
        if(msg.extra != null) {
            amount = Integer.valueOf(msg.extra);
       }
        TextView txt_voice_amount = (TextView)findViewById(RR.id.chatting_from_voice_content_itv);
        txt_voice_amount.setText(String.valueOf(amount) + "\"");
        
        avatar.setVisibility(View.VISIBLE);
        avatar.setOnClickListener(new FromVoiceClickListener(this));
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);  
       }
        
       // FAILED shows the loading view, SENT hides both, READ shows the failed icon, and CANCELLED
       // shows the new-prompt icon; onItemClick turns CANCELLED into SENT when the message is
       // played, so that icon is gone after the next bind.
       if(msg.status == ChatImageHelper.STATUS_FAILED ) {
    	   loading.setVisibility(View.VISIBLE);
    	   failed.setVisibility(View.GONE);
       } else if(msg.status == ChatImageHelper.STATUS_SENT){
    	   loading.setVisibility(View.GONE);
    	   failed.setVisibility(View.GONE);
       } else if(msg.status == ChatImageHelper.STATUS_READ) {
    	   loading.setVisibility(View.GONE);
    	   failed.setVisibility(View.VISIBLE);
    	   failed.setImageResource(RR.drawable.msg_state_failed);
       } else if(msg.status == ChatImageHelper.STATUS_CANCELLED) {
    	   loading.setVisibility(View.GONE);
           failed.setVisibility(View.VISIBLE);
           failed.setImageResource(RR.drawable.msg_new_prompt_icon);
       }
       
       playAnimView.setMinWidth(calcBubbleWidth(amount));
       if(msg.id == VoicePlayer.getInstance(getContext()).getCurrentId()) {
    	   playAnimView.setCompoundDrawablesWithIntrinsicBounds(RR.anim.voice_from_icon_anim, 0, 0, 0);
    	   handler.sendEmptyMessage(animWhat);
       } else {
    	   playAnimView.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.chatfrom_voice_playing, 0, 0, 0);
       }
	}

	/**
	 * Called once from the constructor; the listener stays in the singleton's list from then on.
	 */
	private void registerPushListener() {
		pushManager = DownloadNotifier.getInstance();
		pushManager.addListener(pushListener);
	}

	/**
	 * Fills the incoming image variant; empty or null content sets the default picture instead of
	 * leaving the previous image in place.
	 */
	private void bindFromImageItem(ChatMessage msg){
		ImageView image = (ImageView) findViewById(RR.id.chatting_content_iv);
        image.setVisibility(View.VISIBLE);
        if (msg.content != null && msg.content.length() > 0) {
            String url = msg.content;            
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, image, url) ;
        } else {
        	// 默认图片
            image.setImageResource(RR.drawable.general_default_picture_icon);        	
        }
        
        ImageView avatar = (ImageView)findViewById(RR.id.chatting_from_avatar_iv);
        View loading = findViewById(RR.id.chatting_from_pic_loading_pb);
        TextView loadingText = (TextView) findViewById(RR.id.chatting_from_pic_loading_tv);
        ImageView failed = (ImageView) findViewById(RR.id.chatting_from_pic_state_iv);
        
        avatar.setVisibility(View.VISIBLE);
        if(msg.avatar != null && !msg.avatar.equals("selfavatar")) {
            ChatImageHelper.setAsyncImageIfLoaded(imageLoader, avatar, msg.avatar);
        }
       // SENT hides all three, READ shows the failed icon, FAILED shows the loading bar and text;
       // other codes leave them untouched.
       if(msg.status == ChatImageHelper.STATUS_SENT) {
            loading.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            failed.setVisibility(View.GONE);
        } else if(msg.status == ChatImageHelper.STATUS_READ) {
            loading.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            failed.setVisibility(View.VISIBLE);
            failed.setImageResource(RR.drawable.msg_state_failed);
        } else if(msg.status == ChatImageHelper.STATUS_FAILED) {
            loading.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            failed.setVisibility(View.GONE);
        }
        avatar.setOnClickListener(new FromImageClickListener(this));
        image.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Long-press menu for outgoing voice. MenuDialogListener acts on item position, 0 for delete
	 * and 1 for resend, so reordering these strings changes what each choice does.
	 */
	private void showVoiceLongClickMenu() {
		ChatMessage msg = getMessage();
		
		String[] menu = null;
		// SENT or SENDING offers delete only; every other status also offers resend.
		if(msg.status == ChatImageHelper.STATUS_SENT || msg.status == ChatImageHelper.STATUS_SENDING) {
			menu = new String[] {
					getContext().getString(RR.string.chatting_long_click_menu_delete_voice),	
			};
		} else {
			menu = new String[] {
			getContext().getString(RR.string.chatting_long_click_menu_delete_voice),
			getContext().getString(RR.string.chatting_long_click_menu_resend_msg_img),
			};
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(RR.string.settings_netstat_source_self);
		dialog.setItems(menu, new MenuDialogListener(this));
		dialog.show();
	}
	
    /**
     * Text menu: delete, copy and, for READ only, resend at index 2; ChatResendListener receives
     * the tapped index.
     */
    private void showMessageLongClickMenu() {     
        String[] menu = null;
        if(getMessage().status == ChatImageHelper.STATUS_READ) {
            menu = new String[] {
                getContext().getString(RR.string.chatting_long_click_menu_delete_msg),
                getContext().getString(RR.string.chatting_long_click_menu_copy_msg),
                getContext().getString(RR.string.chatting_long_click_menu_resend_msg_img),
            };
        } else {
            menu = new String[] {
                    getContext().getString(RR.string.chatting_long_click_menu_delete_msg),
                    getContext().getString(RR.string.chatting_long_click_menu_copy_msg),
                };
        }
        
        android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(RR.string.settings_netstat_source_self);
        dialog.setItems(menu, new ChatResendListener(this));
        dialog.show();
    }
	
	/**
	 * Image menu: delete at index 0, plus resend at index 1 only for READ; ChatDeleteListener
	 * receives the index.
	 */
	private void showImageLongClickMenu() {    
	    ChatMessage msg = getMessage();
	    String[] menu = null;
	    // Any status other than sent, sending or read offers delete only.
	    if(msg.status == ChatImageHelper.STATUS_SENT || msg.status == ChatImageHelper.STATUS_SENDING) {
	        menu = new String[] {
	            getContext().getString(RR.string.chatting_long_click_menu_delete_img),
	        };
	    } else if(msg.status == ChatImageHelper.STATUS_READ) {
	        menu = new String[] {
	            getContext().getString(RR.string.chatting_long_click_menu_delete_img),
	            getContext().getString(RR.string.chatting_long_click_menu_resend_msg_img),
	        };
	    } else {
	        menu = new String[] {
	            getContext().getString(RR.string.chatting_long_click_menu_delete_img),
	        };
	    }
	    
	    android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
	    dialog.setTitle(RR.string.settings_netstat_source_self);
	    dialog.setItems(menu, new ChatDeleteListener(this));
	    dialog.show();
	}
	
	/**
	 * The invite menu does not depend on status: delete then copy, handled by ChatCopyListener.
	 */
	private void showInviteLongClickMenu() {
		String[] menu = null;
		menu = new String[] {
			getContext().getString(RR.string.chatting_long_click_menu_delete_msg),
			getContext().getString(RR.string.chatting_long_click_menu_copy_msg),
		};

		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(RR.string.settings_netstat_source_self);
		dialog.setItems(menu, new ChatCopyListener(this));
		dialog.show();
	}
	
	/**
	 * Incoming image menu: SENT or FAILED gives delete only, READ adds re-receive at index 1, and
	 * other status codes assign no item array.
	 */
	private void showFromImageLongClickMenu() {
	    ChatMessage msg = getMessage();
	    String[] menu = null;
	    if(msg.status == ChatImageHelper.STATUS_SENT || msg.status == ChatImageHelper.STATUS_FAILED) {
	        menu = new String[] {
	            getContext().getString(RR.string.chatting_long_click_menu_delete_img),
	        };
	    } else if(msg.status == ChatImageHelper.STATUS_READ) {
	        menu = new String[] {
	            getContext().getString(RR.string.chatting_long_click_menu_delete_img),
	            getContext().getString(RR.string.chatting_long_click_menu_rerecive),
	        };
	    }
	    
	    android.app.AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
	    dialog.setTitle(RR.string.settings_netstat_source_self);
	    dialog.setItems(menu, new ChatFileRetryListener(this));
	    dialog.show();
	}
	
	/**
	 * Incoming voice menu, same shape as the incoming image menu, handled by ChatReloadListener.
	 */
	private void showFromVoiceLongClickMenu() {
		ChatMessage msg = getMessage();
		
		String[] menu = null;
		if(msg.status == ChatImageHelper.STATUS_SENT) {
			menu = new String[] {
					getContext().getString(RR.string.chatting_long_click_menu_delete_voice),	
			};
		} else if(msg.status == ChatImageHelper.STATUS_FAILED) {
			menu = new String[] {
					getContext().getString(RR.string.chatting_long_click_menu_delete_voice),	
			};
		} else if(msg.status == ChatImageHelper.STATUS_READ) {
			menu = new String[] {
					getContext().getString(RR.string.chatting_long_click_menu_delete_voice),
					getContext().getString(RR.string.chatting_long_click_menu_rerecive),
			};
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
		dialog.setTitle(RR.string.settings_netstat_source_self);
		dialog.setItems(menu, new ChatReloadListener(this));
		dialog.show();
	}

    /**
     * Dispatches a tap by type: TYPE_IMAGE opens the album with the content path, MSG_SEND_FAIL
     * opens it with extra as the second argument, TYPE_VOICE and MSG_DOWNLOAD start playback
     * through the main view, TYPE_EMOTION opens the chat history page, and TYPE_TEXT and
     * MSG_SEND_OK do nothing.
     */
    @Override
    public void onItemClick() {
    	ChatMessage msg = getMessage();
        if(msg.type == ChatImageHelper.TYPE_TEXT) {
        } else if(msg.type == ChatImageHelper.TYPE_IMAGE) {
        	ChatMessage message = getMessage(); 
            ChatImageHelper.showAlbum(getContext(), message.content, null);            
        } else if(msg.type == ChatImageHelper.TYPE_VOICE) {
        	getMainView().playAudio(msg);
        } else if(msg.type == ChatImageHelper.MSG_SEND_OK) {
        } else if(msg.type == ChatImageHelper.MSG_SEND_FAIL) {
        	ChatMessage message = getMessage();
			ChatImageHelper.showAlbum(getContext(), null, message.extra);
        } else if(msg.type == ChatImageHelper.MSG_DOWNLOAD) {
        	getMainView().playAudio(msg);
        	// Playing a CANCELLED message marks it SENT both in memory and in ChatMessageStore, so
        	// the change survives a reload of the list.
        	if(msg.status == ChatImageHelper.STATUS_CANCELLED) {
        		msg.status = ChatImageHelper.STATUS_SENT;
        		ChatMessageStore store = ChatMessageStore.getInstance(getContext());
        		store.updateStatus(msg.id, ChatImageHelper.STATUS_SENT, -1L);
        	}
        } else if(msg.type == ChatImageHelper.TYPE_EMOTION) {
        	ChatMessage message = getMessage();
        	// Group sessions build the URL from dialogId and one-to-one sessions from fdid; with
        	// dialogId 12 and serverId 34 the appended part is 12&mid=34#34, the fragment
        	// repeating the message id. In both cases the session name becomes the page TITLE.
        	if(mainView2.isMultiSession) {
        		String url = CommonClass.GetReplaceUrl(ServerConfig.chatGroupHistoryUrl, mainView2) + mainView2.session.dialogId + "&mid=" +message.serverId + "#" + message.serverId;
        		
        		Intent intent = new Intent(getContext(), VellaniaWebViewPage.class);
        		intent.putExtra("TITLE", mainView2.session.name);
        		intent.putExtra("URL", url);
        		getContext().startActivity(intent);
        	} else {
                String url = CommonClass.GetReplaceUrl(ServerConfig.chatPersonHistoryUrl, mainView2) + mainView2.session.fdid + "&mid=" +message.serverId + "#" + message.serverId;
                Intent intent = new Intent(getContext(), VellaniaWebViewPage.class);
                intent.putExtra("TITLE", mainView2.session.name);
                intent.putExtra("URL", url);
                getContext().startActivity(intent);
        	}
        }
    }
    
    /**
     * Runs the inherited two-argument bind before any per-type binder. The sender name shows only
     * when isTwo is true and userName is non-empty. All variants share one inflated layout, so
     * each type branch sets the visibility of the from, to and tips layouts and the variants
     * inside them before calling its binder. A type that matches no branch leaves all visibility
     * as the previous bind set it.
     */
    public void bind(ChatMessage msg, AsyncImageLoader imageLoader, boolean isTwo) {
    	bind(msg, imageLoader);
    	
    	TextView time = (TextView) findViewById(RR.id.chatting_time_tv);
        View fromLayout = findViewById(RR.id.chatting_from_ll);
        TextView tipsLayout = (TextView) findViewById(RR.id.chatting_tips_tv);
        View fromTextLayout = findViewById(RR.id.chatting_content_itv);
        View fromImageLayout = findViewById(RR.id.chatting_from_pic_ll);
        View fromVoiceLayout = findViewById(RR.id.chatting_from_voice_ll);
        View fromInviteLayout = findViewById(RR.id.chatting_from_invite_ll);
        
        View toLayout = findViewById(RR.id.chatting_to_ll);
        View toTextLayout = findViewById(RR.id.chatting_to_msg_ll);
        View toImageLayout = findViewById(RR.id.chatting_to_pic_ll);
        View toVoiceLayout = findViewById(RR.id.chatting_to_voice_ll);
        
        TextView user = (TextView) findViewById(RR.id.chatting_user_tv);
        if(isTwo && msg.userName != null && msg.userName.length() > 0) {
            user.setText(msg.userName);
            user.setVisibility(View.VISIBLE);
        } else {
            user.setVisibility(View.GONE);
        }
        
        if(msg.isShowTimer == 1) {
			time.setVisibility(View.VISIBLE);
			time.setText(CommonClass.getStrdatemonthdaysecond(msg.time));
		} else {
			time.setVisibility(View.GONE);
		}

        
        // TYPE_TEXT, TYPE_IMAGE and TYPE_VOICE use the outgoing side; MSG_SEND_OK, MSG_SEND_FAIL,
        // MSG_DOWNLOAD and MSG_REFRESH_ALL use the incoming side as text, image, voice and invite;
        // TYPE_FILE and TYPE_EMOTION show msg.content in the tips view only.
        if(msg.type == ChatImageHelper.TYPE_TEXT) {        
        	fromLayout.setVisibility(View.GONE);
            toLayout.setVisibility(View.VISIBLE);
        	tipsLayout.setVisibility(View.GONE);

        	toTextLayout.setVisibility(View.VISIBLE);
        	toImageLayout.setVisibility(View.GONE);
        	toVoiceLayout.setVisibility(View.GONE);
        	bindToMessageItem(msg);
        } else if(msg.type == ChatImageHelper.TYPE_IMAGE) {
        	fromLayout.setVisibility(View.GONE);
        	toLayout.setVisibility(View.VISIBLE);
        	tipsLayout.setVisibility(View.GONE);

        	toTextLayout.setVisibility(View.GONE);
        	toImageLayout.setVisibility(View.VISIBLE);
        	toVoiceLayout.setVisibility(View.GONE);
        	bindToImageItem(msg);
        } else if(msg.type == ChatImageHelper.TYPE_VOICE) {
        	fromLayout.setVisibility(View.GONE);
        	toLayout.setVisibility(View.VISIBLE);
        	tipsLayout.setVisibility(View.GONE);

        	toTextLayout.setVisibility(View.GONE);
        	toImageLayout.setVisibility(View.GONE);
        	toVoiceLayout.setVisibility(View.VISIBLE);
        	bindToVoiceItem(msg);
        } else if(msg.type == ChatImageHelper.MSG_SEND_OK ) {
        	fromLayout.setVisibility(View.VISIBLE);
        	toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.GONE);

        	fromInviteLayout.setVisibility(View.GONE);
        	fromTextLayout.setVisibility(View.VISIBLE);
        	fromImageLayout.setVisibility(View.GONE);
        	fromVoiceLayout.setVisibility(View.GONE);
        	bindFromMessageItem(msg);
        } else if(msg.type == ChatImageHelper.MSG_SEND_FAIL) {
        	fromLayout.setVisibility(View.VISIBLE);
        	toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.GONE);

        	fromInviteLayout.setVisibility(View.GONE);
        	fromTextLayout.setVisibility(View.GONE);
        	fromImageLayout.setVisibility(View.VISIBLE);
        	fromVoiceLayout.setVisibility(View.GONE);
        	bindFromImageItem(msg);
        } else if(msg.type == ChatImageHelper.MSG_DOWNLOAD)  {
        	fromLayout.setVisibility(View.VISIBLE);
        	toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.GONE);

        	fromInviteLayout.setVisibility(View.GONE);
        	fromTextLayout.setVisibility(View.GONE);
        	fromImageLayout.setVisibility(View.GONE);
        	fromVoiceLayout.setVisibility(View.VISIBLE);
        	bindFromVoiceItem(msg);
        } else if(msg.type == ChatImageHelper.TYPE_FILE) {
        	fromLayout.setVisibility(View.GONE);
            toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.VISIBLE);
        	tipsLayout.setText(msg.content);
        } else if(msg.type == ChatImageHelper.TYPE_EMOTION) {
        	fromLayout.setVisibility(View.GONE);
        	toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.VISIBLE);
        	tipsLayout.setText(msg.content);
        } else if(msg.type == ChatImageHelper.MSG_REFRESH_ALL) {
        	fromLayout.setVisibility(View.VISIBLE);
        	toLayout.setVisibility(View.GONE);
        	tipsLayout.setVisibility(View.GONE);

        	fromInviteLayout.setVisibility(View.VISIBLE);
        	fromTextLayout.setVisibility(View.GONE);
        	fromImageLayout.setVisibility(View.GONE);
        	fromVoiceLayout.setVisibility(View.GONE);
        	bindFromInviteItem(msg);
        }
    }
    
	/**
	 * Picks the menu by the same type codes as bind; TYPE_FILE, TYPE_EMOTION and MSG_REFRESH_ALL
	 * have no branch, so a long press on them shows nothing.
	 */
	@Override
	public void onItemLongClick() {
		ChatMessage msg = getMessage();
		if(msg.type == ChatImageHelper.TYPE_TEXT) {
            /* 显示长按菜单 */
            showMessageLongClickMenu();
		} else if(msg.type == ChatImageHelper.TYPE_IMAGE) {
			showImageLongClickMenu();
		} else if(msg.type == ChatImageHelper.TYPE_VOICE) {
			showVoiceLongClickMenu();
		} else if(msg.type == ChatImageHelper.MSG_SEND_OK) {
            /* 显示长按菜单 */
			showInviteLongClickMenu();
		} else if(msg.type == ChatImageHelper.MSG_SEND_FAIL) {
			showFromImageLongClickMenu();
		} else if(msg.type == ChatImageHelper.MSG_DOWNLOAD) {
			showFromVoiceLongClickMenu();
		}
	}
}
