/*
 * Startup screen that loads the app's remote settings before opening the first real screen.
 * onCreate reads stored preferences, may swap in test user and app ids, starts push registration
 * when online, and runs getINFO; getINFO's onPostExecute then starts getDataTask, so contact data
 * is fetched before the global configuration. getDataTask fills Utils with colors, links, flags
 * and per-language texts and downloads the header and background images, then its onPostExecute
 * loads fonts and opens either AppInfo or Home. All results are shared through static Utils fields
 * that later screens read.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity {

	
	// ////////////////// GCM
	GoogleCloudMessaging gcm;
    /**
     * Sender id passed to gcm.register; it is copied from Utils in onCreate.
     */
    String PROJECT_NUMBER;
    /**
     * Registration token set by the GCM task and sent by pushRegister as the token field.
     */
    String regid;
    
  	/**
  	 * The activity itself, stored in onCreate so the inner tasks can build requests, read network
  	 * state and start activities.
  	 */
  	private Context mContext;
	/**
	 * Created in onCreate before getINFO starts; getDataTask uses it to download the header and
	 * background images.
	 */
	public ImageLoader imageLoader;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		
		//////GOOGLE PUSH
		PROJECT_NUMBER=Utils.PROJECT_NUMBER_GCM;
		
		//PREFERENCES
    	SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE);
		// A stored flag of "1" sets menu_mod; any other value, including the "0" default when the
		// preference is unset, clears it.
		String menu = prefs.getString(Utils.PREFERENCE_MENU, "0");//0 equivale allo switch (0=false/1=true)
    	if(menu.equalsIgnoreCase("1")){Utils.menu_mod=true;}else{Utils.menu_mod=false;}
		
		//PREFERENCES
    	String test_app_id = prefs.getString(Utils.PREFERENCE_TEST_APP, "0");
    	String test_user_id = prefs.getString(Utils.PREFERENCE_TEST_USER, "0");
    	
    	Log.d("PART1",test_app_id);
    	Log.d("PART2",test_user_id);
    	// A stored test user id other than "0" replaces Utils.appid and userid, so every later
    	// request from this screen targets the test app; getINFO's failure path writes both
    	// preferences back to "0".
    	if(test_user_id.equalsIgnoreCase("0")){Utils.is_on_test=false;}else{
    		Utils.appid=test_app_id;
    		Utils.userid=test_user_id;
    		Utils.is_on_test=true;
    	}
		
		
		mContext=this;
		
		// Starts at -1 because getDataTask increments it before each write, so the first language
		// lands in row 0 of Utils.languages.
		Utils.languages_punt=-1;//la uso nel ciclo per la assegnazione dei dati ai languages
		
        // GCM registration only when a network connection is available
        if (Utils.haveNetworkConnection(mContext)) {
            // Push registration runs alongside the data tasks and does not hold back the change of
            // screen.
            getRegId();
        }
        
   	 //init loader image url
   	 imageLoader=new ImageLoader(this);
   	 
   	 //start task to collect the data
   	 new getINFO().execute();

	}
	
	
	
	/*****************
	 * GET E REFRESH CONF
	 *****************/
	public class getDataTask extends AsyncTask<Void, Void, Void> {        
	    

	    /**
	     * Fetches the global configuration for the current userid and appid and copies it into
	     * Utils, off the UI thread.
	     */
	    protected Void doInBackground(Void... arg) {       
	    	String json = null;        
	        try
	    	{
	    		json = Utils.stringOfUrl(Utils.api_url+"globalconf"+"?userid="+Utils.userid+"&appid="+Utils.appid, mContext);
	    	}
	    	catch (IOException e)
	    	{
		    	e.printStackTrace();        		
		    	// Without its configuration the app has nothing to show, so it closes.
		    	finish();
		    	System.exit(0);
	    	}        
			JSONArray data = null;
			try
			{
			    data = new JSONArray(json);
			}
			catch (JSONException e)
			{
			    e.printStackTrace();
			    finish();
			    System.exit(0);
			}                
		    // Each object in the array writes the same Utils fields, so with several objects the
		    // last one's values win for every key it holds.
		    for (int i = 0; i < data.length(); ++i)
			{
		        JSONObject menu = null;        
		        try
				{
		            menu = data.getJSONObject(i);
				}
				catch (JSONException e)
				{
		            e.printStackTrace();
		            continue;
				}                
		        // A missing key throws and skips the rest of this object, so the fields after it,
		        // including the languages, keep their previous values.
		        try
				{
				    Utils.background_menu =  menu.getString("background_menu");
				    Utils.color1 =  menu.getString("color1");
				    Utils.color2 =  menu.getString("color2");
				    Utils.color3 =  menu.getString("color3");
				    Utils.font =  menu.getString("font");
				    Utils.link_facebook =  menu.getString("link_facebook");
				    Utils.link_twitter =  menu.getString("link_twitter");
				    Utils.link_website =  menu.getString("link_website");
				    Utils.link_youtube =  menu.getString("link_youtube");
				    Utils.menu_type =  menu.getString("menu_type");
				    Utils.textcolor1 =  menu.getString("textcolor1");
				    Utils.textcolor2 =  menu.getString("textcolor2");
				    Utils.textcolor3 =  menu.getString("textcolor3");
				    Utils.product_price =  menu.getString("product_price");
				    Utils.intest_menu =  menu.getString("intest_menu");
				    Utils.pin =  menu.getString("pin");
				    Utils.status =  menu.getString("status");
				    
				    //fields are translated in json
					JSONArray langs_array = menu.getJSONArray("languages");
					        // languages_punt is not reset between config objects, so languages
					        // from several objects are appended one after another rather than
					        // overwritten.
					        for (int j = 0; j < langs_array.length(); ++j){   
					        JSONObject langs = langs_array.getJSONObject(j);
						
					        Utils.languages_punt++;//indice della lingua aggiunta dinamicamente
						
					        // Columns 0 to 3 hold the language id, name, flag icon and translation
					        // abbreviation, in the key order read below.
					        Utils.languages[Utils.languages_punt][0] = langs.getString("id_lang");
						    Utils.languages[Utils.languages_punt][1] = langs.getString("name");
						    Utils.languages[Utils.languages_punt][2] = langs.getString("flag_ico");
						    Utils.languages[Utils.languages_punt][3] = langs.getString("abb_trans");
						    
						    
						    
						    
					        JSONObject fields = (JSONObject) langs.get("field");
					        
						    // Texts are stored by the numeric id_lang, not by list position: a
						    // language with id_lang "3" fills row 3 of field_lang, columns 0 to 25
						    // in the fixed key order below.
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][0] =  fields.getString("title_main");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][1] =  fields.getString("title_info");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][2] =  fields.getString("title_pin");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][3] =  fields.getString("title_pin_subtext");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][4] =  fields.getString("title_langs");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][5] =  fields.getString("title_products");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][6] =  fields.getString("title_map");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][7] =  fields.getString("title_testapp");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][8] =  fields.getString("title_testapp_text");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][9] =  fields.getString("contact_text");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][10] =  fields.getString("contact_first_name");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][11] =  fields.getString("contact_last_name");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][12] =  fields.getString("contact_phone");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][13] =  fields.getString("contact_email");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][14] =  fields.getString("contact_info");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][15] =  fields.getString("alert_allfields");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][16] =  fields.getString("alert_contactsend");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][17] =  fields.getString("btn_cancel");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][18] =  fields.getString("btn_confirm");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][19] =  fields.getString("btn_send");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][20] =  fields.getString("btn_call");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][21] =  fields.getString("btn_testapp");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][22] =  fields.getString("alert_contacterror");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][23] =  fields.getString("title_privatearea");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][24] =  fields.getString("use_as_menu");
						    Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_punt][0])][25] =  fields.getString("title_msg");
					       	    
					
					}
		    
				    
				    
				}
				catch (JSONException e)
				{
			    	e.printStackTrace();
				}
			}        		    

			
		    Log.d("INTEST MENU",Utils.intest_menu);
		    
			 //loading bitmap
       	    // Runs on the background thread, so both drawables exist before onPostExecute opens
       	    // the next screen.
       	    Utils.main_img = new BitmapDrawable(imageLoader.DisplayImage2(Utils.intest_menu));
       	    
       	    //loading bg bitmap
       	    Utils.main_bg = new BitmapDrawable(imageLoader.DisplayImage2(Utils.background_menu));
       	    

			return null;
	    }        
	    
	    /**
	     * Runs on the UI thread once the configuration and images are in Utils, so the typefaces
	     * and screen width are ready for whichever screen opens next.
	     */
	    protected void onPostExecute(Void result) 
	    {
	      //carico il font
		   Utils.tfont = Typeface.createFromAsset(getAssets(),"fonts/" + Utils.font + ".ttf");
		   // The icon font is a fixed asset, unlike tfont, whose file name comes from the
		   // configured font name; a font value of Lato loads fonts/Lato.ttf.
		   Utils.tfont_icon = Typeface.createFromAsset(getAssets(),"fonts/fontawesome-webfont.ttf");
		   
		   Utils.screenw=getWidth(mContext);
		   
		   //carico la prima entry del menu storico delle path
    	   Utils.menu_story[0][0]="0";
    	   // Seeds the path history with the main menu as entry 0 under id "0" and points
    	   // menu_story_punt at that entry.
    	   Utils.menu_story[0][1]="Menu Principale";
    	   Utils.menu_story_punt=0;
    	   
		   //pass to page
		   if(Utils.status.equalsIgnoreCase("2") && !Utils.is_on_test){
			   //attach at the api url the appid and pass it to the webview page
			   Utils.webcontent_url=Utils.api_url+Utils.api_info+"?userid="+Utils.userid+"&appid="+Utils.appid;
		       // Status "2" sends a user who is not in test mode to AppInfo with the info page URL
		       // for this user and app; test mode or any other status opens Home.
		       Intent i = new Intent(mContext, AppInfo.class);
			   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   mContext.startActivity(i);
			   // finish removes the splash screen so Back does not return to it; the Home branch
			   // does the same.
			   finish();
			   //pass to the menu
		   }else{
		   Intent i = new Intent(mContext, Home.class);
		   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		   mContext.startActivity(i);
		   finish();
		   }
	    }
	}
	
	/*****************
	 * GET E REFRESH INFO CONTACT DATA
	 *****************/
	public class getINFO extends AsyncTask<Void, Void, Void> {        
	    

	    /**
	     * Fetches the contact details for the current user and app into Utils.infocontact; it is
	     * the completion of this task, not this method, that starts getDataTask.
	     */
	    protected Void doInBackground(Void... arg) {       
	    String json = null;        
	        try
	    	{
	    		json = Utils.stringOfUrl(Utils.api_url+Utils.api_infocontact+"?userid="+Utils.userid+"&appid="+Utils.appid, mContext);
	    	}
	    	catch (IOException e)
	    	{
		    	
		    e.printStackTrace();        	
		    
			//close the app
			//reset preference
			SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE);
			prefs.getString(Utils.PREFERENCE_MENU,"0");  
			SharedPreferences.Editor editor_prefs = prefs.edit();
		    // Setting both test ids back to "0" makes the next launch skip test mode in onCreate
		    // and keep the ids already in Utils.
		    editor_prefs.putString(Utils.PREFERENCE_TEST_USER,"0");
			editor_prefs.putString(Utils.PREFERENCE_TEST_APP,"0");
		    editor_prefs.commit();
		    
	        finish();
	        // Ends the whole process, so getDataTask never starts after a failed contact fetch.
	        System.exit(0);			
	    	}        
			JSONArray data = null;
			try
			{
			    data = new JSONArray(json);
			}
			catch (JSONException e)
			{
			    // An unreadable reply leaves the contact data unset, and the start goes on.
			    e.printStackTrace();
			    return null;
			}                
		    for (int i = 0; i < data.length(); ++i)
			{
		        JSONObject menu = null;        
		        try
				{
		            menu = data.getJSONObject(i);
				}
				catch (JSONException e)
				{
		            e.printStackTrace();
		            continue;
				}                
		        try
				{
				    // Slots 0 to 9 of Utils.infocontact follow the key order below; a missing key
				    // stops filling for this object at that key and leaves the later slots as they
				    // were.
				    Utils.infocontact[0] =  menu.getString("address");
				    Utils.infocontact[1] =  menu.getString("cap");
				    Utils.infocontact[2] =  menu.getString("city");
				    Utils.infocontact[3] =  menu.getString("email");
				    Utils.infocontact[4] =  menu.getString("lat");
				    Utils.infocontact[5] =  menu.getString("lng");
				    Utils.infocontact[6] =  menu.getString("phone");
				    Utils.infocontact[7] =  menu.getString("province");
				    Utils.infocontact[8] =  menu.getString("state");
				    Utils.infocontact[9] =  menu.getString("title");
				    

				}
				catch (JSONException e)
				{
			    	e.printStackTrace();
				}
			}        		    
			
			return null;
		    
	    }        
	    
	    protected void onPostExecute(Void result) 
	    {
		   // Chains the configuration fetch after the contact fetch, so the two requests run one
		   // after the other rather than at the same time.
		   new getDataTask().execute();
		   
	    }
	}
	
	/***************
	 * GCM
	 *************/
	
	 public void getRegId(){
	        // Runs off the UI thread; the GoogleCloudMessaging instance is created on first use
	        // and kept in gcm for later calls.
	        new AsyncTask<Void ,Void ,String>(){

	            @Override
	            protected String doInBackground(Void... params) {        
	                String msg = "";
	                try {
	                    if (gcm == null) {
	                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
	                    }
	                    // On success the token goes into regid and Utils.reg_id; an IOException
	                    // makes the returned text "error" and leaves both unchanged.
	                    regid = gcm.register(PROJECT_NUMBER);
	                    msg = regid;
	                    Utils.reg_id=regid;
	                    Log.i("GCM", msg);
	                } catch (IOException ex) {
	                	
	                    msg = "error";
	                }
				return msg;

	            }


	            @Override
	            protected void onPostExecute(String msg) {
	                // pushRegister runs whatever the result was and sends the current value of
	                // regid.
	                Log.d("REGID",msg);
	                //after geting the reg send it to the server
	                pushRegister();
	            }

	        }.execute(null,null,null);
	    }
	
	
	/**
	 * POSTs the push token to api_url plus push_register as a form with userid, appid, token, a
	 * fixed device of android and a fixed lngid of 1, all on a background thread.
	 */
	private void pushRegister() {
		    class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
		    
		        @Override
		        protected String doInBackground(String... params) {
		    
		    
		                HttpClient httpClient = new DefaultHttpClient();
		                HttpPost httpPost = new HttpPost(Utils.api_url+Utils.push_register);
		                Log.d("INDIRIZZO",Utils.api_url+Utils.push_register);
		    
		                BasicNameValuePair UIDValuePair = new BasicNameValuePair("userid", Utils.userid);
		                BasicNameValuePair APPIDValuePair = new BasicNameValuePair("appid", Utils.appid);
		                BasicNameValuePair TOKENValuePair = new BasicNameValuePair("token",regid);
		                BasicNameValuePair DEVICEValuePair = new BasicNameValuePair("device","android");
		                BasicNameValuePair LNGIDValuePair = new BasicNameValuePair("lngid","1");
		    
		    
		                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		                nameValuePairList.add(UIDValuePair);
		                nameValuePairList.add(APPIDValuePair);
		                nameValuePairList.add(TOKENValuePair);
		                nameValuePairList.add(DEVICEValuePair);
		                nameValuePairList.add(LNGIDValuePair);
		    
		                try {
		                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
		                    httpPost.setEntity(urlEncodedFormEntity);
		    
		                    try {
		                        // The whole reply body is read line by line into one string, with
		                        // the line breaks dropped.
		                        HttpResponse httpResponse = httpClient.execute(httpPost);
		                        InputStream inputStream = httpResponse.getEntity().getContent();
		                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		                        StringBuilder stringBuilder = new StringBuilder();
		    
		                        String bufferedStrChunk = null;
		    
		                        while((bufferedStrChunk = bufferedReader.readLine()) != null){
		                            stringBuilder.append(bufferedStrChunk);
		                        }
		                        bufferedReader.close();
		                        httpClient.getConnectionManager().shutdown();
		    
		                        return stringBuilder.toString();
		    
		                   } catch (ClientProtocolException cpe) {
		                        System.out.println("First Exception caz of HttpResponese :" + cpe);
		                        cpe.printStackTrace();
		                    } catch (IOException ioe) {
		                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
		                        ioe.printStackTrace();
		                    }
		    
		                } catch (UnsupportedEncodingException uee) {
		                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + uee);
		                    uee.printStackTrace();
		                }
		                // Reached only after one of the exceptions above; the connection manager
		                // is shut down here as well and null is returned.
		                httpClient.getConnectionManager().shutdown();
		    
		                return null;
		        }
		    
		        @Override
		        protected void onPostExecute(String result) {
		            super.onPostExecute(result);
		            
		            // The reply text, or null after a failure, is only logged here.
		            Log.d("REGISTER RISPOSTA",String.valueOf(result)); //RISPOSTA DAL SERVICE
		      
		        }
		    }
		    
		    SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
		    sendPostReqAsyncTask.execute();

		}
	
	 /**
	  * Returns the default display's width in pixels, using getSize above HONEYCOMB_MR1 and the
	  * older getWidth call otherwise.
	  */
	 public static int getWidth(Context mContext){
	        int width=0;
	        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR1){
	            Point size = new Point();
	            display.getSize(size);
	            width = size.x;
	        }
	        else{
	            width = display.getWidth();  // Deprecated
	        }
	        return width;
	    }
	
	
}
