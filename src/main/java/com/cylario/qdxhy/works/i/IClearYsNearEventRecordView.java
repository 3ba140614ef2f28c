package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.ClearRecordBean;

/**
 * Screen that receives ClearRecordBean data only through getResult.
 */
public interface IClearYsNearEventRecordView extends IBaseView<ClearRecordBean> {
}
