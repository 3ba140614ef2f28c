/*
 * Loads area lists and paged river lists for an IClearHtkRecordView through requests that onCreate
 * registers under ids 21 and 22. Each public method stores its arguments in fields and then calls
 * start, and the lambdas read those fields when they run. xzqh, dXzqh and tag are written by every
 * public method, and onDestroy cancels by the last stored tag.
 */
package com.cylario.qdxhy.check.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.check.i.IClearHtkRecordView;
import com.cylario.qdxhy.network.ApiService;

public class ClearHtkRecordPresent extends BasePresenter<IClearHtkRecordView> {

    String rvnm;
    private String rvcd;
    String xzqh,dXzqh;
    String pageNo;

    String wt_descr;
    String tbtype;

    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //获取县区
        restartableFirst(21,
                () -> {
                    // This sends xzqh, dXzqh, rvcd and tag, an order that differs from
                    // getXzqhResult's parameters, where rvcd comes first.
                    return ApiService.getInstance().
                            getHtkXzqhData(xzqh,dXzqh,rvcd,tag);
                },
                (view, s) -> {
                    view.getXzqhList(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //获取河流
        restartableFirst(22,
                () -> {
                    // pageNo comes first here, and rvnm takes the place that rvcd holds in the
                    // area request.
                    return ApiService.getInstance().
                            getHtkRiverData(pageNo,xzqh,dXzqh,rvnm,tag);
                },
                (view, s) -> {
                    view.getRiverList(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getXzqhResult(String rvcd, String xzqh,String dXzqh,  String tag) {
        this.rvcd = rvcd;
        this.xzqh = xzqh;
        this.dXzqh = dXzqh;
        this.tag = tag;
        start(21);
    }

    public void getRiverResult(String pageNo,String xzqh,String dXzqh, String rvnm, String tag) {
        this.pageNo = pageNo;
        this.dXzqh = dXzqh;
        this.rvnm = rvnm;
        this.xzqh = xzqh;
        this.tag = tag;
        start(22);
    }

    /**
     * This stores the same values as getRiverResult, plus rvcd, wt_descr and tbtype, and then
     * starts id 23.
     */
    public void getResult(String pageNo,String xzqh,String dXzqh, String rvnm,String rvcd,String wt_descr,String tbtype,String tag) {
        this.pageNo = pageNo;
        this.dXzqh = dXzqh;
        this.rvnm = rvnm;
        this.xzqh = xzqh;
        this.rvcd = rvcd;
        this.wt_descr = wt_descr;
        this.tbtype = tbtype;
        this.tag = tag;
        start(23);
    }
}
