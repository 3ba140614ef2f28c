/*
 * Loads two type lists and submits two kinds of form with files for an ICheckUpdateView. onCreate
 * registers these requests under ids 21 to 24. Each public method stores its arguments in fields
 * and then calls start, and the lambdas read those fields when they run. Both submissions reply
 * through view.getResult, so that callback alone does not show which form was sent. Both
 * submissions also read the same files field.
 */
package com.cylario.qdxhy.check.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.check.i.ICheckUpdateView;
import com.cylario.qdxhy.network.ApiService;

import java.io.File;
import java.util.List;

public class CheckUpdatePresent extends BasePresenter<ICheckUpdateView> {

    String odlId;
    String areaId;
    String tabtype;
    String bcsm;
    String rvcd;
    List<File> files;
    String cczt;

    private String tag;
    private String telphone;

    String ysr;
    String ysrdh;
    String yslb;
    String wtid;
    String bz;
    private String id;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(21,
                () -> {
                    // getEventLx starts this request, and its reply goes to view.getYsLx.
                    return ApiService.getInstance().getYsLx(tag);
                },
                (view, s) -> view.getYsLx(s),
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(22,
                () -> {
                    // The argument order is tabtype, odlId, bcsm, areaId, rvcd, cczt, files, tag,
                    // which is the same as subHc's parameter order.
                    return ApiService.getInstance().getCheckHCData(tabtype,odlId,bcsm,areaId,rvcd,cczt,files,tag);
                },
                (view, s) -> view.getResult(s),
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(23,
                () -> {
                    return ApiService.getInstance().getCheckLbData(tag);
                },
                (view, s) -> view.getHcLx(s),
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(24,
                () -> {
                    // This sends the fields that subYs stored, in subYs's parameter order,
                    // together with the shared files list.
                    return ApiService.getInstance().getCheckYSData(ysr,ysrdh,yslb,wtid,bz,files,tag);
                },
                (view, s) -> view.getResult(s),
                ((view, throwable) -> view.showError(getError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String tag) {
        this.tag = tag;
        start(21);
    }

    public void subHc(String tabtype, String odlId, String bcsm, String areaId, String rvcd, String cczt, List<File> files, String tag) {
        this.rvcd = rvcd;
        this.areaId = areaId;
        this.bcsm = bcsm;
        this.odlId = odlId;
        this.tabtype = tabtype;
        this.cczt = cczt;
        this.files = files;
        this.tag = tag;
        start(22);
    }

    /**
     * getHcLx starts id 23, whose reply goes to view.getHcLx.
     */
    public void getHcLx(String tag) {
        this.tag = tag;
        start(23);
    }


    /**
     * subHc also sets files; each submit stores its own list just before it starts, so each
     * request sends the list given to that call.
     */
    public void subYs(String ysr, String ysrdh, String yslb, String wtid, String bz, List<File> files, String tag) {
        this.ysr = ysr;
        this.ysrdh = ysrdh;
        this.yslb = yslb;
        this.wtid = wtid;
        this.bz = bz;
        this.files = files;
        this.tag = tag;
        start(24);
    }
}
