/*
 * Tracks the device position while a member and a parking list are stored, and reports parking
 * entries and shuttle positions. onCreate loads cached data, sets up one five-slot distance buffer
 * per parking and builds a Google API client. Once connected, that client requests high-accuracy
 * location updates. Each update uploads the shuttle position, if one is stored, then
 * calculateDistance averages recent distances to every parking. handleParkingMechanism compares
 * the average with the parking radius, using lastParking and lastParkingState shared across
 * updates, and sends an entry request through updateParkingState.
 */
package com.normevo.whispering.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.parking.Parking;
import com.normevo.whispering.dao.parking.ParkingManager;
import com.normevo.whispering.dao.parking.ParkingRequest;
import com.normevo.whispering.dao.shuttledriver.Shuttle;
import com.normevo.whispering.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.whispering.dao.shuttledriver.ShuttleLocation;
import com.normevo.whispering.dao.shuttledriver.ShuttleLocationRequest;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LocationUpdateService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    protected static final String TAG = LocationUpdateService.class.getSimpleName();
    ArrayList<Parking> parkings;
    ParkingManager parkingManager;
    /**
     * Next write slot in each parking's ring buffer, indexed by the parking's position in
     * parkings.
     */
    private int[] indexes;
    private BasePreferenceHelper preferenceHelper;
    private final int NO_OF_AVERAGE_DISTANCE = 5;
    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;
    /**
     * Represents a geographical location.
     */
    protected Location mCurrentLocation;

    /**
     * Time when the location was updated represented as a String.
     */
    protected String mLastUpdateTime;

    /**
     * Nothing in this class sets this to false, so onConnected always requests updates.
     */
    protected Boolean mRequestingLocationUpdates = true;
    int currentHead = 0;

    Shuttle shuttle;
    ShuttleDriverManager shuttleDriverManager;
    ShuttleLocation shuttleLocation;
    ShuttleLocationRequest shuttleLocationRequest;
    RequestHeader requestHeader;


    /**
     * Recent distances per parking, keyed by position in parkings; each array has
     * NO_OF_AVERAGE_DISTANCE slots, and zero means empty.
     */
    HashMap<Integer, float[]> mapAverageDistances = new HashMap<>();
    private float[] lastDistances = new float[NO_OF_AVERAGE_DISTANCE];

    /**
     * Measures the distance from the current reading to one parking, stores it in that parking's
     * five-slot ring buffer and averages the non-zero slots. Until five readings arrive, fewer
     * values count: distances of 40, 50 and 60 m leave [40, 50, 60, 0, 0], so data is 150, count
     * is 3 and the average is 50. The truncated average drives handleParkingMechanism. Any
     * exception, such as a missing map entry, is logged and that parking is skipped for this
     * reading.
     */
    private void calculateDistance(Parking parking, int idx) {
        try {

            Log.i(TAG, "Parking Name: " + parking.getParkingName());
            // parkingLoc holds the device coordinates and loc2 holds the parking's; distanceTo
            // returns metres between them.
            Location parkingLoc = new Location("My Location");
            parkingLoc.setLatitude(mCurrentLocation.getLatitude());
            parkingLoc.setLongitude(mCurrentLocation.getLongitude());

            Location loc2 = new Location("Parking Location");
            loc2.setLatitude(parking.getLatitude());
            loc2.setLongitude(parking.getLongitude());

            float distanceInMeters = parkingLoc.distanceTo(loc2);
            Log.i(TAG, "Parking Name: " + parking.getParkingName() + " : " + distanceInMeters);

            lastDistancesTemp = mapAverageDistances.get(idx);

            // Adding last current distance
            lastDistancesTemp[indexes[idx]] = distanceInMeters;
            // The slot advances after each store and wraps from 5 back to 0 below, so the oldest
            // value is overwritten.
            indexes[idx]++;

            // Taking average for N records
            float data = 0f;
            int count = 0;
            for (float place : lastDistancesTemp) {
                // A zero entry counts as empty, so a distance of exactly 0 m is not included in
                // the average.
                if (place > 0) {
                    data += place;
                    count++;
                    Log.i(TAG, "" + place);
                }

            }

            Log.i(TAG, "Data: " + data + " : " + count);
            Log.i(TAG, "Average: " + data / count);

            // Wraps on the literal 5, which equals NO_OF_AVERAGE_DISTANCE.
            if (indexes[idx] == 5)
                indexes[idx] = 0;

            // The cast truncates, so 50.8 becomes 50. If no slot is positive, count is 0, 0f/0 is
            // NaN and the int cast gives 0.
            int averageDistance = (int) (data / count);
            // Handle Parking
            handleParkingMechanism(parking, mCurrentLocation, averageDistance);


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }
    /**
     * Extra margin beyond the radius that is required before a parking is left, so readings near
     * the edge do not flip state.
     */
    private int PERCISION_EXIT_DISTANCE = 10;//10m
    /**
     * True while the member is recorded as inside lastParking; it is set and cleared together with
     * lastParking.
     */
    private boolean lastParkingState = false;

    /**
     * Applies hysteresis: with radius 50, an average of 49 m counts as entry and more than 60 m as
     * exit, while 50 to 60 m changes nothing. Entry is taken only when no parking is held, so
     * while inside one parking, entries to others are ignored. Exit clears the state locally
     * without contacting the server. Parkings are compared by reference, which works because the
     * same list objects are passed on every update.
     */
    private void handleParkingMechanism(Parking currentParking, Location myLocation, int averageDistance) {
        try {
            if (lastParking == null && averageDistance < currentParking.getRadius() || lastParking != currentParking && averageDistance < currentParking.getRadius()) {
                if (lastParkingState) {
                    Log.i(TAG, "RETURNING TRUE");
                    return;
                } else {
                    updateParkingState(currentParking, myLocation, averageDistance, true);
                }
            } else if ((averageDistance > (currentParking.getRadius() + PERCISION_EXIT_DISTANCE)) && lastParking == currentParking) {
                if (!lastParkingState) {
                    Log.i(TAG, "RETURNING FALSE");
                    return;
                } else {
                    lastParkingState = false;
                    setLastParking(null);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Scratch reference to the buffer of the parking currently being processed.
     */
    private float[] lastDistancesTemp;

    /**
     * The parking the member is currently inside, or null.
     */
    private Parking lastParking = null;

    /**
     * Rebuilds the buffers so keys 0..n-1 line up with positions in parkings, the index that
     * onLocationChanged passes in. All slots start at 0 and so count as empty.
     */
    private void initMap(ArrayList<Parking> parkings) {

        mapAverageDistances = new HashMap<>();
        // One ring-buffer index and one array of recent distances per parking
        indexes = new int[parkings.size()];
        for (int count = 0; count < parkings.size(); count++) {
            float[] dis = new float[NO_OF_AVERAGE_DISTANCE];
            mapAverageDistances.put(count, dis);

        }

    }

    /**
     * Records the new state before the request is sent, so the state holds even if the request
     * fails, and the server reply is not used. Does nothing when no member is stored. The request
     * carries the raw current reading, not the averaged distance.
     */
    private void updateParkingState(Parking currentParking, Location myLocation, int averageDistance, boolean isEnter) {
        try {
            Member member = preferenceHelper.getMember();
            if (member != null) {

                if (isEnter) {
                    setLastParking(currentParking);
                    lastParkingState = true;
                } else {
                    setLastParking(null);
                    lastParkingState = false;
                }

                ParkingRequest parkingRequest = new ParkingRequest();
                parkingRequest.setLatitude(myLocation.getLatitude());
                parkingRequest.setLongitude(myLocation.getLongitude());
                parkingRequest.setMemberId(member.getMemberId());
                parkingRequest.setParkingId(currentParking.getParkingId());
                Log.i(TAG, "SENDING LOCATION:" + currentParking.getParkingName() + " Radius" + currentParking.getRadius() + " " + isEnter + " Distance: " + averageDistance);
                parkingManager.memberEneteredParkingRegion(parkingRequest, new OnFetchData() {


                    @Override
                    public void receivedData(Response response)    {
                        if(response.isValid()){

                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setLastParking(Parking lastParking) {
        this.lastParking = lastParking;
    }

    /**
     * Skips when no shuttle is stored or no reading exists. Reuses the single
     * shuttleLocationRequest built in onCreate and replaces its location each time. A valid reply
     * is cast to String and logged; errors are logged.
     */
    private void uploadShuttleLocation(Location mCurrentLocation, Shuttle shuttle) {
        if (shuttle != null && mCurrentLocation!=null) {
            try{
                shuttleLocation = new ShuttleLocation(shuttle, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                shuttleLocationRequest.setShuttleLocation(shuttleLocation);
                shuttleDriverManager.updateShuttleLocation(shuttleLocationRequest, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            try{
                                String msg = (String) response.getResponse();
                                Log.i(TAG, msg);
                            }catch (Exception e){
                                    Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
                                }
                        }
                    }
                });
            }catch (Exception e){
                Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
            }

        }
    }

    /**
     * The request is created before connect so it exists when onConnected calls
     * startLocationUpdates.
     */
    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
        mGoogleApiClient.connect();

    }

    /**
     * Sets up the location request with a 7 second update interval, a 3.5 second
     * fastest interval and high accuracy priority.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(7000);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(3500);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Utilities.log(TAG, "BIND");
        return null;
    }

    /**
     * Seeds mCurrentLocation with the last known location when none is held and a location
     * permission is granted, then requests periodic updates.
     */
    @Override
    public void onConnected(Bundle bundle) {

        Log.i(TAG, "Connected to GoogleApiClient");

        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            }
        }

        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
    }

    /**
     * Reconnects at once, and onConnected then requests updates again.
     */
    @Override
    public void onConnectionSuspended(int i) {

        Log.i(TAG, "Connection suspended");
        mGoogleApiClient.connect();
    }


    /**
     * Tracking starts only when a member and a parking list are stored; otherwise no Google API
     * client is built and no location callbacks arrive. The shuttle request header carries the
     * member id. The shuttle field is only a snapshot, because onLocationChanged reads the shuttle
     * from preferences again on every update.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Utilities.log(TAG, "ON CREATE");
        preferenceHelper = new BasePreferenceHelper(this);
        if (preferenceHelper != null && preferenceHelper.getMember() != null && preferenceHelper.getParkings() != null) {
            parkings = preferenceHelper.getParkings();
            parkingManager = new ParkingManager(this);

            shuttle = preferenceHelper.getShuttle();
            shuttleDriverManager = new ShuttleDriverManager(this);
            requestHeader = new RequestHeader(preferenceHelper.getMember().getMemberId());
            shuttleLocationRequest = new ShuttleLocationRequest();
            shuttleLocationRequest.setRequestHeader(requestHeader);

            if (parkings != null) {
                // define size and indexes of parkings
                initMap(parkings);
                buildGoogleApiClient();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utilities.log(TAG, "Location update service destroyed");
        // Updates are removed only while connected, and a client that was built is always
        // disconnected.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                stopLocationUpdates();
            }
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Each update first uploads the shuttle position, then processes every parking by its list
     * position, which must match the keys set by initMap.
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            mCurrentLocation = location;
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
            Log.i(TAG, "Location updated");
            uploadShuttleLocation(location, preferenceHelper.getShuttle());
            for (int i = 0; i < parkings.size(); i++) {
                calculateDistance(parkings.get(i), i);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tell the system to restart the service if removed from memory
        return START_STICKY;
    }


    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        // Without either location permission, no updates are requested and nothing reports it.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void stopLocationUpdates() {

        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }
}
