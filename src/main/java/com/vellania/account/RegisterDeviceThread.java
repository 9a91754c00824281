/*
 * Registers the device at the init-login endpoint as engine init stage 2. On a "success" reply it
 * applies the login response and posts code 1 with the resulting login state, so
 * AccountMessageHandler finishes login and starts the session. A null body, no response, any other
 * flag, or an exception dispatches a stage-2 error and posts no handler message, so the start-up
 * chain does not continue from here.
 */
package com.vellania.account;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class RegisterDeviceThread extends Thread
	{

		final AccountManager manager;

		RegisterDeviceThread(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void run()
		{
			try
			{
				if(manager.engineService != null)
				{
					manager.engineService.dispatchInitStart(2);
				}
				
				String url = CommonClass.GetReplaceUrl(ServerConfig.initLoginUrl,manager.context);
				
				// IMEI and partner id travel in the query string in addition to the POST body.
				url += "&fd_imei=" + Vellania.GetImei(manager.context) + "&fd_from=" + Vellania.GetPartnersID(manager.context);

				byte[] postData = AccountManager2.buildPostBody(manager.context);
				String contentType = AccountManager2.getPostContentType();
				if (postData != null)
				{
					byte[] res = CommonClass.GetDataFromUrlByPostData(url, postData, contentType);
					if (res != null)
					{
						String jsonStr = CommonClass.bytes2String(res);
						
						JSONObject jobj = new JSONObject(jsonStr);
						
						String flag = jobj.getString("flag");
						
						if (flag.equals("success"))
						{
							// The returned state becomes arg1. In the handler, 1 clears the
							// need-login flag, and 0 sets it and also dispatches need-login.
							int loginState = VellaniaDataParser.applyLoginResponse(manager.context, jobj);
							
							if(manager.engineService != null)
							{
								// Stage-2 finish is dispatched before code 1 is posted.
								manager.engineService.dispatchInitFinish(2);
							}	
							
							Message msg = manager.handler.obtainMessage();
							msg.what = 1;
							msg.arg1 = loginState;

							manager.handler.sendMessage(msg);
						}
						else
						{
							if(manager.engineService != null)
							{
								manager.engineService.dispatchInitError(2,null);
							}	
						}
					}
					else
					{
						if(manager.engineService != null)
						{
							manager.engineService.dispatchInitError(2,null);
						}	
					}
				}
				else
				{
					if(manager.engineService != null)
					{
						manager.engineService.dispatchInitError(2,null);
					}	
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
	
				if(manager.engineService != null)
				{
					manager.engineService.dispatchInitError(2,null);
				}	
			}
		}
	}
