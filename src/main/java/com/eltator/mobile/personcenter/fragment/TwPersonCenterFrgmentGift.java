/*
 * Shows the gift-pack list with two radio buttons that switch between all gifts and gifts already
 * claimed. Tapping a row opens TwGiftFragmentDetail. addDataToFragment must run before onCreate,
 * which reads the first list from mGiftBean and starts in GIFTTYPE_ALL. A button click hides the
 * list, shows tw_ll_getgiftdata, requests fresh gift data and records the chosen type.
 * mGiftHandler then restores the list, refills the adapter, forwards failures and all-gift results
 * to the person-center handler, and keeps only claimed gifts in claimed mode.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.TwPersonCenterActivity;
import com.eltator.mobile.personcenter.fragment.adapter.TwGiftFragmentAdapter;
import com.eltator.mobile.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TwPersonCenterFrgmentGift extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * These values also go to the adapter and to the detail fragment, which hides its look-code
	 * button only for GIFTTYPE_ALL.
	 */
	public static final int GIFTTYPE_ALL = 1001;
	public static final int GIFTTYPE_ALREADY = 1000;
	private ListView mGiftListView;
	private TwGiftFragmentAdapter mAdapter;
	private List<GiftFragmentJBean.GiftDatas> mDataList;
	private final String PATH = "/EltatorDownload/";
	private static TwPersonCenterFrgmentGift mPersonCenterFrgmentGift;
	private RadioButton mAllGift;
	private RadioButton mAlreadyGift;
	private LinearLayout mLLgetGift;
	private static GiftFragmentJBean mGiftBean;
	private int mSelectGiftType;
	private List<GiftFragmentJBean.GiftDatas> mAlreadyGiftList;
	private Handler mPersonHandler;

	public static TwPersonCenterFrgmentGift getInstance() {
		if (mPersonCenterFrgmentGift == null) {
			mPersonCenterFrgmentGift = new TwPersonCenterFrgmentGift();
		}
		return mPersonCenterFrgmentGift;
	}
	/**
	 * mPersonHandler must be set before any reply reaches mGiftHandler, which sends to it without
	 * a null check.
	 */
	public void addDataToFragment(GiftFragmentJBean giftBean,Handler personHandler){
		mGiftBean=giftBean;
		mPersonHandler=personHandler;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every fragment creation starts in all-gifts mode with the bean's full list, whatever
		// mode was chosen before.
		mDataList = mGiftBean.getData();
		//获得的是全部礼包
		mSelectGiftType =GIFTTYPE_ALL;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				RR.layout.tw_personcenter_gift_fragment, null);
		mGiftListView = view
				.findViewById(RR.id.tw_listview_fragment_gift);
		mAllGift = view.findViewById(RR.id.tw_rbtn_gift_allgift);
		mAlreadyGift = view
				.findViewById(RR.id.tw_rbtn_gift_alreadygift);
		mLLgetGift = view.findViewById(RR.id.tw_ll_getgiftdata);
		mGiftListView.setOnItemClickListener(this);
		mAdapter = new TwGiftFragmentAdapter(mGiftHandler);
		mGiftListView.setAdapter(mAdapter);
		// The adapter gets the current mode along with the rows and the activity.
		mAdapter.addData(mDataList, getActivity(),mSelectGiftType);
		mAllGift.setOnClickListener(this);
		mAlreadyGift.setOnClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Icons are read from /EltatorDownload/ as game id plus "gift"; for example, id 7 reads
		// /EltatorDownload/7gift. A missing file yields a null bitmap.
		String fileName = mDataList.get(position).getGame_id() + "gift";
		Bitmap bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + PATH + fileName);
		// The detail replaces the whole tw_personcenter_fragment container and receives the tapped
		// gift, its icon (null if the file is missing) and the current mode.
		FragmentManager manager = getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// 旧的Fragment需要添加到回退栈中
		transaction.replace(
				RR.id.tw_personcenter_fragment,
				TwGiftFragmentDetail.getInstance(mDataList.get(position),
						bitmap,mSelectGiftType));
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back-stack entry is what the detail's back button pops to return here.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		// The new type is set after the request is sent. mGiftHandler reads mSelectGiftType only
		// when it handles the reply.
		mGiftListView.setVisibility(View.GONE);
		mLLgetGift.setVisibility(View.VISIBLE);
		SystemService.getInstance().getGiftData(TwBaseInfo.gAppId,
				Util.getDeviceParams(getActivity().getBaseContext()),
				mGiftHandler, TwPersonCenterActivity.MSG_GIFTS, TwPersonCenterActivity.MSG_FAILED,
				TwBaseInfo.gSessionObj.getSessionid(),
				TwUserInfo.getInstance().getUserName(),
				TwUserInfo.getInstance().getUid());
		if (v == mAllGift) {
			mSelectGiftType = GIFTTYPE_ALL;
		} else if (v == mAlreadyGift) {
			mSelectGiftType =GIFTTYPE_ALREADY;
		}

	}

	private Handler mGiftHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A failure is forwarded as MSG_FAILED. There is no return, so a failure message that
			// also has an obj goes on to the data branch.
			if (msg.what == TwPersonCenterActivity.MSG_FAILED) {
				Message msgs=mPersonHandler.obtainMessage();
				msgs.what=TwPersonCenterActivity.MSG_FAILED;
				mPersonHandler.sendMessage(msgs);
			}
			if (msg.obj != null) {
				mGiftListView.setVisibility(View.VISIBLE);
				mLLgetGift.setVisibility(View.GONE);
				mGiftBean = (GiftFragmentJBean) msg.obj;
				mDataList = mGiftBean.getData();
				mAdapter.addData(mDataList, getActivity(),mSelectGiftType);
				Message message=mPersonHandler.obtainMessage();
				// The adapter first gets the full list through addData, then changeData with the
				// final list. In all mode that is the same full list, and the bean is also sent to
				// mPersonHandler as MSG_ALL_GIFTS. In claimed mode only the filtered list reaches
				// the adapter, and nothing is sent.
				switch (mSelectGiftType) {
				case GIFTTYPE_ALL:
					message.what=TwPersonCenterActivity.MSG_ALL_GIFTS;
					message.obj=msg.obj;
					mPersonHandler.sendMessage(message);
					break;
				case GIFTTYPE_ALREADY:
					mDataList = getAlreadyGift(mAlreadyGiftList,
							mGiftBean.getData());
					break;
				default:
					break;
				}
				mAdapter.changeData(mDataList,mSelectGiftType);
			}
		};
	};

	// 将所有数据中已经领取的数据添加到一个新的list中返回
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(
			List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
			List<GiftFragmentJBean.GiftDatas> dataList) {
		// Keeps entries whose getHad() is 1, in their original order. For example, flags 1, 0, 1
		// return the first and third gifts, and an empty input returns an empty list.
		List<GiftFragmentJBean.GiftDatas> alreadyGifts = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getHad() == 1) {
				alreadyGifts.add(dataList.get(i));
			}
		}
		return alreadyGifts;
	}

}
