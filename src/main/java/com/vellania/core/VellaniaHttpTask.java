/*
 * Runs one HTTP GET or POST in the background for a VellaniaActivity, with an optional cancellable
 * loading dialog shown meanwhile. A caller on the UI thread uses one of the execute methods, which
 * shows the dialog, stores the URL, post body and content type in fields, and starts the task.
 * doInBackground reads those fields, and onPostExecute hands the body bytes to activity.ParseData
 * or reports activity.HttpError. Cancelling the dialog aborts the live request and tells the
 * activity through HttpCancel. As an AsyncTask, each object can be executed only once.
 */
package com.vellania.core;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.vellania.common.RR;
import com.vellania.engine.EngineLog;
import com.vellania.engine.EngineStaticState;
import com.vellania.ui.VellaniaLoadingDialog;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class VellaniaHttpTask extends AsyncTask implements DialogInterface.OnCancelListener {

	private String url;
	private byte[] postData = null;
	private VellaniaActivity activity = null;
	private HttpGet getRequest = null;
	private HttpPost postRequest = null;
	/**
	 * Set by onCancel while the dialog shows, so that onPostExecute skips the result of the
	 * cancelled request.
	 */
	private boolean dialogCancelled = false;
	private boolean dialogShowing = false;
	/**
	 * Filled in doInBackground, then read and cleared by handleError on the UI thread.
	 */
	private String errorMessage = null;
	private VellaniaLoadingDialog progressDialog = null;
	private String contentType = null;

	public VellaniaHttpTask(VellaniaActivity activity) {
		this.activity = activity;
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			dialogShowing = false;
			progressDialog.dismiss();
		}
	}

	private void showDialogWithResId(int messageResId) {
		String message = activity.getResources().getString(messageResId);
		showDialogWithMessage(message);
	}

	private void showDialogWithMessage(String message) {

		if (progressDialog == null) {
			progressDialog = new VellaniaLoadingDialog(activity, true);
		}
		dialogCancelled = false;
		progressDialog.setMessageText(message);
		progressDialog.setOnCancelListener(this);
		progressDialog.show();
		dialogShowing = true;
	}

	private void handleResponse(byte[] responseData) {
		if (responseData != null) {
			activity.ParseData(responseData);
		}
		dismissDialog();
	}

	private void handleError() {
		// The network tip appears only when syncing is off; HttpError is called either way, with
		// the flag and any recorded message.
		if (!EngineStaticState.syncEnabled) {
			activity.ShowTips(CommonClass.TIPS_ERROR, RR.string.engine_center_network_not_avaliable_tips);
		}

		activity.HttpError(EngineStaticState.syncEnabled, errorMessage);
		dismissDialog();
		errorMessage = null;
	}

	/**
	 * Passing -1 skips the dialog; the URL goes to execute as params[0].
	 */
	public void executeWithResId(String url, int dialogMessageResId) {
		if (dialogMessageResId != -1) {
			showDialogWithResId(dialogMessageResId);
		}

		this.url = url;
		if (null != this.url) {
			execute(this.url);
		}
	}

	public void executeWithMessage(String url, String dialogMessage) {
		if (dialogMessage != null) {
			showDialogWithMessage(dialogMessage);
		}

		this.url = url;
		if (null != this.url) {
			execute(this.url);
		}
	}

	public void executeWithPostData(String url, byte[] postData,
			int dialogMessageResId, String contentType) {
		if (dialogMessageResId != -1) {
			showDialogWithResId(dialogMessageResId);
		}

		this.url = null;
		this.postData = null;
		this.contentType = null;

		this.contentType = contentType;
		this.postData = postData;
		this.url = url;
		if (null != this.url) {
			execute(this.url);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		BasicHttpParams connParams = new BasicHttpParams();
		// Timeouts are in milliseconds: 100 s to connect and 200 s between received data.
		HttpConnectionParams.setConnectionTimeout(connParams, 100000);
		HttpConnectionParams.setSoTimeout(connParams, 200000);

		HttpClient client = new DefaultHttpClient(connParams);
		HttpResponse response;
		byte[] resData = null;
		try {
			String urlToAccess = CommonClass.GetReplaceUrl((String) params[0],
					activity);
			EngineLog.redLog("VellaniaHttpTask", urlToAccess);
			// A post body selects POST, otherwise GET is used; the request is kept in a field so
			// onCancel can abort it from the UI thread.
			if (postData != null) {
				postRequest = null;
				postRequest = new HttpPost(urlToAccess);
				postRequest.setEntity(new ByteArrayEntity(postData));
				if (contentType != null) {
					postRequest.setHeader("Content-Type", contentType);
				}
				response = client.execute(postRequest);
			} else {
				getRequest = null;
				getRequest = new HttpGet(urlToAccess);
				response = client.execute(getRequest);
			}

			// Only status 200 counts as success; any other status gives a null result and a
			// message such as "error code:404".
			if (null != response
					&& 200 == response.getStatusLine().getStatusCode()) {
				resData = EntityUtils.toByteArray(response.getEntity());
				if (CommonClass.iSResponseNeedDecompress(response)) {
					resData = CommonClass.decompress(resData);
				}
			} else {
				errorMessage = "error code:"
						+ response.getStatusLine().getStatusCode();
				resData = null;
			}
		} catch (Exception e) {
			errorMessage = e.toString();
		}
		return resData;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		if (getRequest != null) {
			getRequest.abort();
		}

		if (postRequest != null) {
			postRequest.abort();
		}

		if (dialogShowing) {
			dialogShowing = false;
			dialogCancelled = true;
		}

		activity.ShowTips(CommonClass.TIPS_ERROR,
				activity.getString(RR.string.cancelloading));

		activity.HttpCancel();
	}

	@Override
	protected void onPostExecute(Object result) {
		// A cancelled request's result is dropped once and the flag is reset; the activity has
		// already been told through HttpCancel.
		if (dialogCancelled) {
			dialogCancelled = false;
		} else {
			if (null != result) {
				// A failure inside ParseData is reported both through handleError and as a tip
				// carrying the exception text.
				try {
					handleResponse((byte[]) result);
				} catch (Exception e) {
					handleError();
					e.printStackTrace();
					activity.ShowTips(CommonClass.TIPS_ERROR, activity
							.getResources().getString(
									RR.string.xxxxxx_parsedata_error)
									+ "\n" + e.toString());
				}
			} else {
				handleError();
			}

			// Requests are aborted and cleared after their result has been handled.
			if (getRequest != null) {
				getRequest.abort();
				getRequest = null;
			}
			if (postRequest != null) {
				postRequest.abort();
				postRequest = null;
			}
		}
	}
}
