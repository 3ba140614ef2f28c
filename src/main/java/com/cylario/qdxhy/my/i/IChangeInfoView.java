package com.cylario.qdxhy.my.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.my.vo.ChangePhoneNumResult;

/**
 * Password and phone number change: getResult receives the server's reply.
 */
public interface IChangeInfoView extends IBaseView<ChangePhoneNumResult> {
}
