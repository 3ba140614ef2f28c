/*
 * Callbacks a presenter uses to deliver results to this view: the inherited ForgetPasswordResult
 * callback, plus separate ones for the yzm request and its check.
 */
package com.cylario.qdxhy.login.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.login.vo.CheckCodeResult;
import com.cylario.qdxhy.login.vo.ForgetPasswordResult;
import com.cylario.qdxhy.login.vo.YzmResult;

/**
 * @path: com.cylario.qdxhy.login.i.IForgetPasswordView
 */

public interface IForgetPasswordView extends IBaseView<ForgetPasswordResult>
{

    void getYzmResult(YzmResult result);

    void checkYzmResult(CheckCodeResult result);
}
