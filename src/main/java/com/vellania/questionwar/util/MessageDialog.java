package com.vellania.questionwar.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vellania.questionwar.R;

/**
 * 提示框: ShowInfo 只有确定按钮, ShowConfirm 有确定和取消。
 * 确定调用 onDialogClickOk, 取消调用 onDialogClickCancel, 对话框关闭时调用 onDialogClickClose,
 * 都带上调用者给的 id。
 */
public class MessageDialog {

	private Context mContext;

	public MessageDialog(Context aContext) {
		mContext = aContext;
	}

	public void ShowInfo(String aTitle, String aMessage) {
		// Id 0 and no listener, so the button only closes the box.
		ShowInfo(0, aTitle, aMessage, null);
	}

	public void ShowInfo(int aId, String aTitle, String aMessage, IMessageDialogListener aListener) {
		show(aId, aTitle, aMessage, aListener, false);
	}

	public void ShowConfirm(int aId, String aTitle, String aMessage, IMessageDialogListener aListener) {
		show(aId, aTitle, aMessage, aListener, true);
	}

	private void show(final int aId, String aTitle, String aMessage,
			final IMessageDialogListener aListener, boolean aHasCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(aTitle).setMessage(aMessage)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A null listener is allowed on every path; the buttons then only close
						// the box.
						if (aListener != null) {
							aListener.onDialogClickOk(aId);
						}
					}
				});
		if (aHasCancel) {
			builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (aListener != null) {
						aListener.onDialogClickCancel(aId);
					}
				}
			});
		}
		AlertDialog dialog = builder.create();
		// Dismiss runs after either button and on back, so onDialogClickClose follows
		// onDialogClickOk or onDialogClickCancel.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (aListener != null) {
					aListener.onDialogClickClose(aId);
				}
			}
		});
		dialog.show();
	}
}
