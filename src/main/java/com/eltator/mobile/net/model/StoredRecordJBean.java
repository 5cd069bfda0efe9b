/*
 * A Gson-filled list of top-up records with no getters; each record is shown through toString.
 */
package com.eltator.mobile.net.model;

import java.util.List;

/** The logged-in user's confirmed top-ups. */
public class StoredRecordJBean {
	private List<Datas> data;

	public List<Datas> getData() {
		return data;
	}

	public static class Datas {
		private String order_id;
		private String product;
		private String money;
		private String time;

		@Override
		public String toString() {
			// For example, time t, product p, money m and order o give "t  p  m  (o)".
			return time + "  " + product + "  " + money + "  (" + order_id + ")";
		}
	}
}
