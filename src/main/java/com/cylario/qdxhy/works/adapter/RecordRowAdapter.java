/*
 * Shared base for lists that use the item_clear_eventrecord row. bindView inflates or reuses a row
 * and its ViewHolder, then lets the subclass's bindRow fill the type-specific fields. It wires the
 * row tap and the delete link to the listeners, using the id that the subclass's id method
 * returns. Subclasses end bindRow by calling fill, which sets the river, sequence number, date,
 * thumbnail and delete-link visibility that every row shares.
 */
package com.cylario.qdxhy.works.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.util.DateUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of clean-up problems and public-sign reports, inflating item_clear_eventrecord.
 * Type "0" is the user's own history; other types are nearby lists and show the distance.
 */
public abstract class RecordRowAdapter<T> extends BaseListAdapter<T> {
    /**
     * May be null. Then a delete tap, once the network check passes, does nothing.
     */
    DelListener delListener;
    /**
     * May be null, in which case taps on the row content do nothing.
     */
    OnTtemClickListener onTtemClickListener;
    /**
     * Kept for subclasses, which read it in bindRow to decide which fields to show.
     */
    String type;

    RecordRowAdapter(Context mContext, String type, List<T> data, DelListener delListener,
            OnTtemClickListener onTtemClickListener) {
        super(mContext, data);
        this.delListener = delListener;
        this.onTtemClickListener = onTtemClickListener;
        this.type = type;
    }

    @Override
    public View bindView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The ViewHolder is stored as the row's tag, so recycled rows skip the findViewById
        // lookups.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_clear_eventrecord, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        bindRow(viewHolder, list.get(position));
        setOnInViewClickListener(R.id.linecontent, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                if (null != onTtemClickListener) {
                    onTtemClickListener.onClick(StringUtil.setNulltonullstr(id(list.get(position))));
                }
            }
        });
        setOnInViewClickListener(R.id.tv_delete, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                // The network check comes first. With no connection a toast shows and the delete
                // listener is not called.
                if (!NetStateUtil.hasNetWorkConnection(mContext)) {
                    UIUtils.showToast(mContext, "当前无可用网络");
                } else if (null != delListener) {
                    delListener.del(StringUtil.setNulltonullstr(id(list.get(clickedPosition))));
                }
            }
        });
        return contentView;
    }

    /** Sets the row's title, reporter, status and distance, then calls fill. */
    abstract void bindRow(ViewHolder viewHolder, T bean);

    /**
     * The record id that the click and delete listeners receive.
     */
    abstract String id(T bean);

    /**
     * Sets the fields common to every row. Subclasses call it at the end of bindRow with values
     * taken from their own bean.
     */
    void fill(ViewHolder viewHolder, String rvnm, String hdmc, String xh, String time, String url, String isdel) {
        // Shown as "river(section)", so "X" and "Y" give "X(Y)".
        viewHolder.hdmc.setText(StringUtil.setNulltostr(rvnm) + "(" + StringUtil.setNulltostr(hdmc) + ")");
        viewHolder.xh.setText(StringUtil.setNulltostr(xh));
        // An empty time shows "--". Otherwise the long date-time string is parsed and shown in the
        // short date format.
        viewHolder.reporttime.setText(TextUtils.isEmpty(StringUtil.setNulltonullstr(time)) ? "--"
                : DateUtil.dateToStrShort(DateUtil.strToDateLong(time)));
        // The placeholder stays while loading. The image is resized to a 60dp square, converted to
        // pixels, and centre-cropped.
        Picasso.get().load(getImgUrl(StringUtil.setNulltonullstr(url)))
                .placeholder(R.drawable.noimage_square)
                .resize(DipPixUtil.dip2px(mContext, 60f), DipPixUtil.dip2px(mContext, 60f))
                .centerCrop()
                .into(viewHolder.eventimg);
        // The delete link shows only when isdel is "0". Any other value, null included, hides it.
        viewHolder.tvDel.setVisibility(TextUtils.equals("0", isdel) ? View.VISIBLE : View.GONE);
    }

    /** The first of the comma-separated photo URLs; an unloadable address when there is none. */
    String getImgUrl(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return "https://www.error.com/";
        }
        // "a.jpg,b.jpg" gives "a.jpg". A string without commas is returned whole.
        return urls.split(",")[0];
    }

    /**
     * Holds the row's child views so they are looked up once per inflated row.
     */
    static class ViewHolder {
        RoundAngleImageView eventimg;
        ImageView eventSrc;
        TextView eventitle, reporttime, hdmc, tvDel, tvChange, reportname, tvdistance, xh, status;

        ViewHolder(View view) {
            eventimg = (RoundAngleImageView) view.findViewById(R.id.eventimg);
            eventSrc = (ImageView) view.findViewById(R.id.eventSrc);
            eventitle = (TextView) view.findViewById(R.id.eventitle);
            reporttime = (TextView) view.findViewById(R.id.reporttime);
            hdmc = (TextView) view.findViewById(R.id.hdmc);
            tvDel = (TextView) view.findViewById(R.id.tv_delete);
            tvChange = (TextView) view.findViewById(R.id.tv_change);
            reportname = (TextView) view.findViewById(R.id.reportname);
            tvdistance = (TextView) view.findViewById(R.id.tv_distance);
            xh = (TextView) view.findViewById(R.id.xh);
            status = (TextView) view.findViewById(R.id.status);
            // Gives the thumbnail rounded corners of 5, set once when the row is created.
            eventimg.setRoundHeight(5);
            eventimg.setRoundWidth(5);
        }
    }

    /**
     * Receives the id of the tapped row.
     */
    public interface OnTtemClickListener {
        void onClick(String id);
    }

    /**
     * Receives the id of the row whose delete link was tapped, and only when a network connection
     * exists.
     */
    public interface DelListener {
        void del(String id);
    }
}
