/*
 * An Activity that shows one level of a category tree. Utils.category_story acts as a stack of
 * visited levels, with the id in column 0 and the name in column 1, and Utils.category_story_punt
 * is the top index. getDataTask downloads the children of the top entry as JSON and fills five
 * static parallel lists. Only after that does it attach CategoryAdapter to the list. Tapping a row
 * pushes that row onto the stack and restarts either Category or Products. The back button and the
 * back key pop the stack and restart Category, or leave for Home or Langs at the root. Each move
 * calls finish(), so only one level stays on the activity stack.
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

public class Category extends Activity{
	Button btn_back; 
	Button btn_home; 
	RelativeLayout lytTitlebar; 
	RelativeLayout mainview; 
	TextView txtTitle;
	ListView listMenu;
	ProgressBar prgLoading;
	private Context mContext;
	/**
	 * Parallel lists: index i of each describes the same JSON row. Being static, one set is shared
	 * by every Category instance, and each fetch clears and refills it.
	 */
	static ArrayList<String> Array_name = new ArrayList<String>();
	static ArrayList<String> Array_id = new ArrayList<String>();
	static ArrayList<String> Array_img= new ArrayList<String>();
	static ArrayList<String> Array_subcat = new ArrayList<String>();
	static ArrayList<String> Array_subpr = new ArrayList<String>();
	CategoryAdapter mla;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_category);
	 mContext = this;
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
	 // The title is the name stored at the current top of the stack.
	 txtTitle.setText(Utils.category_story[Utils.category_story_punt][1]);
	 txtTitle.setTypeface(Utils.tfont);
	 txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
	 listMenu = (ListView)findViewById(R.id.listMenu);
	 listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
	 ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1)); 
	 listMenu.setDivider(divider);
	 // The divider has the same color as the list background, so rows look separated by 3-pixel
	 // gaps rather than lines.
	 listMenu.setDividerHeight(3);
	 // At the root in menu mode, both buttons show different icon-font glyphs. Their click
	 // handlers test this same condition to choose between the info screen and the language
	 // screen.
	 if (Utils.menu_mod && Utils.category_story_punt==0) {
		 btn_home.setText(getString(R.string.fa_question_circle));
		 btn_back.setText(getString(R.string.fa_globe)); 
	 }
	 // The adapter exists before any data arrives, but it is only attached to the list in
	 // onPostExecute.
	 mla = new CategoryAdapter(Category.this);
	 prgLoading = (ProgressBar)findViewById(R.id.prgLoading);
	 // Started after prgLoading is assigned, because the task's constructor reads prgLoading.
	 new getDataTask().execute();
	 
	 
	 btn_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			
			// Three cases. At the root in menu mode, go to Langs. At the root otherwise, go to
			// Home. Deeper, pop one level and restart Category. For example, punt 2 becomes 1, and
			// the new instance loads category_story[1].
			if (Utils.menu_mod && Utils.category_story_punt==0) {
				Intent iDetail = new Intent(Category.this, Langs.class);
				startActivity(iDetail); finish();
			} else
			if (Utils.category_story_punt==0) {
			Intent iDetail = new Intent(Category.this, Home.class);
			startActivity(iDetail); finish();
			} else {
				Utils.category_story_punt = Utils.category_story_punt - 1;
				Intent iDetail = new Intent(Category.this, Category.class);
				startActivity(iDetail); finish();
			}
			
		}
	});
	 btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In menu mode at the root, this builds the info URL for AppInfo and opens it
				// without finishing, so back returns here. Otherwise it resets menu_story_punt to
				// 0 and replaces this screen with Home.
				if (Utils.menu_mod && Utils.category_story_punt==0) {
					Utils.webcontent_title = "Info";
				    Utils.webcontent_url = Utils.api_url+Utils.api_info+"?userid="+Utils.userid+"&appid="+Utils.appid;
				    Intent iDetail = new Intent(Category.this, AppInfo.class);
					startActivity(iDetail); 
				} else {
				Utils.menu_story_punt = 0;
				Intent iDetail = new Intent(Category.this, Home.class);
				startActivity(iDetail); finish();
				}
			}
		});
	 listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
			// Taps only do something when subcat or subpr is not "0". A row where both are "0"
			// ignores the tap. A subcat of "0" means products only and opens Products. Any other
			// subcat opens another Category level, even when subpr is also non-zero. For example,
			// subcat "0" with subpr "5" opens Products, and subcat "3" with subpr "0" opens
			// Category.
			if (!Array_subcat.get(position).toString().equalsIgnoreCase("0") || !Array_subpr.get(position).toString().equalsIgnoreCase("0")) {
			if (Array_subcat.get(position).toString().equalsIgnoreCase("0")) {
				// Push: increment the top index first, then write the tapped row's id and name
				// into the new slot. The length of category_story limits how deep the tree can go.
				Utils.category_story_punt = Utils.category_story_punt + 1;
				Utils.category_story[Utils.category_story_punt][0] = Array_id.get(position).toString();
				Utils.category_story[Utils.category_story_punt][1] = Array_name.get(position).toString();
				Intent iDetail = new Intent(Category.this, Products.class);
				startActivity(iDetail); finish();
			} else {
				Utils.category_story_punt = Utils.category_story_punt + 1;
				Utils.category_story[Utils.category_story_punt][0] = Array_id.get(position).toString();
				Utils.category_story[Utils.category_story_punt][1] = Array_name.get(position).toString();
				Intent iDetail = new Intent(Category.this, Category.class);
				startActivity(iDetail); finish();
			}
				}
				

			}
	});
}
	/**
	 * Downloads the current level's children on a background thread, then shows the list on the UI
	 * thread.
	 */
	public class getDataTask extends AsyncTask<Void, Void, Void> { 
		/**
		 * The constructor runs on the calling thread, the UI thread here, so it may touch the
		 * progress bar before the background work starts.
		 */
		getDataTask() {
				if (!prgLoading.isShown()) {
					prgLoading.setVisibility(View.VISIBLE);
				}
			}
	
			@Override
			 protected Void doInBackground(Void... arg0) {
				// The lists are cleared before the download. If the request or parse fails, they
				// stay empty and an empty list is shown.
				Array_name.clear();
				Array_id.clear();
				Array_img.clear();
				Array_subcat.clear();
				Array_subpr.clear();
                String json = null;
                try {
                    // The request carries the current language id and the id of the category at
                    // the top of the stack as catid.
                    json = Utils.stringOfUrl(Utils.api_url+Utils.api_category+"?userid="+Utils.userid+"&appid="+Utils.appid+"&lngid="+Utils.languages[Utils.languages_now][0]+"&catid="+Utils.category_story[Utils.category_story_punt][0], mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning early still leads to onPostExecute, which hides the progress bar
                    // and attaches the adapter.
                    return null;
                }

                JSONArray data = null;
                try {
                    data = new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                // An element that is not a JSON object is skipped by the continue, and the loop
                // goes on with the next one.
                for (int i = 0; i < data.length(); i++) {
                
                JSONObject menu = null;
				try {
					menu = data.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
                // The five keys are read before any add, so a row that lacks one is skipped whole
                // and the lists stay aligned.
                try {
					String name = menu.getString("name"), img = menu.getString("img_name"), id = menu.getString("id_category"), subcat = menu.getString("subcat"), subpr = menu.getString("subpr");
					Array_name.add(name);	
					Array_img.add(img);
					Array_id.add(id);
					Array_subcat.add(subcat);
					Array_subpr.add(subpr);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
                }

				return null;
			 }
			 @Override
			 protected void onPostExecute(Void result) {
			 // Runs on the UI thread after doInBackground, whether it returned early or not.
			 prgLoading.setVisibility(View.GONE);
			 listMenu.setVisibility(View.VISIBLE);
			 listMenu.setAdapter(mla);
			}
			 
	 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	 // The back key follows the same three cases as btn_back and returns true to consume the
	 // event. Every other key goes to the default handling.
	 boolean returnValue;         
	  switch (keyCode)  {
	     case KeyEvent.KEYCODE_BACK: {
	        	if (Utils.menu_mod && Utils.category_story_punt==0) {
	        		Intent iDetail = new Intent(Category.this, Langs.class);
					startActivity(iDetail); finish();
	        	} else
	        		if (Utils.category_story_punt==0) {
	        		Intent iDetail = new Intent(Category.this, Home.class);
					startActivity(iDetail); finish();
	        		} else {
	        			Utils.category_story_punt = Utils.category_story_punt - 1;
	        			Intent iDetail = new Intent(Category.this, Category.class);
						startActivity(iDetail); finish();
	        		}
	        	
	        	returnValue=true;
	        	break;
		      }
	        default: {
	        	returnValue = super.onKeyDown(keyCode, event);
	        }
	      }
	   return returnValue;
		}
}
