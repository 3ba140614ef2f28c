package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.EventlxBean;

/**
 * Public-sign report form that receives EventlxBean through getResult.
 */
public interface IPutPublicSignView extends IBaseView<EventlxBean> {
}
