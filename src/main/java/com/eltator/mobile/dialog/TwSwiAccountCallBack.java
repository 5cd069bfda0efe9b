package com.eltator.mobile.dialog;

/**
 * 切换账号回调接口
 */
public interface TwSwiAccountCallBack {
    /** 切换账号 */
    void swiAccount();

    /** 登陆超时 */
    void timeOutLogin();
}
