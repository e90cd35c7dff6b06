/*
 * Binds each Item to a row layout for a ListView, filling the title, description and date views
 * and loading the item's link as an image with Glide. Rows are reused through a ViewHolder kept in
 * the view's tag.
 */
package com.telrario.com.alhijazapp;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

class NewsRowAdapter extends ArrayAdapter<Item> {
	private final int row;
	private final List<Item> items;
	private final Activity activity;

	public NewsRowAdapter(Activity activity, int row, List<Item> items) {
		super(activity, row, items);
		this.activity = activity;
		this.row = row;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when the ListView offers no recycled view. The holder is
		// attached at that point so a later reuse can find it.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(this.row, null);

			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Guards positions past the end. With 5 items, position 5 gives 6 > 5, so the row comes
		// back unbound.
		if (items == null || (position + 1) > items.size()) {
			return convertView;
		}

		Item item = items.get(position);

		// The views are looked up on every bind, so the holder saves no lookups. A layout that
		// lacks one of these ids leaves that field null, and its step below is skipped.
		holder.tvTitle = (TextView) convertView.findViewById(R.id.tvtitle);
		holder.tvDesc = (TextView) convertView.findViewById(R.id.tvdesc);
		holder.tvDate = (TextView) convertView.findViewById(R.id.tvdate);
		holder.imgView = (ImageView) convertView.findViewById(R.id.image);
		holder.pbar = (ProgressBar) convertView.findViewById(R.id.pbar);

		// Each text is set only when it is non-null and not blank after trim, and cleared otherwise
		// so that a recycled row keeps no old text. Html.fromHtml renders markup and entities from
		// the feed.
		if (holder.tvTitle != null && null != item.getTitle() && item.getTitle().trim().length() > 0) {
			holder.tvTitle.setText(Html.fromHtml(item.getTitle()));
		} else if (holder.tvTitle != null) {
			holder.tvTitle.setText("");
		}

		if (holder.tvDesc != null && null != item.getDesc() && item.getDesc().trim().length() >0) {
			holder.tvDesc.setText(Html.fromHtml(item.getDesc()));
		} else if (holder.tvDesc != null) {
			holder.tvDesc.setText("");
		}

		if (holder.tvDate != null && null != item.getPubdate() && item.getPubdate().trim().length() >0) {
			holder.tvDate.setText(Html.fromHtml(item.getPubdate()));
		} else if (holder.tvDate != null) {
			holder.tvDate.setText("");
		}

		if (holder.imgView != null) {
			// The link is loaded as an image, center-cropped and sized to 80 by 80, with the
			// launcher icon shown until it arrives. A blank link shows only the icon.
			if (null != item.getLink() && item.getLink().trim().length() > 0) {
				 Glide.with(convertView)
                        .load(item.getLink())
                        .centerCrop()
                        .placeholder(R.drawable.ic_launcher)
                        .override(80, 80)
                        .into(holder.imgView);
			} else {
				holder.imgView.setImageResource(R.drawable.ic_launcher);
			}
		}

		return convertView;
	}


	static class ViewHolder {
		TextView tvTitle, tvDesc, tvDate;
		private ImageView imgView;
		private ProgressBar pbar;
	}
}
