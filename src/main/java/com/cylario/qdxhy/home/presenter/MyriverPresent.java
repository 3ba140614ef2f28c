/*
 * Connects the view to ApiService. onCreate registers nine numbered requests, and each public
 * method stores its arguments in fields and then starts the request with the matching id. The
 * request lambdas read those fields when they run, not when they are registered, so every public
 * method stores its arguments before calling start. Each success goes to the matching IMyriverView
 * method, and every failure goes to showError after conversion by getError. All requests share one
 * tag field, which onDestroy uses to cancel outstanding calls.
 */
package com.cylario.qdxhy.home.presenter;

import android.os.Bundle;

import com.cylario.qdxhy.base.BasePresenter;
import com.cylario.qdxhy.home.i.IMyriverView;
import com.cylario.qdxhy.network.ApiService;
import com.cylario.qdxhy.works.vo.StatusXhRes;

public class MyriverPresent extends BasePresenter<IMyriverView> {
    /**
     * pagesize is shared by requests 1 and 21, so whichever of getNewsResult or getMyriverResult
     * ran last decides the value both read.
     */
    private String pagesize;
    /**
     * Every public method overwrites this, and onDestroy cancels using only the most recently
     * stored tag.
     */
    private String tag;
    private String userid;
    private String pageno;
    private String rvcd;
    String totalTime;
    String totalLength;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Id 1 pairs with start(1) in getNewsResult, and each id registered here has a matching
        // start call in one public method below.
        restartableFirst(1,
                () -> ApiService.getInstance()
                        .getNewsListData(pagesize, tag)
                ,(iMyriverView, data) -> {
                    iMyriverView.getNews(data);
                },(iMyriverView, throwable) -> {
                    iMyriverView.showError(getError(throwable));
                });

        restartableFirst(17,
                () -> ApiService.getInstance()
                        .getXhty(tag)
                ,(iMyriverView, data) -> {
                    iMyriverView.getXhNotice(data);
                },(iMyriverView, throwable) -> {
                    iMyriverView.showError(getError(throwable));
                });

        // Reads statusXhRes, which only setXhNotice assigns, just before start(18).
        restartableFirst(18,
                () -> ApiService.getInstance()
                        .setXhty(statusXhRes,tag)
                ,(iMyriverView, data) -> {
                    iMyriverView.setXhNotice(data);
                },(iMyriverView, throwable) -> {
                    iMyriverView.showError(getError(throwable));
                });


        restartableFirst(21,
                () -> ApiService.getInstance()
                        .getMyRiverData(pageno, pagesize, tag)
                , (iMyriverView, data) -> {
                    iMyriverView.getResult(data);
                }, (iMyriverView, throwable) -> {
                    iMyriverView.showError(getError(throwable));
                });

        restartableFirst(22,
                () -> ApiService.getInstance()
                        .getUserInfoData(userid, tag)
                ,(myriverView, data) -> {
                    myriverView.getUserInfo(data);
                }, (myriverView, throwable) -> {
                    myriverView.showError(getError(throwable));
                });

        // Ids 23 and 25 make identical calls, as do 24 and 26. They differ only in which view
        // method receives the result.
        restartableFirst(23,
                () -> ApiService.getInstance()
                        .getLoginTaskData(totalTime,totalLength,tag)
                ,(myriverView, data) -> {
                    myriverView.getTask(data);
                }, (myriverView, throwable) -> {
                    myriverView.showError(getError(throwable));
                });
        restartableFirst(24,
                () -> ApiService.getInstance()
                        .getLoginSurveyData(tag)
                ,(myriverView, data) -> {
                    myriverView.getSurvey(data);
                }, (myriverView, throwable) -> {
                    myriverView.showError(getError(throwable));
                });
        restartableFirst(25,
                () -> ApiService.getInstance()
                        .getLoginTaskData(totalTime,totalLength,tag)
                ,(myriverView, data) -> {
                    myriverView.getTaskClick(data);
                }, (myriverView, throwable) -> {
                    myriverView.showError(getError(throwable));
                });
        restartableFirst(26,
                () -> ApiService.getInstance()
                        .getLoginSurveyData(tag)
                ,(myriverView, data) -> {
                    myriverView.getSurveyClick(data);
                }, (myriverView, throwable) -> {
                    myriverView.showError(getError(throwable));
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiService.getInstance().cancelRequest(tag);
    }

    /**
     * Example: getNewsResult("10", "home") stores both values, then request 1 calls
     * getNewsListData("10", "home") and passes the response to getNews.
     */
    public void getNewsResult(String pagesize, String tag){
        this.pagesize = pagesize;
        this.tag = tag;
        start(1);
    }

    public void getXhNotice(String tag) {
        this.tag = tag;
        start(17);
    }
    private StatusXhRes statusXhRes;

    public void setXhNotice(StatusXhRes status, String tag) {
        this.statusXhRes = status;
        this.tag = tag;
        start(18);
    }

    public void getMyriverResult(String pageno, String pagesize, String tag) {
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.tag = tag;
        start(21);
    }

    /**
     * userid is read only by request 22.
     */
    public void getUserInfo(String userid, String tag) {
        this.userid = userid;
        this.tag = tag;
        start(22);
    }
    /**
     * totalTime and totalLength pass unchanged to getLoginTaskData.
     */
    public void getTask(String totalTime, String totalLength, String tag) {
        this.totalTime = totalTime;
        this.totalLength = totalLength;
        this.tag = tag;
        start(23);
    }

    public void getSurvey(String tag) {
        this.tag = tag;
        start(24);
    }
    /**
     * Takes the same parameters as getTask, but start(25) routes the response to getTaskClick
     * instead.
     */
    public void getTaskClick(String totalTime, String totalLength, String tag) {
        this.totalTime = totalTime;
        this.totalLength = totalLength;
        this.tag = tag;
        start(25);
    }

    public void getSurveyClick(String tag) {
        this.tag = tag;
        start(26);
    }
}
