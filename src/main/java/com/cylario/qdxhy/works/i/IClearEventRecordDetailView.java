package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.ClearDetail;
import com.cylario.qdxhy.works.vo.DelResult;

/**
 * Detail screen for a clean-up problem: getResult receives the ClearDetail, and cancleGl receives
 * the unlinking result.
 */
public interface IClearEventRecordDetailView extends IBaseView<ClearDetail> {
    void cancleGl(DelResult result);
}
