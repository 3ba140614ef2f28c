package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.DailyRecDetBean;
import com.cylario.qdxhy.works.vo.RiverwayEventRecordBean;
import com.cylario.qdxhy.works.vo.RiverwayHisBean;
import com.cylario.qdxhy.works.vo.RiverwayHisDetailBean;

/**
 * Riverway history screen. getResult receives the history list, and the details, the daily log and
 * the event records each arrive through their own callback.
 */
public interface IRiverwayHisView extends IBaseView<RiverwayHisBean> {
    void getDetail(RiverwayHisDetailBean result);

    void getLog(DailyRecDetBean result);

    void getEvents(RiverwayEventRecordBean result);
}
