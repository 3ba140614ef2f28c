package com.cylario.qdxhy.works.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.works.vo.PutLocatePointResult;
import com.cylario.qdxhy.works.vo.startResult;
import com.cylario.qdxhy.works.vo.stopResult;

/**
 * Prospect task screen. getResult receives a located-point result, while starting, stopping and
 * deleting the task each report separately.
 */
public interface IProSpectView extends IBaseView<PutLocatePointResult> {
    void startTask(startResult result);
    void stopTask(stopResult result);
    void deleteTask(stopResult result);
}
