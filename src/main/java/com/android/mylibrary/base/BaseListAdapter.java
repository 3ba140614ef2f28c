/*
 * Adapts a List to a ListView-style widget: getView lets the subclass build or reuse the row, then
 * wires every registered child-id listener onto that row, passing the row, the clicked child, the
 * position and the item. The listener map is shared by all rows and read again on every bind.
 */
package com.android.mylibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A BaseAdapter over a List. Subclasses build rows in bindView; click listeners registered per
 * child view id (setOnInViewClickListener) are attached to that row's child after each bind.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> list;
    /**
     * Keyed by child view id; registering the same id again replaces its listener, and a null
     * listener is skipped at bind time.
     */
    private final Map<Integer, onInternalClickListener> inViewListeners = new HashMap<>();

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are set on every bind, replacing the ones a recycled convertView carried for
        // its old position.
        final View row = bindView(position, convertView, parent);
        final Integer pos = position;
        final Object value = list.get(position);
        for (Map.Entry<Integer, onInternalClickListener> e : inViewListeners.entrySet()) {
            View child = row.findViewById(e.getKey());
            final onInternalClickListener l = e.getValue();
            if (child != null && l != null) {
                child.setOnClickListener(v -> l.OnClickListener(row, v, pos, value));
            }
        }
        return row;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    public void setOnInViewClickListener(Integer viewId, onInternalClickListener listener) {
        inViewListeners.put(viewId, listener);
    }

    public interface onInternalClickListener {
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
