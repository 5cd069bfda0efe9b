/*
 * Shows a list of stored records in a CustomDialog, fetched through SystemService. getDefault
 * hands out one shared instance. Each showDia call replaces the context, width and dialog, and
 * initView then sends the request and fills the ListView when the reply arrives.
 */
package com.eltator.mobile.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.model.StoredRecordJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.utils.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class TwStoredRecordsDialog {
    private static TwStoredRecordsDialog defaultInstance;
    private Context mContext;
    private CustomDialog customDialog;
    private float mWidth;

    public TwStoredRecordsDialog showDia(Context context, float width){
        this.mContext = context;
        this.mWidth = width;

        customDialog = new CustomDialog(mContext,width);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(context,"tw_stored_records_dialog","layout"));
        initView();
        return this;
    }

    /** Lists the user's confirmed top-ups from the server; an empty list when there are none. */
    private void initView() {
        final ListView list = customDialog.findViewById(getId("tw_stored_records_list"));
        // The Handler is bound to the main looper, so handleMessage runs on the UI thread where
        // the adapter can be set. The list captured here belongs to the dialog created by the
        // latest showDia call.
        SystemService.getInstance().request(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<StoredRecordJBean.Datas> records = msg.obj == null
                        ? new ArrayList<StoredRecordJBean.Datas>() : ((StoredRecordJBean) msg.obj).getData();
                // With simple_list_item_1, ArrayAdapter shows each record as the text from its
                // toString().
                list.setAdapter(new ArrayAdapter<StoredRecordJBean.Datas>(mContext,
                        android.R.layout.simple_list_item_1, records));
            }
        }, 1, 0, StoredRecordJBean.class, "do", "records");
    }

    /**
     * Creates the instance lazily; the class lock with a second null check stops two threads from
     * both creating it.
     */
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

    /**
     * Resolves the id through mContext, so it works only after showDia has set the context.
     */
    private int getId(String name){
        return AppInfoUtils.getStaticId(mContext,name,"id");
    }


}
