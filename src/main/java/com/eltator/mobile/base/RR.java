/*
 * Gives SDK code fixed names for a chosen set of ids from R, grouped like R into id, layout,
 * string and style; each field holds the same int as its R counterpart. Resources not listed here
 * are found at run time by name through UtilCom.getIdByName, as the login chooser and pay dialog
 * do. A resource used only that way needs no entry, but one listed here must exist in R or this
 * class will not compile.
 */
package com.eltator.mobile.base;

import com.eltator.mobile.R;

/** The resource ids the SDK uses by name, as aapt gave them in R. */
public final class RR {
	/**
	 * View ids of the personal center, gift, message and password-change screens.
	 */
	public static final class id {
		public static final int tw_btn_lookforgamecode = R.id.tw_btn_lookforgamecode;
		public static final int tw_btn_lookforgamecode_port = R.id.tw_btn_lookforgamecode_port;
		public static final int tw_gift_gameicon_detail = R.id.tw_gift_gameicon_detail;
		public static final int tw_listview_fragment_download = R.id.tw_listview_fragment_download;
		public static final int tw_listview_fragment_gift = R.id.tw_listview_fragment_gift;
		public static final int tw_ll_getgiftdata = R.id.tw_ll_getgiftdata;
		public static final int tw_personcenter_fragment = R.id.tw_personcenter_fragment;
		public static final int tw_rbtn_gift_allgift = R.id.tw_rbtn_gift_allgift;
		public static final int tw_rbtn_gift_alreadygift = R.id.tw_rbtn_gift_alreadygift;
		public static final int tw_set_password_confirm = R.id.tw_set_password_confirm;
		public static final int tw_set_password_new = R.id.tw_set_password_new;
		public static final int tw_set_password_old = R.id.tw_set_password_old;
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

	/**
	 * Layouts of the gift and message detail views, the personal center's download and gift
	 * fragments, and the password-change screen.
	 */
	public static final class layout {
		public static final int tw_gift_fragment_detail = R.layout.tw_gift_fragment_detail;
		public static final int tw_msg_fragment_detail = R.layout.tw_msg_fragment_detail;
		public static final int tw_personcenter_download_fragment = R.layout.tw_personcenter_download_fragment;
		public static final int tw_personcenter_gift_fragment = R.layout.tw_personcenter_gift_fragment;
		public static final int tw_set_password = R.layout.tw_set_password;
	}

	/**
	 * Texts for toasts and progress messages. tw_error_input and tw_is_logining are read by the
	 * login chooser, tw_network_error by accountLogin.
	 */
	public static final class string {
		public static final int tw_error_input = R.string.tw_error_input;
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
		/**
		 * Theme of the login chooser, the pay-way dialog and the login progress dialog.
		 */
		public static final int tw_LoginDialog = R.style.tw_LoginDialog;
	}
}
