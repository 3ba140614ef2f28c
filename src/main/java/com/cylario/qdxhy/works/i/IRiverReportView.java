package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.EventlxBean;
import com.cylario.qdxhy.works.vo.PersonMulSelectBean;
import com.cylario.qdxhy.works.vo.ReportBean;

/**
 * River report form. getResult receives EventlxBean, getHandlers a ReportBean, and getPersons a
 * multi-select person list.
 */
public interface IRiverReportView extends IBaseView<EventlxBean> {
    void getHandlers(ReportBean result);

    void getPersons(PersonMulSelectBean result);
}
