/*
 * Central dispatcher for the friends center: listeners post msg* codes through the base, and this
 * handler maps each code to UI or engine work. The codes are fields of base, not compile-time
 * constants, so they are compared with if/else, and any unmatched code falls through to
 * base.handleMessage. State is shared with base: needsRefresh serves as a click lock, currentTabId
 * picks the settings button's action, and lastActionTime times the status tip in mainToastLayout.
 */
package com.vellania.friendsmodel.friendscenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineStaticState;

class FriendsCenterMessageHandler extends Handler {
	final FriendsCenterBase base;
	
	FriendsCenterMessageHandler(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == base.msgClick) {
			// needsRefresh is the click lock that the msgClickUnlock branch below clears; while it
			// is true, every msgClick is dropped without reading msg.obj.
			if (!base.needsRefresh) {
				base.needsRefresh = true;
				// 500ms内忽略重复点击
				sendEmptyMessageDelayed(base.msgClickUnlock, 500);
				// msg.obj must be an Integer view id for msgClick, or the cast fails.
				int buttonId = ((Integer) msg.obj).intValue();
				// Each tab button notifies the callback, if there is one, and then selects tab 1
				// to 4 on base even when no callback is set.
				if (buttonId == RR.id.bt_friendlist) {
					if (base.callback != null) {
						base.callback.showFriendListTab();
					}
					base.selectTab(1);
				} else if (buttonId == RR.id.bt_messagelist) {
					if (base.callback != null) {
						base.callback.showMessageTab();
					}
					base.selectTab(2);
				} else if (buttonId == RR.id.bt_invitelist) {
					if (base.callback != null) {
						base.callback.showInviteTab();
					}
					base.selectTab(3);
				} else if (buttonId == RR.id.bt_findfriend) {
					if (base.callback != null) {
						base.callback.showFindFriendTab();
					}
					base.selectTab(4);
				} else if (buttonId == RR.id.fc_setting_bt) {
					if (base.callback != null) {
						// The settings button depends on the open tab: tab 1 opens settings, tab 2
						// shows the share menu, and tabs 3 and 4 do nothing.
						if (base.currentTabId == 1) {
							base.callback.openSettings();
						} else if (base.currentTabId == 2) {
							base.callback.showShareMenu();
						}
					}
				} else if (buttonId == RR.id.fc_avatar_iv) {
					if (base.callback != null) {
						base.callback.openPersonalInfo();
					}
				} else if (buttonId == RR.id.ll_left_bt_exit) {
					base.closeWindow();
				}
			}
		} else if (msg.what == base.msgRefreshCounts) {
			// Acts only while the screen is not finishing and on its first start; mUnity3DView,
			// when present, is paused before the engine is told the view is shown.
			if (!base.isFinishing()) {
				if (base.firstStart) {
					if (CommonClass.mUnity3DView != null) {
						CommonClass.mUnity3DView.pause();
					}
					EngineApiDispatcher.getInstance().dispatchVellaniaViewShow();
				}
			}
		} else if (msg.what == base.msgClickUnlock) {
			base.needsRefresh = false;
		} else if (msg.what == base.msgRefreshAvatar) {
			base.closeWindow();
		} else if (msg.what == base.msgNetwork) {
			base.onLoginStateChanged();
		} else if (msg.what == base.msgUpdate || msg.what == base.msgTick) {
			base.refreshCounts();
		} else if (msg.what == base.msgLogin) {
			// The offline tip shows an icon instead of the progress bar, and it is skipped when
			// the user is already logged in or there is no tip layout; sync is still disabled and
			// the error toast shown in every case.
			if (base.mainToastLayout != null && !base.loggedIn) {
				base.mainToastLayout.setVisibility(View.VISIBLE);
				ImageView imageView = (ImageView) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_iv);
				TextView textView = (TextView) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_tv);
				ProgressBar progressBar = (ProgressBar) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_pb);
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				textView.setText(RR.string.fc_network_not_avaliable);
			}
			EngineStaticState.syncEnabled = false;
			base.showToastRes(
					CommonClass.TIPS_ERROR,
					RR.string.engine_center_network_not_avaliable_tips);
		} else if (msg.what == base.msgReset) {
			// Re-enables the sync that the msgLogin branch turned off, and hides the tip.
			EngineStaticState.syncEnabled = true;
			if (base.mainToastLayout != null) {
				base.mainToastLayout.setVisibility(View.GONE);
			}
		} else if (msg.what == base.msgTabSwitch) {
			base.refreshViews();
			if (base.mainToastLayout != null) {
				// The time the tip appears is recorded so the msgTabRefresh branch can keep it
				// visible for at least 2000 ms.
				base.lastActionTime = CommonClass.getCurrentTime();
				base.mainToastLayout.setVisibility(View.VISIBLE);
				ImageView imageView = (ImageView) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_iv);
				TextView textView = (TextView) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_tv);
				ProgressBar progressBar = (ProgressBar) base.mainToastLayout
						.findViewById(RR.id.main_toast_show_pb);
				imageView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				textView.setText(RR.string.engine_center_network_reciveing);

			}
		} else if (msg.what == base.msgTabRefresh) {
			base.onShow();
			if (base.mainToastLayout != null) {
				long currentTime = CommonClass.getCurrentTime();
				// Example: the tip is shown at 10000 and refreshed at 10500, so 500 ms have
				// elapsed and HideTipRunnable hides it 1500 ms later; when more than 2000 ms have
				// elapsed, the tip is hidden at once.
				if (currentTime - base.lastActionTime > 2000) {
					base.mainToastLayout.setVisibility(View.GONE);
				} else {
					// 提示至少显示2秒
					base.mainToastLayout.postDelayed(
							new HideTipRunnable(this),
							2000 - (currentTime - base.lastActionTime));
				}
			}
		} else {
			base.handleMessage(msg);
		}
	}
}
