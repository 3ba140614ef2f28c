/*
 * Callbacks for an update screen: the base view receives the SubmitResult of the save, and two
 * more methods receive the YsLbBean and HcLbBean option lists.
 */
package com.cylario.qdxhy.check.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.check.vo.HcLbBean;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.works.vo.YsLbBean;

public interface ICheckUpdateView extends IBaseView<SubmitResult> {
    void getYsLx(YsLbBean result);

    void getHcLx(HcLbBean result);
}
