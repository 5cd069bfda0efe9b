/*
 * Lists the messages of a MsgFragmentJBean as text rows and opens the shared TwMsgFragmentDetail
 * for a tapped row. addData may come before or after the view exists: it redraws at once when the
 * view is there, and otherwise onViewCreated draws. Either way the bean must be set before the
 * view is created, because showList reads it.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.MsgFragmentJBean;

import java.util.ArrayList;
import java.util.List;

/** The personal center's messages tab: unread ones are marked; an item opens its detail. */
public class TwPersonCenterFrgmentMsg extends ListFragment {
	private MsgFragmentJBean mBean;
	private Handler mHandler;

	public void addData(MsgFragmentJBean bean, Handler handler) {
		mBean = bean;
		mHandler = handler;
		if (getView() != null) {
			showList();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showList();
	}

	private void showList() {
		List<String> rows = new ArrayList<String>();
		for (MsgFragmentJBean.Datas msg : mBean.getData()) {
			// Only a message whose getRead() is 0 gets the leading dot; the author and create time
			// follow, two spaces apart.
			rows.add((msg.getRead() == 0 ? "● " : "") + msg.getAuthor() + "  " + msg.getCreate_time());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		TwMsgFragmentDetail detail = TwMsgFragmentDetail.getInstance();
		// The position indexes mBean.getData() directly because showList built the rows in that
		// list's order; the back-stack entry lets back return to this list.
		detail.addData(mBean.getData().get(position), mHandler);
		getFragmentManager().beginTransaction().replace(RR.id.tw_personcenter_fragment, detail)
				.addToBackStack(null).commit();
	}
}
