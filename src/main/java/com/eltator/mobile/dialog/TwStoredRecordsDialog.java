package com.eltator.mobile.dialog;

import android.content.Context;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.utils.AppInfoUtils;

public class TwStoredRecordsDialog {
    private static TwStoredRecordsDialog defaultInstance;
    private Context mContext;
    private CustomDialog customDialog;
    private float mWith;

    public TwStoredRecordsDialog showDia(Context context, float with){
        this.mContext = context;
        this.mWith = with;

        customDialog = new CustomDialog(mContext,with);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(context,"tw_stored_records_dialog","layout"));
        initView();
        return this;
    }

    private void initView() {


    }

    public static TwStoredRecordsDialog getDefault(){
        if (defaultInstance == null){
            synchronized (TwStoredRecordsDialog.class){
                if (defaultInstance == null){
                    defaultInstance = new TwStoredRecordsDialog();
                }
            }
        }
        return defaultInstance;
    }

    private int getId(String name){
        return AppInfoUtils.getStaticId(mContext,name,"id");
    }


}
