/*
 * Binds the rows for Home's static lists. Each row shows a name, an optional icon and a text
 * colour. The colour comes per row unless the stored value is the string "null", in which case
 * Utils.textcolor3 is used. An empty icon string hides the icon.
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

public class GridAdapter  extends BaseAdapter
{
    private Activity activity;
    public ImageLoader imageLoader; 
     
    public GridAdapter(Activity act) {
        activity       = act;
        imageLoader=new ImageLoader(activity);
    }
 
    @Override
    public int getCount() {
        // The row count follows Array_id. The name, colour and icon lists are read at the same
        // position, so they must be at least as long.
        return Home.Array_id.size();
    }
 
    @Override
    public Object getItem(int position) {
        return null;
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    static class ViewHolder {
		RelativeLayout litem;
		TextView txtText;
		ImageView icon;
    };
 
    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        // A fresh row is inflated on every call, and any recycled view passed in is ignored.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.menu_item3, null);
         
		final ViewHolder holder = new ViewHolder();
		vi.setTag(holder);
		
		holder.litem = (RelativeLayout)vi.findViewById(R.id.litem);
		
		holder.txtText = (TextView)vi.findViewById(R.id.txtText);
		// The match ignores case, so "NULL" also takes the default. Any other value goes to
		// Color.parseColor, which accepts forms such as "#FF0000" and throws
		// IllegalArgumentException on text it cannot parse.
		if(Home.Array_text_color.get(position).toString().equalsIgnoreCase("null"))
		{
			holder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
		}
		else
		{
			holder.txtText.setTextColor(Color.parseColor(Home.Array_text_color.get(position)));
		}
		
		
		holder.icon = (ImageView)vi.findViewById(R.id.icon);
		
		if(Home.Array_icons.get(position).toString().equalsIgnoreCase(""))
		{
			// INVISIBLE keeps the icon's space in the layout, so the text stays in the same place
			// on rows with and without an icon.
			holder.icon.setVisibility(View.INVISIBLE);
		}
		else
		{
			imageLoader.DisplayImage(Home.Array_icons.get(position), holder.icon);
		
			holder.icon.setBackgroundColor(Color.TRANSPARENT);
		
		}
		
		
		holder.txtText.setText(Home.Array_name.get(position));
		holder.txtText.setTypeface(Utils.tfont);
		
		
        return vi;
    }
}
