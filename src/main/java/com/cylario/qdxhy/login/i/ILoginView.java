/*
 * View callbacks for login: the inherited callback receives LoginResult, and getPublicKey receives
 * the fetched key response.
 */
package com.cylario.qdxhy.login.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.login.vo.LoginResult;
import com.cylario.qdxhy.login.vo.PublicKeyResult;

/**
 * @path: com.cylario.qdxhy.login.i.ILoginView
 */

public interface ILoginView extends IBaseView<LoginResult>
{
    void getPublicKey(PublicKeyResult result);
}
