/*
 * Composes and posts a share made of editor text with @-mention tags, attached images and an
 * optional map image, sent to targets read from share-config storage. onCreate takes one of two
 * set-up paths: one driven by a HashMap extra (dynamic shares) and one driven by plain intent
 * extras (send, draft, circle, repost, default). Either path may prefill text, load a stored draft
 * or register images in the shared ShareData session. Images must all carry a server label before
 * the send button posts; upload results come back as handler messages, and a success message
 * triggers submitWhenReady while the progress dialog is open. The submit methods hand-build a
 * multipart body and a URL chosen by shareType and the extras, and set mode so that ParseData
 * knows how to treat the JSON reply. Unsent work can be saved as a draft row and reloaded later by
 * its id.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.chatmodel.ChattingService;
import com.vellania.circlemodel.CircleInfo;
import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaHttpTask;
import com.vellania.core.MoodWord2Image;
import com.vellania.dynamic.RichTextUtil;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.image.NetworkUtil;
import com.vellania.tools.ShareProgressDialog;
import com.vellania.ui.VellaniaDialog;
import com.vellania.view.emoticons.EmoticonsView;
import com.vellania.view.shareimages.ShareImageContainer;
import com.vellania.widget.image.ShowAlbumView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 发表分享
 * 
 */

public class VellaniaShareActivity extends VellaniaActivity {
	/**
	 * 请求码
	 */
	private static int requestCodeBase = 0;
	/**
	 * Request codes passed to startActivityForResult. With a base of 0 they run from 1 (pick
	 * image) to 7 (crop). DoRequestCode dispatches on these values, so each one must stay
	 * distinct.
	 */
	static final int pickImageRequest = requestCodeBase + 1;
	static final int cameraRequest = requestCodeBase + 2;
	static final int mentionRequest = requestCodeBase + 3;
	static final int friendsSelectRequest = requestCodeBase + 4;
	static final int deleteImageRequest = requestCodeBase + 5;
	private static final int draftEditRequest = requestCodeBase + 6;
	private static final int cropRequest = requestCodeBase + 7;

	String TAG = "VellaniaShareActivity";

	/**
	 * Modes 1 to 5 record which submit path ran last. ParseData reads mode to decide how to handle
	 * the server reply, so every submit path must set it before uploadMultipart posts the body.
	 */
	private static int modeNormal = 1;
	private static int modeText = 2;
	private static int modeRemark = 3;
	private static int modeForward = 4;
	private static int modeRepost = 5;

	/**
	 * Text from the "content" intent extra. Both remark submit paths append it after the expanded
	 * editor text; when it is null, nothing is appended.
	 */
	private String remarkContent = null;

	private LayoutInflater inflater = null;
	/**
	 * Parameter map taken from the "getHashmap" extra. When it is non-null, onCreate uses the
	 * dynamic set-up and submitWhenReady sends through submitDynamic. ParseData sets it to null
	 * after a successful post.
	 */
	private HashMap shareExtras = null;


	MoodWord2Image moodWord2Image = null;

	/**
	 * Set true only by submitDynamic. A failure message opens the resend/save dialog only while
	 * this is true, and clears it first, so the dialog appears once per attempt.
	 */
	private boolean sending = false;

	/**
	 * Handler message codes read in HandleMessage. 0 reports an upload failure, 1 reports that
	 * uploads finished, and 2 carries progress counts in arg1 and arg2.
	 */
	int failureMessage = 0;

	int successMessage = 1;

	int progressMessage = 2;

	/**
	 * Query fragment that names the recipients, for example
	 * "&innertarget=2&sourcetarget=&groupfdidlist=". It is built by loadTargetInfo or by the
	 * circle branch of onCreate and appended to the share URLs.
	 */
	String shareTargetParams = null;
	/**
	 * Comma-joined display names of the current targets, shown in targetText.
	 */
	String targetNames = null;
	private int mode = modeNormal;
	/**
	 * Set from the extras, or from a draft row by loadDraft. submitWhenReady and submitShare use
	 * it to pick the request path.
	 */
	int shareType = ShareType.DEFAULT;
	/**
	 * A value of -1 means no draft is involved. Otherwise loadTargetInfo reads targets stored
	 * under this id, and ParseData deletes the draft after a successful post.
	 */
	int draftId = -1;

	private String groupFdid = null;

	/**
	 * startUpload does nothing while this is true.
	 */
	boolean destroyed = false;

	private ShareProgressDialog progressDialog = null;

	/**
	 * Optional map image loaded from a draft file. When present, every submit path sends it as the
	 * "map" part of the multipart body, and saveToDrafts writes it to a file. recycleMapBitmap
	 * releases it.
	 */
	private Bitmap mapBitmap = null;
	private ImageButton atButton = null;
	private ImageButton iconButton = null;
	private ImageButton imageButton = null;
	private ImageButton albumButton = null;
	private ImageButton subjectButton = null;
	String photoPath = null;
	EditText contentEdit = null;

	int imageMaxCount = 0;

	LinearLayout targetLayout = null;
	private TextView targetText = null;

	private CheckBox forwardCheckBox = null;

	EmoticonsView emoticonsView = null;

	/**
	 * loadDraft sets this false, and DoRequestCode sets it true after image, target or mention
	 * changes. handleBack closes without asking only while it is false and the trimmed text equals
	 * originalContent.
	 */
	boolean contentUnchanged = true;

	/**
	 * Draft text as loaded, compared by handleBack against the trimmed editor text.
	 */
	String originalContent = null;

	/**
	 * Flags copied from the dynamic extras map. ifResend 1 shows the target row. toReply and
	 * toSend choose the forward checkbox label and the flag submitDynamic appends; toReply wins
	 * when both are 1.
	 */
	int ifResend = 1;
	int toSend = 0;
	int toReply = 0;

	/**
	 * Set from the "sharefromotherapp" extra. When true, ChattingService is stopped in DestroyData
	 * and after a successful forward.
	 */
	boolean fromOtherApp = false;

	ShareDraftStorage draftDatabase = null;

	/**
	 * Session info.
	 */
	ShareData shareSession = null;

	/**
	 * Session variables.
	 */
	int pendingCount = 0, uploadedCount = 0;

	private String buildUserKeyTag(String userName, String fdid) {
		String share_tag_format = "[userkey id=\"[key]\"]@[name] [/userkey]";

		share_tag_format = share_tag_format.replace("[name]", userName);
		share_tag_format = share_tag_format.replace("[key]", fdid);

		return share_tag_format;
	}

	/**
	 * Sets up the editor, then branches. If the intent carries the "getHashmap" map, buttons, the
	 * remark panel, dynamic flags, a draft and the targets are configured from that map. Otherwise
	 * sharetype and related extras decide whether to prefill text, load a draft, fix a circle or
	 * start uploading images. initTargetView runs last on both paths.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The session comes from a shared instance and is reset here before this screen adds any
		// image or mention attribute below.
		draftDatabase = ShareDraftStorage.getInstance(this);
		shareSession = ShareData.getInstance();
		shareSession.reset();

		SetMainTitle(RR.string.xxxxxx_Share_Title);

		imageMaxCount = CommonClass.getShareImageMax();

		inflater = LayoutInflater.from(this);

		// bindButtons and every findViewById lookup that follows depend on this layout being set
		// first.
		SetMainView(inflater.inflate(RR.layout.friendoushareview,
				null));

		bindButtons();

		SetRightVisibility(View.VISIBLE);
		SetLeftVisibility(View.VISIBLE);

		SetRightResource(RR.drawable.write_share_confirm_button);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);

		moodWord2Image = MoodWord2Image.getInstance(this);

		contentEdit = (EditText) findViewById(RR.id.ET_Share_Content);

		contentEdit.setOnEditorActionListener(this);

		// Caps typed and pasted text at ServerConfig.maxMessageLength. insertMentions checks the
		// same limit before it adds tags.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				ServerConfig.maxMessageLength) });

		targetText = (TextView) findViewById(RR.id.TV_Show_Share2);
		targetLayout = (LinearLayout) findViewById(RR.id.LL_Share_To);

		// Replaces the title set above. A "title" entry in the extras map replaces it again
		// further down.
		SetMainTitle(getString(RR.string.xxxxxx_share_type_topic));

		bindContentEditor();

		// 获取Activity的extras
		Bundle bundleExtras = getIntent().getExtras();
		// A missing "getHashmap" key leaves the map null and sends onCreate down the plain-extras
		// branch at the bottom.
		shareExtras = (bundleExtras != null && bundleExtras
				.containsKey("getHashmap")) ? (HashMap) bundleExtras
				.get("getHashmap") : null;
		fromOtherApp = (bundleExtras != null && bundleExtras
				.containsKey("sharefromotherapp")) ? bundleExtras
				.getBoolean("sharefromotherapp") : false;
		if (null != shareExtras) {
			String shareTitle = (String) shareExtras.get("title");
			// 分享类型
			Object shareType = shareExtras.get("viewtype");
			String stAtSomeBody = (String) shareExtras.get("@somebody");
			String stAtSomeBodyFdid = (String) shareExtras.get("@somebodyfdid");

			// When present, viewtype must be an Integer; when absent it falls back to
			// ShareType.DEFAULT.
			this.shareType = shareType == null ? ShareType.DEFAULT : (Integer) shareType;

			this.groupFdid = (String) shareExtras.get("fdid");
			// 是否有图片
			int noImage = shareExtras.containsKey("noimage") ? (Integer) shareExtras
					.get("noimage") : 0;

			// A noimage value of 1 hides both image sources, camera and album; a missing key
			// counts as 0.
			if (noImage == 1) {
				imageButton.setVisibility(View.GONE);
				albumButton.setVisibility(View.GONE);
			}

			// A preset mention needs both the name and the fdid. The visible "@name " text goes
			// into the editor at the cursor, and the session maps that text to the full tag used
			// when sending.
			if (stAtSomeBody != null && stAtSomeBodyFdid != null) {
				String st_atBody = "@" + stAtSomeBody + " ";
				String stContentWithFdid = buildUserKeyTag(stAtSomeBody,
						stAtSomeBodyFdid);
				shareSession.putAttribute(st_atBody, stContentWithFdid);
				contentEdit.getText().insert(
						contentEdit.getSelectionStart(), st_atBody);
				contentEdit.setSelection(contentEdit.length());
			}
			// For REMARK shares, the sendcontentremark text appears in a separate panel above the
			// editor. submitRemark later places the same text first in the body.
			if (this.shareType == ShareType.REMARK) {
				String sendRemark = null;

				// 获取分享remark
				if (bundleExtras != null) {
					sendRemark = bundleExtras
							.getString("sendcontentremark");
				}

				if (sendRemark != null) {
					View container = findViewById(RR.id.LL_ShowContentRemark);
					container.setVisibility(View.VISIBLE);
					ImageView iconView = (ImageView) container
							.findViewById(RR.id.IV_Show_RemarkIcon);
					TextView remarkTV = (TextView) container
							.findViewById(RR.id.TV_Show_RemarkText);
					iconView.setImageResource(RR.drawable.msg_new_prompt_icon);
					remarkTV.setText(sendRemark);
				}
			}

		
			// Read again in both remark submit paths, where it is appended after the editor text.
			remarkContent = bundleExtras != null ? bundleExtras
					.getString("content") : null;

			int setdist = 0;

			// When isdynamic is 1, the map must also hold Integer values for ifresend, tosend,
			// toreply, setdist, hasimage, hasgps and hasfaceicon. Unboxing a missing one throws,
			// and isdynamic itself must always be present in the map.
			if (null != shareExtras
					&& ((Integer) shareExtras.get("isdynamic")) == 1) {
				this.ifResend = (Integer) shareExtras.get("ifresend");
				this.toSend = (Integer) shareExtras.get("tosend");
				this.toReply = (Integer) shareExtras.get("toreply");
				setdist = (Integer) shareExtras.get("setdist");

				int hasimage = (Integer) shareExtras.get("hasimage");
				int hasgps = (Integer) shareExtras.get("hasgps");
				int hasfaceicon = (Integer) shareExtras.get("hasfaceicon");

				String text = (String) shareExtras.get("text");

				// Only a value of exactly 1 keeps the image or emoticon buttons. The subject and @
				// buttons are hidden for every dynamic share here, although the @ button is shown
				// again a few steps below.
				if (hasimage != 1) {
					imageButton.setVisibility(View.GONE);
					albumButton.setVisibility(View.GONE);
				}

				if (hasfaceicon != 1) {
					iconButton.setVisibility(View.GONE);
				}

				if (text != null) {
					contentEdit.setText(text);
					contentEdit.setSelection(text.length());
				}

				subjectButton.setVisibility(View.GONE);
				atButton.setVisibility(View.GONE);
			}

			if (shareTitle != null) {
				SetMainTitle(shareTitle);

			}

			String from = null;
			if (bundleExtras != null) {
				from = bundleExtras.getString("from");
			}

			// Opening from the draft list loads that draft's text, images and mentions. The id
			// falls back to -1 when there are no extras.
			if (from != null && from.equals("sharedrafts")) {
				int draftsID = bundleExtras != null ? bundleExtras
						.getInt("draftsid") : -1;
				this.draftId = draftsID;

				loadDraft(draftsID);

			}

			String sendContent = null;

			if (bundleExtras != null) {
				sendContent = bundleExtras.getString("sendcontent");
			}

			// sendcontent replaces whatever text was set above, including a preset mention or
			// draft text.
			if (sendContent != null) {
				contentEdit.setText(sendContent);

			}

			contentEdit.requestFocus();

			atButton.setVisibility(View.VISIBLE);

			// With ifresend 1, the target row depends on ServerConfig.useHttps and targets are
			// loaded for draftId. setdist 1 also opens the ShareInfo2Dynamic settings screen; a
			// cancel result from it closes this screen in DoRequestCode.
			if (ifResend == 1) {
				if (setdist == 1) {
					targetLayout
							.setVisibility(ServerConfig.useHttps ? View.VISIBLE
									: View.GONE);

					this.loadTargetInfo();

					Intent intent = new Intent(this,
							ShareInfo2Dynamic.class);

					intent.putExtra("draftsid", this.draftId);
					intent.putExtra("setting", true);

					this.startActivityForResult(intent,
							draftEditRequest);
				} else {
					targetLayout
							.setVisibility(ServerConfig.useHttps ? View.VISIBLE
									: View.GONE);

					this.loadTargetInfo();
				}
			} else {
				targetLayout.setVisibility(View.GONE);
			}

			// toReply takes precedence over toSend. When neither is 1, the checkbox is left as the
			// layout defines it.
			if (this.toReply == 1) {
				this.forwardCheckBox.setVisibility(View.VISIBLE);
				this.forwardCheckBox
						.setText(RR.string.dynamic_forwarding_replay);
			} else if (this.toSend == 1) {
				this.forwardCheckBox.setVisibility(View.VISIBLE);
				this.forwardCheckBox
						.setText(RR.string.dynamic_replay_forwarding);
			}

		} else {
			// In this branch getInt returns 0 for a missing key, and the value is -1 only when
			// there are no extras at all.
			shareType = (bundleExtras != null) ? bundleExtras
					.getInt("sharetype") : -1;

			// Draft id used by the DRAFT branch. loadTargetInfo also reads targets under this id
			// right below.
			this.draftId = bundleExtras != null ? bundleExtras
					.getInt("sharedrafits") : -1;

			String sharecontent = null;
			if (bundleExtras != null
					&& bundleExtras.containsKey("sharecontent")) {
				sharecontent = bundleExtras.getString("sharecontent");
			}
			ArrayList<String> sharepicpath = null;
			if (bundleExtras != null
					&& bundleExtras.containsKey("sharepicpath")) {
				sharepicpath = bundleExtras.getStringArrayList("sharepicpath");
			}

			// Targets load before the type switch so that the circle branch can overwrite
			// shareTargetParams with its single circle.
			loadTargetInfo();

			// For SEND, sharecontenttype decides the prefill. TEXT fills the editor. IMAGE treats
			// sharecontent as a file path, registers it and starts uploading at once. Any other
			// value shows an error and closes the screen.
			if (shareType == ShareType.SEND) {
				int sharecontenttype = bundleExtras != null ? bundleExtras
						.getInt("sharecontenttype") : -1;

				if (sharecontenttype == ShareType.TEXT) {
					if (sharecontent != null) {
						contentEdit.setText(sharecontent);
					}

					contentEdit.requestFocus();
				} else if (sharecontenttype == ShareType.IMAGE) {
					this.compressImage(sharecontent, null);
					startUpload();
				} else {
					ShowTips(-1, RR.string.share_type_error);
					Exit();
				}
			} else if (shareType == ShareType.DRAFT) {
				loadDraft(draftId);
			} else if (shareType == ShareType.CIRCLE) {
				String circleid = bundleExtras != null ? bundleExtras
						.getString("circleid") : null;

				if (circleid != null) {
					this.shareTargetParams = "&innertarget=&sourcetarget=&groupfdidlist="
							+ circleid;
					targetLayout.setVisibility(View.GONE);
				} else {
					this.shareType = ShareType.DEFAULT;
				}
			} else if (shareType == ShareType.REPOST) {
				targetLayout.setVisibility(View.GONE);
				forwardCheckBox.setVisibility(View.VISIBLE);
				forwardCheckBox
						.setText(RR.string.float_send_share_sync_vellania);
				forwardCheckBox.setChecked(true);
			} else {
				shareType = ShareType.DEFAULT;

				if (sharecontent != null) {
					SpannableStringBuilder contentWithLinks = RichTextUtil
							.linkify(moodWord2Image, sharecontent);
					contentEdit.setText(contentWithLinks);

					parseAtUsers(sharecontent);
				}

				if (sharepicpath != null && sharepicpath.size() > 0) {
					for (int i = 0; i < sharepicpath.size(); i++) {
						this.compressImage(sharepicpath.get(i), null);
					}

					this.startUpload();
				}
			}

		}

		// Runs after every branch, so its useHttps-based visibility replaces any set above. It
		// shows targetNames as last computed.
		initTargetView();

	}

	/**
	 * Restores a stored draft. It reads one row, sets the editor text, reloads the map from its
	 * file, re-registers image pairs and mention pairs, and starts an upload when some image lacks
	 * a server label. An id with no row leaves every value null, so the editor is cleared.
	 */
	private void loadDraft(int draftsID) {
		String serverImagesList = null;
		String localImagesList = null;
		String mapsName = null;
		String atlistfdid = null;
		String atlistname = null;
		String content = null;
		String[] mAttArgs = null;
		String[] mAttValues = null;

		Cursor c = draftDatabase.queryById(draftsID);
		if (c.moveToFirst()) {

			int targetConfigIndex = c.getColumnIndex("sendurl");
			int localImageListIndex = c.getColumnIndex("localimagelist");
			int serverImageListIndex = c.getColumnIndex("serverimagelist");
			int atlistfdidIndex = c.getColumnIndex("atlist_fdid");
			int atlistnameIndex = c.getColumnIndex("atlist_name");

			int contentIndex = c.getColumnIndex("sharedrafts_content");
			int mapsIndex = c.getColumnIndex("sharedrafts_maps");

			// The sendurl column holds the share type; NULL maps to DEFAULT.
			this.shareType = c.isNull(targetConfigIndex) ? ShareType.DEFAULT : c
					.getInt(targetConfigIndex);
			content = c.isNull(contentIndex) ? null : c
					.getString(contentIndex);
			mapsName = c.isNull(mapsIndex) ? null : c.getString(mapsIndex);
			localImagesList = c.isNull(localImageListIndex) ? null : c
					.getString(localImageListIndex);
			serverImagesList = c.isNull(serverImageListIndex) ? null
					: c.getString(serverImageListIndex);
			atlistfdid = c.isNull(atlistfdidIndex) ? null : c
					.getString(atlistfdidIndex);
			atlistname = c.isNull(atlistnameIndex) ? null : c
					.getString(atlistnameIndex);
		}
		c.close();

		this.originalContent = content;

		contentEdit.setText(content);

		if (mapsName != null) {
			mapBitmap = CommonClass.File2Bitmap(mapsName);
		}

		// Images are restored only when both lists exist and hold equal counts, and pairs are
		// matched by index. For example, local "a.jpg;b.jpg" with server "x1;null" gives a.jpg
		// already labelled x1 and b.jpg still needing upload.
		boolean needUpload = false;
		String[] serverImages = null;
		if (localImagesList != null && serverImagesList != null) {
			String[] localImages = localImagesList.split(";");
			serverImages = serverImagesList.split(";");
			if (localImages != null && serverImages != null
					&& localImages.length == serverImages.length) {
				needUpload = false;

				for (int i = 0; i < localImages.length; i++) {
					// saveToDrafts joins a null label as the literal text "null". That text
					// therefore marks an image that was never uploaded, and it is turned back into
					// null here.
					if (serverImages[i].equals("null")) {
						serverImages[i] = null;
						needUpload = true;
					}

					// compressImage registers only files that still decode, so a draft image whose
					// file is gone is left out.
					this.compressImage(localImages[i], serverImages[i]);
				}
			}
		}
		// Keys and values are paired by index after splitting on ';', mirroring collectShareKeys.
		// atlist_name must be non-null whenever atlist_fdid is non-empty.
		if (atlistfdid != null && atlistfdid.length() > 0) {
			mAttArgs = atlistfdid.split(";");
			mAttValues = atlistname.split(";");

			for (int i = 0; mAttArgs != null && i < mAttArgs.length; i++) {
				this.shareSession.putAttribute(mAttArgs[i], mAttValues[i]);
			}
		}

		if (needUpload) {
			startUpload();
		}

		// Set false after loading so that handleBack can close without a prompt while the text
		// still equals the draft.
		contentUnchanged = false;

	}

	private void parseAtUsers(String shareContent) {
		String patternString = "\\[userkey id=\"([^\"]+)\"\\]([^\\[]+)\\[/userkey]";
		Pattern pattern = Pattern.compile(patternString);
		Matcher matcher = pattern.matcher(shareContent);

		while (matcher.find()) {
			String fullText = matcher.group(0);

			if (fullText.startsWith("[user")) {
				String mAtContent = matcher.group(2);

				this.shareSession.putAttribute(mAtContent, fullText);
			}
		}
	}

	/**
	 * Shows a non-cancellable progress dialog and posts the body. The boundary in the content type
	 * must equal the one written into every body part, or the parts cannot be split. ParseData
	 * cancels the dialog when it runs.
	 */
	private void uploadMultipart(String url, byte[] content) {
		if (this.progressDialog == null) {
			this.progressDialog = new ShareProgressDialog(this);
		}

		progressDialog.setCancellable(false);

		if (!progressDialog.isShowing())
			progressDialog.show();

		new VellaniaHttpTask(this).executeWithPostData(url, content, -1,
				"multipart/form-data; boundary=7dbfa4406b6");
	}

	/**
	 * Dispatches by shareType. REMARK goes to submitRemark and FORWARD goes to
	 * submitRemarkWithExtras. Other types collect API params for buildShareUrl and build a body
	 * with the optional map part and the content part.
	 */
	private void submitShare(HashMap params) {
		if (shareType == ShareType.REMARK) {
			mode = modeRemark;
			submitRemark();
		} else if (shareType == ShareType.MOOD_TEXT) {
			mode = modeText;
		} else if (shareType == ShareType.FORWARD) {
			mode = modeForward;

			submitRemarkWithExtras();
		} else {
			byte[] result = null;

			// params must hold sharecontent and an Integer isdynamic. When isdynamic is 1, it also
			// needs Integer hasimage and hasgps plus url.
			String shareContent = (String) params.get("sharecontent");
			int isdynamic = (Integer) params.get("isdynamic");

			HashMap mApiParams = new HashMap();

			mApiParams.put("content", shareContent);
			mApiParams.put("isdynamic", isdynamic);

			ArrayList<ShareImageItem> myAttachments = shareSession.images;

			if (isdynamic == 1) { // 动态消息分享
				int hasImage = (Integer) params.get("hasimage");
				int hasGps = (Integer) params.get("hasgps");

				mApiParams.put("hasimage", hasImage);

				// Labels are joined with ';' and the trailing separator is dropped; for example,
				// labels "p1" and "p2" give "p1;p2". Unlike the other builders, this loop joins a
				// null label as the text "null".
				String imageList = "";
				if (hasImage == 1) { // 动态消息是否有图片
					for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
						imageList += myAttachments.get(i).label + ";";
					}

					if (imageList.length() > 0) {
						mApiParams.put("images",
								imageList.subSequence(0, imageList.length() - 1));
					}
				}

				mApiParams.put("hasgps", hasGps);
				if (hasGps == 1) { // 动态消息是否有gps
					mApiParams.put("gpsinfo", (String) params.get("gpsinfo"));
				}

				mApiParams.put("url", (String) params.get("url"));
			} else { // 普通消息分享
				mApiParams.put("gpsinfo", (String) params.get("gpsinfo"));

				String imageList = "";

				for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
					imageList += myAttachments.get(i).label + ";";
				}

				if (imageList.length() > 0) {
					mApiParams.put("images",
							imageList.subSequence(0, imageList.length() - 1));
				}
			}

			mode = modeNormal;

			//请求链接拼装
			String assembleUrl = buildShareUrl(mApiParams);
			// 提交内容替换
			String shareContentResult = replaceEmoticonTags(contentEdit.getText().toString());

			// The body holds, in order, an optional map part (header then JPEG bytes), the content
			// header, the text, and the closing boundary. Without a map and with content "hi", the
			// size is 69 + 2 + 17 = 88 bytes. The leading CRLF pairs fall before the first
			// boundary.
			String contentHeadText = "\r\n\r\n--7dbfa4406b6\r\n" + "Content-Disposition: form-data; name=\"content\"\r\n\r\n";
			byte[] contentHead = contentHeadText.getBytes();

			byte[] contentBytes = shareContentResult.getBytes();
			byte[] mapBytes = null;
			byte[] mapHead = null;

			if (mapBitmap != null) {
				mapHead = ("\r\n--7dbfa4406b6\r\n"
						+ "Content-Disposition: form-data; name=\"map\";" + "filename=\""
						+ "2.jpg" + "\"\r\n" + "Content-Type: "
						+ "image/pjpeg" + "\r\n\r\n").getBytes();

				mapBytes = CommonClass.Bitmap2Bytes(mapBitmap);
			}

			byte[] endBytes = "\r\n--7dbfa4406b6--".getBytes();

			// Sizes are summed first so that one array holds every part. offset then advances past
			// each copy so the parts sit back to back in the order above.
			int mapHeadSize = mapHead != null ? mapHead.length : 0;
			int mapBytesSize = mapBytes != null ? mapBytes.length : 0;
			int size = mapHeadSize + mapBytesSize + contentHead.length + contentBytes.length
					+ endBytes.length;

			result = new byte[size];

			int offset = 0;

			if (mapHead != null) {
				System.arraycopy(mapHead, 0, result, offset, mapHead.length);

				offset += mapHead.length;
			}

			if (mapBytes != null) {
				System.arraycopy(mapBytes, 0, result, offset, mapBytes.length);

				offset += mapBytes.length;
			}

			System.arraycopy(contentHead, 0, result, offset, contentHead.length);

			offset += contentHead.length;

			System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

			offset += contentBytes.length;

			System.arraycopy(endBytes, 0, result, offset, endBytes.length);

			offset += endBytes.length;

			uploadMultipart(assembleUrl, result);
		}
	}

	/**
	 * Runs the optional "action" object inside the reply's data. Missing data or a missing action
	 * does nothing.
	 */
	private void handleAction(JSONObject data) {
		if (data != null) {
			JSONObject actionObj = CommonClass.getJSONObject(data, "action");

			if (actionObj != null) {
				VellaniaAction.JSONAction(this, actionObj);
			}
		}

	}

	/**
	 * The hardware back key passes true, so an open emoticon panel is closed first. Empty text
	 * releases the map and closes without asking, even when images are attached. Otherwise the
	 * exit dialog appears unless the loaded draft text is unchanged.
	 */
	private void handleBack(boolean hideMoodActivity) {
		if (findViewById(RR.id.GV_Share_MoodImage).getVisibility() == View.VISIBLE && hideMoodActivity) {
			findViewById(RR.id.GV_Share_MoodImage).setVisibility(View.GONE);
		} else if (contentEdit.getText().toString().trim().length() > 0) {
			if (!contentUnchanged && contentEdit.getText().toString().trim().equals(originalContent)) {
				Exit();
			} else {
				showExitDialog();
			}
		} else {
			recycleMapBitmap();
			Exit();
		}
	}

	/**
	 * When isdynamic is 1, the caller's url is extended with images and gps. Each value is
	 * URL-encoded, or left empty when its flag isn't 1 or the value is missing; for example,
	 * hasimage 1, images "p1;p2" and hasgps 0 give url + "&images=" + encoded "p1;p2" + "&gps=".
	 * Otherwise the share URL gets fixed zeros, the encoded images and shareTargetParams.
	 */
	private String buildShareUrl(HashMap params) {
		String formatted = null;

		int type = (Integer) params.get("isdynamic");

		if (type == 1) {
			formatted = (String) params.get("url");

			if ((Integer) params.get("hasimage") == 1) {
				formatted = formatted + "&images="
						+ CommonClass.URLEncoder((String) (params.get("images") != null ? params
								.get("images") : ""));
			} else {
				formatted = formatted + "&images=";
			}

			if ((Integer) params.get("hasgps") == 1) {
				formatted = formatted + "&gps="
						+ CommonClass.URLEncoder((String) (params.get("gpsinfo") != null ? params
								.get("gpsinfo") : ""));
			} else {
				formatted = formatted + "&gps=";
			}
		} else {
			formatted = CommonClass.GetReplaceUrl(ServerConfig.fdShareUrl, this)
					+ "&images="
					+ CommonClass.URLEncoder((String) (params.get("images") != null ? params
							.get("images") : "")) + "&sourcefdid=" + 0 + shareTargetParams
					+ "&positionid=" + 0 + "&position=" + ("") + "&sharetype=" + 0
					+ "&fdids=";
		}

		return formatted;
	}

	/**
	 * Saves the editor text, type, map image, image lists and mention pairs as a new draft row. It
	 * then copies the target-config rows stored under draftId onto the new row's id. Each image's
	 * path goes into one list and its label into the other, in the same order, so loadDraft can
	 * pair them by index.
	 */
	void saveToDrafts(String shareContentLocalMode) {
		// The map file goes into a cache folder on external storage, under a random prefix from
		// CommonClass so that drafts do not share a file.
		String mFilePrex = new File(Environment.getExternalStorageDirectory() + "/friendoucache/").getPath();
		String mapsName = null;

		if (mapBitmap != null) {
			mapsName = mFilePrex + CommonClass.GetRandom() + "maps.jpg";

			CommonClass.SaveByte2File(CommonClass.Bitmap2Bytes(mapBitmap), mapsName);
		}

		ArrayList<ShareImageItem> myAttachments = shareSession.images;

		String serverimages = "";
		String localimages = "";
		for (int i = 0; i < myAttachments.size(); i++) {
			serverimages = serverimages + myAttachments.get(i).path + ";";
			localimages = localimages + myAttachments.get(i).label + ";";
		}

		serverimages = serverimages.length() > 0 ? serverimages.substring(0, serverimages.length() - 1) : serverimages;
		localimages = localimages.length() > 0 ? localimages.substring(0, localimages.length() - 1) : localimages;

		String atlistFdids = "";
		String atlistNames = "";

		// Keys and values are joined with ';'. Neither may contain ';', because loadDraft splits
		// on it to rebuild the pairs by index.
		String[] targetAtlistArgs = collectShareKeys();

		atlistFdids = targetAtlistArgs[0];
		atlistNames = targetAtlistArgs[1];

		long draftsid = draftDatabase.saveDraft(shareContentLocalMode,
				shareType, mapsName, serverimages, localimages, atlistFdids, atlistNames, myAttachments.size() > 0 ? 1 : 0,
				CommonClass.getCurrentTime());

		// Configs under the new id are removed first. The rows found under draftId are then saved
		// again with the new id, so the new draft keeps the same targets.
		ShareConfigStorage.getInstance(this).deleteByDraftId((int) draftsid);

		Cursor cursor = ShareConfigStorage.getInstance(this).queryByDraftId(draftId);

		if (cursor.moveToFirst()) {
			int typeIndex = cursor.getColumnIndex("type");
			int shareIDIndex = cursor.getColumnIndex("shareid");
			int snIndex = cursor.getColumnIndex("subname");
			int nmIndex = cursor.getColumnIndex("name");
			do {
				int type = cursor.isNull(typeIndex) ? -1 : cursor
						.getInt(typeIndex);
				Long shareid = cursor.isNull(shareIDIndex) ? null : cursor
						.getLong(shareIDIndex);
				String subname = cursor.isNull(snIndex) ? null : cursor
						.getString(snIndex);
				String name = cursor.isNull(nmIndex) ? null : cursor
						.getString(nmIndex);

				ShareConfigStorage.getInstance(this).saveShareConfig(shareid,
						type, (int) draftsid, name, subname);
			} while (cursor.moveToNext());
		}

		cursor.close();

		ShowTips(CommonClass.TIPS_ERROR,
				RR.string.sharesave2drafts);
	}

	// 图片可解码时重写文件并加入分享图片
	private boolean compressImage(String file, String url) {
		// A thumbnail-size decode serves only as a readability test. The bytes are read before the
		// delete because the same path is written again. A failed decode returns false, and the
		// crop handler then skips starting an upload.
		boolean succ = false;

		Bitmap bitmap = CommonClass.File2BitmapHW(file, getResources()
				.getDimensionPixelSize(RR.dimen.share_image_thumbnails_size), getResources()
				.getDimensionPixelSize(RR.dimen.share_image_thumbnails_size));

		if (bitmap != null) {
			succ = true;

			byte[] fileBytes = CommonClass.File2Bytes(file);

			CommonClass.DeleteFile(file);

			CommonClass.SaveData2File(fileBytes, new File(file));

			addShareImage(file, url);
		}

		return succ;
	}

	private String replaceEmoticonTags(String shareContent) {
		String shareContentResult = "";

		if (shareContent != null && shareContent.length() > 0) {
			Iterator it = shareSession.getAttributes().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry pairs = (Map.Entry) it.next();
				String key = (String) pairs.getKey();
				String value = (String) pairs.getValue();

				String replaced = shareContent.replace(key, value);

				shareContent = replaced;
			}

			shareContentResult = shareContent;
		}

		return shareContentResult;
	}

	/**
	 * Builds the achievement-share URL. Content is URL-encoded, or empty when encoding yields
	 * null, while images arrive already encoded. gameid, typeid and score are taken from the
	 * extras map as they are, or 0 without the map; promoteurl is encoded or left empty.
	 */
	private String buildAchieveUrl(String buildAchieveContent, String encodeToString) {
		String url = ServerConfig.apiBaseUrl
				+ CommonClass.GetCommonUrl(this) + "&c=MyAchieve"
				+ "&m=shareAchieve" + "&content="
				+ (CommonClass.URLEncoder(buildAchieveContent) != null ? CommonClass.URLEncoder(buildAchieveContent) : "")
				+ "&images=" + encodeToString + "&gameid="
				+ (shareExtras != null ? shareExtras.get("gameid") : 0) + "&typeid="
				+ (shareExtras != null ? shareExtras.get("typeid") : 0) + "&score="
				+ (shareExtras != null ? shareExtras.get("score") : 0) + "&promoteurl="
				+ (shareExtras != null ? (shareExtras.get("promoteurl") != null ? CommonClass.URLEncoder((String) shareExtras.get("promoteurl")) : "") : "")
				+ shareTargetParams;

		return url;
	}

	/**
	 * The group-share URL places the whole shareTargetParams after "&sourcetarget=" and sends
	 * groupFdid, which came from the "fdid" entry of the extras map, as gfdid.
	 */
	private String buildGroupShareUrl(String content, String imageUrls) {
		String url = ServerConfig.apiBaseUrl
				+ CommonClass.GetCommonUrl(this) + "&c=FdUser"
				+ "&content="
				+ (CommonClass.URLEncoder(content) != null ? CommonClass.URLEncoder(content) : "") + "&m=groupShare"
				+ "&images=" + imageUrls + "&sourcefdid=" + 0
				+ "&sourcetarget=" + shareTargetParams + "&positionid=" + 0 + "&position="
				+ ("") + "&sharetype=" + 0
				+ "&gfdid=" + groupFdid + "&fdids=";

		return url;
	}

	/**
	 * 追加分享图片到缓存
	 * @param server 文件路径
	 * @param local 图片标签
	 */
	private void addShareImage(String server, String local) {
		// A label left null marks an image as not yet uploaded for allImagesUploaded. loadDraft
		// passes the stored server label here.
		ShareImageItem shareImageItem = new ShareImageItem();
		shareImageItem.path = server;
		shareImageItem.label = local;

		shareSession.addImage(shareImageItem);
	}


	/**
	 * Any exception from the input method service is printed and ignored, so leaving or posting
	 * continues regardless.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = null;

		try {
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			boolean isActive = imm.isActive();
			if (isActive) {
				imm.hideSoftInputFromWindow(contentEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds shareTargetParams and targetNames from the config rows stored under draftId. For
	 * example, a friend row "A" plus a circle row "B" with gfdid 7 give
	 * "&innertarget=2&sourcetarget=&groupfdidlist=7" and "A,B". With no rows, the default friends
	 * target is used.
	 */
	final void loadTargetInfo() {
		Cursor cursor = ShareConfigStorage.getInstance(this).queryByDraftId(
				draftId);

		if (cursor.moveToFirst()) {
			int typeIndex = cursor.getColumnIndex("type");
			int shareIDIndex = cursor.getColumnIndex("shareid");
			int snIndex = cursor.getColumnIndex("subname");
			int nmIndex = cursor.getColumnIndex("name");

			targetNames = null;
			shareTargetParams = null;
			String tseqParams = null;
			String outerTargets = null;
			String innerTargets = null;

			do {
				int type = cursor.isNull(typeIndex) ? -1 : cursor
						.getInt(typeIndex);
				Long shareid = cursor.isNull(shareIDIndex) ? null : cursor
						.getLong(shareIDIndex);
				String subname = cursor.isNull(snIndex) ? null : cursor
						.getString(snIndex);
				String name = cursor.isNull(nmIndex) ? null : cursor
						.getString(nmIndex);

				// Each friend row adds another "&innertarget=2" and its name.
				if (type == ShareType.TARGET_FRIEND) {
					innerTargets = innerTargets == null ? "&innertarget=2"
							: (innerTargets + "&innertarget=2");
					targetNames = targetNames == null ? name : targetNames + ","
							+ name;
				} else if (type == ShareType.TARGET_CHANNEL) {
					ContactChannelStore store = ContactChannelStore
							.getInstance(this);

					// A channel row whose channel id is null or empty is skipped, name included.
					// Later channel ids are appended with commas after the first "&sourcetarget=".
					String sourceTarget = store.getChannelId(shareid);

					if (sourceTarget != null && sourceTarget.length() > 0) {
						outerTargets = outerTargets == null ? ("&sourcetarget=" + sourceTarget)
								: (outerTargets + "," + sourceTarget);
						targetNames = targetNames == null ? subname : targetNames + ","
								+ subname;
					}
				} else if (type == ShareType.TARGET_CIRCLE) {
					CircleInfoStorage circleStorage = CircleInfoStorage
							.getInstance(this);

					CircleInfo circleInfo = circleStorage.findById(shareid);
					if (circleInfo != null) {
						tseqParams = tseqParams == null ? "&groupfdidlist="
								+ circleInfo.gfdid
								: tseqParams + "," + circleInfo.gfdid;
						targetNames = targetNames == null ? name : targetNames
								+ "," + name;
					}

				}
			} while (cursor.moveToNext());

			// Each part falls back to its empty key, so all three keys are always present in the
			// fragment.
			innerTargets = innerTargets == null ? "&innertarget="
					: innerTargets;
			outerTargets = outerTargets == null ? "&sourcetarget="
					: outerTargets;
			tseqParams = tseqParams == null ? "&groupfdidlist=" : tseqParams;

			shareTargetParams = innerTargets + outerTargets + tseqParams;
		} else {
			// 默认分享到友逗好友
			targetNames = this.getString(RR.string.share_2_friendoufriends);
			shareTargetParams = "&innertarget=2" + "&sourcetarget="
					+ "&groupfdidlist=";
		}

		cursor.close();

		targetText.setText(targetNames);
	}

	/**
	 * Wires the target row to the settings listener. Its visibility depends only on
	 * ServerConfig.useHttps, whatever onCreate chose earlier.
	 */
	private void initTargetView() {
		targetText.setText(targetNames);
		targetLayout.setOnClickListener(new ShareSettingClickListener(this));

		targetLayout.setVisibility(ServerConfig.useHttps ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Must run after SetMainView and before onCreate shows or hides these buttons, since every
	 * later step uses these fields.
	 */
	private void bindButtons() {
		iconButton = (ImageButton) findViewById(RR.id.IB_Share_Icon);
		imageButton = (ImageButton) findViewById(RR.id.IB_Share_Image);
		albumButton = (ImageButton) findViewById(RR.id.IB_Share_Image_albums);
		atButton = (ImageButton) findViewById(RR.id.IB_Share_At);
		subjectButton = (ImageButton) findViewById(RR.id.IB_Share_Subject);
		forwardCheckBox = (CheckBox) findViewById(RR.id.CB_Share_forwarding_replay);

		forwardCheckBox.setOnCheckedChangeListener(new ShareToFriendsListener(this));

		iconButton.setOnClickListener(new ToggleImageViewListener(this));
		imageButton.setOnClickListener(new AddCameraImageListener(this));
		albumButton.setOnClickListener(new AddAlbumImageListener(this));
		atButton.setOnClickListener(new SelectFriendsListener(this));
		subjectButton.setOnClickListener(new InsertSubjectListener(this));
	}

	/**
	 * Offers resend, save and cancel after a failed send. The middle (save) button goes to
	 * ConfirmShareDialogListener, and the other two go to ExitDialogListener.
	 */
	private void showSendFailDialog() {
		VellaniaDialog dialog = new VellaniaDialog(this);

		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setMessageRes(RR.string.sendsharefalse);
		dialog.setLeftButtonText(RR.string.sendsharefalse_resend);
		dialog.setRightButtonText(RR.string.xxxxxx_Cancel);
		dialog.setMiddleButtonText(RR.string.sendsharefalse_save);
		dialog.setMiddleButtonListener(new ConfirmShareDialogListener(this));
		dialog.setButtonListener(new ExitDialogListener(this));

		dialog.show();
	}

	/**
	 * Shown when leaving with text. The middle button (leave without saving) goes to
	 * VellaniaShareExitListener, and the other two go to ShareDialogListener.
	 */
	private void showExitDialog() {
		VellaniaDialog dialog = new VellaniaDialog(this);

		dialog.setTitleRes(RR.string.engine_confirm);
		dialog.setMessageRes(RR.string.xxxxxx_share_cancel_send);
		dialog.setLeftButtonText(RR.string.share_save);
		dialog.setRightButtonText(RR.string.xxxxxx_Cancel);
		dialog.setMiddleButtonText(RR.string.share_nosave);
		dialog.setButtonListener(new ShareDialogListener(this));
		dialog.setMiddleButtonListener(new VellaniaShareExitListener(this));

		dialog.show();
	}

	/**
	 * Setting the field to null after recycling keeps the submit builders and saveToDrafts from
	 * using a recycled bitmap, and makes a second call do nothing.
	 */
	final void recycleMapBitmap() {
		if (mapBitmap != null) {
			mapBitmap.recycle();
			mapBitmap = null;
		}
	}

	/**
	 * Needs iconButton from bindButtons. The icon button's tag holds the emoticon panel's view id,
	 * and the image container reports changes through ShareImageCallbacks.
	 */
	private void bindContentEditor() {
		contentEdit.addTextChangedListener(new MoodTextWatcher(this));
		contentEdit.setOnClickListener(new HideMoodImageClickListener(this));
		contentEdit.setOnTouchListener(new HideMoodImageTouchListener(this));

		emoticonsView = (EmoticonsView) findViewById(RR.id.GV_Share_MoodImage);
		emoticonsView.setVisibility(View.GONE);
		emoticonsView.setEmoticonsItemClickListener(new EmoticonInputListener(this));

		iconButton.setTag(RR.id.GV_Share_MoodImage);
		((ShareImageContainer) findViewById(RR.id.share_img_container))
				.setOnShareImageContainerCallback(new ShareImageCallbacks(this));
	}

	/**
	 * Path used whenever the extras map exists. It sets sending, builds params from the map, and
	 * for dynamic shares appends targets and the forward flag to the caller's url before
	 * submitShare.
	 */
	final void submitDynamic() {
		String shareContentLocalMode = replaceEmoticonTags(contentEdit.getText().toString());

		// Applies the same rule as OnRightClick: a post needs either non-blank text or at least
		// one image.
		if (contentEdit.getText().toString().trim().length() <= 0
				&& (shareSession.images.size() <= 0)) {
			ShowTips(CommonClass.TIPS_ERROR,
					RR.string.xxxxxx_Share_Content_Null);
		} else {
			sending = true;

			int hasimage = 0;
			int hasgps = 0;

			if (shareExtras != null && (Integer) shareExtras.get("isdynamic") == 1) {
				hasimage = (Integer) shareExtras.get("hasimage");
				hasgps = (Integer) shareExtras.get("hasgps");
			}

			HashMap params = new HashMap();
			params.put("isdynamic", shareExtras != null ? (Integer) shareExtras.get("isdynamic") : 0);
			params.put("sharecontent", shareContentLocalMode);

			if (shareExtras != null && (Integer) shareExtras.get("isdynamic") == 1) {
				String requestContent = (String) shareExtras.get("url");

				// Targets are appended only while the target row is visible, so a hidden row also
				// drops the targets from the request.
				if (shareTargetParams != null && targetLayout.getVisibility() == View.VISIBLE) {
					requestContent += shareTargetParams;
				}

				// The flag is sent only when the checkbox is both visible and ticked, with toReply
				// taking precedence over toSend.
				if (forwardCheckBox != null) {
					if (forwardCheckBox.getVisibility() == View.VISIBLE
							&& forwardCheckBox.isChecked()) {

						if (this.toReply == 1) {
							requestContent += "&toreply=1";
						} else if (this.toSend == 1) {
							requestContent += "&tosend=1";
						}
					}
				}

				params.put("hasimage", hasimage);
				if (hasimage == 1) {
					params.put("imagelist", null);
				}

				params.put("hasgps", hasgps);

				params.put("url", requestContent);
			} else {
				params.put("imagelist", null);
			}

			submitShare(params);

		}
	}

	/**
	 * Repost path. Image labels are joined by ';' with null labels skipped, ifresend reflects the
	 * checkbox, and the partner id is added. The body has the same layout as in submitShare.
	 */
	private void submitAchieve() {
		byte[] result = null;

		String encodeToString = "";

		ArrayList<ShareImageItem> myAttachments = shareSession.images;
		for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
			encodeToString += (myAttachments.get(i).label != null ? (myAttachments
					.get(i).label
					+ ";") : "");
		}
		// 去处最后的；
		encodeToString = encodeToString.length() > 0 ? encodeToString
				.substring(0, encodeToString.length() - 1) : encodeToString;

		String ifresendnow = forwardCheckBox.isChecked() ? "1" : "0";
		String url = CommonClass.GetReplaceUrl(ServerConfig.stageSendShareUrl, this)
				+ "&images="
				+ encodeToString
				+ "&sharetype=0"
				+ "&fdids="
				+ "&ifresend="
				+ ifresendnow
				+ "&appkey="
				+ Vellania.GetPartnersID(this);

		// 提交内容替换
		String shareContentResult = replaceEmoticonTags(contentEdit.getText().toString());

		String contentHeadText = "\r\n\r\n--7dbfa4406b6\r\n"
				+ "Content-Disposition: form-data; name=\"content\"\r\n\r\n";
		byte[] contentHead = contentHeadText.getBytes();

		byte[] contentBytes = shareContentResult.getBytes();
		byte[] mapBytes = null;
		byte[] endBytes = null;
		byte[] mapHead = null;

		if (mapBitmap != null) {
			mapHead = ("\r\n--7dbfa4406b6\r\n"
					+ "Content-Disposition: form-data; name=\"map\";" + "filename=\""
					+ "2.jpg" + "\"\r\n" + "Content-Type: "
					+ "image/pjpeg" + "\r\n\r\n").getBytes();

			mapBytes = CommonClass.Bitmap2Bytes(mapBitmap);
		}

		endBytes = "\r\n--7dbfa4406b6--".getBytes();

		int mapHeadSize = mapHead != null ? mapHead.length : 0;
		int mapBytesSize = mapBytes != null ? mapBytes.length : 0;
		int size = mapHeadSize + mapBytesSize + contentHead.length + contentBytes.length + endBytes.length;

		result = new byte[size];

		int offset = 0;

		if (mapHead != null) {
			System.arraycopy(mapHead, 0, result, offset, mapHead.length);

			offset += mapHead.length;
		}

		if (mapBytes != null) {
			System.arraycopy(mapBytes, 0, result, offset, mapBytes.length);
			offset += mapBytes.length;
		}

		System.arraycopy(contentHead, 0, result, offset, contentHead.length);

		offset += contentHead.length;

		System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

		offset += contentBytes.length;

		System.arraycopy(endBytes, 0, result, offset, endBytes.length);

		offset += endBytes.length;

		uploadMultipart(url, result);
	}

	/**
	 * Normal share path for SEND, DRAFT, DEFAULT and CIRCLE. The URL carries the image labels
	 * (null ones skipped) and shareTargetParams, and the body has the same layout as in
	 * submitShare.
	 */
	private void submitPlain() {
		byte[] result = null;

		String encodeToString = "";

		ArrayList<ShareImageItem> myAttachments = shareSession.images;
		for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
			encodeToString += (myAttachments.get(i).label != null ? (myAttachments
					.get(i).label
					+ ";") : "");
		}
		// 去除最后分格符
		encodeToString = encodeToString.length() > 0 ? encodeToString
				.substring(0, encodeToString.length() - 1) : encodeToString;
		String url = CommonClass.GetReplaceUrl(ServerConfig.fdShareUrl, this)
				+ "&images=" + encodeToString
				+ "&sourcefdid=" + 0 + shareTargetParams
				+ "&positionid=" + 0 + "&position="
				+ "" + "&sharetype=" + 0 + "&fdids=" + "";

		String shareContentResult = replaceEmoticonTags(contentEdit.getText().toString());

		String contentHeadText = "\r\n\r\n--7dbfa4406b6\r\n"
				+ "Content-Disposition: form-data; name=\"content\"\r\n\r\n";
		byte[] contentHead = contentHeadText.getBytes();

		byte[] contentBytes = shareContentResult.getBytes();
		byte[] mapBytes = null;
		byte[] endBytes = null;
		byte[] mapHead = null;

		if (mapBitmap != null) {
			String filename = "2.jpg";
			mapHead = ("\r\n--7dbfa4406b6\r\n"
					+ "Content-Disposition: form-data; name=\"map\";" + "filename=\"" + filename + "\"\r\n"
					+ "Content-Type: " + "image/pjpeg" + "\r\n\r\n").getBytes();

			mapBytes = CommonClass.Bitmap2Bytes(mapBitmap);
		}

		endBytes = "\r\n--7dbfa4406b6--".getBytes();

		int mapHeadSize = mapHead != null ? mapHead.length : 0;
		int mapBytesSize = mapBytes != null ? mapBytes.length : 0;
		int size = mapHeadSize + mapBytesSize + contentHead.length + contentBytes.length + endBytes.length;

		result = new byte[size];

		int offset = 0;

		if (mapHead != null) {
			System.arraycopy(mapHead, 0, result, offset, mapHead.length);

			offset += mapHead.length;
		}

		if (mapBytes != null) {
			System.arraycopy(mapBytes, 0, result, offset, mapBytes.length);

			offset += mapBytes.length;
		}

		System.arraycopy(contentHead, 0, result, offset, contentHead.length);

		offset += contentHead.length;

		System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

		offset += contentBytes.length;

		System.arraycopy(endBytes, 0, result, offset, endBytes.length);

		offset += endBytes.length;

		uploadMultipart(url, result);
	}

	/**
	 * Turns the friends picked in the mention screen into tags inserted at the cursor. Entries are
	 * first copied into parallel arrays, because removing from a HashMap while its iterator is
	 * still in use throws. A friend whose tag would push the text past maxMessageLength is removed
	 * and named in a tip.
	 */
	private void insertMentions() {
		HashMap friends = shareSession.friends;

		Iterator it = friends.entrySet().iterator();

		int startInsertPos = contentEdit.getSelectionStart();

		int N = friends.size();
		String[] fdidArray = new String[N], namesArray = new String[N];
		String matchStr = "";
		String shortStr = "";	//内容长度超限时, 把无法@的用户显示给用户看
		int i = 0;
		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			fdidArray[i] = (String) pairs.getKey();
			namesArray[i] = (String) pairs.getValue();
			i++;
		}

		// 此处应当循环N此,每次给当前textview设置不超过max字数
		for (i = 0; i < N; i++) {
			String facetext = buildUserKeyTag(namesArray[i], fdidArray[i]);

			// For example, with a limit of 140, current text of 120 and a tag of 25 characters,
			// 145 exceeds the limit and that friend is dropped.
			if (contentEdit.getText().length() + facetext.length() <= ServerConfig.maxMessageLength) {
				matchStr += facetext;
				// The session key is the visible "@name " form, matching what parseAtUsers and
				// onCreate store.
				String mapKey = "@" + namesArray[i] + " ";
				this.shareSession.putAttribute(mapKey, facetext);

			} else {
				friends.remove(fdidArray[i]);
				shortStr += namesArray[i]+",";
			}
		}

		if (matchStr != null && matchStr.length() > 0) {
			// 插入matchStr
			SpannableStringBuilder sb = RichTextUtil.linkify(moodWord2Image, matchStr);
			// Insertion uses the cursor position captured before the loop, so all accepted tags go
			// in together at that point.
			contentEdit.getText().insert(startInsertPos, sb);
			int size = startInsertPos + sb.length(); // 新的@起始位置pos
		}
		
		if(shortStr.length()>0){
			ShowTips(-1,getString(RR.string.sharecontentup2max) + " ["+shortStr+"] "+getString(RR.string.sharecontentup2maxerror));
		}
	}

	/**
	 * Remark path. The body content is the remark extra, a newline, the expanded editor text and
	 * then remarkContent; for example, remark "R", text "hi" and no remarkContent give "R\nhi".
	 * The URL from buildAchieveUrl carries only the expanded editor text.
	 */
	private void submitRemark() {
		byte[] result = null;

		String encodeToString = "";

		ArrayList<ShareImageItem> myAttachments = shareSession.images;

		for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
			encodeToString += (myAttachments.get(i).label != null ? (myAttachments.get(i).label + ";") : "");
		}

		encodeToString = encodeToString.length() > 0 ? encodeToString.substring(0, encodeToString.length() - 1) : encodeToString;
		String url = "";

		String contentHeadText = "\r\n\r\n--7dbfa4406b6\r\n"
				+ "Content-Disposition: form-data; name=\"content\"\r\n\r\n";
		byte[] contentHead = contentHeadText.getBytes();

		String sendcontentremark = null;

		Bundle bundleExtras = getIntent().getExtras();
		if (bundleExtras != null) {
			sendcontentremark = bundleExtras.getString("sendcontentremark");
		}

		sendcontentremark = sendcontentremark == null ? "" : sendcontentremark;

		String shareContentResult = replaceEmoticonTags(contentEdit.getText().toString()).toString();
		String shareContentResultWithRemark = sendcontentremark + "\n" + shareContentResult;

		shareContentResultWithRemark = remarkContent != null ? (shareContentResultWithRemark + remarkContent) : shareContentResultWithRemark;

		byte[] contentBytes = shareContentResultWithRemark.getBytes();
		byte[] mapBytes = null;
		byte[] endBytes = null;
		byte[] mapHead = null;

		if (mapBitmap != null) {
			String filename = "2.jpg";
			mapHead = ("\r\n--7dbfa4406b6\r\n"
					+ "Content-Disposition: form-data; name=\"map\";" + "filename=\"" + filename + "\"\r\n"
					+ "Content-Type: " + "image/pjpeg" + "\r\n\r\n").getBytes();

			mapBytes = CommonClass.Bitmap2Bytes(mapBitmap);
		}

		endBytes = "\r\n--7dbfa4406b6--".getBytes();

		int mapHeadSize = mapHead != null ? mapHead.length : 0;
		int mapBytesSize = mapBytes != null ? mapBytes.length : 0;
		int size = mapHeadSize + mapBytesSize + contentHead.length + contentBytes.length + endBytes.length;

		result = new byte[size];

		int offset = 0;

		if (mapHead != null) {
			System.arraycopy(mapHead, 0, result, offset, mapHead.length);

			offset += mapHead.length;
		}

		if (mapBytes != null) {
			System.arraycopy(mapBytes, 0, result, offset, mapBytes.length);
			offset += mapBytes.length;
		}

		System.arraycopy(contentHead, 0, result, offset, contentHead.length);

		offset += contentHead.length;

		System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

		offset += contentBytes.length;

		System.arraycopy(endBytes, 0, result, offset, endBytes.length);

		offset += endBytes.length;

		url = buildAchieveUrl(shareContentResult, CommonClass.URLEncoder(encodeToString));

		uploadMultipart(url, result);
	}

	/**
	 * Forward path. It builds the same remark-prefixed body as submitRemark but sends it to the
	 * URL from buildGroupShareUrl.
	 */
	private void submitRemarkWithExtras() {
		byte[] result = null;

		String encodeToString = "";

		ArrayList<ShareImageItem> myAttachments = shareSession.images;

		for (int i = 0; myAttachments != null && i < myAttachments.size(); i++) {
			encodeToString += (myAttachments.get(i).label != null ? (myAttachments.get(i).label + ";") : "");
		}

		encodeToString = encodeToString.length() > 0 ? encodeToString.substring(0, encodeToString.length() - 1) : encodeToString;
		String url = "";

		String contentHeadText = "\r\n\r\n--7dbfa4406b6\r\n"
				+ "Content-Disposition: form-data; name=\"content\"\r\n\r\n";
		byte[] contentHead = contentHeadText.getBytes();

		String sendcontentremark = null;

		Bundle bundleExtras = getIntent().getExtras();
		if (bundleExtras != null && bundleExtras.containsKey("sendcontentremark")) {
			sendcontentremark = bundleExtras.getString("sendcontentremark");
		}

		sendcontentremark = sendcontentremark == null ? "" : sendcontentremark;

		String shareContentResult = replaceEmoticonTags(contentEdit.getText().toString()).toString();
		String shareContentResultWithRemark = sendcontentremark + "\n" + shareContentResult;

		shareContentResultWithRemark = remarkContent != null ? (shareContentResultWithRemark + remarkContent) : shareContentResultWithRemark;

		byte[] contentBytes = shareContentResultWithRemark.getBytes();
		byte[] mapBytes = null;
		byte[] endBytes = null;
		byte[] mapHead = null;

		if (mapBitmap != null) {
			String filename = "2.jpg";
			mapHead = ("\r\n--7dbfa4406b6\r\n"
					+ "Content-Disposition: form-data; name=\"map\";" + "filename=\"" + filename + "\"\r\n"
					+ "Content-Type: " + "image/pjpeg" + "\r\n\r\n").getBytes();

			mapBytes = CommonClass.Bitmap2Bytes(mapBitmap);
		}

		endBytes = "\r\n--7dbfa4406b6--".getBytes();

		int mapHeadSize = mapHead != null ? mapHead.length : 0;
		int mapBytesSize = mapBytes != null ? mapBytes.length : 0;
		int size = mapHeadSize + mapBytesSize + contentHead.length + contentBytes.length + endBytes.length;

		result = new byte[size];

		int offset = 0;

		if (mapHead != null) {
			System.arraycopy(mapHead, 0, result, offset, mapHead.length);

			offset += mapHead.length;
		}

		if (mapBytes != null) {
			System.arraycopy(mapBytes, 0, result, offset, mapBytes.length);
			offset += mapBytes.length;
		}

		System.arraycopy(contentHead, 0, result, offset, contentHead.length);

		offset += contentHead.length;

		System.arraycopy(contentBytes, 0, result, offset, contentBytes.length);

		offset += contentBytes.length;

		System.arraycopy(endBytes, 0, result, offset, endBytes.length);

		offset += endBytes.length;

		url = buildGroupShareUrl(shareContentResult, CommonClass.URLEncoder(encodeToString));

		uploadMultipart(url, result);
	}

	private String[] collectShareKeys() {
		Iterator it = shareSession.getAttributes().entrySet().iterator();
		String[] targetAtlistArgs = {"", ""};

		while (it.hasNext()) {
			Map.Entry pairs = (Map.Entry) it.next();
			String key = (String) pairs.getKey();
			String value = (String) pairs.getValue();

			targetAtlistArgs[0] = targetAtlistArgs[0] + key + ";";
			targetAtlistArgs[1] = targetAtlistArgs[1] + value + ";";
		}

		targetAtlistArgs[0] = targetAtlistArgs[0].length() > 0 ? targetAtlistArgs[0].substring(0, targetAtlistArgs[0].length() - 1) : targetAtlistArgs[0];
		targetAtlistArgs[1] = targetAtlistArgs[1].length() > 0 ? targetAtlistArgs[1].substring(0, targetAtlistArgs[1].length() - 1) : targetAtlistArgs[1];

		return targetAtlistArgs;
	}

	/**
	 * Checks for content, then routes the post: the extras map goes to submitDynamic, SEND, DRAFT,
	 * DEFAULT and CIRCLE go to submitPlain, and REPOST goes to submitAchieve. Any other type sends
	 * nothing from here.
	 */
	private void submitWhenReady() {
		if (contentEdit.getText().toString().trim().length() <= 0 
				&& (shareSession.images.size() <= 0)) {
			ShowTips(CommonClass.TIPS_ERROR,
					RR.string.xxxxxx_Share_Content_Null);
		} else if (shareExtras != null) {
			submitDynamic();
		} else if (shareType == ShareType.SEND
				|| shareType == ShareType.DRAFT
				|| shareType == ShareType.DEFAULT
				|| shareType == ShareType.CIRCLE) {
			mode = modeNormal;

			submitPlain();
		} else if (shareType == ShareType.REPOST) {
			mode = modeRepost;
			submitAchieve();
		}
	}

	/**
	 * True when every session image has a label. An empty list counts as uploaded, so a text-only
	 * share posts at once.
	 */
	private boolean allImagesUploaded() {
		boolean uploaded = true;
		ArrayList<ShareImageItem> myAttachments = shareSession.images;
		for (int i = 0; i < myAttachments.size(); i++) {
			if (myAttachments.get(i).label == null) {
				uploaded = false;
				break;
			}
		}
		return uploaded;
	}

	/**
	 * Starts ImageUploadThread while some image lacks a label. Otherwise it posts the success
	 * message directly, so HandleMessage treats both cases the same way.
	 */
	private void startUpload() {
		if (!this.destroyed) {
			if (!allImagesUploaded()) {
				ImageUploadThread uploadThread = new ImageUploadThread(this);

				uploadThread.start();
			} else {
				Message handleMessage = new Message();
				handleMessage.what = successMessage;

				SendMessage(handleMessage);
			}
		}
	}

	/**
	 * When the screen was opened from another app, ChattingService is stopped here too. The image
	 * container is then torn down.
	 */
	@Override
	public void DestroyData() {
		super.DestroyData();

		if (fromOtherApp) {
			Intent chatService = new Intent(this, ChattingService.class);
			stopService(chatService);
		}

		((ShareImageContainer) findViewById(RR.id.share_img_container)).Destructor();
	}

	/**
	 * Routes activity results. Picked and camera images are sent to the crop screen first; crop
	 * results are registered and uploaded; deletes, target changes and mentions update the screen
	 * and mark contentUnchanged true.
	 */
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);

		// 选取图片
		if (requestCode == pickImageRequest) {
			if (data != null) {
				photoPath = null;
				Uri uri = data.getData();
				try {
					// The picked content is copied to the app's own photo path so that the crop
					// screen works on a local file.
					InputStream is = getContentResolver().openInputStream(uri);
					// 先把图片copy到你的程序里
					photoPath = Vellania.getPhotoPath(this);
					File mFile = new File(photoPath);
					CommonClass.inputstreamtofile(is, mFile);
					is.close();
					if (photoPath != null && CommonClass.isFileExsit(photoPath)) {
						Intent intent = new Intent(this, ShowAlbumView.class);
						intent.putExtra("imagepath", photoPath);
						intent.putExtra("isdelete", true);
						intent.putExtra("needcreatenew", true);
						// Cropping works on the copy, and its output returns under cropRequest.
						this.startActivityForResult(intent, cropRequest);
						photoPath = null;
					}
				} catch (Exception e) {
					ShowTips(-1, RR.string.xxxxxx_cropimg_getimage_fail);
				}
			}
		} else if (deleteImageRequest == requestCode) {
			// Only results that name a deletepath remove an image from the container.
			if (data != null) {
				String deletePath = data.getStringExtra("deletepath");
				if (deletePath != null) {
					contentUnchanged = true;
					((ShareImageContainer) findViewById(RR.id.share_img_container)).removeImage(deletePath);
				}

			}
		} else if (requestCode == friendsSelectRequest) {
			if (data != null) {
				boolean isCancel = data.getBooleanExtra("cancel", false);

				if (!isCancel) {
					contentUnchanged = true;
					loadTargetInfo();
				}
			}
		} else if (requestCode == draftEditRequest) {
			if (data != null) {
				boolean isCancel = data.getBooleanExtra("cancel", false);

				if (!isCancel) {
					contentUnchanged = true;
					loadTargetInfo();
				} else {
					Exit();
				}
			}
		} else if (requestCode == cropRequest) {
			if (data != null) {
				String imagepath = data.getStringExtra("savepath");
				if (imagepath != null && CommonClass.isFileExsit(imagepath)) {
					try {
						contentUnchanged = true;
						// Only an image that decodes is registered and uploaded, but the container
						// shows the cropped file either way.
						boolean compressImage = compressImage(imagepath, null);
						if (compressImage) {
							startUpload();
						}
						((ShareImageContainer) findViewById(RR.id.share_img_container)).addImage(imagepath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (requestCode == cameraRequest) {
			// The fixed camera path is read whatever resultCode says. If no file exists there,
			// nothing happens.
			photoPath = Vellania.getCameraPhotoPath(this);
			if (CommonClass.isFileExsit(photoPath)) {
				Intent intent = new Intent(this, ShowAlbumView.class);
				intent.putExtra("imagepath", photoPath);
				intent.putExtra("isdelete", true);
				intent.putExtra("needcreatenew", true);
				this.startActivityForResult(intent, cropRequest);
				photoPath = null;
			}
		} else if (mentionRequest == requestCode) {
			// Runs only when the mention screen left at least one friend in the session.
			if (shareSession.friends.size() > 0) {
				contentUnchanged = true;
				insertMentions();
			}
		}
	}

	/**
	 * Reacts to the three upload message codes. A failure shows a network or image error, closes
	 * the dialog and, during a send, offers resend or save. Success posts the share. Progress
	 * updates the dialog counts.
	 */
	@Override
	public void HandleMessage(Message msg) {
		super.HandleMessage(msg);

		if (msg.what == failureMessage) {
			if (!NetworkUtil.isNetworkAvailable(VellaniaShareActivity.this)) {
				ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
			} else {
				ShowTips(CommonClass.TIPS_ERROR, RR.string.xxxxxx_Share_Image_Error);
			}

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}

			if (sending) {
				sending = false;

				showSendFailDialog();
			}
		} else if (msg.what == successMessage) {
			// Success posts the share only while a progress dialog is showing, which happens after
			// OnRightClick starts a wait. Uploads started from onCreate or after a crop finish
			// quietly until the user presses send.
			if (allImagesUploaded() && progressDialog != null && progressDialog.isShowing()) {
				submitWhenReady();
			}
		} else if (msg.what == progressMessage) {
			// arg1 holds the uploaded count and arg2 the failed count. pending is set to the total
			// number of session images.
			shareSession.uploadedCount = msg.arg1;
			shareSession.failedCount = msg.arg2;
			shareSession.pendingCount = shareSession.images.size();

			if (progressDialog != null)
				progressDialog.updateProgress(shareSession.uploadedCount,
						shareSession.failedCount, shareSession.pendingCount);
		}
	}

	/**
	 * Only network problems produce a tip here.
	 */
	@Override
	public void HttpError(boolean isNetPrpblem, String url) {
		if (isNetPrpblem) {
			ShowTips(CommonClass.TIPS_ERROR,
					RR.string.profile_add_friend_verify_content_send_fail);
		}
	}

	/**
	 * The left title button passes false, so it skips the step that closes an open emoticon panel.
	 */
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();

		hideKeyboard();

		handleBack(false);
	}

	/**
	 * Requires a network and some content. It posts at once when every image is labelled.
	 * Otherwise it opens a cancellable progress dialog and uploads, and the success message then
	 * posts.
	 */
	@Override
	public void OnRightClick() {
		super.OnRightClick();

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
		} else {
			if (contentEdit.getText().toString().trim().length() <= 0 && (shareSession.images.size() <= 0)) {
				ShowTips(CommonClass.TIPS_ERROR, RR.string.xxxxxx_Share_Content_Null);
			} else {
				if (allImagesUploaded()) {
					submitWhenReady();
				} else {
					if (progressDialog == null) {
						progressDialog = new ShareProgressDialog(this);
					}

					progressDialog.setCancellable(true);
					progressDialog.show();
					progressDialog.updateProgress(shareSession.uploadedCount, shareSession.failedCount, shareSession.pendingCount);

					startUpload();
				}
			}
		}
	}

	/**
	 * Handles the server reply according to mode. Every branch expects a JSON object with "flag".
	 * On "success" it notifies share listeners, shows "info", runs the data action, releases the
	 * map, deletes the loaded draft and closes the screen. The progress dialog is cancelled after
	 * any call, including one with null data.
	 */
	@Override
	public void ParseData(byte[] mData) {
		super.ParseData(mData);

		if (mData != null) {
			if (mode == modeNormal || mode == modeRepost) {
				try {
					// The reply bytes are decoded with the platform default charset.
					String mDataString = new String(mData);
					JSONObject mDataJson = new JSONObject(mDataString);
					String flag = mDataJson.getString("flag");

					if (flag.equals("success")) {
						ShareListenerManager.getInstance().notifyListeners();

						String info = mDataJson.getString("info");
						ShowTips(CommonClass.TIPS_OK, info);

						shareExtras = null;
						JSONObject dataJson = CommonClass.getJSONObject(mDataJson, "data");

						if (dataJson != null) {
							handleAction(dataJson);
						}

						this.recycleMapBitmap();

						// draftId is -1 unless a draft was loaded or passed in, so only then is a
						// stored draft removed.
						if (this.draftId != -1) {
							ShareDraftStorage.getInstance(this).deleteById(this.draftId);
						}

						Exit();

						hideKeyboard();
					} else {
						// A non-success flag clears sending, so a later failure message does not
						// reopen the resend dialog.
						sending = false;
						ShowTips(CommonClass.TIPS_ERROR, mDataJson.getString("info"));
					}

				} catch (Exception e) {
					ShowTips(CommonClass.TIPS_ERROR,
							getString(RR.string.xxxxxx_parsedata_error) + "\n"
									+ e.toString());
				}
			} else if (mode == modeText) {
				try {
					String mDataString = new String(mData);
					JSONObject mDataJson = new JSONObject(mDataString);
					String flag = mDataJson.getString("flag");

					if (flag.equals("success")) {
						ShareListenerManager.getInstance().notifyListeners();

						String info = null;

						if (shareExtras != null && (Integer) shareExtras.get("isdynamic") == 1) {
							info = mDataJson.getString("info");
						} else {
							info = mDataJson.getString("info");
						}

						ShowTips(CommonClass.TIPS_OK, info);

						shareExtras = null;

						JSONObject dataJson = CommonClass.getJSONObject(mDataJson, "data");

						if (dataJson != null) {
							handleAction(dataJson);
						}

						this.recycleMapBitmap();

						if (this.draftId != -1) {
							ShareDraftStorage.getInstance(this).deleteById(this.draftId);
						}

						Exit();

						hideKeyboard();
					} else {
						ShowTips(CommonClass.TIPS_ERROR, mDataJson.getString("info"));
					}
				} catch (Exception e) {
					sending = false;

					ShowTips(CommonClass.TIPS_ERROR,
							getString(RR.string.xxxxxx_parsedata_error) + "\n"
									+ e.toString());
				}
			} else if (mode == modeRemark) {
				try {
					String mDataString = new String(mData);
					JSONObject mDataJson = new JSONObject(mDataString);
					String flag = mDataJson.getString("flag");

					if (flag.equals("success")) {
						ShareListenerManager.getInstance().notifyListeners();

						String info = null;

						if (shareExtras != null && (Integer) shareExtras.get("isdynamic") == 1) {
							info = mDataJson.getString("info");
						} else {
							info = mDataJson.getString("info");
						}

						ShowTips(CommonClass.TIPS_OK, info);
						shareExtras = null;

						JSONObject dataJson = CommonClass.getJSONObject(mDataJson, "data");

						if (dataJson != null) {
							handleAction(dataJson);
						}

						this.recycleMapBitmap();

						if (this.draftId != -1) {
							ShareDraftStorage.getInstance(this).deleteById(this.draftId);
						}

						Exit();

						hideKeyboard();
					} else {
						sending = false;
						ShowTips(CommonClass.TIPS_ERROR, mDataJson.getString("info"));
					}
				} catch (Exception e) {
					ShowTips(CommonClass.TIPS_ERROR,
							getString(RR.string.xxxxxx_parsedata_error) + "\n"
									+ e.toString());
				}
			} else if (mode == modeForward) {
				try {
					String mDataString = new String(mData);
					JSONObject mDataJson = new JSONObject(mDataString);
					String flag = mDataJson.getString("flag");

					if (flag.equals("success")) {
						ShareListenerManager.getInstance().notifyListeners();

						String info = null;

						if (shareExtras != null && (Integer) shareExtras.get("isdynamic") == 1) {
							info = mDataJson.getString("info");
						} else {
							info = mDataJson.getString("info");
						}

						ShowTips(CommonClass.TIPS_OK, info);
						shareExtras = null;

						JSONObject dataJson = CommonClass.getJSONObject(mDataJson, "data");

						if (dataJson != null) {
							handleAction(dataJson);
						}

						this.recycleMapBitmap();

						if (this.draftId != -1) {
							ShareDraftStorage.getInstance(this).deleteById(this.draftId);
						}

						Exit();

						hideKeyboard();

						// The forward branch also stops ChattingService when the screen was opened
						// from another app.
						if (fromOtherApp) {
							Intent chatService = new Intent(getApplicationContext(),
									ChattingService.class);

							stopService(chatService);
						}
					} else {
						ShowTips(CommonClass.TIPS_ERROR, mDataJson.getString("info"));
					}
				} catch (Exception e) {
					sending = false;

					ShowTips(CommonClass.TIPS_ERROR,
							getString(RR.string.xxxxxx_parsedata_error) + "\n"
									+ e.toString());
				}
			}
		}
		// Runs after every reply, including failures and exceptions, so the dialog never stays
		// open after a response.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}

	/**
	 * The hardware back key closes the emoticon panel first, before applying the same exit rules
	 * as the left button.
	 */
	@Override
	public void onKeyBack() {
		super.onKeyBack();

		handleBack(true);
	}

}
