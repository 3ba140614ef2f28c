/*
 * Turns request failures into messages for the user: known network, server and parsing exception
 * types each get their own text, and any other type is logged and gets a general retry message.
 */
package com.cylario.qdxhy.base;

import com.alibaba.fastjson.JSONException;
import com.android.mylibrary.exceptions.NetworkUnknownException;
import com.android.mylibrary.exceptions.ServerErrorException;
import com.cylario.qdxhy.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import nucleus.presenter.RxPresenter;

public class BasePresenter<View> extends RxPresenter<View> {

    /** 
	* @Title: getError
	* @Description: 获取错误类型
	* @param e
	* @return String
	*/
	public String getError(Throwable e) {
		if (e instanceof ServerErrorException) {
			return "服务器维护中";
		} else if (e instanceof NetworkUnknownException) {
			return "网络错误";
		} else if (e instanceof JSONException) {
			return "数据出现错误了";
		} else if (e instanceof UnknownHostException) {
			return "连不上服务器了";
		} else if (e instanceof ConnectException) {
			return "当前无可用网络";
		} else if (e instanceof SocketTimeoutException) {
			return "数据加载超时";
		} else {
				// A null argument reaches this branch and fails when toString is called.
				LogUtil.printE("异常：", e.toString());	
		}
		return "请求失败，请稍后再试";
	}
}
