/*
 * Server response model of a picker option list. Each option implements the pickerview library's
 * data interface, so a picker can take the listbig entries directly and display whatever
 * getPickerViewText returns.
 */
package com.cylario.qdxhy.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A picker option list as the server sends it (status, message, listbig); the option lists
 * (AflbBean, ShxmlbBean, ShxmlxBean, YsLbBean, HcLbBean) each extend it.
 */
public class KeyValueListBean {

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
