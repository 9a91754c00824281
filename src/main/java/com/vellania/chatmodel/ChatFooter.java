/*
 * A chat input footer view that switches between a hold-to-talk voice button and a text entry
 * panel, can show an emoticon panel and an options panel, and forwards user actions to callbacks
 * set by the host. The constructors call init, which inflates the layout and then calls initview
 * to look up child views, put the footer in voice mode and attach click, touch and editor
 * listeners that each receive this footer. mCurrentEditMode holds the input mode using
 * ChatImageHelper constants: SOURCE_ALBUM shows the voice button and SOURCE_CAMERA shows the text
 * panel. The TextWatcher callbacks save the text length and cursor before each edit so
 * afterTextChanged can spot a clipboard paste and render it with emoticons. destroy releases the
 * recorder and nulls most views and listeners, after which methods that use them throw
 * NullPointerException.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.MoodWord2Image;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;
import com.vellania.view.emoticons.EmoticonsView;

public class ChatFooter extends LinearLayout implements TextWatcher {

	private static final String					TAG							= "ChatFooter";
	/**
	 * Built in init from the time-limit tip string; both fields are package-private, so other
	 * classes in this package can reach them.
	 */
	Toast								mShowCountDownToast			= null;
	String								mShowCountDownBaseTips		= null;

	private ImageButton					mModebtn					= null;			// 语音模式编辑按钮
	private ImageButton					mAttachbtn					= null;				// 表情模式
	private ImageButton					mGetImagebtn				= null;				// Options模式
	private ImageButton					mGetCamerabtn				= null;				// 相机
	private ImageButton					mGetAlbumbtn				= null;				// 相册
	private LinearLayout				mtextpanel					= null;				// 文字输入部分

	Button								mVoicebtn					= null;				// 语音录入按钮
	private Button						mSendbtn					= null;				// 聊天发送文本按钮
	EditText							mSendContent				= null;
	private InputMethodManager			mInputMethodManager			= null;

	private EmoticonsView				mMoodpanel					= null;
	private View						mOptionsPanel				= null;
	/**
	 * Starts as SOURCE_ALBUM, which setEditMode treats as voice mode; SOURCE_CAMERA is treated as
	 * text mode.
	 */
	int									mCurrentEditMode			= ChatImageHelper.SOURCE_ALBUM;

	ChatChooseListener					mOnChooseListener			= null;		// 表情选择回调
	private ChatEditModeListener		mOnEditModeChangeListener	= null;			// 编辑模式回调

	private ChatTextListener			mOnEditChangeListener		= null;			// 编辑文本回调
	private ChatInputListener			mOnSendMessageListener		= null;			// 聊天信息文本发送回调
	MoodWord2Image						mMoodWord2Image				= null;			// 表情与文本转换组件
	ChatEventListener					mOnRecordStartListener		= null;			// 录音启动回调
	ChatSelectionListener				mOnRecordFinishListener		= null;			// 录音结束回调
	ChatViewListener					mOnRecordingFrequencyListener = null;		// 录音频率回调
	ChatOutOfRecordListener				mOnOutOfRecordButtonListener = null;		// 录音结束时超出语音按钮回调
	ChatRecordListener					mOnGetImageListener			= null;			// 选择图片回调
	VoiceRecorder2						mRecordVoice				= null;
	boolean								mRecordFinish				= false;
	boolean								mVoiceTouchOut				= false;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initview hands it to the recorder.
	 */
	protected VoiceRecordListener		mOnVoiceRecordListener		= new ChatFooterRecordListener(
																			this);	// 录音事件状态监听
	protected OnTouchListener			mVoiceTouch					= new VoiceRecordTouchListener(
																			this);	// 录音时触屏事件监听
	/**
	 * Text length captured in beforeTextChanged; afterTextChanged compares the new length with it
	 * to detect a paste.
	 */
	int startlength=0;     
	/**
	 * Cursor position before the edit, used in afterTextChanged as the start of the pasted range.
	 */
	int SelectionStart=0;  

	

	public ChatFooter(Context context) {
		super(context);
		init(context);
	}

	public ChatFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final void HideMoodView() {
		if (mMoodpanel.getVisibility() == View.VISIBLE) {
			mMoodpanel.setVisibility(View.GONE);
		}
	}

	final void hideOptionsView() {
		if (mOptionsPanel.getVisibility() == View.VISIBLE) {
			mOptionsPanel.setVisibility(View.GONE);
		}
	}

	private void init(Context ctx) {
		mInputMethodManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mMoodWord2Image = MoodWord2Image.getInstance(ctx);

		// Must run before initview, since every findViewById there needs the inflated children.
		inflate(ctx, RR.layout.chatting_footer, this);
		setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		initview();

		mShowCountDownBaseTips = ctx
				.getString(RR.string.chatting_rcd_time_limit);
		mShowCountDownToast = Toast.makeText(ctx, mShowCountDownBaseTips,
				Toast.LENGTH_SHORT);
	}

	private void initview() {
		mRecordVoice = new VoiceRecorder2();
		mRecordVoice.setListener(mOnVoiceRecordListener);
		mModebtn = (ImageButton) findViewById(RR.id.chatting_mode_btn);
		mAttachbtn = (ImageButton) findViewById(RR.id.chatting_emicons_btn); 
		mGetImagebtn = (ImageButton) findViewById(RR.id.chat_more_button); 
		mGetCamerabtn = (ImageButton) findViewById(RR.id.chatting_options_camera); 
		mGetAlbumbtn = (ImageButton) findViewById(RR.id.chatting_options_pic); 
		mtextpanel = (LinearLayout) findViewById(RR.id.text_panel_ll); 

		mVoicebtn = (Button) findViewById(RR.id.voice_record_bt); 
		mSendbtn = (Button) findViewById(RR.id.chatting_send_btn); 
		mSendContent = (EditText) findViewById(RR.id.chatting_content_et); 
		
		// Caps the text field at ServerConfig.maxCacheSize characters.
		mSendContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ServerConfig.maxCacheSize)});
	
		mMoodpanel = (EmoticonsView) findViewById(RR.id.chatting_smiley_panel);
		
		mOptionsPanel = findViewById(RR.id.chatting_options_panel);

		// Makes this footer the watcher, so every edit passes through beforeTextChanged and
		// afterTextChanged.
		mSendContent.addTextChangedListener(this);

		// Starts in voice mode to match mCurrentEditMode's initial SOURCE_ALBUM value and the
		// keyboard icon.
		mtextpanel.setVisibility(View.GONE);
		mVoicebtn.setVisibility(View.VISIBLE);

		mMoodpanel.setVisibility(View.GONE);
		mOptionsPanel.setVisibility(View.GONE);

		// The keyboard icon matches voice mode and offers the switch to text entry.
		mModebtn.setImageResource(RR.drawable.message_keyboard_button);
		// Register button's click listener's
		mGetImagebtn.setOnClickListener(new OptionsButtonClickListener(this));
		mGetCamerabtn.setOnClickListener(new CameraClickListener(this));
		mGetAlbumbtn.setOnClickListener(new GalleryClickListener(this));

		// Edit mode changes...
		mModebtn.setOnClickListener(new EditModeToggleListener(this));

		mSendContent.setOnClickListener(new HideAllClickListener(this));

		// Add Send on enter button.
		mSendContent.setImeActionLabel(
				getContext().getText(RR.string.chatting_send),
				EditorInfo.IME_ACTION_SEND);
		// Lets the soft keyboard's action key act as send; SendOnEnterListener receives the
		// action.
		mSendContent.setImeOptions(EditorInfo.IME_ACTION_SEND);
		mSendContent.setOnEditorActionListener(new SendOnEnterListener(this));

		mAttachbtn.setOnClickListener(new ChooseClickListener(this));

		// Send message
		mSendbtn.setOnClickListener(new SendClickListener(this));

		// Hold down talk
		mVoicebtn.setOnTouchListener(mVoiceTouch);

		// This method will be call when mood is select.
		mMoodpanel.setEmoticonsItemClickListener(new EmoticonKeyListener(this));
	}

	// Returns true when the point lies outside the voice record button.
	final boolean isVoiceRecordButtonTouchInfo(int x, int y) {
		// x and y must be screen coordinates, the same frame that getLocationOnScreen fills into
		// v. Points on the border count as outside because the tests use <= and >=. Example:
		// button at (100, 500) sized 200x80; (100, 540) returns true, (150, 540) returns false.
		int[] v = new int[2];
		mVoicebtn.getLocationOnScreen(v);
		// Measured sizes are zero before the first layout, so then every point counts as outside.
		int w = mVoicebtn.getMeasuredWidth();
		int h = mVoicebtn.getMeasuredHeight();
		if (x <= v[0] || x >= v[0] + w || y <= v[1] || y >= v[1] + h) {
			return true;
		}
		return false;
	}

	// 发送文本信息
	final void sendContent() {
		// Trimmed, so text of only whitespace is never sent, though the field is still cleared
		// below.
		String content = mSendContent.getText().toString().trim();
		if (mOnSendMessageListener != null && content.length() > 0) {
			mOnSendMessageListener.onInputChanged(content);
		}
		// Clears the field even when nothing was sent; this edit also runs the TextWatcher
		// callbacks.
		mSendContent.setText(null);
		HideMoodView();
		hideOptionsView();
	}

	final void showOptionsView() {
		if (mOptionsPanel.getVisibility() == View.GONE) {
			mOptionsPanel.setVisibility(View.VISIBLE);
		}
	}

	public void CancelRecord() {
		// Stops the recording first, then resets the button, then reports null and -1 to
		// mOnRecordFinishListener as a cancelled result.
		mRecordVoice.cancel();
		mVoicebtn.setBackgroundResource(RR.drawable.press_on_speaking_button_normal);
		mVoicebtn.setText(RR.string.chatfooter_presstorcd);
		EngineLog.redLog(TAG, "cancel record by user");
		if (mOnRecordFinishListener != null) {
			mOnRecordFinishListener.onSelected(null, -1);
		}
	}

	// Hides soft keyboard.
	public void HideInputView() {
		mInputMethodManager.hideSoftInputFromWindow(
				mSendContent.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void SaveRecord() {
		// Unlike CancelRecord, this does not call mOnRecordFinishListener itself.
		mRecordVoice.stop();
		mVoicebtn.setBackgroundResource(RR.drawable.press_on_speaking_button_normal);
		mVoicebtn.setText(RR.string.chatfooter_presstorcd);
	}

	public void SetOnChooseListener(ChatChooseListener l) {
		mOnChooseListener = l;
	}

	public void SetOnEditChangeListener(ChatTextListener l) {
		mOnEditChangeListener = l;
	}

	public void SetOnEditModeChangeListener(ChatEditModeListener l) {
		mOnEditModeChangeListener = l;
	}

	public void SetOnOutOfRecordButtonListener(ChatOutOfRecordListener l) {
		mOnOutOfRecordButtonListener = l;
	}

	public void SetOnRecordFinishListener(ChatSelectionListener l) {
		mOnRecordFinishListener = l;
	}

	public void SetOnRecordStartListener(ChatEventListener l) {
		mOnRecordStartListener = l;
	}

	public void SetOnRecordingFrequencyListener(ChatViewListener l) {
		mOnRecordingFrequencyListener = l;
	}

	public void SetOnSendMessageListener(ChatInputListener l) {
		mOnSendMessageListener = l;
	}

	// 弹出软键盘
	protected void ShowInputView() {
		mInputMethodManager.showSoftInput(mSendContent,
				InputMethodManager.SHOW_IMPLICIT);
	}

	// 显示表情布局
	public void ShowMoodView() {
		if (mMoodpanel.getVisibility() == View.GONE) {
			// Hides the keyboard so it does not cover the emoticon panel.
			HideInputView();
			
			mMoodpanel.setVisibility(android.view.View.VISIBLE);
			// From voice mode it switches to text mode without opening the keyboard, unlike
			// setEditMode; from text mode it only shows the panel.
			if (mCurrentEditMode == ChatImageHelper.SOURCE_ALBUM) {
				mVoicebtn.setVisibility(View.GONE);
				mtextpanel.setVisibility(View.VISIBLE);
				mModebtn.setImageResource(RR.drawable.message_keyboard_button);
				mCurrentEditMode = ChatImageHelper.SOURCE_CAMERA;
				mSendContent.requestFocus();
				if (mOnEditModeChangeListener != null) {
					mOnEditModeChangeListener.onEditModeChanged(
							mCurrentEditMode);
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Called after every edit; the onVoiceModeChanged(false) here pairs with the true sent
		// from beforeTextChanged.
		String action = s.toString();
		int temp =action.length();
		if (mOnSendMessageListener != null) {
			mOnSendMessageListener.onVoiceModeChanged(false);
		}
		// Any edit that grows the text by exactly the clipboard's length and leaves text
		// containing it is treated as a paste. Example: "hi" with the cursor at 2 and clipboard
		// "abc" gives startlength 2 and SelectionStart 2; after the paste the length is 5 and 5 -
		// 2 = 3, so range 2..5 is replaced.
		String stpaste = CommonClass.getClipboard(getContext());
		if (null != stpaste && 
				temp-startlength == stpaste.length() &&
						stpaste.length()>0 &&
						action.contains(stpaste)) {
			SpannableString TextTemp = mMoodWord2Image.MoodText2Image(
					String.valueOf(stpaste));
			// Replaces the plain pasted copy starting at the pre-edit cursor with the
			// emoticon-rendered clipboard text, keeping any text after it.
			s.replace(SelectionStart, SelectionStart + stpaste.length(), TextTemp);
		}
		// Runs after any replacement, so the listener gets the final text.
		if (mOnEditChangeListener != null) {
			mOnEditChangeListener.onTextSubmit(s
					.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {

		if (mOnSendMessageListener != null)
			mOnSendMessageListener.onVoiceModeChanged(true);
		
		// Read before the edit is applied, so it marks where inserted text will begin.
		SelectionStart =mSendContent.getSelectionStart();  
 
        String charses =s.toString();
        
        startlength=charses.length();
	}

	public void closeVoice() {
		// Forces text mode and hides the toggle, leaving no button to return to voice mode.
		setEditMode(ChatImageHelper.SOURCE_CAMERA);
		mModebtn.setVisibility(View.GONE);
	}

	public void destroy() {
		// The null check lets destroy run more than once without error.
		if (mRecordVoice != null) {
			mRecordVoice.release();
			mRecordVoice = null;
		}
		mShowCountDownToast = null;
		mOnChooseListener = null;
		mOnEditModeChangeListener = null;
		mOnEditChangeListener = null;
		mOnSendMessageListener = null;
		mMoodWord2Image = null;
		mOnRecordStartListener = null;
		mOnRecordFinishListener = null;
		mOnRecordingFrequencyListener = null;
		mOnOutOfRecordButtonListener = null;
		mShowCountDownBaseTips = null;
		mModebtn = null;
		mAttachbtn = null;
		mtextpanel = null;
		mVoicebtn = null;
		mSendbtn = null;
		mSendContent = null;
		mInputMethodManager = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {

	}

	public void setCanRecord(boolean can) {
		mVoicebtn.setEnabled(can);
	}

	public void setEditMode(int editMode) {
		// A value other than the two constants is stored and reported to the listener but changes
		// no views.
		mCurrentEditMode = editMode;
		if (mCurrentEditMode == ChatImageHelper.SOURCE_CAMERA) {
			mVoicebtn.setVisibility(View.GONE);
			mtextpanel.setVisibility(View.VISIBLE);
			mModebtn.setImageResource(RR.drawable.message_microphone_button);
			mCurrentEditMode = ChatImageHelper.SOURCE_CAMERA;
			mSendContent.requestFocus();
			// Text mode focuses the field and opens the keyboard; voice mode below drops focus and
			// hides it.
			ShowInputView();
		} else if (mCurrentEditMode ==
				ChatImageHelper.SOURCE_ALBUM) {
			mtextpanel.setVisibility(View.GONE);
			mVoicebtn.setVisibility(View.VISIBLE);
			mModebtn.setImageResource(RR.drawable.message_keyboard_button);
			mCurrentEditMode = ChatImageHelper.SOURCE_ALBUM;
			mSendContent.clearFocus();
			HideInputView();
		}

		if (mOnEditModeChangeListener != null) {
			mOnEditModeChangeListener.onEditModeChanged(mCurrentEditMode);
		}
	}

	public void setInputContent(String content) {
		mSendContent.setText(content);
		// Takes effect on the next focus, when the whole set text becomes selected.
		mSendContent.setSelectAllOnFocus(true);
	}

	public void setOnGetImageListener(ChatRecordListener l) {
		mOnGetImageListener = l;
	}
}
