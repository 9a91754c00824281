package com.vellania.questionwar;

public final class R {

    public static final class anim {
        public static final int arrowsupanddown=0x7f040000;
		public static final int avatar_animation=0x7f040001;
		public static final int award_anim=0x7f040002;
		public static final int browser_bottom_in=0x7f040003;
		public static final int browser_bottom_out=0x7f040004;
		public static final int browser_top_in=0x7f040005;
		public static final int browser_top_out=0x7f040006;
		public static final int card_1_in=0x7f040007;
		public static final int card_1_out=0x7f040008;
		public static final int card_2_in=0x7f040009;
		public static final int card_2_out=0x7f04000a;
		public static final int card_3_in=0x7f04000b;
		public static final int card_3_out=0x7f04000c;
		public static final int card_4_in=0x7f04000d;
		public static final int card_4_out=0x7f04000e;
		public static final int card_6_in=0x7f04000f;
		public static final int card_6_out=0x7f040010;
		public static final int card_7_in=0x7f040011;
		public static final int card_7_out=0x7f040012;
		public static final int card_8_in=0x7f040013;
		public static final int card_8_out=0x7f040014;
		public static final int card_9_in=0x7f040015;
		public static final int card_9_out=0x7f040016;
		public static final int card_show=0x7f040017;
		public static final int comein_from_left=0x7f040018;
		public static final int comein_from_right=0x7f040019;
		public static final int down=0x7f04001a;
		public static final int fadedin_to_left_up=0x7f04001b;
		public static final int fadedin_to_right_up=0x7f04001c;
		public static final int fadedout_to_left_down=0x7f04001d;
		public static final int fadedout_to_right_down=0x7f04001e;
		public static final int fight_gif=0x7f04001f;
		public static final int fight_gif_move=0x7f040020;
		public static final int vellania_comein_from_left=0x7f040021;
		public static final int vellania_comein_from_right=0x7f040022;
		public static final int vellania_goout_to_left=0x7f040023;
		public static final int vellania_goout_to_right=0x7f040024;
		public static final int vellania_layout_wave_scale=0x7f040025;
		public static final int vellania_push_alpha_in=0x7f040026;
		public static final int vellania_push_alpha_out=0x7f040027;
		public static final int vellania_push_buttom_in=0x7f040028;
		public static final int vellania_push_buttom_out=0x7f040029;
		public static final int vellania_push_left_in=0x7f04002a;
		public static final int vellania_push_left_out=0x7f04002b;
		public static final int vellania_push_right_in=0x7f04002c;
		public static final int vellania_push_right_out=0x7f04002d;
		public static final int vellania_push_top_in=0x7f04002e;
		public static final int vellania_push_top_out=0x7f04002f;
		public static final int vellania_scale_translate=0x7f040030;
		public static final int vellania_slide_right_in=0x7f040031;
		public static final int vellania_slide_right_out=0x7f040032;
		public static final int vellania_slide_top_in=0x7f040033;
		public static final int vellania_slide_top_out=0x7f040034;
		public static final int vellania_wave_scale=0x7f040035;
		public static final int vellania_xxxxxx_loading=0x7f040036;
		public static final int geleftin=0x7f040037;
		public static final int geleftout=0x7f040038;
		public static final int gespacein=0x7f040039;
		public static final int gespaceout=0x7f04003a;
		public static final int geupin=0x7f04003b;
		public static final int geupout=0x7f04003c;
		public static final int goout_to_left=0x7f04003d;
		public static final int goout_to_right=0x7f04003e;
		public static final int prompt_anim=0x7f04003f;
		public static final int push_up_in=0x7f040040;
		public static final int show_card_light_anim=0x7f040041;
		public static final int slide_left_in=0x7f040042;
		public static final int slide_left_out=0x7f040043;
		public static final int slide_right_in=0x7f040044;
		public static final int slide_right_out=0x7f040045;
		public static final int soso_in=0x7f040046;
		public static final int soso_out=0x7f040047;
		public static final int up=0x7f040048;
		public static final int voice_from_icon_anim=0x7f040049;
		public static final int voice_to_icon_anim=0x7f04004a;
		public static final int welcome_bottom_in=0x7f04004b;
		public static final int welcome_left_light=0x7f04004c;
		public static final int welcome_left_light2=0x7f04004d;
		public static final int welcome_right_light=0x7f04004e;
		public static final int welcome_right_light2=0x7f04004f;
		public static final int welcome_start_in=0x7f040050;
		public static final int welcome_top_in=0x7f040051;

    }

    public static final class array {
        public static final int VellaniaSetting=0x7f070000;

    }

    public static final class attr {
        public static final int cornerRadius=0x7f010000;
        public static final int src=0x7f010001;
        public static final int delay=0x7f010002;
        public static final int stop=0x7f010003;
    };


    public static final class color {
        public static final int addintegral=0x7f080069;
        public static final int azure=0x7f08006c;

        public static final int base_title_txt_color=0x7f08005a;
        public static final int base_title_txt_shadow_color=0x7f08005b;
        public static final int battlenormaltext=0x7f08005e;

        public static final int black=0x7f08000b;

        public static final int blue=0x7f08000d;

        public static final int brown=0x7f080011;

        public static final int darkgrey=0x7f080005;
        public static final int dynamic_time_color=0x7f08000f;
        public static final int friendbattletextcolor=0x7f08005d;
        public static final int green=0x7f080010;

        public static final int grey=0x7f080009;
        public static final int lightgrey=0x7f080002;
        public static final int mainbattletitle=0x7f08005c;
        public static final int mainitemtextcolor=0x7f080070;
        public static final int matchinvitetextcolor=0x7f080071;
        public static final int menu_tv=0x7f08006e;
        public static final int messagecenter=0x7f080067;

        public static final int messagecenter_read_color=0x7f080001;

        public static final int messagecenter_unread_color=0x7f080000;
        public static final int messagecentertime=0x7f080068;

        public static final int messageread=0x7f08006d;

        public static final int mm_actbtn_text=0x7f080072;
        public static final int mm_btn_text=0x7f080073;
        public static final int mm_choice_text_color=0x7f080074;
        public static final int mm_herb_btn_text=0x7f080075;
        public static final int mm_hyper_text=0x7f080076;
        public static final int mm_list_textcolor_one=0x7f080077;
        public static final int mm_list_textcolor_spuser=0x7f080078;
        public static final int mm_list_textcolor_time=0x7f080079;
        public static final int mm_list_textcolor_two=0x7f08007a;
        public static final int mm_list_textcolor_unread=0x7f08007b;
        public static final int mm_open_status=0x7f08007c;
        public static final int mm_pref_summary=0x7f08007d;
        public static final int mm_pref_title=0x7f08007e;
        public static final int mm_smiley_tab_color=0x7f08007f;
        public static final int mm_style_one_btn_text=0x7f080080;
        public static final int mm_style_two_btn_text=0x7f080081;
        public static final int mm_tab_btn=0x7f080082;
        public static final int mm_title_btn_text=0x7f080083;
        public static final int navpage=0x7f080003;
        public static final int nearby_bg_color=0x7f080055;
        public static final int nearby_item_color=0x7f080058;
        public static final int nearby_itempress_color=0x7f080059;
        public static final int nearby_popmenu_color=0x7f080084;

        public static final int nearby_popmenu_color_normal=0x7f080056;
        public static final int nearby_popmenu_color_press=0x7f080057;

        public static final int nearby_tips_color=0x7f080053;
        public static final int nearby_title_color=0x7f080054;
        public static final int needmore=0x7f080061;

        public static final int plugin_mail_grey=0x7f080006;

        public static final int profile_add_avater_normal=0x7f080048;
        public static final int profile_add_avater_pressed=0x7f080047;
        public static final int profile_add_avater_text_color=0x7f080049;
        public static final int profile_avater_bg=0x7f08004c;
        public static final int profile_avater_cover_normal=0x7f08004b;
        public static final int profile_avater_cover_selected=0x7f08004a;
        public static final int profile_bottom_pressed=0x7f080046;
        public static final int profile_bottom_text_color=0x7f080085;
        public static final int profile_dropbar_text_color=0x7f08004d;
        public static final int profile_gender_famal=0x7f080050;
        public static final int profile_gender_male=0x7f08004f;
        public static final int profile_info_block_bg=0x7f080045;
        public static final int profile_item_tips_color=0x7f080052;
        public static final int profile_notes_color=0x7f080051;
        public static final int profile_photo_bg=0x7f080044;
        public static final int profile_text_selected_color=0x7f08004e;
        public static final int question=0x7f080060;
        public static final int question_lose=0x7f080064;
        public static final int question_right=0x7f080063;
        public static final int red=0x7f08000c;

        public static final int selector_battlenormal_bottom_text=0x7f08006b;
        public static final int semitransparent=0x7f080007;
        public static final int shake_info_text=0x7f080004;


        public static final int sidebartransparent=0x7f080008;
        public static final int timetext=0x7f08005f;

        public static final int tipdialogtextview=0x7f08006a;
        public static final int topright_btn_text=0x7f080086;
        public static final int translucence=0x7f080065;

        public static final int transparent=0x7f08000e;
        public static final int transparentno=0x7f080066;

        public static final int white=0x7f08000a;
        public static final int xxxxxx_add_link_model_font_color=0x7f080035;
        public static final int xxxxxx_allview_bg2_color=0x7f080025;
        public static final int xxxxxx_allview_tranbg_color=0x7f080024;
        public static final int xxxxxx_button_like_text_color=0x7f08001f;
        public static final int xxxxxx_button_prompt_font_color=0x7f080032;
        public static final int xxxxxx_button_text_color=0x7f080014;

        public static final int xxxxxx_dialog_title_color=0x7f080019;

        public static final int xxxxxx_friend_list_dynamic_font_color=0x7f080029;
        public static final int xxxxxx_friend_list_name_color=0x7f080027;

        public static final int xxxxxx_friend_list_pagenumber_color=0x7f08002b;
        public static final int xxxxxx_friend_list_pagetitle_color=0x7f08002a;

        public static final int xxxxxx_friend_list_word_color=0x7f080028;
        public static final int xxxxxx_getpage_bg_color=0x7f080022;

        public static final int xxxxxx_getpage_font_color=0x7f080023;
        public static final int xxxxxx_gridview_text_buttom_color=0x7f08001d;
        public static final int xxxxxx_gridview_text_color=0x7f08001b;

        public static final int xxxxxx_gridview_top_text_color=0x7f08001c;
        public static final int xxxxxx_homepage_button_english_font_color=0x7f080039;
        public static final int xxxxxx_homepage_button_title_font_color=0x7f080038;

        public static final int xxxxxx_homepage_fastbutton_font_color=0x7f080037;
        public static final int xxxxxx_homepage_friend_dynamic_name_font_color=0x7f08003c;

        public static final int xxxxxx_homepage_loading_font_color=0x7f08003d;

        public static final int xxxxxx_main_text_color=0x7f080012;
        public static final int xxxxxx_manypeople_like_font_color=0x7f080031;

        public static final int xxxxxx_menu_bg_color=0x7f080021;
        public static final int xxxxxx_menu_title_font_color=0x7f08003e;

        public static final int xxxxxx_near_distance_bg_color=0x7f080034;
        public static final int xxxxxx_news_ads_text_color=0x7f080018;
        public static final int xxxxxx_news_name_color=0x7f080017;
        public static final int xxxxxx_news_other_text_color=0x7f080016;
        public static final int xxxxxx_news_reply_main_content_color=0x7f080015;
        public static final int xxxxxx_personal_edit_prompt_font_color=0x7f080043;

        public static final int xxxxxx_personal_fill_font_color=0x7f080041;
        public static final int xxxxxx_personal_game_font_color=0x7f080042;
        public static final int xxxxxx_personal_main_font_color=0x7f080040;

        public static final int xxxxxx_personalpage_name_font_color=0x7f08003a;
        public static final int xxxxxx_personalpage_signature_font_color=0x7f08003b;

        public static final int xxxxxx_photo_album_bg_color=0x7f080033;
        public static final int xxxxxx_photo_page_number_font_color=0x7f080036;

        public static final int xxxxxx_remark_backgrond_color=0x7f08002f;
        public static final int xxxxxx_remark_pressed_backgrond_color=0x7f080030;
        public static final int xxxxxx_searchbar_bg_color=0x7f080020;

        public static final int xxxxxx_second_title_color=0x7f08001a;
        public static final int xxxxxx_select_img_cover_color=0x7f080026;

        public static final int xxxxxx_share_at_font_color=0x7f08003f;
        public static final int xxxxxx_share_to_background_color=0x7f08002c;
        public static final int xxxxxx_share_to_font_color=0x7f08002d;
        public static final int xxxxxx_share_to_font_menu_color=0x7f08002e;

        public static final int xxxxxx_tips_text_color=0x7f08001e;
        public static final int xxxxxx_top_title_color=0x7f080013;
        public static final int yellow=0x7f08006f;
        public static final int yellow2=0x7f080062;

    }



    public static final class dimen {
        public static final int AddVellaniaDialogWidth=0x7f06000b;
        public static final int BasicTextSize=0x7f060001;
        public static final int ChattingContentMinHeight=0x7f060007;
        public static final int ChattingTextSize=0x7f060006;
        public static final int ConversationItemHeight=0x7f060009;
        public static final int LargeAvatarSize=0x7f06000a;
        public static final int LargeTextSize=0x7f060000;
        public static final int LargestTextSize=0x7f060005;
        public static final int NewsTitleTextSize=0x7f060013;
        public static final int PreferenceItemHeight=0x7f060008;
        public static final int RegisterAvatarSize=0x7f06000d;
        public static final int SelectAvatarSize=0x7f06000c;
        public static final int SmallTextSize=0x7f060003;
        public static final int SmallerTextSize=0x7f060004;
        public static final int TitleTextSize=0x7f060002;
        public static final int avatar_dimension=0x7f060011;
        public static final int base_view_left_button_margintop=0x7f060019;
        public static final int base_view_padding_left=0x7f060017;

        public static final int battlebottomdiamoid=0x7f060023;
        public static final int battlesize=0x7f060021;
        public static final int dynamic_userinfo_center_square_height=0x7f06000e;
        public static final int emoticons_size=0x7f06001a;
        public static final int float_normal_textsize=0x7f060014;
        public static final int float_selected_textsize=0x7f060015;
        public static final int importsize=0x7f060022;
        public static final int jx_findfriend_layoutitem_padding=0x7f060018;
        public static final int medium_avatar_dimension=0x7f060010;
        public static final int namesize=0x7f060020;
        public static final int noback_dialog_max_width=0x7f060016;
        public static final int normalsize=0x7f06001e;

        public static final int profile_shape_corners=0x7f06000f;
        public static final int share_image_margin=0x7f06001b;
        public static final int share_image_thumbnails_size=0x7f06001c;
        public static final int share_image_thumbnails_view_size=0x7f06001d;
        public static final int tiny_avatar_dimension=0x7f060012;
        public static final int titlesize=0x7f06001f;

    }



    public static final class drawable {
        public static final int amp1=0x7f020000;
        public static final int amp2=0x7f020001;
        public static final int amp3=0x7f020002;
        public static final int amp4=0x7f020003;
        public static final int amp5=0x7f020004;
        public static final int amp6=0x7f020005;
        public static final int amp7=0x7f020006;
        public static final int art_smiley_item_pressed=0x7f020007;
        public static final int avatar_bg=0x7f020008;
        public static final int battlepropanimation=0x7f020009;
        public static final int bg_dropmenu=0x7f02000a;
        public static final int bg_tab_center=0x7f02000b;
        public static final int bg_tab_full=0x7f02000c;
        public static final int bg_tab_left=0x7f02000d;
        public static final int bg_tab_right=0x7f02000e;
        public static final int bg_tabselector2_center_normal=0x7f02000f;
        public static final int bg_tabselector2_center_select=0x7f020010;
        public static final int bg_tabselector2_full_normal=0x7f020011;
        public static final int bg_tabselector2_full_select=0x7f020012;
        public static final int bg_tabselector2_left_normal=0x7f020013;
        public static final int bg_tabselector2_left_select=0x7f020014;
        public static final int bg_tabselector2_right_normal=0x7f020015;
        public static final int bg_tabselector2_right_select=0x7f020016;
        public static final int bg_user_info_famale=0x7f020017;
        public static final int bg_user_info_male=0x7f020018;
        public static final int blacklist_remove_bt=0x7f020019;
        public static final int blacklist_remove_nor=0x7f02001a;
        public static final int blacklist_remove_pressed=0x7f02001b;
        public static final int bottle_button_highlight=0x7f02001c;
        public static final int bottle_button_normal=0x7f02001d;
        public static final int bottle_normal_state_btn=0x7f02001e;
        public static final int bottom_background=0x7f02001f;
        public static final int browser_back=0x7f020020;
        public static final int browser_leave=0x7f020021;
        public static final int browser_next=0x7f020022;
        public static final int browser_refresh=0x7f020023;
        public static final int btn_check_label_bg=0x7f020024;
        public static final int btn_comment_n=0x7f020025;
        public static final int btn_comment_sel=0x7f020026;
        public static final int btn_mass_send_again=0x7f020027;
        public static final int btn_mass_send_again_nor=0x7f020028;
        public static final int btn_mass_send_again_pressed=0x7f020029;
        public static final int btn_style_alert_dialog_background_frd_sdk=0x7f02002a;
        public static final int btn_style_alert_dialog_button_frd_sdk=0x7f02002b;
        public static final int btn_style_alert_dialog_button_normal_frd_sdk=0x7f02002c;
        public static final int btn_style_alert_dialog_button_pressed_frd_sdk=0x7f02002d;
        public static final int btn_style_alert_dialog_cancel_frd_sdk=0x7f02002e;
        public static final int btn_style_alert_dialog_cancel_normal_frd_sdk=0x7f02002f;
        public static final int btn_style_alert_dialog_special_frd_sdk=0x7f020030;
        public static final int btn_style_alert_dialog_special_normal_frd_sdk=0x7f020031;
        public static final int btn_style_alert_dialog_special_pressedl_frd_sdk=0x7f020032;
        public static final int btn_style_four=0x7f020033;
        public static final int btn_style_four_focused=0x7f020034;
        public static final int btn_style_four_normal=0x7f020035;
        public static final int btn_style_four_pressed=0x7f020036;
        public static final int btn_style_vellania_green=0x7f020037;
        public static final int btn_style_vellania_red=0x7f020038;
        public static final int btn_style_large_size_normal=0x7f020039;
        public static final int btn_style_large_size_red=0x7f02003a;
        public static final int btn_style_one_disabled=0x7f02003b;
        public static final int btn_style_three=0x7f02003c;
        public static final int btn_style_three_focused=0x7f02003d;
        public static final int btn_style_three_normal=0x7f02003e;
        public static final int btn_style_three_pressed=0x7f02003f;
        public static final int btn_style_two_focused=0x7f020040;
        public static final int btn_style_two_normal=0x7f020041;
        public static final int btn_style_two_pressed=0x7f020042;
        public static final int btn_style_zero_focused=0x7f020043;
        public static final int btn_style_zero_normal=0x7f020044;
        public static final int btn_style_zero_pressed=0x7f020045;
        public static final int button_kuang=0x7f020046;
        public static final int camera_bottom_bg=0x7f020047;
        public static final int camera_bottom_delete_icon_off=0x7f020048;
        public static final int camera_bottom_delete_icon_on=0x7f020049;
        public static final int camera_bottom_last_icon_off=0x7f02004a;
        public static final int camera_bottom_last_icon_on=0x7f02004b;
        public static final int camera_bottom_next_icon_off=0x7f02004c;
        public static final int camera_bottom_next_icon_on=0x7f02004d;
        public static final int camera_btn_bg=0x7f02004e;
        public static final int camera_btn_nor=0x7f02004f;
        public static final int camera_btn_pressed=0x7f020050;
        public static final int camera_crop_height=0x7f020051;
        public static final int camera_crop_width=0x7f020052;
        public static final int card_light_other_efect1=0x7f020053;
        public static final int card_light_other_efect2=0x7f020054;
        public static final int cardprogressbg=0x7f020055;
        public static final int changying_icon_mm=0x7f020056;
        public static final int chat_edit=0x7f020057;
        public static final int chat_edit_focused=0x7f020058;
        public static final int chat_edit_normal=0x7f020059;
        public static final int chat_more_button=0x7f02005a;
        public static final int chat_more_button_normal=0x7f02005b;
        public static final int chat_more_button_press=0x7f02005c;
        public static final int chat_video_mask_from=0x7f02005d;
        public static final int chatfrom_bg=0x7f02005e;
        public static final int chatfrom_bg_app_normal=0x7f02005f;
        public static final int chatfrom_bg_app_pressed=0x7f020060;
        public static final int chatfrom_bg_fmessage_focused=0x7f020061;
        public static final int chatfrom_bg_fmessage_normal=0x7f020062;
        public static final int chatfrom_bg_fmessage_pressed=0x7f020063;
        public static final int chatfrom_bg_focused=0x7f020064;
        public static final int chatfrom_bg_new_fmessage_focused=0x7f020065;
        public static final int chatfrom_bg_new_fmessage_normal=0x7f020066;
        public static final int chatfrom_bg_new_fmessage_pressed=0x7f020067;
        public static final int chatfrom_voice_playing=0x7f020068;
        public static final int chatfrom_voice_playing_f1=0x7f020069;
        public static final int chatfrom_voice_playing_f2=0x7f02006a;
        public static final int chatfrom_voice_playing_f3=0x7f02006b;
        public static final int chatpage_oneself_content_show_bottom_bg=0x7f02006c;
        public static final int chatpage_oneself_content_show_bottom_bg_press=0x7f02006d;
        public static final int chatpage_others_content_show_bottom_bg=0x7f02006e;
        public static final int chatpage_others_content_show_bottom_bg_press=0x7f02006f;
        public static final int chatsystem_bg=0x7f020070;
        public static final int chatting_content_audio_ic=0x7f020071;
        public static final int chatting_content_video_ic=0x7f020072;
        public static final int chatting_message_camera_btn=0x7f020073;
        public static final int chatting_message_pic_btn=0x7f020074;
        public static final int chatto_bg=0x7f020075;
        public static final int chatto_bg_fmessage_focused=0x7f020076;
        public static final int chatto_bg_fmessage_normal=0x7f020077;
        public static final int chatto_bg_fmessage_pressed=0x7f020078;
        public static final int chatto_voice_playing=0x7f020079;
        public static final int chatto_voice_playing_f1=0x7f02007a;
        public static final int chatto_voice_playing_f2=0x7f02007b;
        public static final int chatto_voice_playing_f3=0x7f02007c;
        public static final int circle_dynamic_bottom_circleinfo=0x7f02007d;
        public static final int circle_dynamic_bottom_mutichat=0x7f02007e;
        public static final int circle_icon=0x7f02007f;
        public static final int city_millionaire_search_friend_button=0x7f020080;
        public static final int city_millionaire_search_friend_button_normal=0x7f020081;
        public static final int city_millionaire_search_friend_button_press=0x7f020082;
        public static final int comment_icon=0x7f020083;
        public static final int comments_commentbutton_background=0x7f020084;
        public static final int contacts_sendcard=0x7f020085;

    };
}
