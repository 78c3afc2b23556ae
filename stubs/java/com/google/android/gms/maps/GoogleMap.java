/*
 * Stand-in for Google Play services' GoogleMap, which no registry here serves: it keeps what it is
 * given (map type, camera, UI settings, marker listener, markers) and lists the markers in its
 * fragment's plain view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	TextView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget;
	private float cameraZoom;
	private OnMarkerClickListener markerClickListener;

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final void setMapType(int type) {
		mapType = type;
	}

	public final int getMapType() {
		return mapType;
	}

	public final void animateCamera(CameraUpdate update) {
		cameraTarget = update.target;
		cameraZoom = update.zoom;
	}

	public final LatLng getCameraTarget() {
		return cameraTarget;
	}

	public final float getCameraZoom() {
		return cameraZoom;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		if (view != null) {
			LatLng p = marker.getPosition();
			view.append(marker.getTitle() + " (" + p.latitude + ", " + p.longitude + ")\n");
		}
		return marker;
	}

	public final List<Marker> getMarkers() {
		return markers;
	}
}
