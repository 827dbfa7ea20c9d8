/*
 * Wraps the Google Maps web services for the app's screens. Each public request starts a new
 * thread, which takes the shared GeoApiContext from getGeoContext and waits on the call. The
 * thread then writes the result or error text into the task or callback it was given and posts
 * that object to the main looper, so the fields are filled before they are read there. The photo
 * helpers build PhotoSlot lists for a place from whichever source it has, fetching place details
 * first when neither photo list is known.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dorvevia.world.model.Photo;
import com.dorvevia.world.model.Place;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.DirectionsApi;
import com.google.maps.DirectionsApiRequest;
import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PlacesApi;
import com.google.maps.model.DirectionsResult;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.PlaceDetails;
import com.google.maps.model.PlacesSearchResponse;
import com.google.maps.model.TravelMode;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The Google Maps web services (google-maps-services): geocoding, reverse geocoding, directions,
 * place search and place details. Each request runs on its own thread; the task given is then
 * run on the main looper with the result in its fields. The API key is the google_api_key
 * string. With the system property dorvevia.server set, the requests go to that server with the
 * same paths and queries.
 */
public class MapsHelper {

    /** Radius in metres of a place search around a point. */
    private static final int SEARCH_RADIUS = 5000;
    /** Width in pixels asked of Places photos. */
    private static final int PHOTO_MAX_WIDTH = 800;
    /**
     * Base of the Places photo endpoint; addPhotoItems appends maxwidth, photoreference and key to
     * it.
     */
    private static final String PLACES_PHOTO_URL = "https://maps.googleapis.com/maps/api/place/photo";

    /**
     * Shared by all request threads and guarded by the lock of the synchronized getGeoContext;
     * geoContextServer remembers the dorvevia.server value the context was built for.
     */
    private static GeoApiContext geoContext;
    private static String geoContextServer;

    /**
     * The shared context; made again when dorvevia.server has changed since it was made.
     */
    static synchronized GeoApiContext getGeoContext(Context context) throws Exception {
        String server = System.getProperty("dorvevia.server");
        // Rebuilds when no context exists or the property differs from the one last used. Null
        // matches null, so while the property stays unset the first context is reused. An empty
        // value counts as set here but gets no override below.
        if (geoContext == null || (server == null ? geoContextServer != null : !server.equals(geoContextServer))) {
            GeoApiContext newContext = new GeoApiContext().setApiKey(context.getString(ResourceIds.google_api_key));
            if (server != null && !server.isEmpty()) {
                // 0.1.20 offers its base URL override only package-private.
                Method setBaseUrl = GeoApiContext.class.getDeclaredMethod("setBaseUrlForTesting", String.class);
                setBaseUrl.setAccessible(true);
                // Trailing slashes are stripped, so a base ending in "//" becomes the bare base
                // before the request paths are appended.
                setBaseUrl.invoke(newContext, server.replaceAll("/+$", ""));
            }
            // Stored only after the override succeeded; if the reflective lookup or call throws,
            // the old context and server stay and the exception reaches the caller's catch.
            geoContext = newContext;
            geoContextServer = server;
        }
        return geoContext;
    }

    private static com.google.maps.model.LatLng toApi(LatLng point) {
        return new com.google.maps.model.LatLng(point.latitude, point.longitude);
    }

    private static void post(Runnable task) {
        // Runs task on the main looper, where callers read the fields the worker thread wrote.
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static String errorText(Exception e) {
        // Logs the trace and returns the exception's toString, which callers store as their error
        // message.
        e.printStackTrace();
        return e.toString();
    }

    /**
     * Finds the address at position. On success task.query holds the first result's formatted
     * address, task.location its coordinates and task.results all results; otherwise task.address
     * holds the error text.
     */
    public static void reverseGeocode(final Context context, final LatLng position, final GeocodeTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GeocodingResult[] results = GeocodingApi.reverseGeocode(getGeoContext(context), toApi(position)).await();
                    setGeocodeResults(task, results, "No address found at " + position.latitude + "," + position.longitude);
                } catch (Exception e) {
                    // On failure, query, location and results keep whatever the task held before;
                    // only address changes, and the task is still posted.
                    task.address = errorText(e);
                }
                post(task);
            }
        }).start();
    }

    /**
     * Finds the coordinates of address. The task's fields are filled as by reverseGeocode.
     */
    public static void geocodeAddress(final Context context, final String address, final GeocodeTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GeocodingResult[] results = GeocodingApi.geocode(getGeoContext(context), address).await();
                    setGeocodeResults(task, results, "No place found for " + address);
                } catch (Exception e) {
                    task.address = errorText(e);
                }
                post(task);
            }
        }).start();
    }

    private static void setGeocodeResults(GeocodeTask task, GeocodingResult[] results, String notFound) {
        // results is stored even when empty. A null address marks success, and only then are query
        // and location updated.
        task.results = results;
        // Example: an empty array leaves query and location as they were and sets address to the
        // notFound text, such as the coordinates message from reverseGeocode.
        if (results == null || results.length == 0) {
            task.address = notFound;
        } else {
            task.address = null;
            task.query = results[0].formattedAddress;
            task.location = results[0].geometry.location;
        }
    }

    /**
     * Driving directions from origin to destination in language; callback.run() or
     * callback.onError(message) follows on the main looper.
     */
    public static void fetchDirections(Context context, LatLng origin, LatLng destination, String language,
                                       DirectionsCallback callback) {
        requestDirections(context, origin, destination, TravelMode.DRIVING, language, callback);
    }

    /**
     * Directions by mode from origin to destination in language, with alternative routes when
     * the callback asks for them; callback.run() or callback.onError(message) follows on the main
     * looper.
     */
    public static void requestDirections(final Context context, final LatLng origin, final LatLng destination,
                                         final TravelMode mode, final String language, final DirectionsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    DirectionsApiRequest request = DirectionsApi.newRequest(getGeoContext(context))
                            .origin(toApi(origin))
                            .destination(toApi(destination))
                            .mode(mode)
                            .alternatives(callback.alternatives);
                    if (language != null) {
                        request.language(language);
                    }
                    DirectionsResult result = request.await();
                    // A result counts only if the first route has at least one leg; otherwise
                    // control falls through to the "No route found" error.
                    if (result.routes != null && result.routes.length > 0 && result.routes[0].legs.length > 0) {
                        callback.setRoutes(result.routes);
                        post(callback);
                        // The return skips the error post, so exactly one of callback.run and
                        // callback.onError is called per request.
                        return;
                    }
                    error = "No route found";
                } catch (Exception e) {
                    error = errorText(e);
                }
                // Copied to a final local because the anonymous Runnable below can only capture
                // final variables, and error is assigned in two branches.
                final String message = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message);
                    }
                });
            }
        }).start();
    }

    /**
     * Places matching text near position; task.results gets them and task runs on the main
     * looper. A failed search is only logged.
     */
    public static void searchPlaces(final Context context, final LatLng position, final String text,
                                    final PlacesSearchTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlacesSearchResponse response = PlacesApi.nearbySearchQuery(getGeoContext(context), toApi(position))
                            .radius(SEARCH_RADIUS)
                            .keyword(text)
                            .await();
                    task.results = response.results;
                    post(task);
                } catch (Exception e) {
                    errorText(e);
                }
            }
        }).start();
    }

    /**
     * The details of the place placeId; task.details gets them and task runs on the main looper.
     * A failed request is only logged.
     */
    public static void fetchPlaceDetails(final Context context, final String placeId, final PlaceDetailsTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlaceDetails details = PlacesApi.placeDetails(getGeoContext(context), placeId).await();
                    task.details = details;
                    post(task);
                } catch (Exception e) {
                    errorText(e);
                }
            }
        }).start();
    }

    /**
     * The square of delta degrees on each side of center.
     */
    public static LatLngBounds boundsAround(LatLng center, double delta) {
        // Example: center (10, 20) with delta 0.5 gives south-west (9.5, 19.5) and north-east
        // (10.5, 20.5). The square is in degrees, so its east-west width in metres shrinks away
        // from the equator.
        return new LatLngBounds(new LatLng(center.latitude - delta, center.longitude - delta),
                new LatLng(center.latitude + delta, center.longitude + delta));
    }

    /**
     * Shows the photos of place in layout, replacing what it showed. The photos of the app's own
     * listing come from uploader; Google place photos are downloaded through cache, after the
     * place's details are fetched when its photo list is not known yet.
     */
    public static void loadPlaceItems(ArrayList<PhotoSlot> photos, Place place, LinearLayout layout, Activity activity,
                                      PhotoUploader uploader, PhotoCache cache) {
        // The layout is cleared first; the photos list is not cleared here, and the new slots are
        // appended to it.
        layout.removeAllViews();
        // Sources are tried in order: the app's own entity photos, then a known Google photo list,
        // then a details fetch by place id. A place with none of these shows an empty layout.
        if (place.entity != null && place.entity.photos != null && place.entity.photos.size() > 0) {
            for (int i = 0; i < place.entity.photos.size(); i++) {
                PhotoSlot slot = new PhotoSlot(activity, uploader);
                // Entity slots take their key from the photo's file name and load through
                // uploader, unlike the remote slots from addPhotoItems.
                slot.sourceKey = place.entity.photos.get(i).getFileName();
                photos.add(slot);
            }
            AppUtils.loadImagesInBackground(photos, layout, cache);
        } else if (place.photoList != null) {
            addPhotoItems(photos, place.photoList, place.placeId, activity);
            AppUtils.loadImagesInBackground(photos, layout, cache);
        } else if (place.placeId != null && !place.placeId.isEmpty()) {
            // Nothing is shown yet. The PlaceDetailsUpdater gets place, photos, layout and cache,
            // and it is posted on the main looper once the details arrive. A failed fetch leaves
            // the layout empty.
            fetchPlaceDetails(activity, place.placeId, new PlaceDetailsUpdater(place, photos, activity, layout, cache));
        }
    }

    /**
     * Adds one remote slot to places for each Google place photo; a slot's sourceKey is the
     * Places photo URL of its photo reference.
     */
    public static void addPhotoItems(ArrayList<PhotoSlot> places, Photo[] photoList, String placeId, Activity activity) {
        if (photoList == null) {
            return;
        }
        String key = activity.getString(ResourceIds.google_api_key);
        for (Photo photo : photoList) {
            PhotoSlot slot = new PhotoSlot(activity);
            slot.remote = true;
            // Both the reference and the key are URI-encoded, so any reserved characters they hold
            // survive in the query string.
            slot.sourceKey = PLACES_PHOTO_URL + "?maxwidth=" + PHOTO_MAX_WIDTH
                    + "&photoreference=" + Uri.encode(photo.photoReference) + "&key=" + Uri.encode(key);
            places.add(slot);
        }
    }
}
