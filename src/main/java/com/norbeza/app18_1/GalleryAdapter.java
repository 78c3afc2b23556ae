/*
 * Binds each gallery row to the entries at the same position in Gallery's static lists. Each row
 * shows a name and an image. Tapping the name opens Webcontent, and tapping the image opens
 * ImageZoom. Data for the next screen is left in static Utils fields before the activity starts,
 * not passed as Intent extras.
 */
package com.norbeza.app18_1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GalleryAdapter extends BaseAdapter 
{
    private Activity activity;
    public ImageLoader imageLoader; 
    
    public GalleryAdapter(Activity act) {
        activity = act;
        // One ImageLoader is shared by every row this adapter binds.
        imageLoader=new ImageLoader(activity);
    }


    @Override
    public int getCount() {
        // The count comes from the id list, but getView also indexes the name and image lists, so
        // all three must be equal in size.
        return Gallery.Array_id.size();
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
        ImageView img;
        RelativeLayout litem;
        TextView txtText;
    };

    @Override
    @SuppressLint("NewApi")
	public View getView(final int position, View vi, ViewGroup parent) {
    	
		final ViewHolder holder;
        // A recycled row already carries its holder as its tag. Only a new row is inflated and
        // tagged.
        if(vi==null)
        {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.gallery_item, null);

    		holder = new ViewHolder();
    		vi.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) vi.getTag();
        }

		holder.litem = (RelativeLayout)vi.findViewById(R.id.litem);
		
		holder.txtText = (TextView)vi.findViewById(R.id.txtText);
		
		holder.img = (ImageView)vi.findViewById(R.id.img);
		// The image URL at this position and the target view are handed to ImageLoader.
		imageLoader.DisplayImage(Gallery.Array_img.get(position), holder.img);
		holder.img.setBackgroundColor(Color.TRANSPARENT);
		holder.litem.setBackgroundColor(Color.parseColor(Utils.color3));
		
		holder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
		holder.txtText.setText(Gallery.Array_name.get(position));
		holder.txtText.setTypeface(Utils.tfont);
		// The listeners are replaced on every bind and capture the final position. A recycled row
		// therefore opens the entry it currently shows.
		holder.txtText.setOnClickListener(new View.OnClickListener() 
	 	{
			@Override
            public void onClick(View v) 
			{
				Utils.webcontent_title = Gallery.Array_name.get(position).toString();
				
				// Built from the entry's id. For example, id "7" yields a query containing
				// contentid=7, plus the user, app and current language.
				Utils.webcontent_url = Utils.api_url+Utils.api_gallery_show+"?userid="+Utils.userid+"&appid="+Utils.appid+"&contentid="+Gallery.Array_id.get(position).toString()+"&lngid="+Utils.languages[Utils.languages_now][0];

				Intent iDetail = new Intent(v.getContext(), Webcontent.class);
		        v.getContext().startActivity(iDetail);
            }
		});
		
		
		holder.img.setOnClickListener(new View.OnClickListener() 
	 	{
			@Override
            public void onClick(View v) 
			{
				// The image URL and title are stored in Utils before ImageZoom starts, because
				// ImageZoom reads both fields in onCreate.
				Utils.gallery_image_zoom = Gallery.Array_img.get(position).toString();
				Utils.gallery_image_zoom_title = Gallery.Array_name.get(position).toString();

				Intent iDetail = new Intent(v.getContext(), ImageZoom.class);
		        v.getContext().startActivity(iDetail);
            }
		});		
        return vi;
    }
}
