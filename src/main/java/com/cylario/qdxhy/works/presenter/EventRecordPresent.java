/*
 * Pages through event records and deletes a single event. The list request sends userId, deviceId,
 * telphone, status, rvcd and my along with the paging values. Both public methods store their
 * arguments and then start id 31 or 32, whose factories read the fields when they run. Results are
 * delivered to getResult or deleteData, and errors pass through getError to showError.
 */
package com.cylario.qdxhy.works.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.i.IEventRecordView;

/**
 * Event record list (EventApp-queryEventLogList) and event delete.
 */
public class EventRecordPresent extends BasePresenter<IEventRecordView> {

    private String userId, pageNo, pageSize, deviceId, telphone, status, rvcd, my, eventId;
    private String tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // All nine list fields are sent unchanged on every request and none has a default here, so
        // a null argument reaches ApiService as null.
        restartableFirst(31,
                () -> ApiService.getInstance().getEventrecordData(userId, pageNo, pageSize, deviceId, telphone, status, rvcd, my, tag),
                (view, data) -> view.getResult(data),
                (view, throwable) -> view.showError(getError(throwable)));
        restartableFirst(32,
                () -> ApiService.getInstance().deleteEvent(eventId, tag),
                (view, data) -> view.deleteData(data),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the tag from the last call, which may belong to a delete rather than to the
        // list.
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getEventRecordResult(String userId, String pageNo, String pageSize, String deviceId, String telphone,
                                     String status, String rvcd, String my, String tag) {
        this.userId = userId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.deviceId = deviceId;
        this.telphone = telphone;
        this.status = status;
        this.rvcd = rvcd;
        this.my = my;
        this.tag = tag;
        start(31);
    }

    public void deleteEvent(String eventId, String tag) {
        this.eventId = eventId;
        this.tag = tag;
        start(32);
    }
}
