/*
 * Process-wide location service that turns the device position into coordinates plus address
 * fields. locateSync starts a LocationThread, which runs a Looper and registers network and GPS
 * listeners on it. locateSync then waits on that thread object and reads locationResult once the
 * wait ends, falling back to the last known fix of the gps, network and passive providers.
 * parseLocation converts each fix into a LocationInfo, asking Geocoder first and falling back to
 * an HTTP geocoding query. locateAsync runs locateSync on a background thread and keeps the
 * converted UserProfile in cachedInfo, which later calls return without locating again.
 */
package com.lorlerex.boot;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.network.socket.NetworkState;
import com.lorlerex.report.ReportSender;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {
    /**
     * Created lazily by getInstance with double-checked locking on the class object.
     */
    private static LocationHelper instance = null;
    /**
     * Parsed fix reused by getCachedLocation; once it is set, it is returned without querying the
     * providers again.
     */
    public LocationInfo lastLocation;
    /**
     * Cleared at the start of each locateSync and read when the wait ends; null means the cached
     * fix is used instead.
     */
    LocationInfo locationResult;
    LocationThread locationThread;
    private LocationCallback2 networkListener;
    private LocationCallback2 gpsListener;
    /**
     * Looper of the running LocationThread. It is set before registerListeners so that location
     * updates are delivered on that thread.
     */
    Looper looper;
    /**
     * Converted profile from the last successful asynchronous lookup; while it is non-null,
     * locateAsync and resolveLocation return it directly.
     */
    UserProfile cachedInfo = null;
    /**
     * Fetched when the singleton is created, so BaseEngine must already have a context at that
     * point.
     */
    private LocationManager locationManager = (LocationManager) BaseEngine.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

    /**
     * Only reports that no Geocoder backend is present; parseLocation still runs and then relies
     * on reverseGeocode.
     */
    private LocationHelper() {
        if (!Geocoder.isPresent()) {
            ReportSender.reportValue(19906, "no Geocoder backend");
        }

    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Blocks the caller for up to timeoutMillis. A zero or negative timeout becomes 0, which
     * Object.wait treats as no time limit, so the call waits until this thread object is notified.
     * If neither GPS nor a network source is enabled, no thread is started and the cached fix is
     * returned at once.
     */
    public LocationInfo locateSync(long timeoutMillis) {
        this.locationResult = null;
        if (hasLocationSource()) {
            this.locationThread = new LocationThread(this);
            this.locationThread.start();
            long waitMillis = timeoutMillis;
            if (timeoutMillis <= 0L) {
                waitMillis = 0L;
            }

            // The wait must hold the thread object's monitor, and it ends early only when
            // something calls notify on this same LocationThread object.
            synchronized (this.locationThread) {
                try {
                    Logger2.log("Waiting for LocationThread to complete\u2026");
                    this.locationThread.wait(waitMillis);
                    Logger2.log("Completed.Now back to main thread");
                } catch (InterruptedException e) {
                    Logger2.logException(e);
                }
            }

            // Cleared so that the next call creates a fresh thread.
            this.locationThread = null;
        }

        LocationInfo result;
        // Example: a 5000 ms wait that ends with no fix stored returns getCachedLocation(), which
        // can itself be null.
        if (this.locationResult != null) {
            result = this.locationResult;
        } else {
            result = this.getCachedLocation();
        }

        return result;
    }

    /**
     * Runs on LocationThread after looper is set. Network updates are requested every 5000 ms and
     * GPS updates every 10000 ms, both with no minimum distance. A provider that throws is logged
     * and skipped, so the other one can still register.
     */
    final void registerListeners() {
        Logger2.log("registerLocationListener");
        // isNetworkEnabled checks Wi-Fi or cellular, not whether the network location provider is
        // enabled.
        if (this.isNetworkEnabled()) {
            this.networkListener = new LocationCallback2(this);

            try {
                Logger2.log("requestLocation: network");
                this.locationManager.requestLocationUpdates("network", 5000L, 0.0F, this.networkListener, this.looper);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

        if (this.isGpsEnabled()) {
            this.gpsListener = new LocationCallback2(this);

            try {
                Logger2.log("requestLocation: gps");
                this.locationManager.requestLocationUpdates("gps", 10000L, 0.0F, this.gpsListener, this.looper);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }

    }

    /**
     * locateSync uses this to skip starting a thread when no source could produce a fix.
     */
    public static boolean hasLocationSource() {
        return getInstance().isGpsEnabled() || getInstance().isNetworkEnabled();
    }

    public boolean isGpsEnabled() {
        boolean enabled = this.locationManager.isProviderEnabled("gps");
        Logger2.log("isGPSEnable:" + enabled);
        return enabled;
    }

    public boolean isNetworkEnabled() {
        return this.isWifiEnabled2() || this.isTelephonyEnabled();
    }

    public boolean isTelephonyEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseEngine.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        boolean enabled;
        // A missing TelephonyManager or a network type of 0 both count as disabled.
        if (telephonyManager != null && telephonyManager.getNetworkType() != 0) {
            enabled = true;
        } else {
            enabled = false;
        }

        Logger2.log("isTelephonyEnable:" + enabled);
        return enabled;
    }

    public boolean isWifiEnabled2() {
        WifiManager wifiManager = (WifiManager) BaseEngine.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        boolean enabled = wifiManager.isWifiEnabled();
        Logger2.log("isWIFIEnable:" + enabled);
        return enabled;
    }

    /**
     * Always returns a non-null LocationInfo with its coordinates set. Address fields come from
     * Geocoder when it finds an address, otherwise from reverseGeocode, and stay null if both
     * fail.
     */
    public LocationInfo parseLocation(Location location) {
        LocationInfo info = new LocationInfo(this);
        info.setLocation(location);
        Logger2.trace("parse location");
        Geocoder geocoder = new Geocoder(BaseEngine.getInstance().getContext(), Locale.US);
        List addresses = null;

        // Both attempts run even if the first one succeeds; addresses keeps the result of the last
        // call that did not throw.
        for (int attempt = 0; attempt < 2; ++attempt) {
            Logger2.log("try parse location " + (attempt + 1) + " tims");

            try {
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                Logger2.logError("parseLocationAddress: " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Logger2.log("Illegal arguments " + location.getLatitude() + " , " + location.getLongitude() + " passed to address service");
                Logger2.logException(e);
            }
        }

        // Only the first address is used, since at most one was requested.
        if (addresses != null && !addresses.isEmpty()) {
            Address address = (Address) addresses.get(0);
            Logger2.log(address.toString());
            info.setAddress(address);
        } else {
            this.reverseGeocode(info);
        }

        Logger2.trace("parse location", "parse location");
        return info;
    }

    // Fallback when the Geocoder backend yields nothing: query the web geocoding service.
    private void reverseGeocode(LocationInfo info) {
        // Works from the stored scaled coordinates, not from the original Location; for example, a
        // latitudeE5 of 3712345 becomes 37.12345 degrees.
        if (info == null) {
            return;
        }

        double latitude = info.latitudeE5 / 100000.0;
        double longitude = info.longitudeE5 / 100000.0;
        HttpURLConnection connection = null;
        StringBuilder builder = new StringBuilder();

        // The whole response body is read into builder. Any failure to connect or read is reported
        // together with the current connectivity, and the address fields of info are left
        // unchanged.
        try {
            String latLng = latitude + "," + longitude;
            connection = (HttpURLConnection) new URL("https://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + latLng + "&sensor=false").openConnection();
            InputStreamReader reader = new InputStreamReader(connection.getInputStream());
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
        } catch (Exception e) {
            Logger2.logException(e);
            ReportSender.reportValue(19906, "connect failed. network "
                    + (NetworkState.isConnected() ? "available" : "unavailable"));
            Logger2.log("No address found");
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Only the first result is used. An empty results array or a missing key raises
        // JSONException, which is handled below.
        try {
            JSONArray components = new JSONObject(builder.toString()).getJSONArray("results").getJSONObject(0)
                    .getJSONArray("address_components");
            int length = components.length();
            for (int i = 0; i < length; i++) {
                JSONObject component = components.getJSONObject(i);
                // Only the first listed type of each component is matched, and a later component
                // of the same kind overwrites an earlier one. For example, a component typed
                // administrative_area_level_1 or political sets adminArea, and one typed locality
                // sets locality.
                String type = component.getJSONArray("types").getString(0);
                if (type.startsWith("country")) {
                    info.country = component.getString("long_name");
                } else if (type.startsWith("political") || type.startsWith("administrative_area_level_1")) {
                    info.adminArea = component.getString("long_name");
                } else if (type.startsWith("locality") || type.startsWith("administrative_area_level_2")) {
                    info.locality = component.getString("long_name");
                } else if (type.startsWith("sublocality")) {
                    info.subLocality = component.getString("long_name");
                } else if (type.startsWith("route")) {
                    info.addressLine = component.getString("long_name");
                }
            }
        } catch (JSONException e) {
            Logger2.logException(e);
            ReportSender.reportValue(19906, "parse failed. network "
                    + (NetworkState.isConnected() ? "available" : "unavailable"));
            Logger2.log("No address found");
        }
    }

    /**
     * Each listener is removed only if it is registered and is then cleared, so repeated calls do
     * nothing more.
     */
    final void unregisterListeners() {
        if (this.gpsListener != null) {
            this.locationManager.removeUpdates(this.gpsListener);
            this.gpsListener = null;
        }

        if (this.networkListener != null) {
            this.locationManager.removeUpdates(this.networkListener);
            this.networkListener = null;
        }

    }

    /**
     * Returns lastLocation if it is set. Otherwise it tries the last known fix of the gps, network
     * and passive providers in that order, caching and returning the first one found, and returns
     * null when no provider has a fix.
     */
    public LocationInfo getCachedLocation() {
        Object result;
        if (this.lastLocation != null) {
            result = this.lastLocation;
        } else {
            result = null;
            Location gpsLocation = this.locationManager.getLastKnownLocation("gps");
            if (gpsLocation != null) {
                this.lastLocation = this.parseLocation(gpsLocation);
                if (this.lastLocation != null) {
                    result = this.lastLocation;
                    return (LocationInfo) result;
                }
            }

            Location networkLocation = this.locationManager.getLastKnownLocation("network");
            if (networkLocation != null) {
                this.lastLocation = this.parseLocation(networkLocation);
                if (this.lastLocation != null) {
                    result = this.lastLocation;
                    return (LocationInfo) result;
                }
            }

            Location passiveLocation = this.locationManager.getLastKnownLocation("passive");
            if (passiveLocation != null) {
                this.lastLocation = this.parseLocation(passiveLocation);
                if (this.lastLocation != null) {
                    result = this.lastLocation;
                }
            }
        }

        return (LocationInfo) result;
    }

    /**
     * Non-forced lookup: when a profile is already cached, it is delivered right away on the
     * calling thread.
     */
    public void locateAsync(long timeoutMillis, LocationCallback callback) {
        this.locateAsyncForced(timeoutMillis, callback, false);
    }

    /**
     * When a lookup is needed, it runs on a new thread named LBSThread and the callback is called
     * from that thread. When a profile is cached, force is false and the callback is null, the
     * call does nothing.
     */
    public void locateAsyncForced(long timeoutMillis, LocationCallback callback, boolean force) {
        if (this.cachedInfo == null || force) {
            (new Thread(new LocationRequestTask(this, timeoutMillis, callback), "LBSThread")).start();
        } else if (callback != null) {
            callback.onLocated(this.cachedInfo);
        }

    }

    /**
     * Allows a blocking provider lookup, which can run Geocoder and HTTP requests on the calling
     * thread.
     */
    public UserProfile getCurrentLocation() {
        return this.resolveLocation(true);
    }

    /**
     * Prefers cachedInfo. Otherwise, if allowLookup is false and no fix is cached, it returns null
     * without touching the providers. A profile built here is not stored in cachedInfo.
     */
    public UserProfile resolveLocation(boolean allowLookup) {
        Object result;
        if (this.cachedInfo != null) {
            result = this.cachedInfo;
        } else {
            result = null;
            if (this.lastLocation != null || allowLookup) {
                LocationInfo info = this.getCachedLocation();
                if (info != null) {
                    result = info.toLocationInfo();
                }
            }
        }

        return (UserProfile) result;
    }

    /**
     * A profile counts as valid when it has no posflag or a posflag of 0; LocationRequestTask
     * marks failures with 2, which fails this check.
     */
    public static boolean isValidLocation(UserProfile profile) {
        boolean valid;
        if (profile != null && (!profile.hasPosflag() || profile.getPosflag() == 0)) {
            valid = true;
        } else {
            valid = false;
        }

        return valid;
    }

    /**
     * Opens the system location source settings screen from the engine context, with the given
     * intent flag added.
     */
    public static final void openLocationSettings() {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.addFlags(268435456);
        BaseEngine.getInstance().getContext().startActivity(intent);
    }
}
