/*
 * Forwards TipsCallback results to InitVellaniaInputPhonenumber as messages. onError posts
 * msgCheckPhone with the tip id in arg1 and the text in obj, onMessage posts msgCheckError with
 * the text, and onSuccess posts an empty msgCheckError.
 */
package com.vellania.account;

import android.os.Message;

class PhoneInputCallbackImpl implements TipsCallback
	{
		final InitVellaniaInputPhonenumber phoneInput;

		PhoneInputCallbackImpl(InitVellaniaInputPhonenumber i)
		{
			this.phoneInput = i;
		}

		@Override
		public void onSuccess()
		{
			phoneInput.SendEmptyMessage(phoneInput.msgCheckError);
		}

		@Override
		public void onError(int tipId, String tips)
		{
			// onError builds a new Message, while onMessage takes one from getObtainMessage; both
			// are sent through SendMessage.
			Message msg = new Message();
			msg.what = phoneInput.msgCheckPhone;
			msg.arg1 = tipId;
			msg.obj = tips;
			phoneInput.SendMessage(msg);
		}

		@Override
		public void onMessage(String msg)
		{
			Message update = phoneInput.getObtainMessage();
			update.what = phoneInput.msgCheckError;
			update.obj = msg;
			phoneInput.SendMessage(update);	
		}
 
	}
