/*
 * Gson fills this from the games reply in SystemService.request. data holds one entry per game,
 * with fields named as the reply's keys.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** The games the downloads tab lists. */
public class DownLoadFragmentJBean {
	private List<DownLoadList> data;

	public List<DownLoadList> getData() {
		return data;
	}

	public static class DownLoadList {
		private String game_id;
		private String game_name;
		private String game_intr;

		public String getGame_id() {
			return game_id;
		}

		public String getGame_name() {
			return game_name;
		}

		public String getGame_intr() {
			return game_intr;
		}
	}
}
