/*
 * Survey project categories for a picker; each option shows key and sends value.
 */
package com.cylario.qdxhy.works.vo;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

//勘查工程类别
public class ProspectBean {

    public String status;
    public String message;
    public ArrayList<ListBean> list;

    /**
     * One option: key is the text shown, value the code sent.
     */
    public static class ListBean implements IPickerViewData {

        public String key;
        public String value;

        /**
         * Returns key, so the picker lists the shown text while value stays behind it.
         */
        @Override
        public String getPickerViewText() {
            return key;
        }
    }
}
