/*
 * Shows a form with a multi-line message field and a send button for asking another user for
 * access. onCreate reads the request details from the intent extras and shows a tip and calls Exit
 * when required ones are missing. It then builds a vertical container and calls buildForm.
 * buildRequestUrl builds the accessRequest URL from friend id, type, id and message. ParseData
 * reports the server reply and closes the page on success.
 */
package com.vellania.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaRequestPermission extends VellaniaActivity 
{
	/**
	 * friendId, requestType and requestId come from the fdid, type and id extras and are read only
	 * when no requestpermissiontype extra is given.
	 */
	String friendId = null;
	String requestType = null;
	String requestId = null;
	private LinearLayout container = null;
	
	//有只有查看用户首页这些操作的要加入这个变量
	String permissionType = null;
	/**
	 * Set from the var extra only when permissionType is "userhomepage".
	 */
	String homepageVar = null;
	
	
	
	 final String buildRequestUrl(String friendId,String type, String id, String message)
	 {
		 // Only message goes through CommonClass.URLEncoder; friendId, type and id are appended as
		 // given. For example, friend 42, type 1 and id 7 give
		 // ...&c=MyAccess&m=accessRequest&friend_id=42&type=1&id=7&message= followed by the
		 // encoded text.
		 StringBuilder requestUrl = new StringBuilder(String.valueOf(ServerConfig.apiBaseUrl)).append(CommonClass.GetCommonUrl(this))
						.append("&c=MyAccess").append("&m=accessRequest").append("&friend_id=").append(friendId).append("&type=")
						.append(type).append("&id=").append(id).append("&message=").append(CommonClass.URLEncoder(message));
		 
		return requestUrl.toString();
	}
	
	 
	 
	 private void buildForm() 
	 {
		 
		 // A margin of 5 dip, converted to pixels for this screen, is used on all four sides of
		 // the wrapper, the input and the button.
		 int margin = CommonClass.dip2px(this, 5);
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(margin, margin, margin, margin);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);

			EditText input = new EditText(this);
			LinearLayout.LayoutParams inputlayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			inputlayoutParams.setMargins(margin, margin, margin, margin);

			input.setLayoutParams(inputlayoutParams);
			input.setGravity(Gravity.TOP);
			// Five lines tall with text starting at the top, so the field works as a message box.
			input.setLines(5);
			layout.addView(input);
			input.setOnEditorActionListener(this);

			// The input wrapper is added before the button, so the button sits below it in the
			// vertical container. container must already exist, which onCreate ensures by creating
			// it before calling buildForm.
			VellaniaRequestPermission.this.container.addView(layout);

			Button button = new Button(this);
			LinearLayout.LayoutParams addFriendbuttonlayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			addFriendbuttonlayoutParams.setMargins(margin, margin, margin, margin);
			addFriendbuttonlayoutParams.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL;
			button.setLayoutParams(addFriendbuttonlayoutParams);
			button.setTextColor(getResources().getColor(RR.color.xxxxxx_gridview_text_buttom_color));
			button.setBackgroundResource(RR.drawable.homepage_general_bottom_write_share_button);
			button.setText(RR.string.xxxxxx_SendMsg);
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			button.setTag(input.getId());
			// The listener is given the input field itself, so it can read the typed message at
			// click time.
			View.OnClickListener bl = new RequestPermissionClickListener(VellaniaRequestPermission.this,input);
			button.setOnClickListener(bl);

			VellaniaRequestPermission.this.container.addView(button);
	 }
	
	
	
	
		public void OnLeftClick() 
		{
			super.OnLeftClick();
			Exit();
		}
		
		
		
		public void ParseData(byte[] bytes) 
		{
			super.ParseData(bytes);
			
			if (bytes != null)
			{
				String json = CommonClass.bytes2String(bytes);
		 		
				try
				{
					JSONObject jb = new JSONObject(json);
					// getString throws JSONException when flag is absent; that case and a non-JSON
					// body are only printed, with no tip.
					String flag = jb.getString("flag");
					
					if(flag.equals("success"))
					{
						ShowTips(CommonClass.TIPS_OK, RR.string.connecttype_requesthevesend);
						Exit();
					}
					else 
					{
						// A missing info key also throws and lands in the catch, so no error tip
						// is shown.
						ShowTips(CommonClass.TIPS_ERROR, jb.getString("info"));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}	
		}
		
		
		
		
	 
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			SetMainTitle(RR.string.xxxxxx_applyInfo_title);
			SetLeftVisibility(View.VISIBLE);
			SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
			
			Intent intent = getIntent();  
			Bundle bundle = intent.getExtras();
			
			permissionType = bundle != null ? bundle.getString("requestpermissiontype") : null;
			
			// When requestpermissiontype is present, homepageVar is filled only for
			// "userhomepage"; any other type leaves it null and takes the "no var!" exit.
			if (permissionType != null)
			{
				if (permissionType.equals("userhomepage"))
				{
					homepageVar = bundle != null ? bundle.getString("var") : null;
				}
				
				if (homepageVar == null)
				{
					ShowTips(0, "no var!");
					Exit(); 
				}
			}
			else //以后其它类型的权限请在这个分支里面添加
			{
				friendId = bundle != null ? bundle.getString("fdid") : null;
				requestType  = bundle != null ? bundle.getString("type") : null;
				requestId  = bundle != null ? bundle.getString("id") : null;
				
				// Each missing value shows its own tip and calls Exit, but the method keeps going,
				// so several tips can appear and the container and form are still built.
				if (friendId == null)
				{
					ShowTips(0, "no Fdid!");
					Exit(); 
				}
				if (requestType == null)
				{
					ShowTips(0, "no Type!");
					Exit(); 
				}
				if (requestId == null)
				{
					ShowTips(0, "no Id!");
					Exit(); 
				}
			}
			
			
			container = new LinearLayout(this);
			container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			container.setOrientation(LinearLayout.VERTICAL);
			SetMainView(container);
			
			buildForm();
		}
	 
	
	
	
	
		public void onKeyBack() 
		{
			super.onKeyBack();
			Exit();
		}
		
		

	 
	}
