/*
 * Stand-in for Google Play services' BitmapDescriptor, which no registry here serves: a marker
 * icon, here only the hue of a default marker.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
