/*
 * Callback contract a screen implements so its presenter can hand back results, report errors, and
 * show or hide progress.
 */
package com.cylario.qdxhy.base;

public interface IBaseView<T> {

	/** 
	* @Title: getResult
	* @Description: 返回数据
	* @param result
	*/
	void getResult(T result);
	/**
	 * 
	* @Title: showError
	* @Description: 显示错误
	* @param msg
	 */
	void showError(String msg);
	/** 
	* @Title: showProgress
	* @Description: 显示进度
	*/
	void showProgress();
	/** 
	* @Title: dismissProgress
	* @Description: 对话框消失
	*/
	void dismissProgress();
	
}
