package com.vellania.engine;

import com.vellania.engine.api.VellaniaApi;

/**
 * On success, clears the pending game id and channel id in VellaniaApi; a failure leaves them set.
 */
class ClearGameIdCallback implements SetGameIDCallBack 
{
	@Override
	public void OnGameIdSetSuccess()
	{
		VellaniaApi.mGameId = null;
		VellaniaApi.mGameChannelId = null;
	}
	
	@Override
	public void OnGameIdSetFail()
	{
		
	}

}
