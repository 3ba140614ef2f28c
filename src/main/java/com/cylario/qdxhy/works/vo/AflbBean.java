package com.cylario.qdxhy.works.vo;

import com.cylario.qdxhy.bean.KeyValueListBean;

//暗访问题类别
public class AflbBean extends KeyValueListBean {
}
