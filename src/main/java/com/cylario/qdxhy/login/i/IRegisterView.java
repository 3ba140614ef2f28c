/*
 * Same callback shape as IForgetPasswordView, but the inherited result callback carries a
 * RegisterResult.
 */
package com.cylario.qdxhy.login.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.login.vo.CheckCodeResult;
import com.cylario.qdxhy.login.vo.RegisterResult;
import com.cylario.qdxhy.login.vo.YzmResult;

/**
 * @path: com.cylario.qdxhy.login.i.IRegisterView
 */

public interface IRegisterView extends IBaseView<RegisterResult>
{
    void getYzmResult(YzmResult result);

    void checkYzmResult(CheckCodeResult result);
}
