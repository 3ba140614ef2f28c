package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.YsLbBean;

/**
 * Report form that receives EventlxBean, nearby clean-up records, and a YsLbBean through getYsLx.
 */
public interface IPutClearYsView extends IBaseView<EventlxBean> {
    void getNearClearRecordList(NearClearRecordBean bean);
    void getYsLx(YsLbBean bean);
}
