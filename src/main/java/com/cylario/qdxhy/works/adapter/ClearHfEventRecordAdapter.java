/*
 * Renders ShxmRecordBean.ListBean records as list rows. bindView inflates or reuses a row, fills
 * its views from the record at that position, and registers two click handlers that pass the
 * record id to the callbacks given to the constructor. The type string fixed at construction
 * decides whether the distance text and the marker image can appear. Each record's own flags then
 * decide the marker and the delete button, and the level badge background cycles through three
 * drawables by position.
 */
package com.cylario.qdxhy.works.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.util.DateUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.works.vo.ShxmRecordBean;

import java.util.List;

public class ClearHfEventRecordAdapter extends BaseListAdapter<ShxmRecordBean.ListBean> {
    /**
     * Receives the id of a record whose delete button was tapped while a connection exists. If it
     * is null, delete taps do nothing.
     */
    DelListener delListener;
    /**
     * Receives the id of a tapped row. If it is null, row taps are ignored.
     */
    OnTtemClickListener onTtemClickListener;
    /**
     * Compared with "0" on every bind. Any other value, including null, shows the distance column.
     */
    String type;

    public ClearHfEventRecordAdapter(Context mContext, String type, List<ShxmRecordBean.ListBean> data, DelListener delListener
            , OnTtemClickListener onTtemClickListener) {
        super(mContext, data);
        this.delListener = delListener;
        this.onTtemClickListener = onTtemClickListener;
        this.type = type;
    }

    @Override
    public View bindView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. The holder is stored as the
        // view's tag, so a recycled row reuses its bound views instead of searching by id again.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_shxm_eventrecord, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        String name = StringUtil.setNulltostr(list.get(position).tbr);
        String address = StringUtil.setNulltostr(list.get(position).distaStr);
        // With type "0" both the distance and the marker are hidden, and the text is cleared so a
        // recycled row cannot keep an old distance. Otherwise the marker shows only when visit
        // equals "1".
        if (TextUtils.equals("0", type)) {
            viewHolder.tvdistance.setVisibility(View.GONE);
            viewHolder.tvdistance.setText("");
            viewHolder.ivAf.setVisibility(View.GONE);
        }else {
            viewHolder.tvdistance.setVisibility(View.VISIBLE);
            viewHolder.tvdistance.setText(address);
            if (TextUtils.equals("1",StringUtil.setNulltostr(list.get(position).visit))) {
                viewHolder.ivAf.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivAf.setVisibility(View.GONE);
            }
        }
        // A label longer than one character is cut to its first two characters at size 20, so
        // "abcd" shows "ab". A one-character label is shown whole at size 25.
        if(StringUtil.setNulltonullstr(list.get(position).wtlxnm).length() > 1){
            viewHolder.tvLevele.setTextSize(20);
            viewHolder.tvLevele.setText(StringUtil.setNulltonullstr(list.get(position).wtlxnm).substring(0,2));
        }else {
            viewHolder.tvLevele.setTextSize(25);
            viewHolder.tvLevele.setText(StringUtil.setNulltonullstr(list.get(position).wtlxnm));
        }

        viewHolder.tvLevele.setBackgroundResource(getSqurColor(position));

        viewHolder.eventitle.setText(StringUtil.setNulltonullstr(list.get(position).rl_item_nm));
        viewHolder.reportname.setText(name);

        viewHolder.hdmc.setText(StringUtil.setNulltostr(list.get(position).rvnm) + "(" + StringUtil.setNulltostr(list.get(position).hdmc) + ")");
        // An empty time shows "--". Otherwise the value is parsed with DateUtil.strToDateLong and
        // shown in DateUtil's short format.
        viewHolder.reporttime.setText(TextUtils.isEmpty(StringUtil.setNulltonullstr(list.get(position).tbsj)) ? "--" : DateUtil.dateToStrShort(DateUtil.strToDateLong(StringUtil.setNulltostr(list.get(position).tbsj))));
        viewHolder.xh.setText(StringUtil.setNulltostr(list.get(position).xh));
        viewHolder.status.setText(StringUtil.setNulltonullstr(list.get(position).yzgwxh));

        // TextUtils.equals returns false for null, so the delete button shows only when isdel is
        // exactly "0".
        viewHolder.tvDel.setVisibility(TextUtils.equals("0", list.get(position).isdel) ? View.VISIBLE : View.GONE);

        // The row handler reports the id of the record at the position captured when this row was
        // bound. The delete handler below instead looks up the record at the clickedPosition
        // passed in by the base adapter.
        setOnInViewClickListener(R.id.linecontent, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                if (null != onTtemClickListener) {
                    onTtemClickListener.onClick(StringUtil.setNulltonullstr(list.get(position).id));
                }
            }
        });

        setOnInViewClickListener(R.id.tv_delete, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                // With no connection a toast is shown instead, so delListener is called only when
                // NetStateUtil reports a connection.
                if (!NetStateUtil.hasNetWorkConnection(mContext)) {
                    UIUtils.showToast(mContext, "当前无可用网络");
                } else {
                    if (null != delListener) {
                        delListener.del(StringUtil.setNulltonullstr(list.get(clickedPosition).id));
                    }
                }
            }
        });

        return contentView;
    }

    /**
     * Returns the first entry of a comma-separated list, so "a.jpg,b.jpg" gives "a.jpg". A value
     * with no comma is returned as it is, and a null or empty value gives a fixed placeholder
     * address.
     */
    String getImgUrl(String urls) {
        String url = "";
        if (!TextUtils.isEmpty(urls)) {
            if (urls.contains(",")) {
                String[] urllist = urls.split(",");
                url = urllist[0];
            } else {
                url = urls;
            }
        } else {
            url = "https://www.error.com/";
        }
        return url;
    }

    /**
     * Holds one row's views once ButterKnife.bind has filled the annotated fields in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_af)
        ImageView ivAf;
        @BindView(R.id.eventSrc)
        ImageView eventSrc;
        @BindView(R.id.eventitle)
        TextView eventitle;
        @BindView(R.id.reporttime)
        TextView reporttime;
        @BindView(R.id.hdmc)
        TextView hdmc;
        @BindView(R.id.tv_delete)
        TextView tvDel;
        @BindView(R.id.tv_change)
        TextView tvChange;
        @BindView(R.id.tv_levele)
        TextView tvLevele;
        @BindView(R.id.reporter_person_tag)
        TextView reporterPersonTag;
        @BindView(R.id.reportname)
        TextView reportname;
        @BindView(R.id.tv_distance)
        TextView tvdistance;
        @BindView(R.id.xh)
        TextView xh;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.linecontent)
        LinearLayout linecontent;
        @BindView(R.id.lin_xh)
        LinearLayout linXh;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnTtemClickListener {
        void onClick(String id);

    }

    public interface DelListener {
        void del(String id);

    }

    /**
     * Maps position modulo 3 to blue, orange and gray, so positions 0, 1, 2 and 3 give blue,
     * orange, gray and blue. A negative position leaves a negative remainder (-1 % 3 is -1) and
     * falls through to blue.
     */
    public int getSqurColor(int position) {
        if (position % 3 == 0) {
            return R.drawable.contact_square_back_blue;
        } else if (position % 3 == 1) {
            return R.drawable.contact_square_back_orange;
        } else if (position % 3 == 2) {
            return R.drawable.contact_square_back_gray;
        }
        return R.drawable.contact_square_back_blue;
    }
}
