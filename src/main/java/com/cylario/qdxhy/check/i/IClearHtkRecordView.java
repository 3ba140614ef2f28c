/*
 * Plain callbacks, not based on IBaseView: one count list by region, one by river, and an error
 * text.
 */
package com.cylario.qdxhy.check.i;

import com.cylario.qdxhy.check.vo.HtkRiverBean;
import com.cylario.qdxhy.check.vo.HtkXzqhBean;

public interface IClearHtkRecordView {
    void getXzqhList(HtkXzqhBean result);

    void getRiverList(HtkRiverBean result);

    void showError(String msg);
}
