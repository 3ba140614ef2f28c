package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.ClearRiverBean;

/**
 * River picker that receives rivers through getResult and child rivers through getChildRiver.
 */
public interface IRiverSelectView extends IBaseView<ClearRiverBean> {
    void getChildRiver(ClearRiverBean bean);
}
