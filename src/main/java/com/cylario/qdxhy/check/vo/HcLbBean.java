package com.cylario.qdxhy.check.vo;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

//核查状态选项
public class HcLbBean {

    public String status;
    public String message;
    public ArrayList<ListbigBean> listbig;

    /**
     * One option: key is the text shown, value the code sent.
     */
    public static class ListbigBean implements IPickerViewData {

        public String key;
        public String value;

        @Override
        public String getPickerViewText() {
            return key;
        }
    }
}
