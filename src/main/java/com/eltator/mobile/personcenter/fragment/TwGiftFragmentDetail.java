/*
 * Shows one gift pack's details in a reused singleton fragment. getInstance stores the gift, icon
 * bitmap and list type in static fields, and onCreateView reads them through findId and
 * setDataToView. So getInstance must be called with the wanted gift before the view is created.
 * The look-code button is hidden for the all-gifts list and opens a gift-code popup otherwise. The
 * back button pops the fragment back stack.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.popwindows.TwGetGiftCodePop;
import com.eltator.mobile.utils.ImageUtils;

public class TwGiftFragmentDetail extends Fragment {
	private TextView mGiftName;
	private TextView mgiftSurplusnNum;
	private TextView mGiftDeadLine;
	private TextView mGiftContent;
	private TextView mTv_GetGift;
	private Button mBtn_Back;	
	private Button mBtn_LookCode;
	private ImageView mGiftGameIcon;
	private FragmentManager mManager;
	private static TwGiftFragmentDetail mTwGiftFragmentDetail;
	private static GiftFragmentJBean.GiftDatas mGiftDatas;
	private static Bitmap mBitmap;
	private static int mGiftType;
	//用户选择了全部礼包还是已经领取的礼包
	public static TwGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas giftBean,Bitmap bitmap,int giftType){
		// The instance is reused, but every call overwrites the static data, so the view shows the
		// values from the most recent call.
		if(mTwGiftFragmentDetail==null){
			mTwGiftFragmentDetail = new TwGiftFragmentDetail();
		}
		
		mBitmap=bitmap;
		mGiftDatas = giftBean;
		mGiftType = giftType;
		return mTwGiftFragmentDetail;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(RR.layout.tw_gift_fragment_detail, null);
		findId(view);
		setDataToView();
		return view;
	}
	
	private void setDataToView() {
		mGiftName.setText(mGiftDatas.getName());
		mgiftSurplusnNum.setText(mGiftDatas.getNum());
		mGiftDeadLine.setText("截止日期："+mGiftDatas.getE_date());
		// The three leading tabs indent the first line of the content and usage text.
		mGiftContent.setText("\t\t\t"+mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t"+mGiftDatas.getUsage());
	}
	
	private void findId(View view) {
		mManager = getFragmentManager();
		mGiftName = view.findViewById(RR.id.tw_tv_gift_name_detail);
		mgiftSurplusnNum = view.findViewById(RR.id.tw_tv_gift_surplus_detail);
		mGiftDeadLine = view.findViewById(RR.id.tw_tv_gift_deadline_detail);
		mGiftContent = view.findViewById(RR.id.tw_tv_gift_content_detail);
		mTv_GetGift = view.findViewById(RR.id.tw_tv_gift_getgift_detail);
		// The look-code button id depends on orientation: portrait uses tw_btn_lookforgamecode and
		// landscape uses tw_btn_lookforgamecode_port.
		if(TwBaseInfo.screenOrientation==TwPlatform.SCREEN_ORIENTATION_PORTRAIT){
			mBtn_LookCode = view.findViewById(RR.id.tw_btn_lookforgamecode);
		}
		else if(TwBaseInfo.screenOrientation==TwPlatform.SCREEN_ORIENTATION_LANDSCAPE){
			mBtn_LookCode = view.findViewById(RR.id.tw_btn_lookforgamecode_port);
		}
		mBtn_LookCode.setVisibility(View.VISIBLE);
		// GIFTTYPE_ALL hides the button. Any other type, such as GIFTTYPE_ALREADY, shows it and
		// wires the popup.
		if (mGiftType==TwPersonCenterFrgmentGift.GIFTTYPE_ALL) {
			mBtn_LookCode.setVisibility(View.GONE);
		}else {
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cast applies to the screen width before the integer arithmetic, so a
					// 1080 px screen gives 1080*3/5 = 648 px wide. The height wraps the content.
					new TwGetGiftCodePop(getActivity(),(int)ImageUtils.getScreenWidth(getActivity())*3/5,
							ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas,null,null);
				}
			});
		}
		mBtn_Back = view.findViewById(RR.id.tw_tv_back_detail);
		mBtn_Back.setText("返回上一頁");
		mBtn_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the gift list, which added this transaction to the back stack when
				// opening the detail.
				mManager.popBackStack();
			}
		});
		mGiftGameIcon = view.findViewById(RR.id.tw_gift_gameicon_detail);
		// The bitmap can be null when the list fragment found no icon file.
		mGiftGameIcon.setImageBitmap(mBitmap);

	}
}
