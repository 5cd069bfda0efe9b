/*
 * Collects a new password twice and submits it for the account passed to the constructor. onClick
 * requires both fields to be filled and equal after trimming. toFindPwd then runs
 * TwLoginControl.startFindPassword on a background task behind a progress dialog, and isChanging
 * blocks repeated taps. On result 1 the new password and the account are saved to shared
 * preferences, the view stack goes back, the dialog closes and the optional ResetPasswordLister is
 * notified. Any other code only shows a toast.
 */
package com.eltator.mobile.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.custom.BaseCustomFragmentDialog;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;
import com.eltator.mobile.widget.TwChangeCenterView;
import com.eltator.mobile.widget.TwTransferInfo;

public class TwResetPasswordDialog extends BaseCustomFragmentDialog implements View.OnClickListener {

    private TwTransferInfo info;
    private EditText mPwdEdit, mConfermEdit;
    private Button mConfirmBtn;
    private CustProgressDialog mProgressdialog;
    /** CX 检查是否正在进行 防止重复请求 */
    private boolean isChanging = false;
    private AsyncTask<Void, Integer, Integer> mAsyncTask;
    //CX 账号
    private String mAccount;

    public void setResetPasswordLister(ResetPasswordLister resetPasswordLister) {
        this.resetPasswordLister = resetPasswordLister;
    }

    /**
     * Called only after a successful reset, once the dialog has already been dismissed.
     */
    interface ResetPasswordLister {
        void setPasswordSucces();
    }

    private ResetPasswordLister resetPasswordLister;

    /**
     * The account is fixed here and is used both in the request and in the saved preferences.
     */
    public TwResetPasswordDialog(String account){
        this.mAccount = account;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is reused when the view is re-created, so the layout is inflated and the
        // confirm listener is wired only once.
        if (rootView == null) {
            rootView = inflater.inflate(RR.layout.tw_set_password, container, false);
            initView();
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }


    private void initView() {
        mPwdEdit = rootView.findViewById(RR.id.tw_set_password_old);
        mConfermEdit = rootView.findViewById(RR.id.tw_set_password_new);
        mConfirmBtn = rootView.findViewById(RR.id.tw_set_password_confirm);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 更改密码
        if (v == mConfirmBtn) {
            if (TextUtils.isEmpty(mPwdEdit.getText())) {
                String msg = UtilCom.getInfo().getActivity()
                        .getString(UtilCom.getIdByName("string", "tw_new_pwd_nul"));
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            //CX 再次确认
            else if (TextUtils.isEmpty(mConfermEdit.getText())) {
                String msg = UtilCom.getInfo().getActivity()
                        .getString(UtilCom.getIdByName("string", "tw_new_pwd_nul"));
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                return;
            } else {
                String newPwd = mPwdEdit.getText().toString().trim();
                String confirmPwd = mConfermEdit.getText().toString().trim();
                // Compared after trimming, so "pass1 " and "pass1" match. Unlike registration, no
                // minimum length is checked here.
                if (!newPwd.equals(confirmPwd)) {
                    String msg = UtilCom.getInfo().getActivity()
                            .getString(UtilCom.getIdByName("string", "tw_two_pwd_dif"));
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                info = TwChangeCenterView.getTransferInfo(TwChangeCenterView.VIEW_NEW_PASSWORD);
                toFindPwd(newPwd);
            }
        }
    }

    private void toFindPwd(final String finalPwd) {
        // Stops duplicate submissions: a tap while a request is running is ignored until
        // onPostExecute clears the flag.
        if (!isChanging) {
            // 将标志位改为true
            isChanging = true;
            TwControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(mContext, RR.style.tw_LoginDialog,
                    mContext.getString(RR.string.tw_progress_wait));
            mProgressdialog.show();

            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    return TwLoginControl.getInstance().startFindPassword(mContext,mAccount,finalPwd);
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // The progress dialog is closed and the guard is reset before the switch, so
                    // every outcome allows another try.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isChanging = false;
                    // 1 is the only success code. -14 to -17 map to messages about the phone
                    // verification code and phone binding, and any other code shows a generic
                    // failure toast.
                    switch (result) {
                        case 1:
                            Toast.makeText(mContext, "重置成功", Toast.LENGTH_SHORT).show();
                            //保存新的密码
                            ImageUtils.setSharePreferences(mContext, "eltator_password", finalPwd);
                            ImageUtils.setSharePreferences(mContext, "eltator_account", mAccount);
                            // Goes back in the view stack before dismissing; the listener is
                            // called last.
                            TwChangeCenterView.back(mContext);
                            dismiss();
                            if (resetPasswordLister != null) {
                                resetPasswordLister.setPasswordSucces();
                            }
                            break;
                        case -14:
                            Toast.makeText(mContext, "手機驗證碼輸入錯誤", Toast.LENGTH_SHORT).show();
                            break;
                        case -15:
                            Toast.makeText(mContext, "每天只能發送3次手機驗證碼", Toast.LENGTH_SHORT).show();
                            break;
                        case -16:
                            Toast.makeText(mContext, "賬號沒有綁定手機號碼", Toast.LENGTH_SHORT).show();
                            break;
                        case -17:
                            Toast.makeText(mContext, "輸入的手機號碼與綁定的手機號碼不一致", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(mContext, "發送請求失敗", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    super.onPostExecute(result);
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                }
            };
            mAsyncTask.execute();
        }
    }
}
