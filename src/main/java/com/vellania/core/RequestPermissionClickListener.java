/*
 * Click handler for a permission dialog's text field that sends one HTTP request through a
 * VellaniaHttpTask bound to the permission object. For the "userhomepage" type the typed text is
 * URL-encoded and appended to homepageVar. Otherwise it becomes the remark in a URL built from the
 * permission's friend, request type and request IDs.
 */
package com.vellania.core;

import android.view.View;
import android.widget.EditText;

import com.vellania.common.RR;

class RequestPermissionClickListener implements View.OnClickListener {
    final VellaniaRequestPermission permission;
    private final EditText inputText;

    RequestPermissionClickListener(VellaniaRequestPermission permission, EditText text) {
        this.permission = permission;
        this.inputText = text;
    }

    @Override
    public void onClick(View view) {
        if(this.permission.permissionType != null  && this.permission.permissionType.equals("userhomepage")) {
            String name = inputText.getText().toString();
            // Encoded because the name is concatenated straight into the URL.
            name = CommonClass.URLEncoder(name);
            new VellaniaHttpTask(permission).executeWithResId(this.permission.homepageVar + name, RR.string.engine_center_network_reciveing);
        } else {
            String remark = inputText.getText().toString();
            String url = this.permission.buildRequestUrl(this.permission.friendId, this.permission.requestType, this.permission.requestId, remark);
            new VellaniaHttpTask(permission).executeWithResId(url, RR.string.engine_center_network_reciveing);
        }
    }
}
