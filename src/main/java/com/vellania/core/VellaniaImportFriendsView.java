package com.vellania.core;

/**
 * 导入好友的主界面
 */
public class VellaniaImportFriendsView extends VellaniaActivity {
}
