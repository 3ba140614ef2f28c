package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.DelResult;
import com.cylario.qdxhy.works.vo.GspDetail;
import com.cylario.qdxhy.works.vo.YsRecordBean;

/**
 * Screen that receives YsRecordBean lists, deletion outcomes and a GspDetail.
 */
public interface IClearYsRecordView extends IBaseView<YsRecordBean> {
    void DelResult(DelResult result);
    void getDetail(GspDetail detail);
}
