/*
 * Two-level problem-type reply: the top-level types feed a picker through getPickerViewText, and
 * each one holds its sub-types in children.
 */
package com.cylario.qdxhy.works.vo;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

//问题类型（两级）
public class EventlxBean {

    public String status;
    public String message;
    /**
     * "0" shows the video row of the report screen.
     */
    public String video;
    public ArrayList<ListbigBean> listbig;

    /**
     * One type: key is the text shown, value the code sent; children are its sub-types.
     */
    public static class ListbigBean implements IPickerViewData {

        public String key;
        public String value;
        /**
         * Null or empty when a type has no sub-types; ChildrenBean is not a picker item itself.
         */
        public List<ChildrenBean> children;

        /**
         * The picker shows key; value never appears on screen.
         */
        @Override
        public String getPickerViewText() {
            return key;
        }
    }

    public static class ChildrenBean {

        public String key;
        public String value;
    }
}
