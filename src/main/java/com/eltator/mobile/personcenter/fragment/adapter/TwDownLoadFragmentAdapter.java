/*
 * Adapts a list of DownLoadList entries to plain text rows, one game name each. addData swaps in
 * the list it is given and the context used to inflate rows, then has the list view redraw, so
 * nothing is appended to what was there before.
 */
package com.eltator.mobile.personcenter.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltator.mobile.net.model.DownLoadFragmentJBean;

import java.util.ArrayList;
import java.util.List;

/** The game rows of the downloads tab. */
public class TwDownLoadFragmentAdapter extends BaseAdapter {
	private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	private Context mContext;

	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Context context) {
		mList = list;
		mContext = context;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. The cast holds because every row here is inflated
		// from simple_list_item_1, whose root is a TextView.
		View view = convertView != null ? convertView : LayoutInflater.from(mContext)
				.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) view).setText(mList.get(position).getGame_name());
		return view;
	}
}
