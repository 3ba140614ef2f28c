/*
 * Callbacks for a report screen. The base view delivers EventlxBean, and separate methods deliver
 * the nearby clearing records, the ShxmlxBean and ShxmlbBean lists, the AflbBean list and the
 * submit result.
 */
package com.cylario.qdxhy.check.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;

/**
 * getResult carries the event types.
 */
public interface ICheckReportView extends IBaseView<EventlxBean> {
    void getNearClearRecordList(NearClearRecordBean result);

    void getShxmLx(ShxmlxBean result);

    void getShxmLb(ShxmlbBean result);

    void getAfLb(AflbBean result);

    void getSubResult(SubmitResult result);
}
