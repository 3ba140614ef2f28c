/*
 * Binds public-sign report beans into the shared record row. It shows the type and the reporter,
 * and passes the river, time, photo and delete fields to the base class's fill.
 */
package com.cylario.qdxhy.works.adapter;

import android.content.Context;
import android.view.View;

import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.works.vo.GspRecordBean;

import java.util.List;

/**
 * Rows of public-sign reports.
 */
public class PublicSignEventRecordAdapter extends RecordRowAdapter<GspRecordBean.ListBean> {

    public PublicSignEventRecordAdapter(Context mContext, String type, List<GspRecordBean.ListBean> data, DelListener delListener,
            OnTtemClickListener onTtemClickListener) {
        super(mContext, type, data, delListener, onTtemClickListener);
    }

    @Override
    void bindRow(ViewHolder viewHolder, GspRecordBean.ListBean bean) {
        viewHolder.eventitle.setText(StringUtil.setNulltostr(bean.wtlx));
        viewHolder.reportname.setText(StringUtil.setNulltostr(bean.createUserName));
        // These rows have no status, distance or visit mark, so those fields of the shared layout
        // are blanked and hidden.
        viewHolder.status.setText("");
        viewHolder.tvdistance.setVisibility(View.GONE);
        viewHolder.eventSrc.setVisibility(View.GONE);
        fill(viewHolder, bean.rvnm, bean.hdmc, bean.xh, bean.createtime, bean.url, bean.isdel);
    }

    @Override
    String id(GspRecordBean.ListBean bean) {
        return bean.id;
    }
}
