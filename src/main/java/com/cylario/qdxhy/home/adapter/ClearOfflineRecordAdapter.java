/*
 * Lists PointDBJson records waiting for upload, reusing row views through a ViewHolder kept in
 * each view's tag. Each row shows the record title, the river and reach names, a short report time
 * and a 60dp thumbnail of the record's first local image. The first row is labeled as uploading
 * and the rest as queued.
 */
package com.cylario.qdxhy.home.adapter;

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
import com.cylario.qdxhy.bean.PointDBJson;
import com.cylario.qdxhy.util.DateUtil;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 清除图片待上传列表
 */
public class ClearOfflineRecordAdapter extends BaseListAdapter<PointDBJson> {
    public ClearOfflineRecordAdapter(Context context, List<PointDBJson> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and bound only when there is no recycled view; otherwise the
        // holder stored in the tag is reused and every field below is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clear_offline, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.eventitle.setText(list.get(position).offlinetitle);
        // The label depends only on position, so whichever record sits first is shown as
        // uploading.
        if (position == 0) {
            holder.status.setText("上传中...");
        } else {
            holder.status.setText("排队中");
        }
        // Reads as the river name, then the reach name in parentheses, e.g. rvmc A and hdmc B give
        // A(B).
        holder.hdmc.setText(StringUtil.setNulltostr(list.get(position).rvmc) + "(" + StringUtil.setNulltostr(list.get(position).hdmc) + ")");
        // An empty time shows --; otherwise the long-format string is parsed and rewritten in the
        // short format.
        holder.reporttime.setText(TextUtils.isEmpty(StringUtil.setNulltonullstr(list.get(position).pointTime)) ? "--" :
                DateUtil.dateToStrShort(DateUtil.strToDateLong(StringUtil.setNulltostr(list.get(position).pointTime))));
        File file;
        // Only the first of several comma-separated paths is shown, e.g. a.jpg,b.jpg loads a.jpg;
        // imgPath is read directly, so each record needs a non-null path.
        if (list.get(position).imgPath.contains(",")) {
            String[] imgs = list.get(position).imgPath.split(",");
            file = new File(imgs[0]);
        } else {
            file = new File(list.get(position).imgPath);
        }
        // 60dp is converted to pixels for the device, and the image is center-cropped to that
        // square.
        Picasso.get().load(file).resize(DipPixUtil.dip2px(mContext, 60), DipPixUtil.dip2px(mContext, 60)).centerCrop().into(holder.eventimg);
        return convertView;
    }

    String getImgUrl(String img) {

        if (!TextUtils.isEmpty(img)) {
            if (img.contains(",")) {
                String[] imgs = img.split(",");
                img = imgs[0];
            }
        } else {
            img = "https://www.error.com/";
        }
        return img;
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
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.linecontent)
        LinearLayout linecontent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Corner radius is set once here because holders are reused across rows.
            eventimg.setRoundHeight(5);
            eventimg.setRoundWidth(5);
        }
    }
}
