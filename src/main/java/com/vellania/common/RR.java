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
	/**
	 * Common code reads view ids through RR instead of R from com.vellania.lib. Every field is copied
	 * from an R.id field when this class is initialized, so removing or renaming a view id in the
	 * layouts breaks compilation here rather than failing later at lookup time.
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
	/**
	 * Maps short resource names to library string ids.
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
