/*
 * Binds event records into item_event_record rows. Each row shows the event name, the river with
 * its section, the report date, a status text taken from the status code, and the first photo as a
 * thumbnail. The photo URLs come from one comma-separated field. A tap on the row content opens
 * ViewPagerActivityforPreview with all of them, starting at the first. When the delete link is
 * shown, it passes the row's id to the DelListener.
 */
package com.cylario.qdxhy.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.mylibrary.base.BaseListAdapter;
import com.cylario.qdxhy.R;
import com.cylario.qdxhy.util.StringUtil;
import com.cylario.qdxhy.works.activity.ViewPagerActivityforPreview;
import com.cylario.qdxhy.works.vo.EventRecordBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Event record rows. A row tap opens the row's photos; the delete link shows only when a
 * DelListener is given.
 */
public class EventRecordAdapter extends BaseListAdapter<EventRecordBean.RowsBean> {

    /**
     * When null, the delete link is hidden on every row.
     */
    private final DelListener delListener;

    public EventRecordAdapter(Context context, List<EventRecordBean.RowsBean> list, DelListener delListener) {
        super(context, list);
        this.delListener = delListener;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no view is being recycled. There is no view holder, so each
        // bind looks up the child views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event_record, parent, false);
        }
        EventRecordBean.RowsBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.eventitle)).setText(StringUtil.setNulltostr(item.eventname));
        ((TextView) convertView.findViewById(R.id.hdmc)).setText(StringUtil.setNulltostr(item.rvnm)
                + "(" + StringUtil.setNulltostr(item.hdmc) + ")");
        ((TextView) convertView.findViewById(R.id.reporttime)).setText(StringUtil.setNulltostr(item.reportdate));
        ((TextView) convertView.findViewById(R.id.status)).setText("2".equals(item.status) ? "已处理" : "处理中");
        ImageView img = convertView.findViewById(R.id.eventimg);
        List<String> photos = photos(item);
        // Rows without photos set the noimage drawable directly, so a recycled view does not keep
        // the previous row's picture.
        if (photos.isEmpty()) {
            img.setImageResource(R.drawable.noimage);
        } else {
            // fit() sizes the request to the ImageView's measured size and centerCrop fills it, so
            // the thumbnail is cropped rather than letterboxed.
            Picasso.get().load(photos.get(0)).placeholder(R.drawable.noimage).error(R.drawable.noimage).fit().centerCrop().into(img);
        }
        TextView del = convertView.findViewById(R.id.tv_delete);
        del.setVisibility(delListener == null ? View.GONE : View.VISIBLE);
        if (delListener != null) {
            setOnInViewClickListener(R.id.tv_delete, (parentV, v, p, values) -> delListener.del(item.id));
        }
        setOnInViewClickListener(R.id.linecontent, (parentV, v, p, values) -> {
            // A row with no photos ignores the tap.
            if (!photos.isEmpty()) {
                Intent intent = new Intent(mContext, ViewPagerActivityforPreview.class);
                // The list is copied into an ArrayList because putStringArrayListExtra takes that
                // type.
                intent.putStringArrayListExtra("photos", new ArrayList<>(photos));
                intent.putExtra("child", 0);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Splits on commas. "a.jpg,b.jpg" gives two entries, and String.split drops trailing empty
     * entries, so a trailing comma adds none. A null or empty field gives an empty list.
     */
    private static List<String> photos(EventRecordBean.RowsBean item) {
        if (TextUtils.isEmpty(item.photourl)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(item.photourl.split(",")));
    }

    /**
     * Receives the id of the row whose delete link was tapped.
     */
    public interface DelListener {
        void del(String id);
    }
}
