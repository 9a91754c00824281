/*
 * Sends balance query and charge-up requests and turns their XML replies into one shared
 * BalanceResponse. queryBalance and chargeUp build a parameter map and run a GET ApiRequest. Its
 * onResponse passes the raw bytes to parseXml. A status of 0 reaches onBalanceLoaded, and any
 * other status reaches onFailure with null. parseXml and parseLines both fill the same static
 * instance, so every parse returns that one object. parseLines reads a carriage-return-separated
 * key=value form instead of XML.
 */
package cn.cmgame.ol.billing.model2;

import android.util.Xml;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.util.Utils;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BalanceResponse {

	/**
	 * parseXml compares element names only with RET_TAG and matches the point and balance elements
	 * by lowercase literals instead.
	 */
	public final static String RET_TAG = "hRet";
	public final static String USER_ID_TAG = "userId";
	public final static String KEY_TAG = "key";
	public final static String BALANCE_TAG = "balance";
	public final static String POINT_TAG = "Point";
	/**
	 * Both parsers fill this shared object and it is never reset, so a reply that lacks an element
	 * keeps the value left by an earlier parse.
	 */
	public static BalanceResponse instance;
	private int status;
	private String userId;
	private String key;
	private String point;
	private String balance;

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getPoint() {
		return point;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalance() {
		return balance;
	}

	/**
	 * Decodes the bytes with the platform default charset, trims them and walks the pull-parser
	 * events, acting only on start tags. nextText reads an element's text and leaves the parser on
	 * its end tag, which next() then steps past.
	 */
	public static Object parseXml(byte[] is) {
		String xml = new String(is).trim();
		Utils.log("Util", "Response=" + xml);
		XmlPullParser xmlPullParser = Xml.newPullParser();

		try {
			xmlPullParser.setInput(new StringReader(xml));
			int evtType = xmlPullParser.getEventType();
			while (evtType != XmlPullParser.END_DOCUMENT) {
				switch (evtType) {
				case XmlPullParser.START_TAG:
					if ("response".equals(xmlPullParser.getName())) {
						// The object is created on the first response element and reused by every
						// later parse.
						if (instance == null) {
							instance = new BalanceResponse();
						}
					}
					if (RET_TAG.equals(xmlPullParser.getName())) {
						// The trimmed text becomes the status, so "<hRet> 0 </hRet>" gives 0.
						// Non-numeric text throws NumberFormatException, which the catches below
						// do not handle.
						instance.setStatus(Integer.valueOf(xmlPullParser.nextText().toString().trim()));
					}

					// both the point and the balance element are stored as the balance
					if ("point".equals(xmlPullParser.getName()) || "balance".equals(xmlPullParser.getName())) {
						instance.setBalance(xmlPullParser.nextText().toString().trim());
					}

					break;
				default:
					break;
				}
				evtType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return instance;
	}

	/**
	 * Writes all five fields on every successful call, using empty strings for keys that no line
	 * mentions.
	 */
	public static Object parseLines(byte[] is) {
		if (instance == null) {
			instance = new BalanceResponse();
		}
		String retStr = new String(is).trim();
		Utils.log("Util", "Response=" + retStr);
		try {
			String[] lines = retStr.split("\r");
			String hRet = "";
			String userId = "";
			String key = "";
			String point = "";
			String balance = "";
			for (int i = 0; i < lines.length; i++) {
				// The checks are unanchored substring matches and do not exclude each other, so
				// one line can set several values and a later matching line overwrites an earlier
				// one. Point is matched with a capital P.
				if (lines[i].contains("hRet")) {
					// Keeps the text after the first '=', so "hRet=0" gives "0". A line with no
					// '=' gives the whole line, since indexOf returns -1.
					hRet = lines[i].substring(lines[i].indexOf("=") + 1);
				}
				if (lines[i].contains("userId")) {
					userId = lines[i].substring(lines[i].indexOf("=") + 1);
				}
				if (lines[i].contains("key")) {
					key = lines[i].substring(lines[i].indexOf("=") + 1);
				}
				if (lines[i].contains("Point")) {
					point = lines[i].substring(lines[i].indexOf("=") + 1);
				}
				if (lines[i].contains("balance")) {
					balance = lines[i].substring(lines[i].indexOf("=") + 1);
				}
			}
			// Only the exact text "0" gives status 0; "00", " 0" or a missing hRet give -1.
			instance.setStatus(!"0".equals(hRet) ? -1 : 0);
			instance.setUserId(userId);
			instance.setKey(key);
			instance.setPoint(point);
			instance.setBalance(balance);
			return instance;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static void queryBalance(String cId, String chId, String vID, String K, String uID,
			final BalanceCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cID", cId);
		params.put("chID", chId);
		params.put("vID", vID);
		params.put("K", K);
		params.put("UID", uID);

		// An anonymous ApiRequest with an empty path, a fixed URL and GET is built and started at
		// once.
		new ApiRequest(params) {

			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gmp.i139.cn/sag/QueryBalance";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onResponse(int code, byte[] result) {
				// The status code is ignored. A null parse result calls neither callback method.
				Object response;
				response = BalanceResponse.parseXml(result);
				if (response instanceof BalanceResponse) {
					BalanceResponse mBalanceResponse = (BalanceResponse) response;
					if (mBalanceResponse.getStatus() == 0) {
						callback.onBalanceLoaded(mBalanceResponse);
					} else {
						callback.onFailure(null);
					}
				}
			}

		}.execute();
	}

	/**
	 * Same flow as queryBalance, but vID is fixed and cpID and sID are sent instead of a user id.
	 */
	public static void chargeUp(String cId, String chId, String cpID, String sID, String K,
			final BalanceCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cID", cId);
		params.put("chID", chId);
		params.put("cpID", cpID);
		params.put("sID", sID);
		params.put("vID", "2_0_0");
		params.put("K", K);
		new ApiRequest(params) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gmp.i139.cn/sag/ChargeUp";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onResponse(int code, byte[] result) {
				Object response;
				response = BalanceResponse.parseXml(result);
				if (response instanceof BalanceResponse) {
					BalanceResponse mBalanceResponse = (BalanceResponse) response;
					if (mBalanceResponse.getStatus() == 0) {
						callback.onBalanceLoaded(mBalanceResponse);
					} else {
						callback.onFailure(null);
					}
				}
			}
		}.execute();
	}

	public static abstract class BalanceCallback extends Callback {
		public abstract void onBalanceLoaded(BalanceResponse mBalanceResponse);
	}
}
