/*
 * Republishes integer resource ids from com.vellania.lib.R under the holder RR, with one nested
 * class per resource kind and each field initialized straight from the R field of the same kind.
 * No lookup, table or logic sits between the two, so reading RR.kind.name gives exactly the int
 * that R.kind.name holds. The only alias whose name differs from its R source is
 * anim.layout_wave_scale. Each nested class is a separate Java class that is initialized on its
 * own first active use and never touches the others. Whether callers get these as inlined
 * compile-time constants depends only on whether R's own fields are constant expressions.
 */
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
	 * RR.array holds one alias. Any other array resource must be read from R.array, because an
	 * undeclared name makes RR.array.x a compile error rather than a miss at run time. Adding one
	 * is a one-line copy of the pattern below.
	 */
	public static final class array {
		/**
		 * The int is whatever R.array.VellaniaSetting holds, with no check or transformation. If
		 * R's field is a constant variable, javac copies the value into this field and into every
		 * caller at compile time, so code compiled against an older R keeps the older id until it
		 * is rebuilt.
		 */
		public static final int VellaniaSetting = R.array.VellaniaSetting;
	}
	/**
	 * RR.attr declares no members, so it only reserves the name. RR.attr.anything fails to
	 * compile, and attribute ids must come from R.attr. The nested class still exists and can be
	 * named, for example in an import, without error.
	 */
	public static final class attr {}
	/**
	 * Each field holds R's id for a color resource, not a color value, so what a caller sees
	 * depends on the resources built with R. All fields are plain int, like the drawable, dimen
	 * and id aliases. The compiler therefore accepts a color id where a drawable id was meant, and
	 * only the nested class name in RR.color.x tells the kinds apart.
	 */
	public static final class color {
		/**
		 * nearby_popmenu_color and its _press sibling on the next line are two separate ids. RR
		 * keeps no link between a normal variant and a pressed one, so code that switches between
		 * them must name both fields itself.
		 */
		public static final int nearby_popmenu_color = R.color.nearby_popmenu_color;
		public static final int nearby_popmenu_color_press = R.color.nearby_popmenu_color_press;
		public static final int green = R.color.green;
		/**
		 * dynamic_time_color sits between popmenu and messagecenter colors without any grouping
		 * rule. The order of fields here has no effect on the ids, so a new alias can go anywhere
		 * in the class.
		 */
		public static final int dynamic_time_color = R.color.dynamic_time_color;
		/**
		 * messagecenter_unread_color and messagecenter_read_color form a pair that differs only by
		 * read state. Both are int, so passing the read id where the unread id belongs compiles
		 * and runs, and only the rendered color would show the swap.
		 */
		public static final int messagecenter_unread_color = R.color.messagecenter_unread_color;
		public static final int messagecenter_read_color = R.color.messagecenter_read_color;
		public static final int profile_notes_color = R.color.profile_notes_color;
		/**
		 * black, darkgrey, grey and lightgrey are four independent aliases. Their relative shades
		 * come from the color resources, and nothing here orders or checks them. Redefining grey
		 * in the resources changes what RR.color.grey shows without touching this line.
		 */
		public static final int black = R.color.black;
		public static final int darkgrey = R.color.darkgrey;
		public static final int grey = R.color.grey;
		public static final int lightgrey = R.color.lightgrey;
		/**
		 * The mm_ aliases run in alphabetical order from here to mm_title_btn_text. Keeping new
		 * mm_ names in that order makes gaps easy to spot by eye, though Java itself ignores the
		 * order. A repeated name in the same class is a compile error, so a duplicate cannot slip
		 * in.
		 */
		public static final int mm_actbtn_text = R.color.mm_actbtn_text;
		public static final int mm_btn_text = R.color.mm_btn_text;
		public static final int mm_choice_text_color = R.color.mm_choice_text_color;
		public static final int mm_herb_btn_text = R.color.mm_herb_btn_text;
		public static final int mm_hyper_text = R.color.mm_hyper_text;
		/**
		 * The five mm_list_textcolor_ fields are one, spuser, time, two and unread, in
		 * alphabetical order, which puts two after time. The suffixes are names, not indices, so
		 * no numeric relation between one and two can be computed.
		 */
		public static final int mm_list_textcolor_one = R.color.mm_list_textcolor_one;
		public static final int mm_list_textcolor_spuser = R.color.mm_list_textcolor_spuser;
		public static final int mm_list_textcolor_time = R.color.mm_list_textcolor_time;
		public static final int mm_list_textcolor_two = R.color.mm_list_textcolor_two;
		public static final int mm_list_textcolor_unread = R.color.mm_list_textcolor_unread;
		/**
		 * If R drops mm_open_status, this line stops compiling. That is the point at which any
		 * caller still using RR.color.mm_open_status must change as well.
		 */
		public static final int mm_open_status = R.color.mm_open_status;
		/**
		 * mm_pref_summary and mm_pref_title are separate ids for two text roles. One existing in R
		 * does not imply the other does, since each line compiles only against its own R field.
		 */
		public static final int mm_pref_summary = R.color.mm_pref_summary;
		public static final int mm_pref_title = R.color.mm_pref_title;
		public static final int mm_smiley_tab_color = R.color.mm_smiley_tab_color;
		/**
		 * mm_style_one_btn_text and mm_style_two_btn_text are text colors named by style. Under
		 * drawable, btn_style_one_ appears only as btn_style_one_disabled, while btn_style_two_
		 * has focused, normal and pressed states, so the two styles do not expose the same set of
		 * images.
		 */
		public static final int mm_style_one_btn_text = R.color.mm_style_one_btn_text;
		public static final int mm_style_two_btn_text = R.color.mm_style_two_btn_text;
		public static final int mm_tab_btn = R.color.mm_tab_btn;
		public static final int mm_title_btn_text = R.color.mm_title_btn_text;
		/**
		 * navpage and plugin_mail_grey leave the mm_ prefix but keep its alphabetical order, which
		 * continues through red, semitransparent, shake_info_text, topright_btn_text and
		 * transparent. profile_add_avater_pressed and white then fall outside that order.
		 */
		public static final int navpage = R.color.navpage;
		public static final int plugin_mail_grey = R.color.plugin_mail_grey;
		public static final int red = R.color.red;
		/**
		 * semitransparent here and transparent a few fields below are distinct ids. The alpha each
		 * one carries is set by the color resources, not by RR.
		 */
		public static final int semitransparent = R.color.semitransparent;
		public static final int shake_info_text = R.color.shake_info_text;
		public static final int topright_btn_text = R.color.topright_btn_text;
		public static final int transparent = R.color.transparent;
		/**
		 * The alias keeps R's spelling avater exactly, so a text search for avatar will not find
		 * its uses. Renaming it means changing R and this line together; otherwise the line stops
		 * compiling.
		 */
		public static final int profile_add_avater_pressed = R.color.profile_add_avater_pressed;
		/**
		 * Reading RR.color.white gives the same int as R.color.white, because the field is a
		 * straight copy with no fallback or default.
		 */
		public static final int white = R.color.white;
		/**
		 * The xxxxxx_ aliases keep R's prefix unchanged, so RR.color.xxxxxx_x and R.color.xxxxxx_x
		 * name the same resource. From here to the end of the class they are in alphabetical
		 * order, from add_link_model first to top_title last.
		 */
		public static final int xxxxxx_add_link_model_font_color = R.color.xxxxxx_add_link_model_font_color;
		public static final int xxxxxx_allview_bg2_color = R.color.xxxxxx_allview_bg2_color;
		public static final int xxxxxx_allview_tranbg_color = R.color.xxxxxx_allview_tranbg_color;
		public static final int xxxxxx_button_like_text_color = R.color.xxxxxx_button_like_text_color;
		public static final int xxxxxx_button_prompt_font_color = R.color.xxxxxx_button_prompt_font_color;
		public static final int xxxxxx_button_text_color = R.color.xxxxxx_button_text_color;
		public static final int xxxxxx_dialog_title_color = R.color.xxxxxx_dialog_title_color;
		/**
		 * The five friend_list colors (dynamic_font, name, pagenumber, pagetitle and word) are
		 * distinct ids that only share a prefix. Nothing groups them into an array, so code that
		 * styles a friend list row names each field it needs.
		 */
		public static final int xxxxxx_friend_list_dynamic_font_color = R.color.xxxxxx_friend_list_dynamic_font_color;
		public static final int xxxxxx_friend_list_name_color = R.color.xxxxxx_friend_list_name_color;
		public static final int xxxxxx_friend_list_pagenumber_color = R.color.xxxxxx_friend_list_pagenumber_color;
		public static final int xxxxxx_friend_list_pagetitle_color = R.color.xxxxxx_friend_list_pagetitle_color;
		public static final int xxxxxx_friend_list_word_color = R.color.xxxxxx_friend_list_word_color;
		/**
		 * getpage_bg_color and getpage_font_color pair a background color with a text color.
		 * Mixing RR and R for this pair does no harm, because each alias equals its R field.
		 */
		public static final int xxxxxx_getpage_bg_color = R.color.xxxxxx_getpage_bg_color;
		public static final int xxxxxx_getpage_font_color = R.color.xxxxxx_getpage_font_color;
		/**
		 * The three gridview colors sort as text_buttom, text and top_text, so the _buttom name
		 * comes first by character order. buttom is the name as R declares it, and a search has to
		 * use that spelling.
		 */
		public static final int xxxxxx_gridview_text_buttom_color = R.color.xxxxxx_gridview_text_buttom_color;
		public static final int xxxxxx_gridview_text_color = R.color.xxxxxx_gridview_text_color;
		public static final int xxxxxx_gridview_top_text_color = R.color.xxxxxx_gridview_top_text_color;
		/**
		 * The homepage_ colors are button_english_font, button_title_font, fastbutton_font,
		 * friend_dynamic_name_font and loading_font, five separate aliases. fastbutton sorts after
		 * button_title because the comparison goes character by character, and f comes after b.
		 */
		public static final int xxxxxx_homepage_button_english_font_color = R.color.xxxxxx_homepage_button_english_font_color;
		public static final int xxxxxx_homepage_button_title_font_color = R.color.xxxxxx_homepage_button_title_font_color;
		public static final int xxxxxx_homepage_fastbutton_font_color = R.color.xxxxxx_homepage_fastbutton_font_color;
		public static final int xxxxxx_homepage_friend_dynamic_name_font_color = R.color.xxxxxx_homepage_friend_dynamic_name_font_color;
		public static final int xxxxxx_homepage_loading_font_color = R.color.xxxxxx_homepage_loading_font_color;
		/**
		 * main_text_color, manypeople_like_font_color and the two menu_ colors follow in
		 * alphabetical order. main_ sorts before manypeople_ because at the first differing
		 * character i comes before n.
		 */
		public static final int xxxxxx_main_text_color = R.color.xxxxxx_main_text_color;
		public static final int xxxxxx_manypeople_like_font_color = R.color.xxxxxx_manypeople_like_font_color;
		public static final int xxxxxx_menu_bg_color = R.color.xxxxxx_menu_bg_color;
		public static final int xxxxxx_menu_title_font_color = R.color.xxxxxx_menu_title_font_color;
		/**
		 * xxxxxx_near_distance_bg_color is a color. drawable.friends_nearby_distance_bg is a
		 * separate drawable id with a similar name. The two are different kinds, so one cannot
		 * stand in for the other even though both are int.
		 */
		public static final int xxxxxx_near_distance_bg_color = R.color.xxxxxx_near_distance_bg_color;
		public static final int xxxxxx_news_ads_text_color = R.color.xxxxxx_news_ads_text_color;
		public static final int xxxxxx_news_name_color = R.color.xxxxxx_news_name_color;
		public static final int xxxxxx_news_other_text_color = R.color.xxxxxx_news_other_text_color;
		public static final int xxxxxx_news_reply_main_content_color = R.color.xxxxxx_news_reply_main_content_color;
		/**
		 * The personal_ colors sort before the personalpage_ colors because, in character order,
		 * the underscore after personal ranks below the lower-case p of personalpage.
		 */
		public static final int xxxxxx_personal_edit_prompt_font_color = R.color.xxxxxx_personal_edit_prompt_font_color;
		public static final int xxxxxx_personal_fill_font_color = R.color.xxxxxx_personal_fill_font_color;
		public static final int xxxxxx_personal_game_font_color = R.color.xxxxxx_personal_game_font_color;
		public static final int xxxxxx_personal_main_font_color = R.color.xxxxxx_personal_main_font_color;
		public static final int xxxxxx_personalpage_name_font_color = R.color.xxxxxx_personalpage_name_font_color;
		public static final int xxxxxx_personalpage_signature_font_color = R.color.xxxxxx_personalpage_signature_font_color;
		public static final int xxxxxx_photo_album_bg_color = R.color.xxxxxx_photo_album_bg_color;
		public static final int xxxxxx_photo_page_number_font_color = R.color.xxxxxx_photo_page_number_font_color;
		/**
		 * remark_backgrond_color and remark_pressed_backgrond_color are a pair that differs by the
		 * word pressed. Both keep R's spelling backgrond, so a search for background misses both
		 * of them.
		 */
		public static final int xxxxxx_remark_backgrond_color = R.color.xxxxxx_remark_backgrond_color;
		public static final int xxxxxx_remark_pressed_backgrond_color = R.color.xxxxxx_remark_pressed_backgrond_color;
		public static final int xxxxxx_searchbar_bg_color = R.color.xxxxxx_searchbar_bg_color;
		public static final int xxxxxx_second_title_color = R.color.xxxxxx_second_title_color;
		public static final int xxxxxx_select_img_cover_color = R.color.xxxxxx_select_img_cover_color;
		/**
		 * There are four share_ colors: at_font, to_background, to_font and to_font_menu.
		 * to_font_menu sorts after to_font because a name that is a prefix of a longer one sorts
		 * first.
		 */
		public static final int xxxxxx_share_at_font_color = R.color.xxxxxx_share_at_font_color;
		public static final int xxxxxx_share_to_background_color = R.color.xxxxxx_share_to_background_color;
		public static final int xxxxxx_share_to_font_color = R.color.xxxxxx_share_to_font_color;
		public static final int xxxxxx_share_to_font_menu_color = R.color.xxxxxx_share_to_font_menu_color;
		/**
		 * tips_text_color and top_title_color close the class. A new color belongs after them only
		 * if its name sorts last; otherwise its alphabetical place is earlier in the xxxxxx_ run.
		 */
		public static final int xxxxxx_tips_text_color = R.color.xxxxxx_tips_text_color;
		public static final int xxxxxx_top_title_color = R.color.xxxxxx_top_title_color;
	}
	/**
	 * Each int here is a dimension resource id, not a size in pixels or scaled points. It carries
	 * no density and cannot be used as a length until it is resolved through the resources.
	 */
	public static final class dimen {
		/**
		 * share_image_thumbnails_size and share_image_margin are two separate ids. RR does no
		 * arithmetic with them, so any total such as size plus margin is computed by whoever
		 * resolves the values.
		 */
		public static final int share_image_thumbnails_size = R.dimen.share_image_thumbnails_size;
		public static final int share_image_margin = R.dimen.share_image_margin;
		/**
		 * emoticons_size and base_view_padding_left use lower-case snake names, while the block
		 * from AddVellaniaDialogWidth to TitleTextSize uses capitalised names. Both styles are
		 * kept as R declares them, and because Java is case-sensitive, RR.dimen.X works only with
		 * the exact case.
		 */
		public static final int emoticons_size = R.dimen.emoticons_size;
		public static final int base_view_padding_left = R.dimen.base_view_padding_left;
		public static final int AddVellaniaDialogWidth = R.dimen.AddVellaniaDialogWidth;
		/**
		 * The text-size aliases (BasicTextSize, ChattingTextSize, LargeTextSize, LargestTextSize,
		 * SmallTextSize, SmallerTextSize and TitleTextSize) sit in alphabetical order, not in size
		 * order. Any ladder of sizes the names suggest is set in the resources and is not checked
		 * here.
		 */
		public static final int BasicTextSize = R.dimen.BasicTextSize;
		/**
		 * ChattingContentMinHeight and ConversationItemHeight are height dimensions placed in the
		 * same block as the text sizes. The block groups names by naming style, not by what each
		 * dimension measures.
		 */
		public static final int ChattingContentMinHeight = R.dimen.ChattingContentMinHeight;
		public static final int ChattingTextSize = R.dimen.ChattingTextSize;
		public static final int ConversationItemHeight = R.dimen.ConversationItemHeight;
		/**
		 * LargeAvatarSize, SelectAvatarSize and the three _avatar_dimension names further down are
		 * five independent avatar ids in two naming styles. Nothing here relates them, so choosing
		 * the right one is up to the caller.
		 */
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
		/**
		 * float_normal_textsize and float_selected_textsize are a pair named by selection state.
		 * Nothing here forces the selected size to differ from the normal one; that comes from the
		 * dimension resources.
		 */
		public static final int float_normal_textsize = R.dimen.float_normal_textsize;
		public static final int float_selected_textsize = R.dimen.float_selected_textsize;
	}
	/**
	 * Each int identifies an image or drawable resource. A few names also exist under other nested
	 * classes, such as blacklist_remove_bt under id, so the nested class in RR.drawable.x decides
	 * which kind is read.
	 */
	public static final class drawable {
		/**
		 * vellania_button_quit_normal is the only vellania_ image among these aliases. Any related
		 * state image must come from R.drawable until it is added here.
		 */
		public static final int vellania_button_quit_normal = R.drawable.vellania_button_quit_normal;
		public static final int general_plus = R.drawable.general_plus;
		public static final int newspage_circle_information_icon = R.drawable.newspage_circle_information_icon;
		public static final int message_microphone_button = R.drawable.message_microphone_button;
		public static final int message_keyboard_button = R.drawable.message_keyboard_button;
		/**
		 * homepage_general_bottom_bg1 and homepage_general_bottom_bg2 are listed far apart. The
		 * numeric suffix is part of each name, so RR offers no way to reach bg1 or bg2 from a
		 * number at run time.
		 */
		public static final int homepage_general_bottom_bg1 = R.drawable.homepage_general_bottom_bg1;
		/**
		 * page_drag_bottom_bg shares its stem with page_drag_icon_normal and page_drag_icon_press
		 * further down. RR keeps all three as unrelated fields.
		 */
		public static final int page_drag_bottom_bg = R.drawable.page_drag_bottom_bg;
		public static final int keyboard_clear = R.drawable.keyboard_clear;
		/**
		 * general_default_application_icon, general_default_picture_icon and, later,
		 * general_default_head_icon are three distinct general_default_ ids. RR records no rule
		 * about when each one applies; callers decide.
		 */
		public static final int general_default_application_icon = R.drawable.general_default_application_icon;
		public static final int general_default_picture_icon = R.drawable.general_default_picture_icon;
		/**
		 * nearby_people_model_select_press here and nearby_people_model_select_selected_icon
		 * further down are separate ids with different suffixes, press and selected_icon. Code
		 * that chooses an image by state has to name both fields explicitly.
		 */
		public static final int nearby_people_model_select_press = R.drawable.nearby_people_model_select_press;
		public static final int nearby_bg_pop_item = R.drawable.nearby_bg_pop_item;
		public static final int friend_new_icon = R.drawable.friend_new_icon;
		public static final int msg_new_prompt_icon = R.drawable.msg_new_prompt_icon;
		public static final int prompt_box_close_button = R.drawable.prompt_box_close_button;
		/**
		 * general_number_prompt is not one of the general_number_0 to general_number_9 and
		 * general_number_n aliases further down, despite the shared prefix. Code that indexes
		 * those digit names must leave it out.
		 */
		public static final int general_number_prompt = R.drawable.general_number_prompt;
		/**
		 * general_green_button, general_brown_button, general_button3 and general_button5 are four
		 * unrelated button images. In general_button3 and general_button5 the numbers are parts of
		 * the names, not indices a loop could step through.
		 */
		public static final int general_green_button = R.drawable.general_green_button;
		public static final int general_brown_button = R.drawable.general_brown_button;
		public static final int homepage_general_top_options_button = R.drawable.homepage_general_top_options_button;
		public static final int general_button3 = R.drawable.general_button3;
		public static final int general_button5 = R.drawable.general_button5;
		/**
		 * general_content_show_box and general_content_show_box_new are two separate images.
		 * Choosing _new over the plain one is the caller's decision, since RR maps each name
		 * straight to its own R id.
		 */
		public static final int general_content_show_box = R.drawable.general_content_show_box;
		public static final int general_content_show_box_new = R.drawable.general_content_show_box_new;
		public static final int friendpage_search_icon1 = R.drawable.friendpage_search_icon1;
		public static final int homepage_general_bottom_bg2 = R.drawable.homepage_general_bottom_bg2;
		/**
		 * options_enabled_icon and options_not_enabled_icon form an on/off pair. A caller
		 * switching by a boolean picks one of two ids, for example true to options_enabled_icon
		 * and false to options_not_enabled_icon, and RR has no helper for this.
		 */
		public static final int options_enabled_icon = R.drawable.options_enabled_icon;
		public static final int options_not_enabled_icon = R.drawable.options_not_enabled_icon;
		/**
		 * ls_general_dividing_line is a divider image, and its ls_ prefix appears nowhere else in
		 * RR, so a search for ls_ finds only this alias.
		 */
		public static final int ls_general_dividing_line = R.drawable.ls_general_dividing_line;
		/**
		 * page_drag_icon_press is listed before page_drag_icon_normal, the reverse of most
		 * normal/press pairs here. The order has no effect, because both fields are independent.
		 */
		public static final int page_drag_icon_press = R.drawable.page_drag_icon_press;
		public static final int page_drag_icon_normal = R.drawable.page_drag_icon_normal;
		/**
		 * The eleven network_ icons are sina, qq_microblog, douban, facebook, gmail_small, kaixin,
		 * msn_small, qq, qqmail, renren and twitter. gmail and msn appear only with a _small
		 * suffix in this family, while the import_ family below has import_gmail_ic and
		 * import_msn_ic as well as _main_icon forms.
		 */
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
		/**
		 * nearby_ic_pulltorefresh_arrow and nearby_ic_pulltorefresh_arrow_up are two ids.
		 * frdsdk_ic_pulltorefresh_arrow further down is a third arrow with no _up partner here, so
		 * code choosing an arrow for each direction picks from these fields itself.
		 */
		public static final int nearby_ic_pulltorefresh_arrow = R.drawable.nearby_ic_pulltorefresh_arrow;
		public static final int nearby_ic_pulltorefresh_arrow_up = R.drawable.nearby_ic_pulltorefresh_arrow_up;
		/**
		 * The sex icons come in three numbered pairs listed interleaved: man_1 and woman_1, man_2
		 * and woman_2, man_3 and woman_3. The digit is part of the field name, so selecting pair n
		 * at run time needs the caller's own mapping; for example, n equal to 2 with a female flag
		 * resolves to general_sex_icon_woman_2.
		 */
		public static final int general_sex_icon_man_1 = R.drawable.general_sex_icon_man_1;
		public static final int general_sex_icon_woman_1 = R.drawable.general_sex_icon_woman_1;
		public static final int general_sex_icon_man_2 = R.drawable.general_sex_icon_man_2;
		public static final int general_sex_icon_woman_2 = R.drawable.general_sex_icon_woman_2;
		public static final int general_sex_icon_man_3 = R.drawable.general_sex_icon_man_3;
		public static final int general_sex_icon_woman_3 = R.drawable.general_sex_icon_woman_3;
		/**
		 * pull_up_arrows and pull_down_arrows share the nearby_people_model_select_ prefix with
		 * the press and selected images. Four drawable ids carry that prefix in all.
		 */
		public static final int nearby_people_model_select_pull_up_arrows = R.drawable.nearby_people_model_select_pull_up_arrows;
		public static final int nearby_people_model_select_pull_down_arrows = R.drawable.nearby_people_model_select_pull_down_arrows;
		public static final int general_delete_button_bg = R.drawable.general_delete_button_bg;
		public static final int friends_nearby_distance_bg = R.drawable.friends_nearby_distance_bg;
		/**
		 * shake_report_dragger_down_frdsdk and shake_report_dragger_up_frdsdk end in _frdsdk, a
		 * suffix they share with loading_icon_frdsdk and with several ids and layouts. The suffix
		 * is part of each name, and RR does not strip it.
		 */
		public static final int shake_report_dragger_down_frdsdk = R.drawable.shake_report_dragger_down_frdsdk;
		public static final int shake_report_dragger_up_frdsdk = R.drawable.shake_report_dragger_up_frdsdk;
		public static final int general_tip_vellania_icon = R.drawable.general_tip_vellania_icon;
		public static final int general_refresh_button = R.drawable.general_refresh_button;
		public static final int loading_icon_frdsdk = R.drawable.loading_icon_frdsdk;
		public static final int general_shielding_new_information_set_icon = R.drawable.general_shielding_new_information_set_icon;
		/**
		 * homepage_title_vellania_logo and homepage_title_color_vellania_logo are two logo images
		 * that differ by the word color in the middle. Callers choose between them by name.
		 */
		public static final int homepage_title_vellania_logo = R.drawable.homepage_title_vellania_logo;
		public static final int homepage_title_color_vellania_logo = R.drawable.homepage_title_color_vellania_logo;
		/**
		 * blacklist_remove_bt also exists as RR.id.blacklist_remove_bt. The two fields share a
		 * simple name but read R.drawable and R.id, so they hold ids of different kinds. Static
		 * imports of both nested classes' members would make the simple name ambiguous, and using
		 * it unqualified would then fail to compile.
		 */
		public static final int blacklist_remove_bt = R.drawable.blacklist_remove_bt;
		/**
		 * ic_user_famale, bg_user_info_famale and profile_bg_gender_famal keep R's spellings
		 * exactly. A text search for female finds none of them, and id.fliter_sex_famale follows
		 * the same spelling.
		 */
		public static final int ic_user_male = R.drawable.ic_user_male;
		public static final int ic_user_famale = R.drawable.ic_user_famale;
		/**
		 * The bg_tabselector2_ images form a three-by-two set: left, center and right, each in
		 * normal and select. A three-tab bar could map index 0 to left, 1 to center and 2 to
		 * right, using the _select id for the chosen tab. RR has no helper for this, so that
		 * mapping lives with the caller.
		 */
		public static final int bg_tabselector2_left_normal = R.drawable.bg_tabselector2_left_normal;
		public static final int bg_tabselector2_left_select = R.drawable.bg_tabselector2_left_select;
		public static final int bg_tabselector2_center_normal = R.drawable.bg_tabselector2_center_normal;
		public static final int bg_tabselector2_center_select = R.drawable.bg_tabselector2_center_select;
		public static final int bg_tabselector2_right_normal = R.drawable.bg_tabselector2_right_normal;
		public static final int bg_tabselector2_right_select = R.drawable.bg_tabselector2_right_select;
		/**
		 * bg_user_info_male and bg_user_info_famale mirror ic_user_male and ic_user_famale above.
		 * profile_bg_gender_male and profile_bg_gender_famal below are a third male/female pair,
		 * and each pair points at different images.
		 */
		public static final int bg_user_info_male = R.drawable.bg_user_info_male;
		public static final int bg_user_info_famale = R.drawable.bg_user_info_famale;
		/**
		 * The twelve import_*_ic icons are contact, qqmail, qq, msn, sina_weibo, tencentweibo,
		 * gmail, facebook, twitter, kaixin, douban and renren. The spelling sina_weibo, with an
		 * inner underscore, differs from sinaweibo used in the view ids, so icon names cannot be
		 * built from row names by text.
		 */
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
		/**
		 * circle_dynamic_bottom_circleinfo and circle_dynamic_bottom_mutichat are separated by
		 * homepage_general_bottom_write_share_button. Order carries no meaning here, so moving
		 * them together changes nothing.
		 */
		public static final int circle_dynamic_bottom_circleinfo = R.drawable.circle_dynamic_bottom_circleinfo;
		public static final int homepage_general_bottom_write_share_button = R.drawable.homepage_general_bottom_write_share_button;
		public static final int circle_dynamic_bottom_mutichat = R.drawable.circle_dynamic_bottom_mutichat;
		/**
		 * ic_menu_friends_sort is a lone menu icon. Its leading ic_ is shared only with the
		 * ic_user_ images above.
		 */
		public static final int ic_menu_friends_sort = R.drawable.ic_menu_friends_sort;
		/**
		 * import_qq_main_icon, import_qqmail_main_icon, import_gmail_main_icon and
		 * import_msn_main_icon are a second import family of four. For qq, qqmail, gmail and msn,
		 * both an _ic field and a _main_icon field exist, and they are separate aliases.
		 */
		public static final int import_qq_main_icon = R.drawable.import_qq_main_icon;
		public static final int import_qqmail_main_icon = R.drawable.import_qqmail_main_icon;
		public static final int import_gmail_main_icon = R.drawable.import_gmail_main_icon;
		public static final int import_msn_main_icon = R.drawable.import_msn_main_icon;
		public static final int profile_bg_gender_male = R.drawable.profile_bg_gender_male;
		public static final int profile_bg_gender_famal = R.drawable.profile_bg_gender_famal;
		/**
		 * tools_pic_loading_failure is the only tools_ drawable. layout.tools_album_show_layout
		 * shares the prefix but is a layout id.
		 */
		public static final int tools_pic_loading_failure = R.drawable.tools_pic_loading_failure;
		/**
		 * notification_chatting_icon and notification_share_icon are two notification images.
		 * Neither is marked as a default, so a caller must choose one.
		 */
		public static final int notification_chatting_icon = R.drawable.notification_chatting_icon;
		public static final int notification_share_icon = R.drawable.notification_share_icon;
		/**
		 * amp1 to amp7 are seven images with the number inside the name. Code stepping through
		 * them by level has to map the level itself, for example level 3 to RR.drawable.amp3.
		 * Nothing here guarantees the seven ids are consecutive ints, so adding an offset to amp1
		 * does not replace that mapping.
		 */
		public static final int amp1 = R.drawable.amp1;
		public static final int amp2 = R.drawable.amp2;
		public static final int amp3 = R.drawable.amp3;
		public static final int amp4 = R.drawable.amp4;
		public static final int amp5 = R.drawable.amp5;
		public static final int amp6 = R.drawable.amp6;
		public static final int amp7 = R.drawable.amp7;
		public static final int art_smiley_item_pressed = R.drawable.art_smiley_item_pressed;
		/**
		 * bottle_button_highlight, bottle_button_normal and bottle_normal_state_btn are three
		 * bottle_ ids. The third reverses the word order of the first two, so a prefix search for
		 * bottle_button_ finds only two of them.
		 */
		public static final int bottle_button_highlight = R.drawable.bottle_button_highlight;
		public static final int bottle_button_normal = R.drawable.bottle_button_normal;
		public static final int bottle_normal_state_btn = R.drawable.bottle_normal_state_btn;
		public static final int bottom_background = R.drawable.bottom_background;
		/**
		 * btn_mass_send_again sits next to btn_mass_send_again_nor and
		 * btn_mass_send_again_pressed. The unsuffixed id and the two state ids are all separate,
		 * and the normal state here uses _nor where most other pairs use _normal.
		 */
		public static final int btn_mass_send_again = R.drawable.btn_mass_send_again;
		public static final int btn_mass_send_again_nor = R.drawable.btn_mass_send_again_nor;
		public static final int btn_mass_send_again_pressed = R.drawable.btn_mass_send_again_pressed;
		/**
		 * The btn_style_ images cover styles zero, one, two, three, four and large_size, each with
		 * its own set of states. four and three have a plain id plus focused, normal and pressed;
		 * two has focused, normal and pressed; zero has focused and normal; one has only disabled;
		 * large_size has normal and red. A reference such as RR.drawable.btn_style_zero_pressed
		 * does not compile.
		 */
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

		/**
		 * chatfrom_voice_playing and chatto_voice_playing mirror each other by from and to. The
		 * anim aliases voice_from_icon_anim and voice_to_icon_anim follow the same split but are
		 * animation ids, not drawables.
		 */
		public static final int chatfrom_voice_playing = R.drawable.chatfrom_voice_playing;
		public static final int chatto_voice_playing = R.drawable.chatto_voice_playing;
		/**
		 * Draft-related names also appear as layout.share_drafts_view and
		 * id.share_drafts_content_lv. Those are layout and view ids, while draft_box_pic is an
		 * image.
		 */
		public static final int draft_box_pic = R.drawable.draft_box_pic;
		/**
		 * dynamic_top_open_button and dynamic_top_takeback_button are a pair of images. Switching
		 * between them is done by whatever code holds the open state.
		 */
		public static final int dynamic_top_open_button = R.drawable.dynamic_top_open_button;
		public static final int dynamic_top_takeback_button = R.drawable.dynamic_top_takeback_button;
		public static final int frdsdk_ic_pulltorefresh_arrow = R.drawable.frdsdk_ic_pulltorefresh_arrow;
		public static final int general_default_head_icon = R.drawable.general_default_head_icon;
		/**
		 * general_number_0 to general_number_9 give one image per digit, and general_number_n
		 * follows them. To show a digit d chosen at run time, a caller needs a lookup such as an
		 * array built from these fields, because there is no arithmetic link between them here.
		 */
		public static final int general_number_0 = R.drawable.general_number_0;
		public static final int general_number_1 = R.drawable.general_number_1;
		public static final int general_number_2 = R.drawable.general_number_2;
		public static final int general_number_3 = R.drawable.general_number_3;
		public static final int general_number_4 = R.drawable.general_number_4;
		public static final int general_number_5 = R.drawable.general_number_5;
		public static final int general_number_6 = R.drawable.general_number_6;
		public static final int general_number_7 = R.drawable.general_number_7;
		public static final int general_number_8 = R.drawable.general_number_8;
		public static final int general_number_9 = R.drawable.general_number_9;
		public static final int general_number_n = R.drawable.general_number_n;
		/**
		 * image_127, image_128 and image_80 sort as text, so 80 comes after 128. The numbers are
		 * parts of the names, and no alias for another number can be formed at run time from these
		 * fields.
		 */
		public static final int image_127 = R.drawable.image_127;
		public static final int image_128 = R.drawable.image_128;
		public static final int image_80 = R.drawable.image_80;
		/**
		 * mm_listitem and mm_listitem_new are two list item images, followed by mm_trans. No mm_
		 * name here repeats one from the color class, and even a repeated name would be a
		 * different field in a different nested class.
		 */
		public static final int mm_listitem = R.drawable.mm_listitem;
		public static final int mm_listitem_new = R.drawable.mm_listitem_new;
		public static final int mm_trans = R.drawable.mm_trans;
		/**
		 * The mood aliases cover mood1 through mood125, one field per number, sorted as text
		 * rather than by value: mood1, mood10, mood100 to mood109, mood11, mood110 and so on. As a
		 * result, mood2 comes after mood19 and mood9 after mood89, so a number's field is found by
		 * search, not by position.
		 */
		public static final int mood1 = R.drawable.mood1;
		/**
		 * Each mood is its own field, so choosing mood n at run time needs a caller-side mapping.
		 * Nothing here guarantees that R.drawable.mood2 equals R.drawable.mood1 plus one, so
		 * arithmetic on mood1 cannot stand in for that mapping.
		 */
		public static final int mood10 = R.drawable.mood10;
		/**
		 * mood10 is a prefix of mood100, so it sorts first. mood109 then comes before mood11
		 * because at the first difference the character 0 ranks below 1.
		 */
		public static final int mood100 = R.drawable.mood100;
		public static final int mood101 = R.drawable.mood101;
		public static final int mood102 = R.drawable.mood102;
		public static final int mood103 = R.drawable.mood103;
		public static final int mood104 = R.drawable.mood104;
		public static final int mood105 = R.drawable.mood105;
		public static final int mood106 = R.drawable.mood106;
		public static final int mood107 = R.drawable.mood107;
		public static final int mood108 = R.drawable.mood108;
		public static final int mood109 = R.drawable.mood109;
		public static final int mood11 = R.drawable.mood11;
		public static final int mood110 = R.drawable.mood110;
		public static final int mood111 = R.drawable.mood111;
		public static final int mood112 = R.drawable.mood112;
		public static final int mood113 = R.drawable.mood113;
		public static final int mood114 = R.drawable.mood114;
		public static final int mood115 = R.drawable.mood115;
		public static final int mood116 = R.drawable.mood116;
		public static final int mood117 = R.drawable.mood117;
		public static final int mood118 = R.drawable.mood118;
		public static final int mood119 = R.drawable.mood119;
		public static final int mood12 = R.drawable.mood12;
		/**
		 * mood120 to mood125 are the highest numbers present, so the valid range for a mood number
		 * through RR is 1 to 125. Any larger number has to be read from R directly.
		 */
		public static final int mood120 = R.drawable.mood120;
		public static final int mood121 = R.drawable.mood121;
		public static final int mood122 = R.drawable.mood122;
		public static final int mood123 = R.drawable.mood123;
		public static final int mood124 = R.drawable.mood124;
		public static final int mood125 = R.drawable.mood125;
		public static final int mood13 = R.drawable.mood13;
		public static final int mood14 = R.drawable.mood14;
		public static final int mood15 = R.drawable.mood15;
		public static final int mood16 = R.drawable.mood16;
		public static final int mood17 = R.drawable.mood17;
		public static final int mood18 = R.drawable.mood18;
		public static final int mood19 = R.drawable.mood19;
		public static final int mood2 = R.drawable.mood2;
		public static final int mood20 = R.drawable.mood20;
		public static final int mood21 = R.drawable.mood21;
		public static final int mood22 = R.drawable.mood22;
		public static final int mood23 = R.drawable.mood23;
		public static final int mood24 = R.drawable.mood24;
		public static final int mood25 = R.drawable.mood25;
		public static final int mood26 = R.drawable.mood26;
		public static final int mood27 = R.drawable.mood27;
		public static final int mood28 = R.drawable.mood28;
		public static final int mood29 = R.drawable.mood29;
		public static final int mood3 = R.drawable.mood3;
		public static final int mood30 = R.drawable.mood30;
		public static final int mood31 = R.drawable.mood31;
		public static final int mood32 = R.drawable.mood32;
		public static final int mood33 = R.drawable.mood33;
		public static final int mood34 = R.drawable.mood34;
		public static final int mood35 = R.drawable.mood35;
		public static final int mood36 = R.drawable.mood36;
		public static final int mood37 = R.drawable.mood37;
		public static final int mood38 = R.drawable.mood38;
		public static final int mood39 = R.drawable.mood39;
		public static final int mood4 = R.drawable.mood4;
		public static final int mood40 = R.drawable.mood40;
		public static final int mood41 = R.drawable.mood41;
		public static final int mood42 = R.drawable.mood42;
		public static final int mood43 = R.drawable.mood43;
		public static final int mood44 = R.drawable.mood44;
		public static final int mood45 = R.drawable.mood45;
		public static final int mood46 = R.drawable.mood46;
		public static final int mood47 = R.drawable.mood47;
		public static final int mood48 = R.drawable.mood48;
		public static final int mood49 = R.drawable.mood49;
		public static final int mood5 = R.drawable.mood5;
		public static final int mood50 = R.drawable.mood50;
		public static final int mood51 = R.drawable.mood51;
		public static final int mood52 = R.drawable.mood52;
		public static final int mood53 = R.drawable.mood53;
		public static final int mood54 = R.drawable.mood54;
		public static final int mood55 = R.drawable.mood55;
		public static final int mood56 = R.drawable.mood56;
		public static final int mood57 = R.drawable.mood57;
		public static final int mood58 = R.drawable.mood58;
		public static final int mood59 = R.drawable.mood59;
		public static final int mood6 = R.drawable.mood6;
		public static final int mood60 = R.drawable.mood60;
		public static final int mood61 = R.drawable.mood61;
		public static final int mood62 = R.drawable.mood62;
		public static final int mood63 = R.drawable.mood63;
		public static final int mood64 = R.drawable.mood64;
		public static final int mood65 = R.drawable.mood65;
		public static final int mood66 = R.drawable.mood66;
		public static final int mood67 = R.drawable.mood67;
		public static final int mood68 = R.drawable.mood68;
		public static final int mood69 = R.drawable.mood69;
		public static final int mood7 = R.drawable.mood7;
		public static final int mood70 = R.drawable.mood70;
		public static final int mood71 = R.drawable.mood71;
		public static final int mood72 = R.drawable.mood72;
		public static final int mood73 = R.drawable.mood73;
		public static final int mood74 = R.drawable.mood74;
		public static final int mood75 = R.drawable.mood75;
		public static final int mood76 = R.drawable.mood76;
		public static final int mood77 = R.drawable.mood77;
		public static final int mood78 = R.drawable.mood78;
		public static final int mood79 = R.drawable.mood79;
		public static final int mood8 = R.drawable.mood8;
		public static final int mood80 = R.drawable.mood80;
		public static final int mood81 = R.drawable.mood81;
		public static final int mood82 = R.drawable.mood82;
		public static final int mood83 = R.drawable.mood83;
		public static final int mood84 = R.drawable.mood84;
		public static final int mood85 = R.drawable.mood85;
		public static final int mood86 = R.drawable.mood86;
		public static final int mood87 = R.drawable.mood87;
		public static final int mood88 = R.drawable.mood88;
		public static final int mood89 = R.drawable.mood89;
		/**
		 * mood9 follows mood89 and comes before mood90, the same text order used throughout the
		 * run. The last field, mood99, ends the run that started with mood1.
		 */
		public static final int mood9 = R.drawable.mood9;
		public static final int mood90 = R.drawable.mood90;
		public static final int mood91 = R.drawable.mood91;
		public static final int mood92 = R.drawable.mood92;
		public static final int mood93 = R.drawable.mood93;
		public static final int mood94 = R.drawable.mood94;
		public static final int mood95 = R.drawable.mood95;
		public static final int mood96 = R.drawable.mood96;
		public static final int mood97 = R.drawable.mood97;
		public static final int mood98 = R.drawable.mood98;
		public static final int mood99 = R.drawable.mood99;
		public static final int msg_state_failed = R.drawable.msg_state_failed;
		/**
		 * n_personal_view_pics_add_off has an n_ prefix that no other alias in RR shares.
		 */
		public static final int n_personal_view_pics_add_off = R.drawable.n_personal_view_pics_add_off;
		/**
		 * plugin_status_install and plugin_status_uninstall are a two-state pair. The string
		 * aliases plugins_setting_install and plugins_setting_uninstall carry the same words but
		 * live under RR.string as text ids.
		 */
		public static final int plugin_status_install = R.drawable.plugin_status_install;
		public static final int plugin_status_uninstall = R.drawable.plugin_status_uninstall;
		/**
		 * press_on_speaking_button_normal and press_on_speaking_button_press are two states of one
		 * button. The suffix here is press, not pressed as used by the btn_style_ states.
		 */
		public static final int press_on_speaking_button_normal = R.drawable.press_on_speaking_button_normal;
		public static final int press_on_speaking_button_press = R.drawable.press_on_speaking_button_press;
		/**
		 * roominfo_add_btn shares the roominfo_ prefix with the view ids roominfo_bg, roominfo_img
		 * and others and with layout.roominfo_contact. Of these, only this one is an image.
		 */
		public static final int roominfo_add_btn = R.drawable.roominfo_add_btn;
		public static final int smiley_item_bg_s = R.drawable.smiley_item_bg_s;
		/**
		 * top_menu_icon and write_share_confirm_button are single images with no state variants
		 * among these fields.
		 */
		public static final int top_menu_icon = R.drawable.top_menu_icon;
		public static final int write_share_confirm_button = R.drawable.write_share_confirm_button;
		/**
		 * The seven xxxxxx_imagebutton_ aliases carry numbers in their names. Sorted as text they
		 * run 76_1, 76_2, 76_3, 76, 7_12, 7_2, 7. This is because digits rank below both the b of
		 * _bg and the underscore, so 76_1_bg precedes 76_bg and 76 precedes 7_.
		 */
		public static final int xxxxxx_imagebutton_76_1_bg = R.drawable.xxxxxx_imagebutton_76_1_bg;
		public static final int xxxxxx_imagebutton_76_2_bg = R.drawable.xxxxxx_imagebutton_76_2_bg;
		public static final int xxxxxx_imagebutton_76_3_bg = R.drawable.xxxxxx_imagebutton_76_3_bg;
		public static final int xxxxxx_imagebutton_76_bg = R.drawable.xxxxxx_imagebutton_76_bg;
		public static final int xxxxxx_imagebutton_7_12_bg = R.drawable.xxxxxx_imagebutton_7_12_bg;
		public static final int xxxxxx_imagebutton_7_2_bg = R.drawable.xxxxxx_imagebutton_7_2_bg;
		public static final int xxxxxx_imagebutton_7_bg = R.drawable.xxxxxx_imagebutton_7_bg;
	}
	/**
	 * Each int is an animation resource id. Passing it where a drawable or layout id is expected
	 * compiles but names the wrong kind of resource.
	 */
	public static final class anim {
		/**
		 * avatar_animation stands apart from the push, slide and fade families below and has no
		 * in/out partner among these aliases.
		 */
		public static final int avatar_animation = R.anim.avatar_animation;
		/**
		 * browser_bottom_in/out and browser_top_in/out are two in/out pairs, one for each edge. RR
		 * lists both sides of each pair.
		 */
		public static final int browser_bottom_in = R.anim.browser_bottom_in;
		public static final int browser_bottom_out = R.anim.browser_bottom_out;
		public static final int browser_top_in = R.anim.browser_top_in;
		public static final int browser_top_out = R.anim.browser_top_out;
		/**
		 * In the four fade names, in always goes with up and out always goes with down. Choosing
		 * left or right plus in or out therefore picks exactly one field; for example, left plus
		 * out gives fadedout_to_left_down.
		 */
		public static final int fadedin_to_left_up = R.anim.fadedin_to_left_up;
		public static final int fadedin_to_right_up = R.anim.fadedin_to_right_up;
		public static final int fadedout_to_left_down = R.anim.fadedout_to_left_down;
		public static final int fadedout_to_right_down = R.anim.fadedout_to_right_down;
		/**
		 * The vellania_push_ aliases form five in/out pairs, alpha, buttom, left, right and top,
		 * ten fields in all. Any direction chosen for entry has a matching _out id, and buttom is
		 * R's spelling.
		 */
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
		/**
		 * vellania_scale_translate and vellania_wave_scale are single animations with no _in/_out
		 * split.
		 */
		public static final int vellania_scale_translate = R.anim.vellania_scale_translate;
		/**
		 * The slide family here has right and top pairs only, each with an _in and an _out field.
		 */
		public static final int vellania_slide_right_in = R.anim.vellania_slide_right_in;
		public static final int vellania_slide_right_out = R.anim.vellania_slide_right_out;
		public static final int vellania_slide_top_in = R.anim.vellania_slide_top_in;
		public static final int vellania_slide_top_out = R.anim.vellania_slide_top_out;
		/**
		 * vellania_wave_scale and the layout_wave_scale alias declared after
		 * vellania_xxxxxx_loading read two different R entries, vellania_wave_scale and
		 * vellania_layout_wave_scale. Removing layout_ from a name does not make them the same
		 * animation.
		 */
		public static final int vellania_wave_scale = R.anim.vellania_wave_scale;
		/**
		 * vellania_xxxxxx_loading combines the vellania_ and xxxxxx_ prefixes and is copied from R
		 * unchanged.
		 */
		public static final int vellania_xxxxxx_loading = R.anim.vellania_xxxxxx_loading;
		/**
		 * This alias drops the vellania_ prefix that the R name carries, unlike its neighbours. A
		 * search for layout_wave_scale in the resources finds nothing under that exact name, and
		 * renaming the resource means editing only the right-hand side here.
		 */
		public static final int layout_wave_scale = R.anim.vellania_layout_wave_scale;
		/**
		 * push_up_in has no vellania_ prefix, so it is a different resource from
		 * vellania_push_top_in and vellania_push_buttom_in despite the similar wording.
		 */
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
		 * The suffixes _tv, _iv, _bt, _et, _ll, _lv and _pb recur throughout this class. They are
		 * only names, and RR checks nothing about the view type behind an id.
		 */
		public static final int search_contactitem_name_tv = R.id.search_contactitem_name_tv;
		public static final int search_contactitem_label_tv = R.id.search_contactitem_label_tv;
		public static final int search_contactitem_avatar_iv = R.id.search_contactitem_avatar_iv;
		public static final int search_contactitem_add_bt = R.id.search_contactitem_add_bt;
		/**
		 * friends_order_name and friends_order_weight are view ids. string.friends_order_by_name
		 * and string.friends_order_by_weight are text ids with similar names, and the two kinds
		 * are not interchangeable even though all four are int.
		 */
		public static final int friends_order_name = R.id.friends_order_name;
		public static final int friends_order_weight = R.id.friends_order_weight;
		/**
		 * main_bottom_right_ib and main_bottom_right2_ib are here, while main_bottom_left_ib and
		 * main_bottom_middle_ib appear much later in the alphabetical block. All four share the
		 * main_bottom_ prefix and the _ib suffix.
		 */
		public static final int main_bottom_right_ib = R.id.main_bottom_right_ib;
		public static final int main_bottom_right2_ib = R.id.main_bottom_right2_ib;
		public static final int profile_tv_name = R.id.profile_tv_name;
		public static final int circle_msg_time_tv = R.id.circle_msg_time_tv;
		/**
		 * dynamic_detail_bottom_forward_bt sits far from dynamic_detail_bottom_comment_bt and
		 * dynamic_detail_bottom_bar. The first part of this class follows no single order, so
		 * search by name.
		 */
		public static final int dynamic_detail_bottom_forward_bt = R.id.dynamic_detail_bottom_forward_bt;
		/**
		 * prifile_iv_edit_tag keeps R's spelling prifile, so a search for profile_iv misses it.
		 * profile_remarkname_edit_tag and profile_relative_edit_tag elsewhere use profile_.
		 */
		public static final int prifile_iv_edit_tag = R.id.prifile_iv_edit_tag;
		public static final int profile_remarkname_edit_tag = R.id.profile_remarkname_edit_tag;
		/**
		 * chatting_show_recorder_bt is a view id, and string.chatting_show_recorder is a text id
		 * without _bt. The suffix is what tells them apart in code.
		 */
		public static final int chatting_show_recorder_bt = R.id.chatting_show_recorder_bt;
		/**
		 * account_gender_male_rb and account_gender_female_rb are two separate ids. RR does not
		 * group them as a radio set.
		 */
		public static final int account_editgender_next = R.id.account_editgender_next;
		public static final int account_gender_birthday_dp = R.id.account_gender_birthday_dp;
		public static final int account_gender_male_rb = R.id.account_gender_male_rb;
		public static final int account_gender_female_rb = R.id.account_gender_female_rb;
		public static final int account_input_realname_et = R.id.account_input_realname_et;
		/**
		 * setting_need_verify_pb here and setting_need_verify_cb and setting_need_verify_ll a
		 * little further down are three views sharing one stem. They are split up in this list, so
		 * editing the set means finding all three.
		 */
		public static final int setting_need_verify_pb = R.id.setting_need_verify_pb;
		/**
		 * blacklist_remove_bt, blacklist_avatar_iv and blacklist_name_tv share the blacklist_
		 * stem. setting_black_list_ll further down writes black_list with an underscore, so a
		 * search for blacklist misses it.
		 */
		public static final int blacklist_remove_bt = R.id.blacklist_remove_bt;
		public static final int blacklist_avatar_iv = R.id.blacklist_avatar_iv;
		public static final int blacklist_name_tv = R.id.blacklist_name_tv;
		/**
		 * The six vellania_dialog_ ids are a title, a content frame, a message and three buttons
		 * named left, right and middle. vellania_dialog_close and vellania_dialog_main near the
		 * end of the class share the stem but are listed apart. The message field keeps R's
		 * spelling mesage.
		 */
		public static final int vellania_dialog_title_tv = R.id.vellania_dialog_title_tv;
		public static final int vellania_dialog_main_content_fl = R.id.vellania_dialog_main_content_fl;
		public static final int vellania_dialog_mesage_tv = R.id.vellania_dialog_mesage_tv;
		public static final int vellania_dialog_button_left_bt = R.id.vellania_dialog_button_left_bt;
		public static final int vellania_dialog_button_right_bt = R.id.vellania_dialog_button_right_bt;
		public static final int vellania_dialog_button_middle_bt = R.id.vellania_dialog_button_middle_bt;
		/**
		 * profile_add_friend_verifyinfo_et shares its stem with profile_add_friend_verifytips_tv
		 * further down. They are separate ids listed apart.
		 */
		public static final int profile_add_friend_verifyinfo_et = R.id.profile_add_friend_verifyinfo_et;
		public static final int setting_need_verify_cb = R.id.setting_need_verify_cb;
		public static final int setting_need_verify_ll = R.id.setting_need_verify_ll;
		public static final int setting_privacy_ll = R.id.setting_privacy_ll;
		/**
		 * account_input_reloadimage_tv sits among the account_input_verifycode_ ids but does not
		 * share that stem. A search for verifycode finds four of these five ids.
		 */
		public static final int account_input_verifycode_iv = R.id.account_input_verifycode_iv;
		public static final int account_input_reloadimage_tv = R.id.account_input_reloadimage_tv;
		public static final int account_input_verifycode_et = R.id.account_input_verifycode_et;
		public static final int account_input_verifycode_bt = R.id.account_input_verifycode_bt;
		public static final int account_input_verifycode_pb = R.id.account_input_verifycode_pb;
		/**
		 * friends_group_item_name_tv and friends_group_name_tv, further down, are two distinct ids
		 * that differ only by item_.
		 */
		public static final int friends_group_item_name_tv = R.id.friends_group_item_name_tv;
		public static final int friends_set_group_lv = R.id.friends_set_group_lv;
		/**
		 * profile_add_sina_ll and profile_add_tencent_ll use short stems, while the import_ view
		 * ids use sinaweibo and tencentweibo. Names cannot be carried from one family to the other
		 * by text substitution.
		 */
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
		/**
		 * The engine dialog buttons are named by role, ok, middle and cancel, while the
		 * vellania_dialog buttons are named by position, left, right and middle. Mapping one set
		 * onto the other has to be written out field by field.
		 */
		public static final int engine_dialog_ok_bt = R.id.engine_dialog_ok_bt;
		public static final int engine_dialog_middle_bt = R.id.engine_dialog_middle_bt;
		public static final int engine_dialog_cancel_bt = R.id.engine_dialog_cancel_bt;
		/**
		 * invite_finish_content_tv is one of four ids with the invite_finish_ stem, and the other
		 * three, the empty_ ids, are not adjacent to it. invite_contact_confirm_bt belongs to a
		 * different stem.
		 */
		public static final int invite_finish_content_tv = R.id.invite_finish_content_tv;
		public static final int invite_contact_confirm_bt = R.id.invite_contact_confirm_bt;
		/**
		 * main_toast_show_ has four suffixed ids listed together here.
		 * select_friends_toast_show_ll and select_friends_toast_show_tv further down reuse the
		 * toast_show wording with a different prefix.
		 */
		public static final int main_toast_show_iv = R.id.main_toast_show_iv;
		public static final int main_toast_show_tv = R.id.main_toast_show_tv;		
		public static final int main_toast_show_pb = R.id.main_toast_show_pb;
		public static final int main_toast_show_ll = R.id.main_toast_show_ll;
		/**
		 * The five chatting_invite_ ids are listed together. image, audio and video each have
		 * their own _iv field.
		 */
		public static final int chatting_invite_image_iv = R.id.chatting_invite_image_iv;
		public static final int chatting_invite_audio_iv = R.id.chatting_invite_audio_iv;
		public static final int chatting_invite_video_iv = R.id.chatting_invite_video_iv;		
		public static final int chatting_invite_content_tv = R.id.chatting_invite_content_tv;		
		public static final int chatting_invite_open_iv = R.id.chatting_invite_open_iv;			
		/**
		 * engine_show_log_view and engine_view_bg are the two engine_ ids outside the
		 * engine_dialog_ set.
		 */
		public static final int engine_show_log_view = R.id.engine_show_log_view;
		/**
		 * profile_editremarkname_et is listed with two parallel pairs, profile_relationinfo_rl and
		 * profile_relationinfo_content, and profile_remarknameinfo_rl and
		 * profile_remarknameinfo_content. Each pair has an _rl id and a _content id.
		 */
		public static final int profile_editremarkname_et = R.id.profile_editremarkname_et;
		public static final int profile_relationinfo_rl = R.id.profile_relationinfo_rl;
		public static final int profile_relationinfo_content = R.id.profile_relationinfo_content;
		public static final int profile_remarknameinfo_rl = R.id.profile_remarknameinfo_rl;
		public static final int profile_remarknameinfo_content = R.id.profile_remarknameinfo_content;
		
		/**
		 * 导入手机联系人
		 */
		public static final int import_contact_item_name = R.id.import_contact_item_name;
		/**
		 * import_contact_item_name and import_contact_item_content are here, while
		 * import_contact_item_invite appears much later in the alphabetical block. The ids for
		 * that item are spread across this class.
		 */
		public static final int import_contact_item_content = R.id.import_contact_item_content;
		/**
		 * import_finish_content_lv and import_finish_invite_bt share the import_finish_ stem. They
		 * are separate from the invite_finish_ ids despite the shared finish wording.
		 */
		public static final int import_finish_content_lv = R.id.import_finish_content_lv;
		public static final int import_finish_invite_bt = R.id.import_finish_invite_bt;
		/**
		 * 导入手机联系人结束
		 */
		public static final int import_contact_confirm_bt = R.id.import_contact_confirm_bt;
		public static final int invite_finish_empty_ll = R.id.invite_finish_empty_ll;
		public static final int invite_finish_empty_tv = R.id.invite_finish_empty_tv;
		public static final int invite_finish_empty_bt = R.id.invite_finish_empty_bt;
		/**
		 * The eleven import_*_ll ids are tencentweibo, sinaweibo, contact, qq, msn, renren,
		 * kaixin, facebook, linkedin, google and twitter. They do not match the drawable import_
		 * icons name for name, so a row and its icon must be paired by explicit code rather than
		 * by deriving one name from another.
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
		
		/**
		 * profile_relativelaoutsign keeps R's spelling laout. It sits with profile_layout_sex_sign
		 * and profile_layout_sex_sign_self, which spell layout in full and differ from each other
		 * only by _self.
		 */
		public static final int profile_relativelaoutsign = R.id.profile_relativelaoutsign;
		public static final int profile_layout_sex_sign = R.id.profile_layout_sex_sign;
		public static final int profile_layout_sex_sign_self = R.id.profile_layout_sex_sign_self;
		
		/**
		 * profile_layout_bottom, profile_layout_start_chat, profile_layout_report,
		 * profile_layout_bind_info and profile_layout_contact_info share the profile_layout_
		 * prefix. Blank lines split them into small groups, and those blank lines mean nothing to
		 * Java.
		 */
		public static final int profile_layout_bottom = R.id.profile_layout_bottom;
		public static final int profile_layout_start_chat = R.id.profile_layout_start_chat;
		
		public static final int profile_layout_report = R.id.profile_layout_report;
		/**
		 * profile_item_title and profile_item_content are general row ids. profile_item_type_iv
		 * further down shares the profile_item_ stem.
		 */
		public static final int profile_item_title = R.id.profile_item_title;
		public static final int profile_item_content = R.id.profile_item_content;
		
		public static final int profile_layout_bind_info = R.id.profile_layout_bind_info;
		public static final int profile_layout_contact_info = R.id.profile_layout_contact_info;
		
		/**
		 * profile_friends_ll and profile_share_ll pair with profile_friends_count and
		 * profile_share_count, and profile_circle_ll pairs with profile_circle_count further down.
		 * Each _ll has a _count id with the same stem.
		 */
		public static final int profile_friends_ll = R.id.profile_friends_ll;
		public static final int profile_share_ll = R.id.profile_share_ll;
		
		public static final int profile_friends_count = R.id.profile_friends_count;
		public static final int profile_share_count = R.id.profile_share_count;
		
		/**
		 * profile_tv_sign, profile_tv_name, profile_tv_age and profile_tv_constellation put the
		 * widget type before the role, the reverse of most ids in this class.
		 * profile_relative_edit_tag sits between them.
		 */
		public static final int profile_tv_sign = R.id.profile_tv_sign;
		public static final int profile_relative_edit_tag = R.id.profile_relative_edit_tag;
		
		public static final int profile_tv_age = R.id.profile_tv_age;
		public static final int profile_tv_constellation = R.id.profile_tv_constellation;
		public static final int profile_iv_sex = R.id.profile_iv_sex;
		public static final int profile_iv_sex_age = R.id.profile_iv_sex_age;
		
		/**
		 * profile_gv_avater keeps R's spelling avater, as do color.profile_add_avater_pressed and
		 * id.profile_tv_avater_empty.
		 */
		public static final int profile_gv_avater = R.id.profile_gv_avater;
		
		/**
		 * main_info_time_tv shares main_ with the main_toast_show_ and main_bottom_ ids. The main_
		 * prefix alone does not group them.
		 */
		public static final int main_info_time_tv = R.id.main_info_time_tv;
		
		/**
		 * These six showimage_ ids are joined later by showimage_save_bt,
		 * showimage_origin_mygallery, showimage_origin_single_iv, showimage_rotate,
		 * showimage_zoomin and showimage_zoomout, twelve with that prefix in all.
		 * string.showimage_title is a text id.
		 */
		public static final int showimage_last = R.id.showimage_last;
		public static final int showimage_next = R.id.showimage_next;
		public static final int showimage_count_tv = R.id.showimage_count_tv;
		public static final int showimage_top_ll = R.id.showimage_top_ll;
		public static final int showimage_bottom_ll = R.id.showimage_bottom_ll;
		public static final int showimage_back_bt = R.id.showimage_back_bt;
		
		/**
		 * The dynamic_ user info ids mix camelCase (dynamic_rlWeibo, dynamic_tvAttention_count,
		 * dynamic_tvWeibo_count, dynamic_tvFans_count, dynamic_tvTopic_count) with snake case.
		 * Java names are case-sensitive, so RR.id.dynamic_tvweibo_count would not compile.
		 */
		public static final int dynamic_rlWeibo = R.id.dynamic_rlWeibo;
		public static final int dynamic_user_info_address_content_tv = R.id.dynamic_user_info_address_content_tv;
		public static final int dynamic_user_info_introduce_content_tv = R.id.dynamic_user_info_introduce_content_tv;
		public static final int dynamic_tvAttention_count = R.id.dynamic_tvAttention_count;
		public static final int dynamic_tvWeibo_count = R.id.dynamic_tvWeibo_count;
		public static final int dynamic_tvFans_count = R.id.dynamic_tvFans_count;
		public static final int dynamic_tvTopic_count = R.id.dynamic_tvTopic_count;
		/**
		 * dynamic_user_sex_iv, dynamic_user_name_tv and dynamic_user_avatar_iv are the user_ ids,
		 * while the two address and introduce ids above add info_. layout.dynamic_user_info shares
		 * the stem but is a layout id.
		 */
		public static final int dynamic_user_sex_iv = R.id.dynamic_user_sex_iv;
		public static final int dynamic_user_name_tv = R.id.dynamic_user_name_tv;
		public static final int dynamic_user_avatar_iv = R.id.dynamic_user_avatar_iv;
		/**
		 * The trailing 2 recurs across dynamic_ ids, as in these _pb2 fields and in images_iv2,
		 * redirect_ll2 and others. It is part of each name, not an index.
		 */
		public static final int dynamic_detail_loading_comment_ll = R.id.dynamic_detail_loading_comment_ll;
		public static final int dynamic_detail_image_pb = R.id.dynamic_detail_image_pb;
		public static final int dynamic_detail_image_pb2 = R.id.dynamic_detail_image_pb2;
		public static final int dynamic_item_image_pb = R.id.dynamic_item_image_pb;
		public static final int dynamic_item_image_pb2 = R.id.dynamic_item_image_pb2;
		public static final int dynamic_detail_bottom_comment_bt = R.id.dynamic_detail_bottom_comment_bt;
		/**
		 * dynamic_detail_commend_lv keeps R's spelling commend, as do dynamic_detail_commend_more
		 * and dynamic_detail_commend_null later, while the nearby comment ids use comment.
		 */
		public static final int dynamic_detail_commend_lv = R.id.dynamic_detail_commend_lv;
		public static final int dynamic_detail_main_view = R.id.dynamic_detail_main_view;
		
		public static final int dynamic_detail_profile_avatar_iv = R.id.dynamic_detail_profile_avatar_iv;
		public static final int dynamic_detail_profile_name_tv = R.id.dynamic_detail_profile_name_tv;
		public static final int dynamic_detail_profile_view = R.id.dynamic_detail_profile_view;
		public static final int dynamic_detail_content_tv = R.id.dynamic_detail_content_tv;
		/**
		 * dynamic_detail_from_date_tv2 adds a bare 2 at the end, while dynamic_detail_tv_2 below
		 * puts it after an underscore. Because of the two styles, a second-copy name cannot be
		 * built by appending one fixed string.
		 */
		public static final int dynamic_detail_from_date_tv = R.id.dynamic_detail_from_date_tv;
		public static final int dynamic_detail_from_date_tv2 = R.id.dynamic_detail_from_date_tv2;
		/**
		 * dynamic_detail_image_iv has a plural counterpart below, dynamic_detail_images_iv2, not
		 * dynamic_detail_image_iv2. The s is part of R's name.
		 */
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
		
		/**
		 * dynamic_detail_comment_ll2, dynamic_detail_comment_iv2 and dynamic_detail_comment_tv2
		 * repeat the comment_ll, comment_iv and comment_tv ids above with a trailing 2. Each is
		 * its own R id.
		 */
		public static final int dynamic_detail_comment_ll2 = R.id.dynamic_detail_comment_ll2;
		public static final int dynamic_detail_comment_iv2 = R.id.dynamic_detail_comment_iv2;
		public static final int dynamic_detail_comment_tv2 = R.id.dynamic_detail_comment_tv2;
		
		/**
		 * dynamic_maincontent_ll2 has neither the item_ nor the detail_ word of its neighbours.
		 * dynamic_item_maincontent_ll2 further down is a different id that differs by item_.
		 */
		public static final int dynamic_maincontent_ll2 = R.id.dynamic_maincontent_ll2;
		
		/**
		  * 回复列表的adapter id.
		  */
		public static final int dyname_detail_comment_avatar_iv = R.id.dyname_detail_comment_avatar_iv;
		/**
		 * The five dyname_detail_comment_ ids keep R's spelling dyname, so a search for
		 * dynamic_detail_comment_ finds the dynamic_ views but not these.
		 */
		public static final int dyname_detail_comment_date_tv = R.id.dyname_detail_comment_date_tv;
		public static final int dyname_detail_comment_name_tv = R.id.dyname_detail_comment_name_tv;
		public static final int dyname_detail_comment_imgbtn_iv = R.id.dyname_detail_comment_imgbtn_iv;
		public static final int dyname_detail_comment_content_tv = R.id.dyname_detail_comment_content_tv;
		
		/**
		 * 页键描述的layout.
		 */
		public static final int dynamic_getmore_loading_pb = R.id.dynamic_getmore_loading_pb;
		/**
		 * dynamic_getmore_tips_tv and dynamic_getmore_loading_pb share their stem with
		 * layout.dynamic_getmore. RR records ids only, not which layout holds them.
		 */
		public static final int dynamic_getmore_tips_tv = R.id.dynamic_getmore_tips_tv;
		
		/**
		 * 微博展示的主界面id.
		 */
		public static final int dynamic_item_avatar_iv = R.id.dynamic_item_avatar_iv;
		/**
		 * dynamic_item_fromapp_iv is one of three fromapp ids. dynamic_detail_item_fromapp_iv and
		 * dynamic_detail_item_fromapp_iv2 later combine detail_ with item_.
		 */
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
		 * The tweet_ ids are declared public final static, which in Java means the same as public
		 * static final. They come in three pairs, comment, redirect and attitude, and each pair
		 * has a _pic id and a plain id.
		 */
		public final static int tweet_comment=R.id.tweet_comment;
		public final static int tweet_redirect_pic=R.id.tweet_redirect_pic;
		public final static int tweet_redirect=R.id.tweet_redirect;
		public final static int tweet_attitude_pic=R.id.tweet_attitude_pic;
		public final static int tweet_attitude=R.id.tweet_attitude;
		
		/**
		 * dynamic_item_maincontent_tv, dynamic_item_image_rl and dynamic_item_image_iv have twins
		 * with a 2 suffix just below (maincontent_tv2, image_rl2, image_iv2). Each twin is its own
		 * R id.
		 */
		public static final int dynamic_item_maincontent_tv = R.id.dynamic_item_maincontent_tv;
		public static final int dynamic_item_image_rl = R.id.dynamic_item_image_rl;
		public static final int dynamic_item_image_iv = R.id.dynamic_item_image_iv;
		
		public static final int dynamic_item_maincontent_ll2 = R.id.dynamic_item_maincontent_ll2;
		public static final int dynamic_item_maincontent_tv2 = R.id.dynamic_item_maincontent_tv2;
		public static final int dynamic_item_image_rl2 = R.id.dynamic_item_image_rl2;
		public static final int dynamic_item_image_iv2 = R.id.dynamic_item_image_iv2;		
		/**
		 * dynamic_footer_ll is the only dynamic_footer_ id. nav_footer and pb_footer_loading
		 * further down also use footer wording but share no prefix with it.
		 */
		public static final int dynamic_footer_ll = R.id.dynamic_footer_ll;
		/**
		 * 提示框信息.
		 */
		public static final int dynamic_update_toast = R.id.dynamic_update_toast;
		/**
		 * dynamic_content_empty_ll and dynamic_content_lv share a stem with the layouts
		 * dynamic_content_listitem and dynamic_content_detail. Ids and layouts sit in different
		 * nested classes, so the same stem never clashes.
		 */
		public static final int dynamic_content_empty_ll = R.id.dynamic_content_empty_ll;
		public static final int dynamic_content_lv = R.id.dynamic_content_lv;
		public static final int showimage_save_bt = R.id.showimage_save_bt;
		
		/**
		 * news_info_image_iv is the only id with the news_info_ stem. It is listed apart from the
		 * news_item_ ids near the end of the class.
		 */
		public static final int news_info_image_iv = R.id.news_info_image_iv;		
		
		/**
		 * 来自方图片消息状态
		 */
		public static final int chatting_from_pic_state_iv = R.id.chatting_from_pic_state_iv;
		/**
		 * chatting_from_pic_loading_pb and chatting_from_pic_state_iv here, with
		 * chatting_from_pic_ll and chatting_from_pic_loading_tv later, make four
		 * chatting_from_pic_ ids.
		 */
		public static final int chatting_from_pic_loading_pb = R.id.chatting_from_pic_loading_pb;
	
		/**
		 * 圈子首页.
		 */
		public static final int circle_icon_iv = R.id.circle_icon_iv;
		/**
		 * circle_setting_exit_bt belongs by name with circle_setting_create_bt and the
		 * circle_setting_edit_ ids later, so the circle_setting_ family spans both parts of the
		 * class.
		 */
		public static final int circle_creater_tv = R.id.circle_creater_tv;
		public static final int circle_members_count_tv = R.id.circle_members_count_tv;
		public static final int circle_info_tv = R.id.circle_info_tv;
		public static final int circle_members_ll = R.id.circle_members_ll;
		public static final int circle_msg_count_iv = R.id.circle_msg_count_iv;
		public static final int circle_signature = R.id.circle_signature;
		/**
		 * circle_name here and circle_name_tv further down are different ids that differ only by
		 * suffix.
		 */
		public static final int circle_name = R.id.circle_name;
		public static final int circle_setting_exit_bt = R.id.circle_setting_exit_bt;
		
		/**
		 * 比邻推荐.
		 */
		public final static int recommend_time_tv=R.id.recommend_time_tv;
		/**
		 * These six recommend_ ids, with recommend_click_tv and recommend_listview further down,
		 * make eight. layout.recommend_listitem and recommend_main_list share the stem in the
		 * layout class.
		 */
		public final static int recommend_type_tv=R.id.recommend_type_tv;
		public final static int recommend_name_tv=R.id.recommend_name_tv;
		public final static int recommend_content_tv=R.id.recommend_content_tv;
		public final static int recommend_avatar_iv=R.id.recommend_avatar_iv;
		public final static int recommend_software_iv=R.id.recommend_software_iv;
		
		/**
		 * 添加好友.
		 */
		public final static int friends_select_countrycode=R.id.friends_select_countrycode;
		/**
		 * friends_select_countrycode is one of three view ids using the fused word countrycode,
		 * with account_select_countrycode and friends_search_countrycode_bt.
		 * bt_active_country_code writes it as country_code.
		 */
		public final static int friends_activate_number_tv=R.id.friends_activate_number_tv;
		public final static int friends_activate_smscode=R.id.friends_activate_smscode;
		public final static int friends_add_et = R.id.friends_add_et;
	  
		/**
		 * BT_AllViewLeft, BT_AllViewRight and BT_AllViewRight2 each have an _image twin, six ids
		 * in three pairs. Right2 is a name of its own, not a copy of Right.
		 */
		public final static int BT_AllViewLeft = R.id.BT_AllViewLeft;
		public final static int BT_AllViewRight2 = R.id.BT_AllViewRight2;
		public final static int BT_AllViewRight = R.id.BT_AllViewRight;
		public final static int BT_AllViewLeft_image = R.id.BT_AllViewLeft_image;
		public final static int BT_AllViewRight2_image = R.id.BT_AllViewRight2_image;
		public final static int BT_AllViewRight_image = R.id.BT_AllViewRight_image;
		
	  
		/**
		 * From here the ids use an upper-case widget prefix (BT_, CIV_, DP_, ET_, FL_, FSL_, GL_,
		 * GV_, IB_, IV_) followed by mixed-case words. A case-sensitive search is needed, because
		 * ET_Edit_Name and a lower-case form would be different identifiers.
		 */
		public final static int BT_Import_Friend_Process_Next = R.id.BT_Import_Friend_Process_Next;
		public final static int BT_WebView_SetTop = R.id.BT_WebView_SetTop;
		public final static int BT_addMore_MyOtherConnect_Channel = R.id.BT_addMore_MyOtherConnect_Channel;
		public final static int BT_addMore_MyPhoneConnect_Channel = R.id.BT_addMore_MyPhoneConnect_Channel;		
		/**
		 * CIV_CropImage_Image, IB_CropImage_Discard and IB_CropImage_Save share the CropImage
		 * stem. string.crop_discard_text and string.crop_save_text are text ids with lower-case
		 * stems, not these views.
		 */
		public final static int CIV_CropImage_Image = R.id.CIV_CropImage_Image;
		/**
		 * DP_SetBirthday and account_gender_birthday_dp above are two separate date picker ids
		 * that exist independently.
		 */
		public final static int DP_SetBirthday = R.id.DP_SetBirthday;
		public final static int ET_Edit_Name = R.id.ET_Edit_Name;
		public final static int ET_Edit_Sign = R.id.ET_Edit_Sign;
		/**
		 * ET_Email_Address, ET_Email_Content and ET_Email_Title share ET_Email_.
		 * string.email_address, email_content and email_title use the same words in lower case but
		 * are text ids in RR.string.
		 */
		public final static int ET_Email_Address = R.id.ET_Email_Address;
		public final static int ET_Email_Content = R.id.ET_Email_Content;
		public final static int ET_Email_Title = R.id.ET_Email_Title;
		public final static int ET_Import_Friend_Process = R.id.ET_Import_Friend_Process;
		public final static int ET_InviteSearch = R.id.ET_InviteSearch;
		public final static int ET_Share_Content = R.id.ET_Share_Content;
		/**
		 * FL_AllViewMain, FL_AllView_Dialog and FL_AllView_Dialog_Content use AllView both with
		 * and without a following underscore. The exact form must be copied;
		 * RR.id.FL_AllViewDialog would not compile.
		 */
		public final static int FL_AllViewMain = R.id.FL_AllViewMain;	 
		public final static int FL_AllView_Dialog = R.id.FL_AllView_Dialog;
		public final static int FL_AllView_Dialog_Content = R.id.FL_AllView_Dialog_Content;
		public final static int FL_MainFriendsView = R.id.FL_MainFriendsView;
		public final static int FSL_AllView = R.id.FSL_AllView;
		/**
		 * There are four GL_MainView_ title ids (Grid, List_ListTitle, List_Title and Metro) and
		 * one GV_MainView_Grid_Content. The GL_ and GV_ prefixes are separate, so a search for one
		 * misses the other.
		 */
		public final static int GL_ImageList_View = R.id.GL_ImageList_View;		
		public final static int GL_MainView_Grid_Title = R.id.GL_MainView_Grid_Title;
		public final static int GL_MainView_List_ListTitle = R.id.GL_MainView_List_ListTitle;
		public final static int GL_MainView_List_Title = R.id.GL_MainView_List_Title;
		public final static int GL_MainView_Metro_Title = R.id.GL_MainView_Metro_Title;
		public final static int GV_MainView_Grid_Content = R.id.GV_MainView_Grid_Content;
		public final static int GV_Share_MoodImage = R.id.GV_Share_MoodImage;
		/**
		 * The IB_ImageList_ ids Back, Menu, Next and Pre, together with GL_ImageList_View and
		 * TV_ImageList_Title, make six ids with the ImageList stem.
		 */
		public final static int IB_CropImage_Discard = R.id.IB_CropImage_Discard;
		public final static int IB_CropImage_Save = R.id.IB_CropImage_Save;
		public final static int IB_Floating_Haoyoudou = R.id.IB_Floating_Haoyoudou;
		public final static int IB_ImageList_Back = R.id.IB_ImageList_Back;
		public final static int IB_ImageList_Menu = R.id.IB_ImageList_Menu;
		public final static int IB_ImageList_Next = R.id.IB_ImageList_Next;
		public final static int IB_ImageList_Pre = R.id.IB_ImageList_Pre;
		/**
		 * IB_Share_Image_albums is listed before IB_Share_At, so this capitalised block is not
		 * strictly sorted. Search for a name rather than relying on its position.
		 */
		public final static int IB_Share_Image_albums = R.id.IB_Share_Image_albums;
		public final static int IB_Share_At = R.id.IB_Share_At;
		public final static int IB_Share_Icon = R.id.IB_Share_Icon;
		public final static int IB_Share_Image = R.id.IB_Share_Image;
		public final static int IB_Share_Subject = R.id.IB_Share_Subject;
		/**
		 * IV_Album_List_Image1 to IV_Album_List_Image4 are four image views numbered in their
		 * names. Filling them from a list means mapping index 0 to Image1 through index 3 to
		 * Image4 in caller code, since RR provides no array of them.
		 */
		public final static int IV_Album_List_Image1 = R.id.IV_Album_List_Image1;
		public final static int IV_Album_List_Image2 = R.id.IV_Album_List_Image2;
		public final static int IV_Album_List_Image3 = R.id.IV_Album_List_Image3;
		public final static int IV_Album_List_Image4 = R.id.IV_Album_List_Image4;
		public final static int IV_AllView_ShowHeartAnim = R.id.IV_AllView_ShowHeartAnim;
		public final static int IV_ConnectList_Type = R.id.IV_ConnectList_Type;
		public final static int IV_DefaultHead_Tag = R.id.IV_DefaultHead_Tag;
		public final static int IV_Delete_Share = R.id.IV_Delete_Share;
		/**
		 * IV_Floating_Haoyoudou_Count pairs by name with IB_Floating_Haoyoudou above.
		 * layout.xxxxxx_floatingview shares the floating wording.
		 */
		public final static int IV_Floating_Haoyoudou_Count = R.id.IV_Floating_Haoyoudou_Count;
		/**
		 * IV_FrendouList_Head_Arrow, PB_FrendouList_Head_Loading and the two TV_FrendouList_Head_
		 * ids share the FrendouList stem as R spells it. The layouts use friendou instead, so a
		 * search needs both spellings.
		 */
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
		/**
		 * IV_Main_GridView_Img and IV_Main_GridView_Item_Count use Main_GridView, while the GL_
		 * and GV_ ids above use MainView_Grid. The word order differs, so they are not one family
		 * by name.
		 */
		public final static int IV_Main_GridView_Img = R.id.IV_Main_GridView_Img;
		public final static int IV_Main_GridView_Item_Count = R.id.IV_Main_GridView_Item_Count;
		/**
		 * IV_Message_Push, IV_Message_Remind and IV_Message_Vibration pair with LL_Message_Push,
		 * LL_Message_Remind and LL_Message_Vibration further down. Each of those settings has both
		 * an IV_ id and an LL_ id with the same stem.
		 */
		public final static int IV_Message_Push = R.id.IV_Message_Push;
		public final static int IV_Message_Remind = R.id.IV_Message_Remind;
		public final static int IV_Message_Vibration = R.id.IV_Message_Vibration;
		public final static int IV_Msg_Count = R.id.IV_Msg_Count;
		/**
		 * TV_NearBy_Sex is a TV_ id placed among the IV_ ids. The other TV_NearBy_ ids (Name,
		 * Sign, location, loctime) are in the TV_ run further down, and two of them use a
		 * lower-case letter after NearBy_.
		 */
		public final static int TV_NearBy_Sex = R.id.TV_NearBy_Sex;
		/**
		 * IV_NearByHead has no underscore between NearBy and Head, unlike TV_NearBy_Name, so the
		 * identifier must be copied exactly.
		 */
		public final static int IV_NearByHead = R.id.IV_NearByHead;
		public final static int IV_Personal_Head = R.id.IV_Personal_Head;
		public final static int IV_SelectFriend_Checked = R.id.IV_SelectFriend_Checked;


		/**
		 * A second capitalised run starts here and continues to WV_VellaniaWebView_Content. It
		 * sorts by character code, so IV_Msg_Enable and IV_Show_RemarkIcon come before
		 * IV_friend_head, because upper-case M and S rank below lower-case f.
		 */
		public static final int AllViewMainLoading = R.id.AllViewMainLoading;
		public static final int CB_Share_forwarding_replay = R.id.CB_Share_forwarding_replay;
		public static final int IV_Msg_Enable = R.id.IV_Msg_Enable;
		public static final int IV_Show_RemarkIcon = R.id.IV_Show_RemarkIcon;
		public static final int IV_friend_head = R.id.IV_friend_head;
		public static final int LL_About_Us = R.id.LL_About_Us;
		public static final int LL_AllViewBackGround = R.id.LL_AllViewBackGround;
		public static final int LL_AllViewTitle = R.id.LL_AllViewTitle;
		public static final int LL_AllViewTop = R.id.LL_AllViewTop;
		public static final int LL_Edit_Birthday = R.id.LL_Edit_Birthday;
		public static final int LL_Edit_Name = R.id.LL_Edit_Name;
		public static final int LL_Edit_PersonInfo = R.id.LL_Edit_PersonInfo;
		public static final int LL_Edit_PersonMes = R.id.LL_Edit_PersonMes;
		public static final int LL_Edit_Sex = R.id.LL_Edit_Sex;
		public static final int LL_Edit_Sign = R.id.LL_Edit_Sign;
		public static final int LL_Invite_Contact = R.id.LL_Invite_Contact;
		public static final int LL_Message_Push = R.id.LL_Message_Push;
		public static final int LL_Message_PushTime = R.id.LL_Message_PushTime;
		public static final int LL_Message_Remind = R.id.LL_Message_Remind;
		public static final int LL_Message_Setting = R.id.LL_Message_Setting;
		public static final int LL_Message_Vibration = R.id.LL_Message_Vibration;
		public static final int LL_Share_To = R.id.LL_Share_To;
		public static final int LL_ShowContentRemark = R.id.LL_ShowContentRemark;
		public static final int LL_Top_Footer = R.id.LL_Top_Footer;
		public static final int LV_SelectFriend = R.id.LV_SelectFriend;
		public static final int LV_VellaniaCallMainList = R.id.LV_VellaniaCallMainList;
		public static final int PB_FrendouList_Head_Loading = R.id.PB_FrendouList_Head_Loading;
		public static final int PB_WebView_Progress = R.id.PB_WebView_Progress;
		public static final int RL_WebView_Loading = R.id.RL_WebView_Loading;
		public static final int TP_EndPushTime = R.id.TP_EndPushTime;
		public static final int TP_StartPushTime = R.id.TP_StartPushTime;
		public static final int TV_ConnectList_Connect = R.id.TV_ConnectList_Connect;
		public static final int TV_ConnectList_Name = R.id.TV_ConnectList_Name;
		public static final int TV_Edit_Age = R.id.TV_Edit_Age;
		public static final int TV_Edit_Constellation = R.id.TV_Edit_Constellation;
		public static final int TV_Edit_Sex = R.id.TV_Edit_Sex;
		public static final int TV_FrendouList_Head_Tips = R.id.TV_FrendouList_Head_Tips;
		public static final int TV_FrendouList_Head_Update = R.id.TV_FrendouList_Head_Update;
		public static final int TV_Friend_ShareContent = R.id.TV_Friend_ShareContent;
		public static final int TV_ImageList_Title = R.id.TV_ImageList_Title;
		public static final int TV_Import_Friend_Process_Text = R.id.TV_Import_Friend_Process_Text;
		public static final int TV_Import_Friend_Process_Title = R.id.TV_Import_Friend_Process_Title;
		public static final int TV_MainContent = R.id.TV_MainContent;
		public static final int TV_MainText = R.id.TV_MainText;
		public static final int TV_Name = R.id.TV_Name;
		public static final int TV_NearBy_Name = R.id.TV_NearBy_Name;
		public static final int TV_NearBy_Sign = R.id.TV_NearBy_Sign;
		public static final int TV_NearBy_location = R.id.TV_NearBy_location;
		public static final int TV_NearBy_loctime = R.id.TV_NearBy_loctime;
		public static final int TV_Personal_Name = R.id.TV_Personal_Name;
		public static final int TV_ShareDrafts_Content = R.id.TV_ShareDrafts_Content;
		public static final int TV_ShareDrafts_Time = R.id.TV_ShareDrafts_Time;
		public static final int TV_ShowContent = R.id.TV_ShowContent;
		public static final int TV_ShowTextToast = R.id.TV_ShowTextToast;
		public static final int TV_Show_RemarkText = R.id.TV_Show_RemarkText;
		public static final int TV_Show_Share2 = R.id.TV_Show_Share2;
		public static final int TV_VellaniaRoomName = R.id.TV_VellaniaRoomName;
		public static final int TV_name = R.id.TV_name;
		public static final int WV_VellaniaWebView_Content = R.id.WV_VellaniaWebView_Content;
		public static final int about_to_web_frdsdk_ll = R.id.about_to_web_frdsdk_ll;
		public static final int account_agree_policy = R.id.account_agree_policy;
		public static final int account_change_password_account_iv = R.id.account_change_password_account_iv;
		public static final int account_input_confirm_password = R.id.account_input_confirm_password;
		public static final int account_input_new_password = R.id.account_input_new_password;
		public static final int account_input_old_password = R.id.account_input_old_password;
		public static final int account_input_password = R.id.account_input_password;
		public static final int account_input_phonenumber = R.id.account_input_phonenumber;
		public static final int account_login_bt = R.id.account_login_bt;
		public static final int account_login_by_other_bt = R.id.account_login_by_other_bt;
		public static final int account_login_by_register_tv = R.id.account_login_by_register_tv;
		public static final int account_login_error_tips = R.id.account_login_error_tips;
		public static final int account_login_forget_pwd_bt = R.id.account_login_forget_pwd_bt;
		public static final int account_modify_bt = R.id.account_modify_bt;
		public static final int account_modify_error_tips = R.id.account_modify_error_tips;
		public static final int account_phonenumber_tv = R.id.account_phonenumber_tv;
		public static final int account_read_policy = R.id.account_read_policy;
		public static final int account_register_bt = R.id.account_register_bt;
		public static final int account_register_error_tips = R.id.account_register_error_tips;
		public static final int account_retrieve_account = R.id.account_retrieve_account;
		public static final int account_retrieve_bt = R.id.account_retrieve_bt;
		public static final int account_retrieve_email = R.id.account_retrieve_email;
		public static final int account_retrieve_error_tips = R.id.account_retrieve_error_tips;
		public static final int account_retrieve_phonenumber = R.id.account_retrieve_phonenumber;
		public static final int account_retrieve_qq = R.id.account_retrieve_qq;
		public static final int account_select_account = R.id.account_select_account;
		public static final int account_select_account_ll = R.id.account_select_account_ll;
		public static final int account_select_countrycode = R.id.account_select_countrycode;
		public static final int account_select_list = R.id.account_select_list;
		public static final int account_select_list_tips = R.id.account_select_list_tips;
		public static final int account_select_text = R.id.account_select_text;
		public static final int account_select_time = R.id.account_select_time;
		public static final int account_set_account = R.id.account_set_account;
		public static final int account_to_login = R.id.account_to_login;
		public static final int account_to_register = R.id.account_to_register;
		public static final int alert_dialog_menu_content_list = R.id.alert_dialog_menu_content_list;
		public static final int avatar_tag_isdefault = R.id.avatar_tag_isdefault;
		public static final int avatarlist_gv = R.id.avatarlist_gv;
		public static final int bt_active_comfirm = R.id.bt_active_comfirm;
		public static final int bt_active_country_code = R.id.bt_active_country_code;
		public static final int bt_active_resend_sms = R.id.bt_active_resend_sms;
		public static final int bt_findfriend = R.id.bt_findfriend;
		public static final int bt_friendlist = R.id.bt_friendlist;
		public static final int bt_invitelist = R.id.bt_invitelist;
		public static final int bt_messagelist = R.id.bt_messagelist;
		public static final int chat_more_button = R.id.chat_more_button;
		public static final int chatting_content_et = R.id.chatting_content_et;
		public static final int chatting_content_itv = R.id.chatting_content_itv;
		public static final int chatting_content_iv = R.id.chatting_content_iv;
		public static final int chatting_emicons_btn = R.id.chatting_emicons_btn;
		public static final int chatting_from_avatar_iv = R.id.chatting_from_avatar_iv;
		public static final int chatting_from_invite_ll = R.id.chatting_from_invite_ll;
		public static final int chatting_from_ll = R.id.chatting_from_ll;
		public static final int chatting_from_pic_ll = R.id.chatting_from_pic_ll;
		public static final int chatting_from_pic_loading_tv = R.id.chatting_from_pic_loading_tv;
		public static final int chatting_from_software_iv = R.id.chatting_from_software_iv;
		public static final int chatting_from_voice_content_itv = R.id.chatting_from_voice_content_itv;
		public static final int chatting_from_voice_ll = R.id.chatting_from_voice_ll;
		public static final int chatting_history_lv = R.id.chatting_history_lv;
		public static final int chatting_mode_btn = R.id.chatting_mode_btn;
		public static final int chatting_options_camera = R.id.chatting_options_camera;
		public static final int chatting_options_panel = R.id.chatting_options_panel;
		public static final int chatting_options_pic = R.id.chatting_options_pic;
		public static final int chatting_send_btn = R.id.chatting_send_btn;
		public static final int chatting_smiley_panel = R.id.chatting_smiley_panel;
		public static final int chatting_state_iv = R.id.chatting_state_iv;
		public static final int chatting_time_tv = R.id.chatting_time_tv;
		public static final int chatting_tips_tv = R.id.chatting_tips_tv;
		public static final int chatting_to_avatar_iv = R.id.chatting_to_avatar_iv;
		public static final int chatting_to_content_iv = R.id.chatting_to_content_iv;
		public static final int chatting_to_ll = R.id.chatting_to_ll;
		public static final int chatting_to_msg_content_itv = R.id.chatting_to_msg_content_itv;
		public static final int chatting_to_msg_ll = R.id.chatting_to_msg_ll;
		public static final int chatting_to_msg_state_iv = R.id.chatting_to_msg_state_iv;
		public static final int chatting_to_msg_uploading_pb = R.id.chatting_to_msg_uploading_pb;
		public static final int chatting_to_pic_ll = R.id.chatting_to_pic_ll;
		public static final int chatting_to_state_iv = R.id.chatting_to_state_iv;
		public static final int chatting_to_voice_anim_area = R.id.chatting_to_voice_anim_area;
		public static final int chatting_to_voice_content_area = R.id.chatting_to_voice_content_area;
		public static final int chatting_to_voice_content_itv = R.id.chatting_to_voice_content_itv;
		public static final int chatting_to_voice_ll = R.id.chatting_to_voice_ll;
		public static final int chatting_to_voice_play_anim_tv = R.id.chatting_to_voice_play_anim_tv;
		public static final int chatting_to_voice_state_iv = R.id.chatting_to_voice_state_iv;
		public static final int chatting_user_tv = R.id.chatting_user_tv;
		public static final int chatting_voice_loading = R.id.chatting_voice_loading;
		public static final int chatting_voice_play_anim_tv = R.id.chatting_voice_play_anim_tv;
		public static final int circle_avatar_iv = R.id.circle_avatar_iv;
		public static final int circle_desc_tv = R.id.circle_desc_tv;
		public static final int circle_invitefriends_bt = R.id.circle_invitefriends_bt;
		public static final int circle_member_desc_tv = R.id.circle_member_desc_tv;
		public static final int circle_modify_et = R.id.circle_modify_et;
		public static final int circle_name_tv = R.id.circle_name_tv;
		public static final int circle_request_add_bt = R.id.circle_request_add_bt;
		public static final int circle_search_result_create = R.id.circle_search_result_create;
		public static final int circle_search_result_lv = R.id.circle_search_result_lv;
		public static final int circle_sendshare_bt = R.id.circle_sendshare_bt;
		public static final int circle_setting_create_bt = R.id.circle_setting_create_bt;
		public static final int circle_setting_edit_avatar_ll = R.id.circle_setting_edit_avatar_ll;
		public static final int circle_setting_edit_desc_ll = R.id.circle_setting_edit_desc_ll;
		public static final int circle_setting_edit_member_ll = R.id.circle_setting_edit_member_ll;
		public static final int circle_setting_edit_name_ll = R.id.circle_setting_edit_name_ll;
		public static final int circle_show_share_ll = R.id.circle_show_share_ll;
		public static final int circleitem_avatar_iv = R.id.circleitem_avatar_iv;
		public static final int circleitem_nick = R.id.circleitem_nick;
		public static final int circleitem_select_cb = R.id.circleitem_select_cb;
		public static final int circleitem_signature = R.id.circleitem_signature;
		public static final int circlemain_empty_ll = R.id.circlemain_empty_ll;
		public static final int circlemain_lv = R.id.circlemain_lv;
		public static final int circlemain_search_bar = R.id.circlemain_search_bar;
		public static final int circlemember_lv = R.id.circlemember_lv;
		public static final int circlememberitem_avatar_iv = R.id.circlememberitem_avatar_iv;
		public static final int circlememberitem_nick = R.id.circlememberitem_nick;
		public static final int circlememberitem_select_cb = R.id.circlememberitem_select_cb;
		public static final int circlememberitem_signature = R.id.circlememberitem_signature;
		public static final int contactitem_avatar_iv = R.id.contactitem_avatar_iv;
		public static final int contactitem_blacklist_tag = R.id.contactitem_blacklist_tag;
		public static final int contactitem_bt_invite = R.id.contactitem_bt_invite;
		public static final int contactitem_catalog = R.id.contactitem_catalog;
		public static final int contactitem_iv_arrow = R.id.contactitem_iv_arrow;
		public static final int contactitem_main_view = R.id.contactitem_main_view;
		public static final int contactitem_new = R.id.contactitem_new;
		public static final int contactitem_nick = R.id.contactitem_nick;
		public static final int contactitem_select_cb = R.id.contactitem_select_cb;
		public static final int contactitem_signature = R.id.contactitem_signature;
		public static final int country_area_code_main_lv = R.id.country_area_code_main_lv;
		public static final int country_area_info = R.id.country_area_info;
		public static final int dynamic_detail_bottom_bar = R.id.dynamic_detail_bottom_bar;
		public static final int dynamic_detail_commend_more = R.id.dynamic_detail_commend_more;
		public static final int dynamic_detail_commend_null = R.id.dynamic_detail_commend_null;
		public static final int dynamic_detail_image_single_rl = R.id.dynamic_detail_image_single_rl;
		public static final int dynamic_detail_images_single_rl2 = R.id.dynamic_detail_images_single_rl2;
		public static final int dynamic_detail_item_fromapp_iv = R.id.dynamic_detail_item_fromapp_iv;
		public static final int dynamic_detail_item_fromapp_iv2 = R.id.dynamic_detail_item_fromapp_iv2;
		public static final int dynamic_item_image_bottom = R.id.dynamic_item_image_bottom;
		public static final int dynamic_item_image_bottom_1 = R.id.dynamic_item_image_bottom_1;
		public static final int dynamic_item_image_bottom_2 = R.id.dynamic_item_image_bottom_2;
		public static final int dynamic_item_image_bottom_3 = R.id.dynamic_item_image_bottom_3;
		public static final int dynamic_item_image_main_bottom = R.id.dynamic_item_image_main_bottom;
		public static final int dynamic_item_image_main_bottom2 = R.id.dynamic_item_image_main_bottom2;
		public static final int dynamic_item_image_main_bottom2_1 = R.id.dynamic_item_image_main_bottom2_1;
		public static final int dynamic_item_image_main_bottom2_2 = R.id.dynamic_item_image_main_bottom2_2;
		public static final int dynamic_item_image_main_bottom2_3 = R.id.dynamic_item_image_main_bottom2_3;
		public static final int dynamic_item_image_main_bottom_1 = R.id.dynamic_item_image_main_bottom_1;
		public static final int dynamic_item_image_main_bottom_2 = R.id.dynamic_item_image_main_bottom_2;
		public static final int dynamic_item_image_main_bottom_3 = R.id.dynamic_item_image_main_bottom_3;
		public static final int dynamic_item_image_main_top = R.id.dynamic_item_image_main_top;
		public static final int dynamic_item_image_main_top2 = R.id.dynamic_item_image_main_top2;
		public static final int dynamic_item_image_main_top2_1 = R.id.dynamic_item_image_main_top2_1;
		public static final int dynamic_item_image_main_top2_2 = R.id.dynamic_item_image_main_top2_2;
		public static final int dynamic_item_image_main_top2_3 = R.id.dynamic_item_image_main_top2_3;
		public static final int dynamic_item_image_main_top_1 = R.id.dynamic_item_image_main_top_1;
		public static final int dynamic_item_image_main_top_2 = R.id.dynamic_item_image_main_top_2;
		public static final int dynamic_item_image_main_top_3 = R.id.dynamic_item_image_main_top_3;
		public static final int dynamic_item_image_top = R.id.dynamic_item_image_top;
		public static final int dynamic_item_image_top_1 = R.id.dynamic_item_image_top_1;
		public static final int dynamic_item_image_top_2 = R.id.dynamic_item_image_top_2;
		public static final int dynamic_item_image_top_3 = R.id.dynamic_item_image_top_3;
		public static final int edit_roomname_ll = R.id.edit_roomname_ll;
		public static final int engine_view_bg = R.id.engine_view_bg;
		public static final int et_active_name = R.id.et_active_name;
		public static final int et_active_phonenumber = R.id.et_active_phonenumber;
		public static final int et_active_smcode = R.id.et_active_smcode;
		public static final int exit_chattingroom_bt = R.id.exit_chattingroom_bt;
		public static final int fc_avatar_iv = R.id.fc_avatar_iv;
		public static final int fc_base_top_view = R.id.fc_base_top_view;
		public static final int fc_base_top_view_guest_tv = R.id.fc_base_top_view_guest_tv;
		public static final int fc_name_tv = R.id.fc_name_tv;
		public static final int fc_profile_ll = R.id.fc_profile_ll;
		public static final int fc_setting_bt = R.id.fc_setting_bt;
		public static final int fc_sign_tv = R.id.fc_sign_tv;
		public static final int fc_title_tv = R.id.fc_title_tv;
		public static final int findfriends_btn = R.id.findfriends_btn;
		public static final int findfriends_tips = R.id.findfriends_tips;
		public static final int findfriendsguest_grid_avatar = R.id.findfriendsguest_grid_avatar;
		public static final int findfriendsguest_grid_name = R.id.findfriendsguest_grid_name;
		public static final int fliter_cancel = R.id.fliter_cancel;
		public static final int fliter_ok = R.id.fliter_ok;
		public static final int fliter_sex_all = R.id.fliter_sex_all;
		public static final int fliter_sex_famale = R.id.fliter_sex_famale;
		public static final int fliter_sex_male = R.id.fliter_sex_male;
		public static final int fliter_software_range_1 = R.id.fliter_software_range_1;
		public static final int fliter_software_range_2 = R.id.fliter_software_range_2;
		public static final int fliter_time_1 = R.id.fliter_time_1;
		public static final int fliter_time_2 = R.id.fliter_time_2;
		public static final int fliter_time_3 = R.id.fliter_time_3;
		public static final int fliter_time_4 = R.id.fliter_time_4;
		public static final int forumplugin_catalog = R.id.forumplugin_catalog;
		public static final int forumplugin_name = R.id.forumplugin_name;
		public static final int forumplugin_setting_close_bt = R.id.forumplugin_setting_close_bt;
		public static final int forumplugin_setting_icon_iv = R.id.forumplugin_setting_icon_iv;
		public static final int forumplugin_setting_info_tv = R.id.forumplugin_setting_info_tv;
		public static final int forumplugin_setting_install_status_tv = R.id.forumplugin_setting_install_status_tv;
		public static final int forumplugin_setting_open_bt = R.id.forumplugin_setting_open_bt;
		public static final int forumplugin_setting_showcontent = R.id.forumplugin_setting_showcontent;
		public static final int forumplugin_setting_title2_tv = R.id.forumplugin_setting_title2_tv;
		public static final int forumplugin_setting_title_tv = R.id.forumplugin_setting_title_tv;
		public static final int frdsdk_tips_iv = R.id.frdsdk_tips_iv;
		public static final int frienddetail_avatar_itemcontent = R.id.frienddetail_avatar_itemcontent;
		public static final int friends_add_contact_empty_ll = R.id.friends_add_contact_empty_ll;
		public static final int friends_add_contact_frdsdk = R.id.friends_add_contact_frdsdk;
		public static final int friends_add_contact_lv = R.id.friends_add_contact_lv;
		public static final int friends_add_search_frdsdk = R.id.friends_add_search_frdsdk;
		public static final int friends_add_tv = R.id.friends_add_tv;
		public static final int friends_expandableListView = R.id.friends_expandableListView;
		public static final int friends_find_add = R.id.friends_find_add;
		public static final int friends_find_nearby = R.id.friends_find_nearby;
		public static final int friends_find_shake = R.id.friends_find_shake;
		public static final int friends_group_name_tv = R.id.friends_group_name_tv;
		public static final int friends_handler = R.id.friends_handler;
		public static final int friends_nearby_content_lv = R.id.friends_nearby_content_lv;
		public static final int friends_nearby_empty_ll = R.id.friends_nearby_empty_ll;
		public static final int friends_search_anything_et = R.id.friends_search_anything_et;
		public static final int friends_search_anything_ll = R.id.friends_search_anything_ll;
		public static final int friends_search_commit_bt = R.id.friends_search_commit_bt;
		public static final int friends_search_countrycode_bt = R.id.friends_search_countrycode_bt;
		public static final int friends_search_email_et = R.id.friends_search_email_et;
		public static final int friends_search_email_ll = R.id.friends_search_email_ll;
		public static final int friends_search_phonenumber_et = R.id.friends_search_phonenumber_et;
		public static final int friends_search_phonenumber_ll = R.id.friends_search_phonenumber_ll;
		public static final int friends_search_qq_et = R.id.friends_search_qq_et;
		public static final int friends_search_qq_ll = R.id.friends_search_qq_ll;
		public static final int friends_search_result_lv = R.id.friends_search_result_lv;
		public static final int friends_search_result_tv = R.id.friends_search_result_tv;
		public static final int friends_shake_user_list = R.id.friends_shake_user_list;
		public static final int friends_shake_user_loading_ll = R.id.friends_shake_user_loading_ll;
		public static final int friends_simple_avatar_iv = R.id.friends_simple_avatar_iv;
		public static final int friends_simple_baseinfo_ll = R.id.friends_simple_baseinfo_ll;
		public static final int friends_simple_contact_tv = R.id.friends_simple_contact_tv;
		public static final int friends_simple_contactinfo_name_uninstall_ll = R.id.friends_simple_contactinfo_name_uninstall_ll;
		public static final int friends_simple_contactinfo_number_ll = R.id.friends_simple_contactinfo_number_ll;
		public static final int friends_simple_contactinfo_sign_ll = R.id.friends_simple_contactinfo_sign_ll;
		public static final int friends_simple_detail_bt = R.id.friends_simple_detail_bt;
		public static final int friends_simple_name_tv = R.id.friends_simple_name_tv;
		public static final int friends_simple_name_uninstall_tv = R.id.friends_simple_name_uninstall_tv;
		public static final int friends_simple_option_bt = R.id.friends_simple_option_bt;
		public static final int friends_simple_sign_tv = R.id.friends_simple_sign_tv;
		public static final int gv_friends_recommend = R.id.gv_friends_recommend;
		public static final int hsv_friends_recommend = R.id.hsv_friends_recommend;
		public static final int import_channel_iv = R.id.import_channel_iv;
		public static final int import_channel_name_tv = R.id.import_channel_name_tv;
		public static final int import_contact_item_invite = R.id.import_contact_item_invite;
		public static final int install_plugins_lv = R.id.install_plugins_lv;
		public static final int install_user_empty = R.id.install_user_empty;
		public static final int installuser_empty_tips = R.id.installuser_empty_tips;
		public static final int invite_friends_content_et = R.id.invite_friends_content_et;
		public static final int iv_findfriend_msg_count = R.id.iv_findfriend_msg_count;
		public static final int iv_friendlist_msg_count = R.id.iv_friendlist_msg_count;
		public static final int iv_invitelist_msg_count = R.id.iv_invitelist_msg_count;
		public static final int iv_messagelist_msg_count = R.id.iv_messagelist_msg_count;
		public static final int iv_nearby_software = R.id.iv_nearby_software;
		public static final int iv_recommend_close = R.id.iv_recommend_close;
		public static final int iv_vellania_title = R.id.iv_vellania_title;
		public static final int jx_addressbook_friendplaying_count = R.id.jx_addressbook_friendplaying_count;
		public static final int jx_addressbook_loading = R.id.jx_addressbook_loading;
		public static final int jx_addressbook_notfind_tips = R.id.jx_addressbook_notfind_tips;
		public static final int jx_addressbook_searchfriend = R.id.jx_addressbook_searchfriend;
		public static final int jx_findfriend_lookfor = R.id.jx_findfriend_lookfor;
		public static final int jx_findfriend_maybe = R.id.jx_findfriend_maybe;
		public static final int jx_findfriend_maybecount = R.id.jx_findfriend_maybecount;
		public static final int jx_findfriend_nearby = R.id.jx_findfriend_nearby;
		public static final int jx_findfriend_searchappoint = R.id.jx_findfriend_searchappoint;
		public static final int jx_findfriend_searchnet = R.id.jx_findfriend_searchnet;
		public static final int jx_findfriend_searchnet_content = R.id.jx_findfriend_searchnet_content;
		public static final int jx_findfriend_searchnet_emptyview = R.id.jx_findfriend_searchnet_emptyview;
		public static final int jx_findfriend_searchnet_emptyview_content = R.id.jx_findfriend_searchnet_emptyview_content;
		public static final int jx_findfriend_searchnet_icon = R.id.jx_findfriend_searchnet_icon;
		public static final int jx_findfriend_searchnet_listview = R.id.jx_findfriend_searchnet_listview;
		public static final int jx_findfriend_shake = R.id.jx_findfriend_shake;
		public static final int jx_friendplayinglist_item_new = R.id.jx_friendplayinglist_item_new;
		public static final int jx_friendplayinglist_item_photo = R.id.jx_friendplayinglist_item_photo;
		public static final int jx_friendplayinglist_item_state = R.id.jx_friendplayinglist_item_state;
		public static final int jx_friendplayinglist_item_time = R.id.jx_friendplayinglist_item_time;
		public static final int jx_friendplayinglist_item_title = R.id.jx_friendplayinglist_item_title;
		public static final int jx_invitelist_item_name = R.id.jx_invitelist_item_name;
		public static final int jx_invitelist_item_smsinvite = R.id.jx_invitelist_item_smsinvite;
		public static final int jx_searchlist_add = R.id.jx_searchlist_add;
		public static final int jx_searchlist_invite = R.id.jx_searchlist_invite;
		public static final int jx_searchlist_item_name = R.id.jx_searchlist_item_name;
		public static final int jx_searchlist_item_photo = R.id.jx_searchlist_item_photo;
		public static final int listview_emptyview = R.id.listview_emptyview;
		public static final int ll_allviewmain_bg = R.id.ll_allviewmain_bg;
		public static final int ll_allviewmain_bottom = R.id.ll_allviewmain_bottom;
		public static final int ll_allviewmain_bottom_action = R.id.ll_allviewmain_bottom_action;
		public static final int ll_friends_recommend_content = R.id.ll_friends_recommend_content;
		public static final int ll_left_bt_exit = R.id.ll_left_bt_exit;
		public static final int ll_left_bt_list = R.id.ll_left_bt_list;
		public static final int ll_left_tab = R.id.ll_left_tab;
		public static final int ll_recommend_view = R.id.ll_recommend_view;
		public static final int ll_right_view = R.id.ll_right_view;
		public static final int loading_friends_recommend = R.id.loading_friends_recommend;
		public static final int logout_bt = R.id.logout_bt;
		public static final int main_bottom_left_ib = R.id.main_bottom_left_ib;
		public static final int main_bottom_middle_ib = R.id.main_bottom_middle_ib;
		public static final int message_clear_ll = R.id.message_clear_ll;
		public static final int message_enable_from_icon = R.id.message_enable_from_icon;
		public static final int message_enable_name = R.id.message_enable_name;
		public static final int message_notification_ll = R.id.message_notification_ll;
		public static final int message_push_cb = R.id.message_push_cb;
		public static final int message_vibration_cb = R.id.message_vibration_cb;
		public static final int message_voice_cb = R.id.message_voice_cb;
		public static final int msg_enable_from_icon_cb = R.id.msg_enable_from_icon_cb;
		public static final int msg_enable_name_cb = R.id.msg_enable_name_cb;
		public static final int msg_notification_cb = R.id.msg_notification_cb;
		public static final int mutual_friend_avatar_iv = R.id.mutual_friend_avatar_iv;
		public static final int mutual_friend_empty_ll = R.id.mutual_friend_empty_ll;
		public static final int mutual_friend_nick = R.id.mutual_friend_nick;
		public static final int mutual_friend_view_lv = R.id.mutual_friend_view_lv;
		public static final int nav_footer = R.id.nav_footer;
		public static final int nearby_grid_age = R.id.nearby_grid_age;
		public static final int nearby_grid_distance = R.id.nearby_grid_distance;
		public static final int nearby_grid_gender = R.id.nearby_grid_gender;
		public static final int nearby_grid_icon = R.id.nearby_grid_icon;
		public static final int nearby_gridview = R.id.nearby_gridview;
		public static final int nearby_list_age = R.id.nearby_list_age;
		public static final int nearby_list_autograph = R.id.nearby_list_autograph;
		public static final int nearby_list_distance = R.id.nearby_list_distance;
		public static final int nearby_list_gender = R.id.nearby_list_gender;
		public static final int nearby_list_gender_age_bg = R.id.nearby_list_gender_age_bg;
		public static final int nearby_list_icon = R.id.nearby_list_icon;
		public static final int nearby_list_time = R.id.nearby_list_time;
		public static final int nearby_list_userid = R.id.nearby_list_userid;
		public static final int nearby_listview = R.id.nearby_listview;
		public static final int nearby_popitemtv = R.id.nearby_popitemtv;
		public static final int nearby_popmenulist = R.id.nearby_popmenulist;
		public static final int news_item_detail_bottom = R.id.news_item_detail_bottom;
		public static final int news_item_detail_bottom_iv = R.id.news_item_detail_bottom_iv;
		public static final int news_item_detail_bottom_tv = R.id.news_item_detail_bottom_tv;
		public static final int news_item_detail_middle = R.id.news_item_detail_middle;
		public static final int news_item_detail_middle_iv = R.id.news_item_detail_middle_iv;
		public static final int news_item_detail_middle_tv = R.id.news_item_detail_middle_tv;
		public static final int news_item_detail_top = R.id.news_item_detail_top;
		public static final int news_item_detail_top_iv = R.id.news_item_detail_top_iv;
		public static final int news_item_detail_top_tv = R.id.news_item_detail_top_tv;
		public static final int news_item_single_image_iv = R.id.news_item_single_image_iv;
		public static final int news_item_single_news_tv = R.id.news_item_single_news_tv;
		public static final int news_item_single_title_tv = R.id.news_item_single_title_tv;
		public static final int news_item_time_tv = R.id.news_item_time_tv;
		public static final int news_item_top_image_info_tv = R.id.news_item_top_image_info_tv;
		public static final int news_item_top_image_iv = R.id.news_item_top_image_iv;
		public static final int news_item_top_image_rl = R.id.news_item_top_image_rl;
		public static final int news_item_type_mutil_view = R.id.news_item_type_mutil_view;
		public static final int news_item_type_single_content_view = R.id.news_item_type_single_content_view;
		public static final int news_item_type_single_view = R.id.news_item_type_single_view;
		public static final int pb_footer_loading = R.id.pb_footer_loading;
		public static final int plugin_data_item_detail_bottom = R.id.plugin_data_item_detail_bottom;
		public static final int plugin_data_item_detail_bottom_iv = R.id.plugin_data_item_detail_bottom_iv;
		public static final int plugin_data_item_detail_bottom_tv = R.id.plugin_data_item_detail_bottom_tv;
		public static final int plugin_data_item_detail_middle = R.id.plugin_data_item_detail_middle;
		public static final int plugin_data_item_detail_middle_iv = R.id.plugin_data_item_detail_middle_iv;
		public static final int plugin_data_item_detail_middle_tv = R.id.plugin_data_item_detail_middle_tv;
		public static final int plugin_data_item_detail_top = R.id.plugin_data_item_detail_top;
		public static final int plugin_data_item_detail_top_iv = R.id.plugin_data_item_detail_top_iv;
		public static final int plugin_data_item_detail_top_tv = R.id.plugin_data_item_detail_top_tv;
		public static final int plugin_data_item_single_image_iv = R.id.plugin_data_item_single_image_iv;
		public static final int plugin_data_item_single_news_tv = R.id.plugin_data_item_single_news_tv;
		public static final int plugin_data_item_single_title_tv = R.id.plugin_data_item_single_title_tv;
		public static final int plugin_data_item_time_tv = R.id.plugin_data_item_time_tv;
		public static final int plugin_data_item_top_image_info_tv = R.id.plugin_data_item_top_image_info_tv;
		public static final int plugin_data_item_top_image_iv = R.id.plugin_data_item_top_image_iv;
		public static final int plugin_data_item_type_mutil_view = R.id.plugin_data_item_type_mutil_view;
		public static final int plugin_data_item_type_single_view = R.id.plugin_data_item_type_single_view;
		public static final int plugin_icon_iv = R.id.plugin_icon_iv;
		public static final int plugin_setting_bt = R.id.plugin_setting_bt;
		public static final int plugin_setting_icon_iv = R.id.plugin_setting_icon_iv;
		public static final int plugin_setting_info_tv = R.id.plugin_setting_info_tv;
		public static final int plugin_setting_install_bt = R.id.plugin_setting_install_bt;
		public static final int plugin_setting_install_status_tv = R.id.plugin_setting_install_status_tv;
		public static final int plugin_setting_title_tv = R.id.plugin_setting_title_tv;
		public static final int plugin_setting_uninstall_bt = R.id.plugin_setting_uninstall_bt;
		public static final int plugin_title_tv = R.id.plugin_title_tv;
		public static final int plugins_info_tv = R.id.plugins_info_tv;
		public static final int popmenugridtv = R.id.popmenugridtv;
		public static final int popmenulisttv = R.id.popmenulisttv;
		public static final int popup_text = R.id.popup_text;
		public static final int profile_add_friend_verifytips_tv = R.id.profile_add_friend_verifytips_tv;
		public static final int profile_avatar_loading = R.id.profile_avatar_loading;
		public static final int profile_birthday_content = R.id.profile_birthday_content;
		public static final int profile_bt_goto_game = R.id.profile_bt_goto_game;
		public static final int profile_circle_count = R.id.profile_circle_count;
		public static final int profile_circle_ll = R.id.profile_circle_ll;
		public static final int profile_editbirthday_rl = R.id.profile_editbirthday_rl;
		public static final int profile_editname_content = R.id.profile_editname_content;
		public static final int profile_editname_rl = R.id.profile_editname_rl;
		public static final int profile_editsex_content = R.id.profile_editsex_content;
		public static final int profile_editsex_rl = R.id.profile_editsex_rl;
		public static final int profile_gv_software = R.id.profile_gv_software;
		public static final int profile_include_software = R.id.profile_include_software;
		public static final int profile_item_type_iv = R.id.profile_item_type_iv;
		public static final int profile_main_stranger_add = R.id.profile_main_stranger_add;
		public static final int profile_main_stranger_name = R.id.profile_main_stranger_name;
		public static final int profile_main_stranger_tag = R.id.profile_main_stranger_tag;
		public static final int profile_newshare_rl = R.id.profile_newshare_rl;
		public static final int profile_relationinfo_title = R.id.profile_relationinfo_title;
		public static final int profile_share_content = R.id.profile_share_content;
		public static final int profile_share_content_pic = R.id.profile_share_content_pic;
		public static final int profile_software_iv = R.id.profile_software_iv;
		public static final int profile_software_name_tv = R.id.profile_software_name_tv;
		public static final int profile_software_tips_tv = R.id.profile_software_tips_tv;
		public static final int profile_tv_avater_empty = R.id.profile_tv_avater_empty;
		public static final int publicaccount_setting_follow_bt = R.id.publicaccount_setting_follow_bt;
		public static final int publicaccount_setting_icon_iv = R.id.publicaccount_setting_icon_iv;
		public static final int publicaccount_setting_info_tv = R.id.publicaccount_setting_info_tv;
		public static final int publicaccount_setting_showcontent = R.id.publicaccount_setting_showcontent;
		public static final int publicaccount_setting_status_tv = R.id.publicaccount_setting_status_tv;
		public static final int publicaccount_setting_title_tv = R.id.publicaccount_setting_title_tv;
		public static final int publicaccount_setting_unfollow_bt = R.id.publicaccount_setting_unfollow_bt;
		public static final int publicaccountchatting_detail_bottom = R.id.publicaccountchatting_detail_bottom;
		public static final int publicaccountchatting_detail_bottom_iv = R.id.publicaccountchatting_detail_bottom_iv;
		public static final int publicaccountchatting_detail_bottom_tv = R.id.publicaccountchatting_detail_bottom_tv;
		public static final int publicaccountchatting_detail_middle = R.id.publicaccountchatting_detail_middle;
		public static final int publicaccountchatting_detail_middle_iv = R.id.publicaccountchatting_detail_middle_iv;
		public static final int publicaccountchatting_detail_middle_tv = R.id.publicaccountchatting_detail_middle_tv;
		public static final int publicaccountchatting_detail_top = R.id.publicaccountchatting_detail_top;
		public static final int publicaccountchatting_detail_top_iv = R.id.publicaccountchatting_detail_top_iv;
		public static final int publicaccountchatting_detail_top_tv = R.id.publicaccountchatting_detail_top_tv;
		public static final int publicaccountchatting_single_image_iv = R.id.publicaccountchatting_single_image_iv;
		public static final int publicaccountchatting_single_news_tv = R.id.publicaccountchatting_single_news_tv;
		public static final int publicaccountchatting_single_title_tv = R.id.publicaccountchatting_single_title_tv;
		public static final int publicaccountchatting_top_image_info_tv = R.id.publicaccountchatting_top_image_info_tv;
		public static final int publicaccountchatting_top_image_iv = R.id.publicaccountchatting_top_image_iv;
		public static final int publicaccountchatting_type_mutil_view = R.id.publicaccountchatting_type_mutil_view;
		public static final int publicaccountchatting_type_single_content_view = R.id.publicaccountchatting_type_single_content_view;
		public static final int publicaccountitem_catalog = R.id.publicaccountitem_catalog;
		public static final int publicaccountitem_name = R.id.publicaccountitem_name;
		public static final int recommend_click_tv = R.id.recommend_click_tv;
		public static final int recommend_listview = R.id.recommend_listview;
		public static final int room_info_contact_del = R.id.room_info_contact_del;
		public static final int room_name_iv = R.id.room_name_iv;
		public static final int roominfo_bg = R.id.roominfo_bg;
		public static final int roominfo_contact_name = R.id.roominfo_contact_name;
		public static final int roominfo_img = R.id.roominfo_img;
		public static final int roominfo_modify_et = R.id.roominfo_modify_et;
		public static final int search_bar_bt = R.id.search_bar_bt;
		public static final int search_bar_et = R.id.search_bar_et;
		public static final int search_bar_frdsdk = R.id.search_bar_frdsdk;
		public static final int search_clear_bt = R.id.search_clear_bt;
		public static final int select_friends_empty_bt = R.id.select_friends_empty_bt;
		public static final int select_friends_empty_ll = R.id.select_friends_empty_ll;
		public static final int select_friends_sideBar = R.id.select_friends_sideBar;
		public static final int select_friends_toast_show_ll = R.id.select_friends_toast_show_ll;
		public static final int select_friends_toast_show_tv = R.id.select_friends_toast_show_tv;
		public static final int setting_black_list_ll = R.id.setting_black_list_ll;
		public static final int setting_modify_password_ll = R.id.setting_modify_password_ll;
		public static final int setting_plugins = R.id.setting_plugins;
		public static final int setting_publicaccount = R.id.setting_publicaccount;
		public static final int shakeImgDown_frdsdk = R.id.shakeImgDown_frdsdk;
		public static final int shakeImgUp_frdsdk = R.id.shakeImgUp_frdsdk;
		public static final int shake_single_result_frdsdk = R.id.shake_single_result_frdsdk;
		public static final int share2dynamic_icon_iv = R.id.share2dynamic_icon_iv;
		public static final int share2dynamic_main_content = R.id.share2dynamic_main_content;
		public static final int share2dynamic_main_lv = R.id.share2dynamic_main_lv;
		public static final int share2dynamic_main_title = R.id.share2dynamic_main_title;
		public static final int share2dynamic_select_cb = R.id.share2dynamic_select_cb;
		public static final int share2message_main_lv = R.id.share2message_main_lv;
		public static final int share2session_avatar_iv = R.id.share2session_avatar_iv;
		public static final int share2session_name = R.id.share2session_name;
		public static final int share2session_time = R.id.share2session_time;
		public static final int share_bottom_action_left = R.id.share_bottom_action_left;
		public static final int share_bottom_action_right = R.id.share_bottom_action_right;
		public static final int share_bottom_img1 = R.id.share_bottom_img1;
		public static final int share_bottom_img2 = R.id.share_bottom_img2;
		public static final int share_bottom_img3 = R.id.share_bottom_img3;
		public static final int share_bottom_img4 = R.id.share_bottom_img4;
		public static final int share_bottom_img5 = R.id.share_bottom_img5;
		public static final int share_bottom_img6 = R.id.share_bottom_img6;
		public static final int share_by_message_bt = R.id.share_by_message_bt;
		public static final int share_by_weibo_bt = R.id.share_by_weibo_bt;
		public static final int share_create_circle_main_lv = R.id.share_create_circle_main_lv;
		public static final int share_create_icon_iv = R.id.share_create_icon_iv;
		public static final int share_create_main_title = R.id.share_create_main_title;
		public static final int share_drafts_content_lv = R.id.share_drafts_content_lv;
		public static final int share_drafts_empty_ll = R.id.share_drafts_empty_ll;
		public static final int share_image_iv = R.id.share_image_iv;
		public static final int share_img_container = R.id.share_img_container;
		public static final int share_text_tv = R.id.share_text_tv;
		public static final int show_history_ll = R.id.show_history_ll;
		public static final int showimage_origin_mygallery = R.id.showimage_origin_mygallery;
		public static final int showimage_origin_single_iv = R.id.showimage_origin_single_iv;
		public static final int showimage_rotate = R.id.showimage_rotate;
		public static final int showimage_zoomin = R.id.showimage_zoomin;
		public static final int showimage_zoomout = R.id.showimage_zoomout;
		public static final int slidingDrawer1_frdsdk = R.id.slidingDrawer1_frdsdk;
		public static final int software_recommend_des_tv = R.id.software_recommend_des_tv;
		public static final int software_recommend_iv = R.id.software_recommend_iv;
		public static final int software_recommend_lv = R.id.software_recommend_lv;
		public static final int software_recommend_title_tv = R.id.software_recommend_title_tv;
		public static final int strange_message_lv = R.id.strange_message_lv;
		public static final int stranger_message_item_avatar_iv = R.id.stranger_message_item_avatar_iv;
		public static final int stranger_message_item_msg_count = R.id.stranger_message_item_msg_count;
		public static final int stranger_message_item_nick = R.id.stranger_message_item_nick;
		public static final int stranger_message_item_signature = R.id.stranger_message_item_signature;
		public static final int stranger_message_item_time = R.id.stranger_message_item_time;
		public static final int sycle = R.id.sycle;
		public static final int tag = R.id.tag;
		public static final int text_panel_ll = R.id.text_panel_ll;
		public static final int title_iv = R.id.title_iv;
		public static final int title_sec_tv = R.id.title_sec_tv;
		public static final int title_tv = R.id.title_tv;
		public static final int tv_active_phonenumber = R.id.tv_active_phonenumber;
		public static final int tv_friends_empty = R.id.tv_friends_empty;
		public static final int tv_vellania_title = R.id.tv_vellania_title;
		public static final int uninstall_plugins_lv = R.id.uninstall_plugins_lv;
		public static final int uploading_to_pb = R.id.uploading_to_pb;
		public static final int uploading_to_tv = R.id.uploading_to_tv;
		public static final int vellania_dialog_close = R.id.vellania_dialog_close;
		public static final int vellania_dialog_main = R.id.vellania_dialog_main;
		public static final int vellania_loading_dialog_tv = R.id.vellania_loading_dialog_tv;
		public static final int voice_rcd_hint_anim = R.id.voice_rcd_hint_anim;
		public static final int voice_rcd_hint_loading = R.id.voice_rcd_hint_loading;
		public static final int voice_rcd_hint_rcding = R.id.voice_rcd_hint_rcding;
		public static final int voice_rcd_hint_tooshort = R.id.voice_rcd_hint_tooshort;
		public static final int voice_record_bt = R.id.voice_record_bt;
	}
	/**
	 * Maps short resource names to library string ids.
	 */
    public static final class string {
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
        public static final int contact_info_say_hi = com.vellania.lib.R.string.contact_info_say_hi;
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
        public static final int loading = com.vellania.lib.R.string.loading;
        public static final int mass_send_compose_new = com.vellania.lib.R.string.mass_send_compose_new;
        public static final int mejie = com.vellania.lib.R.string.mejie;
        public static final int microblog = com.vellania.lib.R.string.microblog;
        public static final int missioncomplete = com.vellania.lib.R.string.missioncomplete;
        public static final int mod_remark_name_hint = com.vellania.lib.R.string.mod_remark_name_hint;
        public static final int monday = com.vellania.lib.R.string.monday;
        public static final int multiface_crop_help = com.vellania.lib.R.string.multiface_crop_help;
        public static final int muyang = com.vellania.lib.R.string.muyang;
        public static final int name = com.vellania.lib.R.string.name;
        public static final int no_fans = com.vellania.lib.R.string.no_fans;
        public static final int no_storage = com.vellania.lib.R.string.no_storage;
        public static final int not_enough_space = com.vellania.lib.R.string.not_enough_space;
        public static final int onlyheadcannotdelete = com.vellania.lib.R.string.onlyheadcannotdelete;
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

		public static final int account_active_commit_fail = R.string.account_active_commit_fail;
		public static final int account_active_get_sms_code_retry = R.string.account_active_get_sms_code_retry;
		public static final int account_active_input_smscode_error = R.string.account_active_input_smscode_error;
		public static final int account_active_loading_account = R.string.account_active_loading_account;
		public static final int account_active_message_for_auth_phone_number = R.string.account_active_message_for_auth_phone_number;
		public static final int account_active_phonenumber_error = R.string.account_active_phonenumber_error;
		public static final int account_active_smscode_error = R.string.account_active_smscode_error;
		public static final int account_active_truename_error = R.string.account_active_truename_error;
		public static final int account_changepwd_send_sms = R.string.account_changepwd_send_sms;
		public static final int account_game_create = R.string.account_game_create;
		public static final int account_gameid_being_delete = R.string.account_gameid_being_delete;
		public static final int account_gameid_delete_confirm = R.string.account_gameid_delete_confirm;
		public static final int account_gameid_menu_delete = R.string.account_gameid_menu_delete;
		public static final int account_gameid_menu_edit = R.string.account_gameid_menu_edit;
		public static final int account_gameid_menu_record = R.string.account_gameid_menu_record;
		public static final int account_gameid_name_edit = R.string.account_gameid_name_edit;
		public static final int account_gameid_name_not_null = R.string.account_gameid_name_not_null;
		public static final int account_gameid_no_null = R.string.account_gameid_no_null;
		public static final int account_gameid_phonenumber_not_null = R.string.account_gameid_phonenumber_not_null;
		public static final int account_gameid_title = R.string.account_gameid_title;
		public static final int account_guest_mode = R.string.account_guest_mode;
		public static final int account_loading_create_account = R.string.account_loading_create_account;
		public static final int account_login = R.string.account_login;
		public static final int account_login_by_phone = R.string.account_login_by_phone;
		public static final int account_login_doing = R.string.account_login_doing;
		public static final int account_login_error_account_not_exsit = R.string.account_login_error_account_not_exsit;
		public static final int account_login_error_password = R.string.account_login_error_password;
		public static final int account_login_error_unknow = R.string.account_login_error_unknow;
		public static final int account_privacy_policy = R.string.account_privacy_policy;
		public static final int account_register_account_legel = R.string.account_register_account_legel;
		public static final int account_register_default_countrycode = R.string.account_register_default_countrycode;
		public static final int account_register_default_countryname = R.string.account_register_default_countryname;
		public static final int account_register_doing = R.string.account_register_doing;
		public static final int account_register_error_password_formatter_error = R.string.account_register_error_password_formatter_error;
		public static final int account_register_error_password_not_mattcher = R.string.account_register_error_password_not_mattcher;
		public static final int account_register_error_unknow = R.string.account_register_error_unknow;
		public static final int account_register_input_email = R.string.account_register_input_email;
		public static final int account_register_input_email_error = R.string.account_register_input_email_error;
		public static final int account_register_input_phonenumber = R.string.account_register_input_phonenumber;
		public static final int account_register_input_qqnumber = R.string.account_register_input_qqnumber;
		public static final int account_register_name_error = R.string.account_register_name_error;
		public static final int account_register_password_length_error = R.string.account_register_password_length_error;
		public static final int account_register_title_profile = R.string.account_register_title_profile;
		public static final int account_resend_sms = R.string.account_resend_sms;
		public static final int account_retrieve_account_type_error = R.string.account_retrieve_account_type_error;
		public static final int account_retrieve_commit_dialog = R.string.account_retrieve_commit_dialog;
		public static final int account_retrieve_doing = R.string.account_retrieve_doing;
		public static final int account_retrieve_title = R.string.account_retrieve_title;
		public static final int account_retrieve_too_frequently = R.string.account_retrieve_too_frequently;
		public static final int account_searching_friends = R.string.account_searching_friends;
		public static final int account_select_country_area_code = R.string.account_select_country_area_code;
		public static final int account_select_country_area_fail = R.string.account_select_country_area_fail;
		public static final int account_uploadcontact_dialog = R.string.account_uploadcontact_dialog;
		public static final int account_verifycode_error_invalid = R.string.account_verifycode_error_invalid;
		public static final int account_verifycode_loaderror = R.string.account_verifycode_loaderror;
		public static final int account_verifycode_pls_input = R.string.account_verifycode_pls_input;
		public static final int address_title_select_contact = R.string.address_title_select_contact;
		public static final int appinitfail = R.string.appinitfail;
		public static final int back = R.string.back;
		public static final int cancelloading = R.string.cancelloading;
		public static final int chatfooter_presstorcd = R.string.chatfooter_presstorcd;
		public static final int chatfooter_releasetofinish = R.string.chatfooter_releasetofinish;
		public static final int chatting_content_image_tips = R.string.chatting_content_image_tips;
		public static final int chatting_content_recommend_tips = R.string.chatting_content_recommend_tips;
		public static final int chatting_content_voice_tips = R.string.chatting_content_voice_tips;
		public static final int chatting_create_doing = R.string.chatting_create_doing;
		public static final int chatting_create_fail = R.string.chatting_create_fail;
		public static final int chatting_getimg_fail = R.string.chatting_getimg_fail;
		public static final int chatting_getvoice_fail = R.string.chatting_getvoice_fail;
		public static final int chatting_inputword = R.string.chatting_inputword;
		public static final int chatting_kickout_add = R.string.chatting_kickout_add;
		public static final int chatting_kickout_by_system = R.string.chatting_kickout_by_system;
		public static final int chatting_kickout_by_userlogin = R.string.chatting_kickout_by_userlogin;
		public static final int chatting_kickout_del = R.string.chatting_kickout_del;
		public static final int chatting_kickout_modify_name = R.string.chatting_kickout_modify_name;
		public static final int chatting_kickout_view_chattinghistory = R.string.chatting_kickout_view_chattinghistory;
		public static final int chatting_long_click_menu_copy_msg = R.string.chatting_long_click_menu_copy_msg;
		public static final int chatting_long_click_menu_delete_img = R.string.chatting_long_click_menu_delete_img;
		public static final int chatting_long_click_menu_delete_msg = R.string.chatting_long_click_menu_delete_msg;
		public static final int chatting_long_click_menu_delete_voice = R.string.chatting_long_click_menu_delete_voice;
		public static final int chatting_long_click_menu_rerecive = R.string.chatting_long_click_menu_rerecive;
		public static final int chatting_long_click_menu_resend_msg_img = R.string.chatting_long_click_menu_resend_msg_img;
		public static final int chatting_play_err = R.string.chatting_play_err;
		public static final int chatting_rcd_err = R.string.chatting_rcd_err;
		public static final int chatting_rcd_time_limit = R.string.chatting_rcd_time_limit;
		public static final int chatting_reloading_file_error = R.string.chatting_reloading_file_error;
		public static final int chatting_roominfo_noname = R.string.chatting_roominfo_noname;
		public static final int chatting_saveimage_error = R.string.chatting_saveimage_error;
		public static final int chatting_send = R.string.chatting_send;
		public static final int chatting_setting_clear_history_comfirm = R.string.chatting_setting_clear_history_comfirm;
		public static final int chatting_show_recorder = R.string.chatting_show_recorder;
		public static final int chatting_software_install = R.string.chatting_software_install;
		public static final int chatting_software_open = R.string.chatting_software_open;
		public static final int chatting_stranger_list = R.string.chatting_stranger_list;
		public static final int chatting_title_ren = R.string.chatting_title_ren;
		public static final int chatting_top_ads_text = R.string.chatting_top_ads_text;
		public static final int chattingroomuserlisttitle = R.string.chattingroomuserlisttitle;
		public static final int chunv = R.string.chunv;
		public static final int circle_add_need_verify_content_sending = R.string.circle_add_need_verify_content_sending;
		public static final int circle_create_chatting = R.string.circle_create_chatting;
		public static final int circle_create_fail = R.string.circle_create_fail;
		public static final int circle_create_member_null_error = R.string.circle_create_member_null_error;
		public static final int circle_create_no_avatar = R.string.circle_create_no_avatar;
		public static final int circle_create_no_member = R.string.circle_create_no_member;
		public static final int circle_create_no_name = R.string.circle_create_no_name;
		public static final int circle_create_success = R.string.circle_create_success;
		public static final int circle_creating = R.string.circle_creating;
		public static final int circle_del_exit_comfirm = R.string.circle_del_exit_comfirm;
		public static final int circle_delete_self_error = R.string.circle_delete_self_error;
		public static final int circle_edit = R.string.circle_edit;
		public static final int circle_edit_circle_icon_fail = R.string.circle_edit_circle_icon_fail;
		public static final int circle_edit_icon = R.string.circle_edit_icon;
		public static final int circle_getinfo_error = R.string.circle_getinfo_error;
		public static final int circle_info_add_member_tips = R.string.circle_info_add_member_tips;
		public static final int circle_info_creater = R.string.circle_info_creater;
		public static final int circle_info_loading = R.string.circle_info_loading;
		public static final int circle_info_title = R.string.circle_info_title;
		public static final int circle_intro_null = R.string.circle_intro_null;
		public static final int circle_list_loading = R.string.circle_list_loading;
		public static final int circle_loading = R.string.circle_loading;
		public static final int circle_loadmemberlist_error = R.string.circle_loadmemberlist_error;
		public static final int circle_memberlist_loading = R.string.circle_memberlist_loading;
		public static final int circle_name_create = R.string.circle_name_create;
		public static final int circle_name_modify = R.string.circle_name_modify;
		public static final int circle_notification_agree_title = R.string.circle_notification_agree_title;
		public static final int circle_notification_invite_title = R.string.circle_notification_invite_title;
		public static final int circle_notification_request_title = R.string.circle_notification_request_title;
		public static final int circle_notification_title = R.string.circle_notification_title;
		public static final int circle_remove_member = R.string.circle_remove_member;
		public static final int circle_set_all_read = R.string.circle_set_all_read;
		public static final int circle_setting_edit_desc = R.string.circle_setting_edit_desc;
		public static final int circle_setting_error = R.string.circle_setting_error;
		public static final int circle_share_title = R.string.circle_share_title;
		public static final int circle_show_members = R.string.circle_show_members;
		public static final int circle_title = R.string.circle_title;
		public static final int circle_title_select = R.string.circle_title_select;
		public static final int circle_upload_request_loading = R.string.circle_upload_request_loading;
		public static final int connecttype_dotel = R.string.connecttype_dotel;
		public static final int connecttype_request = R.string.connecttype_request;
		public static final int connecttype_requesthevesend = R.string.connecttype_requesthevesend;
		public static final int connecttype_sendsms = R.string.connecttype_sendsms;
		public static final int contact_activate = R.string.contact_activate;
		public static final int contact_add_email = R.string.contact_add_email;
		public static final int contact_add_email_title = R.string.contact_add_email_title;
		public static final int contact_add_fail = R.string.contact_add_fail;
		public static final int contact_add_phonenumber = R.string.contact_add_phonenumber;
		public static final int contact_add_phonenumber_title = R.string.contact_add_phonenumber_title;
		public static final int contact_add_qq = R.string.contact_add_qq;
		public static final int contact_add_qq_title = R.string.contact_add_qq_title;
		public static final int contact_delete = R.string.contact_delete;
		public static final int contact_input_activate_code_fail = R.string.contact_input_activate_code_fail;
		public static final int contact_input_activate_code_title = R.string.contact_input_activate_code_title;
		public static final int contact_maybeinterest_title = R.string.contact_maybeinterest_title;
		public static final int contact_phonenumber = R.string.contact_phonenumber;
		public static final int contact_recommend_contact_remove = R.string.contact_recommend_contact_remove;
		public static final int contact_unactivate = R.string.contact_unactivate;
		public static final int dynamic_bind_account_expired = R.string.dynamic_bind_account_expired;
		public static final int dynamic_content_from = R.string.dynamic_content_from;
		public static final int dynamic_content_onitemlongclick_action = R.string.dynamic_content_onitemlongclick_action;
		public static final int dynamic_content_onitemlongclick_copy = R.string.dynamic_content_onitemlongclick_copy;
		public static final int dynamic_content_onitemlongclick_forward = R.string.dynamic_content_onitemlongclick_forward;
		public static final int dynamic_content_onitemlongclick_replay = R.string.dynamic_content_onitemlongclick_replay;
		public static final int dynamic_content_onitemlongclick_showauthor = R.string.dynamic_content_onitemlongclick_showauthor;
		public static final int dynamic_content_rightnow = R.string.dynamic_content_rightnow;
		public static final int dynamic_copy_tips = R.string.dynamic_copy_tips;
		public static final int dynamic_detail_comment_copy = R.string.dynamic_detail_comment_copy;
		public static final int dynamic_detail_comment_reply = R.string.dynamic_detail_comment_reply;
		public static final int dynamic_detail_copy_main = R.string.dynamic_detail_copy_main;
		public static final int dynamic_detail_copy_reply = R.string.dynamic_detail_copy_reply;
		public static final int dynamic_detail_maincontent_comment = R.string.dynamic_detail_maincontent_comment;
		public static final int dynamic_detail_maincontent_profile = R.string.dynamic_detail_maincontent_profile;
		public static final int dynamic_detail_title = R.string.dynamic_detail_title;
		public static final int dynamic_doaction_fail = R.string.dynamic_doaction_fail;
		public static final int dynamic_forwarding_replay = R.string.dynamic_forwarding_replay;
		public static final int dynamic_init_error = R.string.dynamic_init_error;
		public static final int dynamic_isloading = R.string.dynamic_isloading;
		public static final int dynamic_reach_end = R.string.dynamic_reach_end;
		public static final int dynamic_replay_forwarding = R.string.dynamic_replay_forwarding;
		public static final int dynamic_stranger_info = R.string.dynamic_stranger_info;
		public static final int dynamic_tips_error_data = R.string.dynamic_tips_error_data;
		public static final int dynamic_tips_new_data = R.string.dynamic_tips_new_data;
		public static final int dynamic_tips_no_data = R.string.dynamic_tips_no_data;
		public static final int dynamic_userinfo_loading_error = R.string.dynamic_userinfo_loading_error;
		public static final int dynamic_userinfo_title = R.string.dynamic_userinfo_title;
		public static final int engine_center_network_not_avaliable_tips = R.string.engine_center_network_not_avaliable_tips;
		public static final int engine_center_network_reciveing = R.string.engine_center_network_reciveing;
		public static final int engine_confirm = R.string.engine_confirm;
		public static final int engine_imeimatch_need_login = R.string.engine_imeimatch_need_login;
		public static final int engine_imeimatch_need_password = R.string.engine_imeimatch_need_password;
		public static final int engine_invite_title = R.string.engine_invite_title;
		public static final int engine_launch_false_nokey = R.string.engine_launch_false_nokey;
		public static final int engine_software_is_used = R.string.engine_software_is_used;
		public static final int fc_friends_input_key = R.string.fc_friends_input_key;
		public static final int fc_network_not_avaliable = R.string.fc_network_not_avaliable;
		public static final int fc_title_findfriends = R.string.fc_title_findfriends;
		public static final int fc_title_invite = R.string.fc_title_invite;
		public static final int fc_title_message = R.string.fc_title_message;
		public static final int float_send_share_sync_vellania = R.string.float_send_share_sync_vellania;
		public static final int forum_plugin_closed = R.string.forum_plugin_closed;
		public static final int forum_plugin_opened = R.string.forum_plugin_opened;
		public static final int forum_plugin_setclose = R.string.forum_plugin_setclose;
		public static final int forum_plugin_setopen = R.string.forum_plugin_setopen;
		public static final int forum_plugin_tag_closed = R.string.forum_plugin_tag_closed;
		public static final int forum_plugin_tag_opened = R.string.forum_plugin_tag_opened;
		public static final int forum_plugin_title = R.string.forum_plugin_title;
		public static final int friends_delete_friends_confirm = R.string.friends_delete_friends_confirm;
		public static final int friends_detail_info_have_add = R.string.friends_detail_info_have_add;
		public static final int friends_detail_info_have_invite = R.string.friends_detail_info_have_invite;
		public static final int friends_detail_info_invite = R.string.friends_detail_info_invite;
		public static final int friends_detail_info_title = R.string.friends_detail_info_title;
		public static final int friends_find_add = R.string.friends_find_add;
		public static final int friends_find_add_contact_title = R.string.friends_find_add_contact_title;
		public static final int friends_find_add_search = R.string.friends_find_add_search;
		public static final int friends_find_shake = R.string.friends_find_shake;
		public static final int friends_find_title = R.string.friends_find_title;
		public static final int friends_input_invite_content = R.string.friends_input_invite_content;
		public static final int friends_input_invite_title = R.string.friends_input_invite_title;
		public static final int friends_invite_sms_send_fail = R.string.friends_invite_sms_send_fail;
		public static final int friends_invite_sms_sended = R.string.friends_invite_sms_sended;
		public static final int friends_item_catalog_install = R.string.friends_item_catalog_install;
		public static final int friends_item_catalog_not_install = R.string.friends_item_catalog_not_install;
		public static final int friends_item_menu_chat = R.string.friends_item_menu_chat;
		public static final int friends_item_menu_show = R.string.friends_item_menu_show;
		public static final int friends_loading_cancel = R.string.friends_loading_cancel;
		public static final int friends_loading_error = R.string.friends_loading_error;
		public static final int friends_maybeinterest_have_add = R.string.friends_maybeinterest_have_add;
		public static final int friends_maybeknow = R.string.friends_maybeknow;
		public static final int friends_move_in_blacklist_confirm = R.string.friends_move_in_blacklist_confirm;
		public static final int friends_nearby_friend_loading = R.string.friends_nearby_friend_loading;
		public static final int friends_nearby_friend_nogps_confirm = R.string.friends_nearby_friend_nogps_confirm;
		public static final int friends_nearby_loading_error = R.string.friends_nearby_loading_error;
		public static final int friends_online_title = R.string.friends_online_title;
		public static final int friends_pls_input_sms = R.string.friends_pls_input_sms;
		public static final int friends_request_title = R.string.friends_request_title;
		public static final int friends_searchfriend_add_already = R.string.friends_searchfriend_add_already;
		public static final int friends_searchfriend_add_fail = R.string.friends_searchfriend_add_fail;
		public static final int friends_searchfriend_add_loading = R.string.friends_searchfriend_add_loading;
		public static final int friends_searchfriend_add_success = R.string.friends_searchfriend_add_success;
		public static final int friends_searchfriend_content_not_null = R.string.friends_searchfriend_content_not_null;
		public static final int friends_searchfriend_fail = R.string.friends_searchfriend_fail;
		public static final int friends_searchfriend_fail_no_friends = R.string.friends_searchfriend_fail_no_friends;
		public static final int friends_searchfriend_loading = R.string.friends_searchfriend_loading;
		public static final int friends_selected_count_tips = R.string.friends_selected_count_tips;
		public static final int friends_selected_max_count_tips = R.string.friends_selected_max_count_tips;
		public static final int friends_selected_min_count_tips = R.string.friends_selected_min_count_tips;
		public static final int friends_shake_loading_friends_null = R.string.friends_shake_loading_friends_null;
		public static final int friends_show_add = R.string.friends_show_add;
		public static final int friends_show_agree = R.string.friends_show_agree;
		public static final int friends_show_have_agree = R.string.friends_show_have_agree;
		public static final int import_complete = R.string.import_complete;
		public static final int import_contact_cancel_confirm = R.string.import_contact_cancel_confirm;
		public static final int import_contact_cancel_no = R.string.import_contact_cancel_no;
		public static final int import_contact_cancel_tips = R.string.import_contact_cancel_tips;
		public static final int import_contact_cancel_yes = R.string.import_contact_cancel_yes;
		public static final int import_contact_doing = R.string.import_contact_doing;
		public static final int import_contact_error_tips = R.string.import_contact_error_tips;
		public static final int import_contact_finish_tips2 = R.string.import_contact_finish_tips2;
		public static final int import_contact_finish_title = R.string.import_contact_finish_title;
		public static final int import_contact_title = R.string.import_contact_title;
		public static final int import_douban_title = R.string.import_douban_title;
		public static final int import_have_installed = R.string.import_have_installed;
		public static final int import_have_invite = R.string.import_have_invite;
		public static final int import_input_account = R.string.import_input_account;
		public static final int import_input_password = R.string.import_input_password;
		public static final int import_invite_doing = R.string.import_invite_doing;
		public static final int import_invite_error_tips = R.string.import_invite_error_tips;
		public static final int import_invite_ok_tips = R.string.import_invite_ok_tips;
		public static final int import_kaixin_title = R.string.import_kaixin_title;
		public static final int import_renren_title = R.string.import_renren_title;
		public static final int import_sync_google_title = R.string.import_sync_google_title;
		public static final int import_sync_msn_title = R.string.import_sync_msn_title;
		public static final int import_sync_qq_title = R.string.import_sync_qq_title;
		public static final int import_synccontact_message = R.string.import_synccontact_message;
		public static final int import_synccontact_skip = R.string.import_synccontact_skip;
		public static final int import_synccontact_sync = R.string.import_synccontact_sync;
		public static final int import_synccontact_title = R.string.import_synccontact_title;
		public static final int import_tencentim_title = R.string.import_tencentim_title;
		public static final int import_title = R.string.import_title;
		public static final int invite_contact_reading = R.string.invite_contact_reading;
		public static final int invite_contact_tips_no_simcard = R.string.invite_contact_tips_no_simcard;
		public static final int invite_contact_title = R.string.invite_contact_title;
		public static final int jx_addressbook_friendplaying = R.string.jx_addressbook_friendplaying;
		public static final int jx_addressbook_searchnull = R.string.jx_addressbook_searchnull;
		public static final int jx_addressbook_searchnull_tips = R.string.jx_addressbook_searchnull_tips;
		public static final int jx_findfriend_parameter_error = R.string.jx_findfriend_parameter_error;
		public static final int jx_findfriend_result = R.string.jx_findfriend_result;
		public static final int jx_findfriend_result_null = R.string.jx_findfriend_result_null;
		public static final int jx_findfriend_searchnet = R.string.jx_findfriend_searchnet;
		public static final int nearby_fliter = R.string.nearby_fliter;
		public static final int nearby_fliter_all = R.string.nearby_fliter_all;
		public static final int nearby_fliter_man = R.string.nearby_fliter_man;
		public static final int nearby_fliter_woman = R.string.nearby_fliter_woman;
		public static final int news_delete = R.string.news_delete;
		public static final int news_title = R.string.news_title;
		public static final int next = R.string.next;
		public static final int nologin_findfriends_tips = R.string.nologin_findfriends_tips;
		public static final int nologin_findfriends_top_tips = R.string.nologin_findfriends_top_tips;
		public static final int profile_active_info_have_send = R.string.profile_active_info_have_send;
		public static final int profile_add_contact_menu_email = R.string.profile_add_contact_menu_email;
		public static final int profile_add_contact_menu_phonenumber = R.string.profile_add_contact_menu_phonenumber;
		public static final int profile_add_contact_menu_qq = R.string.profile_add_contact_menu_qq;
		public static final int profile_add_friend_need_verify_title = R.string.profile_add_friend_need_verify_title;
		public static final int profile_add_friend_verify_content_null = R.string.profile_add_friend_verify_content_null;
		public static final int profile_add_friend_verify_content_send_fail = R.string.profile_add_friend_verify_content_send_fail;
		public static final int profile_add_friend_verify_content_sended = R.string.profile_add_friend_verify_content_sended;
		public static final int profile_add_friend_verify_content_sending = R.string.profile_add_friend_verify_content_sending;
		public static final int profile_add_more_contact = R.string.profile_add_more_contact;
		public static final int profile_add_more_contact_title_tips = R.string.profile_add_more_contact_title_tips;
		public static final int profile_avatar_set_default = R.string.profile_avatar_set_default;
		public static final int profile_bottom_addfriend = R.string.profile_bottom_addfriend;
		public static final int profile_bottom_deletefriend = R.string.profile_bottom_deletefriend;
		public static final int profile_bottom_move2blacklist = R.string.profile_bottom_move2blacklist;
		public static final int profile_bottom_moveOutblacklist = R.string.profile_bottom_moveOutblacklist;
		public static final int profile_edit_contact_delete_confirm = R.string.profile_edit_contact_delete_confirm;
		public static final int profile_edit_contact_menu_title = R.string.profile_edit_contact_menu_title;
		public static final int profile_edit_weibo_delete = R.string.profile_edit_weibo_delete;
		public static final int profile_gotogamefind = R.string.profile_gotogamefind;
		public static final int profile_gotogamefind_not_install = R.string.profile_gotogamefind_not_install;
		public static final int profile_info_share_content_null = R.string.profile_info_share_content_null;
		public static final int profile_is_not_friends = R.string.profile_is_not_friends;
		public static final int profile_load_circle_fail = R.string.profile_load_circle_fail;
		public static final int profile_mutual_friend_load_error = R.string.profile_mutual_friend_load_error;
		public static final int profile_mutual_friend_title = R.string.profile_mutual_friend_title;
		public static final int profile_name_not_null = R.string.profile_name_not_null;
		public static final int profile_relationinfo = R.string.profile_relationinfo;
		public static final int profile_remarkname_title = R.string.profile_remarkname_title;
		public static final int profile_remarkname_update_fail = R.string.profile_remarkname_update_fail;
		public static final int profile_remarkname_update_success = R.string.profile_remarkname_update_success;
		public static final int profile_remarkname_updating = R.string.profile_remarkname_updating;
		public static final int profile_sb_circle_title = R.string.profile_sb_circle_title;
		public static final int publicaccount_follow = R.string.publicaccount_follow;
		public static final int publicaccount_followset_fail = R.string.publicaccount_followset_fail;
		public static final int publicaccount_init_error = R.string.publicaccount_init_error;
		public static final int publicaccount_setfollow = R.string.publicaccount_setfollow;
		public static final int publicaccount_setunfollow = R.string.publicaccount_setunfollow;
		public static final int publicaccount_title = R.string.publicaccount_title;
		public static final int publicaccount_unfollow = R.string.publicaccount_unfollow;
		public static final int room_edit_name_fail = R.string.room_edit_name_fail;
		public static final int room_push_enable_fail = R.string.room_push_enable_fail;
		public static final int setting_about_us = R.string.setting_about_us;
		public static final int setting_blacklist_remove_doing = R.string.setting_blacklist_remove_doing;
		public static final int setting_blacklist_remove_fail = R.string.setting_blacklist_remove_fail;
		public static final int setting_find_new_version = R.string.setting_find_new_version;
		public static final int setting_find_new_version_title = R.string.setting_find_new_version_title;
		public static final int setting_modify_password_error = R.string.setting_modify_password_error;
		public static final int setting_notify_error = R.string.setting_notify_error;
		public static final int setting_privacy = R.string.setting_privacy;
		public static final int setting_privacy_set_error = R.string.setting_privacy_set_error;
		public static final int setting_save_sending = R.string.setting_save_sending;
		public static final int share_aboutme_share = R.string.share_aboutme_share;
		public static final int share_drafts_need_send = R.string.share_drafts_need_send;
		public static final int share_friends_share = R.string.share_friends_share;
		public static final int share_image_menu_albums = R.string.share_image_menu_albums;
		public static final int share_image_menu_camera = R.string.share_image_menu_camera;
		public static final int share_image_menu_del = R.string.share_image_menu_del;
		public static final int share_image_menu_show = R.string.share_image_menu_show;
		public static final int share_loading_chatting_list = R.string.share_loading_chatting_list;
		public static final int share_nosave = R.string.share_nosave;
		public static final int share_save = R.string.share_save;
		public static final int share_to_sinaweibo = R.string.share_to_sinaweibo;
		public static final int share_to_tencentweibo = R.string.share_to_tencentweibo;
		public static final int skip = R.string.skip;
		public static final int software_recommend_title = R.string.software_recommend_title;
		public static final int xxxxxx_Cancel = R.string.xxxxxx_Cancel;
		public static final int xxxxxx_EditBaseInfo_Sending = R.string.xxxxxx_EditBaseInfo_Sending;
		public static final int xxxxxx_Edit_PersonMes = R.string.xxxxxx_Edit_PersonMes;
		public static final int xxxxxx_Edit_PersonMes_Sex_boy = R.string.xxxxxx_Edit_PersonMes_Sex_boy;
		public static final int xxxxxx_Edit_PersonMes_Sex_girl = R.string.xxxxxx_Edit_PersonMes_Sex_girl;
		public static final int xxxxxx_Error_Unknow = R.string.xxxxxx_Error_Unknow;
		public static final int xxxxxx_Friends_News = R.string.xxxxxx_Friends_News;
		public static final int xxxxxx_ImportFriend_Tips_Error = R.string.xxxxxx_ImportFriend_Tips_Error;
		public static final int xxxxxx_Import_Friend_Password_Text = R.string.xxxxxx_Import_Friend_Password_Text;
		public static final int xxxxxx_Loading_Data = R.string.xxxxxx_Loading_Data;
		public static final int xxxxxx_Mefriend = R.string.xxxxxx_Mefriend;
		public static final int xxxxxx_News_Click_GetOld = R.string.xxxxxx_News_Click_GetOld;
		public static final int xxxxxx_OK = R.string.xxxxxx_OK;
		public static final int xxxxxx_Searchfriend_Null = R.string.xxxxxx_Searchfriend_Null;
		public static final int xxxxxx_Searchfriend_Unknow = R.string.xxxxxx_Searchfriend_Unknow;
		public static final int xxxxxx_Select_Phone_call = R.string.xxxxxx_Select_Phone_call;
		public static final int xxxxxx_Select_mail_use = R.string.xxxxxx_Select_mail_use;
		public static final int xxxxxx_Select_phone_use = R.string.xxxxxx_Select_phone_use;
		public static final int xxxxxx_Selectimage_Tips_ToMax = R.string.xxxxxx_Selectimage_Tips_ToMax;
		public static final int xxxxxx_SendMsg = R.string.xxxxxx_SendMsg;
		public static final int xxxxxx_Share_Content_Null = R.string.xxxxxx_Share_Content_Null;
		public static final int xxxxxx_Share_Image_Error = R.string.xxxxxx_Share_Image_Error;
		public static final int xxxxxx_Share_Title = R.string.xxxxxx_Share_Title;
		public static final int xxxxxx_SystemSet_Title = R.string.xxxxxx_SystemSet_Title;
		public static final int xxxxxx_SystemSeting_MessageSetting = R.string.xxxxxx_SystemSeting_MessageSetting;
		public static final int xxxxxx_Validation_Text = R.string.xxxxxx_Validation_Text;
		public static final int xxxxxx_Verificate_Import_Account = R.string.xxxxxx_Verificate_Import_Account;
		public static final int xxxxxx_Waiting_login = R.string.xxxxxx_Waiting_login;
		public static final int xxxxxx_applyInfo_title = R.string.xxxxxx_applyInfo_title;
		public static final int xxxxxx_bindshareaccount_bind_ok = R.string.xxxxxx_bindshareaccount_bind_ok;
		public static final int xxxxxx_cropimg_getimage_fail = R.string.xxxxxx_cropimg_getimage_fail;
		public static final int xxxxxx_imageshow_deleteimage = R.string.xxxxxx_imageshow_deleteimage;
		public static final int xxxxxx_nearby_title = R.string.xxxxxx_nearby_title;
		public static final int xxxxxx_parsedata_error = R.string.xxxxxx_parsedata_error;
		public static final int xxxxxx_pull_to_refresh = R.string.xxxxxx_pull_to_refresh;
		public static final int xxxxxx_refreshing_label = R.string.xxxxxx_refreshing_label;
		public static final int xxxxxx_refreshing_update_time = R.string.xxxxxx_refreshing_update_time;
		public static final int xxxxxx_release_to_refresh = R.string.xxxxxx_release_to_refresh;
		public static final int xxxxxx_setting_download = R.string.xxxxxx_setting_download;
		public static final int xxxxxx_share_bind_account_title = R.string.xxxxxx_share_bind_account_title;
		public static final int xxxxxx_share_cancel_send = R.string.xxxxxx_share_cancel_send;
		public static final int xxxxxx_share_insert_subject = R.string.xxxxxx_share_insert_subject;
		public static final int xxxxxx_share_type_topic = R.string.xxxxxx_share_type_topic;
		public static final int xxxxxx_sorry_building = R.string.xxxxxx_sorry_building;
		public static final int xxxxxx_stranger = R.string.xxxxxx_stranger;
		public static final int xxxxxx_time_afterhours = R.string.xxxxxx_time_afterhours;
		public static final int xxxxxx_time_afterminutes = R.string.xxxxxx_time_afterminutes;
		public static final int xxxxxx_unknow_name = R.string.xxxxxx_unknow_name;
		public static final int xxxxxx_upload_data = R.string.xxxxxx_upload_data;
		public static final int xxxxxx_userinfo_connecttype = R.string.xxxxxx_userinfo_connecttype;
		public static final int xxxxxx_webview_islastpage = R.string.xxxxxx_webview_islastpage;
	}
	public static final class layout {
		public static final int search_result_item_frdsdk = R.layout.search_result_item_frdsdk;
		public static final int friends_set_order_dialog = R.layout.friends_set_order_dialog;
		public static final int aboutus_frdsdk = R.layout.aboutus_frdsdk;
		public static final int account_active_vellania = R.layout.account_active_vellania;
		public static final int account_active_vellania_inputname = R.layout.account_active_vellania_inputname;
		public static final int account_active_vellania_smscode = R.layout.account_active_vellania_smscode;
		public static final int account_init_input_phonenumber = R.layout.account_init_input_phonenumber;
		public static final int account_input_verifycode = R.layout.account_input_verifycode;
		public static final int account_login = R.layout.account_login;
		public static final int account_login_by_password = R.layout.account_login_by_password;
		public static final int account_modify_password = R.layout.account_modify_password;
		public static final int account_new_name_view = R.layout.account_new_name_view;
		public static final int account_quick_login = R.layout.account_quick_login;
		public static final int account_register = R.layout.account_register;
		public static final int account_retrieve_input_account = R.layout.account_retrieve_input_account;
		public static final int account_retrieve_password = R.layout.account_retrieve_password;
		public static final int account_select_country_area = R.layout.account_select_country_area;
		public static final int account_select_country_area_listitem = R.layout.account_select_country_area_listitem;
		public static final int account_select_item_frd_sdk = R.layout.account_select_item_frd_sdk;
		public static final int account_select_view = R.layout.account_select_view;
		public static final int alert_dialog_menu_layout_frd_sdk = R.layout.alert_dialog_menu_layout_frd_sdk;
		public static final int alert_dialog_menu_list_layout_cancel_frd_sdk = R.layout.alert_dialog_menu_list_layout_cancel_frd_sdk;
		public static final int alert_dialog_menu_list_layout_frd_sdk = R.layout.alert_dialog_menu_list_layout_frd_sdk;
		public static final int alert_dialog_menu_list_layout_special_frd_sdk = R.layout.alert_dialog_menu_list_layout_special_frd_sdk;
		public static final int chatting = R.layout.chatting;
		public static final int chatting_edit_room_name = R.layout.chatting_edit_room_name;
		public static final int chatting_footer = R.layout.chatting_footer;
		public static final int chatting_info_setting = R.layout.chatting_info_setting;
		public static final int chatting_item = R.layout.chatting_item;
		public static final int chatting_smile_item_view = R.layout.chatting_smile_item_view;
		public static final int chatting_voice_rcd_hint_quickcancel_window = R.layout.chatting_voice_rcd_hint_quickcancel_window;
		public static final int circle_edit_introduction = R.layout.circle_edit_introduction;
		public static final int circle_edit_name = R.layout.circle_edit_name;
		public static final int circle_info_setting_view = R.layout.circle_info_setting_view;
		public static final int circle_info_view = R.layout.circle_info_view;
		public static final int circle_listitem_view = R.layout.circle_listitem_view;
		public static final int circle_main_view = R.layout.circle_main_view;
		public static final int circle_member_listitem_view = R.layout.circle_member_listitem_view;
		public static final int circle_member_view = R.layout.circle_member_view;
		public static final int circle_request_add_view = R.layout.circle_request_add_view;
		public static final int circle_search_result = R.layout.circle_search_result;
		public static final int circle_share_listitem_view = R.layout.circle_share_listitem_view;
		public static final int contact_item = R.layout.contact_item;
		public static final int cropimage = R.layout.cropimage;
		public static final int dynamic_content_detail = R.layout.dynamic_content_detail;
		public static final int dynamic_content_listitem = R.layout.dynamic_content_listitem;
		public static final int dynamic_detail = R.layout.dynamic_detail;
		public static final int dynamic_detail_comment_item = R.layout.dynamic_detail_comment_item;
		public static final int dynamic_getmore = R.layout.dynamic_getmore;
		public static final int dynamic_list = R.layout.dynamic_list;
		public static final int dynamic_user_info = R.layout.dynamic_user_info;
		public static final int engine_messagecenter_itemview = R.layout.engine_messagecenter_itemview;
		public static final int engine_messagecenter_view = R.layout.engine_messagecenter_view;
		public static final int engine_service_dialog_view = R.layout.engine_service_dialog_view;
		public static final int fc_base_main = R.layout.fc_base_main;
		public static final int fc_messagecenter_view = R.layout.fc_messagecenter_view;
		public static final int findfriend_nologin = R.layout.findfriend_nologin;
		public static final int findfriendsguest_grid_item = R.layout.findfriendsguest_grid_item;
		public static final int forumplugin_info_item = R.layout.forumplugin_info_item;
		public static final int forumplugin_main_view = R.layout.forumplugin_main_view;
		public static final int forumplugin_setting_view = R.layout.forumplugin_setting_view;
		public static final int frdsdk_refresh_header = R.layout.frdsdk_refresh_header;
		public static final int friendouchattingroomitem = R.layout.friendouchattingroomitem;
		public static final int friendoucircluseritemview = R.layout.friendoucircluseritemview;
		public static final int friendouconnectlistitem = R.layout.friendouconnectlistitem;
		public static final int friendousendemailview = R.layout.friendousendemailview;
		public static final int friendoushareview = R.layout.friendoushareview;
		public static final int friendouwelcomeback = R.layout.friendouwelcomeback;
		public static final int friends_activate_phonenumber = R.layout.friends_activate_phonenumber;
		public static final int friends_add_contact = R.layout.friends_add_contact;
		public static final int friends_add_setting = R.layout.friends_add_setting;
		public static final int friends_blacklist_item = R.layout.friends_blacklist_item;
		public static final int friends_center_main = R.layout.friends_center_main;
		public static final int friends_contact_listitem = R.layout.friends_contact_listitem;
		public static final int friends_contact_view = R.layout.friends_contact_view;
		public static final int friends_find_setting = R.layout.friends_find_setting;
		public static final int friends_groups_list_main = R.layout.friends_groups_list_main;
		public static final int friends_list_child = R.layout.friends_list_child;
		public static final int friends_list_group = R.layout.friends_list_group;
		public static final int friends_list_header = R.layout.friends_list_header;
		public static final int friends_list_position_frdsdk = R.layout.friends_list_position_frdsdk;
		public static final int friends_nearby_fliter_view = R.layout.friends_nearby_fliter_view;
		public static final int friends_nearby_footer_view = R.layout.friends_nearby_footer_view;
		public static final int friends_nearby_view = R.layout.friends_nearby_view;
		public static final int friends_nearbylist_item_view = R.layout.friends_nearbylist_item_view;
		public static final int friends_search = R.layout.friends_search;
		public static final int friends_selectfriend = R.layout.friends_selectfriend;
		public static final int friends_shake_frdsdk = R.layout.friends_shake_frdsdk;
		public static final int friends_shake_item_view = R.layout.friends_shake_item_view;
		public static final int friends_simple_user_info = R.layout.friends_simple_user_info;
		public static final int import_channel_item_view = R.layout.import_channel_item_view;
		public static final int import_contact_finish_view = R.layout.import_contact_finish_view;
		public static final int import_contact_view = R.layout.import_contact_view;
		public static final int import_finish_listitem = R.layout.import_finish_listitem;
		public static final int import_friend_process = R.layout.import_friend_process;
		public static final int invite_contact_view = R.layout.invite_contact_view;
		public static final int invite_friends_sms_view = R.layout.invite_friends_sms_view;
		public static final int jx_findfriend = R.layout.jx_findfriend;
		public static final int jx_findfriend_searchnet_itemview = R.layout.jx_findfriend_searchnet_itemview;
		public static final int jx_findfriend_searchnet_resultview = R.layout.jx_findfriend_searchnet_resultview;
		public static final int jx_friendplayinglist_item = R.layout.jx_friendplayinglist_item;
		public static final int jx_friends_selectfriend = R.layout.jx_friends_selectfriend;
		public static final int jx_invite_view = R.layout.jx_invite_view;
		public static final int jx_invitelist_item = R.layout.jx_invitelist_item;
		public static final int jx_searchnet_list_item = R.layout.jx_searchnet_list_item;
		public static final int mutual_friend_listitem_view = R.layout.mutual_friend_listitem_view;
		public static final int mutual_friend_view = R.layout.mutual_friend_view;
		public static final int nearby_activity_main = R.layout.nearby_activity_main;
		public static final int nearby_grid_item = R.layout.nearby_grid_item;
		public static final int nearby_list_item = R.layout.nearby_list_item;
		public static final int nearby_popmenu = R.layout.nearby_popmenu;
		public static final int nearby_popmenu_item = R.layout.nearby_popmenu_item;
		public static final int news_footer_view = R.layout.news_footer_view;
		public static final int news_item_view = R.layout.news_item_view;
		public static final int plugin_data_item_view = R.layout.plugin_data_item_view;
		public static final int plugin_item_view = R.layout.plugin_item_view;
		public static final int plugin_main_view = R.layout.plugin_main_view;
		public static final int plugin_setting_view = R.layout.plugin_setting_view;
		public static final int profile_add_friend_need_verify = R.layout.profile_add_friend_need_verify;
		public static final int profile_avatar_original_view = R.layout.profile_avatar_original_view;
		public static final int profile_avatar_view = R.layout.profile_avatar_view;
		public static final int profile_bind_account = R.layout.profile_bind_account;
		public static final int profile_edit_remark_info = R.layout.profile_edit_remark_info;
		public static final int profile_include_bindinfo_item = R.layout.profile_include_bindinfo_item;
		public static final int profile_include_contact_item = R.layout.profile_include_contact_item;
		public static final int profile_main_bottom_view = R.layout.profile_main_bottom_view;
		public static final int profile_main_view = R.layout.profile_main_view;
		public static final int profile_software_itemview = R.layout.profile_software_itemview;
		public static final int publicaccount_chatting_item = R.layout.publicaccount_chatting_item;
		public static final int publicaccount_item = R.layout.publicaccount_item;
		public static final int publicaccount_main_view = R.layout.publicaccount_main_view;
		public static final int publicaccount_setting_view = R.layout.publicaccount_setting_view;
		public static final int recommend_listitem = R.layout.recommend_listitem;
		public static final int recommend_main_list = R.layout.recommend_main_list;
		public static final int roominfo_contact = R.layout.roominfo_contact;
		public static final int setting_privacy_view = R.layout.setting_privacy_view;
		public static final int settingmessagepushsetting = R.layout.settingmessagepushsetting;
		public static final int settingsetpushtimeview = R.layout.settingsetpushtimeview;
		public static final int share_bottom_images = R.layout.share_bottom_images;
		public static final int share_bottom_images_popmenu = R.layout.share_bottom_images_popmenu;
		public static final int share_by_dynamic_view = R.layout.share_by_dynamic_view;
		public static final int share_by_message_view = R.layout.share_by_message_view;
		public static final int share_createcircle = R.layout.share_createcircle;
		public static final int share_createcircle_listitem = R.layout.share_createcircle_listitem;
		public static final int share_drafts_view = R.layout.share_drafts_view;
		public static final int share_dynamic_listheader = R.layout.share_dynamic_listheader;
		public static final int share_dynamic_listitem = R.layout.share_dynamic_listitem;
		public static final int share_from_third_party = R.layout.share_from_third_party;
		public static final int share_message_listheader = R.layout.share_message_listheader;
		public static final int share_message_listitem = R.layout.share_message_listitem;
		public static final int shareshowimageview = R.layout.shareshowimageview;
		public static final int software_recommend_item_view = R.layout.software_recommend_item_view;
		public static final int software_recommend_view = R.layout.software_recommend_view;
		public static final int stranger_message_listitem_view = R.layout.stranger_message_listitem_view;
		public static final int stranger_message_view = R.layout.stranger_message_view;
		public static final int systemsetting = R.layout.systemsetting;
		public static final int tools_album_show_layout = R.layout.tools_album_show_layout;
		public static final int vellania_dialog = R.layout.vellania_dialog;
		public static final int vellania_dialog_baseview = R.layout.vellania_dialog_baseview;
		public static final int vellania_loading_dialog = R.layout.vellania_loading_dialog;
		public static final int vellania_sharedrafts_item_view = R.layout.vellania_sharedrafts_item_view;
		public static final int vellania_title_view = R.layout.vellania_title_view;
		public static final int xxxxxx_allview2_main = R.layout.xxxxxx_allview2_main;
		public static final int xxxxxx_edit_personal_info = R.layout.xxxxxx_edit_personal_info;
		public static final int xxxxxx_floatingview = R.layout.xxxxxx_floatingview;
		public static final int xxxxxx_showuserheadimage_view = R.layout.xxxxxx_showuserheadimage_view;
		public static final int xxxxxx_vellania_webview = R.layout.xxxxxx_vellania_webview;
	}
	public static final class raw {
		public static final int countrycode = R.raw.countrycode;
		public static final int dynamic_message = R.raw.dynamic_message;
		public static final int im_message = R.raw.im_message;
		public static final int im_record_time_limit = R.raw.im_record_time_limit;
		public static final int im_voice_play_completed = R.raw.im_voice_play_completed;
		public static final int push = R.raw.push;
		public static final int shake_match = R.raw.shake_match;
		public static final int shake_nomatch = R.raw.shake_nomatch;
		public static final int shake_sound = R.raw.shake_sound;
	}
	public static final class style {
		public static final int addfriendsdialog = R.style.addfriendsdialog;
		public static final int friendoudialog = R.style.friendoudialog;
		public static final int friendouloadingdialog = R.style.friendouloadingdialog;
		public static final int vellania_bottom_action = R.style.vellania_bottom_action;
		public static final int vellania_menu_style = R.style.vellania_menu_style;
	}
}
