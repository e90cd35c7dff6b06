/*
 * Binds each Login record to a row, showing the student's name, class and sector, the student id
 * and the parent id, each passed through Html.fromHtml. Rows are reused through a ViewHolder
 * stored in the view's tag, and positions past the end of the list are returned unbound.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ParentRowAdapter extends ArrayAdapter<Login> {
    private final int row;
    private final List<Login> items;
    private final Activity activity;

    public ParentRowAdapter(Activity activity, int row, List<Login> items) {
        super(activity, row, items);
        this.activity = activity;
        this.row = row;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(this.row, null);

            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is zero-based, so position + 1 > size means the row lies past the last record.
        // For example, position 3 with 3 records gives 4 > 3.
        if (items == null || (position + 1) > items.size()) {
            return convertView;
        }

        Login item = items.get(position);

        // The lookups run on every bind. A layout without one of these ids leaves the field null,
        // and its text step is skipped.
        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvtitle);
        holder.studentclass = (TextView) convertView.findViewById(R.id.studentclass);
        holder.studentsector = (TextView) convertView.findViewById(R.id.studentsector);
        holder.studentid = (TextView) convertView.findViewById(R.id.studentid);
        holder.parentid = (TextView) convertView.findViewById(R.id.parentid);

        // A null or blank value leaves the view's current text unchanged, because none of these
        // branches writes an empty string.
        if (holder.tvTitle != null && null != item.getparentstudentname() && item.getparentstudentname().trim().length() > 0) {
            holder.tvTitle.setText(Html.fromHtml(item.getparentstudentname()));
        }

        if (holder.studentclass != null && null != item.getParentstudentclass() && item.getParentstudentclass().trim().length() > 0) {
            holder.studentclass.setText(Html.fromHtml(item.getParentstudentclass()));
        }

        if (holder.studentsector != null && null != item.getParentstudentsector() && item.getParentstudentsector().trim().length() >0) {
            holder.studentsector.setText(Html.fromHtml(item.getParentstudentsector()));
        }

        if (holder.studentid != null && null != item.getParentstudentid() && item.getParentstudentid().trim().length() >0) {
            holder.studentid.setText(Html.fromHtml(item.getParentstudentid()));
        }
        if (holder.parentid != null && null != item.getParentparentid() && item.getParentparentid().trim().length() >0) {
            holder.parentid.setText(Html.fromHtml(item.getParentparentid()));
        }

        return convertView;
    }
    /**
     * Holds only view references, and getView reassigns each of them on every call.
     */
    static class ViewHolder {
        TextView tvTitle, studentclass, studentsector, parentid, studentid;
    }
}
