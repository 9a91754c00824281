package com.vellania.common;

import com.vellania.lib.R;

/**
 * Aliases for a subset of the resource ids in com.vellania.lib.R, grouped in nested classes named
 * like R's own (array, attr, color, dimen, drawable, anim), so callers can write RR.color.white
 * where they would write R.color.white. Only the ids listed here are reachable through RR. A
 * resource added to R needs a matching line here before code can use it by this route.
 */
public final class RR {
	/**
	 * Each field copies its value from R when this nested class is initialised. If the R field is
	 * a compile-time constant, the copy is also one, and the compiler inlines it into callers.
	 * Callers then keep the old number until they are recompiled. If the R field is not constant,
	 * these fields cannot be used as switch case labels.
	 */
	public static final class array {
		public static final int VellaniaSetting = R.array.VellaniaSetting;
	}
	/**
	 * Kept empty so the set of nested classes matches R. Nothing here refers to any attribute id.
	 */
	public static final class attr {}
	/**
	 * These are resource ids, not colour values. Resolve them through Resources (for example
	 * getColor) before passing them to a setter that expects an ARGB int. Passing the id itself
	 * would be read as a colour.
	 */
	public static final class color {
		public static final int nearby_popmenu_color = R.color.nearby_popmenu_color;
		public static final int nearby_popmenu_color_press = R.color.nearby_popmenu_color_press;
		public static final int green = R.color.green;
		public static final int dynamic_time_color = R.color.dynamic_time_color;
		public static final int messagecenter_unread_color = R.color.messagecenter_unread_color;
		public static final int messagecenter_read_color = R.color.messagecenter_read_color;
		public static final int profile_notes_color = R.color.profile_notes_color;
		public static final int black = R.color.black;
		public static final int darkgrey = R.color.darkgrey;
		public static final int grey = R.color.grey;
		public static final int lightgrey = R.color.lightgrey;
		public static final int mm_actbtn_text = R.color.mm_actbtn_text;
		public static final int mm_btn_text = R.color.mm_btn_text;
		public static final int mm_choice_text_color = R.color.mm_choice_text_color;
		public static final int mm_herb_btn_text = R.color.mm_herb_btn_text;
		public static final int mm_hyper_text = R.color.mm_hyper_text;
		public static final int mm_list_textcolor_one = R.color.mm_list_textcolor_one;
		public static final int mm_list_textcolor_spuser = R.color.mm_list_textcolor_spuser;
		public static final int mm_list_textcolor_time = R.color.mm_list_textcolor_time;
		public static final int mm_list_textcolor_two = R.color.mm_list_textcolor_two;
		public static final int mm_list_textcolor_unread = R.color.mm_list_textcolor_unread;
		public static final int mm_open_status = R.color.mm_open_status;
		public static final int mm_pref_summary = R.color.mm_pref_summary;
		public static final int mm_pref_title = R.color.mm_pref_title;
		public static final int mm_smiley_tab_color = R.color.mm_smiley_tab_color;
		public static final int mm_style_one_btn_text = R.color.mm_style_one_btn_text;
		public static final int mm_style_two_btn_text = R.color.mm_style_two_btn_text;
		public static final int mm_tab_btn = R.color.mm_tab_btn;
		public static final int mm_title_btn_text = R.color.mm_title_btn_text;
		public static final int navpage = R.color.navpage;
		public static final int plugin_mail_grey = R.color.plugin_mail_grey;
		public static final int red = R.color.red;
		public static final int semitransparent = R.color.semitransparent;
		public static final int shake_info_text = R.color.shake_info_text;
		public static final int topright_btn_text = R.color.topright_btn_text;
		public static final int transparent = R.color.transparent;
		public static final int profile_add_avater_pressed = R.color.profile_add_avater_pressed;
		public static final int white = R.color.white;
		/**
		 * The xxxxxx_ prefix is part of the resource name in R and must match it exactly. Renaming
		 * the left-hand field only changes the Java alias, while the right-hand side must keep R's
		 * name or this will not compile.
		 */
		public static final int xxxxxx_add_link_model_font_color = R.color.xxxxxx_add_link_model_font_color;
		public static final int xxxxxx_allview_bg2_color = R.color.xxxxxx_allview_bg2_color;
		public static final int xxxxxx_allview_tranbg_color = R.color.xxxxxx_allview_tranbg_color;
		public static final int xxxxxx_button_like_text_color = R.color.xxxxxx_button_like_text_color;
		public static final int xxxxxx_button_prompt_font_color = R.color.xxxxxx_button_prompt_font_color;
		public static final int xxxxxx_button_text_color = R.color.xxxxxx_button_text_color;
		public static final int xxxxxx_dialog_title_color = R.color.xxxxxx_dialog_title_color;
		public static final int xxxxxx_friend_list_dynamic_font_color = R.color.xxxxxx_friend_list_dynamic_font_color;
		public static final int xxxxxx_friend_list_name_color = R.color.xxxxxx_friend_list_name_color;
		public static final int xxxxxx_friend_list_pagenumber_color = R.color.xxxxxx_friend_list_pagenumber_color;
		public static final int xxxxxx_friend_list_pagetitle_color = R.color.xxxxxx_friend_list_pagetitle_color;
		public static final int xxxxxx_friend_list_word_color = R.color.xxxxxx_friend_list_word_color;
		public static final int xxxxxx_getpage_bg_color = R.color.xxxxxx_getpage_bg_color;
		public static final int xxxxxx_getpage_font_color = R.color.xxxxxx_getpage_font_color;
		public static final int xxxxxx_gridview_text_buttom_color = R.color.xxxxxx_gridview_text_buttom_color;
		public static final int xxxxxx_gridview_text_color = R.color.xxxxxx_gridview_text_color;
		public static final int xxxxxx_gridview_top_text_color = R.color.xxxxxx_gridview_top_text_color;
		public static final int xxxxxx_homepage_button_english_font_color = R.color.xxxxxx_homepage_button_english_font_color;
		public static final int xxxxxx_homepage_button_title_font_color = R.color.xxxxxx_homepage_button_title_font_color;
		public static final int xxxxxx_homepage_fastbutton_font_color = R.color.xxxxxx_homepage_fastbutton_font_color;
		public static final int xxxxxx_homepage_friend_dynamic_name_font_color = R.color.xxxxxx_homepage_friend_dynamic_name_font_color;
		public static final int xxxxxx_homepage_loading_font_color = R.color.xxxxxx_homepage_loading_font_color;
		public static final int xxxxxx_main_text_color = R.color.xxxxxx_main_text_color;
		public static final int xxxxxx_manypeople_like_font_color = R.color.xxxxxx_manypeople_like_font_color;
		public static final int xxxxxx_menu_bg_color = R.color.xxxxxx_menu_bg_color;
		public static final int xxxxxx_menu_title_font_color = R.color.xxxxxx_menu_title_font_color;
		public static final int xxxxxx_near_distance_bg_color = R.color.xxxxxx_near_distance_bg_color;
		public static final int xxxxxx_news_ads_text_color = R.color.xxxxxx_news_ads_text_color;
		public static final int xxxxxx_news_name_color = R.color.xxxxxx_news_name_color;
		public static final int xxxxxx_news_other_text_color = R.color.xxxxxx_news_other_text_color;
		public static final int xxxxxx_news_reply_main_content_color = R.color.xxxxxx_news_reply_main_content_color;
		public static final int xxxxxx_personal_edit_prompt_font_color = R.color.xxxxxx_personal_edit_prompt_font_color;
		public static final int xxxxxx_personal_fill_font_color = R.color.xxxxxx_personal_fill_font_color;
		public static final int xxxxxx_personal_game_font_color = R.color.xxxxxx_personal_game_font_color;
		public static final int xxxxxx_personal_main_font_color = R.color.xxxxxx_personal_main_font_color;
		public static final int xxxxxx_personalpage_name_font_color = R.color.xxxxxx_personalpage_name_font_color;
		public static final int xxxxxx_personalpage_signature_font_color = R.color.xxxxxx_personalpage_signature_font_color;
		public static final int xxxxxx_photo_album_bg_color = R.color.xxxxxx_photo_album_bg_color;
		public static final int xxxxxx_photo_page_number_font_color = R.color.xxxxxx_photo_page_number_font_color;
		public static final int xxxxxx_remark_backgrond_color = R.color.xxxxxx_remark_backgrond_color;
		public static final int xxxxxx_remark_pressed_backgrond_color = R.color.xxxxxx_remark_pressed_backgrond_color;
		public static final int xxxxxx_searchbar_bg_color = R.color.xxxxxx_searchbar_bg_color;
		public static final int xxxxxx_second_title_color = R.color.xxxxxx_second_title_color;
		public static final int xxxxxx_select_img_cover_color = R.color.xxxxxx_select_img_cover_color;
		public static final int xxxxxx_share_at_font_color = R.color.xxxxxx_share_at_font_color;
		public static final int xxxxxx_share_to_background_color = R.color.xxxxxx_share_to_background_color;
		public static final int xxxxxx_share_to_font_color = R.color.xxxxxx_share_to_font_color;
		public static final int xxxxxx_share_to_font_menu_color = R.color.xxxxxx_share_to_font_menu_color;
		public static final int xxxxxx_tips_text_color = R.color.xxxxxx_tips_text_color;
		public static final int xxxxxx_top_title_color = R.color.xxxxxx_top_title_color;
	}
	/**
	 * Ids of dimension resources, not sizes. Resources.getDimension or getDimensionPixelSize turns
	 * them into pixels for the current screen density, so the same id can yield different numbers
	 * on different devices.
	 */
	public static final class dimen {
		public static final int share_image_thumbnails_size = R.dimen.share_image_thumbnails_size;
		public static final int share_image_margin = R.dimen.share_image_margin;
		public static final int emoticons_size = R.dimen.emoticons_size;
		public static final int base_view_padding_left = R.dimen.base_view_padding_left;
		public static final int AddVellaniaDialogWidth = R.dimen.AddVellaniaDialogWidth;
		public static final int BasicTextSize = R.dimen.BasicTextSize;
		public static final int ChattingContentMinHeight = R.dimen.ChattingContentMinHeight;
		public static final int ChattingTextSize = R.dimen.ChattingTextSize;
		public static final int ConversationItemHeight = R.dimen.ConversationItemHeight;
		public static final int LargeAvatarSize = R.dimen.LargeAvatarSize;
		public static final int LargeTextSize = R.dimen.LargeTextSize;
		public static final int LargestTextSize = R.dimen.LargestTextSize;
		public static final int PreferenceItemHeight = R.dimen.PreferenceItemHeight;
		public static final int SelectAvatarSize = R.dimen.SelectAvatarSize;
		public static final int SmallTextSize = R.dimen.SmallTextSize;
		public static final int SmallerTextSize = R.dimen.SmallerTextSize;
		public static final int TitleTextSize = R.dimen.TitleTextSize;
		public static final int medium_avatar_dimension = R.dimen.medium_avatar_dimension;
		public static final int avatar_dimension = R.dimen.avatar_dimension;
		public static final int tiny_avatar_dimension = R.dimen.tiny_avatar_dimension;
		public static final int float_normal_textsize = R.dimen.float_normal_textsize;
		public static final int float_selected_textsize = R.dimen.float_selected_textsize;
	}
	/**
	 * Ids of drawable resources. Several names (famale, famal, buttom, backgrond) are spelled as R
	 * spells them. Change such a name on the right-hand side only together with the resource
	 * itself.
	 */
	public static final class drawable {
		public static final int vellania_button_quit_normal = R.drawable.vellania_button_quit_normal;
		public static final int general_plus = R.drawable.general_plus;
		public static final int newspage_circle_information_icon = R.drawable.newspage_circle_information_icon;
		public static final int message_microphone_button = R.drawable.message_microphone_button;
		public static final int message_keyboard_button = R.drawable.message_keyboard_button;
		public static final int homepage_general_bottom_bg1 = R.drawable.homepage_general_bottom_bg1;
		public static final int page_drag_bottom_bg = R.drawable.page_drag_bottom_bg;
		public static final int keyboard_clear = R.drawable.keyboard_clear;
		public static final int general_default_application_icon = R.drawable.general_default_application_icon;
		public static final int general_default_picture_icon = R.drawable.general_default_picture_icon;
		public static final int nearby_people_model_select_press = R.drawable.nearby_people_model_select_press;
		public static final int nearby_bg_pop_item = R.drawable.nearby_bg_pop_item;
		public static final int friend_new_icon = R.drawable.friend_new_icon;
		public static final int msg_new_prompt_icon = R.drawable.msg_new_prompt_icon;
		public static final int prompt_box_close_button = R.drawable.prompt_box_close_button;
		public static final int general_number_prompt = R.drawable.general_number_prompt;
		public static final int general_green_button = R.drawable.general_green_button;
		public static final int general_brown_button = R.drawable.general_brown_button;
		public static final int homepage_general_top_options_button = R.drawable.homepage_general_top_options_button;
		public static final int general_button3 = R.drawable.general_button3;
		public static final int general_button5 = R.drawable.general_button5;
		public static final int general_content_show_box = R.drawable.general_content_show_box;
		public static final int general_content_show_box_new = R.drawable.general_content_show_box_new;
		public static final int friendpage_search_icon1 = R.drawable.friendpage_search_icon1;
		public static final int homepage_general_bottom_bg2 = R.drawable.homepage_general_bottom_bg2;
		public static final int options_enabled_icon = R.drawable.options_enabled_icon;
		public static final int options_not_enabled_icon = R.drawable.options_not_enabled_icon;
		public static final int ls_general_dividing_line = R.drawable.ls_general_dividing_line;
		public static final int page_drag_icon_press = R.drawable.page_drag_icon_press;
		public static final int page_drag_icon_normal = R.drawable.page_drag_icon_normal;
		public static final int network_sina_icon = R.drawable.network_sina_icon;
		public static final int network_qq_microblog_icon = R.drawable.network_qq_microblog_icon;
		public static final int network_douban_icon = R.drawable.network_douban_icon;
		public static final int network_facebook_icon = R.drawable.network_facebook_icon;
		public static final int network_gmail_small_icon = R.drawable.network_gmail_small_icon;
		public static final int network_kaixin_icon = R.drawable.network_kaixin_icon;
		public static final int network_msn_small_icon = R.drawable.network_msn_small_icon;
		public static final int network_qq_icon = R.drawable.network_qq_icon;
		public static final int network_qqmail_icon = R.drawable.network_qqmail_icon;
		public static final int network_renren_icon = R.drawable.network_renren_icon;
		public static final int network_twitter_icon = R.drawable.network_twitter_icon;
		public static final int nearby_people_model_select_selected_icon = R.drawable.nearby_people_model_select_selected_icon;
		public static final int nearby_ic_pulltorefresh_arrow = R.drawable.nearby_ic_pulltorefresh_arrow;
		public static final int nearby_ic_pulltorefresh_arrow_up = R.drawable.nearby_ic_pulltorefresh_arrow_up;
		public static final int general_sex_icon_man_1 = R.drawable.general_sex_icon_man_1;
		public static final int general_sex_icon_woman_1 = R.drawable.general_sex_icon_woman_1;
		public static final int general_sex_icon_man_2 = R.drawable.general_sex_icon_man_2;
		public static final int general_sex_icon_woman_2 = R.drawable.general_sex_icon_woman_2;
		public static final int general_sex_icon_man_3 = R.drawable.general_sex_icon_man_3;
		public static final int general_sex_icon_woman_3 = R.drawable.general_sex_icon_woman_3;
		public static final int nearby_people_model_select_pull_up_arrows = R.drawable.nearby_people_model_select_pull_up_arrows;
		public static final int nearby_people_model_select_pull_down_arrows = R.drawable.nearby_people_model_select_pull_down_arrows;
		public static final int general_delete_button_bg = R.drawable.general_delete_button_bg;
		public static final int friends_nearby_distance_bg = R.drawable.friends_nearby_distance_bg;
		public static final int shake_report_dragger_down_frdsdk = R.drawable.shake_report_dragger_down_frdsdk;
		public static final int shake_report_dragger_up_frdsdk = R.drawable.shake_report_dragger_up_frdsdk;
		public static final int general_tip_vellania_icon = R.drawable.general_tip_vellania_icon;
		public static final int general_refresh_button = R.drawable.general_refresh_button;
		public static final int loading_icon_frdsdk = R.drawable.loading_icon_frdsdk;
		public static final int general_shielding_new_information_set_icon = R.drawable.general_shielding_new_information_set_icon;
		public static final int homepage_title_vellania_logo = R.drawable.homepage_title_vellania_logo;
		public static final int homepage_title_color_vellania_logo = R.drawable.homepage_title_color_vellania_logo;
		public static final int blacklist_remove_bt = R.drawable.blacklist_remove_bt;
		/**
		 * The alias names follow R's names, so the two gender icons pair up as ic_user_male and
		 * ic_user_famale. A search for the usual spelling of the second will not find it.
		 */
		public static final int ic_user_male = R.drawable.ic_user_male;
		public static final int ic_user_famale = R.drawable.ic_user_famale;
		public static final int bg_tabselector2_left_normal = R.drawable.bg_tabselector2_left_normal;
		public static final int bg_tabselector2_left_select = R.drawable.bg_tabselector2_left_select;
		public static final int bg_tabselector2_center_normal = R.drawable.bg_tabselector2_center_normal;
		public static final int bg_tabselector2_center_select = R.drawable.bg_tabselector2_center_select;
		public static final int bg_tabselector2_right_normal = R.drawable.bg_tabselector2_right_normal;
		public static final int bg_tabselector2_right_select = R.drawable.bg_tabselector2_right_select;
		public static final int bg_user_info_male = R.drawable.bg_user_info_male;
		public static final int bg_user_info_famale = R.drawable.bg_user_info_famale;
		public static final int import_contact_ic = R.drawable.import_contact_ic;
		public static final int import_qqmail_ic = R.drawable.import_qqmail_ic;
		public static final int import_qq_ic = R.drawable.import_qq_ic;
		public static final int import_msn_ic = R.drawable.import_msn_ic;
		public static final int import_sina_weibo_ic = R.drawable.import_sina_weibo_ic;
		public static final int import_tencentweibo_ic = R.drawable.import_tencentweibo_ic;
		public static final int import_gmail_ic = R.drawable.import_gmail_ic;
		public static final int import_facebook_ic = R.drawable.import_facebook_ic;
		public static final int import_twitter_ic = R.drawable.import_twitter_ic;
		public static final int import_kaixin_ic = R.drawable.import_kaixin_ic;
		public static final int import_douban_ic = R.drawable.import_douban_ic;
		public static final int import_renren_ic = R.drawable.import_renren_ic;
		public static final int circle_dynamic_bottom_circleinfo = R.drawable.circle_dynamic_bottom_circleinfo;
		public static final int homepage_general_bottom_write_share_button = R.drawable.homepage_general_bottom_write_share_button;
		public static final int circle_dynamic_bottom_mutichat = R.drawable.circle_dynamic_bottom_mutichat;
		public static final int ic_menu_friends_sort = R.drawable.ic_menu_friends_sort;
		public static final int import_qq_main_icon = R.drawable.import_qq_main_icon;
		public static final int import_qqmail_main_icon = R.drawable.import_qqmail_main_icon;
		public static final int import_gmail_main_icon = R.drawable.import_gmail_main_icon;
		public static final int import_msn_main_icon = R.drawable.import_msn_main_icon;
		public static final int profile_bg_gender_male = R.drawable.profile_bg_gender_male;
		public static final int profile_bg_gender_famal = R.drawable.profile_bg_gender_famal;
		public static final int tools_pic_loading_failure = R.drawable.tools_pic_loading_failure;
		public static final int notification_chatting_icon = R.drawable.notification_chatting_icon;
		public static final int notification_share_icon = R.drawable.notification_share_icon;
		/**
		 * amp1 to amp7 are seven separate ids. Nothing in this class makes them consecutive
		 * numbers, so code that needs the n-th one should pick it by name or from an array. Adding
		 * n to amp1 is not a reliable way to reach it.
		 */
		public static final int amp1 = R.drawable.amp1;
		public static final int amp2 = R.drawable.amp2;
		public static final int amp3 = R.drawable.amp3;
		public static final int amp4 = R.drawable.amp4;
		public static final int amp5 = R.drawable.amp5;
		public static final int amp6 = R.drawable.amp6;
		public static final int amp7 = R.drawable.amp7;
		public static final int art_smiley_item_pressed = R.drawable.art_smiley_item_pressed;
		public static final int bottle_button_highlight = R.drawable.bottle_button_highlight;
		public static final int bottle_button_normal = R.drawable.bottle_button_normal;
		public static final int bottle_normal_state_btn = R.drawable.bottle_normal_state_btn;
		public static final int bottom_background = R.drawable.bottom_background;
		public static final int btn_mass_send_again = R.drawable.btn_mass_send_again;
		public static final int btn_mass_send_again_nor = R.drawable.btn_mass_send_again_nor;
		public static final int btn_mass_send_again_pressed = R.drawable.btn_mass_send_again_pressed;
		public static final int btn_style_four = R.drawable.btn_style_four;
		public static final int btn_style_four_focused = R.drawable.btn_style_four_focused;
		public static final int btn_style_four_normal = R.drawable.btn_style_four_normal;
		public static final int btn_style_four_pressed = R.drawable.btn_style_four_pressed;
		public static final int btn_style_large_size_normal = R.drawable.btn_style_large_size_normal;
		public static final int btn_style_large_size_red = R.drawable.btn_style_large_size_red;
		public static final int btn_style_one_disabled = R.drawable.btn_style_one_disabled;
		public static final int btn_style_three = R.drawable.btn_style_three;
		public static final int btn_style_three_focused = R.drawable.btn_style_three_focused;
		public static final int btn_style_three_normal = R.drawable.btn_style_three_normal;
		public static final int btn_style_three_pressed = R.drawable.btn_style_three_pressed;
		public static final int btn_style_two_focused = R.drawable.btn_style_two_focused;
		public static final int btn_style_two_normal = R.drawable.btn_style_two_normal;
		public static final int btn_style_two_pressed = R.drawable.btn_style_two_pressed;
		public static final int btn_style_zero_focused = R.drawable.btn_style_zero_focused;
		public static final int btn_style_zero_normal = R.drawable.btn_style_zero_normal;
	}
	/**
	 * Ids of animation resources, for APIs such as AnimationUtils.loadAnimation or
	 * Activity.overridePendingTransition. Most come in in/out pairs; keep both halves when
	 * removing or renaming one.
	 */
	public static final class anim {
		public static final int avatar_animation = R.anim.avatar_animation;
		public static final int browser_bottom_in = R.anim.browser_bottom_in;
		public static final int browser_bottom_out = R.anim.browser_bottom_out;
		public static final int browser_top_in = R.anim.browser_top_in;
		public static final int browser_top_out = R.anim.browser_top_out;
		public static final int fadedin_to_left_up = R.anim.fadedin_to_left_up;
		public static final int fadedin_to_right_up = R.anim.fadedin_to_right_up;
		public static final int fadedout_to_left_down = R.anim.fadedout_to_left_down;
		public static final int fadedout_to_right_down = R.anim.fadedout_to_right_down;
		public static final int vellania_push_alpha_in = R.anim.vellania_push_alpha_in;
		public static final int vellania_push_alpha_out = R.anim.vellania_push_alpha_out;
		public static final int vellania_push_buttom_in = R.anim.vellania_push_buttom_in;
		public static final int vellania_push_buttom_out = R.anim.vellania_push_buttom_out;
		public static final int vellania_push_left_in = R.anim.vellania_push_left_in;
		public static final int vellania_push_left_out = R.anim.vellania_push_left_out;
		public static final int vellania_push_right_in = R.anim.vellania_push_right_in;
		public static final int vellania_push_right_out = R.anim.vellania_push_right_out;
		public static final int vellania_push_top_in = R.anim.vellania_push_top_in;
		public static final int vellania_push_top_out = R.anim.vellania_push_top_out;
		public static final int vellania_scale_translate = R.anim.vellania_scale_translate;
		public static final int vellania_slide_right_in = R.anim.vellania_slide_right_in;
		public static final int vellania_slide_right_out = R.anim.vellania_slide_right_out;
		public static final int vellania_slide_top_in = R.anim.vellania_slide_top_in;
		public static final int vellania_slide_top_out = R.anim.vellania_slide_top_out;
		public static final int vellania_wave_scale = R.anim.vellania_wave_scale;
		public static final int vellania_xxxxxx_loading = R.anim.vellania_xxxxxx_loading;
		/**
		 * This alias drops the vellania_ prefix that the R name carries, unlike its neighbours. A
		 * search for layout_wave_scale in the resources finds nothing under that exact name, and
		 * renaming the resource means editing only the right-hand side here.
		 */
		public static final int layout_wave_scale = R.anim.vellania_layout_wave_scale;
		public static final int push_up_in = R.anim.push_up_in;
		public static final int voice_from_icon_anim = R.anim.voice_from_icon_anim;
		public static final int voice_to_icon_anim = R.anim.voice_to_icon_anim;
	}
}
