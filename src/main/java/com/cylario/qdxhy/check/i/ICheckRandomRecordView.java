/*
 * The same callback set as ICheckMyRecordView: a CheckMyList through the base view, three
 * CheckMyDetail variants and one SubmitResult callback.
 */
package com.cylario.qdxhy.check.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.SubmitResult;

public interface ICheckRandomRecordView extends IBaseView<CheckMyList> {
    void getDetail(CheckMyDetail result);

    void getYgDetail(CheckMyDetail result);

    void getHfDetail(CheckMyDetail result);

    void getDel(SubmitResult result);
}
