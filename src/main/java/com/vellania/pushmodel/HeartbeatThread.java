/*
 * Background loop that keeps the push service's SocketClient alive while service.running holds.
 * With network and service.enabled, it creates the client if missing, checks it every 20 seconds
 * and sends a one-byte heartbeat every ninth check, restarting the client when that send fails.
 * Otherwise it creates or re-enables the client when the network is back, or disables it and
 * waits. Each pass ends by stopping the service if closedByServer is set.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

class HeartbeatThread extends Thread {
	final AndroidPushNoticicationService service;
	HeartbeatThread(AndroidPushNoticicationService service){
		this.service=service;
	}
	@Override
    public void run()
	{	
		super.run();
		int beast = 0;
		while( service.running ){
			if( PushProtocol.isNetworkConnected(service) && service.enabled ){
				try
				{
					if( service.connection==null )
					{
						EngineLog.redLog(service.logTag,"Socket create.");
						service.connection = new SocketClient(service.serverHost, service.serverPort, service.callback );
						service.connection.setTag(service.logTag);
					}else{
						EngineLog.redLog(service.logTag,"check Socket.");
						if( service.connection.isListening() ){
							// beast counts 20-second sleeps; the heartbeat goes out once it passes
							// 8, so roughly every 180 seconds.
							beast += 1;
							Thread.sleep( 20*1000L );
							if( beast>8 ){
								EngineLog.redLog(service.logTag,"Socket heartBeast");
								if( !service.connection.send(new byte[1]) ){
									service.connection.restart();
								}
								beast = 0;
							}
						}else{
							if( !service.connection.isStarting() ){
								service.reinitServerHost();
								service.connection.setEnabled(true);
								EngineLog.redLog(service.logTag,"current socket not avaliable. sleep 10'");
							}
							Thread.sleep( 10*1000L );
						}
					}
				}catch( Exception e )
				{
					// An interrupt during a sleep stops the loop and clears workerThread; any
					// other error restarts the client.
					if ( e instanceof InterruptedException ) {
	                    service.running = false;
	                    service.workerThread = null;
	                    EngineLog.redLog(service.logTag + " "+this, "thread InterruptedException");
	                }else{
						if( service.connection!=null ){
							service.connection.restart();
						}
					}
				}
			}else{
				try
				{
					if( PushProtocol.isNetworkConnected(service) ){
						if( service.connection==null ){
							EngineLog.redLog(service.logTag,"Socket create.");
							service.connection = new SocketClient(service.serverHost, service.serverPort, service.callback );
							service.connection.setTag(service.logTag);
						}else{
							if( !service.connection.isStarting() ){
								service.reinitServerHost();
								service.connection.setEnabled(true);
								EngineLog.redLog(service.logTag,"current socket not avaliable. sleep 10'");
							}
							Thread.sleep( 10*1000L );
						}
					}else{
						if( service.connection!=null ){
							service.connection.setEnabled(false);
						}
						EngineLog.redLog(service.logTag,"current network not avaliable. sleep 10'");
						Thread.sleep( 10*1000L );
					}
				}catch( Exception e )
				{
					// Here an interrupt is only logged, so the loop keeps going while running
					// stays true.
					EngineLog.redLog(service.logTag + " - mHeartBeastThread error", e.toString());
				}
			}
			if(service.closedByServer){
				service.stopPushService();
			}
		}
	}
};
