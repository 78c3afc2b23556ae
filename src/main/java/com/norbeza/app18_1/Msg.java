/*
 * Loads the user's messages from a web API on a background task and shows them in a list through
 * MsgAdapter. onCreate styles the screen, creates the adapter and starts getDataTask. The task
 * clears and refills the static lists Array_msg and Array_time, which MsgAdapter reads by
 * position, and the adapter is attached to the list only in onPostExecute, after the task
 * finishes. Both the langs button and the back key open Home and finish this activity.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Msg extends Activity {
	final Context context = this;
	ImageView bgmain;
	ListView listMenu;

	MsgAdapter mla;
	/**
	 * Message texts; entry i pairs with entry i of Array_time, and MsgAdapter reads both lists
	 * directly.
	 */
	static ArrayList<String> Array_msg = new ArrayList<String>(); 
	static ArrayList<String> Array_time = new ArrayList<String>(); 
	
	TextView txtTitle;
	Button btn_langs;
	RelativeLayout lytTitlebar;
	RelativeLayout mainview;
	private Context mContext;

	ProgressBar prgLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg);

		mContext = this;
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
		btn_langs = (Button) findViewById(R.id.btn_langs);

		mainview = (RelativeLayout) findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));

		bgmain = (ImageView) findViewById(R.id.bgmain);

		btn_langs.setTypeface(Utils.tfont_icon);
		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		btn_langs.setTextColor(Color.parseColor(Utils.textcolor2));
		
		
		
		// Column 25 of the current language's field_lang row is this screen's title.
		txtTitle.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][25]);

		mla = new MsgAdapter(this);
		
		
		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
		listMenu = (ListView) findViewById(R.id.listMenu);
		
		listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
		ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1)); 
		listMenu.setDivider(divider);
		// The divider uses the background colour, so rows are separated by a 10-pixel gap rather
		// than a visible line.
		listMenu.setDividerHeight(10);
		
		
		
		// The list has no adapter until onPostExecute runs, so no rows are drawn while loading.
		new getDataTask().execute();
		

		// We perform our clicking operations
		btn_langs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent iDetail = new Intent(Msg.this, Home.class);
				startActivity(iDetail);
				finish();

			}
		});

	
		
		
	}	
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dontcall = false;

		// Back always returns to Home rather than the previous activity, and returning true
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK)  {
			Intent iDetail = new Intent(Msg.this, Home.class);
			startActivity(iDetail);
			finish();
			dontcall = true;
		}
	
		return (dontcall ? true : super.onKeyDown(keyCode, event));
	}

	/**
	 * Asynchronous data loading.
	 */
	public class getDataTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The constructor runs on the thread that creates the task, here the UI thread inside
		 * onCreate, so the progress bar is shown before the background work starts.
		 */
		getDataTask() {
			if (!prgLoading.isShown()) {
				prgLoading.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			Log.d("cAT PUNT",""+Utils.category_story_punt);
			
			// Because both lists are cleared first, a failed fetch or parse leaves them empty and
			// the list shows no rows.
			Array_msg.clear(); 
			Array_time.clear(); 

			String json= null; 

			try {

				
				// The URL is plain concatenation: the messages endpoint plus the userid and appid
				// query parameters, with no encoding applied.
				json=Utils.stringOfUrl(Utils.api_url+Utils.api_msg+"?userid="+Utils.userid+"&appid="+Utils.appid,mContext);
				
			} catch (IOException e1) {

				e1.printStackTrace();
				return (null);
			}

			
			// A reply that is exactly the quoted JSON string "NO" (compared ignoring case) means
			// there are no messages; any other reply is parsed as a JSON array.
			if(!json.equalsIgnoreCase("\"NO\"") ){

					JSONArray data = null;
					try {
						data = new JSONArray(json);
					} catch (JSONException e) {
						e.printStackTrace();
						return (null);
					}

					// An element that is not a JSON object is skipped and the loop moves on to the
					// next one.
					for(int i=0;i<data.length();i++) {
						JSONObject menu = null;

						try {
							menu = data.getJSONObject(i);
						} catch (JSONException e) {
							e.printStackTrace();
							continue;
						}


							try {
								// Both keys are read before either add, so the two lists stay aligned.
								String testo = menu.getString("testo"), created = menu.getString("created");
								Array_msg.add(testo);
								Array_time.add(created);


							} catch (JSONException e) {
								// A message missing "testo" or "created" adds nothing to either
								// list.
								e.printStackTrace();
							}
					}




			}
			
			else Log.d("RES","NO");
			
			return (null);
		}
		


		@Override
		protected void onPostExecute(Void result) {
			
			// onPostExecute also runs after the early null returns, so the progress bar is hidden
			// even when loading failed.
			prgLoading.setVisibility(View.GONE);
			listMenu.setVisibility(View.VISIBLE);
			listMenu.setAdapter(mla);
		}
	}

	

	
	

}
