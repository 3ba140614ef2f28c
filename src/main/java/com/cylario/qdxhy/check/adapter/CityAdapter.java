/*
 * Binds the city grid. Each cell shows a name, is marked selected when isSelect equals "1", and
 * sends its name and code to the listener when tapped.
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
import com.cylario.qdxhy.check.vo.SubmitResult;
import com.cylario.qdxhy.listener.ICitySelectListener;

import java.util.List;

/**
 * 地市选择网格，isSelect为"1"的一项高亮
 */
public class CityAdapter extends BaseListAdapter<SubmitResult.ListBean> {
    ICitySelectListener listener;

    public CityAdapter(Context context, List<SubmitResult.ListBean> list, ICitySelectListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_check_city, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        SubmitResult.ListBean item = list.get(position);
        tvName.setText(item.name);
        // TextUtils.equals treats a null isSelect as unselected, without throwing.
        tvName.setSelected(TextUtils.equals("1", item.isSelect));
        // The listener is set again on every bind because cells are recycled, so a tap always
        // reports the item currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectCity(item.name, item.xzqh);
                }
            }
        });
        return convertView;
    }
}
