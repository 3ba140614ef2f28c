package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.bean.CommonBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.works.vo.ProspectBean;

/**
 * Add screen: getResult receives a CommonBean, getKcLx a ProspectBean, and getRiver a RiverBean.
 */
public interface IProSpectAddView extends IBaseView<CommonBean> {
    void getKcLx(ProspectBean bean);
    void getRiver(RiverBean bean);
}
