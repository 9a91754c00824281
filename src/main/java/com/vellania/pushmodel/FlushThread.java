/*
 * Runs PushService.processQueues once on its own thread, but only when a file server address and
 * port are set; syncStarted is true while it runs.
 */
package com.vellania.pushmodel;

class FlushThread extends Thread
{
	FlushThread(PushService pushModel)
	{
		this.pushModel = pushModel;
	}

	final PushService pushModel;

	public void run()
	{
		super.run();
		pushModel.syncStarted = true;
		if (pushModel.fileServerIp != null && pushModel.fileServerPort != 0)
		{
			pushModel.processQueues();
		}
		pushModel.syncStarted = false;
	}
}
