/*
 * Shows one transport route on a map, with tabs for its name and notes, its outbound and return
 * stops, and an extra-info tab labelled with the active direction's first departure time. The
 * route arrives through the static route field, which start sets before launch, and onCreate
 * finishes at once if that field or the server config is missing. Network replies go to one
 * RouteDetailResponseHandler, tagged by request code. loadRoute runs updateMapSize to attach
 * transport stations and pick the active direction, then updateLocationMarker redraws the markers
 * and frames the camera, while onTransportStationsLoaded reruns only updateMapSize.
 */
package com.dorvevia.world.provider.route;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.MapActivity;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.R;
import com.dorvevia.world.route.Route;
import com.dorvevia.world.route.RouteInfo;
import com.dorvevia.world.route.RoutedStation;
import com.dorvevia.world.route.Station;
import com.dorvevia.world.route.StationList;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线详情活动
 */
public class RouteDetailActivity extends MapActivity {
    /**
     * Static so that start can hand the route over before the activity exists; loadRoute replaces
     * it, and the static updateMapSize and clearRoute read it, so it outlives any single instance.
     */
    public static RouteInfo route = null;
    /**
     * Starts empty and is swapped as a whole by onTransportStationsLoaded; updateMapSize attaches
     * its stations to both directions.
     */
    public static StationList transportStations = new StationList();

    @Override
    public void onLowMemory() {
        // Releases markers and bitmaps before the base class handles the low-memory call.
        clearRoute();
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        clearRoute();
        super.onDestroy();
    }

    /**
     * Request codes passed with each network call, so that replies arriving at requestHandler
     * carry the purpose of their request.
     */
    private final int stationsRequest = 101;
    private final int nearbyRequest = 102;
    private final int updateRequest = 103;
    private final int deleteRequest = 104;
    private final int routeSaveRequest = 105;
    private EditText routeNameField;
    private EditText notesField;
    private Button saveButton;
    private ImageButton deleteButton;
    private Button extraInfoButton;
    private TableFixHeaders departStopsView;
    private TableFixHeaders returnStopsView;

    /**
     * Markers for the current route; updateLocationMarker empties this list on each redraw, and
     * findMarker searches it.
     */
    private LinkedList<com.google.android.gms.maps.model.Marker> markers = new LinkedList<com.google.android.gms.maps.model.Marker>();
    TabHost tabHost;
    RoutedStationTableAdapter departStops;
    RoutedStationTableAdapter returnStops;
    /**
     * Kept so that refreshMapSize can re-orient the dialog's layout while it is showing.
     */
    private AlertDialog extraInfoDialog = null;

    ApiCallback requestHandler = new RouteDetailResponseHandler(this, this);

    /**
     * Linear scan that compares tag to the station by identity, so a different RoutedStation with
     * equal contents does not match; returns null when no marker matches.
     */
    com.google.android.gms.maps.model.e findMarker(RoutedStation station) {
        //  查找站点对应的地图标记
        com.google.android.gms.maps.model.e marker;

        for (int i = 0; i < markers.size(); i++) {
            marker = markers.get(i);
            Object tag = marker.f();
            if (tag != null && tag instanceof RoutedStation && tag == station) {
                return marker;
            }
        }
        return null;
    }

    /**
     * The route travels through the static field rather than the intent, so it is set before
     * startActivityForResult; the launch uses request code 1027.
     */
    static public void start(Activity owner, RouteInfo info) {
        // 启动
        Intent intent = new Intent(owner, RouteDetailActivity.class);
        route = info;

        owner.startActivityForResult(intent, 1027);
    }

    /**
     * A missing or empty body shows a toast and is parsed as an empty JSON array, so
     * transportStations becomes an empty list instead of keeping stale stations; a parse error
     * keeps the previous list.
     */
    public static void onTransportStationsLoaded(HttpResult result) {
        //  设定交通站点
        String body = result.body;
        if (body == null || body.isEmpty()) {
            Toast.makeText(AppUtils.getApplication(), R.string.no_transport_stations, Toast.LENGTH_LONG).show();
            body = "[]";
        }
        try {
            transportStations = new StationList(body);
            // Reattaches the new stations to both directions and makes the outbound direction
            // active again, whichever one was active before.
            updateMapSize(false);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(AppUtils.getApplication(), e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator in the lat and lng query values, whatever the
     * device locale.
     */
    public static void requestNearbyStations(ApiCallback handler, Double latitude, Double longitude, int transportType, int matches) {
        //  发送请求
        NetworkUtils.requestUrl(handler, String.format(Locale.US, "http://service.example/client/transportStations.php?transportType=%d&lat=%f&lng=%f", transportType, latitude, longitude), matches);
    }

    void showToast(String message) {
        //  显示消息
        Toast.makeText(RouteDetailActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Used by updateLocationMarker when the route has exactly one stop; it combines the given
     * midpoint and zoom with the inherited bearing and heading.
     */
    private CameraPosition buildCameraPosition(LatLng midpoint, float zoom) {
        return new com.google.android.gms.maps.model.c_2().a(midpoint).b(bearing).a(zoom).c(heading).a();
    }

    final void openDepartStations () {
        //  打开去程途经站
        RoutedStation station;

        // A routeInfoId of 0 marks a route that has not been saved, so its stop screen is not
        // opened.
        if (route.routeInfoId == 0) {
            Toast.makeText(this, R.string.no_route, Toast.LENGTH_LONG).show();
        } else {
            // Falls back to the last stop when no row is selected; the cast relies on the table's
            // items being the Route that was passed to setItems.
            station = departStops.getSelected();
            if (station == null && departStops.getItems().size() > 0)
                station = ((Route) departStops.getItems()).lastStation();
            RoutedStationActivity.start(this, new RoutedStation(route.departRoute.routeId, route.transportType), station);
        }
    }

    void requestRouteStations(int routeID) {
        //  请求路线途经站
        NetworkUtils.requestUrl(requestHandler, String.format("http://service.example/client/routedStations.php?routeInfoID=%d", routeID), stationsRequest);
    }

    void loadRoute(String result) {
        //  加载并显示路线
        boolean returnTimesSet;
        JSONObject object;

        try {
            // A null result passes a null object on to the RouteInfo constructor.
            object = (result == null) ? null : new JSONObject(result);

            // Read before route is replaced, so a reload keeps the return direction active if it
            // was active before.
            returnTimesSet = route != null && route.activeRoute == route.returnRoute;
            route = new RouteInfo(object);
            // The tables are refreshed before updateMapSize sets activeRoute, and updateTimeLabel
            // runs after it, so the label shows the first departure of the direction that is now
            // active.
            departStops.setItems(route.departRoute, true);
            returnStops.setItems(route.returnRoute, true);
            updateMapSize(returnTimesSet);
            updateTimeLabel();
            updateLocationMarker(true);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(RouteDetailActivity.this, e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Attaches the current transport stations to each non-null direction and makes the return
     * route active when showReturnRoute is true, otherwise the outbound one; it does nothing when
     * no route is loaded.
     */
    private static void updateMapSize (boolean showReturnRoute) {
        //  关联交通站点并选择当前路线

        if (route != null) {
            if (route.departRoute != null)
                route.departRoute.setOverlay(transportStations);
            if (route.returnRoute != null)
                route.returnRoute.setOverlay(transportStations);

            route.activeRoute = (showReturnRoute) ? route.returnRoute : route.departRoute;
        }
    }

    final void openReturnStations () {
        //  打开返程途经站
        RoutedStation station;

        if (route.routeInfoId == 0) {
            Toast.makeText(this, R.string.no_route, Toast.LENGTH_LONG).show();
        } else {
            // Same fallback as for the outbound table: the last return stop is used when no row is
            // selected.
            station = returnStops.getSelected();
            if (station == null && returnStops.getItems().size() > 0)
                station = ((Route) returnStops.getItems()).lastStation();
            RoutedStationActivity.start(this, new RoutedStation(route.returnRoute.routeId, route.transportType), station);
        }
    }

    /**
     * With no active direction the label stays as it is, including the "5:00 AM" placeholder from
     * onCreate.
     */
    final void updateTimeLabel () {
        //  设置时间标题
        if (route.activeRoute != null)
            extraInfoButton.setText(AppUtils.formatTimeOfDay(route.activeRoute.firstDepartTime));
    }

    final void showExtraInfo () {
        //  Display the extra information dialog

        if (route.activeRoute != null) {
            // The title names the direction by isOutbound; the dialog is stored so that
            // refreshMapSize can re-orient it.
            extraInfoDialog = AppUtils.showLayoutDialog(this,
                "Extra " + (route.activeRoute.isOutbound ? "departure" : "return") + " information",
                R.layout.route_extra_info_dialog, new RouteTimeDialogListener(this));
        }
    }

    final void saveRoute () {
        //  把路线保存到服务器
        Map<String,Object> params;

        // An empty name field gives null and nothing is sent, so a route cannot be saved without a
        // name.
        route.routeName = AppUtils.getTextOrNull(routeNameField);
        if (route.routeName != null) {
            route.routeDetail = AppUtils.getTrimmedText(notesField);

            params = new HashMap<String,Object>();
            // routeInfoID is sent only for a route that is already saved (id above 0); a new route
            // is posted without it.
            if (route.routeInfoId > 0) params.put("routeInfoID", route.routeInfoId);
            params.put("transportType", route.transportType);
            params.put("routeName", route.routeName);
            if (route.routeDetail != null) params.put("routeInfo", route.routeDetail);
            // Both directions' first departure times and raw ways are always sent, so departRoute
            // and returnRoute must be non-null here.
            params.put("firstDepartTime", route.departRoute.firstDepartTime);
            params.put("rawDepartWays", route.departRoute.rawWays);
            params.put("firstReturnTime", route.returnRoute.firstDepartTime);
            params.put("rawReturnWays", route.returnRoute.rawWays);

            // The reply reaches requestHandler tagged with updateRequest.
            NetworkUtils.postParams(requestHandler, "http://service.example/client/update_route.php", params, updateRequest);
        }
    }

    /**
     * The answer to the dialog is handled by DeleteRouteConfirmListener, which is built with this
     * activity.
     */
    final void confirmDelete () {
        //  确认删除此条路线
        AppUtils.showTextInputDialog(this, "Delete transport route",
            "Delete route [" + route.routeName + "].\nAre you sure?",
            new DeleteRouteConfirmListener(this));
    }

    /**
     * Does nothing until a location exists; zoom 14 matches the single-stop case in
     * updateLocationMarker.
     */
    private void zoomToDefault() {
        //  恢复地图镜头标准展示
        if (location != null)
            moveCamera(map, location, 14.0F);
    }

    /**
     * Empties the marker list and refreshes the tile overlay, then recycles the station icons and
     * each direction's bitmaps, each only when present; called from onLowMemory and onDestroy.
     */
    private void clearRoute () {
        //  清除地图标记和图标
        markers.clear();
        updateTileOverlay();
        if (transportStations != null)
            transportStations.recycleIcons(false);
        if (route != null && route.departRoute != null)
            route.departRoute.recycleBitmaps(true);
        if (route != null && route.returnRoute != null)
            route.returnRoute.recycleBitmaps(true);
    }

    @Override
    protected void refreshMapSize() {
        //  根据横竖屏调整布局方向
        super.refreshMapSize();
        LinearLayout boxView = (LinearLayout)findViewById(R.id.LinearLayout1);

        // The layout runs side by side in landscape and stacked in portrait, and an open
        // extra-info dialog follows the same rule.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boxView.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (extraInfoDialog != null && extraInfoDialog.isShowing()) {
            View view = extraInfoDialog.findViewById(R.id.extraInfoLayout);
            if (view instanceof LinearLayout)
                ((LinearLayout)view).setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }
    }

    @Override
    public void setLocation(Location newLocation) {
        //  首次定位时请求附近站点

        boolean initialUpdate = (location == null && newLocation != null);
        Double latitude, longitude;

        // initialUpdate was taken before this call, from the location held before the new fix, so
        // only the first non-null fix requests nearby stations.
        super.setLocation(newLocation);
        if (initialUpdate && newLocation != null) {
            latitude = newLocation.getLatitude();
            longitude = newLocation.getLongitude();
            // Needs a non-null route for its transport type; the reply reaches requestHandler
            // tagged with nearbyRequest.
            requestNearbyStations(requestHandler, latitude, longitude, route.transportType, nearbyRequest);
        }
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.c_2 googlemap) {
        super.onMapReady(googlemap);
        googlemap.a(new RouteInfoWindowAdapter(this));
    }

    @Override
    protected void updateLocationMarker(boolean goDefault) {
        //  在地图上绘制路线并调整镜头

        super.updateLocationMarker(goDefault);

        boolean departEmpty, returnEmpty;
        int start, end, i, total;
        Station station;

        // Nothing is drawn, and the camera is not moved, until the map is ready.
        if (mapReady) {
            for (com.google.android.gms.maps.model.Marker m : markers)
                m.a();
            markers.clear();

            departEmpty = route.departRoute.size() == 0;
            returnEmpty = route.returnRoute.size() == 0;
            // A route that is not saved, or one with no stops, gets the default camera; steps
            // further down may still move it.
            if (route.routeInfoId == 0 || (departEmpty && returnEmpty)) {
                zoomToDefault();
            }

            // On the first tab both directions are drawn; on any other tab only the active
            // direction is drawn.
            boolean showDepartRoute = tabHost.getCurrentTab() == 0;
            boolean showDepartMarkers = (route.activeRoute == route.departRoute);
            boolean showReturnMarkers = (route.activeRoute == route.returnRoute);

            if (showDepartRoute || showDepartMarkers) {
                if (departEmpty) {
                    zoomToDefault();
                } else {
                    route.departRoute.drawRoute(map, markers, false, true, 1, route.departRoute.firstDepartTime, departStops);
                }
            }
            if (showDepartRoute || showReturnMarkers) {
                if (returnEmpty) {
                    zoomToDefault();
                } else {
                    route.returnRoute.drawRoute(map, markers, false, true, 1, route.returnRoute.firstDepartTime, returnStops);
                }
            }


            // Each stop that has a station, from both directions, is added to the bounds and
            // counted in count, while total counts every stop entry, including those without a
            // station.
            com.google.android.gms.maps.model.d midpoint = LatLngBounds.a();
            int count = 0;

            start = 0;
            end = route.departRoute.size() - 1;
            // end is size minus one, so total equals the direction's size and an empty direction
            // adds 0; for example, 3 outbound and 2 return stops give total 5.
            total = end - start + 1;
            for (i = start; i <= end; i++) {
                station = route.departRoute.get(i).station;
                if (station != null) {
                    midpoint = midpoint.a(new LatLng(station.latitude, station.longitude));
                    count++;
                }
            }

            start = 0;
            end = route.returnRoute.size() - 1;
            total += end - start + 1;
            for (i = start; i <= end; i++) {
                station = route.returnRoute.get(i).station;
                if (station != null) {
                    midpoint = midpoint.a(new LatLng(station.latitude, station.longitude));
                    count++;
                }
            }


            // With two or more stops the camera animates to the bounds of those that have a
            // station; with exactly one it centres on that stop at zoom 14, taking the outbound
            // stop first and otherwise the return one; with none it stays where zoomToDefault left
            // it.
            if (total > 1) {
                if (count > 0) {
                    LatLngBounds bounds = midpoint.a();
                    MapActivity.animateCameraToBounds(map, bounds, false);
                }
            } else if (total > 0) {
                if (route.departRoute.size() > 0)
                    station = route.departRoute.get(0).station;
                else
                    station = route.returnRoute.get(0).station;
                if (station != null) {
                    CameraPosition cameraPosition = buildCameraPosition(new LatLng(station.latitude, station.longitude), 14.0F);
                    map.b(com.google.android.gms.maps.b_2.a(cameraPosition));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the routed stations after a successful result
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // When the screen launched with code 1028 reports success, the stops are fetched
                // again for the current route.
                case 1028:
                    if (route != null)
                        requestRouteStations(route.routeInfoId);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_route_detail);

        // A missing server config or route closes the screen right after a toast; the rest of the
        // setup assumes both are present.
        if (AppUtils.serverConfig == null) {
            Toast.makeText(this, R.string.error_load_user_data, Toast.LENGTH_LONG).show();
            finish();
        } else if (route == null) {
            Toast.makeText(this, R.string.no_route, Toast.LENGTH_LONG).show();
            finish();
        } else {
            // 设置标签页
            tabHost = (TabHost)findViewById(R.id.routeTabHost);
            // Tab order fixes the indexes: 0 is route info, 1 outbound stops, 2 return stops and 3
            // extra info. updateLocationMarker tests index 0, and getChildAt(3) below relies on
            // this order.
            tabHost.setup();

            String title;
            TabHost.TabSpec spec;

            // 添加路线TAB
            title = getString(R.string.tab_route);
            spec = tabHost.newTabSpec(title);
            spec.setContent(R.id.tabMainInfo);
            spec.setIndicator(title);
            tabHost.addTab(spec);

            // 添加去程TAB
            title = getString(R.string.tab_forth);
            spec = tabHost.newTabSpec(title);
            spec.setContent(R.id.departStopsTable);
            spec.setIndicator(title);
            tabHost.addTab(spec);

            // 添加返回TAB
            title = getString(R.string.tab_back);
            spec = tabHost.newTabSpec(title);
            spec.setContent(R.id.returnStopsTable);
            spec.setIndicator(title);
            tabHost.addTab(spec);

            // 添加额外信息TAB
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            extraInfoButton = new Button(this);
            // Placeholder until updateTimeLabel writes the active direction's first departure
            // time.
            extraInfoButton.setText("5:00 AM");
            extraInfoButton.setLayoutParams(params);
            spec = tabHost.newTabSpec("extraInfo");
            spec.setContent(R.id.tabExtraInfo);
            spec.setIndicator(extraInfoButton);
            tabHost.addTab(spec);

            // The fourth tab's indicator gets its own click listener, which replaces the one the
            // TabWidget set on it.
            tabHost.getTabWidget().getChildAt(3).setOnClickListener(new RouteDetailSaveClickListener(this));
            tabHost.setOnTabChangedListener(new RouteTabChangeListener(this));

            routeNameField          = (EditText)this.findViewById(R.id.routeNameEditText);
            deleteButton            = (ImageButton)this.findViewById(R.id.deleteRouteButton);
            notesField              = (EditText)this.findViewById(R.id.notesEditText);
            saveButton              = (Button)this.findViewById(R.id.saveButton);

            saveButton.setOnClickListener(new RouteDetailMapClickListener(this));
            deleteButton.setOnClickListener(new RouteDetailStationClickListener(this));

            // 在UI中显示路线
            routeNameField.setText(route.routeName);
            notesField.setText(route.routeDetail);

            // 返程发车时间默认接在去程结束之后
            RoutedStation lastDepartStation;

            // When both directions start at the same time, the return start moves to the end of
            // the last outbound stop: the outbound start plus that stop's start, transit and stop
            // times. For example, 480 + 40 + 5 + 2 gives 517. Nothing changes when the outbound
            // route has no last stop.
            if (route.returnRoute != null && route.departRoute != null
                    && route.returnRoute.firstDepartTime == route.departRoute.firstDepartTime) {
                lastDepartStation = route.departRoute.lastStation();

                if (lastDepartStation != null)
                    route.returnRoute.firstDepartTime = route.departRoute.firstDepartTime + lastDepartStation.startTime
                        + lastDepartStation.transitTime
                        + lastDepartStation.stopTime;
            }

            // 已保存的路线才可删除
            boolean saved = route.routeInfoId > 0;
            // The delete button shows only for a saved route, one with an id above 0.
            deleteButton.setVisibility(saved ? ImageButton.VISIBLE : ImageButton.GONE);

            departStopsView = (TableFixHeaders)findViewById(R.id.departStopsTable);
            departStopsView.setOnClickListener(new ShowRouteNextClickListener(this));

            returnStopsView = (TableFixHeaders)findViewById(R.id.returnStopsTable);
            returnStopsView.setOnClickListener(new ShowRoutePrevClickListener(this));

            // 途经站表格
            departStops = new RoutedStationTableAdapter(this, departStopsView, true);
            // The tables have to exist before updateLocationMarker runs, because drawRoute
            // receives them.
            departStops.setItems(route.departRoute, true);

            returnStops = new RoutedStationTableAdapter(this, returnStopsView, true);
            returnStops.setItems(route.returnRoute, true);

            // Footer buttons are added only to a saved route's tables.
            if (saved) {
                departStops.addFooterButton(new RouteDetailBackClickListener(this));
                returnStops.addFooterButton(new RouteDetailCancelClickListener(this));
            }

            // Starts on the outbound direction; the label and the markers then follow it, though
            // updateLocationMarker draws nothing while the map is not yet ready.
            updateMapSize(false);

            updateTimeLabel();
            updateLocationMarker(true);

            bindMapFragment(R.id.map);
        }
    }

}
