package com.cylario.qdxhy.my.i;

import com.cylario.qdxhy.base.IBaseView;
import com.cylario.qdxhy.my.vo.MsgListResult;

/**
 * Message list: getResult receives one page.
 */
public interface IMsgListView extends IBaseView<MsgListResult> {
}
