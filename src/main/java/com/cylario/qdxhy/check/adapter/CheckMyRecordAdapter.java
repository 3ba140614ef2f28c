/*
 * Builds each row of a check list from a CheckMyList.RowsBean. Each row has an optional kind tag,
 * title, problem type, address and time, plus navigate and delete buttons. Taps are passed to the
 * three listener interfaces given to the constructor, and any of those listeners may be null. The
 * two flags control the tag and the delete button, and changing either one redraws the list at
 * once.
 */
package com.cylario.qdxhy.check.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.check.vo.CheckMyList;
import com.cylario.qdxhy.util.StringUtil;

import java.util.List;

/**
 * Rows of the check lists: tap opens the detail, 导航 navigates to the record, 删除 deletes it.
 */
public class CheckMyRecordAdapter extends BaseListAdapter<CheckMyList.RowsBean> {
    /**
     * Indexed by the record's numeric type minus one. For example, type "3" gives index 2, which
     * is 疑似.
     */
    private static final String[] KINDS = {"清违", "暗访", "疑似", "合法项目", "巡查"};
    OnTtemClickListener onTtemClickListener;
    OnDhClickListener onDhClickListener;
    OnDelClickListener onDelClickListener;
    /**
     * Shows the record kind tag on each row.
     */
    boolean visTab = true;
    /**
     * Hides the delete button; the history screens clear it.
     */
    boolean disVisTab = true;

    public CheckMyRecordAdapter(Context context, List<CheckMyList.RowsBean> list, OnTtemClickListener onTtemClickListener,
                                OnDhClickListener onDhClickListener, OnDelClickListener onDelClickListener) {
        super(context, list);
        this.onTtemClickListener = onTtemClickListener;
        this.onDhClickListener = onDhClickListener;
        this.onDelClickListener = onDelClickListener;
    }

    public void setVisTab(boolean visTab) {
        this.visTab = visTab;
        notifyDataSetChanged();
    }

    public void setDisVisTab(boolean disVisTab) {
        this.disVisTab = disVisTab;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so everything below, including the listeners, is set again on
            // every bind. A reused row must not keep the previous record's state.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_record, null);
        }
        // The lambdas below capture this row, so each tap acts on the record shown at that moment.
        CheckMyList.RowsBean row = list.get(position);
        TextView tvTab = (TextView) convertView.findViewById(R.id.tv_tab);
        int kind = Integer.valueOf(StringUtil.setNulltoIntstr(row.type)) - 1;
        // A type outside 1 to 5 gives an index outside KINDS. That hides the tag instead of
        // reading past the array.
        tvTab.setVisibility(visTab && kind >= 0 && kind < KINDS.length ? View.VISIBLE : View.GONE);
        // The tag is visible only when the range check passed, so KINDS[kind] is safe here.
        if (tvTab.getVisibility() == View.VISIBLE) {
            tvTab.setText(KINDS[kind]);
        }
        String hdmc = StringUtil.setNulltonullstr(row.hdmc);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(StringUtil.setNulltonullstr(row.rvnm)
                + (TextUtils.isEmpty(hdmc) ? "" : "(" + hdmc + ")"));
        ((TextView) convertView.findViewById(R.id.tv_type)).setText("问题类型：" + StringUtil.setNulltonullstr(row.wtlxnm));
        ((TextView) convertView.findViewById(R.id.tv_addr)).setText("地址：" + StringUtil.setNulltonullstr(row.addr));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(StringUtil.setNulltonullstr(row.createtime));
        View tvDh = convertView.findViewById(R.id.tv_dh);
        // Navigation needs both coordinates.
        tvDh.setVisibility(TextUtils.isEmpty(row.lgtd) || TextUtils.isEmpty(row.lttd) ? View.GONE : View.VISIBLE);
        tvDh.setOnClickListener(v -> {
            if (onDhClickListener != null) {
                onDhClickListener.onClick(row.lgtd, row.lttd, StringUtil.setNulltonullstr(row.addr));
            }
        });
        View tvDel = convertView.findViewById(R.id.tv_del);
        // The flag is inverted: true hides the button.
        tvDel.setVisibility(disVisTab ? View.GONE : View.VISIBLE);
        tvDel.setOnClickListener(v -> {
            if (onDelClickListener != null) {
                onDelClickListener.onClick(row.id);
            }
        });
        convertView.setOnClickListener(v -> {
            if (onTtemClickListener != null) {
                // The raw type string is passed on together with the id, unchanged.
                onTtemClickListener.onClick(row.id, row.type);
            }
        });
        return convertView;
    }

    public interface OnTtemClickListener {
        void onClick(String id, String type);
    }

    /**
     * Longitude first, then latitude and the destination's name.
     */
    public interface OnDhClickListener {
        void onClick(String lgtd, String lttd, String endstr);
    }

    public interface OnDelClickListener {
        void onClick(String id);
    }
}
