/*
 * Loads a paged random-check list, three kinds of detail and a delete for an
 * ICheckRandomRecordView. onCreate registers one request for each id from 21 to 25. Each public
 * method writes its arguments into fields and then calls start with its id, and the matching
 * lambda reads those fields at the moment it runs. Errors pass through getError to showError.
 */
package com.cylario.qdxhy.check.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.check.i.ICheckRandomRecordView;
import com.cylario.qdxhy.network.ApiService;

public class CheckRandomRecordPresent extends BasePresenter<ICheckRandomRecordView> {

    String rvcd,xzqh,dXzqh;
    String id;
    String tbType;
    private String des;
    private String lgtd;
    private String lttd;
    private String pagesize;
    private String pageno;
    private String tag;
    String sType;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> {
                    // This sends rvcd, pageno, xzqh, tbType, dXzqh and tag, in that order, taking
                    // tbType from the same field that the detail requests read.
                    return ApiService.getInstance().getTjRandomListData(rvcd,pageno,xzqh,tbType,dXzqh,tag);
                },
                (view, s) -> view.getResult(s),
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(22,
                () -> {
                    return ApiService.getInstance().getCheckQwData(id,tbType,tag);
                },
                (view, s) -> {view.getDetail(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(23,
                () -> {
                    return ApiService.getInstance().getCheckYgData(id,tbType,tag);
                },
                (view, s) -> {view.getYgDetail(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(24,
                () -> {
                    return ApiService.getInstance().getCheckHfData(id,tbType,tag);
                },
                (view, s) -> {view.getHfDetail(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(25,
                () -> {
                    // des fills the second argument of getCheckDelData, the slot that scyy fills
                    // in CheckMyRecordPresent.
                    return ApiService.getInstance().getCheckDelData(id,des,tag);
                },
                (view, s) -> {view.getDel(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels by the tag stored by the latest public call, whichever request that call
        // started.
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * The arguments arrive in the order that request 21 sends them, rvcd first and tag last, and
     * each is stored before start(21).
     */
    public void getListResult(String rvcd,String pageno,
                              String xzqh, String tbType,String dXzqh, String tag) {
        this.rvcd = rvcd;
        this.pageno = pageno;
        this.tbType = tbType;
        this.xzqh = xzqh;
        this.dXzqh = dXzqh;
        this.tag = tag;
        start(21);
    }

    /**
     * Each detail method sets id, tbType and tag together, so a detail request never reads an id
     * left from an earlier call.
     */
    public void getQwDetialResult(String id, String tbType, String tag) {
        this.id = id;
        this.tbType = tbType;
        this.tag = tag;
        start(22);
    }

    public void getYgDetialResult(String id, String tbType, String tag) {
        this.id = id;
        this.tbType = tbType;
        this.tag = tag;
        start(23);
    }

    public void getHfDetialResult(String id, String tbType, String tag) {
        this.id = id;
        this.tbType = tbType;
        this.tag = tag;
        start(24);
    }

    public void delResult(String id, String des, String tag) {
        this.id = id;
        this.des = des;
        this.tag = tag;
        start(25);
    }
}
