/*
 * Shows the contact location from Utils.infocontact on a Google Map and offers a button that hands
 * the same coordinates to an external navigation intent. onCreate styles the title bar from the
 * Utils colors and fonts, then parses latitude and longitude from infocontact entries 4 and 5. It
 * sets up the map controls and camera, adds an azure marker titled with entry 9, and wires the
 * back and navigation buttons. The activity registers itself as the map's marker click listener.
 */
package com.norbeza.app18_1;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Map extends FragmentActivity implements GoogleMap.OnMarkerClickListener {
	RelativeLayout lytTitlebar;
	TextView txtTitle;
	RelativeLayout mainview;
	Button btn_back,btn_home;
	
	LatLng sfLatLng;

	private GoogleMap googleMap;
	 private int mapType = GoogleMap.MAP_TYPE_NORMAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setTypeface(Utils.tfont_icon);
		btn_back.setTextColor(Color.parseColor(Utils.textcolor2));
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setTypeface(Utils.tfont_icon);
		btn_home.setTextColor(Color.parseColor(Utils.textcolor2));
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		lytTitlebar = (RelativeLayout) findViewById(R.id.lytTitlebar);
		
		mainview = (RelativeLayout) findViewById(R.id.mainview);
		mainview.setBackgroundColor(Color.parseColor(Utils.color1));

		txtTitle.setTypeface(Utils.tfont);
		txtTitle.setTextColor(Color.parseColor(Utils.textcolor2));
		lytTitlebar.setBackgroundColor(Color.parseColor(Utils.color2));
		
		// The title row of field_lang is picked by the current language id (column 0 of
		// languages[languages_now]); column 6 holds this screen's title.
		txtTitle.setText(Utils.field_lang[Integer.parseInt(Utils.languages[Utils.languages_now][0])][6]);

		// Double.parseDouble throws NumberFormatException if the stored coordinate text is not a
		// number.
		Double lat = Double.parseDouble(Utils.infocontact[4]);
		Double lon = Double.parseDouble(Utils.infocontact[5]);
		// Default zoom, replaced below by a "zoom" float if one was saved in the instance state.
		float cameraZoom1 = 10.0f;

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		googleMap = mapFragment.getMap();

		sfLatLng = new LatLng(lat, lon);

		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	
		float cameraZoom = cameraZoom1;

		if (savedInstanceState != null) {
			// A saved "map_type" int overrides the default; if the key is missing, MAP_TYPE_NORMAL
			// is used.
			mapType = savedInstanceState.getInt("map_type", GoogleMap.MAP_TYPE_NORMAL);
			savedInstanceState.getDouble("lat");
			savedInstanceState.getDouble("lng");
			cameraZoom = savedInstanceState.getFloat("zoom", cameraZoom1);
		}

		googleMap.setMapType(mapType);

		// Move the camera to last position with a zoom level
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(sfLatLng, cameraZoom));

		googleMap.setOnMarkerClickListener(this);
		LatLng sfLatLng = new LatLng(lat,lon);
		googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		
		googleMap.addMarker(new MarkerOptions()				
			.position(sfLatLng)
			.title(Utils.infocontact[9])
			.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});	
		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URI is built from the raw coordinate strings, e.g. entries "45.1" and "9.2"
				// give "google.navigation:q=45.1,9.2", and it is started in a new task.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+Utils.infocontact[4] + "," + Utils.infocontact[5]+""));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				

			}
		});	
		

	}




	
	/**
	 * Returning false leaves the event unconsumed, so the map keeps its default marker behaviour
	 * of centering the marker and opening its info window.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
	

}
