/*
 * Binds message rows to list items and reuses recycled views through a ViewHolder, so findViewById
 * runs only once for each inflated item.
 */
package com.cylario.qdxhy.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.my.vo.MsgListResult;
import com.cylario.qdxhy.util.StringUtil;

import java.util.List;

/**
 * One message per row: title, time and content.
 */
public class MsgListAdapter extends BaseListAdapter<MsgListResult.RowsEntity> {

    public MsgListAdapter(Context context, List<MsgListResult.RowsEntity> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a new item is inflated and tagged; a recycled convertView already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg_list, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // list and mContext come from BaseListAdapter; position indexes directly into list.
        MsgListResult.RowsEntity row = list.get(position);
        vh.title.setText(StringUtil.setNulltonullstr(row.title));
        vh.time.setText(StringUtil.setNulltonullstr(row.createtime));
        vh.content.setText(StringUtil.setNulltonullstr(row.content));
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; the three views stay fixed for the
     * item's lifetime.
     */
    static class ViewHolder {
        final TextView title, time, content;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.msg_title);
            time = (TextView) view.findViewById(R.id.msg_time);
            content = (TextView) view.findViewById(R.id.msg_content);
        }
    }
}
