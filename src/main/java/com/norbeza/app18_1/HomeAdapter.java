/*
 * Builds Home's menu rows from Home's parallel static lists, with Array_id giving the count. Each
 * row reads its type, colours, background image, icon and name at its position, and a type "A" row
 * becomes the header image and skips everything else. Per-row colour strings override the Utils
 * theme, and images are fetched through ImageLoader.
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
 * Shows Home's static lists as list rows. The placeholder row of type "A" shows the header image
 * Utils.main_img instead of an entry.
 */
public class HomeAdapter extends BaseAdapter
{
    private Activity activity;
    public ImageLoader imageLoader;

    public HomeAdapter(Activity act) {
        activity       = act;
        imageLoader=new ImageLoader(activity);
    }

    @Override
    public int getCount() {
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

    /**
     * Holds the row's views. It is set as the row's tag, but getView always looks the views up
     * anew.
     */
    static class ViewHolder {
		RelativeLayout litem;
		TextView txtText;
		ImageView icon;
		ImageView bgimg;
    };

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        // A new row is inflated on every call and the recycled vi is discarded. A header row's
        // hidden text and icon therefore never carry over into an entry row drawn later.
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi = inflater.inflate(R.layout.menu_item, null);

		final ViewHolder holder = new ViewHolder();
		vi.setTag(holder);

		holder.litem = (RelativeLayout)vi.findViewById(R.id.litem);
		holder.txtText = (TextView)vi.findViewById(R.id.txtText);
		holder.icon = (ImageView)vi.findViewById(R.id.icon);
		holder.bgimg = (ImageView)vi.findViewById(R.id.bgimg);

		// The header row: only the image, on the list's own background
		if(Home.Array_type.get(position).equalsIgnoreCase("A"))
		{
			holder.bgimg.setImageDrawable(Utils.main_img);
			holder.txtText.setVisibility(View.GONE);
			holder.icon.setVisibility(View.GONE);
			return vi;
		}

		// "null" selects the theme's colours
		if(Home.Array_text_color.get(position).equalsIgnoreCase("null"))
		{
			holder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
		}
		else
		{
			// Any other value goes to Color.parseColor, so it must be a colour string such as
			// "#RRGGBB"; an unparseable value throws IllegalArgumentException.
			holder.txtText.setTextColor(Color.parseColor(Home.Array_text_color.get(position)));
		}
		if(Home.Array_bg_color.get(position).equalsIgnoreCase("null"))
		{
			holder.litem.setBackgroundColor(Color.parseColor(Utils.color3));
		}
		else
		{
			holder.litem.setBackgroundColor(Color.parseColor(Home.Array_bg_color.get(position)));
		}

		if(!Home.Array_bg_image.get(position).equalsIgnoreCase(""))
		{
			imageLoader.DisplayImage(Home.Array_bg_image.get(position), holder.bgimg);
		}

		// An empty icon url leaves the icon INVISIBLE, which, unlike GONE, still takes up its
		// space in the layout.
		if(Home.Array_icons.get(position).equalsIgnoreCase(""))
		{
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
