package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.GspRecordBean;

/**
 * Public-sign record list. getResult receives the records, and DelResult a deletion outcome.
 */
public interface IPublicSignEventRecordView extends IBaseView<GspRecordBean> {
    void DelResult(DelResult result);
}
