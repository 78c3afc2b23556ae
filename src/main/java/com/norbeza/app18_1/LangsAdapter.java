/*
 * Supplies one list row per language to Langs, each showing the language name and an image given
 * to ImageLoader, coloured from the shared Utils settings.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LangsAdapter extends BaseAdapter {
	
	private Activity activity;
	public ImageLoader imageLoader;
	
	static class ViewHolder{
		RelativeLayout litem;
		ImageView icon;
		TextView txtText; 
	}
	
	public LangsAdapter(Activity act) {
        activity = act;
        imageLoader = new ImageLoader(act);
    }

	public int getCount() {
		// The count is languages_punt plus one, so languages_punt acts as the last index: a value
		// of 2 gives rows 0, 1 and 2.
		return Utils.languages_punt+1;
	}

	public Object getItem(int position) {
		// Item and id are placeholders; the click listener in Langs uses only the position.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi") public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
	    ViewHolder holder;
	   
		if(convertView == null)
		{
	        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	   
	        view = inflater.inflate(R.layout.langs_item, null);
	        holder=new ViewHolder();
	        
	        view.setTag(holder);
		}
		else
		{
	        holder=(ViewHolder)view.getTag();
	    }

		// The holder is reused for recycled rows, but its views are looked up again on every call.
		holder.litem = (RelativeLayout)view.findViewById(R.id.litem);
		holder.txtText = (TextView)view.findViewById(R.id.txtText);
	    holder.icon = (ImageView)view.findViewById(R.id.icon);
	    
	   	// Column 2 of the language row, with spaces replaced by %20, goes to
	   	// ImageLoader.DisplayImage along with the icon view; column 1 is the displayed name.
	   	imageLoader.DisplayImage(Utils.languages[position][2].replaceAll(" ", "%20"), holder.icon);
	   	
	   	holder.icon.setBackgroundColor(Color.TRANSPARENT);
	    holder.litem.setBackgroundColor(Color.parseColor(Utils.color3));
	    holder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
	    holder.txtText.setText(Utils.languages[position][1]);
	    holder.txtText .setTypeface(Utils.tfont);
	    
		return view;
	}
}
