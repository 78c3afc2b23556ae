/*
 * Shows one level of a server-defined menu as a list or a grid and routes a tapped row to the
 * matching screen by its type code. Utils.menu_story is a stack of (menu id, title) pairs indexed
 * by Utils.menu_story_punt, and the root level has id "0". Opening a submenu pushes onto that
 * stack and restarts this activity, which rebuilds the layout from the new top. getDataTask
 * refills the nine static parallel lists in the background and then attaches an adapter, and the
 * click handlers read the same lists by row position. Most navigation works by writing shared
 * Utils fields before starting the next activity.
 */
package com.norbeza.app18_1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The menu level shown depends on Utils.menu_story and Utils.menu_story_punt, not on intent
 * extras, so every Home instance rebuilds itself from that shared state.
 */
@SuppressLint("NewApi") public class Home extends Activity {

	/**
	 * These nine lists run in parallel: index i in every list describes the same row. They are
	 * static, so the click handlers read them through the class name, and getDataTask clears and
	 * refills all of them together to keep them the same length.
	 */
	static ArrayList<String> Array_name = new ArrayList<String>();
	static ArrayList<String> Array_type = new ArrayList<String>();
	static ArrayList<String> Array_cod_type = new ArrayList<String>();
	static ArrayList<String> Array_text_color = new ArrayList<String>();
	static ArrayList<String> Array_id = new ArrayList<String>();
	static ArrayList<String> Array_cod_cat = new ArrayList<String>();
	static ArrayList<String> Array_bg_color = new ArrayList<String>();
	static ArrayList<String> Array_bg_image = new ArrayList<String>();
	static ArrayList<String> Array_icons = new ArrayList<String>();

	/**
	 * Both adapters are built in onCreate, but onPostExecute attaches only one of them, chosen by
	 * menu type and level.
	 */
	HomeAdapter mla;
	
	GridAdapter gra;
	
	TextView txtTitle;
	
	Button btn_info,btn_langs,btn_login,btn_msg;
	
	private Context mContext;
	
	ProgressBar prgLoading;
	
	RelativeLayout mainview,lytTitlebar;
	
	ListView listMenu;
	
	GridView gridview;
	
	ImageView firstimg,bgmain;
	
	/**
	 * URLNAME and URLNAME_FIELD are set just before getName is started, and getName reads them on
	 * its background thread.
	 */
	String URLNAME="";
	String URLNAME_FIELD="";
	
	/**
	 * Dialogs are built with this activity reference.
	 */
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A current menu id of "0" marks the root level. Only the root uses the layout chosen by
		// Utils.menu_type, and every submenu uses menu_sub.
		if(Utils.menu_story[Utils.menu_story_punt][0].equalsIgnoreCase("0")){
			switch(Utils.menu_type) { 
				case "1":
					setContentView(R.layout.menu_1);
					break; 
				case "2":  
					setContentView(R.layout.menu_2);
					break; 
				case "3":  
					setContentView(R.layout.menu_3);
					break; 
			}			
			// level0 is read later by the click wiring, the message button and getDataTask, so it
			// must be set before any of them run.
			Utils.level0=true;
		}else{
			Utils.level0=false;
			setContentView(R.layout.menu_sub);			
		}
		
		// The language id in languages[languages_now][0] is parsed and used as the row of
		// field_lang, so the root title follows the current language.
		Utils.menu_story[0][1] = Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][0];
		
		mContext = this;
		
		// Push messages are shown while Home lives
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		
		// In menu_mod the menu is skipped: the category stack is reset to its root entry and
		// Category is opened in place of this screen.
		if(Utils.menu_mod){
			Utils.category_story[0][0] = "0";
			Utils.category_story[0][1] = "";
			Utils.category_story_punt = 0;
			Utils.top_title = "Prodotti";
			Intent iDetail4 = new Intent(this,com.norbeza.app18_1.Category.class);
			startActivity(iDetail4);
			finish();						
		}
		
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		
		lytTitlebar = (RelativeLayout)findViewById(R.id.lytTitlebar);
		
		btn_langs = (Button)findViewById(R.id.btn_langs);
		btn_login = (Button)findViewById(R.id.btn_login);
		
		mainview = (RelativeLayout)findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));
		
		bgmain = (ImageView)findViewById(R.id.bgmain);
		bgmain.setImageDrawable(Utils.main_bg);
		
        btn_langs.setTypeface(Utils.tfont_icon);
        btn_login.setTypeface(Utils.tfont_icon);
        
     	txtTitle.setTypeface(Utils.tfont);
     	txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
     	lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
     	btn_langs.setTextColor(Color.parseColor(Utils.textcolor2));
     	btn_login.setTextColor(Color.parseColor(Utils.textcolor2));

     	// btn_msg is looked up only at the root, where the root layouts supply it. It stays null
     	// in submenus.
     	if(Utils.level0){
     		btn_msg = (Button)findViewById(R.id.btn_msg);
     		btn_msg.setTypeface(Utils.tfont_icon);
     		btn_msg.setTextColor(Color.parseColor(Utils.textcolor2));
     		btn_msg.setOnClickListener(new View.OnClickListener() {
     			@Override
     			public void onClick(View v) {
     				Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Msg.class);
    				startActivity(iDetail);
     				finish();
     			}
     		});
     		
     		if(Utils.menu_mod){
     			btn_msg.setVisibility(View.GONE);
     		}
     	}
     	
     	// The title shows the name stored at the top of the menu stack.
     	txtTitle.setText(Utils.menu_story[Utils.menu_story_punt][1]);
     	
		// At the root the login button shows a help icon in production and a sign-in icon in test
		// mode. Its click handler below checks the same is_on_test flag.
		if(Utils.level0 && !Utils.is_on_test){
			btn_login.setText(getString(R.string.fa_question_circle));
		}
		
		if(Utils.level0 && Utils.is_on_test){
			btn_login.setText(getString(R.string.fa_sign_in));
		}
	   
	   // The list is used for menu types 1 and 2, and for type 3 below the root. Type 3 at the
	   // root uses the grid. onPostExecute makes the same choice when it attaches an adapter.
	   if(Utils.menu_type.equalsIgnoreCase("1") || Utils.menu_type.equalsIgnoreCase("2") || (Utils.menu_type.equalsIgnoreCase("3") && Utils.level0==false)){
		   
		   listMenu = (ListView)findViewById(R.id.listMenu);
		   //Set ListView Height Based On Children
		       Utils.setListViewHeightBasedOnChildren(listMenu);
		       // The divider uses the background colour, so rows look separated by a 3-pixel gap
		       // and not by a visible line.
		       listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
		       ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1));
		       listMenu.setDivider(divider);
		       listMenu.setDividerHeight(3);
		       listMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v, int position, long id) {
						
						// The row position is used directly as the index into the static lists.
						// Type codes that no case matches, such as the "A" placeholder row, do
						// nothing.
						switch(Home.Array_type.get(position)) { 
							case "0":  
								// A submenu is pushed: the pointer moves up one slot, that slot
								// gets the row's id and name, and Home restarts to show the new
								// level.
								Utils.menu_story_punt++;
								Utils.menu_story[Utils.menu_story_punt][0] = Home.Array_id.get(position).toString();
								Utils.menu_story[Utils.menu_story_punt][1] = Home.Array_name.get(position).toString();
								Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Home.class);
				   				startActivity(iDetail);
				   				finish(); 
				   				break; 
							case "1":  
								// webcontent_url is the page to display. URLNAME is a second
								// endpoint for the same content, and getName reads the page title
								// from it before opening Webcontent.
								Utils.webcontent_url = Utils.api_url + Utils.api_page_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0];
								
								URLNAME = Utils.api_url + Utils.api_page + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0];
								URLNAME_FIELD = "name";
								new getName().execute();
				   				 
				   				break; 
							case "2":  
								Utils.top_title = Home.Array_name.get(position).toString();
					   		   	Intent iDetail3 = new Intent(Home.this,com.norbeza.app18_1.Events.class);
					   		   	startActivity(iDetail3);
					   		   	break; 
							case "3":  
								// A category tap resets the category stack to a single root entry
								// named after the tapped row, then replaces this screen with
								// Category.
								Utils.category_story[0][0] = "0";
								Utils.category_story[0][1] = Home.Array_name.get(position).toString();
								Utils.category_story_punt = 0;
								Utils.top_title = Home.Array_name.get(position).toString();
								Intent iDetail4 = new Intent(Home.this,com.norbeza.app18_1.Category.class);
								startActivity(iDetail4);
								finish();
								break; 
					   		case "4":  
					   			Utils.top_title = Home.Array_name.get(position).toString();
					   		   	Intent iDetail5 = new Intent(Home.this,com.norbeza.app18_1.Infocontact.class);
					   		   	startActivity(iDetail5);
					   		   	break;
					   		case "6":  
					   			// The gallery receives its content id through Utils.top_id.
					   			Utils.top_id = Home.Array_cod_type.get(position).toString();
					   			Utils.top_title = Home.Array_name.get(position).toString();
					   			Intent iDetail7 = new Intent(Home.this,com.norbeza.app18_1.Gallery.class);
					   			startActivity(iDetail7);
					   		   	break; 
					   		case "7":  
					   			Utils.webcontent_title = Home.Array_name.get(position).toString();
								// Form and coupon URLs also carry the push registration id, which
								// page URLs do not.
								Utils.webcontent_url = Utils.api_url + Utils.api_form_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&formid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0] + "&registerid=" + Utils.reg_id;
					   			Intent iDetail8 = new Intent(Home.this,com.norbeza.app18_1.Webcontent.class);
					   			startActivity(iDetail8);
					   		   break; 
					   		case "8":  
					   			Utils.webcontent_title = Home.Array_name.get(position).toString();
								Utils.webcontent_url = Utils.api_url + Utils.api_coupon_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0] + "&registerid=" + Utils.reg_id;
					   			Intent iDetail9 = new Intent(Home.this,com.norbeza.app18_1.Webcontent.class);
					   			startActivity(iDetail9);
					   		   break; 
					   		case "9":  
					   			
					   			 // The type "9" row opens a dialog that takes a numeric code to
					   			 // switch the app into test mode.
					   			 AlertDialog.Builder alert = new AlertDialog.Builder(context);
								 
								  alert.setTitle(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][7]);
								  alert.setMessage(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][8]);
								 
								  // Set an EditText view to get user input 
						        final EditText input = new EditText(context); 
						        // The input takes digits only and at most 10 characters.
						        input.setInputType(InputType.TYPE_CLASS_NUMBER);
						        InputFilter[] FilterArray = new InputFilter[1];
								FilterArray[0] = new InputFilter.LengthFilter(10);
								input.setFilters(FilterArray);
						        alert.setView(input);
								 
								  alert.setPositiveButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][18], new DialogInterface.OnClickListener() {
								  public void onClick(DialogInterface dialog, int whichButton) {
								   
								  String srt = input.getEditableText().toString();
								  // Codes shorter than 7 digits are ignored, and the dialog just
								  // closes. Digits after the seventh are not used.
								  if(srt.length()>=7){
								  String part1 = srt.substring(0, 4);
								  String part2 = srt.substring(4, 7);
								  
								  // Parsing as an int removes leading zeros. For example, the code
								  // "0012034" gives part1 "0012", which becomes "12", and part2
								  // "034", which becomes "34".
								  part1 = String.valueOf(Integer.parseInt(part1));
								  part2 = String.valueOf(Integer.parseInt(part2));
								  Log.d("PART1", part1);
								  Log.d("PART2", part2);
								  
								  // commit() writes the two test ids synchronously, so they are
								  // stored before SplashScreen starts and reads them.
								  SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, MODE_PRIVATE);
								  SharedPreferences.Editor editor = prefs.edit();
								  editor.putString(Utils.PREFERENCE_TEST_USER, part1);
								  editor.putString(Utils.PREFERENCE_TEST_APP, part2);
								  editor.commit();
								
								  // The splash screen is started again so the app reloads using
								  // the stored test ids.
								  Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.SplashScreen.class);
								  startActivity(iDetail);
								  finish();
								  }
								  }   
								  });
								 
								  alert.setNegativeButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][17], new DialogInterface.OnClickListener() {
								  public void onClick(DialogInterface dialog, int whichButton) {
								    dialog.cancel();
								  }
								  });
								 
								  AlertDialog alertDialog = alert.create();
								  alertDialog.show();   
								  break;
						}
					} 
		       });       
	   }else{
		   
	       gridview = (GridView) findViewById(R.id.gridview);
	       
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					
					// This dispatch matches the list handler above, case for case, and uses the
					// same static lists by position.
					switch(Home.Array_type.get(position)) { 
						case "0":  
							Utils.menu_story_punt++;
							Utils.menu_story[Utils.menu_story_punt][0] = Home.Array_id.get(position).toString();
							Utils.menu_story[Utils.menu_story_punt][1] = Home.Array_name.get(position).toString();
							Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Home.class);
			   				startActivity(iDetail);
			   				finish(); 
			   				break; 
						case "1":  
							Utils.webcontent_url = Utils.api_url + Utils.api_page_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0];
							
							URLNAME = Utils.api_url + Utils.api_page + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0];
							URLNAME_FIELD = "name";
							new getName().execute();
			   				 
			   				break; 
						case "2":  
							Utils.top_title = Home.Array_name.get(position).toString();
				   		   	Intent iDetail3 = new Intent(Home.this,com.norbeza.app18_1.Events.class);
				   		   	startActivity(iDetail3);
				   		   	break; 
						case "3":  
							Utils.category_story[0][0] = "0";
							Utils.category_story[0][1] = Home.Array_name.get(position).toString();
							Utils.category_story_punt = 0;
							Utils.top_title = Home.Array_name.get(position).toString();
							Intent iDetail4 = new Intent(Home.this,com.norbeza.app18_1.Category.class);
							startActivity(iDetail4);
							finish();
							break; 
				   		case "4":  
				   			Utils.top_title = Home.Array_name.get(position).toString();
				   		   	Intent iDetail5 = new Intent(Home.this,com.norbeza.app18_1.Infocontact.class);
				   		   	startActivity(iDetail5);
				   		   	break;
				   		case "6":  
				   			Utils.top_id = Home.Array_cod_type.get(position).toString();
				   			Utils.top_title = Home.Array_name.get(position).toString();
				   			Intent iDetail7 = new Intent(Home.this,com.norbeza.app18_1.Gallery.class);
				   			startActivity(iDetail7);
				   		   	break; 
				   		case "7":  
				   			Utils.webcontent_title = Home.Array_name.get(position).toString();
							Utils.webcontent_url = Utils.api_url + Utils.api_form_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&formid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0] + "&registerid=" + Utils.reg_id;
				   			Intent iDetail8 = new Intent(Home.this,com.norbeza.app18_1.Webcontent.class);
				   			startActivity(iDetail8);
				   		   break; 
				   		case "8":  
				   			Utils.webcontent_title = Home.Array_name.get(position).toString();
							Utils.webcontent_url = Utils.api_url + Utils.api_coupon_show + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&contentid=" + Home.Array_cod_type.get(position).toString() + "&lngid=" + Utils.languages[Utils.languages_now][0] + "&registerid=" + Utils.reg_id;
				   			Intent iDetail9 = new Intent(Home.this,com.norbeza.app18_1.Webcontent.class);
				   			startActivity(iDetail9);
				   		   break; 
				   		case "9":  
				   			
				   			 AlertDialog.Builder alert = new AlertDialog.Builder(context);
							 
							  alert.setTitle(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][7]);
							  alert.setMessage(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][8]);
							 
							  // Set an EditText view to get user input 
					        final EditText input = new EditText(context); 
					        input.setInputType(InputType.TYPE_CLASS_NUMBER);
					        InputFilter[] FilterArray = new InputFilter[1];
							FilterArray[0] = new InputFilter.LengthFilter(10);
							input.setFilters(FilterArray);
					        alert.setView(input);
							 
							  alert.setPositiveButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][18], new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int whichButton) {
							   
							  String srt = input.getEditableText().toString();
							  if(srt.length()>=7){
							  String part1 = srt.substring(0, 4);
							  String part2 = srt.substring(4, 7);
							  
							  part1 = String.valueOf(Integer.parseInt(part1));
							  part2 = String.valueOf(Integer.parseInt(part2));
							  Log.d("PART1", part1);
							  Log.d("PART2", part2);
							  
							  SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, MODE_PRIVATE);
							  SharedPreferences.Editor editor = prefs.edit();
							  editor.putString(Utils.PREFERENCE_TEST_USER, part1);
							  editor.putString(Utils.PREFERENCE_TEST_APP, part2);
							  editor.commit();
							
							  Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.SplashScreen.class);
							  startActivity(iDetail);
							  finish();
							  }
							  }   
							  });
							 
							  alert.setNegativeButton(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][17], new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int whichButton) {
							    dialog.cancel();
							  }
							  });
							 
							  AlertDialog alertDialog = alert.create();
							  alertDialog.show();   
							  break;
					}
				} 
	       });     
	   }

       // Both adapters are created, and only one is attached in onPostExecute.
       mla=new HomeAdapter(this);
       gra=new GridAdapter(this);
       
       prgLoading = (ProgressBar)findViewById(R.id.prgLoading);

       // The task's constructor runs here on the UI thread, so the progress bar shows before the
       // background fetch starts.
       new getDataTask().execute();
	   
	   btn_langs.setOnClickListener(new View.OnClickListener() {
		
		   @Override
			public void onClick(View v) {
			   
			   	// At the root this button opens language selection. In a submenu it acts as back:
			   	// it pops one stack level and restarts Home on the parent menu.
			   	if(Utils.menu_story[Utils.menu_story_punt][0].equalsIgnoreCase("0")){
			   		Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Langs.class);
			   		startActivity(iDetail);
			   		finish();
					}else{
					Utils.menu_story_punt--;	
					
					Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Home.class);
		   			startActivity(iDetail);
		   			finish(); 
					}
		   }
	   });
	   
	   btn_login.setOnClickListener(new View.OnClickListener() {
			
			   @Override
				public void onClick(View v) {
				   
				   	// At the root this button opens app info in production. In test mode it resets
				   	// both test ids to "0" and ends the process, so the next launch runs in
				   	// production.
				   	if(Utils.menu_story[Utils.menu_story_punt][0].equalsIgnoreCase("0")){
				   		if(!Utils.is_on_test){
				   			Utils.webcontent_title = "Info";
							Utils.webcontent_url = Utils.api_url + Utils.api_info + "?userid=" + Utils.userid + "&appid=" + Utils.appid;
				   			Intent iDetail9 = new Intent(Home.this,com.norbeza.app18_1.AppInfo.class);
				   			startActivity(iDetail9);
				   		}else{
				   			///////////////////------------- BACK TO PRODUZIONE ---------------//////////////////////
				   			
				   			SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, MODE_PRIVATE);
							  SharedPreferences.Editor editor = prefs.edit();
							  editor.putString(Utils.PREFERENCE_TEST_USER, "0");
							  editor.putString(Utils.PREFERENCE_TEST_APP, "0");
							  // commit() writes synchronously, so the reset values are saved
							  // before System.exit ends the process.
							  editor.commit();
							  
							  finish();
					          System.exit(0);

				   			///////////////////------------- BACK TO PRODUZIONE FINE---------------//////////////////////
				   		}	 						   			
						}else{
						// In a submenu this button jumps straight to the root by moving the
						// pointer back to slot 0. It does not clear the deeper entries, and the
						// next push overwrites them.
						Utils.menu_story_punt = 0;
						
						Intent iDetail = new Intent(Home.this,com.norbeza.app18_1.Home.class);
			   			startActivity(iDetail);
			   			finish(); 
						}
			   }
		   });
	}

	@Override
	protected void onDestroy() {
		// This matches the registerReceiver call in onCreate, so the receiver lives exactly as
		// long as this activity.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	/*
	 * Async Task to make http call
	 */
	public class getDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The constructor runs on the thread that creates the task, which here is the UI thread,
		 * so touching the progress bar is allowed.
		 */
		getDataTask() {
            if(!prgLoading.isShown()){
            	prgLoading.setVisibility(View.VISIBLE);
            }
	    }
		
		@Override
		protected Void doInBackground(Void... arg0) {

			Log.d("cAT PUNT",String.valueOf(Utils.category_story_punt));
			
			// All nine lists are cleared together, so rows from the previous level or language
			// never mix with the new ones.
			Array_name.clear();
			Array_type.clear();
			Array_cod_type.clear();
			Array_text_color.clear();
			Array_id.clear();
			Array_cod_cat.clear();
			Array_bg_color.clear();
			Array_bg_image.clear();
			Array_icons.clear();
			
			// For list menu types 1 and 2 at the root, a placeholder row goes first, with id "#"
			// and "A" in every other list. Its type "A" matches no click case, so tapping it does
			// nothing.
			if(Utils.menu_type.equalsIgnoreCase("1") || Utils.menu_type.equalsIgnoreCase("2")){
				if(Utils.level0){
					Array_name.add("A");
					Array_type.add("A");
					Array_cod_type.add("A");
					Array_text_color.add("A");
					Array_id.add("#");
					Array_cod_cat.add("A");
					Array_bg_color.add("A");
					Array_bg_image.add("A");
					Array_icons.add("A");
				}
			}
			
			// Adds a local type "9" row that opens the test-code dialog. It appears only at the
			// root, in production, when is_norbeza is set.
			if(Utils.is_norbeza && Utils.level0 && !Utils.is_on_test){
				// The label comes from row 21 of the current language's field_lang strings. Type
				// "9" routes a tap to the test-code dialog.
				Array_name.add(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][21]);
				Array_type.add("9");
				Array_cod_type.add("0");
				Array_text_color.add(Utils.textcolor2);
				Array_id.add("0");
				Array_cod_cat.add("0");
				Array_bg_color.add(Utils.color2);
				Array_bg_image.add("");
				Array_icons.add("");
			}
			
			String jsonStr = null;
			try {
				// The menu is requested by the current stack id and the language id. On an
				// IOException jsonStr stays null, and only the local rows are shown.
				jsonStr = Utils.stringOfUrl(Utils.api_url + Utils.api_menu + "?userid=" + Utils.userid + "&appid=" + Utils.appid + "&menuid=" + Utils.menu_story[Utils.menu_story_punt][0] + "&lngid=" + Utils.languages[Utils.languages_now][0], mContext);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
            
            JSONArray data = null;
            try {
                // Getting JSON Array node
				if(jsonStr != null){
					data = new JSONArray(jsonStr);
				}
            } catch (JSONException e) {
	 			e.printStackTrace();
	 		}
             
            // Looping through all menu entries
            for(int i = 0; data != null && i < data.length(); i++){
                JSONObject menu = null;
				try {
					menu = data.getJSONObject(i);
				} catch (JSONException e1) {
					e1.printStackTrace();
					continue;
				}
                
				try {
					// Every key is read before any add, so an entry that lacks one is skipped
					// whole and the lists stay aligned.
					String name = menu.getString("name"), type = menu.getString("type"), cod_type = menu.getString("cod_type");
					String text_color = menu.getString("text_color"), id = menu.getString("id_menu"), cod_cat = menu.getString("cod_cat");
					String bg_color = menu.getString("bg_color"), bg_image = menu.getString("bg_image"), icons = menu.getString("icons");
					Array_name.add(name);
					Array_type.add(type);
					Array_cod_type.add(cod_type);
					Array_text_color.add(text_color);
					Array_id.add(id);
					Array_cod_cat.add(cod_cat);
					Array_bg_color.add(bg_color);
					Array_bg_image.add(bg_image);
					Array_icons.add(icons);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                 
              }

            return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		       prgLoading.setVisibility(View.GONE);
			   // This condition selects the grid exactly when onCreate wired the grid, which is
			   // menu type 3 at the root. Otherwise the list is shown and given the list adapter.
			   if(Utils.menu_type.equalsIgnoreCase("3") && Utils.level0){
				   gridview.setAdapter(gra);
			   }else{
				   listMenu.setVisibility(View.VISIBLE);
				   listMenu.setAdapter(mla);
			   }
	   }

	}
	
    /**
     * The receiver shows each incoming push message as a toast while this activity is registered.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
      		// The text is read from the "message" extra of the broadcast.
      		String newMessage = intent.getExtras().getString("message");
              // Waking up mobile if it is sleeping
              WakeLocker.acquire(getApplicationContext());
               
              // Displaying the message on the screen
              Toast.makeText(getApplicationContext(), "Nuovo Messaggio: " + newMessage, Toast.LENGTH_LONG).show();
               
              // Releasing wake lock
              WakeLocker.release();
          }
      };
	
	/*
	 * Async Task to make http call
	 */
	public class getName extends AsyncTask<Void, Void, Void> {

		/**
		 * The constructor shows the progress bar from the UI thread before the page-name fetch
		 * starts in the background.
		 */
		getName() {
            if(!prgLoading.isShown()){
            	prgLoading.setVisibility(View.VISIBLE);
            }
	    }
		
		@Override
		protected Void doInBackground(Void... arg0) {
						
			String jsonStr = null;
			try {
				// The fetch uses the URLNAME captured by the tapped row's handler.
				jsonStr = Utils.stringOfUrl(URLNAME, mContext);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
            
            JSONArray data = null;
			try {
				if(jsonStr != null){
					data = new JSONArray(jsonStr);
				}
			} catch (JSONException e2) {
				e2.printStackTrace();
			}

            JSONObject menu = null;
			try {
				if(data != null){
					// Only the first element of the returned array is used for the title.
					menu = data.getJSONObject(0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
			try {
				if(menu != null){
					// If any step fails, webcontent_title keeps its previous value and Webcontent
					// still opens with the webcontent_url already set.
					Utils.webcontent_title = menu.getString(URLNAME_FIELD);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

            return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		       prgLoading.setVisibility(View.GONE);

		       // The activity is started through mContext with FLAG_ACTIVITY_NEW_TASK, after the
		       // title lookup, successful or not.
		       Intent iDetail = new Intent(mContext,com.norbeza.app18_1.Webcontent.class);
			   iDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       mContext.startActivity(iDetail);
		}

	}
}
