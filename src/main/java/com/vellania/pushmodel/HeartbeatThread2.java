/*
 * Keeps the push service's socket alive for as long as pushModel.running is true. It creates the
 * SocketClient when none exists. A listening socket gets a one-byte probe after every ninth
 * 20-second check. A stalled socket is moved to the next server host and re-enabled, followed by a
 * 10-second pause. All state lives in the shared PushService fields.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

class HeartbeatThread2 extends Thread
{
	HeartbeatThread2(PushService pushModel)
	{
		super();
		
		this.pushModel = pushModel;
	}
	final PushService pushModel;
	
	public void run()
	{
		super.run();
		
		// Counts consecutive 20-second waits on a listening socket, and is reset only after a
		// probe.
		int idleChecks = 0;
		while (pushModel.running)
		{
			if (PushProtocol.isNetworkConnected(PushService.context)
					&& pushModel.connected)
			{
				try
				{
					if (pushModel.socketClient == null)
					{
						EngineLog.redLog(pushModel.serviceName, "Socket create.");
						pushModel.socketClient = new SocketClient(pushModel.imServerIp
								, pushModel.imServerPort
								, pushModel.sendCallback);
						pushModel.socketClient.setTag(pushModel.serviceName);
					}
					else
					{
						EngineLog.redLog(pushModel.serviceName, "check Socket.");
						if (pushModel.socketClient.isListening())
						{
							idleChecks++;
							sleep(20000L);
							// The probe goes out on the ninth check, after about 180 seconds (9 x
							// 20 s); if the send fails, the socket is restarted.
							if (idleChecks > 8)
							{
								if (!pushModel.socketClient.send(new byte[1]))
									pushModel.socketClient.restart();
								idleChecks = 0;
							}
						}
						else
						{
							// A socket that is still starting is left alone; only a stalled one is
							// pointed at the next host.
							if (!pushModel.socketClient.isStarting())
							{
								pushModel.switchServerHost();
								pushModel.socketClient.setAddress(pushModel.imServerIp, pushModel.imServerPort);
								pushModel.socketClient.setEnabled(true);
								EngineLog.redLog(pushModel.serviceName, "current socket not avaliable. sleep 10'");								
							}
							sleep(10000L);
						};
					}
				}
				catch (Exception e)
				{
					// Interruption during a sleep ends the loop by clearing running, and it
					// detaches this thread from keepAliveThread.
					if ((e instanceof InterruptedException))
					{
						pushModel.running = false;
						pushModel.keepAliveThread = null;
						
						EngineLog.redLog(pushModel.serviceName + " " + this,
								"thread InterruptedException");
					}
					else if (pushModel.socketClient != null)
						pushModel.socketClient.restart();
				}
			}
			else
			{
				try
				{
					// This branch runs when the network is down, or when it is up but
					// pushModel.connected is false. Any exception here, interruption included, is
					// only logged.
					if (PushProtocol.isNetworkConnected(PushService.context))
					{
						if (pushModel.socketClient == null)
						{
							EngineLog.redLog(pushModel.serviceName, "Socket create.");
							pushModel.socketClient = new SocketClient(pushModel.imServerIp
									, pushModel.imServerPort
									, pushModel.sendCallback);
							pushModel.socketClient.setTag(pushModel.serviceName);							
						}
						else
						{
							if (!pushModel.socketClient.isStarting())
							{
								pushModel.switchServerHost();
								pushModel.socketClient.setAddress(pushModel.imServerIp, pushModel.imServerPort);
								pushModel.socketClient.setEnabled(true);
								EngineLog.redLog(pushModel.serviceName, "当前聊天服务，网络不可用.");
								EngineLog.redLog(pushModel.serviceName, "current socket not avaliable. sleep 10'");								
							}
							sleep(10000L);							
						}
					}
					else
					{
						if (pushModel.socketClient != null)
							pushModel.socketClient.setEnabled(false);
						EngineLog.redLog(pushModel.serviceName, "current network not avaliable. sleep 10'");
						EngineLog.redLog(pushModel.serviceName, "当前聊天服务，网络不可用.");
						sleep(10000L);
					}
				}
				catch(Exception e)
				{
					EngineLog.redLog("HeartBeast error", e.toString());
				}
			}
			// Checked after each pass of either branch, so a server close stops the service after
			// at most one sleep.
			if (pushModel.serverClosed)
				pushModel.stop();
		}
	}
}
