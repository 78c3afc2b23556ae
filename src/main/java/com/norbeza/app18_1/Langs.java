/*
 * Lists the available languages and switches the app's current language when one is tapped.
 * onCreate styles the screen from Utils colours and fonts, fills the list through LangsAdapter,
 * and sets the title from string 4 of the current language. Each exit, whether a row tap, the
 * title-bar button or the back key, starts Home and finishes this screen, so Home is opened anew
 * rather than resumed.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Langs extends Activity {

	TextView txtTitle;
	RelativeLayout lytTitlebar,mainview;
	ProgressBar prgLoading;
	Button btn_langs;
	ListView listMenu;
	LangsAdapter mla;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langs);
        
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
        btn_langs = (Button) findViewById(R.id.btn_langs);
        mainview = (RelativeLayout) findViewById(R.id.mainview);
        mainview.setBackgroundColor(Color.parseColor(Utils.color1));

        btn_langs.setTypeface(Utils.tfont_icon);
        txtTitle.setTypeface(Utils.tfont);
        
        txtTitle.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][4]);
       
        txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
        lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
        btn_langs.setTextColor(Color.parseColor(Utils.textcolor2));
        
        listMenu = (ListView) findViewById(R.id.listMenu);
		listMenu.setBackgroundColor(Color.parseColor(Utils.color1));
		// The divider uses the background colour, so the 3-pixel divider height shows as a plain
		// gap between rows.
		ColorDrawable divider = new ColorDrawable(Color.parseColor(Utils.color1));
		listMenu.setDivider(divider);
		listMenu.setDividerHeight(3);

        mla = new LangsAdapter(this);

        prgLoading = (ProgressBar) findViewById(R.id.prgLoading);
        prgLoading.setVisibility(View.GONE);
        
        listMenu.setVisibility(View.VISIBLE);
        listMenu.setAdapter(mla);
        listMenu.setOnItemClickListener(new OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row position becomes the shared language index. This holds because the
				// adapter shows the Utils.languages rows in order, from position 0 to
				// languages_punt.
				Utils.languages_now = position;
				
				Intent iDetail = new Intent(Langs.this, Home.class);
				 startActivity(iDetail);
				 finish();
			}
       	});
        
        btn_langs.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View arg0) 
			{
				Intent iDetail = new Intent(Langs.this, Home.class);
				startActivity(iDetail);
				finish();
			}
    	});
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
         // Back is consumed and replaced with the same navigation to Home as the button; any other
         // key gets the default handling.
         if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent iDetail = new Intent(Langs.this, Home.class);
			startActivity(iDetail);
			finish();
         return true;
        } else {
           return super.onKeyDown(keyCode, event);
            }                     
    }
}
