/*
 * Loads record lists, three kinds of detail, deletions and a city list for an ICheckMyRecordView
 * through requests that onCreate registers under ids 21 to 26. Each public method copies its
 * arguments into fields and then calls start with its id. The registered lambdas read those fields
 * only when they run, so the values must be stored before start is called. Replies go to a view
 * callback, and any throwable passes through getError to showError. The detail and delete requests
 * share the id and tag fields.
 */
package com.cylario.qdxhy.check.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.check.i.ICheckMyRecordView;
import com.cylario.qdxhy.network.ApiService;

public class CheckMyRecordPresent extends BasePresenter<ICheckMyRecordView> {

    String sType;
    private String xzqh,lgtd,lttd;
    String id;
    String tbType;
    private String scyy;
    private String pagesize;
    private String pageno;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The list request sends sType, pageno, xzqh, lgtd, lttd and tag, in that order, from
        // whatever the latest getListResult stored.
        restartableFirst(21,
                () -> {
                    return ApiService.getInstance().getCheckMyListData(sType,pageno,xzqh,lgtd,lttd,tag);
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
                    return ApiService.getInstance().getCheckDelData(id,scyy,tag);
                },
                (view, s) -> {view.getDel(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
        //17个市地址库
        restartableFirst(26,
                () -> {
                    return ApiService.getInstance().get17CityData(tag);
                },
                (view, s) -> {view.getDel(s);},
                ((view, throwable) -> view.showError(getError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tag holds the value from the most recent public call; if no call was made, it is still
        // null here.
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * The parameters arrive in the same order that request 21 sends them. For example, ("A", "2",
     * ...) stores pageno "2", and that value becomes the second argument of getCheckMyListData.
     */
    public void getListResult(String sType, String pageno,String xzqh, String lgtd, String lttd, String tag) {
        this.sType = sType;
        this.pageno = pageno;
        this.lgtd = lgtd;
        this.xzqh = xzqh;
        this.lttd = lttd;
        this.tag = tag;
        start(21);
    }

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

    /**
     * This overwrites the id shared with the three detail methods before it starts id 25, so the
     * delete sends this call's id, with scyy as its second argument.
     */
    public void delResult(String id, String scyy, String tag) {
        this.id = id;
        this.scyy = scyy;
        this.tag = tag;
        start(25);
    }

    /**
     * Request 26 reads no field but tag, so storing the tag is all that is needed before
     * start(26).
     */
    public void CityResult(String tag) {
        this.tag = tag;
        start(26);
    }
}
