/*
 * Callbacks through which ExitPresent hands its replies to the settings and avatar screens;
 * failures arrive through the inherited showError instead.
 */
package com.cylario.qdxhy.my.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;
import com.cylario.qdxhy.my.vo.FaceReqBean;
import com.cylario.qdxhy.my.vo.PersionalInfoBean;
import com.cylario.qdxhy.my.vo.UserHeaderBean;
import com.cylario.qdxhy.welcome.vo.UpdateBean;

/**
 * Settings and avatar screens. getResult receives the logout reply.
 */
public interface IExitView extends IBaseView<ChangePhoneNumResult> {

    void getVersionResult(UpdateBean data);

    void getUserheaderResut(UserHeaderBean data);

    void getPersonResult(PersionalInfoBean data);

    void getFaceVertiFlag(FaceReqBean bean);
}
