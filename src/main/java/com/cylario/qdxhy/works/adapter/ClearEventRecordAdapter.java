/*
 * Binds clean-up problem beans into the shared record row. It builds the title from the problem
 * type and its sub-type and fills in reporter, status and distance. The common river, time, photo
 * and delete fields go to the base class's fill.
 */
package com.cylario.qdxhy.works.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.works.vo.ClearRecordBean;

import java.util.List;

/**
 * Rows of clean-up problems.
 */
public class ClearEventRecordAdapter extends RecordRowAdapter<ClearRecordBean.ListBean> {

    public ClearEventRecordAdapter(Context mContext, String type, List<ClearRecordBean.ListBean> data, DelListener delListener,
            OnTtemClickListener onTtemClickListener) {
        super(mContext, type, data, delListener, onTtemClickListener);
    }

    @Override
    void bindRow(ViewHolder viewHolder, ClearRecordBean.ListBean bean) {
        // The sub-type is added with a dash only when present: "A" and "B" give "A-B", while "A"
        // and an empty sub-type give just "A".
        viewHolder.eventitle.setText(StringUtil.setNulltostr(bean.wtlxnm)
                + (TextUtils.isEmpty(bean.wtlx_xlnm) ? "" : "-" + bean.wtlx_xlnm));
        viewHolder.reportname.setText(StringUtil.setNulltostr(bean.createuser));
        viewHolder.status.setText(StringUtil.setNulltonullstr(bean.yzgwxh));
        // Type "0" hides both the distance and the visit mark. Other types show the distance, and
        // show the mark only when visit is "1".
        if (TextUtils.equals("0", type)) {
            viewHolder.tvdistance.setVisibility(View.GONE);
            viewHolder.eventSrc.setVisibility(View.GONE);
        } else {
            viewHolder.tvdistance.setVisibility(View.VISIBLE);
            viewHolder.tvdistance.setText(StringUtil.setNulltostr(bean.distaStr));
            // the covert-visit mark
            viewHolder.eventSrc.setVisibility(TextUtils.equals("1", bean.visit) ? View.VISIBLE : View.GONE);
        }
        fill(viewHolder, bean.rvnm, bean.hdmc, bean.xh, bean.wttime, bean.url, bean.isdel);
    }

    @Override
    String id(ClearRecordBean.ListBean bean) {
        // The id that the row's click and delete listeners receive.
        return bean.id;
    }
}
