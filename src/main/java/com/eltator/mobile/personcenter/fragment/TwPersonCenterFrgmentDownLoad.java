/*
 * Lists downloadable games and, on a tap, shows a centered popup with the game's name, stored icon
 * and introduction. getInstance swaps a new DownLoadFragmentJBean into the shared instance.
 * onCreateView copies that bean's list into mDownLoadList, which the adapter displays and
 * onItemClick indexes, so row positions match the data. The popup is two fifths of the screen
 * width and half the screen height, and ImageUtils adjusts the background alpha while it shows.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.personcenter.fragment.adapter.TwDownLoadFragmentAdapter;
import com.eltator.mobile.popwindows.TwGameIntroducePop;
import com.eltator.mobile.utils.ImageUtils;

import java.util.List;

public class TwPersonCenterFrgmentDownLoad extends Fragment implements AdapterView.OnItemClickListener {

	private ListView mDownLoadFragment_listview;
	private TwDownLoadFragmentAdapter mDownLoadFragmentAdapter;
	private final String PATH = "/EltatorDownload/";
	private static TwPersonCenterFrgmentDownLoad mPersonCenterFragment;
	private static DownLoadFragmentJBean mDownLoadBean;
	private List<DownLoadFragmentJBean.DownLoadList> mDownLoadList;
	public static TwPersonCenterFrgmentDownLoad getInstance(DownLoadFragmentJBean downLoadBean){
		if(mPersonCenterFragment==null){
			mPersonCenterFragment = new TwPersonCenterFrgmentDownLoad();
		}
		// Overwritten on every call. It must be non-null before onCreateView, which calls getData
		// on it.
		mDownLoadBean=downLoadBean;
		return mPersonCenterFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(RR.layout.tw_personcenter_download_fragment, null);
			mDownLoadFragment_listview = view.findViewById(RR.id.tw_listview_fragment_download);
			mDownLoadFragmentAdapter = new TwDownLoadFragmentAdapter();
			mDownLoadFragment_listview.setAdapter(mDownLoadFragmentAdapter);
			// Keeping the same list the adapter received lets a clicked position map directly onto
			// its entry.
			mDownLoadList = mDownLoadBean.getData();
			mDownLoadFragmentAdapter.addData(mDownLoadList,getActivity());
			mDownLoadFragment_listview.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownLoadFragmentJBean.DownLoadList downloadFrag = mDownLoadList.get(position);
		String gameName = downloadFrag.getGame_name();
		String introduce = downloadFrag.getGame_intr();
		// Icons are read from external storage under /EltatorDownload/ as game id plus "download";
		// for example, id 12 reads /EltatorDownload/12download. decodeFile returns null when the
		// file is missing or unreadable.
		String fileName = downloadFrag.getGame_id()+"download";
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
				+ PATH + fileName);
		// On a 1080 x 1920 screen the popup is 1080*2/5 = 432 px wide and 1920/2 = 960 px high.
		int width = (int)ImageUtils.getScreenWidth(getActivity());
		int height = (int)ImageUtils.getScreenHeight(getActivity());
		TwGameIntroducePop pop = new TwGameIntroducePop(getActivity(),gameName,bitmap,
				introduce,width*2/5, height/2);
		// Shown at the center with no offset. The popup's own content view is passed as the parent
		// view argument.
		pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
		ImageUtils.setBackGroundAlpha(pop, getActivity());
	}

}
