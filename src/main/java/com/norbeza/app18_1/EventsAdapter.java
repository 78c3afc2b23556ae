/*
 * Fills a list from Events' parallel static lists: Array_id gives the row count, and Array_img,
 * Array_name and Array_date give each row's icon, label and second line at the same position.
 * Colours and typeface come from Utils and must be loaded before rows are drawn, and the icons are
 * fetched through ImageLoader.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows Events' static lists, one row per event with its name, date and time, and image.
 */
public class EventsAdapter extends BaseAdapter {

	private Activity activity;
	public ImageLoader imageLoader;

	public EventsAdapter(Activity act) {
		activity = act;
		imageLoader = new ImageLoader(act);
	}

	public int getCount() {
		// Array_img, Array_name and Array_date must each hold at least this many entries, or
		// getView throws at the last positions.
		return Events.Array_id.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		View vi = view;
		// Only a missing row is inflated; a recycled one has all its values set again below.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.events_item, null);
		}
		RelativeLayout litem = (RelativeLayout) vi.findViewById(R.id.litem);
		TextView txtText = (TextView) vi.findViewById(R.id.txtText);
		TextView txtTime = (TextView) vi.findViewById(R.id.txtTime);
		ImageView icon = (ImageView) vi.findViewById(R.id.icon);

		imageLoader.DisplayImage(Events.Array_img.get(position), icon);
		icon.setBackgroundColor(Color.TRANSPARENT);
		litem.setBackgroundColor(Color.parseColor(Utils.color3));
		txtText.setTextColor(Color.parseColor(Utils.textcolor3));
		txtText.setText(Events.Array_name.get(position));
		txtText.setTypeface(Utils.tfont);
		txtTime.setTextColor(Color.parseColor(Utils.textcolor3));
		txtTime.setText(Events.Array_date.get(position));
		txtTime.setTypeface(Utils.tfont);
		return vi;
	}
}
