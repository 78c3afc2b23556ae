/*
 * Shows a contact screen with the stored contact details. From it the user can open social and
 * website links or the map screen, place a phone call, or post a contact form to a web endpoint.
 * onCreate styles the views from the shared Utils colours, fonts and language strings, then wires
 * the button handlers. Send checks the five fields and starts sendForm, which shows the progress
 * bar and calls sendPostRequest. That method runs an inner AsyncTask that posts the form; its
 * onPostExecute hides the progress bar, shows a toast and, on one outcome, clears the fields.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Infocontact extends Activity {

	Button btn_back,btn_home,btn_facebook,btn_twitter,btn_google,btn_send,btn_location,btn_call,btn_site;
	TextView txtTitle,textView1,TextView01,txt_send,txt_call;
	RelativeLayout lytTitlebar,mainview;
	ProgressBar prgLoading;
	EditText field_name,field_surname,field_phone,field_email,field_info;
	FrameLayout frm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infocontact);
		
		field_name = (EditText) findViewById(R.id.field_name);
		field_surname = (EditText) findViewById(R.id.field_surname);
		field_phone = (EditText) findViewById(R.id.field_phone);
		field_email = (EditText) findViewById(R.id.field_email);
		field_info = (EditText) findViewById(R.id.field_info);
		// Localised strings come from Utils.field_lang. Column 0 of the current language row,
		// Utils.languages[Utils.languages_now], holds a numeric string that selects the field_lang
		// row, and the second index selects the text. For example, if that column is "2", the five
		// hints are field_lang[2][10] to field_lang[2][14]. A non-numeric value makes parseInt
		// throw and onCreate fail.
		field_name.setHint(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][10]);
		field_surname.setHint(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][11]);
		field_phone.setHint(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][12]);
		field_email.setHint(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][13]);
		field_info.setHint(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][14]);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setTypeface(Utils.tfont_icon);
		btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
		
	    btn_home = (Button) findViewById(R.id.btn_home);
	    btn_home.setTypeface(Utils.tfont_icon);
	    btn_home.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_facebook = (Button) findViewById(R.id.btn_facebook);
	    btn_facebook.setTypeface(Utils.tfont_icon);
	    btn_facebook.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_twitter = (Button) findViewById(R.id.btn_twitter);
	    btn_twitter.setTypeface(Utils.tfont_icon);
	    btn_twitter.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_google = (Button) findViewById(R.id.btn_google);
	    btn_google.setTypeface(Utils.tfont_icon);
	    btn_google.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_location = (Button) findViewById(R.id.btn_location);
	    btn_location.setTypeface(Utils.tfont_icon);
	    btn_location.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_site = (Button) findViewById(R.id.btn_site);
	    btn_site.setTypeface(Utils.tfont_icon);
	    btn_site.setTextColor(Color.parseColor(Utils.textcolor2));
	    
	    btn_send = (Button) findViewById(R.id.btn_send);
	    btn_send.setTypeface(Utils.tfont_icon);
	    btn_send.setTextColor(Color.parseColor(Utils.textcolor1));
	    
	    btn_call = (Button) findViewById(R.id.btn_call);
	    btn_call.setTypeface(Utils.tfont_icon);
	    btn_call.setTextColor(Color.parseColor(Utils.textcolor1));
	    
	    txt_send = (TextView) findViewById(R.id.txt_send);
	    txt_send.setTypeface(Utils.tfont);
	    txt_send.setTextColor(Color.parseColor(Utils.textcolor1));
	    
	    txt_call = (TextView) findViewById(R.id.txt_call);
	    txt_call.setTypeface(Utils.tfont);
	    txt_call.setTextColor(Color.parseColor(Utils.textcolor1));
	    
	    // Labels under the send and call buttons use strings 19 and 20 of the same language row.
	    txt_send.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][19]);
	    txt_call.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][20]);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
		mainview = (RelativeLayout) findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));
		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		
		frm = (FrameLayout) findViewById(R.id.frm);
		frm.setBackgroundColor(Color.parseColor(Utils.color2));
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(Utils.tfont);
		textView1.setTextColor(Color.parseColor(Utils.textcolor1));
		
		TextView01 = (TextView) findViewById(R.id.TextView01);
		TextView01.setTypeface(Utils.tfont);
		TextView01.setTextColor(Color.parseColor(Utils.textcolor1));
		TextView01.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][9]);
		// Builds three lines from Utils.infocontact: entry 9; then entries 0 and 1 joined by a
		// comma, followed by 2, 7 and 8 separated by spaces; then entries 6 and 3. Entry 6 is also
		// the number the call button dials.
		textView1.setText(Utils.infocontact[9]+"\n"+Utils.infocontact[0]+","+Utils.infocontact[1]+" "+Utils.infocontact[2]+" "+Utils.infocontact[7]+" "+Utils.infocontact[8]+"\n"+Utils.infocontact[6]+" "+Utils.infocontact[3]);
		
		txtTitle.setText(Utils.top_title);
		
		prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
		// Stays hidden until sendForm's constructor shows it; the inner request task hides it
		// again when the reply arrives.
		prgLoading.setVisibility(View.GONE);
		
		btn_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		btn_home.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Resets the shared Utils.menu_story_punt to 0 before opening Home, and finishes
				// this screen so it is not left on the back stack.
				Utils.menu_story_punt = 0;
				Intent iDetail = new Intent(Infocontact.this, Home.class);
				startActivity(iDetail);
				finish();
			}
		});
		
		btn_facebook.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Each link button passes the stored string to whatever app can view it via
				// ACTION_VIEW. If no installed app handles the URI, startActivity throws
				// ActivityNotFoundException.
				Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(Utils.link_facebook)); startActivity(myIntent);
			}
		});
		
		btn_twitter.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(Utils.link_twitter)); startActivity(myIntent);
			}
		});
		
		btn_google.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(Utils.link_youtube)); startActivity(myIntent);
			}
		});
		
		btn_site.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent myIntent = new Intent(Intent.ACTION_VIEW,  Uri.parse(Utils.link_website)); startActivity(myIntent);
			}
		});
		
		btn_location.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens Map without finishing, so the back key returns to this screen.
				Intent iDetail = new Intent(Infocontact.this, Map.class);
				startActivity(iDetail);
			}
		});
		
		btn_call.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission. The number is entry 6 of Utils.infocontact
				// with the tel: scheme in front.
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:"+Utils.infocontact[6]));
				startActivity(callIntent);	
			}
		});
		
		btn_send.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// A field counts as missing only if it is exactly empty; comparing to an empty
				// string ignoring case acts as a plain equality test, so a field holding only
				// spaces passes. If any of the five is empty, string 15 is shown and nothing is
				// sent.
				if( field_name.getText().toString().equalsIgnoreCase("") || field_surname.getText().toString().equalsIgnoreCase("") || field_phone.getText().toString().equalsIgnoreCase("") || field_email.getText().toString().equalsIgnoreCase("") || field_info.getText().toString().equalsIgnoreCase("") )
				{
					Toast.makeText(getApplicationContext(), Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][15], Toast.LENGTH_LONG).show();
				}
				else
				{
					new sendForm().execute();
				}	
			}
		});
    }
	
	/**
	 * Builds and starts a task that posts the form and returns at once; the outcome is reported
	 * only through that task's onPostExecute.
	 */
	private void sendPostRequest() {

	    class SendPostReqAsyncTask extends AsyncTask<String, Void, String>{
	    	
	    	protected String doInBackground(String... params){
	            HttpClient httpClient = new DefaultHttpClient();
	            // The endpoint is Utils.api_url with Utils.api_contact_send appended, and the full
	            // address is written to the debug log.
	            HttpPost httpPost = new HttpPost(Utils.api_url+Utils.api_contact_send);
            	Log.d("INDIRIZZO",Utils.api_url+Utils.api_contact_send);
	            
	            Calendar c = Calendar.getInstance(); 
	 	        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	 	        // Today's date on the device clock as eight digits, year first, in the yyyyMMdd
	 	        // pattern.
	 	        String strDate = sdf.format(c.getTime());
	 	        
	            BasicNameValuePair NameValuePair = new BasicNameValuePair("name", field_name.getText().toString());
	            BasicNameValuePair SurnameValuePair = new BasicNameValuePair("surname", field_surname.getText().toString());
	            BasicNameValuePair PhoneValuePair = new BasicNameValuePair("phone", field_phone.getText().toString());
	            BasicNameValuePair EmailValuePair = new BasicNameValuePair("email", field_email.getText().toString());
	            BasicNameValuePair InfoValuePair = new BasicNameValuePair("info", field_info.getText().toString());

	            // The secret value is Utils.md5 of that date string, so it changes each day and
	            // depends on the device clock.
	            BasicNameValuePair SecretValuePair = new BasicNameValuePair("secret", Utils.md5(strDate));
	            BasicNameValuePair UseridValuePair = new BasicNameValuePair("userid", Utils.userid);
	            BasicNameValuePair AppidValuePair = new BasicNameValuePair("appid", Utils.appid);
	          
	            // Form fields are sent in this order: name, surname, phone, email, info, userid,
	            // appid, secret.
	            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
	            nameValuePairList.add(NameValuePair);
	            nameValuePairList.add(SurnameValuePair);
	            nameValuePairList.add(PhoneValuePair);
	            nameValuePairList.add(EmailValuePair);
	            nameValuePairList.add(InfoValuePair);
	            nameValuePairList.add(UseridValuePair);
	            nameValuePairList.add(AppidValuePair);
	            nameValuePairList.add(SecretValuePair);

	            try {
	                // Encodes the list as a form-url-encoded POST body; this constructor can throw
	                // UnsupportedEncodingException, which the outer catch handles.
	                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList);
	                httpPost.setEntity(urlEncodedFormEntity);

	                try {
	                    HttpResponse httpResponse = httpClient.execute(httpPost);
	                    InputStream inputStream = httpResponse.getEntity().getContent();
	                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
	                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
	                    StringBuilder stringBuilder = new StringBuilder();
	                    String bufferedStrChunk = null;

	                    // readLine strips line terminators, so a multi-line reply is joined into
	                    // one string without newlines.
	                    while((bufferedStrChunk = bufferedReader.readLine()) != null){
	                        stringBuilder.append(bufferedStrChunk);
	                    }
	                    bufferedReader.close();
	                    // On success the client's connections are released here, before the body
	                    // is returned; the failure paths reach the shutdown after the catch blocks
	                    // instead.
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
	            // Reached only after an exception was caught; the null result leads onPostExecute
	            // into its else branch.
	            httpClient.getConnectionManager().shutdown();
	            return null;
	        }
	    	
	    	@Override
	    	protected void onPostExecute(String result) {
	        	super.onPostExecute(result);
	        	// The progress bar is hidden whatever the outcome.
	        	prgLoading.setVisibility(View.GONE);
	        	// result is null when the request failed
	        	if(result != null && result.indexOf("NO")>0)
	        	{
	        		// The first branch needs a non-null reply with "NO" at a position greater than
	        		// 0. A reply "xNO" (index 1) shows string 16 and clears all five fields. A
	        		// reply starting with "NO" (index 0), one without it, or a null result falls
	        		// to the else branch.
	        		Toast.makeText(getApplicationContext(), Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][16], Toast.LENGTH_LONG).show();
					field_name.setText("");
					field_surname.setText("");
					field_email.setText("");
					field_phone.setText("");
					field_info.setText("");
	        	}
	        	else
	        	{
	        		// Shows string 22 and keeps the typed values in the fields.
	        		Toast.makeText(getApplicationContext(), Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][22], Toast.LENGTH_LONG).show();
	        	}
	    	}

	    }


	    // A new task instance is made on each call, since an AsyncTask can execute only once.
	    SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
	    sendPostReqAsyncTask.execute();
	    
	}
	
	/**
	 * Wraps sendPostRequest in a task of its own that carries no result; the network reply is
	 * handled entirely by the inner task.
	 */
	public class sendForm extends AsyncTask<Void, Void, Void> {
	         
	    sendForm() {
			// Runs on the thread that constructs the task, here the send button's click handler,
			// so the progress bar appears as soon as send is accepted.
			if(!prgLoading.isShown())
			prgLoading.setVisibility(View.VISIBLE);
		}
	    
		protected Void doInBackground(Void... pv) {
		  sendPostRequest();
		  return null;
		}
	 
	    /**
	     * Does nothing; hiding the progress bar and reporting the outcome happen in the inner
	     * task's onPostExecute.
	     */
	    @Override
        protected void onPostExecute(Void pv){
          }
    }
}
