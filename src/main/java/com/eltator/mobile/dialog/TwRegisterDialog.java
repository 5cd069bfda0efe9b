/*
 * Shows the account registration form and drives both manual and one-tap registration. For manual
 * input, onClick checks that every field is filled, that the trimmed passwords match and that they
 * have at least 6 characters, and then calls toRegister. toRegister runs
 * TwLoginControl.startRegister on a background task. The auto button first fetches a generated
 * account through getRandomAccount, fills the fields with it and then calls the same toRegister.
 * Each result code becomes a toast and is reported through callRegisterListener, with 0 for
 * success and -260 for any failure. The isRegistering flag decides whether a request may start,
 * and the continue flag in TwControlCenter decides whether a successful registration goes on to
 * login.
 */
package com.eltator.mobile.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.gson.GsonCallBack;
import com.eltator.httplibs.OkHttpUtils;
import okhttp3.Call;
import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.custom.BaseCustomFragmentDialog;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.utilss.MD5;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.UtilCom;
import com.eltator.mobile.widget.TwChangeCenterView;

import java.util.HashMap;

/** 注册对话框 */
public class TwRegisterDialog extends BaseCustomFragmentDialog implements View.OnClickListener {

    /** 默认账号 */
    private CharSequence mAccountText = "";
    /** CX 是否正在注册 */
    private boolean isRegistering = false;
    /** 进度对话框 */
    private CustProgressDialog mProgressdialog;
    /**
     * Holds the last generated account from getRandomAccount. It is stored only when its user name
     * is non-empty, and it is read only inside that method's callback.
     */
    private FastRegResult fastResult;
    /** CX 注册时使用的异步线程 */
    private AsyncTask<Void, Integer, Integer> mAsyncTask;
    private EditText mRegisterAccount;
    private EditText mRegisterPassword;
    private EditText mRegisterPassword2;
    private Button mRegisterButton;
    private Button mAutoRegisterButton;
    private TextView mAgreementTextView;
    /**
     * Switches the visibility of the first password field only; the confirmation field always
     * stays masked.
     */
    private CheckBox isShowPassword;
    /**
     * Its checked state turns taps on the register button on or off; the auto-register button is
     * not affected.
     */
    private CheckBox isAngreement;
    /**
     * Both this close icon and the back icon below only dismiss the dialog (see onClick).
     */
    ImageView tw_sdk_close_iv;

    ImageView tw_sdk_back_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives re-creation of the view, so the layout is inflated and the listeners
        // are wired only once; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(UtilCom.getIdByName("layout", "tw_account_register_quick"), container, false);

            initView();
        }
        // Runs on every call, before the view is returned, so the dialog window never gets a title
        // bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }


    /** CX 初始化控件 */
    private void initView() {
        //CX 输入账号栏
        mRegisterAccount = rootView.findViewById(UtilCom
                .getIdByName("id", "tw_account_register_account"));
        //CX 密码栏
        mRegisterPassword = rootView.findViewById(UtilCom
                .getIdByName("id", "tw_account_register_password"));
        //CX 密码栏2
        mRegisterPassword2 = rootView.findViewById(UtilCom
                .getIdByName("id", "tw_account_register_password2"));
        //CX 注册按钮
        mRegisterButton = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_register_login_button"));
        mRegisterButton.setOnClickListener(this);

        //CX 自动注册按钮
        mAutoRegisterButton = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_register_auto_button"));
        mAutoRegisterButton.setOnClickListener(this);

        //CX 输入框
        mRegisterAccount.setText(mAccountText);

        // Leaving the field with fewer than 6 characters only shows a hint and blocks nothing. The
        // length is untrimmed here, so "   abc" (6 characters) passes this check but fails the
        // trimmed check in onClick.
        mRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //CX 失去焦点时的密码长度提示
                if (!hasFocus) {
                    if (mRegisterPassword.getText().toString().length() < 6) {
                        String msg = UtilCom.getInfo().getCtx()
                                .getString(UtilCom.getIdByName("string", "tw_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), msg);
                    }
                }
            }
        });

        // Gives the same untrimmed length hint for the confirmation field when it loses focus.
        mRegisterPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //CX 失去焦点时的密码长度提示
                if (!hasFocus) {
                    if (mRegisterPassword2.getText().toString().length() < 6) {
                        String msg = UtilCom.getInfo().getCtx()
                                .getString(UtilCom.getIdByName("string", "tw_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), msg);
                    }
                }
            }
        });
        //CX 是否显示密码的复选框
        isShowPassword = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_account_register_show_password"));
        //CX 是否同意《服务协议》的复选框
        isAngreement = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_account_register_is_agree"));

        // Changing the input type switches between masked and plain text without clearing what was
        // typed.
        isShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            //CX 密码框监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

            }

        });
        isAngreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // While the box is unchecked the register button ignores taps, so onClick
                    // never receives it. The starting state comes from the layout, not from this
                    // code.
                    mRegisterButton.setClickable(true);
                } else {
                    mRegisterButton.setClickable(false);
                }
            }
        });
        //CX 服务协议按钮
        mAgreementTextView = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_account_register_agreement"));
        //CX 服务协议监听
        mAgreementTextView.setOnClickListener(this);

        tw_sdk_close_iv = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_sdk_close_iv"));
        tw_sdk_back_iv = rootView.findViewById(UtilCom.getIdByName("id",
                "tw_sdk_back_iv"));
        tw_sdk_close_iv.setOnClickListener(this);
        tw_sdk_back_iv.setOnClickListener(this);
    }


    /** CX 点击事件处理 */
    @Override
    public void onClick(View v) {
        //CX 注册
        if (mRegisterButton == v) {
            // Checks run in a fixed order: empty account, empty password, empty confirmation,
            // mismatch, then length. Only the first failing check shows a toast.
            if (TextUtils.isEmpty(mRegisterAccount.getText())) {
                Toast.makeText(mContext, RR.string.tw_error_input, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mRegisterPassword.getText())) {
                Toast.makeText(mContext, RR.string.tw_error_input, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mRegisterPassword2.getText())) {
                Toast.makeText(mContext, RR.string.tw_error_input, Toast.LENGTH_SHORT).show();
            } else {
                // Both passwords are compared after trimming, so "abc123 " and "abc123" count as
                // equal. The trimmed values are also what toRegister receives.
                if (!mRegisterPassword2.getText().toString().trim().equals(mRegisterPassword.getText().toString().trim())) {
                    Toast.makeText(mContext, UtilCom.getIdByName("string", "tw_register_pwd_dif"), Toast.LENGTH_SHORT).show();
                } else {
                    // The trimmed length must be at least 6. For example, "  12345 " trims to 5
                    // characters and is rejected here, although the 8-character untrimmed text
                    // passed the focus hint.
                    if (mRegisterPassword.getText().toString().trim().length() < 6 || mRegisterPassword2.getText().toString().trim().length() < 6) {
                        Toast.makeText(mContext, UtilCom.getIdByName("string", "tw_pwd_length_tip"), Toast.LENGTH_SHORT).show();
                    } else {
                        toRegister(mRegisterAccount.getText().toString().trim(), mRegisterPassword.getText().toString().trim());
                    }
                }
            }
        }
        //CX  服务协议
        else if (v == mAgreementTextView) {
            // Switches to the agreement view through TwChangeCenterView with no extra data.
            TwChangeCenterView.toShowNextView(TwChangeCenterView.VIEW_AGREEMENT, null);
        } else if (v == mAutoRegisterButton) {
            getRandomAccount();
        }else if (v == tw_sdk_close_iv) {
            this.dismiss();
        }else if (v == tw_sdk_back_iv) {
            this.dismiss();
        }
    }

    /** CX 获取随机账号并注册 */
    private void getRandomAccount() {
        // This local task shadows the mAsyncTask field, so the field only ever holds registration
        // tasks.
        AsyncTask<Void, Integer, FastRegResult> mAsyncTask = new AsyncTask<Void, Integer, FastRegResult>() {

            @Override
            protected FastRegResult doInBackground(Void... params) {
                // Runs off the main thread. A null result is shown as a network error in
                // onPostExecute.
                return TwLoginControl.getInstance().getRandomAccount(mContext);
            }

            @Override
            protected void onPostExecute(FastRegResult result) {
                if (result == null) {
                    Toast.makeText(mContext, "網絡異常,請稍後重試！", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("getRandomAccount", "result: " + result.getUname());
                    // A result whose user name is empty is ignored without a message: no fields
                    // are filled and no registration starts.
                    if (result != null && !TextUtils.isEmpty(result.getUname())) {
                        fastResult = result;
                        if (mRegisterAccount != null) {
                            mRegisterAccount.setText(result.getUname());
                        }
                        if (mRegisterPassword != null) {
                            mRegisterPassword.setText(result.getPwd());
                        }
                        if (fastResult != null && fastResult.getUname() != null) {
                            // When the continue flag is set, a login progress dialog is handed to
                            // TwControlCenter and registration starts with the generated
                            // credentials. toRegister then replaces mProgressdialog with its own
                            // registering dialog, so only TwControlCenter keeps the login one.
                            // When the flag is clear, it is set back to true and nothing is
                            // registered.
                            if (TwControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(mContext,
                                        RR.style.tw_LoginDialog,
                                        mContext.getString(RR.string.tw_is_logining));
                                TwControlCenter.getInstance().setmDialog(mProgressdialog);
                                toRegister(result.getUname(), result.getPwd());
                            } else {
                                TwControlCenter.getInstance().setContinue(true);
                            }
                        } else {
                            Toast.makeText(mContext, "沒有獲得默認帳號", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                super.onPostExecute(result);
            }
        };
        // Each tap starts a new fetch with no guard here; a second registration is still refused
        // by the isRegistering check in toRegister.
        mAsyncTask.execute();
    }

    /** CX 请求注册 */
    private void requestRegister(String uname, String pwd) {
        final String appid = TwBaseInfo.gAppId;
        HashMap<String, String> allParams = new HashMap<String, String>();
        allParams.put("server_id", "1");
        allParams.put("appid", appid);
        allParams.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
        allParams.put("placeid", CommonFunctionUtils.getPlaceId(mContext));
        allParams.put("corps_id", CommonFunctionUtils.getCorpsId(mContext));
        String dataToken = "YOUR_SIGN_KEY_PREFIX";
        long time = System.currentTimeMillis();
        String sign = String.format("%s#%s#%s", dataToken, appid,
                "YOUR_SIGN_KEY_SUFFIX");
        String signString = MD5.getMD5String(sign + time);
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("do", "reg");
            params.put("sign", signString);
            params.put("time", time + "");
            params.put("uname", uname);
            params.put("pwd", pwd);
            params.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
            params.put("placeid", CommonFunctionUtils.getPlaceId(mContext));
            params.put("cplaceid", params.get("cplaceid"));
            params.put("adid", params.get("adid"));
            params.put("appid", params.get("appid"));
            params.put("server_id", appid);
            params.put("uuid", "uuid");
            params.put("reg_type", "1");
            params.put("type", "1");
            OkHttpUtils.get().url("https://sdk.example/user/sdk_passport.php")
                    .params(params)
                    .build()
                    .execute(new GsonCallBack<String>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtils.toastShow(mContext, "请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            ToastUtils.toastShow(mContext, "请求成功" + response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** CX 注册请求 */
    private void toRegister(final String finalUserName, final String finalPwd) {
        // Stops duplicate submissions: a call made while a request is running does nothing. The
        // flag is cleared only in onPostExecute.
        if (!isRegistering) {
            // 将标志位改为true
            isRegistering = true;

            // The continue flag is set before the request, so on success the code goes on to login
            // unless something clears the flag in between.
            TwControlCenter.getInstance().setContinue(true);
            mProgressdialog = new CustProgressDialog(mContext, RR.style.tw_LoginDialog,
                    mContext.getString(RR.string.tw_is_registering));
            mProgressdialog.show();
            mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    // Runs off the main thread and returns an integer status code, which the
                    // switch below interprets.
                    return TwLoginControl.getInstance().startRegister(mContext,
                            finalUserName, finalPwd, "1");
                }

                @Override
                protected void onPostExecute(Integer result) {
                    // The progress dialog is closed and the guard is reset before any branch runs,
                    // so every outcome allows a new attempt.
                    CommonFunctionUtils.cancelDialog(mProgressdialog);
                    isRegistering = false;
                    // -92 is the only success code. -99, -95, -94 and -93 each show their own
                    // toast, any other code shows nothing, and all failures report -260 to the
                    // listener.
                    switch (result) {
                        // 网络错误
                        case -99:
                            Toast.makeText(mContext, RR.string.tw_network_error,
                                    Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 用户已存在
                        case -95:
                            Toast.makeText(mContext, RR.string.tw_register_already_exist,
                                    Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 输入格式错误
                        case -94:
                            Toast.makeText(mContext, RR.string.tw_input_form_error,
                                    Toast.LENGTH_SHORT).show();
                            callRegisterListener(-260);
                            break;
                        // 未知错误
                        case -93:
                            Toast.makeText(mContext, RR.string.tw_unknown_error, Toast.LENGTH_SHORT)
                                    .show();
                            callRegisterListener(-260);
                            break;
                        // 注册成功
                        case -92:
                            // Closes the login-choice dialog if an instance exists, before the
                            // success toast is shown.
                            if (TwChooseLoginDialog.getInstance() != null) {
                                TwChooseLoginDialog.getInstance().dismiss();
                            }
                            Toast.makeText(mContext, RR.string.tw_register_success,
                                    Toast.LENGTH_SHORT).show();
                            // With the continue flag set, TwControlCenter gets a login progress
                            // dialog and is told to log in with the credentials just registered.
                            // Otherwise the flag is set back to true and login is skipped.
                            if (TwControlCenter.getInstance().isContinue()) {
                                mProgressdialog = new CustProgressDialog(mContext,
                                        RR.style.tw_LoginDialog,
                                        mContext.getString(RR.string.tw_is_logining));
                                TwControlCenter.getInstance().setmDialog(mProgressdialog);
                                TwControlCenter.getInstance().registerSuccess(mContext,
                                        finalUserName, finalPwd, true);
                            } else {
                                TwControlCenter.getInstance().setContinue(true);
                            }
                            // Reported after the login hand-off; state 0 also dismisses this
                            // dialog inside callRegisterListener.
                            callRegisterListener(0);
                            break;
                        default:
                            callRegisterListener(-260);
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

    /**
     * Sends the state to the global register handler as the what of an empty message. State 0
     * dismisses this dialog first, and nothing is sent when no handler is set.
     */
    protected void callRegisterListener(int state) {
        if (state == 0) {
            dismiss();
        }
        if (null != EltaTorCallBackListener.mRegisterListener) {
            EltaTorCallBackListener.mRegisterListener.sendEmptyMessage(state);
        }
    }


}
