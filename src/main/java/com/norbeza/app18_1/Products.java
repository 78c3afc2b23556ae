/*
 * Lists the products of the current category, fetched from a web API on a background task, and
 * opens the chosen product's page in Webcontent. The current category is
 * Utils.category_story[category_story_punt]; its column 1 is the title and column 0 the catid sent
 * to the server. getDataTask refills five parallel static lists and then attaches ProductsAdapter.
 * The back button and the back key both step category_story_punt up one level and open Category,
 * or open Home when already at level 0.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Products extends Activity {

	Button btn_back, btn_home;
	RelativeLayout lytTitlebar;
	TextView txtTitle;
	RelativeLayout mainview;

	private Context mContext;
	ProgressBar prgLoading;
	ListView listMenu;
	ProductsAdapter mla;

	/**
	 * Five parallel lists: index i of each describes the same product, and they are static so the
	 * adapter and click handler read them directly.
	 */
	static ArrayList<String> Array_name = new ArrayList<String>();
	static ArrayList<String> Array_id = new ArrayList<String>();
	static ArrayList<String> Array_img = new ArrayList<String>();
	static ArrayList<String> Array_price = new ArrayList<String>();
	static ArrayList<String> Array_code = new ArrayList<String>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setTypeface(Utils.tfont_icon);
		btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setTypeface(Utils.tfont_icon);
		btn_home.setTextColor(Color.parseColor(Utils.textcolor2));

		lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		
		mainview = (RelativeLayout) findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(Utils.category_story[Utils.category_story_punt][1]);
		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		
		
		mContext = this;
		listMenu = (ListView) findViewById(R.id.listMenu);
		listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
		ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1)); 
		listMenu.setDivider(divider);
		// A 3-pixel divider in the background colour, which leaves a thin gap between rows.
		listMenu.setDividerHeight(3);
		
		mla = new ProductsAdapter(this);
		
		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);

		new getDataTask().execute();
		
		
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At level 0 the screen goes to Home. Otherwise the index is decremented first,
				// e.g. from 2 to 1, so the Category screen that opens sees the parent level.
				if (Utils.category_story_punt == 0) {
					Intent iDetail = new Intent(Products.this, Home.class);
					startActivity(iDetail);
					finish();
				}
				else {Utils.category_story_punt--;
					
					Intent iDetail = new Intent(Products.this, Category.class);
					startActivity(iDetail);
					finish();
				}

			}
		});	
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home also resets menu_story_punt to 0 before opening Home.
				Utils.menu_story_punt = 0;
				Intent iDetail = new Intent(Products.this, Home.class);
				startActivity(iDetail);
				finish();

			}
		});	
		
		listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  
					int position, long id) {  
			
				// position indexes Array_name and Array_id, which were filled in the same order,
				// so the title and the id belong to the same product.
				Utils.webcontent_title = Array_name.get(position).toString();

				// The detail URL adds contentid from Array_id and lngid from the current language,
				// e.g. "...&contentid=42&lngid=1". It is passed through Utils fields set before
				// startActivity, because the Intent carries no extras. This activity is not
				// finished, so returning from Webcontent comes back to this list.
				Utils.webcontent_url  = Utils.api_url+Utils.api_product_show+"?userid="+Utils.userid+"&appid="+Utils.appid+"&contentid="+Array_id.get(position).toString()+"&lngid="+Utils.languages[Utils.languages_now][0];
				

				Intent iDetail = new Intent(Products.this, Webcontent.class);
				startActivity(iDetail);					

			}
		}); 
	}

	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dontcall = false;

		// The back key follows the same path as btn_back, and returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK)  {

			// Mirrors btn_back: go Home at level 0, otherwise decrement the level and reopen
			// Category.
			if (Utils.category_story_punt == 0) {
				Intent iDetail = new Intent(Products.this, Home.class);
				startActivity(iDetail);	
				finish();

			}
			else {
				Utils.category_story_punt--;

				Intent iDetail = new Intent(Products.this, Category.class);
				startActivity(iDetail);
				finish();

			}

			dontcall = true;}

		return (dontcall? true : super.onKeyDown(keyCode, event));

	}

	public class getDataTask extends AsyncTask<Void, Void, Void> {
		getDataTask() {
			if (!prgLoading.isShown()) {
				prgLoading.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Clearing all five lists first means a failed fetch or parse leaves them empty and of
			// equal length.
			Array_name.clear();  
			Array_id.clear();  
			Array_img.clear();  
			Array_price.clear();  
			Array_code.clear();  

			String json =  null;

			try {

				// Besides userid and appid, the request sends lngid (the current language id) and
				// catid (column 0 of the current category).
				json= Utils.stringOfUrl(Utils.api_url+Utils.api_products+"?userid="+Utils.userid+"&appid="+Utils.appid+"&lngid="+Utils.languages[Utils.languages_now][0]+"&catid="+Utils.category_story[Utils.category_story_punt][0],mContext);
				
				
			} catch (IOException e1) {

				e1.printStackTrace();
				return (null);
			}		

			JSONArray data = null;
			try {
				// This reply has no "NO" check; any reply that is not a JSON array fails to parse
				// here and returns with the lists empty.
				data = new JSONArray(json);
			} catch (JSONException e) {
				e.printStackTrace();
				return (null);
			}

				for(int i=0;i<data.length();i++) {
					JSONObject menu = null;
					
					try {
						menu = data.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
						continue;
					}
				
				

						try {
							// Each product object is read for name, img1, id_product, price and
							// code before any add, so a row that lacks one is skipped whole.
							String name = menu.getString("name"), img = menu.getString("img1"), id = menu.getString("id_product"), price = menu.getString("price"), code = menu.getString("code");
							Array_name.add(name);
							Array_img.add(img);
							Array_id.add(id);
							Array_price.add(price);
							Array_code.add(code);
							

						} catch (JSONException e) {
							e.printStackTrace();
						}


					

				}

			return (null);
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// onPostExecute runs after every return from doInBackground, including the early ones,
			// so the progress bar is always hidden and the list shown.
			prgLoading.setVisibility(View.GONE);
			listMenu.setVisibility(View.VISIBLE);

			listMenu.setAdapter(mla);

		}
	}
	

	
	
	
}
