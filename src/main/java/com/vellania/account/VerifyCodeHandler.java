package com.vellania.account;

import android.os.Handler;
import android.os.Message;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;

/**
 * Runs on the thread that created the dialog, so view updates here are allowed.
 */
class VerifyCodeHandler extends Handler
	{

		final VerifyCodeDialog dialog;

		VerifyCodeHandler(VerifyCodeDialog d)
		{
			this.dialog = d;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == dialog.loadImageWhat)
			{
				// 加载验证码图片
				dialog.imageLoader.loadDrawable(dialog.getContext(), dialog.captchaUrl, new VerifyImageLoadedCallback(this));
			}
			else if (msg.what == dialog.errorWhat)
			{
				// Shows the network-unavailable tip instead when sync is disabled.
				Vellania.showTips(dialog.getContext(), CommonClass.TIPS_ERROR, EngineStaticState.syncEnabled ? RR.string.account_verifycode_loaderror : RR.string.engine_center_network_not_avaliable_tips);
			}
		}

	}
