/*
 * Binds the message texts and times held in Msg's static lists to msg_item rows, with colours and
 * font taken from Utils. The row count comes from Array_msg, and each row reads Array_time at the
 * same index, so both lists must have equal length. getItem returns null and getItemId returns 0
 * for every position.
 */
package com.norbeza.app18_1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MsgAdapter extends BaseAdapter  {

	private Activity activity;

	public MsgAdapter(Activity act) {
		activity = act;

		
		
	}

	public int getCount() {
		
		return Msg.Array_msg.size();
	}


	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View cv, ViewGroup parent) {
		View vi=cv;
		ViewHolder viewHolder;
		
		// A freshly inflated row gets a new ViewHolder stored as its tag; a recycled row reuses
		// the holder from its tag.
		if (cv == null) {
			vi = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.msg_item, null);
			viewHolder = new ViewHolder();
			vi.setTag(viewHolder);
		}

		else { viewHolder = (ViewHolder) vi.getTag(); }

		// The child views are looked up again on every call, both for new and recycled rows.
		viewHolder.litem = (RelativeLayout) vi.findViewById(R.id.litem);
		viewHolder.txtText = (TextView) vi.findViewById(R.id.txtText);
		viewHolder.txtTime = (TextView) vi.findViewById(R.id.txtTime);

		
		viewHolder.litem.setBackgroundColor(Color.parseColor(Utils.color3));
		viewHolder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
		viewHolder.txtTime.setTextColor(Color.parseColor(Utils.textcolor3));
		

			// position is below getCount, which is Array_msg's size; Array_time is read at the
			// same index.
			viewHolder.txtText.setText(Msg.Array_msg.get(position));
			viewHolder.txtText.setTypeface(Utils.tfont);
			viewHolder.txtTime.setText(Msg.Array_time.get(position));
			viewHolder.txtTime.setTypeface(Utils.tfont);
			




		return vi;


	}

	static class ViewHolder {
		RelativeLayout litem;
		TextView txtText;
		TextView txtTime;




	}



}
