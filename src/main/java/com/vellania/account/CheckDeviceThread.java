/*
 * Posts the device body to the IMEI-match endpoint and turns the JSON reply into a handler code
 * for AccountManager. A mismatch clears local data and sends 2, so the device registers again. A
 * match with quick login stores the reply's data object in the saved account and sends 1. Every
 * other outcome, including any exception, sends 3.
 */
package com.vellania.account;

import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class CheckDeviceThread extends Thread
	{

		final AccountManager manager;

		CheckDeviceThread(AccountManager m)
		{
			this.manager = m;
		}

		@Override
		public void run()
		{
			try
			{
				String url = CommonClass.GetReplaceUrl(ServerConfig.checkImeiMatchUrl,manager.context);
				
				// When this body is null, the request is skipped and code 3 is sent.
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
							JSONObject data = jobj.getJSONObject("data");
							int matchFlag = CommonClass.getJSONInt(data, "ifmatch");
							
							if (matchFlag == 0) // 不一致
							{
								Vellania.clearVellaniaData(manager.context);
								manager.handler.sendEmptyMessage(2);
							}
							else // 一致
							{
								int ifQuickLogin = CommonClass.getJSONInt(data, "ifquicklogin");
								
								if (ifQuickLogin == 1)
								{
									AccountInfoStorage storage = AccountInfoStorage.getInstance(manager.context);
									// Reloads from the table rather than using the in-memory
									// account. With no row, a blank AccountInfo is saved, its
									// other fields going in as they stand.
									AccountInfo accountInfo = storage.loadAccount();
									if (accountInfo == null)
									{
										accountInfo = new AccountInfo();
									}
									// The whole data object is kept as quick-login info of the
									// stored account.
									accountInfo.quickLoginInfo = data.toString();		
									storage.saveAccount(accountInfo);
									
									Message msg = manager.handler.obtainMessage();
									msg.what = 1;
									// arg1 is 1 on this path, so the handler clears the need-login
									// flag and skips the need-login dispatch.
									msg.arg1 = ifQuickLogin;
		
									manager.handler.sendMessage(msg);
								}
								else
								{
									manager.handler.sendEmptyMessage(3);
								}
							}
						}
						else
						{
							manager.handler.sendEmptyMessage(3);
						}
					}
					else
					{
						// 未得到数据
						manager.handler.sendEmptyMessage(3);
					}
				}
				else
				{
					// 未得到数据
					manager.handler.sendEmptyMessage(3);
				}
			}
			catch (Exception e)
			{
				manager.handler.sendEmptyMessage(3);
				e.printStackTrace();
			}
		}
	}
