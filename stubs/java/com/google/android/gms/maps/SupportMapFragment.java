/*
 * Stand-in for Google Play services' SupportMapFragment, which no registry here serves: a
 * support-v4 Fragment whose plain view lists the markers of the GoogleMap it hands out.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
		view.setTextColor(Color.rgb(0x30, 0x30, 0x30));
		view.setPadding(20, 20, 20, 20);
		map.view = view;
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
