/*
 * Adapts gift entries to rows showing name, count and a receive button. mType selects the list
 * being shown, and the button appears only with GIFTTYPE_ALL on a gift whose getHad() is 0. A
 * click sends the getgift request with the gift's id through SystemService, which answers the
 * handler with MSG_GIFTS and a parsed GiftFragmentJBean, or with MSG_FAILED. addData sets the
 * inflating context and must come before the first getView. changeData then swaps the list and
 * type while keeping that context.
 */
package com.eltator.mobile.personcenter.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.personcenter.TwPersonCenterActivity;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentGift;
import com.eltator.mobile.utils.UtilCom;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift rows. In the all-gifts list a gift the user has not received has a button that
 * receives it; the server's reply, the refreshed gift list, goes to the handler.
 */
public class TwGiftFragmentAdapter extends BaseAdapter {
	private final Handler mHandler;
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
	private Context mContext;
	/**
	 * Compared with TwPersonCenterFrgmentGift.GIFTTYPE_ALL; any other value hides every receive
	 * button.
	 */
	private int mType;

	public TwGiftFragmentAdapter(Handler handler) {
		mHandler = handler;
	}

	public void addData(List<GiftFragmentJBean.GiftDatas> list, Context context, int type) {
		mContext = context;
		changeData(list, type);
	}

	public void changeData(List<GiftFragmentJBean.GiftDatas> list, int type) {
		mList = list;
		mType = type;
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(UtilCom.getIdByName("layout", "tw_gift_item"), parent, false);
		final GiftFragmentJBean.GiftDatas gift = mList.get(position);
		((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_gift_item_name"))).setText(gift.getName());
		((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_gift_item_num"))).setText(gift.getNum());
		View get = view.findViewById(UtilCom.getIdByName("id", "tw_gift_item_get"));
		// Visibility and listener are set on every call, so a recycled row never keeps the
		// previous gift's button state or id. For example, an all-gifts row whose gift has
		// getHad() 1 gets GONE.
		boolean canGet = mType == TwPersonCenterFrgmentGift.GIFTTYPE_ALL && gift.getHad() == 0;
		get.setVisibility(canGet ? View.VISIBLE : View.GONE);
		get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemService.getInstance().request(mHandler, TwPersonCenterActivity.MSG_GIFTS, TwPersonCenterActivity.MSG_FAILED,
						GiftFragmentJBean.class, "do", "getgift", "gift_id", gift.getId());
			}
		});
		return view;
	}
}
