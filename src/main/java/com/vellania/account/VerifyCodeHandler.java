/*
 * Handles the dialog's two message codes on the thread that created the dialog. loadImageWhat
 * loads the image at captchaUrl into the dialog through VerifyImageLoadedCallback. errorWhat shows
 * an error tip.
 */
package com.vellania.account;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;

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
				// 加载验证码图片; a cached image is returned at once and the callback is not called for it
				VerifyImageLoadedCallback callback = new VerifyImageLoadedCallback(this);
				Drawable cached = dialog.imageLoader.loadDrawable(dialog.getContext(), dialog.captchaUrl, callback);
				if (cached != null)
				{
					callback.imageLoaded(dialog.captchaUrl, cached);
				}
			}
			else if (msg.what == dialog.errorWhat)
			{
				// The tip depends on EngineStaticState.syncEnabled: the load-error text when it is
				// true, the network-unavailable text otherwise.
				Vellania.showTips(dialog.getContext(), CommonClass.TIPS_ERROR, EngineStaticState.syncEnabled ? RR.string.account_verifycode_loaderror : RR.string.engine_center_network_not_avaliable_tips);
			}
		}

	}
