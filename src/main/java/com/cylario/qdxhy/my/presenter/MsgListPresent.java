/*
 * Stores page, size and tag and then starts request 1. Its factory reads those fields and passes
 * the reply to getResult or the error text to showError.
 */
package com.cylario.qdxhy.my.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.my.i.IMsgListView;
import com.cylario.qdxhy.network.ApiService;

/**
 * Loads the user's messages page by page.
 */
public class MsgListPresent extends BasePresenter<IMsgListView> {
    /**
     * Kept as strings and handed to ApiService unchanged; nothing here checks that they are
     * numbers.
     */
    private String page, size, tag;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () -> ApiService.getInstance().getMsgListData(page, size, tag),
                (view, result) -> view.getResult(result),
                (view, throwable) -> view.showError(getError(throwable)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    public void getMsgList(String page, String size, String tag) {
        this.page = page;
        this.size = size;
        this.tag = tag;
        start(1);
    }
}
