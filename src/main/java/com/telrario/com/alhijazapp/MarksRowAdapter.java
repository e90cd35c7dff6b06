/*
 * Binds Item rows to a list view, writing each mark field into its TextView as text parsed from
 * HTML. getView inflates the row layout when no recycled view is passed and stores a ViewHolder as
 * the view's tag, then looks up the seven TextViews and fills those whose value is non-null and
 * not only whitespace. A blank field leaves its TextView unchanged, so a recycled row keeps the
 * text from the item it last showed.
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

// Fills the list rows with the marks
class MarksRowAdapter extends ArrayAdapter<Item>
{

	private final Activity activity;
	private final int rowResourceId;

	private final List<Item> items;

	public MarksRowAdapter(Activity activity, int rowResourceId,
			List<Item> items)
	{
		// The superclass gets the same list, so the adapter's count and the items field describe
		// the same rows.
		super(activity, rowResourceId, items);
		this.activity = activity;
		this.rowResourceId = rowResourceId;

		this.items = items;
	}

	// Holds the views of a list row
	static class ViewHolder
	{
		TextView tvTitle;
		TextView tvFirst;
		TextView tvSecond;
		TextView tvFinale;
		TextView tvTotal;
		TextView tvall;
		TextView tvthird;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// A null convertView means no row is being recycled, so one is inflated and given a fresh
		// holder.
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(rowResourceId, null);

			holder = new ViewHolder();

			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		// Guards the index: position 3 needs at least 4 items, and a null or shorter list returns
		// the row unfilled.
		if (items != null && items.size() >= (position + 1))
		{
			Item objItem = items.get(position);

			// The lookups run on every call, recycled rows included, so the holder keeps the
			// latest views rather than saving the lookups.
			holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvFirst = (TextView) convertView.findViewById(R.id.first);
			holder.tvSecond = (TextView) convertView.findViewById(R.id.second);
			holder.tvFinale = (TextView) convertView.findViewById(R.id.finale);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.total);
			holder.tvall = (TextView) convertView.findViewById(R.id.all);
			holder.tvthird = (TextView) convertView.findViewById(R.id.third);

			if (holder.tvTitle != null && objItem.getTitle() != null
					&& objItem.getTitle().trim().length() > 0)
			{

				holder.tvTitle.setText(Html.fromHtml(objItem.getTitle()));

			}
			if (holder.tvFirst != null && objItem.getFexam() != null
					&& objItem.getFexam().trim().length() > 0)
			{

				holder.tvFirst.setText(Html.fromHtml(objItem.getFexam()));

			}
			if (holder.tvSecond != null && objItem.getSexam() != null
					&& objItem.getSexam().trim().length() > 0)
			{

				holder.tvSecond.setText(Html.fromHtml(objItem.getSexam()));

			}
			// The pexam value goes to the view with id third, and below fiexam goes to finale and
			// texam to total.
			if (holder.tvthird != null && objItem.getPexam() != null
					&& objItem.getPexam().trim().length() > 0)
			{

				holder.tvthird.setText(Html.fromHtml(objItem.getPexam()));

			}
			if (holder.tvFinale != null && objItem.getFiexam() != null
					&& objItem.getFiexam().trim().length() > 0)
			{

				holder.tvFinale.setText(Html.fromHtml(objItem.getFiexam()));

			}
			if (holder.tvTotal != null && objItem.getTexam() != null
					&& objItem.getTexam().trim().length() > 0)
			{

				holder.tvTotal.setText(Html.fromHtml(objItem.getTexam()));

			}
			if (holder.tvall != null && objItem.getall() != null
					&& objItem.getall().trim().length() > 0)
			{

				holder.tvall.setText(Html.fromHtml(objItem.getall()));

			}

		}

		return convertView;

	}

}
