/*
 * Fetches a new captcha on a worker thread. The request URL is the resolved reGetRegisterCodeUrl
 * followed by the dialog's requestParams. On flag "success" it writes key and url from "data" onto
 * the dialog and posts loadImageWhat. A different or missing flag, or any exception, posts
 * errorWhat.
 */
package com.vellania.account;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class VerifyCodeRequestThread extends Thread
	{

		final VerifyCodeDialog dialog;

		VerifyCodeRequestThread(VerifyCodeDialog d)
		{
			this.dialog = d;
		}

		@Override
		public void run()
		{
			super.run();

			String url = CommonClass.GetReplaceUrl(ServerConfig.reGetRegisterCodeUrl, dialog.getContext()) + dialog.requestParams;

			try
			{
				byte[] res = CommonClass.GetDataFromUrl(url);
				String result = CommonClass.bytes2String(res);

				JSONObject jsonObj = new JSONObject(result);
				String flag = CommonClass.getJsonString(jsonObj, "flag");
				if (flag != null && flag.equals("success"))
				{
					JSONObject dataJsonObj = CommonClass.getJSONObject(jsonObj, "data");

					// These fields are written on this thread and read by the handler; the message
					// is posted only after both writes.
					dialog.verifyKey = CommonClass.getJsonString(dataJsonObj, "key");
					dialog.captchaUrl = CommonClass.getJsonString(dataJsonObj, "url");

					dialog.handler.sendEmptyMessage(dialog.loadImageWhat);
				}
				else
				{
					dialog.handler.sendEmptyMessage(dialog.errorWhat);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				dialog.handler.sendEmptyMessage(dialog.errorWhat);
			}
		}
	}
