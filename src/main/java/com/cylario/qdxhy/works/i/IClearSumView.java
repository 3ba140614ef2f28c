package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.ClearRecordBean;
import com.cylario.qdxhy.works.vo.ClearSumRiverBean;
import com.cylario.qdxhy.works.vo.ClearSumXzqhBean;

/**
 * Summary screen that receives records through getResult, plus separate sums by xzqh and by river.
 */
public interface IClearSumView extends IBaseView<ClearRecordBean> {
    void getXzqhSum(ClearSumXzqhBean bean);
    void getRiverSum(ClearSumRiverBean bean);
}
