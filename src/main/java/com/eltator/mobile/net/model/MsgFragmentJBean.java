/*
 * Gson fills this from the msgs and read replies, and both lead TwPersonCenterActivity to hand it
 * to the messages tab.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** The logged-in user's messages. */
public class MsgFragmentJBean {
	/**
	 * This stays null when the reply carries no data key.
	 */
	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	public static class Datas {
		private String id;
		private String content;
		private String author;
		private String create_time;
		/** 1 once the user has read it. */
		private int read;

		public String getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public String getAuthor() {
			return author;
		}

		public String getCreate_time() {
			return create_time;
		}

		public int getRead() {
			return read;
		}
	}
}
