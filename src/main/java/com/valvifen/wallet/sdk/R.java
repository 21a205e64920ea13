package com.valvifen.wallet.sdk;

public final class R {
	/**
	 * Drawable resource IDs for this package, kept in the nested class R.drawable (R$drawable is its
	 * binary name). Each value must equal the ID that the app's resource table gives the same-named
	 * drawable, or lookups by ID load the wrong image or fail. Since every field is a static final int
	 * with a constant initializer, javac inlines the number into calling code. Changing a value here
	 * does not update callers that were already compiled.
	 */
	public static final class drawable {
		/**
		 * IDs follow Android's 0xPPTTEEEE layout of package, type and entry. For example, 2130837504
		 * is 0x7F020000: package 0x7F, type 0x02 and entry 0. The abc_ entries from here on are
		 * consecutive, 0x7F020000 to 0x7F02003A.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
		public static final int abc_btn_borderless_material = 2130837505;
		public static final int abc_btn_check_material = 2130837506;
		public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
		public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
		public static final int abc_btn_default_mtrl_shape = 2130837509;
		public static final int abc_btn_radio_material = 2130837510;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
		public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
		public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
		public static final int abc_cab_background_internal_bg = 2130837517;
		public static final int abc_cab_background_top_material = 2130837518;
		public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
		public static final int abc_dialog_material_background_dark = 2130837520;
		public static final int abc_dialog_material_background_light = 2130837521;
		public static final int abc_edit_text_material = 2130837522;
		public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
		public static final int abc_ic_clear_mtrl_alpha = 2130837524;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
		public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
		public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
		public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
		public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
		public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
		public static final int abc_item_background_holo_dark = 2130837535;
		public static final int abc_item_background_holo_light = 2130837536;
		public static final int abc_list_divider_mtrl_alpha = 2130837537;
		public static final int abc_list_focused_holo = 2130837538;
		public static final int abc_list_longpressed_holo = 2130837539;
		public static final int abc_list_pressed_holo_dark = 2130837540;
		public static final int abc_list_pressed_holo_light = 2130837541;
		public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
		public static final int abc_list_selector_background_transition_holo_light = 2130837543;
		public static final int abc_list_selector_disabled_holo_dark = 2130837544;
		public static final int abc_list_selector_disabled_holo_light = 2130837545;
		public static final int abc_list_selector_holo_dark = 2130837546;
		public static final int abc_list_selector_holo_light = 2130837547;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
		public static final int abc_popup_background_mtrl_mult = 2130837549;
		public static final int abc_ratingbar_full_material = 2130837550;
		public static final int abc_spinner_mtrl_am_alpha = 2130837551;
		public static final int abc_spinner_textfield_background_material = 2130837552;
		public static final int abc_switch_thumb_material = 2130837553;
		public static final int abc_switch_track_mtrl_alpha = 2130837554;
		public static final int abc_tab_indicator_material = 2130837555;
		public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
		public static final int abc_text_cursor_mtrl_alpha = 2130837557;
		public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
		public static final int abc_textfield_default_mtrl_alpha = 2130837559;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
		public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
		public static final int abc_textfield_search_material = 2130837562;
		/**
		 * This value is out of numeric order with its neighbours: 2130838070 is 0x7F020236. Fields are
		 * listed by name, not by ID, so the order of the lines carries no meaning. Only each
		 * name-to-value pair matters.
		 */
		public static final int notification_template_icon_bg = 2130838070;
		/**
		 * The numbers jump from 0x7F02003A to 0x7F0201CE (2130837966). IDs are assigned across all
		 * drawables of the built app, so gaps between listed entries are expected and no code should
		 * compute one ID from another.
		 */
		public static final int qihoo_pay_frame_img_loading_small_bar = 2130837966;
		public static final int qihoo_pay_frame_img_loading_small_board = 2130837967;
		public static final int qihoo_pay_plugin_img_bankicon_abc = 2130837968;
		public static final int qihoo_pay_plugin_img_bankicon_bcm = 2130837969;
		public static final int qihoo_pay_plugin_img_bankicon_bob = 2130837970;
		public static final int qihoo_pay_plugin_img_bankicon_boc = 2130837971;
		public static final int qihoo_pay_plugin_img_bankicon_bos = 2130837972;
		public static final int qihoo_pay_plugin_img_bankicon_ccb = 2130837973;
		public static final int qihoo_pay_plugin_img_bankicon_ceb = 2130837974;
		public static final int qihoo_pay_plugin_img_bankicon_cib = 2130837975;
		public static final int qihoo_pay_plugin_img_bankicon_cmb = 2130837976;
		public static final int qihoo_pay_plugin_img_bankicon_cmbc = 2130837977;
		public static final int qihoo_pay_plugin_img_bankicon_ecitic = 2130837978;
		public static final int qihoo_pay_plugin_img_bankicon_gdb = 2130837979;
		public static final int qihoo_pay_plugin_img_bankicon_hxb = 2130837980;
		public static final int qihoo_pay_plugin_img_bankicon_hzbank = 2130837981;
		public static final int qihoo_pay_plugin_img_bankicon_icbc = 2130837982;
		public static final int qihoo_pay_plugin_img_bankicon_njcb = 2130837983;
		public static final int qihoo_pay_plugin_img_bankicon_other = 2130837984;
		public static final int qihoo_pay_plugin_img_bankicon_pingan = 2130837985;
		public static final int qihoo_pay_plugin_img_bankicon_psbc = 2130837986;
		public static final int qihoo_pay_plugin_img_bankicon_spdb = 2130837987;
		/**
		 * The qp_wallet_ entries carry on from the bank icons without a gap, 0x7F0201DC to 0x7F020206.
		 * Two fields must never share a value, because a lookup by that number could resolve to only
		 * one drawable.
		 */
		public static final int qp_wallet_bg_dialog = 2130837988;
		public static final int qp_wallet_bg_edittext = 2130837989;
		public static final int qp_wallet_bg_footer = 2130837990;
		public static final int qp_wallet_bg_footer_nor = 2130837991;
		public static final int qp_wallet_bg_footer_press = 2130837992;
		public static final int qp_wallet_bg_index_overlay_more = 2130837993;
		public static final int qp_wallet_bg_list_item = 2130837994;
		public static final int qp_wallet_bg_overlay_item_selector = 2130837995;
		public static final int qp_wallet_btn_dialog_left_nor = 2130837996;
		public static final int qp_wallet_btn_dialog_right_nor = 2130837997;
		public static final int qp_wallet_btn_dialog_whole_nor = 2130837998;
		public static final int qp_wallet_btn_general_disable = 2130837999;
		public static final int qp_wallet_btn_general_normal = 2130838000;
		public static final int qp_wallet_btn_general_press = 2130838001;
		public static final int qp_wallet_btn_general_selector = 2130838002;
		public static final int qp_wallet_btn_resend_normal = 2130838003;
		public static final int qp_wallet_btn_resend_press = 2130838004;
		public static final int qp_wallet_btn_resend_selector = 2130838005;
		public static final int qp_wallet_btn_titlebar = 2130838006;
		public static final int qp_wallet_btn_titlebar_back = 2130838007;
		public static final int qp_wallet_btn_titlebar_more = 2130838008;
		public static final int qp_wallet_btn_titlebar_press = 2130838009;
		public static final int qp_wallet_btn_withdraw_normal = 2130838010;
		public static final int qp_wallet_btn_withdraw_press = 2130838011;
		public static final int qp_wallet_btn_withdraw_selector = 2130838012;
		public static final int qp_wallet_font_withdraw_selector = 2130838013;
		public static final int qp_wallet_img_arrow_bankcard = 2130838014;
		public static final int qp_wallet_img_bill_upload = 2130838015;
		public static final int qp_wallet_img_header_feature_external_gray = 2130838016;
		public static final int qp_wallet_img_header_feature_internal_gray = 2130838017;
		public static final int qp_wallet_img_index_wallet = 2130838018;
		public static final int qp_wallet_img_paydialog_arrow = 2130838019;
		public static final int qp_wallet_img_state_empty = 2130838020;
		public static final int qp_wallet_img_state_refresh = 2130838021;
		public static final int qp_wallet_toast_frame = 2130838022;
	}
}
