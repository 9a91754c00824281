/*
 * Collects a verification text for a circle and submits it. The left button checks the text and
 * passes it, with the circle id and a HandlerCallback, to CircleManager.createCircle. The right
 * button hides the keyboard and closes the dialog. handleMessage reacts to three codes:
 * MSG_SHOW_LOADING shows the loading box, MSG_SENT closes it with a success tip and closes the
 * dialog, and MSG_SEND_FAILED closes it with a failure tip.
 */
package com.vellania.circlemodel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.ui.DialogButtonListener;
import com.vellania.ui.VellaniaDialog;
import com.vellania.ui.VellaniaLoadingDialog;

public class CircleRequestAddDialog extends VellaniaDialog implements DialogButtonListener
{
	private EditText verifyEdit = null;
	private View contentView = null;
	
	Handler handler = null;
	
	private VellaniaLoadingDialog loadingDialog = null; // 等待加载框
	
	private String circleId = null; // 圈子id
	
	/**
	 * The three codes must stay distinct, since handleMessage tells the outcomes apart only by
	 * msg.what.
	 */
	int MSG_SENT = 1;
	int MSG_SEND_FAILED = 2;
	int MSG_SHOW_LOADING = 3;
	
	public CircleRequestAddDialog(Context context, String circleId)
	{
		super(context);
		
		this.circleId = circleId; // 接受圈子id
		
		loadingDialog = new VellaniaLoadingDialog(context, false);
		loadingDialog.setMessageRes(RR.string.circle_add_need_verify_content_sending); // 设置提示文字
		
		contentView = LayoutInflater.from(context).inflate(RR.layout.circle_request_add_view, null);
		
		setCustomContent(contentView);
		setTitleRes(RR.string.profile_add_friend_need_verify_title);
		
		// Looked up after setCustomContent, because the field lives in contentView, which was set
		// as the dialog content just above.
		verifyEdit = (EditText)findViewById(RR.id.profile_add_friend_verifyinfo_et);
		
		verifyEdit.setOnEditorActionListener(this);
		
		setButtonListener((DialogButtonListener)this);

		handler = new ForwardingHandler(this); // 转发处理器
	}
	
	private void hideKeyboard()
	{
		try
		{
			// 隐藏输入法面板
			InputMethodManager imm = (InputMethodManager)getContext()
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// Any exception here, including one from a null manager, is printed and ignored, so
			// onRightButtonClick still goes on to cancel the dialog.
			imm.hideSoftInputFromWindow(verifyEdit.getWindowToken(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 功能：发送验证消息到服务器
	 *
	 * 返回类型：void
	 */
	private void sendVerify(String circleId, String verifyContent)
	{
		CircleManager.getInstance(getContext()).createCircle(
			circleId, 
			verifyContent,
			new HandlerCallback(this));
	}
	
	@Override
	public void onCancelRequested(Dialog Dialog)
	{
		
	}
	
	@Override
	public void onLeftButtonClick(Dialog Dialog)
	{
		// 获取文本内容
		String verifyContent = verifyEdit.getText().toString();
		
		// Only a zero-length text is rejected; a whitespace text such as " " has length 1 and is
		// sent as is.
		if(verifyContent.length() > 0) // 不能为空
		{
			sendVerify(circleId, verifyContent);
		}
		else
		{
			Vellania.showTips(
					getContext(), 
					CommonClass.TIPS_OK, 
					RR.string.profile_add_friend_verify_content_null);
		}
	}
	
	@Override
	public void onRightButtonClick(Dialog Dialog) // 点击按钮回调
	{
		hideKeyboard(); // 隐藏键盘
		
		cancel();
	}
	
	public void handleMessage(Message msg)
	{
		if(msg.what == MSG_SENT)
		{
			loadingDialog.cancel();
			
			Vellania.showTips(
					getContext(), 
					CommonClass.TIPS_OK, 
					RR.string.profile_add_friend_verify_content_sended);
			
			cancel();
		}
		else if(msg.what == MSG_SEND_FAILED)
		{
			loadingDialog.cancel();
			
			// With syncEnabled true the generic send-failure text is shown; when it is false the
			// network-unavailable tip is used instead. The dialog is not cancelled here, so the
			// text stays in place for another try.
			Vellania.showTips(
					getContext(), 
					CommonClass.TIPS_ERROR, 
					EngineStaticState.syncEnabled ? 
					RR.string.profile_add_friend_verify_content_send_fail : 
					RR.string.engine_center_network_not_avaliable_tips);
		}
		else if(msg.what == MSG_SHOW_LOADING)
		{
			loadingDialog.show();
		}
	}
}
