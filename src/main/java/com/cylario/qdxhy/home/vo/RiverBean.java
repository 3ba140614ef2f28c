/*
 * Paged list response holding totalrows and rows. Each row implements the pickerview
 * IPickerViewData, so rows can be shown in a picker directly.
 */
package com.cylario.qdxhy.home.vo;

import android.text.TextUtils;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class RiverBean {
    public String status;
    public String message;
    public int totalrows;
    public Object sort;
    public Object direction;
    public ArrayList<RowsBean> rows;

    public static class RowsBean implements IPickerViewData {
        public String id;
        public String hdbm;
        public String lxdw;
        public String adminduty;
        public String chiefname;
        public String photo;
        public List<String> photoArray;
        public double length;
        public String startpos;
        public String endpos;
        public String hdmc;
        public String sjhd;
        public String newxhtime;
        public String rvcd;
        public String rvnm;
        public String xzqh;
        public Object nt;

        @Override
        public String getPickerViewText() {
            // Uses rvnm alone when hdmc is null or empty, otherwise rvnm followed by hdmc in
            // parentheses. For example, rvnm "A" and hdmc "B" give "A(B)".
            return TextUtils.isEmpty(hdmc) ? rvnm : rvnm + "(" + hdmc + ")";
        }
    }
}
