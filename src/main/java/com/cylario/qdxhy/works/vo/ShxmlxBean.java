package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.bean.KeyValueListBean;

//合法项目问题类型
public class ShxmlxBean extends KeyValueListBean {
}
