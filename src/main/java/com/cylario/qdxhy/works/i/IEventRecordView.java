package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.works.vo.EventRecordBean;

/**
 * Event record screen. deleteData receives the deletion outcome, typed as ChangePhoneNumResult.
 */
public interface IEventRecordView extends IBaseView<EventRecordBean> {
    void deleteData(ChangePhoneNumResult result);
}
