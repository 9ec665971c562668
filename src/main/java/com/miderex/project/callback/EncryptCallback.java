package com.miderex.project.callback;

import com.lzy.okhttputils.callback.AbsCallback;

/**
 * 描述：项目网络回调的基类（JsonToBeanCallBack、MyJsonCallBack），解析由子类完成
 */
public abstract class EncryptCallback<T> extends AbsCallback<T> {
}
