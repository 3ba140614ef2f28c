/*
 * Supports a report form on an ICheckReportView: it loads a type list, nearby records and three
 * lookup lists, then submits the report with attached files. onCreate registers these requests
 * under ids 21 to 26. Each public method stores its inputs in fields and then starts the matching
 * id, and the lambda reads the fields when it runs. The fields are shared, so the nearby-record
 * call and the submission both write lttd, lgtd and rvcd. Every reply goes to its own view
 * callback, and failures pass through getError to showError.
 */
package com.cylario.qdxhy.check.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.check.i.ICheckReportView;
import com.cylario.qdxhy.network.ApiService;

import java.io.File;
import java.util.List;

public class CheckReportPresent extends BasePresenter<ICheckReportView> {
    String zrr;
    String hhlx;

    String zczgqx;
    String rvnm;
    String rvcd;
    String hdbm;
    String wtlx;
    String wtlxXl;
    String addr;
    String lgtd;
    String lttd;
    String wtDescr;
    String axmj;
    String axcd;
    String tj;
    String sfzddc;
    String bak;
    String cityId;
    String areaId;
    String townId;
    String villId;
    String tabtype;
    String odlId;
    String input;
    List<File> files;
    private String deviceid;
    private String tele;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(21,
                () -> {
                    // deviceid and tele are read only here, and only getEventLx sets them.
                    return ApiService.getInstance().getClearLx(deviceid,tele,tag);
                },
                (view, s) -> {
                    view.getResult(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //附近清理记录
        restartableFirst(22,
                () -> {
                    // Here lttd comes before lgtd, as in getNearClearEventrecordList's parameters,
                    // while the submission below sends lgtd first.
                    return ApiService.getInstance().getNearrecordData(lttd,lgtd,rvcd,tag);
                },
                (view, s) -> {
                    view.getNearClearRecordList(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //审核类型
        restartableFirst(23,
                () -> {
                    // The lookup requests 23, 24 and 25 take only the tag, so their methods store
                    // nothing else.
                    return ApiService.getInstance().getShxmLx(tag);
                },
                (view, s) -> {
                    view.getShxmLx(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //审核类别
        restartableFirst(24,
                () -> {
                    return ApiService.getInstance().getShxmLb(tag);
                },
                (view, s) -> {
                    view.getShxmLb(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        restartableFirst(25,
                () -> {
                    return ApiService.getInstance().getAfLb(tag);
                },
                (view, s) -> {
                    view.getAfLb(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //提交
        restartableFirst(26,
                () -> {
                    // This sends twenty-four stored strings, then the file list and the tag, in
                    // exactly the order of sub's parameters.
                    return ApiService.getInstance().subCheckProData(zrr, zczgqx,hhlx,rvnm,rvcd,hdbm,
                            wtlx,wtlxXl,addr,lgtd,lttd,wtDescr,axmj,axcd,
                            tj,sfzddc,bak,cityId,areaId,townId,villId,tabtype,odlId,input,
                            files,tag);
                },
                (view, s) -> {
                    view.getSubResult(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels by the tag from the most recent public call.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventLx(String deviceid, String tele, String tag) {
        this.deviceid = deviceid;
        this.tele = tele;
        this.tag = tag;
        start(21);
    }

    public void getNearClearEventrecordList(String lttd, String lgtd, String rvcd, String tag) {
        this.lttd = lttd;
        this.lgtd = lgtd;
        this.rvcd = rvcd;
        this.tag = tag;
        start(22);
    }

    public void getShxmLx(String tag) {
        this.tag = tag;
        start(23);
    }

    public void getShxmLb(String tag) {
        this.tag = tag;
        start(24);
    }

    public void getAfLb(String tag) {
        this.tag = tag;
        start(25);
    }

    /**
     * Every argument is stored before start(26), because the submission lambda reads the fields
     * only when it runs. The file list is kept by reference, so changes the caller makes to it
     * before the request reads it are sent too.
     */
    public void sub(String zrr, String zczgqx, String hhlx, String rvnm, String rvcd, String hdbm,
                    String wtlx, String wtlxXl, String addr, String lgtd, String lttd,
                    String wtDescr, String axmj, String axcd, String tj, String sfzddc,
                    String bak, String cityId, String areaId, String townId, String villId,
                    String tabtype, String odlId, String input, List<File> files, String tag) {
        this.tag = tag;
        this.zrr = zrr;
        this.zczgqx = zczgqx;
        this.hhlx = hhlx;
        this.rvnm = rvnm;
        this.rvcd = rvcd;
        this.hdbm = hdbm;
        this.wtlx = wtlx;
        this.wtlxXl = wtlxXl;
        this.addr = addr;
        this.lgtd = lgtd;
        this.lttd = lttd;
        this.wtDescr = wtDescr;
        this.axmj = axmj;
        this.axcd = axcd;
        this.tj = tj;
        this.sfzddc = sfzddc;
        this.bak = bak;
        this.cityId = cityId;
        this.areaId = areaId;
        this.townId = townId;
        this.villId = villId;
        this.tabtype = tabtype;
        this.odlId = odlId;
        this.input = input;
        this.files = files;
        start(26);
    }
}
