/*
 * Holds the optional parts of an invitation (text, image URLs, audio, video, extra parameter
 * string and app id), which callers fill in through the setters. getString then turns whatever is
 * present into one JSON string. The image part is written when either image URL is set. The audio
 * and video parts are written only when their URL is non-null and their length in seconds is above
 * zero.
 */
package com.vellania.engine;

import android.content.Context;

import java.net.URL;

import org.json.JSONObject;

public class InviteObject {
	
	String mInviteText = null;
	String mImageThumbUrl = null;
	String mImageOriginalUrl = null;
	String mVideoUrl = null;
	String mVideoThumbUrl = null;
	/**
	 * Length of the video in seconds; getString writes it under "seconds" and skips the video when
	 * it is zero or less.
	 */
	int mVideoSize = 0;
	
	String mAudioUrl = null;
	int mAudioSize = 0;
	
	String mAppId = null;
	String mSoftwareParams = null;

	public InviteObject() {
		
	}
	
	/**
	 * Returns the id given to setAppId if there is one. Otherwise it looks up the partner id
	 * through the context, and does so again on every call because nothing is cached.
	 */
	public String getAppId(Context context) {
		String result = mAppId;
		if (result == null) {
			result = Vellania.GetPartnersID(context);
		}
		return result;
	}
	
	public String getInviteText() {
		return this.mInviteText;
	}
	
	/**
	 * Returns null if building the JSON throws; the error is logged. Example: text "hi" with audio
	 * set to a URL and 0 seconds gives {"text":"hi"}, with no audio entry.
	 */
	public String getString() {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			if (mInviteText != null) {
				json.put("text", this.mInviteText);
			}
			if (mImageThumbUrl != null || mImageOriginalUrl != null) {
				JSONObject imgJson = new JSONObject();
				// One of the two URLs may be null; org.json's put with a null value leaves that
				// key out, so only the set URL appears.
				imgJson.put("small", mImageThumbUrl);
				imgJson.put("origin", mImageOriginalUrl);
				json.put("image", imgJson);
			}
			
			if (mAudioUrl != null && mAudioSize > 0) {
				JSONObject audioJson = new JSONObject();
				audioJson.put("url", mAudioUrl);
				audioJson.put("seconds", mAudioSize);
				json.put("audio", audioJson);	
			}
			
			if (mVideoUrl != null && mVideoSize > 0) {
				JSONObject videoJson = new JSONObject();
				videoJson.put("url", this.mVideoUrl);
				videoJson.put("cuturl", this.mVideoThumbUrl);
				videoJson.put("seconds", this.mVideoSize);
				json.put("video", videoJson);
			}
			
			if (mSoftwareParams != null) {
				json.put("soft", mSoftwareParams);
			}
			result = json.toString();
		} catch (Exception e) {
			EngineLog.redLog("get Invite String Error", e.toString());
		}
		return result;
	}
	
	public void setAppId(String appId) {
		this.mAppId = appId;
	}
	
	/**
	 * Passing a null URL clears the audio, and so does a length of zero or less, because getString
	 * then omits it.
	 */
	public void setInviteAudio(URL url, int seconds) {
		mAudioUrl = (url != null) ? url.toString() : null;
		this.mAudioSize = seconds;
	}
	
	public void setInviteImage(URL thumnailUrl, URL originUrl) {
		mImageThumbUrl = (thumnailUrl != null) ? thumnailUrl.toString() : null;
		mImageOriginalUrl = (originUrl != null) ? originUrl.toString() : null;
	}
	
	public void setInviteSoftwareParams(String params) {
		mSoftwareParams = params;
	}
	
	public void setInviteText(String text) {
		this.mInviteText = text;
	}
	
	/**
	 * A null thumbnail is allowed; its "cuturl" key is then left out of the JSON.
	 */
	public void setInviteVideo(URL videoUrl, URL thumbnailUrl, int seconds) {
		this.mVideoUrl = (videoUrl != null) ? videoUrl.toString() : null;
		this.mVideoThumbUrl = (thumbnailUrl != null) ? thumbnailUrl.toString() : null;
		this.mVideoSize = seconds;
	}
}
