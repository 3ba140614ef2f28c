package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.bean.KeyValueListBean;

//疑似问题类别
public class YsLbBean extends KeyValueListBean {
}
