package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.GspDetail;

/**
 * Detail screen that receives one GspDetail through getResult.
 */
public interface IPublicSignEventRecordDetailView extends IBaseView<GspDetail> {
}
