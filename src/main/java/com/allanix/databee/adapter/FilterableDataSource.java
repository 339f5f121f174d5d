package com.allanix.databee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds each row map's values under keys to the text views viewIds, like SimpleAdapter; the rows
 * shown are items, which ArticleFilter narrows from the full rows kept in allItems.
 */
public class FilterableDataSource extends BaseAdapter implements Filterable {

    final LayoutInflater inflater;
    final int resource;
    List items;
    ArrayList allItems;
    final String[] keys;
    final int[] viewIds;
    private ArticleFilter filter;

    public FilterableDataSource(Context context, List items, int resource, String[] keys, int[] viewIds) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.resource = resource;
        this.keys = keys;
        this.viewIds = viewIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        Map row = (Map) items.get(position);
        for (int i = 0; i < viewIds.length; i++) {
            Object value = row.get(keys[i]);
            ((TextView) view.findViewById(viewIds[i])).setText(value == null ? "" : value.toString());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArticleFilter(this);
        }
        return filter;
    }
}
