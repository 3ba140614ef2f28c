package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.ShxmRecordBean;

/**
 * Clean-up record list screen. getResult receives the records, DelResult a deletion outcome, and
 * ShxmResult a ShxmRecordBean.
 */
public interface IClearEventRecordView extends IBaseView<ClearRecordBean> {
    void DelResult(DelResult result);
    void ShxmResult(ShxmRecordBean bean);
}
