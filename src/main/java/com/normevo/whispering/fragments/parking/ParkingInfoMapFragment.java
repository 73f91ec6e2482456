/*
 * Shows a map of the member's parking sites. A horizontal list picks one site, and the map draws a
 * colored marker for each of that site's parking lots and a marker for each shuttle location.
 * Parkings come from the preference store in onCreate; if none are stored, initViews fetches them
 * from the server and builds the list and map when the answer arrives. Once the map is ready, a
 * timer refetches shuttles and parkings every minute, and the top-bar refresh button does the same
 * on demand. Selection is kept as an isSelected flag on each Parking, and every marker load first
 * removes the previous markers of its kind.
 */
package com.normevo.whispering.fragments.parking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnPermissionsCallBack;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.parking.Parking;
import com.normevo.whispering.dao.parking.ParkingLot;
import com.normevo.whispering.dao.parking.ParkingManager;
import com.normevo.whispering.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.whispering.dao.shuttledriver.ShuttleLocation;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map fragment showing the parking sites, their parking lots and the shuttle locations.
 */
public class ParkingInfoMapFragment extends BaseFragment implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, OnPermissionsCallBack {
    /**
     * Strip that holds the site list; it is hidden when there is one site or none, and shown again
     * when the first fetch succeeds before the map exists.
     */
    @BindView(R.id.lin_horizontal_spa_site)
    LinearLayout linHorizontalSpaSite;
    @BindView(R.id.recyclerParkingSites)
    RecyclerView recyclerParkingSites;
    /**
     * Site that was flagged as selected before the last server refresh, kept so the same site can
     * be reselected by id once the list is replaced.
     */
    public Parking selectedParking;
    private GoogleMap mMap;
    private ParkingManager parkingManager;
    ParkingSitesAdapter parkingSitesAdapter;
    private final String TAG = "PARKING_INFO_MAP_FRAGMENT";
    /**
     * Key read from the runtime parameters in onCreate; its value must parse as an int, because
     * setSelectedParking compares it with parking ids.
     */
    private final String SITE_ID = "parkingId";
    private boolean mPermissionDenied = false;
    /**
     * Shuttle markers on the map; loadShuttles removes all of them before adding the new ones.
     */
    ArrayList<Marker> markers;
    ShuttleDriverManager shuttleDriverManager;
    /**
     * List behind the adapter and the marker loads; setParkings replaces it on every successful
     * fetch, and the adapter reads this field directly.
     */
    private ArrayList<Parking> parkings;
    /**
     * Parking-lot markers of the selected site; loadMarkers removes them before drawing another
     * site.
     */
    ArrayList<Marker> markersParking;
    private ArrayList<Parking> listParkings;
    View view;

    /**
     * Not changed anywhere in this class, so the first branch of initViews runs whenever parkings
     * exist.
     */
    private int selectedSiteIndex = 0;

    @Override
    protected void applyFragmentTheme() {

    }

    /**
     * Gets the parkings from the server, stores them and reloads the markers of the selected parking.
     */

    public void getParkingsFromServer() {
        // Also runs from the timer's background thread every minute, so the answer can arrive
        // while the map is already shown.
        parkingManager.getParkingsForFencing(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // The old list is searched for the flagged site before it is replaced, so
                    // loadParkings can match the same site by id in the new list.
                    if (getParkings() != null) {
                        for (Parking parking : getParkings()) {
                            if (parking.isSelected()) {
                                selectedParking = parking;
                                break;
                            }
                        }
                    }
                    // A null or empty answer leaves the current list, the stored copy and the map
                    // as they are.
                    listParkings = (ArrayList<Parking>) response.getResponse();
                    if (listParkings != null && !listParkings.isEmpty()) {
                        prefHelper.putParkings(listParkings);
                        // With no map yet, this is the first load: the list is stored and
                        // initViews builds the site strip and requests the map. Otherwise only the
                        // markers are redrawn.
                        if (mMap == null) {
                            setParkings(listParkings);
                            linHorizontalSpaSite.setVisibility(View.VISIBLE);
                            initViews();
                        } else {
                            loadParkings(listParkings,selectedParking);
                        }
                    }

                }
            }
        });

    }

    /**
     * Site id from the runtime parameters; when set, onMapReady selects that site after drawing
     * the first one.
     */
    private String parkingReferenceId = null;

    private void initViews() {
        // Full setup needs stored parkings: the first site is flagged as selected, the adapter is
        // attached and the map is requested, and onMapReady then draws that site's lots.
        if (getParkings() != null && !getParkings().isEmpty() && getSelectedSiteIndex() == 0) {
            getParkings().get(0).setSelected(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerParkingSites.setLayoutManager(linearLayoutManager);
            parkingSitesAdapter = new ParkingSitesAdapter(getParkings());
            recyclerParkingSites.setAdapter(parkingSitesAdapter);
            initMap();
            // A single site needs no chooser, so the strip is hidden again.
            if (getParkings().size() == 1) {
                linHorizontalSpaSite.setVisibility(View.GONE);
            }
        } else {
            linHorizontalSpaSite.setVisibility(View.GONE);
            // Nothing stored yet: the parkings are fetched and the screen is set up when they come.
            if (getParkings() == null || getParkings().isEmpty()) {
                getParkingsFromServer();
            }
        }
    }


    @Override
    protected void setEventListeners() {
    }

    public static BaseFragment newInstance() {
        BaseFragment baseFragment = new ParkingInfoMapFragment();
        return baseFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Managers and marker lists are created here, before onViewCreated, because initViews and
        // the fetch callbacks use them.
        parkingManager = new ParkingManager(getActivity());
        shuttleDriverManager=new ShuttleDriverManager(getActivity());
        markers = new ArrayList<Marker>();
        markersParking = new ArrayList<Marker>();
        if (getRunTimeParameters() != null) {
            parkingReferenceId = getRunTimeParameters().get(SITE_ID);
        }
        // Stored parkings, possibly null, decide in initViews whether the screen is built at once
        // or after a fetch.
        setParkings(prefHelper.getParkings());
    }

    /**
     * Flags the site whose id equals the parsed id and redraws the map for it. For example, with
     * ids 4 and 7 and id "7", index 1 is flagged and showSiteBasedMarkers clears the other flag.
     * If the id does not parse, parseInt throws and the exception reaches onMapReady's catch, so
     * the steps after that call do not run.
     */
    private void setSelectedParking(String id) {
        if (getParkings() != null && !getParkings().isEmpty()) {
            int index = 0;
            for (Parking parking : getParkings()) {
                if (parking.getParkingId() == Integer.parseInt(id)) {
                    getParkings().get(index).setSelected(true);
                    showSiteBasedMarkers(parkings, index);
                    break;
                }
                index++;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.parking_info_tab_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every isSelected flag on the kept list, so a later getParkingsFromServer finds no
        // stale selection.
        unSelectAllParkings();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Utilities.log(TAG, marker.getTitle());
        // Only parking-lot markers open directions; shuttle markers carry a ShuttleLocation tag
        // and are ignored.
        if (marker.getTag() instanceof ParkingLot) {
            ParkingLot parkingLot = (ParkingLot) marker.getTag();
            loadDefaultLocation(parkingLot);
        }

    }

    /**
     * Opens directions to the given parking lot in a maps application.
     *
     * @param parkingLot the parking lot to navigate to
     */
    private void loadDefaultLocation(ParkingLot parkingLot) {
        if (parkingLot != null) {
            try {
                // Builds a maps directions web address with api=1 and the destination as
                // "latitude,longitude"; a lot at 24.5, 54.3 gives the value "24.5,54.3".
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", parkingLot.getLatitude() + "," + parkingLot.getLongitude());
                // If no activity can handle the intent, startActivity throws and the catch below
                // shows a message instead.
                startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                showInfoDialog(getString(R.string.no_navigation_app));
            }
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map arrives here asynchronously after initMap, and the first site's lots are drawn
        // because initViews flagged index 0. All steps share one try, so an exception in an early
        // step skips the later ones, including the shuttle fetch and the timer start.
        try {
            mMap = googleMap;
            mMap.setOnMyLocationButtonClickListener(this);
            enableMyLocation();
            loadMarkers(getParkings().get(0));
            addCircle(getParkings().get(0));
            mMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
            mMap.setOnInfoWindowClickListener(this);
            if (parkingReferenceId != null) {
                setSelectedParking(parkingReferenceId);
            }
            // Shuttles are fetched at once here; the timer started next runs its first tick one
            // second later.
            getShuttleLocations(getMemberId());
            startTimer();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops on pause; it is restarted from onResume once the map exists.
        stopTimerTask();
    }

    /**
     * Called with the result of the request made in enableMyLocation. Either location permission
     * is enough to turn on the my-location layer. mMap is already set, because onMapReady assigns
     * it before calling enableMyLocation.
     */
    @Override
    public void onPermissionsGranted(boolean isGranted, String permissionName) {
        if (!isGranted) {
            showInfoDialog("Permission not granted for maps");
        } else {
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().handleGpsMechanism();
        // Before the map exists, there is nothing to draw, so the timer is started from onMapReady
        // instead.
        if (mMap != null) {
            startTimer();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        // A manual refresh runs the same two fetches as one timer tick.
        customTopBar.setRightMenuClickListener(R.drawable.refresh_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShuttleLocations(getMember().getMemberId());
                getParkingsFromServer();
            }
        });
        /** Setting the custom title of the application*/
        if (getMainActivity().getTitleText()!=null)
            customTopBar.setTitle(getMainActivity().getTitleText());
    }

    private void initMap() {
        // The map is a child fragment of this layout; getMapAsync calls onMapReady on this
        // fragment when the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    public ArrayList<Parking> getParkings() {
        return parkings;
    }

    /**
     * Starts the timer task that periodically reloads shuttles and parkings from the server
     */
    public void startTimer() {
        // Cancelling the running timer first keeps at most one timer alive when both onMapReady
        // and onResume call this.
        stopTimerTask();
        timer = new Timer();
        initializeTimerTask();
        // First run after 1000 ms, then again 60 * 1000 = 60000 ms (one minute) after each run.
        timer.schedule(timerTask,1000, 60 * 1000);
    }

    private Timer timer;
    private TimerTask timerTask;


    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread, not the UI thread.
            public void run() {
                getShuttleLocations(getMemberId());
                getParkingsFromServer();
            }
        };
    }

    /**
     * Stops the timer task from reloading information in background
     */
    public void stopTimerTask() {
        if (timer != null) {
            // A cancelled java.util.Timer cannot be scheduled again, so startTimer always builds a
            // new Timer and TimerTask.
            timer.cancel();
            timer = null;
        }
    }

    private void getShuttleLocations(int memberId) {
        // A null or empty list in a valid answer leaves the shuttle markers as they are, because
        // loadShuttles returns early.
        shuttleDriverManager.getShuttleLocations(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    ArrayList<ShuttleLocation> shuttleLocations = (ArrayList<ShuttleLocation>) response.getResponse();
                    loadShuttles(shuttleLocations);
                }
            }
        });
    }

    /**
     * Gives a custom info window only to parking-lot markers. For shuttle markers both methods
     * return null, so the map shows its default window with title and snippet.
     */
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {



        ParkingLot parkingLot;

        /**
         * One view is inflated once and refilled on each getInfoWindow call, since the map draws
         * the returned view as an image.
         */
        private final View mWindow = getMainActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

        public CustomInfoWindowAdapter() {

        }

        @Override
        public View getInfoWindow(Marker marker) {
            if (marker.getTag() instanceof ParkingLot) {
                render(marker, mWindow);
                return mWindow;
            } else {
                return null;
            }
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }

        private void render(Marker marker, View view) {
            try {
                if (marker.getTag() instanceof ParkingLot) {
                    parkingLot = (ParkingLot) marker.getTag();
                    String title = ((ParkingLot) marker.getTag()).getParkingLotName();
                    AnyTextView tvTitle = view.findViewById(R.id.t1);
                    AnyTextView tvSnippet = view.findViewById(R.id.snippet);
                    tvTitle.setText(title);
                    SeekBar seekBar = view.findViewById(R.id.progress);
                    seekBar.setPadding(0,0,0,0);
                    // The bar shows occupancy: an availability of 30 percent gives progress 70.
                    seekBar.setProgress(100-((ParkingLot) marker.getTag()).getAvailablePercentage());
                    // The lot's color string tints the bar; an unparsable color throws, and the
                    // catch logs it, so the snippet and styling lines below are not applied.
                    seekBar.getProgressDrawable().setColorFilter(Color.parseColor(parkingLot.getColor()), PorterDuff.Mode.MULTIPLY);
                    tvSnippet.setText(parkingLot.getParkingStatus() != null ? parkingLot.getParkingStatus() : "");
                    themeManager.applyH1TextStyle(tvTitle);
                    themeManager.applyBackgroundFontColor(tvTitle);
                    themeManager.applyBoldStyle(tvTitle);
                    themeManager.applyBoldStyle(tvTitle);
                }

            } catch (Exception e) {
                Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

            }


        }

    }

    /**
     * Turns the lot's color string into a default marker of the same hue, keeping only the HSV
     * hue; for example "#FF0000" gives hue 0. A null or unparsable string falls back to a fixed
     * color's hue.
     */
    private BitmapDescriptor getColor(ParkingLot parkingLot, int index) {
        BitmapDescriptor icon = null;
        float[] colours = new float[3];
        try {
            int color = Color.parseColor(parkingLot.getColor());
            Color.colorToHSV(color, colours);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            Color.colorToHSV(Color.parseColor("#237F40"), colours);
        }
        icon = BitmapDescriptorFactory.defaultMarker(colours[0]);

        return icon;

    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB bitmap for a marker icon; the
     * drawable needs a positive intrinsic width and height, as createBitmap rejects other sizes.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    private void addCircle(Parking parking) {

    }

    /**
     * Removes the lot markers on the map, then adds one marker per lot of the given parking if a
     * parking with the same id is in the current list. It opens the first lot's info window and
     * fits the camera to all new markers with 200 px padding. With no markers added,
     * builder.build() throws; the catch logs it and the camera stays where it was.
     */
    private void loadMarkers(Parking parking) {
        try {
            if (mMap != null) {
                if (!markersParking.isEmpty()) {
                    for (Marker marker : markersParking) {
                        marker.remove();
                    }
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (getParkings() != null && !getParkings().isEmpty()) {
                    for (Parking listedParking : getParkings()) {
                        if (listedParking.getParkingId() == parking.getParkingId()) {
                            int index = 0;
                            for (ParkingLot parkingLot : parking.getParkingLots()) {
                                Marker marker = mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(parkingLot.getLatitude(), parkingLot.getLongitude()))
                                        .title(parkingLot.getParkingLotName())
                                        .snippet("")
                                        .icon(getColor(parkingLot, index))
                                        .flat(true)
                                        .rotation(0));
                                builder.include(marker.getPosition());
                                marker.setTag(parkingLot);
                                markersParking.add(marker);
                                if (index == 0) {
                                    marker.showInfoWindow();
                                }
                                index++;
                            }
                        }
                    }
                }
                LatLngBounds bounds = builder.build();
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * A null or empty list leaves the existing shuttle markers in place. Otherwise it removes them
     * and draws one marker per shuttle, with the shuttle icon tinted in the theme's primary color.
     * The camera is not moved here.
     */
    private void loadShuttles(ArrayList<ShuttleLocation> listShuttles) {
        try {
            if (listShuttles != null && !listShuttles.isEmpty()) {
                if (mMap != null) {
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                    // The tinted drawable is prepared once per call, and a bitmap is made from it
                    // for each shuttle's marker.
                    Drawable shuttleBus = getDrawable(R.drawable.shuttle_update);
                    shuttleBus = themeManager.getColoredDrawable(shuttleBus, theme.getPalette().getPrimaryColor().getColorCode());
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    if (listShuttles != null && !listShuttles.isEmpty()) {

                        for (ShuttleLocation shuttle : listShuttles) {
                            Marker marker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(shuttle.getLatitude(), shuttle.getLongitude()))
                                    .title(shuttle.getShuttle().getShuttleName())
                                    .snippet(shuttle.getShuttle().getStatus())
                                    .icon(getMarkerIconFromDrawable(shuttleBus))
                                    .flat(true)
                                    .rotation(0));
                            builder.include(marker.getPosition());
                            // The ShuttleLocation tag keeps these markers out of the parking-lot
                            // info window and the directions click.
                            marker.setTag(shuttle);
                            markers.add(marker);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    private void enableMyLocation() {
        // Enable the my location layer if permission is granted, otherwise request it
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The result comes back through onPermissionsGranted with this fragment as callback;
            // only fine location is checked here.
            getMainActivity().requestPermission(25, DockActivity.PERMISSIONS_LOCATIONS, this);
        } else {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
            }
        }

    }

    public int getSelectedSiteIndex() {
        return selectedSiteIndex;
    }

    public void setParkings(ArrayList<Parking> parkings) {
        this.parkings = parkings;
    }

    /**
     * Replaces the list and reselects the earlier site by id. For example, an earlier id of 7 with
     * new ids 3 and 7 flags and draws index 1. With no earlier selection, or after an exception,
     * the first site is flagged and drawn. If the earlier site is missing, nothing is flagged and
     * the markers stay as drawn.
     */
    private void loadParkings(ArrayList<Parking> parkings, Parking selectedParking) {
        setParkings(parkings);
        try {
            if (selectedParking != null) {
                for (Parking parking : parkings) {
                    if (parking.getParkingId() == selectedParking.getParkingId()) {
                        parking.setSelected(true);
                        loadMarkers(parking);
                        break;
                    }
                }
            } else {
                parkings.get(0).setSelected(true);
                loadMarkers(parkings.get(0));
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            parkings.get(0).setSelected(true);
            loadMarkers(parkings.get(0));
        }

    }

    private void unSelectAllParkings() {
        if (getParkings() == null) {
            return;
        }
        for (Parking parking : getParkings()) {
            parking.setSelected(false);
        }
    }

    /**
     * Reads the fragment's parkings field at bind time, so after setParkings the next
     * notifyDataSetChanged shows the new list.
     */
    public class ParkingSitesAdapter extends RecyclerView.Adapter<ParkingSitesAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtListitem;
            public View viewDivider;

            public MyViewHolder(View view) {
                super(view);
                txtListitem = view.findViewById(R.id.txt_list_item);
                viewDivider = view.findViewById(R.id.view_divider);
            }
        }

        public ParkingSitesAdapter(List<Parking> parkingSitesList) {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.parking_site_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtListitem.setText(parkings.get(position).getParkingName());
            // The selected site gets the accent background and primary font color; others get a
            // transparent fill and the background font color.
            if (parkings.get(position).isSelected()) {
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), theme.getPalette().getAccentColor().getColorCode());
                themeManager.applyPrimaryFontColor(holder.txtListitem);
            } else {
                themeManager.setShapeBackgroundColor(holder.txtListitem.getBackground(), "#00000000");
                themeManager.setShapeBackgroundColorEditText(holder.txtListitem.getBackground(), theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                themeManager.applyBackgroundFontColor(holder.txtListitem);
            }
            themeManager.applyDividerColor(holder.viewDivider);

            holder.txtListitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped site is flagged first, then showSiteBasedMarkers clears every
                    // other flag, refreshes the list and draws that site's lots; position is the
                    // one captured at bind time.
                    parkings.get(position).setSelected(true);
                    showSiteBasedMarkers(parkings, position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return parkings.size();
        }
    }

    /**
     * Deselects all parkings except the one at the given index and shows its markers.
     *
     * @param parkings the parkings list
     * @param index    index of the selected parking
     */
    private void showSiteBasedMarkers(List<Parking> parkings, int index) {
        // The flag at index itself is left as the caller set it, so callers flag it before
        // calling.
        for (int i = 0; i < parkings.size(); i++) {
            if (i != index) {
                parkings.get(i).setSelected(false);
            }

        }
        // parkingSitesAdapter is created in initViews before the map is requested, so calls from
        // onMapReady and from list taps find it set.
        parkingSitesAdapter.notifyDataSetChanged();
        loadMarkers(parkings.get(index));
    }

}
