/*
 * Lists river reaches for patrol, reusing row views through a tagged ViewHolder. Each row shows
 * the name, reach, start and end points and a photo. The row whose hdbm equals Const.rvReachCode
 * also shows a task badge chosen by Const.taskStatus. A tap on the row container passes that row's
 * fields as strings to the RiverClick given at construction.
 */
package com.cylario.qdxhy.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.mylibrary.base.BaseListAdapter;
import com.android.mylibrary.utils.ScreenUtils;
import com.cylario.qdxhy.Const;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.home.vo.RiverBean;
import com.cylario.qdxhy.util.DipPixUtil;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.widget.RoundAngleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 巡查的河流列表
 */
public class RiverListAdapter extends BaseListAdapter<RiverBean.RowsBean> {
    /**
     * These are static so the static ViewHolder can size rows. Each new adapter overwrites them,
     * and the constructor must run before any holder is built.
     */
    private static int imgWidth, imgHeight;

    RiverClick riverClick;

    public RiverListAdapter(Context context, List<RiverBean.RowsBean> list, RiverClick riverClick) {
        super(context, list);
        // The photo is screen width less 32dp, at half that height, e.g. 984 by 492 on a 1080 px
        // wide screen at density 3.
        imgWidth = ScreenUtils.getScreenWidth(mContext) - DipPixUtil.dip2px(mContext, 32);
        imgHeight = imgWidth / 2;
        this.riverClick = riverClick;
    }

    @Override
    public View bindView(int Position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myriver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.rivertitle.setText(list.get(Position).rvnm);
        // An empty reach name gives no text; otherwise it is wrapped in parentheses.
        String hdmc = TextUtils.isEmpty(StringUtil.setNulltonullstr(list.get(Position).hdmc)) ?
                "" : "(" + StringUtil.setNulltonullstr(list.get(Position).hdmc) + ")";
        holder.tvHdmc.setText(hdmc);
        holder.riverqd.setText("起点 : " + StringUtil.setNulltoZwstr(list.get(Position).startpos));
        holder.riverzd.setText("讫点 : " + StringUtil.setNulltoZwstr(list.get(Position).endpos));
        // Every branch sets both the badge visibility and the hint text, because a recycled row
        // may still show another row's badge.
        if (Const.rvReachCode.equals(list.get(Position).hdbm)) {
            // Status 1 shows the active badge with a view hint and 3 shows the paused badge with a
            // continue hint; any other status hides the badge.
            if (Const.taskStatus.equals("1")) {
                holder.riverStatus.setVisibility(View.VISIBLE);
                holder.riverStatus.setBackgroundResource(R.drawable.home_river_status);
                holder.inspText.setText("点击查看");
            } else if (Const.taskStatus.equals("3")) {
                holder.riverStatus.setVisibility(View.VISIBLE);
                holder.riverStatus.setBackgroundResource(R.drawable.home_river_status_pause);
                holder.inspText.setText("点击继续巡河");
            } else {
                holder.riverStatus.setVisibility(View.GONE);
                holder.inspText.setText("点击开始巡河");
            }
        } else {
            holder.riverStatus.setVisibility(View.GONE);
            holder.inspText.setText("点击开始巡河");
        }
        // getImgUrl picks the first photo and replaces an empty value with a fixed fallback URL.
        Picasso.get().load(getImgUrl(StringUtil.setNulltonullstr(list.get(Position).photo))).resize(imgWidth, imgHeight).centerCrop().into(holder.ivRiver);
        setOnInViewClickListener(R.id.myRiver, new onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                if (riverClick != null) {
                    // IDs and length are turned into strings by concatenation, so any null object
                    // value arrives as the text null.
                    riverClick.onClick(list.get(Position).rvnm, list.get(Position).rvcd + "", list.get(Position).hdmc, list.get(Position).hdbm + "", list.get(position).length + "");
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the first entry of a comma-separated list, e.g. a.jpg,b.jpg gives a.jpg; null or
     * empty input returns a fixed fallback URL, so Picasso never gets an empty path.
     */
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
        @BindView(R.id.iv_river)
        RoundAngleImageView ivRiver;
        @BindView(R.id.river_status)
        RoundAngleImageView riverStatus;
        @BindView(R.id.rivertitle)
        TextView rivertitle;
        @BindView(R.id.riverqd)
        TextView riverqd;
        @BindView(R.id.riverzd)
        TextView riverzd;
        @BindView(R.id.insp_text)
        TextView inspText;
        @BindView(R.id.tv_hdmc)
        TextView tvHdmc;
        @BindView(R.id.myRiver)
        FrameLayout myRiver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The row container is full width and exactly imgHeight tall, matching the photo's
            // resize height.
            myRiver.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
        }
    }

    public interface RiverClick {
        void onClick(String name, String id, String hdmc, String hdbm, String length);
    }
}
