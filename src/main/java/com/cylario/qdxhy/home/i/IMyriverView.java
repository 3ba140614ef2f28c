/*
 * Callbacks through which MyriverPresent hands back parsed server responses: news, Xh notice
 * status, user info, and task and survey data in both normal and click-started forms. The river
 * list result and errors arrive through the inherited base-view methods.
 */
package com.cylario.qdxhy.home.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.home.vo.CalluserinfoBean;
import com.cylario.qdxhy.home.vo.NewsListBean;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.home.vo.SurveyResult;
import com.cylario.qdxhy.home.vo.TaskResult;
import com.cylario.qdxhy.works.vo.StatusXhRes;

public interface IMyriverView extends IBaseView<RiverBean>{
    void getNews(NewsListBean newsList);
    void getXhNotice(StatusXhRes statusXhRes);
    void setXhNotice(StatusXhRes statusXhRes);
    void getUserInfo(CalluserinfoBean calluserinfoBean);
    void getTask(TaskResult taskResult);
    void getSurvey(SurveyResult surveyResult);
    void getTaskClick(TaskResult taskResult);
    void getSurveyClick(SurveyResult surveyResult);
}
