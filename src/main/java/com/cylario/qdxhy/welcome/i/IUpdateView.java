/*
 * Callbacks that UpdateVersionPresent uses: the base view's UpdateBean result, plus separate
 * methods for the login and public-key responses.
 */
package com.cylario.qdxhy.welcome.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.login.vo.PublicKeyResult;
import com.cylario.qdxhy.welcome.vo.UpdateBean;

public interface IUpdateView extends IBaseView<UpdateBean> {
    void getLoginResult(LoginResult loginResult);
    void getPublicKey(PublicKeyResult publicKey);
}
