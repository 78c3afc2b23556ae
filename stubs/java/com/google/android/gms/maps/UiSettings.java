/*
 * Stand-in for Google Play services' UiSettings, which no registry here serves: it keeps the
 * switches it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {

	boolean compassEnabled, zoomControlsEnabled, myLocationButtonEnabled;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
