/*
 * Settings screen with one checkbox that switches a menu mode on or off. The checkbox starts from
 * the stored PREFERENCE_MENU value and sets Utils.menu_mod to match. Every later change writes "1"
 * or "0" back to that preference and updates Utils.menu_mod, which keeps the static flag and the
 * stored value in step. The back button only finishes the activity.
 */
package com.norbeza.app18_1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivateArea extends Activity {
	Button btn_back;
	CheckBox chk_menu;
	RelativeLayout lytTitlebar;
	TextView txtTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_area);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setTypeface(Utils.tfont_icon);
		btn_back.setTextColor(Color.parseColor(Utils.textcolor2));

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][23]);
		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		
		chk_menu = (CheckBox) findViewById(R.id.chk_menu);
		
		chk_menu.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][24]);

		lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		
		
		SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE);
		// Only "1" (case-insensitive) counts as on; a missing key defaults to "0" and so means
		// off. The listener is attached after this step, so the initial setChecked writes nothing.
		if(prefs.getString(Utils.PREFERENCE_MENU, "0").equalsIgnoreCase("1")){ chk_menu.setChecked(true); Utils.menu_mod = true; }
		else {chk_menu.setChecked(false); Utils.menu_mod = false;}

		chk_menu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {

					Log.d("MENU","SI");
					SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Storing menu setting in pref
					editor.putString(Utils.PREFERENCE_MENU,"1");
					// commit writes synchronously and returns only once the value is stored.
					editor.commit();
					Utils.menu_mod = true;
				} else {

					Log.d("MENU","NO");
					SharedPreferences prefs = getSharedPreferences(Utils.MY_PREFERENCES, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Storing menu setting in pref
					editor.putString(Utils.PREFERENCE_MENU,"0");
					editor.commit();
					Utils.menu_mod = false;
				}

			}
		});		
		
		
		
		
	
		
		
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		

		
	}
	
	
	

	
}
