package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.bean.KeyValueListBean;

//合法项目类别
public class ShxmlbBean extends KeyValueListBean {
}
