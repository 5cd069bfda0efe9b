/*
 * Gson fills this from the gifts reply, and TwPersonCenterActivity hands it to the gift tab. The
 * entry fields are strings, except had, which is an int.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** The server's gift list for the logged-in user. */
public class GiftFragmentJBean {
	/**
	 * This stays null when the reply has no data key.
	 */
	private List<GiftDatas> data;

	public List<GiftDatas> getData() {
		return data;
	}

	public static class GiftDatas {
		private String id;
		private String name;
		private String num;
		private String e_date;
		private String content;
		private String usage;
		private String game_id;
		/** 1 when this user has received the gift. */
		private int had;
		/** The gift's code, sent only once the user has it. */
		private String code;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getNum() {
			return num;
		}

		public String getE_date() {
			return e_date;
		}

		public String getContent() {
			return content;
		}

		public String getUsage() {
			return usage;
		}

		public String getGame_id() {
			return game_id;
		}

		public int getHad() {
			return had;
		}

		public String getCode() {
			return code;
		}
	}
}
