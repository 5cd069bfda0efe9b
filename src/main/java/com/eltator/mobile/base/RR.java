package com.eltator.mobile.base;

import com.eltator.mobile.R;

/** The resource ids the SDK uses by name, as aapt gave them in R. */
public final class RR {
	public static final class id {
		public static final int tw_btn_lookforgamecode = R.id.tw_btn_lookforgamecode;
		public static final int tw_btn_lookforgamecode_port = R.id.tw_btn_lookforgamecode_port;
		public static final int tw_forget_account = R.id.tw_forget_account;
		public static final int tw_forget_next = R.id.tw_forget_next;
		public static final int tw_game_intro_icon = R.id.tw_game_intro_icon;
		public static final int tw_game_intro_name = R.id.tw_game_intro_name;
		public static final int tw_game_intro_text = R.id.tw_game_intro_text;
		public static final int tw_gift_gameicon_detail = R.id.tw_gift_gameicon_detail;
		public static final int tw_gift_item_get = R.id.tw_gift_item_get;
		public static final int tw_gift_item_name = R.id.tw_gift_item_name;
		public static final int tw_gift_item_num = R.id.tw_gift_item_num;
		public static final int tw_home_account = R.id.tw_home_account;
		public static final int tw_home_logout = R.id.tw_home_logout;
		public static final int tw_listview_fragment_download = R.id.tw_listview_fragment_download;
		public static final int tw_listview_fragment_gift = R.id.tw_listview_fragment_gift;
		public static final int tw_ll_getgiftdata = R.id.tw_ll_getgiftdata;
		public static final int tw_login_account = R.id.tw_login_account;
		public static final int tw_login_button = R.id.tw_login_button;
		public static final int tw_login_facebook = R.id.tw_login_facebook;
		public static final int tw_login_forget = R.id.tw_login_forget;
		public static final int tw_login_google = R.id.tw_login_google;
		public static final int tw_login_password = R.id.tw_login_password;
		public static final int tw_login_register = R.id.tw_login_register;
		public static final int tw_pay_google = R.id.tw_pay_google;
		public static final int tw_pc_download = R.id.tw_pc_download;
		public static final int tw_pc_gift = R.id.tw_pc_gift;
		public static final int tw_pc_home = R.id.tw_pc_home;
		public static final int tw_pc_msg = R.id.tw_pc_msg;
		public static final int tw_pc_tabs = R.id.tw_pc_tabs;
		public static final int tw_personcenter_fragment = R.id.tw_personcenter_fragment;
		public static final int tw_rbtn_gift_allgift = R.id.tw_rbtn_gift_allgift;
		public static final int tw_rbtn_gift_alreadygift = R.id.tw_rbtn_gift_alreadygift;
		public static final int tw_set_password_confirm = R.id.tw_set_password_confirm;
		public static final int tw_set_password_new = R.id.tw_set_password_new;
		public static final int tw_set_password_old = R.id.tw_set_password_old;
		public static final int tw_swi_account_button = R.id.tw_swi_account_button;
		public static final int tw_swi_account_message = R.id.tw_swi_account_message;
		public static final int tw_tv_back_detail = R.id.tw_tv_back_detail;
		public static final int tw_tv_gift_content_detail = R.id.tw_tv_gift_content_detail;
		public static final int tw_tv_gift_deadline_detail = R.id.tw_tv_gift_deadline_detail;
		public static final int tw_tv_gift_getgift_detail = R.id.tw_tv_gift_getgift_detail;
		public static final int tw_tv_gift_name_detail = R.id.tw_tv_gift_name_detail;
		public static final int tw_tv_gift_surplus_detail = R.id.tw_tv_gift_surplus_detail;
		public static final int tw_tv_msg_account_detail = R.id.tw_tv_msg_account_detail;
		public static final int tw_tv_msg_back_detail = R.id.tw_tv_msg_back_detail;
		public static final int tw_tv_msg_content_detail = R.id.tw_tv_msg_content_detail;
		public static final int tw_tv_msg_date_detail = R.id.tw_tv_msg_date_detail;
		public static final int tw_tv_msg_from_detail = R.id.tw_tv_msg_from_detail;
	}

	public static final class layout {
		public static final int tw_choose_login = R.layout.tw_choose_login;
		public static final int tw_forget_password = R.layout.tw_forget_password;
		public static final int tw_game_introduce = R.layout.tw_game_introduce;
		public static final int tw_gift_fragment_detail = R.layout.tw_gift_fragment_detail;
		public static final int tw_gift_item = R.layout.tw_gift_item;
		public static final int tw_msg_fragment_detail = R.layout.tw_msg_fragment_detail;
		public static final int tw_pay_way = R.layout.tw_pay_way;
		public static final int tw_personcenter = R.layout.tw_personcenter;
		public static final int tw_personcenter_download_fragment = R.layout.tw_personcenter_download_fragment;
		public static final int tw_personcenter_gift_fragment = R.layout.tw_personcenter_gift_fragment;
		public static final int tw_personcenter_home = R.layout.tw_personcenter_home;
		public static final int tw_set_password = R.layout.tw_set_password;
		public static final int tw_swi_account = R.layout.tw_swi_account;
	}

	public static final class string {
		public static final int tw_agreement_text = R.string.tw_agreement_text;
		public static final int tw_error_input = R.string.tw_error_input;
		public static final int tw_float = R.string.tw_float;
		public static final int tw_input_form_error = R.string.tw_input_form_error;
		public static final int tw_is_logining = R.string.tw_is_logining;
		public static final int tw_is_registering = R.string.tw_is_registering;
		public static final int tw_network_error = R.string.tw_network_error;
		public static final int tw_progress_wait = R.string.tw_progress_wait;
		public static final int tw_register_already_exist = R.string.tw_register_already_exist;
		public static final int tw_register_success = R.string.tw_register_success;
		public static final int tw_unknown_error = R.string.tw_unknown_error;
	}

	public static final class style {
		public static final int tw_LoginDialog = R.style.tw_LoginDialog;
	}
}
