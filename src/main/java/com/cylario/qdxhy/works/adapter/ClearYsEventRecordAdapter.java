/*
 * Renders YsRecordBean.ListBean records as list rows. bindView inflates or reuses a row, fills its
 * texts from the record, and loads the record's first image with Picasso into a rounded 60dp
 * square. It also registers row and delete click handlers that pass the record id to the callbacks
 * given to the constructor. The delete button depends on each record's del flag, and taps on it
 * reach the callback only while a connection exists.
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
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.NetStateUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.util.UIUtils;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.cylario.qdxhy.works.vo.YsRecordBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClearYsEventRecordAdapter extends BaseListAdapter<YsRecordBean.ListBean> {
    DelListener delListener;
    OnTtemClickListener onTtemClickListener;
    String type;
    public ClearYsEventRecordAdapter(Context mContext,String type, List<YsRecordBean.ListBean> data, DelListener delListener
    ,OnTtemClickListener onTtemClickListener){
        super(mContext,data);
        this.delListener = delListener;
        this.onTtemClickListener = onTtemClickListener;
        this.type = type;
    }
    @Override
    public View bindView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(contentView == null){
            // A new row is inflated only when nothing is recycled. The holder rides on the view's
            // tag so a reused row skips the id lookups.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_clear_eventrecord,null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        String name = StringUtil.setNulltostr(list.get(position).createuser);

        viewHolder.eventitle.setText(StringUtil.setNulltostr(list.get(position).type));
        viewHolder.reportname.setText(name);

        viewHolder.hdmc.setText(StringUtil.setNulltostr(list.get(position).rvnm) + "(" + StringUtil.setNulltostr(list.get(position).hdmc) + ")");
        viewHolder.xh.setText(StringUtil.setNulltostr(list.get(position).xh));
        viewHolder.status.setText(StringUtil.setNulltonullstr(list.get(position).yzgwxh));
        // An empty createtime shows "--". Otherwise it is parsed with DateUtil.strToDateLong and
        // re-rendered in the short format.
        viewHolder.reporttime.setText(TextUtils.isEmpty(StringUtil.setNulltonullstr(list.get(position).createtime))?"--":DateUtil.dateToStrShort(DateUtil.strToDateLong(StringUtil.setNulltostr(list.get(position).createtime))));

        // The first URL is decoded at 60dp by 60dp, converted to pixels, and centre-cropped to
        // fill that square. Picasso cancels any earlier request for the same target view, so a
        // recycled row ends up showing this record's image.
        Picasso.get().load(getImgUrl(StringUtil.setNulltonullstr(list.get(position).url)))
                .resize(DipPixUtil.dip2px(mContext,60f),DipPixUtil.dip2px(mContext,60f))
                .centerCrop()
                .into(viewHolder.eventimg);

        viewHolder.tvDel.setVisibility(View.VISIBLE);
        // Only a del value of exactly "0" keeps the button visible. Null or any other value hides
        // it.
        viewHolder.tvDel.setVisibility(TextUtils.equals("0",list.get(position).del)?View.VISIBLE:View.GONE);
        // Row taps report the id at the position captured for this bind. Delete taps look up the
        // record at the clickedPosition passed in by the base adapter.
        setOnInViewClickListener(R.id.linecontent, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                if(null != onTtemClickListener){
                    onTtemClickListener.onClick(StringUtil.setNulltonullstr(list.get(position).id));
                }
            }
        });
        setOnInViewClickListener(R.id.tv_delete, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer clickedPosition, Object values) {
                // Without a connection a toast is shown and delListener is not called.
                if(!NetStateUtil.hasNetWorkConnection(mContext)){
                    UIUtils.showToast(mContext,"当前无可用网络");
                }else {
                    if(null != delListener){
                        delListener.del(StringUtil.setNulltonullstr(list.get(clickedPosition).id));
                    }
                }
            }
        });

        return contentView;
    }

    /**
     * Gives the part before the first comma, so "a.jpg,b.jpg" becomes "a.jpg". A value with no
     * comma is returned unchanged, and a null or empty value becomes a fixed placeholder address
     * for Picasso to load.
     */
    String getImgUrl(String urls){
        String url = "";
        if(!TextUtils.isEmpty(urls)){
            if(urls.contains(",")){
                String[] urllist = urls.split(",");
                url = urllist[0];
            }else {
                url = urls;
            }
        }else {
            url="https://www.error.com/";
        }
        return url;
    }

    static class ViewHolder {
        @BindView(R.id.eventimg)
        RoundAngleImageView eventimg;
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
        /**
         * The rounding is set after bind because eventimg is null until ButterKnife fills it. Both
         * the round height and the round width are set to 5.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            eventimg.setRoundHeight(5);
            eventimg.setRoundWidth(5);
        }
    }

    /**
     * Called with the id of a tapped row.
     */
    public interface  OnTtemClickListener{
        void onClick(String id);

    }
    /**
     * Called with the id of a record whose delete button was tapped while a connection was
     * available.
     */
    public interface DelListener{
        void del(String id);

    }
}
