package com.vellania.core;

/**
 * 邀请通讯录的好友
 */
public class VellaniaInviteContactPeople extends VellaniaActivity {
}
