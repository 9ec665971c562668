/*
 * Result codes found in a response's res field, plus a callback receiving code, message and
 * payload.
 */
package com.miderex.project.callback;

public interface UICallBack {
    int OK = 0;//成功
    int NO_DATA = 1;//暂无数据
    int ERROR = -1;//失败
    int OTHER_DEVICE_LOGIN = 3;//其他设备登录
    int OTHER_LOGIN = 5;
    String ERROR_MSG = "请求失败";
    void onResponse(int res, String msg, Object params);
}
