/*
 * Callbacks for a patrol screen. They cover task lifecycle results, river lines, pending points,
 * validity checks, photos and log reports, each delivered with its own result type.
 */
package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.DaiylRecordReportBean;
import com.cylario.qdxhy.works.vo.GetProcessingPointResult;
import com.cylario.qdxhy.works.vo.ReportBean;
import com.cylario.qdxhy.works.vo.RiverHjJson;
import com.cylario.qdxhy.works.vo.RiverJson;
import com.cylario.qdxhy.works.vo.RiverPhotoBean;
import com.cylario.qdxhy.works.vo.RiverValid;
import com.cylario.qdxhy.works.vo.StatusRiverDistanceRes;
import com.cylario.qdxhy.works.vo.StatusTaskValidity;
import com.cylario.qdxhy.works.vo.TrackValid;
import com.cylario.qdxhy.works.vo.startResult;
import com.cylario.qdxhy.works.vo.stopResult;

/** River patrol screen; getResult receives the start of a patrol. */
public interface IInspectionView extends IBaseView<startResult> {
    /**
     * Pausing, continuing, stopping and deleting a task all report through a stopResult.
     */
    void pauseTask(stopResult result);

    void continueTask(stopResult result);

    void stopTask(stopResult result);

    void deleteTask(stopResult result);

    /**
     * River line geometry. getRiverHjLine receives the RiverHjJson variant.
     */
    void getRiverLine(RiverJson result);

    void getRiverHjLine(RiverHjJson result);

    void getProcessingEvent(GetProcessingPointResult result);

    /**
     * The river, track and task validity checks and the river distance each arrive with their own
     * result type.
     */
    void getRiverValid(RiverValid result);

    void getRiverDistance(StatusRiverDistanceRes result);

    void getTrackValid(TrackValid result);

    void saveTaskValidity(StatusTaskValidity result);

    void getPhotos(RiverPhotoBean result);

    /** A photo was uploaded or deleted. */
    void photoChanged(ReportBean result);

    /**
     * Both a log report and a remark update come back as DaiylRecordReportBean.
     */
    void reportLog(DaiylRecordReportBean result);

    void updateBz(DaiylRecordReportBean result);
}
