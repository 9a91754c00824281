/*
 * Loads one page of a dynamic list. load() records the start time and flags, then a
 * DetailRequestThread downloads the URL and calls parseResponse. That method checks the success
 * flag and passes the onload list, stranger access and id info on to the callbacks. It then saves
 * the page header through DetailCache and each list item through DynamicDao. The loading, loadTime
 * and refreshed fields are written by load() and read or cleared by that thread.
 */
package com.vellania.dynamic;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLoader {
	DetailCache cache = null;
	DynamicDao store = null;
	/**
	 * Page header passed to DetailCache; parseResponse overwrites url, replies and moreReplies and
	 * may set minId.
	 */
	DynamicPageInfo detail = null;
	/**
	 * True from load() until the request thread reaches one of its ends.
	 */
	boolean loading = false;
	long loadTime = 0;
	boolean refreshed = false;
	JSONArray onloadList = null;

	public DynamicLoader(DynamicPageInfo detail, DetailCache cache,	DynamicDao store) {
		this.detail = detail;
		this.cache = cache;
		this.store = store;
	}

	/**
	 * 解析列表数据并存入数据库
	 */
	int parseResponse(LoadCallback callback, byte[] data, DynamicListenerHub idListener) throws JSONException {

		// A null decoded body returns 0 without touching the cache or store.
		String content = CommonClass.bytes2String(data);
		if (content != null) {

			JSONObject json = new JSONObject(content);
			// getString throws when flag is absent, so the request thread treats that as a
			// failure; any other non-success flag returns -1.
			String flag = json.getString("flag");
			if (!flag.equals("success")) {
				return -1;
			}
			String access = CommonClass.getJsonString(json, "access");
			onloadList    = CommonClass.getJSONArray(json, "onload");
			if(callback!=null){
				callback.onOnloadData(onloadList);
				// Only an access value of exactly "stranger" sets stranger mode; a missing value
				// clears it.
				if(access!=null && access.equals("stranger")){
					callback.setStranger(true);
				}else{
					callback.setStranger(false);
				}
			}
			
			String url = CommonClass.getJsonString(json, "title");

			JSONArray replies = CommonClass.getJSONArray(json, "top_r");
			
			JSONArray moreReplies = CommonClass.getJSONArray(json, "bottom");
			JSONArray items = CommonClass.getJSONArray(json, "list");
			
			//{"type": "dynamic命令","circleid": "圈子id"}
			JSONObject idInfo = CommonClass.getJSONObject(json,"id");
			if(idInfo!=null){
				String type = CommonClass.getJsonString(idInfo,"type");
				String circleid = CommonClass.getJsonString(idInfo,"circleid");
				// The id object's type and circleid are passed to the hub even when either is
				// null.
				if(idListener!=null){
					idListener.notifyListeners(type,circleid);
				}
			}
			detail.url = url;
			detail.moreReplies = moreReplies;
			detail.replies = replies;
			// saveDetail returns -1 when it updated an existing row, so minId keeps its earlier
			// value; a fresh insert makes the new row id the minId.
			long id = cache.saveDetail(detail);
			if (id != -1) {
				detail.minId = id;
			}
			// Every stored item carries minId as its dynamicId, tying it to this page's cache row.
			return parseShareList(items, detail.minId);
		}
		return 0;
	}

	/**
	 * 解析JSONArray并存入数据库
	 */
	private int parseShareList(JSONArray array, long nodeId) throws JSONException {
		int addCount = 0;
		if (array != null) {
			for (int i = 0, count = array.length(); i < count; ++i) {
				// Null array entries are skipped and not counted, so the result can be below
				// array.length().
				if (!array.isNull(i)) {
					JSONObject bi = array.getJSONObject(i);
					DynamicInfo item = new DynamicInfo();
					item.dynamicId = nodeId;
					item.shareId = CommonClass.getJsonString(bi, "shareid");
					item.serverId = CommonClass.getJsonString(bi, "id");
					item.avatar = CommonClass.getJsonString(bi, "head");
					item.fdid = CommonClass.getJsonString(bi, "fdid");
					item.name = CommonClass.getJsonString(bi, "name");
					item.orgContent = CommonClass.getJsonString(bi, "cnt");
					item.dynamicFrom = CommonClass.getJsonString(bi, "from");
					item.fromApp = CommonClass.getJsonString(bi, "fromapp");
					String time = CommonClass.getJsonString(bi, "time");
					item.replyCount = CommonClass.getJSONInt(bi, "replycount");
					item.transCount = CommonClass.getJSONInt(bi, "transcount");
					item.time = CommonClass.String2long(time);
					item.action = CommonClass.getJSONObject(bi, "onclick");
					item.downUrl = CommonClass.getJsonString(bi, "down");
					item.upUrl = CommonClass.getJsonString(bi, "up");
					item.images = CommonClass.getJSONArray(bi, "imgs");

					// The whole raw item JSON is kept in reserved, and DetailMenuListener later
					// reads url_user and url_trans from it.
					item.reserved = bi.toString();

					JSONObject json = CommonClass.getJSONObject(bi, "reply");
					item.hasReply = (json != null);
					if (item.hasReply) {
						item.replyAvatar = CommonClass.getJsonString(json, "head");
						item.replyShareId = CommonClass.getJsonString(json,	"shareid");
						item.replyOrgContent = CommonClass.getJsonString(json, "cnt");
						item.replyFdid = CommonClass.getJsonString(json, "fdid");
						item.replyFrom = CommonClass.getJsonString(json, "from");
						item.replyFromApp = CommonClass.getJsonString(json,	"fromapp");
						String replyTime = CommonClass.getJsonString(json,	"time");
						item.replyReplyCount = CommonClass.getJSONInt(json, "replycount");
						item.replyTime = CommonClass.String2long(replyTime);
						item.replyImages = CommonClass.getJSONArray(json, "imgs");
						item.replyName = CommonClass.getJsonString(json, "name");
						item.replyTransCount = CommonClass.getJSONInt(json,"transcount");
					}
					store.saveDynamic(item);
					++addCount;
				}
			}
		}
		return addCount;
	}
	/**
	 * Both sync methods start a new thread per call and return at once; results arrive on that
	 * thread through countListener.
	 */
	public static void syncCountsById(Context context, long nodeId, CountCallback countListener){
		new SyncCountsByIdThread(context, nodeId, countListener).start();
	}
	public static void syncCountsByShare(Context context, String id, String shareId, String relyId, CountCallback countListener) {
		new SyncCountsByShareThread(context, id, shareId, relyId, countListener).start();
	}

	/**
	 * Blocks its calling thread: it sleeps a full 2000 ms if fewer than two seconds have passed
	 * since loadTime, then calls onFinished.
	 */
	final void finishLoad(LoadCallback callback) {
		loading = false;
		try{
			if(CommonClass.getCurrentTime()-loadTime<2*1000){
				Thread.sleep(2*1000);
			}
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		if (callback != null) {
			callback.onFinished();
		}
	}

	/**
	 * refreshed takes the refresh argument, which onLoaded reports as refreshClear.
	 */
	public void load(String url, LoadCallback callback, boolean refresh,DynamicListenerHub idListener) {
		// loadTime is set before the thread starts so that the thread's two-second check measures
		// from this call.
		loadTime         = CommonClass.getCurrentTime();
		loading          = true;
		this.refreshed   = refresh;
		new DetailRequestThread(this, url, callback,idListener).start();
	}

	public boolean isLoading() {
		return loading;
	}
}
