/*
 * Single-method callback that delivers an IMEI together with an avatar URL.
 */
package com.vellania.engine;

public interface AvatarCallBack {
    public void OnAvatarInfo(String imei, String avatarUrl);
}
