/*
 * Displays one message in a reused singleton fragment and reports it as read. addData must be
 * called before the view is created, because setDataToView reads mData and passes mMsgHandler to
 * the read request. An unread message (getRead() == 0) triggers a SystemService call to mark it
 * read. That call is passed MSG_READ and MSG_FAILED as the result codes for the handler.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.TwPersonCenterActivity;
import com.eltator.mobile.statistics.util.Util;

public class TwMsgFragmentDetail extends Fragment {
	private TextView mMsgPlayerName;
	private TextView mMsgContent;
	private TextView mMsgFrom;
	private TextView mMsgDate;
	private Button mMsgBack;
	private Activity mActivity;
	private MsgFragmentJBean.Datas mData;
	private static TwMsgFragmentDetail mTwMsgFragmentDetail;
	private FragmentManager mManager;
	private Handler mMsgHandler;
	public static TwMsgFragmentDetail getInstance(){
		if(mTwMsgFragmentDetail==null){
			mTwMsgFragmentDetail = new TwMsgFragmentDetail();
		}
		return mTwMsgFragmentDetail;
	}
	/**
	 * Both values are instance fields on the shared fragment, so the last call decides what the
	 * next view shows.
	 */
	public void addData(MsgFragmentJBean.Datas data,Handler msgHander){
		mMsgHandler=msgHander;
		mData=data;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(RR.layout.tw_msg_fragment_detail, null);
		// Kept for the back button, which pops the back stack instead of finishing the activity.
		mManager = getFragmentManager();
		mActivity = getActivity();
		findId(view);
		setDataToView();
		return view;
	}
	private void setDataToView() {
		// The greeting appends the account name from TwControlCenter to a fixed prefix.
		mMsgPlayerName.setText("親愛的Playbox用戶"+TwControlCenter.getInstance().getAccount(getActivity())+":");
		mMsgContent.setText("\t\t\t"+mData.getContent());
		mMsgFrom.setText(mData.getAuthor());
		mMsgDate.setText(mData.getCreate_time());
		mMsgBack.setText("返回上一頁");
		mMsgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mManager.popBackStack();
			}
		});
		//设置是否已经阅读
		if(mData.getRead()==0){
			// The request carries session id, message id, user name and uid. It is skipped
			// entirely for messages already marked read.
			SystemService.getInstance().getMsgIsAlreadyRead(TwBaseInfo.gAppId, Util.getDeviceParams(getActivity()), 
					mMsgHandler, TwPersonCenterActivity.MSG_READ, TwPersonCenterActivity.MSG_FAILED,TwBaseInfo.gSessionObj.getSessionid(),mData.getId(),
					TwUserInfo.getInstance().getUserName(),TwUserInfo.getInstance().getUid());
		}
	}
	private void findId(View view) {
		mMsgPlayerName = view.findViewById(RR.id.tw_tv_msg_account_detail);
		mMsgContent = view.findViewById(RR.id.tw_tv_msg_content_detail);
		mMsgFrom = view.findViewById(RR.id.tw_tv_msg_from_detail);
		mMsgDate = view.findViewById(RR.id.tw_tv_msg_date_detail);
		mMsgBack = view.findViewById(RR.id.tw_tv_msg_back_detail);
	}
}
