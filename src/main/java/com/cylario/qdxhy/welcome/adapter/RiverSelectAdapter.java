/*
 * Builds each row of a river picker list from RiverBean.RowsBean items, showing the river name
 * followed by hdmc, and reports a tapped row's name, rvcd and hdbm to an IRiverSelectListener.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.cylario.qdxhy.welcome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.listener.IRiverSelectListener;
import com.cylario.qdxhy.util.StringUtil;

import java.util.List;

//河道选择的适配器
public class RiverSelectAdapter extends BaseListAdapter<RiverBean.RowsBean> {
/**
 * May be null, in which case taps on a row do nothing.
 */
IRiverSelectListener iRiverSelectListener;
    public RiverSelectAdapter(Context context, List<RiverBean.RowsBean> mList, IRiverSelectListener iRiverSelectListener) {
        super(context, mList);
        this.iRiverSelectListener = iRiverSelectListener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A fresh row is inflated and bound, while a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myriver_chart, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final String hdmc;
        // When the StringUtil result is null or empty, the suffix is left empty and the label is
        // rvnm alone.
        if (TextUtils.isEmpty(StringUtil.setNulltonullstr(list.get(position).hdmc))) {
            hdmc = "";
        } else {
            hdmc = StringUtil.setNulltonullstr(list.get(position).hdmc);
        }

        vh.river.setText(list.get(position).rvnm + hdmc);
        // The callback indexes the list with its own position argument, but hdmc is the value
        // captured for the row bound in this call.
        setOnInViewClickListener(R.id.river, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                if (iRiverSelectListener != null) {
                    iRiverSelectListener.getData(StringUtil.setNulltonullstr(list.get(position).rvnm) + hdmc, StringUtil.setNulltonullstr(list.get(position).rvcd), StringUtil.setNulltonullstr(list.get(position).hdbm));
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.river)
        TextView river;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
