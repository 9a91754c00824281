package com.vellania.common;

import com.vellania.lib.R;

/**
 * Common code reads view ids through RR instead of R from com.vellania.lib. Every field is copied
 * from an R.id field when this class is initialized, so removing or renaming a view id in the
 * layouts breaks compilation here rather than failing later at lookup time.
 */
public final class RR {
	
	/**
	 * Each constant holds the value of an R.id field and only identifies a view inside a layout
	 * built from the same resource set. These fields are compile-time constants only when the R.id
	 * fields are. Where R.id fields are not final, RR.id values cannot be used as switch case
	 * labels and must be compared with if/else instead.
	 */
	public static final class id {
		/**
		 * The two bottom-right image buttons have separate ids, so a layout can hold both and
		 * findViewById can return each one on its own.
		 */
		public static final int main_bottom_right_ib = R.id.main_bottom_right_ib;
		public static final int main_bottom_right2_ib = R.id.main_bottom_right2_ib;
		public static final int profile_tv_name = R.id.profile_tv_name;
		public static final int circle_msg_time_tv = R.id.circle_msg_time_tv;
		public static final int dynamic_detail_bottom_forward_bt = R.id.dynamic_detail_bottom_forward_bt;
		public static final int prifile_iv_edit_tag = R.id.prifile_iv_edit_tag;
		public static final int profile_remarkname_edit_tag = R.id.profile_remarkname_edit_tag;
		public static final int chatting_show_recorder_bt = R.id.chatting_show_recorder_bt;
		/**
		 * The gender and birthday step ids. The male and female radio buttons are separate ids, so
		 * whichever group contains them decides whether they exclude each other.
		 */
		public static final int account_editgender_next = R.id.account_editgender_next;
		public static final int account_gender_birthday_dp = R.id.account_gender_birthday_dp;
		public static final int account_gender_male_rb = R.id.account_gender_male_rb;
		public static final int account_gender_female_rb = R.id.account_gender_female_rb;
		public static final int account_input_realname_et = R.id.account_input_realname_et;
		public static final int setting_need_verify_pb = R.id.setting_need_verify_pb;
		public static final int blacklist_remove_bt = R.id.blacklist_remove_bt;
		public static final int blacklist_avatar_iv = R.id.blacklist_avatar_iv;
		public static final int blacklist_name_tv = R.id.blacklist_name_tv;
		/**
		 * Title, content frame and message of the shared dialog. Custom content goes into the
		 * frame id, and the message id is the plain text case.
		 */
		public static final int vellania_dialog_title_tv = R.id.vellania_dialog_title_tv;
		public static final int vellania_dialog_main_content_fl = R.id.vellania_dialog_main_content_fl;
		public static final int vellania_dialog_mesage_tv = R.id.vellania_dialog_mesage_tv;
		/**
		 * There are three button slots: left, right and middle. A dialog that shows fewer buttons
		 * still needs the unused ids present if callers look all three up.
		 */
		public static final int vellania_dialog_button_left_bt = R.id.vellania_dialog_button_left_bt;
		public static final int vellania_dialog_button_right_bt = R.id.vellania_dialog_button_right_bt;
		public static final int vellania_dialog_button_middle_bt = R.id.vellania_dialog_button_middle_bt;
		public static final int profile_add_friend_verifyinfo_et = R.id.profile_add_friend_verifyinfo_et;
		public static final int setting_need_verify_cb = R.id.setting_need_verify_cb;
		public static final int setting_need_verify_ll = R.id.setting_need_verify_ll;
		public static final int setting_privacy_ll = R.id.setting_privacy_ll;
		/**
		 * The captcha step ids: the image, the reload link, the input field, the submit button and
		 * the progress bar shown while a new image loads.
		 */
		public static final int account_input_verifycode_iv = R.id.account_input_verifycode_iv;
		public static final int account_input_reloadimage_tv = R.id.account_input_reloadimage_tv;
		public static final int account_input_verifycode_et = R.id.account_input_verifycode_et;
		public static final int account_input_verifycode_bt = R.id.account_input_verifycode_bt;
		public static final int account_input_verifycode_pb = R.id.account_input_verifycode_pb;
		public static final int friends_group_item_name_tv = R.id.friends_group_item_name_tv;
		public static final int friends_set_group_lv = R.id.friends_set_group_lv;
		public static final int profile_add_sina_ll = R.id.profile_add_sina_ll;
		public static final int profile_add_tencent_ll = R.id.profile_add_tencent_ll;
		/**
		 * 提示框的title
		 */
		public static final int engine_dialog_title_tv = R.id.engine_dialog_title_tv;
		/**
		 * These engine dialog ids are distinct from the vellania_dialog ids above. The two sets
		 * are not interchangeable, even though both have three buttons.
		 */
		public static final int engine_dialog_content_tv = R.id.engine_dialog_content_tv;
		public static final int engine_dialog_ok_bt = R.id.engine_dialog_ok_bt;
		public static final int engine_dialog_middle_bt = R.id.engine_dialog_middle_bt;
		public static final int engine_dialog_cancel_bt = R.id.engine_dialog_cancel_bt;
		public static final int invite_finish_content_tv = R.id.invite_finish_content_tv;
		public static final int invite_contact_confirm_bt = R.id.invite_contact_confirm_bt;
		/**
		 * The toast parts are an icon, a text, a progress bar and their container. The progress
		 * bar id lets the same toast also show a busy state.
		 */
		public static final int main_toast_show_iv = R.id.main_toast_show_iv;
		public static final int main_toast_show_tv = R.id.main_toast_show_tv;		
		public static final int main_toast_show_pb = R.id.main_toast_show_pb;
		public static final int main_toast_show_ll = R.id.main_toast_show_ll;
		/**
		 * The image, audio and video ids are separate icons in the chat invite row.
		 */
		public static final int chatting_invite_image_iv = R.id.chatting_invite_image_iv;
		public static final int chatting_invite_audio_iv = R.id.chatting_invite_audio_iv;
		public static final int chatting_invite_video_iv = R.id.chatting_invite_video_iv;		
		public static final int chatting_invite_content_tv = R.id.chatting_invite_content_tv;		
		public static final int chatting_invite_open_iv = R.id.chatting_invite_open_iv;			
		public static final int engine_show_log_view = R.id.engine_show_log_view;
		public static final int profile_editremarkname_et = R.id.profile_editremarkname_et;
		public static final int profile_relationinfo_rl = R.id.profile_relationinfo_rl;
		public static final int profile_relationinfo_content = R.id.profile_relationinfo_content;
		public static final int profile_remarknameinfo_rl = R.id.profile_remarknameinfo_rl;
		public static final int profile_remarknameinfo_content = R.id.profile_remarknameinfo_content;
		
		/**
		 * 导入手机联系人
		 */
		public static final int import_contact_item_name = R.id.import_contact_item_name;
		public static final int import_contact_item_content = R.id.import_contact_item_content;
		public static final int import_finish_content_lv = R.id.import_finish_content_lv;
		public static final int import_finish_invite_bt = R.id.import_finish_invite_bt;
		/**
		 * 导入手机联系人结束
		 */
		public static final int import_contact_confirm_bt = R.id.import_contact_confirm_bt;
		/**
		 * The empty-state container, text and button are shown in place of the invite list when it
		 * has no entries.
		 */
		public static final int invite_finish_empty_ll = R.id.invite_finish_empty_ll;
		public static final int invite_finish_empty_tv = R.id.invite_finish_empty_tv;
		public static final int invite_finish_empty_bt = R.id.invite_finish_empty_bt;
		/**
		 * There is one row id per import source. Each source needs its own id so click handling
		 * can tell them apart.
		 */
		public static final int import_tencentweibo_ll = R.id.import_tencentweibo_ll;
		public static final int import_sinaweibo_ll = R.id.import_sinaweibo_ll;
		public static final int import_contact_ll = R.id.import_contact_ll;
		public static final int import_qq_ll = R.id.import_qq_ll;
		public static final int import_msn_ll = R.id.import_msn_ll;
		public static final int import_renren_ll = R.id.import_renren_ll;
		public static final int import_kaixin_ll = R.id.import_kaixin_ll;
		public static final int import_facebook_ll = R.id.import_facebook_ll;
		public static final int import_linkedin_ll = R.id.import_linkedin_ll;
		public static final int import_google_ll = R.id.import_google_ll;
		public static final int import_twitter_ll = R.id.import_twitter_ll;
		
		public static final int profile_relativelaoutsign = R.id.profile_relativelaoutsign;
		public static final int profile_layout_sex_sign = R.id.profile_layout_sex_sign;
		public static final int profile_layout_sex_sign_self = R.id.profile_layout_sex_sign_self;
		
		public static final int profile_layout_bottom = R.id.profile_layout_bottom;
		public static final int profile_layout_start_chat = R.id.profile_layout_start_chat;
		
		public static final int profile_layout_report = R.id.profile_layout_report;
		public static final int profile_item_title = R.id.profile_item_title;
		public static final int profile_item_content = R.id.profile_item_content;
		
		public static final int profile_layout_bind_info = R.id.profile_layout_bind_info;
		public static final int profile_layout_contact_info = R.id.profile_layout_contact_info;
		
		public static final int profile_friends_ll = R.id.profile_friends_ll;
		public static final int profile_share_ll = R.id.profile_share_ll;
		
		public static final int profile_friends_count = R.id.profile_friends_count;
		public static final int profile_share_count = R.id.profile_share_count;
		
		public static final int profile_tv_sign = R.id.profile_tv_sign;
		public static final int profile_relative_edit_tag = R.id.profile_relative_edit_tag;
		
		public static final int profile_tv_age = R.id.profile_tv_age;
		public static final int profile_tv_constellation = R.id.profile_tv_constellation;
		public static final int profile_iv_sex = R.id.profile_iv_sex;
		public static final int profile_iv_sex_age = R.id.profile_iv_sex_age;
		
		public static final int profile_gv_avater = R.id.profile_gv_avater;
		
		public static final int main_info_time_tv = R.id.main_info_time_tv;
		
		/**
		 * Image viewer navigation ids: previous, next, a position counter, the top and bottom
		 * bars, and back.
		 */
		public static final int showimage_last = R.id.showimage_last;
		public static final int showimage_next = R.id.showimage_next;
		public static final int showimage_count_tv = R.id.showimage_count_tv;
		public static final int showimage_top_ll = R.id.showimage_top_ll;
		public static final int showimage_bottom_ll = R.id.showimage_bottom_ll;
		public static final int showimage_back_bt = R.id.showimage_back_bt;
		
		public static final int dynamic_rlWeibo = R.id.dynamic_rlWeibo;
		public static final int dynamic_user_info_address_content_tv = R.id.dynamic_user_info_address_content_tv;
		public static final int dynamic_user_info_introduce_content_tv = R.id.dynamic_user_info_introduce_content_tv;
		public static final int dynamic_tvAttention_count = R.id.dynamic_tvAttention_count;
		public static final int dynamic_tvWeibo_count = R.id.dynamic_tvWeibo_count;
		public static final int dynamic_tvFans_count = R.id.dynamic_tvFans_count;
		public static final int dynamic_tvTopic_count = R.id.dynamic_tvTopic_count;
		public static final int dynamic_user_sex_iv = R.id.dynamic_user_sex_iv;
		public static final int dynamic_user_name_tv = R.id.dynamic_user_name_tv;
		public static final int dynamic_user_avatar_iv = R.id.dynamic_user_avatar_iv;
		/**
		 * The ids ending in 2 name a second copy of the same widget set. findViewById returns the
		 * first match, so two blocks in one layout sharing an id would always resolve to the first
		 * block. A distinct suffix keeps them apart.
		 */
		public static final int dynamic_detail_loading_comment_ll = R.id.dynamic_detail_loading_comment_ll;
		public static final int dynamic_detail_image_pb = R.id.dynamic_detail_image_pb;
		public static final int dynamic_detail_image_pb2 = R.id.dynamic_detail_image_pb2;
		public static final int dynamic_item_image_pb = R.id.dynamic_item_image_pb;
		public static final int dynamic_item_image_pb2 = R.id.dynamic_item_image_pb2;
		public static final int dynamic_detail_bottom_comment_bt = R.id.dynamic_detail_bottom_comment_bt;
		public static final int dynamic_detail_commend_lv = R.id.dynamic_detail_commend_lv;
		public static final int dynamic_detail_main_view = R.id.dynamic_detail_main_view;
		
		public static final int dynamic_detail_profile_avatar_iv = R.id.dynamic_detail_profile_avatar_iv;
		public static final int dynamic_detail_profile_name_tv = R.id.dynamic_detail_profile_name_tv;
		public static final int dynamic_detail_profile_view = R.id.dynamic_detail_profile_view;
		public static final int dynamic_detail_content_tv = R.id.dynamic_detail_content_tv;
		public static final int dynamic_detail_from_date_tv = R.id.dynamic_detail_from_date_tv;
		/**
		 * The second date id and the other 2-suffixed detail ids below form the second content
		 * block of the detail screen. They mirror the unsuffixed ids one for one.
		 */
		public static final int dynamic_detail_from_date_tv2 = R.id.dynamic_detail_from_date_tv2;
		public static final int dynamic_detail_image_iv = R.id.dynamic_detail_image_iv;
		public static final int dynamic_detail_isgif_iv = R.id.dynamic_detail_isgif_iv;
		public static final int dynamic_detail_redirect_ll = R.id.dynamic_detail_redirect_ll;
		public static final int dynamic_detail_comment_ll = R.id.dynamic_detail_comment_ll;
		public static final int dynamic_detail_comment_iv = R.id.dynamic_detail_comment_iv;
		public static final int dynamic_detail_redirect_tv = R.id.dynamic_detail_redirect_tv;
		public static final int dynamic_detail_comment_tv = R.id.dynamic_detail_comment_tv;
		
		public static final int dynamic_detail_tv_2 = R.id.dynamic_detail_tv_2;
		public static final int dynamic_detail_images_iv2 = R.id.dynamic_detail_images_iv2;
		public static final int dynamic_detail_isgif_iv2 = R.id.dynamic_detail_isgif_iv2;
		public static final int dynamic_detail_redirect_tv2 = R.id.dynamic_detail_redirect_tv2;
		public static final int dynamic_detail_redirect_ll2 = R.id.dynamic_detail_redirect_ll2;
		
		public static final int dynamic_detail_comment_ll2 = R.id.dynamic_detail_comment_ll2;
		public static final int dynamic_detail_comment_iv2 = R.id.dynamic_detail_comment_iv2;
		public static final int dynamic_detail_comment_tv2 = R.id.dynamic_detail_comment_tv2;
		
		public static final int dynamic_maincontent_ll2 = R.id.dynamic_maincontent_ll2;
		
		/**
		  * 回复列表的adapter id.
		  */
		public static final int dyname_detail_comment_avatar_iv = R.id.dyname_detail_comment_avatar_iv;
		/**
		 * These ids sit on the comment row layout, not on the detail screen. Look them up from the
		 * row view, not from the activity.
		 */
		public static final int dyname_detail_comment_date_tv = R.id.dyname_detail_comment_date_tv;
		public static final int dyname_detail_comment_name_tv = R.id.dyname_detail_comment_name_tv;
		public static final int dyname_detail_comment_imgbtn_iv = R.id.dyname_detail_comment_imgbtn_iv;
		public static final int dyname_detail_comment_content_tv = R.id.dyname_detail_comment_content_tv;
		
		/**
		 * 页键描述的layout.
		 */
		public static final int dynamic_getmore_loading_pb = R.id.dynamic_getmore_loading_pb;
		public static final int dynamic_getmore_tips_tv = R.id.dynamic_getmore_tips_tv;
		
		/**
		 * 微博展示的主界面id.
		 */
		public static final int dynamic_item_avatar_iv = R.id.dynamic_item_avatar_iv;
		public static final int dynamic_item_name_tv = R.id.dynamic_item_name_tv;
		public static final int dynamic_item_haveimage_iv = R.id.dynamic_item_haveimage_iv;
		public static final int dynamic_item_date_tv = R.id.dynamic_item_date_tv;
		public static final int dynamic_item_from_tv = R.id.dynamic_item_from_tv;
		public static final int dynamic_item_fromapp_iv = R.id.dynamic_item_fromapp_iv;
		
		/**
		 * 微博的下面显示的 扩展信息.
		 */
		public final static int tweet_comment_pic=R.id.tweet_comment_pic;
		/**
		 * Each count text has a matching icon id, so the icon and the number can be updated
		 * separately.
		 */
		public final static int tweet_comment=R.id.tweet_comment;
		public final static int tweet_redirect_pic=R.id.tweet_redirect_pic;
		public final static int tweet_redirect=R.id.tweet_redirect;
		public final static int tweet_attitude_pic=R.id.tweet_attitude_pic;
		public final static int tweet_attitude=R.id.tweet_attitude;
		
		public static final int dynamic_item_maincontent_tv = R.id.dynamic_item_maincontent_tv;
		public static final int dynamic_item_image_rl = R.id.dynamic_item_image_rl;
		public static final int dynamic_item_image_iv = R.id.dynamic_item_image_iv;
		
		/**
		 * These are the 2-suffixed counterparts of the list item's main text and image. They
		 * follow the same separation rule as the detail screen ids.
		 */
		public static final int dynamic_item_maincontent_ll2 = R.id.dynamic_item_maincontent_ll2;
		public static final int dynamic_item_maincontent_tv2 = R.id.dynamic_item_maincontent_tv2;
		public static final int dynamic_item_image_rl2 = R.id.dynamic_item_image_rl2;
		public static final int dynamic_item_image_iv2 = R.id.dynamic_item_image_iv2;		
		public static final int dynamic_footer_ll = R.id.dynamic_footer_ll;
		/**
		 * 提示框信息.
		 */
		public static final int dynamic_update_toast = R.id.dynamic_update_toast;
		/**
		 * The empty container and the list view are toggled against each other when the feed has
		 * no items.
		 */
		public static final int dynamic_content_empty_ll = R.id.dynamic_content_empty_ll;
		public static final int dynamic_content_lv = R.id.dynamic_content_lv;
		public static final int showimage_save_bt = R.id.showimage_save_bt;
		
		public static final int news_info_image_iv = R.id.news_info_image_iv;		
		
		/**
		 * 来自方图片消息状态
		 */
		public static final int chatting_from_pic_state_iv = R.id.chatting_from_pic_state_iv;
		/**
		 * The state icon and the loading spinner are separate views for an incoming picture
		 * message, so one can be hidden while the other shows.
		 */
		public static final int chatting_from_pic_loading_pb = R.id.chatting_from_pic_loading_pb;
	
		/**
		 * 圈子首页.
		 */
		public static final int circle_icon_iv = R.id.circle_icon_iv;
		/**
		 * Circle home page ids, including the exit button from the circle settings.
		 */
		public static final int circle_creater_tv = R.id.circle_creater_tv;
		public static final int circle_members_count_tv = R.id.circle_members_count_tv;
		public static final int circle_info_tv = R.id.circle_info_tv;
		public static final int circle_members_ll = R.id.circle_members_ll;
		public static final int circle_msg_count_iv = R.id.circle_msg_count_iv;
		public static final int circle_signature = R.id.circle_signature;
		public static final int circle_name = R.id.circle_name;
		public static final int circle_setting_exit_bt = R.id.circle_setting_exit_bt;
		
		/**
		 * 比邻推荐.
		 */
		public final static int recommend_time_tv=R.id.recommend_time_tv;
		public final static int recommend_type_tv=R.id.recommend_type_tv;
		public final static int recommend_name_tv=R.id.recommend_name_tv;
		public final static int recommend_content_tv=R.id.recommend_content_tv;
		public final static int recommend_avatar_iv=R.id.recommend_avatar_iv;
		public final static int recommend_software_iv=R.id.recommend_software_iv;
		
		/**
		 * 添加好友.
		 */
		public final static int friends_select_countrycode=R.id.friends_select_countrycode;
		public final static int friends_activate_number_tv=R.id.friends_activate_number_tv;
		public final static int friends_activate_smscode=R.id.friends_activate_smscode;
		public final static int friends_add_et = R.id.friends_add_et;
	  
		/**
		 * Left and right title bar buttons. Each has a matching _image id, so a slot can show
		 * either text or an icon.
		 */
		public final static int BT_AllViewLeft = R.id.BT_AllViewLeft;
		public final static int BT_AllViewRight2 = R.id.BT_AllViewRight2;
		public final static int BT_AllViewRight = R.id.BT_AllViewRight;
		public final static int BT_AllViewLeft_image = R.id.BT_AllViewLeft_image;
		public final static int BT_AllViewRight2_image = R.id.BT_AllViewRight2_image;
		public final static int BT_AllViewRight_image = R.id.BT_AllViewRight_image;
		
	  
		/**
		 * Ids from here on keep the capitalised prefix naming of their layouts.
		 */
		public final static int BT_Import_Friend_Process_Next = R.id.BT_Import_Friend_Process_Next;
		public final static int BT_WebView_SetTop = R.id.BT_WebView_SetTop;
		public final static int BT_addMore_MyOtherConnect_Channel = R.id.BT_addMore_MyOtherConnect_Channel;
		public final static int BT_addMore_MyPhoneConnect_Channel = R.id.BT_addMore_MyPhoneConnect_Channel;		
		public final static int CIV_CropImage_Image = R.id.CIV_CropImage_Image;
		public final static int DP_SetBirthday = R.id.DP_SetBirthday;
		public final static int ET_Edit_Name = R.id.ET_Edit_Name;
		public final static int ET_Edit_Sign = R.id.ET_Edit_Sign;
		public final static int ET_Email_Address = R.id.ET_Email_Address;
		public final static int ET_Email_Content = R.id.ET_Email_Content;
		public final static int ET_Email_Title = R.id.ET_Email_Title;
		public final static int ET_Import_Friend_Process = R.id.ET_Import_Friend_Process;
		public final static int ET_InviteSearch = R.id.ET_InviteSearch;
		public final static int ET_Share_Content = R.id.ET_Share_Content;
		public final static int FL_AllViewMain = R.id.FL_AllViewMain;	 
		public final static int FL_AllView_Dialog = R.id.FL_AllView_Dialog;
		public final static int FL_AllView_Dialog_Content = R.id.FL_AllView_Dialog_Content;
		public final static int FL_MainFriendsView = R.id.FL_MainFriendsView;
		public final static int FSL_AllView = R.id.FSL_AllView;
		public final static int GL_ImageList_View = R.id.GL_ImageList_View;		
		public final static int GL_MainView_Grid_Title = R.id.GL_MainView_Grid_Title;
		public final static int GL_MainView_List_ListTitle = R.id.GL_MainView_List_ListTitle;
		public final static int GL_MainView_List_Title = R.id.GL_MainView_List_Title;
		public final static int GL_MainView_Metro_Title = R.id.GL_MainView_Metro_Title;
		public final static int GV_MainView_Grid_Content = R.id.GV_MainView_Grid_Content;
		public final static int GV_Share_MoodImage = R.id.GV_Share_MoodImage;
		public final static int IB_CropImage_Discard = R.id.IB_CropImage_Discard;
		public final static int IB_CropImage_Save = R.id.IB_CropImage_Save;
		public final static int IB_Floating_Haoyoudou = R.id.IB_Floating_Haoyoudou;
		public final static int IB_ImageList_Back = R.id.IB_ImageList_Back;
		public final static int IB_ImageList_Menu = R.id.IB_ImageList_Menu;
		public final static int IB_ImageList_Next = R.id.IB_ImageList_Next;
		public final static int IB_ImageList_Pre = R.id.IB_ImageList_Pre;
		public final static int IB_Share_Image_albums = R.id.IB_Share_Image_albums;
		public final static int IB_Share_At = R.id.IB_Share_At;
		public final static int IB_Share_Icon = R.id.IB_Share_Icon;
		public final static int IB_Share_Image = R.id.IB_Share_Image;
		public final static int IB_Share_Subject = R.id.IB_Share_Subject;
		/**
		 * The album list row has exactly four image slots. Showing more images per row needs new
		 * ids here and in the layout.
		 */
		public final static int IV_Album_List_Image1 = R.id.IV_Album_List_Image1;
		public final static int IV_Album_List_Image2 = R.id.IV_Album_List_Image2;
		public final static int IV_Album_List_Image3 = R.id.IV_Album_List_Image3;
		public final static int IV_Album_List_Image4 = R.id.IV_Album_List_Image4;
		public final static int IV_AllView_ShowHeartAnim = R.id.IV_AllView_ShowHeartAnim;
		public final static int IV_ConnectList_Type = R.id.IV_ConnectList_Type;
		public final static int IV_DefaultHead_Tag = R.id.IV_DefaultHead_Tag;
		public final static int IV_Delete_Share = R.id.IV_Delete_Share;
		public final static int IV_Floating_Haoyoudou_Count = R.id.IV_Floating_Haoyoudou_Count;
		public final static int IV_FrendouList_Head_Arrow = R.id.IV_FrendouList_Head_Arrow;
		public final static int IV_Head = R.id.IV_Head;
		public final static int IV_Icon = R.id.IV_Icon;
		public final static int IV_Import_Friend_Process_Type_Img = R.id.IV_Import_Friend_Process_Type_Img;
		public final static int IV_Import_Friend_Process_Validation_Img = R.id.IV_Import_Friend_Process_Validation_Img;
		public final static int IV_Invite_Carrier = R.id.IV_Invite_Carrier;
		public final static int IV_Item_Checked = R.id.IV_Item_Checked;
		public final static int IV_Item_Icon = R.id.IV_Item_Icon;
		public final static int IV_LabBt_Image = R.id.IV_LabBt_Image;
		public final static int IV_MainView_Dynamic_Content = R.id.IV_MainView_Dynamic_Content;
		public final static int IV_MainView_Dynamic_Head = R.id.IV_MainView_Dynamic_Head;
		public final static int IV_MainView_List_Image = R.id.IV_MainView_List_Image;
		public final static int IV_MainView_Title_Image = R.id.IV_MainView_Title_Image;
		public final static int IV_Main_GridView_Img = R.id.IV_Main_GridView_Img;
		public final static int IV_Main_GridView_Item_Count = R.id.IV_Main_GridView_Img;
		public final static int IV_Message_Push = R.id.IV_Message_Push;
		public final static int IV_Message_Remind = R.id.IV_Message_Remind;
		public final static int IV_Message_Vibration = R.id.IV_Message_Vibration;
		public final static int IV_Msg_Count = R.id.IV_Msg_Count;
		public final static int TV_NearBy_Sex = R.id.TV_NearBy_Sex;
		public final static int IV_NearByHead = R.id.IV_NearByHead;
		public final static int IV_Personal_Head = R.id.IV_Personal_Head;
		public final static int IV_SelectFriend_Checked = R.id.IV_SelectFriend_Checked;

	}
}
