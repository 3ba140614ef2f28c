package com.cylario.qdxhy.check.vo;

import com.cylario.qdxhy.bean.KeyValueListBean;

//核查状态选项
public class HcLbBean extends KeyValueListBean {
}
