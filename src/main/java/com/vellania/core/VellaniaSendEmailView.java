/*
 * Lets the user write an email with recipient, title and content and hands it to a background send
 * thread. onCreate fills the fields from intent extras and may lock some of them. The right button
 * checks that all three values are non-empty and calls sendEmail, which starts an EmailSendThread
 * with this activity. buildUrl gives the sendEmail endpoint and buildPostBody a body framed by
 * Vellania's post head and end. HandleMessage shows the text a message carries as a tip.
 */
package com.vellania.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vellania.common.RR;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

public class VellaniaSendEmailView extends VellaniaActivity
{

	/**
	 * 主视图
	 */
	View view = null;
	
	/**
	 * 收件人输入框
	 */
	EditText addressInput = null;

	/**
	 * 标题输入框
	 */
	EditText titleInput = null;

	/**
	 * 邮件内容输入框
	 */
	EditText contentInput = null;
	
	/**
	 * 指定的邮件地址
	 */
	String presetAddress = null;
	
	/**
	 * 获得发送邮件的URL
	 */
	final String buildUrl() 
	{
		return ServerConfig.apiBaseUrl + CommonClass.GetCommonUrl(this) + "&c=MyAchieve" + 
									 	"&m=sendEmail";
		
	}

	
	/**
	 * 发送 email
	 * 
	 * @param email
	 *            收件人
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	private void sendEmail(String email, String title, String content)
	{
		new EmailSendThread(this, email, title, content).start();
	}

	/**
	 * 构造POST请求体
	 * 
	 * @param email
	 * @param subject
	 * @param content
	 * @return
	 */
	final byte[] buildPostBody(String email, String subject, String content) 
	{
		byte[] postBodyBefore = Vellania.GetPostHead();
		byte[] postBodyAfter = Vellania.GetPostEnd();

		// Each part is built from a field name, a null second argument and the value's bytes in
		// the platform default charset; the recipient goes under "label".
		final byte[] p1 = Vellania.GetPostContent("label", null, email.getBytes());
		final byte[] p2 = Vellania.GetPostContent("title", null, subject.getBytes());
		final byte[] p3 = Vellania.GetPostContent("content", null, content.getBytes());

		// The total size is the sum of the five pieces, and offset advances by each piece's length
		// so they lie end to end. With a 10-byte head, parts of 20, 15 and 30 bytes and a 5-byte
		// end, the pieces start at 0, 10, 30, 45 and 75 of an 80-byte array.
		byte[] postBodyTotal = new byte[postBodyBefore.length + p1.length + p2.length + p3.length
				+ postBodyAfter.length];
		int offset = 0;
		System.arraycopy(postBodyBefore, 0, postBodyTotal, offset, postBodyBefore.length);
		offset += postBodyBefore.length;
		System.arraycopy(p1, 0, postBodyTotal, offset, p1.length);
		offset += p1.length;
		System.arraycopy(p2, 0, postBodyTotal, offset, p2.length);
		offset += p2.length;
		System.arraycopy(p3, 0, postBodyTotal, offset, p3.length);
		offset += p3.length;
		System.arraycopy(postBodyAfter, 0, postBodyTotal, offset, postBodyAfter.length);
		offset += postBodyAfter.length;

		return postBodyTotal;
	}

	public void HandleMessage(Message msg) 
	{
		super.HandleMessage(msg);
		// msg.obj must be a String or null, otherwise the cast throws ClassCastException.
		ShowTips(0, (String) msg.obj);
	}

	public void OnLeftClick() 
	{
		super.OnLeftClick();
		Exit();
	}

	
	public void OnRightClick() {
		
		super.OnRightClick();
		
		String email = "";
		
		// A preset address from the emailaddress extra is sent in place of whatever the address
		// field shows; the field itself may show the showname extra instead.
		if (presetAddress != null) 
		{
			email = presetAddress;
		}
		else
		{
			email = addressInput.getText().toString();
		}
		
		final String subject = titleInput.getText().toString(); 	
		final String content = contentInput.getText().toString();

		// All three values must be non-empty; otherwise one tip is shown and nothing is sent.
		if (email.length() > 0 && content.length() > 0
				&& subject.length() > 0) 
		{
				sendEmail(email, subject, content);
		}
		else
		{
			ShowTips(0, RR.string.xxxxxx_Searchfriend_Null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();  
		Bundle bundle = intent.getExtras();
		
		
		presetAddress = bundle != null ? bundle.getString("emailaddress") : null;
		String emailContent = bundle != null ? bundle.getString("emailcontent") : null;
		String emailTitle = bundle != null ? bundle.getString("emailtitle") : null;
		String emailShowName = bundle != null ? bundle.getString("showname") : null;
		
		// 加载视图
		view = LayoutInflater.from(this).inflate(RR.layout.friendousendemailview, null);
		addressInput = (EditText) view.findViewById(RR.id.ET_Email_Address);
		titleInput = (EditText) view.findViewById(RR.id.ET_Email_Title);
		contentInput = (EditText) view.findViewById(RR.id.ET_Email_Content);
		
		addressInput.setOnEditorActionListener(this);
		titleInput.setOnEditorActionListener(this);
		contentInput.setOnEditorActionListener(this);
		
		// A given showname or emailtitle is shown and locked, while the content field stays
		// editable.
		if (emailShowName != null) 
		{
			addressInput.setText(emailShowName);
			addressInput.setEnabled(false);
		}
		
		if (emailTitle != null) 
		{
			titleInput.setText(emailTitle);
			titleInput.setEnabled(false);
		}
		
		contentInput.setText(emailContent);
		
		
		SetMainView(view);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.write_share_confirm_button);
	}

	
	public void onKeyBack() 
	{
		super.onKeyBack();
		Exit();
	}
}
