package com.cylario.qdxhy.login.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.check.vo.SubmitResult;

/**
 * @path: com.cylario.qdxhy.login.i.IUpdateDevView
 */

public interface IUpdateDevView extends IBaseView<SubmitResult>
{
}
