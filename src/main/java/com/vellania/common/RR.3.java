package com.vellania.common;

/**
 * Maps short resource names to library string ids.
 */
public final class RR {

    /**
     * Each field is a static final int initialized from another class's field. It counts as a
     * compile-time constant only if that library field is one too. In that case javac copies the
     * number into every caller, and callers must be recompiled whenever the library ids change.
     * Otherwise the value is read when this nested class is initialized, and the field cannot
     * label a switch case or fill an annotation element.
     */
    public static final class string {
        /**
         * These are resource ids, not text. Pass them to a lookup such as Resources.getString or
         * TextView.setText(int) to get the string for the current configuration. Concatenating one
         * into a String yields its digits instead.
         */
        public static final int contact_info_masssend_view = com.vellania.lib.R.string.contact_info_masssend_view;
        public static final int contact_info_medianote_sync_to_qqmail = com.vellania.lib.R.string.contact_info_medianote_sync_to_qqmail;
        public static final int contact_info_medianote_sync_to_qqmail_alert_tip = com.vellania.lib.R.string.contact_info_medianote_sync_to_qqmail_alert_tip;
        public static final int contact_info_medianote_tip = com.vellania.lib.R.string.contact_info_medianote_tip;
        public static final int contact_info_medianote_view = com.vellania.lib.R.string.contact_info_medianote_view;
        public static final int contact_info_microblog_friends = com.vellania.lib.R.string.contact_info_microblog_friends;
        public static final int contact_info_microblog_tip = com.vellania.lib.R.string.contact_info_microblog_tip;
        public static final int contact_info_mod_avatar = com.vellania.lib.R.string.contact_info_mod_avatar;
        public static final int contact_info_mod_remarkname = com.vellania.lib.R.string.contact_info_mod_remarkname;
        public static final int contact_info_movein_blacklist = com.vellania.lib.R.string.contact_info_movein_blacklist;
        public static final int contact_info_movein_blacklist_confirm = com.vellania.lib.R.string.contact_info_movein_blacklist_confirm;
        public static final int contact_info_movein_blacklist_tip = com.vellania.lib.R.string.contact_info_movein_blacklist_tip;
        public static final int contact_info_moveout_blacklist = com.vellania.lib.R.string.contact_info_moveout_blacklist;
        public static final int contact_info_no_user = com.vellania.lib.R.string.contact_info_no_user;
        public static final int contact_info_open = com.vellania.lib.R.string.contact_info_open;
        public static final int contact_info_phone_number = com.vellania.lib.R.string.contact_info_phone_number;
        public static final int contact_info_plug_hide = com.vellania.lib.R.string.contact_info_plug_hide;
        public static final int contact_info_qcontact_address = com.vellania.lib.R.string.contact_info_qcontact_address;
        public static final int contact_info_qcontact_age = com.vellania.lib.R.string.contact_info_qcontact_age;
        public static final int contact_info_qcontact_birthday = com.vellania.lib.R.string.contact_info_qcontact_birthday;
        public static final int contact_info_qcontact_sex = com.vellania.lib.R.string.contact_info_qcontact_sex;
        
        public static final int contact_info_qmessage_close_weixin_online_tip = com.vellania.lib.R.string.contact_info_qmessage_close_weixin_online_tip;
        public static final int contact_info_qmessage_display_weixin_online = com.vellania.lib.R.string.contact_info_qmessage_display_weixin_online;
        
        public static final int contact_info_qmessage_open_offline_msg_tip = com.vellania.lib.R.string.contact_info_qmessage_open_offline_msg_tip;
        public static final int contact_info_qmessage_recv_offline_msg = com.vellania.lib.R.string.contact_info_qmessage_recv_offline_msg;
        public static final int contact_info_qmessage_send_qq_message = com.vellania.lib.R.string.contact_info_qmessage_send_qq_message;
        public static final int contact_info_qmessage_tip = com.vellania.lib.R.string.contact_info_qmessage_tip;
        public static final int contact_info_qq_number = com.vellania.lib.R.string.contact_info_qq_number;
        public static final int contact_info_qqfriend_tip = com.vellania.lib.R.string.contact_info_qqfriend_tip;
        public static final int contact_info_qqfriend_view = com.vellania.lib.R.string.contact_info_qqfriend_view;
        public static final int contact_info_qqfriend_view_alert_tip = com.vellania.lib.R.string.contact_info_qqfriend_view_alert_tip;
        public static final int contact_info_qqmailhelper_compose = com.vellania.lib.R.string.contact_info_qqmailhelper_compose;
        public static final int contact_info_qqmailhelper_disable = com.vellania.lib.R.string.contact_info_qqmailhelper_disable;
        public static final int contact_info_qqmailhelper_disable_fail = com.vellania.lib.R.string.contact_info_qqmailhelper_disable_fail;
        public static final int contact_info_qqmailhelper_disable_tip = com.vellania.lib.R.string.contact_info_qqmailhelper_disable_tip;
        public static final int contact_info_qqmailhelper_enable = com.vellania.lib.R.string.contact_info_qqmailhelper_enable;
        public static final int contact_info_qqmailhelper_enable_fail = com.vellania.lib.R.string.contact_info_qqmailhelper_enable_fail;
        public static final int contact_info_qqmailhelper_recv_remind = com.vellania.lib.R.string.contact_info_qqmailhelper_recv_remind;
        public static final int contact_info_qqmailhelper_secondpass = com.vellania.lib.R.string.contact_info_qqmailhelper_secondpass;
        public static final int contact_info_qqmailhelper_set_files_view = com.vellania.lib.R.string.contact_info_qqmailhelper_set_files_view;
        public static final int contact_info_qqmailhelper_tip = com.vellania.lib.R.string.contact_info_qqmailhelper_tip;
        public static final int contact_info_qqmailhelper_view = com.vellania.lib.R.string.contact_info_qqmailhelper_view;
        public static final int contact_info_qqsync_agreement = com.vellania.lib.R.string.contact_info_qqsync_agreement;
        public static final int contact_info_qqsync_intro = com.vellania.lib.R.string.contact_info_qqsync_intro;
        public static final int contact_info_qqsync_switch_tip = com.vellania.lib.R.string.contact_info_qqsync_switch_tip;
        public static final int contact_info_recommend_mobilefriends_to_me = com.vellania.lib.R.string.contact_info_recommend_mobilefriends_to_me;
        public static final int contact_info_recommend_qqfriends_to_me = com.vellania.lib.R.string.contact_info_recommend_qqfriends_to_me;
        public static final int contact_info_remarkname = com.vellania.lib.R.string.contact_info_remarkname;
        public static final int contact_info_remind_me_syncing = com.vellania.lib.R.string.contact_info_remind_me_syncing;
        public static final int contact_info_remind_me_syncing_tip = com.vellania.lib.R.string.contact_info_remind_me_syncing_tip;
        public static final int contact_info_room_title = com.vellania.lib.R.string.contact_info_room_title;
        public static final int contact_info_say_hi = com.vellania.lib.R.string.contact_info_room_title;
        public static final int contact_info_send = com.vellania.lib.R.string.contact_info_send;
        public static final int contact_info_send_card = com.vellania.lib.R.string.contact_info_send_card;
        public static final int contact_info_send_privatemsg = com.vellania.lib.R.string.contact_info_send_privatemsg;
        public static final int contact_info_send_to_room = com.vellania.lib.R.string.contact_info_send_to_room;
        public static final int contact_info_set_avatar = com.vellania.lib.R.string.contact_info_set_avatar;
        public static final int contact_info_shake_go_shake = com.vellania.lib.R.string.contact_info_shake_go_shake;
        public static final int contact_info_shake_tip = com.vellania.lib.R.string.contact_info_shake_tip;
        public static final int contact_info_source_lbs = com.vellania.lib.R.string.contact_info_source_lbs;
        public static final int contact_info_source_shake = com.vellania.lib.R.string.contact_info_source_shake;
        public static final int contact_info_source_title = com.vellania.lib.R.string.contact_info_source_title;
        public static final int contact_info_title = com.vellania.lib.R.string.contact_info_title;
        public static final int contact_info_tmessage_recv_private_letter = com.vellania.lib.R.string.contact_info_tmessage_recv_private_letter;		
        public static final int contact_info_user_has_no_hd_avatar = com.vellania.lib.R.string.contact_info_user_has_no_hd_avatar;
        public static final int contact_info_verify_accept = com.vellania.lib.R.string.contact_info_verify_accept;
        public static final int contact_info_verify_user_title = com.vellania.lib.R.string.contact_info_verify_user_title;
        public static final int contact_info_verify_user_title_what = com.vellania.lib.R.string.contact_info_verify_user_title_what;
        public static final int contact_info_view_message = com.vellania.lib.R.string.contact_info_view_message;
        public static final int contact_into_goto_floatbottle_str = com.vellania.lib.R.string.contact_into_goto_floatbottle_str;
        public static final int contact_search_account_add_fail_tip = com.vellania.lib.R.string.contact_search_account_add_fail_tip;
        public static final int contact_search_account_hint = com.vellania.lib.R.string.contact_search_account_hint;
        public static final int contact_search_account_recommend_friend = com.vellania.lib.R.string.contact_search_account_recommend_friend;
        public static final int contact_search_title = com.vellania.lib.R.string.contact_search_title;
        public static final int crop_discard_text = com.vellania.lib.R.string.crop_discard_text;
        public static final int crop_save_text = com.vellania.lib.R.string.crop_save_text;
        public static final int del_contact_warning = com.vellania.lib.R.string.del_contact_warning;
        public static final int del_groupcard_warning = com.vellania.lib.R.string.del_groupcard_warning;
        public static final int del_room_mem_comfirm = com.vellania.lib.R.string.del_room_mem_comfirm;
        public static final int deleteheadimage = com.vellania.lib.R.string.deleteheadimage;
        public static final int deletesharedraftsconfirm = com.vellania.lib.R.string.deletesharedraftsconfirm;
        public static final int douhao = com.vellania.lib.R.string.douhao;   
        public static final int editage = com.vellania.lib.R.string.editage;
        public static final int editname = com.vellania.lib.R.string.editname;
        public static final int editsex = com.vellania.lib.R.string.editsex;        
        public static final int editsign = com.vellania.lib.R.string.editsign;
        public static final int email_address = com.vellania.lib.R.string.email_address;
        public static final int email_content = com.vellania.lib.R.string.email_content;
        public static final int email_title = com.vellania.lib.R.string.email_title;
        public static final int email_viewtitle = com.vellania.lib.R.string.email_viewtitle;        
        public static final int exitdialogcontent = com.vellania.lib.R.string.exitdialogcontent;
        public static final int fanscount = com.vellania.lib.R.string.fanscount;
        public static final int fmt_create_chatroom_err = com.vellania.lib.R.string.fmt_create_chatroom_err;
        public static final int fmt_more_btn = com.vellania.lib.R.string.fmt_more_btn;
        public static final int followcount = com.vellania.lib.R.string.followcount;        
        public static final int friday = com.vellania.lib.R.string.friday;
        public static final int friend_not_added = com.vellania.lib.R.string.friend_not_added;
        public static final int friendcount = com.vellania.lib.R.string.friendcount;
        public static final int friendoubaseviewtitle = com.vellania.lib.R.string.friendoubaseviewtitle;
        public static final int friendoucalldelmessage = com.vellania.lib.R.string.friendoucalldelmessage;
        public static final int friendoucallinit = com.vellania.lib.R.string.friendoucallinit;
        public static final int friendoucallinvite = com.vellania.lib.R.string.friendoucallinvite;
        public static final int friends_add_email_friends = com.vellania.lib.R.string.friends_add_email_friends;
        public static final int friends_add_phone_friends = com.vellania.lib.R.string.friends_add_phone_friends;
        public static final int friends_add_qq_friends = com.vellania.lib.R.string.friends_add_qq_friends;
        public static final int friends_order_by_name = com.vellania.lib.R.string.friends_order_by_name;
        public static final int friends_order_by_weight = com.vellania.lib.R.string.friends_order_by_weight;        
        public static final int friends_search_label = com.vellania.lib.R.string.friends_search_label;
        public static final int friends_select_type_error = com.vellania.lib.R.string.friends_select_type_error;
        public static final int gamemisscompleteshare = com.vellania.lib.R.string.gamemisscompleteshare;
        public static final int getnewdatacount = com.vellania.lib.R.string.getnewdatacount;
        public static final int getnewdatanull = com.vellania.lib.R.string.getnewdatanull;	      			
        public static final int hate = com.vellania.lib.R.string.hate;
        public static final int historychattingroom = com.vellania.lib.R.string.historychattingroom;
        public static final int homepagepersonalcontact = com.vellania.lib.R.string.homepagepersonalcontact;
        public static final int inputage = com.vellania.lib.R.string.inputage;
        public static final int inputbirthday = com.vellania.lib.R.string.inputbirthday;
        public static final int inputconstellation = com.vellania.lib.R.string.inputconstellation;
        public static final int inputtruename = com.vellania.lib.R.string.inputtruename;
        public static final int invitefriendsreadcontact = com.vellania.lib.R.string.invitefriendsreadcontact;
        public static final int invitefriendstitle = com.vellania.lib.R.string.invitefriendstitle;        
        public static final int jinniu = com.vellania.lib.R.string.jinniu;
        public static final int juxie = com.vellania.lib.R.string.juxie;
        public static final int launchchatting_creating_chatroom = com.vellania.lib.R.string.launchchatting_creating_chatroom;
        public static final int like = com.vellania.lib.R.string.like;
        public static final int loading_fans = com.vellania.lib.R.string.loading_fans;
        public static final int loading_fansmore = com.vellania.lib.R.string.loading_fansmore;
        /**
         * Declaration order carries no meaning here. No initializer reads another field of this
         * class, so moving a line never changes any value.
         */
        public static final int loading = com.vellania.lib.R.string.loading;
        public static final int mass_send_compose_new = com.vellania.lib.R.string.mass_send_compose_new;
        public static final int mejie = com.vellania.lib.R.string.mejie;
        public static final int microblog = com.vellania.lib.R.string.microblog;
        public static final int missioncomplete = com.vellania.lib.R.string.missioncomplete;
        public static final int mod_remark_name_hint = com.vellania.lib.R.string.missioncomplete;
        public static final int monday = com.vellania.lib.R.string.monday;
        public static final int multiface_crop_help = com.vellania.lib.R.string.multiface_crop_help;
        public static final int muyang = com.vellania.lib.R.string.muyang;
        public static final int name = com.vellania.lib.R.string.name;
        public static final int no_fans = com.vellania.lib.R.string.no_fans;
        public static final int no_storage = com.vellania.lib.R.string.no_storage;
        public static final int not_enough_space = com.vellania.lib.R.string.not_enough_space;
        public static final int onlyheadcannotdelete = com.vellania.lib.R.string.onlyheadcannotdelete;
        /**
         * Placed out of alphabetical order. Lookups go by field name, so this has no effect on
         * callers or values.
         */
        public static final int defaultavatarcannotdelete = com.vellania.lib.R.string.defaultavatarcannotdelete;
        public static final int openalbum = com.vellania.lib.R.string.openalbum;
        public static final int opencamera = com.vellania.lib.R.string.opencamera;
        public static final int pinglun = com.vellania.lib.R.string.pinglun;
        public static final int plugins_getplugininfo_error = com.vellania.lib.R.string.plugins_getplugininfo_error;
        public static final int plugins_install_list_getting = com.vellania.lib.R.string.plugins_install_list_getting;
        public static final int plugins_install_list_getting_fail = com.vellania.lib.R.string.plugins_install_list_getting_fail;
        public static final int plugins_installed_plugins = com.vellania.lib.R.string.plugins_installed_plugins;
        public static final int plugins_setting = com.vellania.lib.R.string.plugins_setting;
        public static final int plugins_setting_fail = com.vellania.lib.R.string.plugins_setting_fail;
        public static final int plugins_setting_have_install = com.vellania.lib.R.string.plugins_setting_have_install;
        public static final int plugins_setting_install = com.vellania.lib.R.string.plugins_setting_install;
        public static final int plugins_setting_installing = com.vellania.lib.R.string.plugins_setting_installing;
        public static final int plugins_setting_no_install = com.vellania.lib.R.string.plugins_setting_no_install;
        public static final int plugins_setting_title = com.vellania.lib.R.string.plugins_setting_title;
        public static final int plugins_setting_uninstall = com.vellania.lib.R.string.plugins_setting_uninstall;
        public static final int plugins_setting_uninstall_cancel = com.vellania.lib.R.string.plugins_setting_uninstall_cancel;
        public static final int plugins_setting_uninstall_ok = com.vellania.lib.R.string.plugins_setting_uninstall_ok;
        public static final int plugins_setting_uninstall_tips = com.vellania.lib.R.string.plugins_setting_uninstall_tips;
        public static final int plugins_setting_uninstalling = com.vellania.lib.R.string.plugins_setting_uninstalling;
        public static final int plugins_uninstalled_plugins = com.vellania.lib.R.string.plugins_uninstalled_plugins;
        public static final int preparing_sd = com.vellania.lib.R.string.preparing_sd;
        public static final int registertime = com.vellania.lib.R.string.registertime;
        public static final int removemicroblog = com.vellania.lib.R.string.removemicroblog;
        public static final int response = com.vellania.lib.R.string.response;
        public static final int room_add_member = com.vellania.lib.R.string.room_add_member;
        public static final int room_add_member_fail = com.vellania.lib.R.string.room_add_member_fail;
        public static final int room_chartting_room_max_len_tip = com.vellania.lib.R.string.room_chartting_room_max_len_tip;
        public static final int room_del_fail_tips = com.vellania.lib.R.string.room_del_fail_tips;
        public static final int room_del_member_fail = com.vellania.lib.R.string.room_del_member_fail;
        public static final int room_del_quit = com.vellania.lib.R.string.room_del_quit;
        public static final int room_getinfo_error = com.vellania.lib.R.string.room_getinfo_error;
        public static final int room_msg_close_notify = com.vellania.lib.R.string.room_msg_close_notify;
        public static final int room_name = com.vellania.lib.R.string.room_name;        
        public static final int room_name_modify = com.vellania.lib.R.string.room_name_modify;        
        public static final int room_set_name_for_chatroom = com.vellania.lib.R.string.room_set_name_for_chatroom;
        public static final int runningFaceDetection = com.vellania.lib.R.string.runningFaceDetection;
        public static final int saturday = com.vellania.lib.R.string.saturday;
        public static final int savingImage = com.vellania.lib.R.string.savingImage;           
        public static final int secrecy_close = com.vellania.lib.R.string.secrecy_close;
        public static final int secrecy_close_status = com.vellania.lib.R.string.secrecy_close_status;
        public static final int secrecy_open = com.vellania.lib.R.string.secrecy_open;
        public static final int secrecy_open_for_fans_friends = com.vellania.lib.R.string.secrecy_open_for_fans_friends;
        public static final int secrecy_open_for_friends = com.vellania.lib.R.string.secrecy_open_for_friends;
        public static final int secrecy_open_for_give = com.vellania.lib.R.string.secrecy_open_for_give;		
        public static final int sendsharefalse = com.vellania.lib.R.string.sendsharefalse;
        public static final int sendsharefalse_resend = com.vellania.lib.R.string.sendsharefalse_resend;
        public static final int sendsharefalse_save = com.vellania.lib.R.string.sendsharefalse_save;
        public static final int sendsmscomplete = com.vellania.lib.R.string.sendsmscomplete;
        public static final int setdefaultheadimage = com.vellania.lib.R.string.setdefaultheadimage;
        public static final int setting_blacklist = com.vellania.lib.R.string.setting_blacklist;
        public static final int setting_logout = com.vellania.lib.R.string.setting_logout;
        public static final int setting_logout_confirm = com.vellania.lib.R.string.setting_logout_confirm;
        public static final int setting_logout_doing = com.vellania.lib.R.string.setting_logout_doing;
        public static final int setting_logout_error_unknow = com.vellania.lib.R.string.setting_logout_error_unknow;
        public static final int setting_modify_password = com.vellania.lib.R.string.setting_modify_password;
        public static final int setting_modify_password_doing = com.vellania.lib.R.string.setting_modify_password_doing;
        public static final int setting_modify_password_error_account = com.vellania.lib.R.string.setting_modify_password_error_account;
        public static final int setting_modify_password_error_oldpassword_match = com.vellania.lib.R.string.setting_modify_password_error_oldpassword_match;
        /**
         * The name mirrors the library field letter for letter. Changing the spelling on one side
         * only leaves the initializer unresolved and stops the build. The same holds for every
         * other entry in this class.
         */
        public static final int setting_modify_password_error_password_not_mattcher = com.vellania.lib.R.string.setting_modify_password_error_password_not_mattcher;
        public static final int setting_modify_password_input_confirm_password = com.vellania.lib.R.string.setting_modify_password_input_confirm_password;
        public static final int setting_modify_password_input_new_password = com.vellania.lib.R.string.setting_modify_password_input_new_password;
        public static final int setting_modify_password_input_old_password = com.vellania.lib.R.string.setting_modify_password_input_old_password;
        public static final int setting_modify_password_oldpassword_error = com.vellania.lib.R.string.setting_modify_password_oldpassword_error;
        public static final int setting_modify_password_success = com.vellania.lib.R.string.setting_modify_password_success;
        public static final int settingpersonalinfo = com.vellania.lib.R.string.settingpersonalinfo;
        public static final int settingplugin = com.vellania.lib.R.string.settingplugin;
        public static final int settingpushendtime = com.vellania.lib.R.string.settingpushendtime;
        public static final int settingpushsetting = com.vellania.lib.R.string.settingpushsetting;
        public static final int settingpushstarttime = com.vellania.lib.R.string.settingpushstarttime;
        public static final int settingpushtimesetting = com.vellania.lib.R.string.settingpushtimesetting;
        public static final int settingpushtimetitle = com.vellania.lib.R.string.settingpushtimetitle;
        public static final int settings_netstat_source_self = com.vellania.lib.R.string.settings_netstat_source_self;
        public static final int settings_netstat_source_total = com.vellania.lib.R.string.settings_netstat_source_total;
        public static final int settingsoundvibrationsetting = com.vellania.lib.R.string.settingsoundvibrationsetting;
        public static final int sex = com.vellania.lib.R.string.sex;
        public static final int share2channelatleastone = com.vellania.lib.R.string.share2channelatleastone;
        public static final int share2thisapp = com.vellania.lib.R.string.share2thisapp;	
        public static final int share_2_dynamic_title = com.vellania.lib.R.string.share_2_dynamic_title;
        public static final int share_2_friendoufriends = com.vellania.lib.R.string.share_2_friendoufriends;
        public static final int share_2_leastone = com.vellania.lib.R.string.share_2_leastone;
        public static final int share_2_message_title = com.vellania.lib.R.string.share_2_message_title;
        public static final int share_by_message = com.vellania.lib.R.string.share_by_message;
        public static final int share_by_weibo = com.vellania.lib.R.string.share_by_weibo;
        public static final int share_chatting_create = com.vellania.lib.R.string.share_chatting_create;
        public static final int share_chatting_list = com.vellania.lib.R.string.share_chatting_list;
        public static final int share_check_sina_bind = com.vellania.lib.R.string.share_check_sina_bind;
        public static final int share_check_tencent_bind = com.vellania.lib.R.string.share_check_tencent_bind;
        public static final int share_circle_create = com.vellania.lib.R.string.share_circle_create;
        public static final int share_circle_list = com.vellania.lib.R.string.share_circle_list;
        public static final int share_content = com.vellania.lib.R.string.share_content;
        public static final int share_content_tips = com.vellania.lib.R.string.share_content_tips;
        public static final int share_create_circle = com.vellania.lib.R.string.share_create_circle;
        public static final int share_create_circle_sina_title = com.vellania.lib.R.string.share_create_circle_sina_title;
        public static final int share_create_circle_tencent_title = com.vellania.lib.R.string.share_create_circle_tencent_title;
        public static final int share_title = com.vellania.lib.R.string.share_title;
        public static final int share_to_vellania = com.vellania.lib.R.string.share_to_vellania;
        public static final int share_type_error = com.vellania.lib.R.string.share_type_error;
        public static final int shareaddotherchannel = com.vellania.lib.R.string.shareaddotherchannel;
        public static final int sharecontentup2max = com.vellania.lib.R.string.sharecontentup2max;
        public static final int sharecontentup2maxerror = com.vellania.lib.R.string.sharecontentup2maxerror;
        public static final int sharecount = com.vellania.lib.R.string.sharecount;
        public static final int sharedrafts = com.vellania.lib.R.string.sharedrafts;
        public static final int sharedrafts_del = com.vellania.lib.R.string.sharedrafts_del;
        public static final int sharedrafts_resend = com.vellania.lib.R.string.sharedrafts_resend;
        public static final int sharefrom = com.vellania.lib.R.string.sharefrom;
        public static final int sharelistnocontent = com.vellania.lib.R.string.sharelistnocontent;
        public static final int sharesave2drafts = com.vellania.lib.R.string.sharesave2drafts;
        public static final int sharetoday = com.vellania.lib.R.string.sharetoday;
        public static final int sharetomorrow = com.vellania.lib.R.string.sharetomorrow;
        public static final int sheshou = com.vellania.lib.R.string.sheshou;
        public static final int shizi = com.vellania.lib.R.string.shizi;
        public static final int showimage_title = com.vellania.lib.R.string.showimage_title;
        public static final int shuangyu = com.vellania.lib.R.string.shuangyu;
        public static final int shuangzi = com.vellania.lib.R.string.shuangzi;
        public static final int shuiping = com.vellania.lib.R.string.shuiping;
        public static final int signature = com.vellania.lib.R.string.signature;
        public static final int socialinfo = com.vellania.lib.R.string.socialinfo;
        public static final int sui = com.vellania.lib.R.string.sui;
        public static final int sunday = com.vellania.lib.R.string.sunday;
        public static final int thursday = com.vellania.lib.R.string.thursday;
        public static final int tianping = com.vellania.lib.R.string.tianping;
        public static final int tianxie = com.vellania.lib.R.string.tianxie;
        public static final int tuesday = com.vellania.lib.R.string.tuesday;
        public static final int webverifycomplete = com.vellania.lib.R.string.webverifycomplete;
        public static final int webverifytitle = com.vellania.lib.R.string.webverifytitle;
        public static final int webverifyunactiveaccount = com.vellania.lib.R.string.webverifyunactiveaccount;
        public static final int wendesday = com.vellania.lib.R.string.wendesday;
        /**
         * The xxxxxx_ prefix is part of the library field names. It is kept as it stands so each
         * alias still resolves.
         */
        public static final int xxxxxx_AboutUs_CreateApp = com.vellania.lib.R.string.xxxxxx_AboutUs_CreateApp;
        public static final int xxxxxx_AboutUs_Text = com.vellania.lib.R.string.xxxxxx_AboutUs_Text;
        public static final int xxxxxx_AboutUs_Title = com.vellania.lib.R.string.xxxxxx_AboutUs_Title;
        public static final int xxxxxx_ActiveMobile_Title = com.vellania.lib.R.string.xxxxxx_ActiveMobile_Title;
        public static final int xxxxxx_Add_MoreChannel_Activity_DialogButton_text = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Activity_DialogButton_text;
        public static final int xxxxxx_Add_MoreChannel_Activity_DialogButton_title = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Activity_DialogButton_title;
        public static final int xxxxxx_Add_MoreChannel_Activity_EmailDialogText = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Activity_EmailDialogText;
        public static final int xxxxxx_Add_MoreChannel_Activity_QQDialogText = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Activity_QQDialogText;
        public static final int xxxxxx_Add_MoreChannel_Button = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Button;
        public static final int xxxxxx_Add_MoreChannel_Delete_DialogButton_title = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Delete_DialogButton_title;
        public static final int xxxxxx_Add_MoreChannel_Delete_DialogText = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Delete_DialogText;
        public static final int xxxxxx_Add_MoreChannel_MenuItem = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_MenuItem;
        public static final int xxxxxx_Add_MoreChannel_MenuTitle = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_MenuTitle;
        public static final int xxxxxx_Add_MoreChannel_Text = com.vellania.lib.R.string.xxxxxx_Add_MoreChannel_Text;
        public static final int xxxxxx_Add_MoreFriend_MenuItem = com.vellania.lib.R.string.xxxxxx_Add_MoreFriend_MenuItem;
        public static final int xxxxxx_Add_MorePhoneChannel_Button = com.vellania.lib.R.string.xxxxxx_Add_MorePhoneChannel_Button;
        public static final int xxxxxx_Album_No_NewsInfo = com.vellania.lib.R.string.xxxxxx_Album_No_NewsInfo;
        public static final int xxxxxx_Album_title = com.vellania.lib.R.string.xxxxxx_Album_title;
        public static final int xxxxxx_AllFriend_EmptyList_Text = com.vellania.lib.R.string.xxxxxx_AllFriend_EmptyList_Text;
        public static final int xxxxxx_AllFriend_List_Diving = com.vellania.lib.R.string.xxxxxx_AllFriend_List_Diving;
        public static final int xxxxxx_AllView_Delete_Image = com.vellania.lib.R.string.xxxxxx_AllView_Delete_Image;
        public static final int xxxxxx_AllView_More = com.vellania.lib.R.string.xxxxxx_AllView_More;
        public static final int xxxxxx_BindMobil_BindBT = com.vellania.lib.R.string.xxxxxx_BindMobil_BindBT;        
        public static final int xxxxxx_BindMobil_PhoneText = com.vellania.lib.R.string.xxxxxx_BindMobil_PhoneText;
	}
}
