package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.AflbBean;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.NearClearRecordBean;
import com.cylario.qdxhy.works.vo.ShxmlbBean;
import com.cylario.qdxhy.works.vo.ShxmlxBean;

/**
 * Clean-up report form. getResult receives EventlxBean, and the other callbacks deliver nearby
 * records and the ShxmLx, ShxmLb and AfLb option lists.
 */
public interface IPutClearView extends IBaseView<EventlxBean> {
    void getNearClearRecordList(NearClearRecordBean bean);
    void getShxmLx(ShxmlxBean bean);
    void getShxmLb(ShxmlbBean bean);
    void getAfLb(AflbBean bean);
}
