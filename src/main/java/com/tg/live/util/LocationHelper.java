package com.tg.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device position, when the user allowed location: the best last known fix, refreshed by one
 * live update. The newest fix is shared, so a room entered later can send it.
 */
public class LocationHelper implements LocationListener {

    private static Location lastLocation;
    private final Context context;

    public LocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Refreshes the shared position (used for nearby lists and room entry). */
    public static void reportNearby(Context context) {
        new LocationHelper(context).start();
    }

    public void start() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (lastLocation == null || l.getTime() > lastLocation.getTime())) lastLocation = l;
            }
            String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            if (lm.isProviderEnabled(provider)) lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            AppLogger.log(e);
        }
    }

    /** The newest known position, or null. */
    public Location getLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
