/*
 * Plain holder with a getter and setter per field; nothing here checks res, so callers compare it
 * against 0 themselves.
 */
package com.miderex.project.Bean;

/**
 * 服务器返回的公共部分 {action,res,msg}，params 由子类自己声明
 */
public class RequestBean {

    private String action;//接口名
    /**
     * Defaults to 0, so an object whose res was never set reads as success.
     */
    private int res;//返回码,0成功
    private String msg;//返回信息

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
