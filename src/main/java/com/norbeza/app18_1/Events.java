/*
 * An Activity that lists events for the current language. getDataTask downloads a JSON array,
 * fills four static parallel lists, and then attaches EventsAdapter to the list view. Tapping a
 * row writes that event's title and detail URL into Utils.webcontent_title and
 * Utils.webcontent_url, then opens Webcontent on top of this screen. The back button simply
 * finishes. The home button resets Utils.menu_story_punt and replaces this screen with Home.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class Events extends Activity {
	Button btn_back; 
	Button btn_home; 
	RelativeLayout lytTitlebar; 
	RelativeLayout mainview; 
	TextView txtTitle;
	ListView listMenu;
	ProgressBar prgLoading;
	/**
	 * Parallel lists: index i of each describes the same event. Being static, they are shared by
	 * every Events instance and refilled on each fetch.
	 */
	static ArrayList<String> Array_name = new ArrayList<String>();
	static ArrayList<String> Array_id = new ArrayList<String>();
	static ArrayList<String> Array_img= new ArrayList<String>();
	static ArrayList<String> Array_date = new ArrayList<String>();
	private Context mContext;
	EventsAdapter mla;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_events);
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
	 // The title comes from Utils.top_title rather than from the language table.
	 txtTitle.setText(Utils.top_title);
	 txtTitle.setTypeface(Utils.tfont);
	 txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
	 listMenu = (ListView)findViewById(R.id.listMenu);
	 listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
	 // A divider in the background color, 3 pixels high, makes rows look separated by gaps.
	 ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1)); 
	 listMenu.setDivider(divider);
	 listMenu.setDividerHeight(3);
	 mla = new EventsAdapter(Events.this);
	 prgLoading = (ProgressBar)findViewById(R.id.prgLoading);
	 // Started after prgLoading is assigned, because the task's constructor makes it visible.
	 new getDataTask().execute();
	 
	 
	 
	 btn_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Just finishes, returning to whichever screen started this one.
			finish();
			
		}
	});
	 btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resets menu_story_punt to 0 before opening Home, and finishes so this list is
				// not kept under it.
				Utils.menu_story_punt = 0;
				Intent iDetail = new Intent(Events.this, Home.class);
				startActivity(iDetail); finish();
			}
		});
	 listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				//Detail
				Utils.webcontent_title = Array_name.get(position).toString();
			    // contentid is the id at the tapped position, and lngid is the current language.
			    // For example, the row at position 2 with id "17" sends contentid=17. The trailing
			    // "" adds nothing.
			    Utils.webcontent_url = Utils.api_url+Utils.api_events_show+"?userid="+Utils.userid+"&appid="+Utils.appid+"&contentid="+Array_id.get(position).toString()+"&lngid="+Utils.languages[Utils.languages_now][0]+"";

				Intent iDetail = new Intent(Events.this, Webcontent.class);
				// Not finished, so going back from the detail page returns to this list without
				// reloading it.
				startActivity(iDetail); 
				
			}
	});
}
	public class getDataTask extends AsyncTask<Void, Void, Void> { 
		/**
		 * Runs on the UI thread, which creates the task, so it can show the progress bar before
		 * the download starts.
		 */
		getDataTask() {
				if (!prgLoading.isShown()) {
					prgLoading.setVisibility(View.VISIBLE);
				}
			}
	
			@Override
			 protected Void doInBackground(Void... arg0) {
				// Cleared before the download. If the request or parse fails, the lists stay empty
				// and the list view shows no rows.
				Array_name.clear();
				Array_id.clear();
				Array_date.clear();
				Array_img.clear();
                String json = null;
                try {
                    // Unlike the category request, this one has no catid; it filters only by user,
                    // app and language.
                    json = Utils.stringOfUrl(Utils.api_url+Utils.api_events+"?userid="+Utils.userid+"&appid="+Utils.appid+"&lngid="+Utils.languages[Utils.languages_now][0]+"", mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An early return still reaches onPostExecute, so the progress bar is hidden
                    // even on failure.
                    return null;
                }

                JSONArray data = null;
                try {
                    data = new JSONArray(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                // An element that is not a JSON object is skipped, and the loop continues with the
                // next one.
                for (int i = 0; i < data.length(); i++) {
                
                JSONObject menu = null;
				try {
					menu = data.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
                // The four keys are read before any add, so a row that lacks one is skipped whole
                // and the lists stay aligned.
                try {
					String name = menu.getString("name"), img = menu.getString("img"), id = menu.getString("id_event"), date = menu.getString("datetime");
					Array_name.add(name);	
					Array_img.add(img);
					Array_id.add(id);
					Array_date.add(date);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
                }

				return null;
			 }
			 @Override
			 protected void onPostExecute(Void result) {
			 // Runs on the UI thread after doInBackground in every path. It hides the progress bar
			 // and shows the list with whatever rows were collected.
			 prgLoading.setVisibility(View.GONE);
			 listMenu.setVisibility(View.VISIBLE);
			 listMenu.setAdapter(mla);
			}
			 
	 
	}
}
