/*
 * Background thread that downloads the user info URL into info.responseBytes, then signals the
 * screen with MSG_DATA_OK, or MSG_ERROR if anything throws.
 */
package com.vellania.dynamic;

import com.vellania.core.CommonClass;

class UserInfoLoadThread extends Thread {

    final DynamicUserInfo info;

    UserInfoLoadThread(DynamicUserInfo info) {

        this.info = info;
    }

    public void run() {

        super.run();
        try {
            // responseBytes is stored before the message is sent, so the message handler can read
            // it.
            info.responseBytes = CommonClass.GetDataFromUrl(info.userInfoUrl);
            info.SendEmptyMessage(info.MSG_DATA_OK);
        } catch (Exception e) {
            info.SendEmptyMessage(info.MSG_ERROR);
        }
    }

}
