/*
 * Shows a list of gallery entries for the current gallery. On creation the activity styles its
 * title bar, buttons and list with colours and fonts from Utils, then starts a background task.
 * That task downloads a JSON array for the current user, app, language and gallery id, and fills
 * three static lists. When the task finishes, the progress bar is hidden and a GalleryAdapter is
 * attached, which reads those lists by position. Back closes the screen. Home resets
 * Utils.menu_story_punt and opens Home.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

public class Gallery extends Activity{
	private Context mContext;
	
	ProgressBar prgLoading;
	/**
	 * The three static lists are parallel: index i in each one holds the id, name and image URL of
	 * the same entry. GalleryAdapter indexes all three by row position, so they must always have
	 * the same length.
	 */
	static ArrayList<String> Array_id = new ArrayList<String>();
	static ArrayList<String> Array_name = new ArrayList<String>();
    static ArrayList<String> Array_img = new ArrayList<String>();
    
	GalleryAdapter mla;

	ListView listMenu;
	TextView txtTitle;
	RelativeLayout lytTitlebar,mainview;
	Button btn_back,btn_home;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		mContext = this;
		
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setTypeface(Utils.tfont_icon);
		btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
		
		btn_home = (Button)findViewById(R.id.btn_home);
		btn_home.setTypeface(Utils.tfont_icon);
		btn_home.setTextColor(Color.parseColor(Utils.textcolor2));
		
		
		lytTitlebar = (RelativeLayout)findViewById(R.id.lytTitlebar);
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		
		mainview = (RelativeLayout)findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(Utils.top_title);
		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		
		listMenu = (ListView)findViewById(R.id.listMenu);
		listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
		
		// The adapter is created here but attached only in onPostExecute, once loading has ended.
		mla = new GalleryAdapter(this);

		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
	
		// Creating the task runs its constructor on the UI thread, which shows the progress bar
		// before any network work starts.
		new getDataTask().execute();
		
		btn_back.setOnClickListener(new View.OnClickListener() 
		 	{
				@Override
	            public void onClick(View v) 
				{
					finish();
	            }
			
		});
		btn_home.setOnClickListener(new View.OnClickListener() 
	 	{
			@Override
            public void onClick(View v) 
			{
				// The reset happens before Home is started, so Home begins from this value.
				Utils.menu_story_punt = 0;
				Intent iDetail = new Intent(Gallery.this, Home.class);
				startActivity(iDetail);
				finish();
            }
		
	});
	}
	
	public class getDataTask extends AsyncTask<Void, Void, Void> 
	{
		/**
		 * The constructor runs on the thread that creates the task, here the UI thread, so it may
		 * touch the progress bar; doInBackground may not.
		 */
		getDataTask()
		{
			 if (prgLoading.isShown() == false) 
			 {
				 prgLoading.setVisibility(View.VISIBLE);
			 }
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			// The lists are static and still hold the previous gallery's entries, so each load
			// starts by emptying them.
			Array_name.clear();
			Array_id.clear();
			Array_img.clear();
			
			String json = null;
			   try {
		         
				   // The query carries userid, appid, lngid (the first column of the languages row
				   // picked by languages_now) and galleryid (top_id). On IOException json stays
				   // null and the loop below adds nothing.
				   json = Utils.stringOfUrl(Utils.api_url+Utils.api_gallery+"?userid="+Utils.userid+"&appid="+Utils.appid+"&lngid="+Utils.languages[Utils.languages_now][0]+"&galleryid="+Utils.top_id,mContext);
		        } 
			   catch (IOException e)
			   {
		    	   e.printStackTrace();
		   		}

			   JSONArray data = null;
				try {
					if (json != null) {
						// The response must be a top-level JSON array. An object or malformed text
						// throws JSONException and leaves data null.
						data = new JSONArray(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Leave the lists empty when the download or parsing failed
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject image = null;
					try {
						image = data.getJSONObject(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// An element that is not a JSON object is skipped, and the next index is
					// tried.
					if (image == null) {
						continue;
					}
					try {
						// All three keys are read before any add, so the lists stay aligned.
						String name = image.getString("name"), img = image.getString("img"), id = image.getString("id_gallery_image");
						Array_name.add(name);
						Array_img.add(img);
						Array_id.add(id);
					} catch (JSONException e) {
						// An entry missing any of the three keys is dropped as a whole.
						e.printStackTrace();
					}
				}
			return null;
		}
		@Override
		protected void onPostExecute(Void result)
		{
		    	 // This runs on the UI thread after doInBackground. Setting the adapter makes the
		    	 // list ask getCount, which reads the size of Array_id.
		    	 prgLoading.setVisibility(View.GONE);

		    		listMenu.setVisibility(View.VISIBLE);
		    		listMenu.setAdapter(mla);
		     
		}
	}
	}
