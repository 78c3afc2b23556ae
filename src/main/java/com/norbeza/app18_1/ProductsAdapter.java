/*
 * Feeds a list widget with one row per product, reading parallel static lists in Products by row
 * position and styling each row from colors and a typeface held in Utils. getView inflates or
 * reuses a row, keeps its child views in a ViewHolder stored as the view tag, then fills in the
 * image, name, price and code. Those Utils values and every Products list must be filled before
 * the list asks for rows.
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

public class ProductsAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Loads each row's icon from its URL; it is created once in the constructor, so all rows of
	 * this adapter share it.
	 */
	public ImageLoader imageLoader;
	
	public ProductsAdapter(Activity act) { 
		activity = act;
		imageLoader=new ImageLoader(act);

    } 
	
		/**
		 * The row count follows Array_id, so the name, price, code and image lists must hold at
		 * least as many entries, or get(position) throws for the extra rows.
		 */
		public int getCount() { 
            return Products.Array_id.size(); 
    } 
	   
		/**
		 * No item object or stable id is offered; callers get null from getItem and 0 from
		 * getItemId for every position.
		 */
		public Object getItem(int position) { 
            return null; 
    } 
	   
		public long getItemId(int position) { 
            return 0; 
    } 
	@SuppressLint("NewApi")
		public View getView(final int position, View view, ViewGroup parent) {
		View vi=view;
		final ViewHolder holder;
			
			
			// A new row is inflated only when no recycled view is passed in; otherwise the holder
			// saved in the recycled view's tag is reused.
			if(view == null){ 
				LayoutInflater vi2 = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				vi = vi2.inflate(R.layout.products_item, null);
				// Creo l'oggetto ViewHolder
				holder = new ViewHolder();
				// Salvo l'oggetto ViewHolder nel view tag
				vi.setTag(holder);				
			}else{
				// Ricavo l'oggetto ViewHolder dal view tag
				holder = (ViewHolder) vi.getTag();}
            
		    holder.litem = (RelativeLayout) vi.findViewById(R.id.litem);
		    holder.txtText = (TextView) vi.findViewById(R.id.txtText);
		    holder.txtPrice = (TextView) vi.findViewById(R.id.txtPrice);
		    holder.txtCode = (TextView) vi.findViewById(R.id.txtCode);
		    holder.icon = (ImageView) vi.findViewById(R.id.icon);
		    
		  //immagini
            imageLoader.DisplayImage(Products.Array_img.get(position), holder.icon);
            holder.icon.setBackgroundColor(Color.TRANSPARENT);//trasparente
            
            //colori
            holder.litem.setBackgroundColor(Color.parseColor(Utils.color3));
        	holder.txtText.setTextColor(Color.parseColor(Utils.textcolor3));
            holder.txtText.setText(Products.Array_name.get(position));
            holder.txtText.setTypeface(Utils.tfont);
            
        	holder.txtPrice.setTextColor(Color.parseColor(Utils.textcolor3));
            holder.txtPrice.setText(Products.Array_price.get(position));
            holder.txtPrice.setTypeface(Utils.tfont);	
            
        	holder.txtCode.setTextColor(Color.parseColor(Utils.textcolor3));
            holder.txtCode.setText(Products.Array_code.get(position));
            holder.txtCode.setTypeface(Utils.tfont);
            
            // A global product_price of "0" hides the price on every row; any other value leaves
            // the price view's visibility untouched.
            if(Utils.product_price.equalsIgnoreCase("0")){
            	
            	holder.txtPrice.setVisibility(View.GONE);
            }

			 return vi;
			
    } 
	
		// Implementiamo il ViewHolder
	static class ViewHolder {
        RelativeLayout litem;
        ImageView icon;
        TextView txtText;
        TextView txtPrice;
        TextView txtCode;
    }
	
  
  
}
