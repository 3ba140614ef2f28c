/*
 * Callbacks through which the "my checks" screen receives its list (the base view is typed on
 * CheckMyList), three CheckMyDetail variants and SubmitResult replies.
 */
package com.cylario.qdxhy.check.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.check.vo.CheckMyDetail;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.check.vo.SubmitResult;

public interface ICheckMyRecordView extends IBaseView<CheckMyList> {
    void getDetail(CheckMyDetail result);

    void getYgDetail(CheckMyDetail result);

    void getHfDetail(CheckMyDetail result);

    /**
     * Receives both the delete result and the city list.
     */
    void getDel(SubmitResult result);
}
