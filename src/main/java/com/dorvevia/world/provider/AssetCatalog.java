/*
 * Holds the seven asset lists of one getAssets response and picks short showcase lists from them.
 * fetchAssets only sends the request. The response has to be turned into a JSONObject elsewhere
 * and handed to loadFromJson, which fills every list. The pick methods and isEmpty then read those
 * lists. Each pick method walks its list in order and keeps entries with assetStatus 0 that have
 * photos. It skips any entry whose classes match one already kept, and it stops at maxItems.
 */
package com.dorvevia.world.provider;

import android.widget.Toast;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.AppUtils;
import com.dorvevia.world.NetworkUtils;
import com.dorvevia.world.model.Accommodation;
import com.dorvevia.world.model.Asset;
import com.dorvevia.world.model.Facility;
import com.dorvevia.world.model.ItemType;
import com.dorvevia.world.model.Property;
import com.dorvevia.world.model.SlotClass;
import com.dorvevia.world.model.Store;
import com.dorvevia.world.model.TurnService;
import com.dorvevia.world.model.Vehicle;
import com.dorvevia.world.provider.adapter.AccommodationList;
import com.dorvevia.world.provider.adapter.FacilityList;
import com.dorvevia.world.provider.adapter.PropertyList;
import com.dorvevia.world.provider.adapter.VehicleList;
import com.dorvevia.world.tour.Tour;
import com.dorvevia.world.tour.TourList;
import com.dorvevia.world.tour.TourSchedule;
import com.dorvevia.world.view.CardList;
import com.dorvevia.world.view.FeeList;
import com.dorvevia.world.view.ItemList;
import com.dorvevia.world.view.ResultList;
import com.dorvevia.world.view.SortableList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetCatalog
{
    /**
     * Private, and read only by fetchAssets.
     */
    private static String assetsUrl = "http://backend.example/client/getAssets.php";
    
    /**
     * Each of these four templates carries one %d in its assetID query, to be filled with an asset
     * id before use; no method here reads them.
     */
    public static String assetSlotsUrl = "http://backend.example/client/assetSlots.php?assetID=%d";

    public static String assetSlotTypesUrl = "http://backend.example/client/assetSlotTypes.php?assetID=%d";

    public static String assetItemsUrl = "http://backend.example/client/assetItems.php?assetID=%d";

    public static String assetItemTypesUrl = "http://backend.example/client/assetItemTypes.php?assetID=%d";

    /**
     * Every list stays null until loadFromJson runs, and isEmpty and the pick methods treat null
     * the same as an empty list.
     */
    public PropertyList properties = null;

    public VehicleList stores = null;

    public AccommodationList accommodations = null;
    
    public FacilityList facilities = null;

    public ItemList vehicles = null;
    
    public TourList tours = null;

    public ResultList services = null;

    public AssetCatalog()
    {
    }

    /**
     * Does not fill the catalog: the response reaches the callback's onResult along with the same
     * requestCode.
     */
    public void fetchAssets(ApiCallback callback, int requestCode)
    {
        NetworkUtils.requestUrl(callback, assetsUrl, requestCode);
    }

    /**
     * Replaces the lists in a fixed order. If a key holds something other than an array,
     * JSONException stops the run partway: lists already replaced keep their new values, the later
     * lists keep their old ones, and the error is shown as a long toast.
     */
    public void loadFromJson(JSONObject json_data)
    {
        try
        {
            JSONArray array;
            // isNull is true for both a missing key and a JSON null, so {"properties": null} and a
            // response with no "properties" key each give an empty PropertyList rather than an
            // error.
            if (json_data.isNull("properties"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("properties");
            
            properties = new PropertyList(array);
            
            if (json_data.isNull("stores"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("stores");

            stores = new VehicleList(array);
            
            if (json_data.isNull("accommodations"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("accommodations");
            
            accommodations = new AccommodationList(array);

            if (json_data.isNull("facilities"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("facilities");
            
            facilities = new FacilityList(array);

            if (json_data.isNull("vehicles"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("vehicles");

            vehicles = new ItemList(array);
            
            if (json_data.isNull("tours"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("tours");

            tours = new TourList(array);
            
            if (json_data.isNull("services"))
                array = new JSONArray();
            else
                array = json_data.getJSONArray("services");

            services = new ResultList(array);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Toast.makeText(AppUtils.getApplication(), e.toString() + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when all seven lists are null or empty, which includes before loadFromJson has run
     * and after a response with no arrays.
     */
    public boolean isEmpty()
    {
        return (properties == null || properties.size() == 0) && (stores == null || stores.size() == 0) &&
                (accommodations == null || accommodations.size() == 0) && (facilities == null || facilities.size() == 0) &&
                (vehicles == null || vehicles.size() == 0) && (tours == null || tours.size() == 0) &&
                (services == null || services.size() == 0);
    }

    /**
     * Compares productClass and assetClass only, so callers keep at most one entry for each pair
     * of classes, whatever their serviceIdx.
     */
    private boolean containsEntry(SortableList<Asset> entries, int productClass, int assetClass)
    {
        return containsEntryOfType(entries, productClass, assetClass, null);
    }
    
    // A null serviceIdx matches entries of any service index
    private boolean containsEntryOfType(SortableList<Asset> entries, int productClass, int assetClass, Integer serviceIdx)
    {
        boolean found = false;

        // A linear scan that ends at the first match; an empty list gives false.
        for (int i = 0; i < entries.size(); i++)
        {
            Asset entry = entries.get(i);
            
            if (entry.productClass == productClass && entry.assetClass == assetClass &&
                (serviceIdx == null || entry.serviceIdx == serviceIdx))
            {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Keeps properties with assetStatus 0 and at least one photo, and skips one only when its
     * productClass, assetClass and serviceIdx all match a kept entry. Example with maxItems 2 and
     * qualifying classes (1,1,idx 0), (1,1,idx 0), (1,1,idx 1): the second is skipped and the
     * first and third are returned.
     */
    public SortableList<Asset> pickProperties(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();

        if (properties != null)
        {
            for (int i = 0; i < properties.size(); i++)
            {
                Property property = properties.get(i);
                
                if (!containsEntryOfType(entries, property.productClass, property.assetClass, property.serviceIdx) &&
                     property.assetStatus == 0 && (property.photos.size() > 0))
                {
                    entries.add(property);
                    
                    // The limit is checked only right after an add, so a maxItems of zero or less
                    // never equals the size and every qualifying entry is returned; the same holds
                    // in each pick method below.
                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }
    
    // Counts the entries that have at least one photo
    private int countWithItems(CardList assetList)
    {
        int count = 0;
        
        for (int i = 0; i < assetList.size(); i++)
        {
            // Each element is cast to ItemType, so a list holding other types throws
            // ClassCastException; an empty list counts 0.
            ItemType slotType = (ItemType) assetList.get(i);
            
            if (slotType.photos.size() > 0)
            {
                count++;
            }
        }
        
        return count;
    }
    
    /**
     * Unlike pickProperties, duplicates are judged on productClass and assetClass alone. An
     * accommodation with no photos of its own still qualifies when at least one of its room
     * classes has a photo.
     */
    public SortableList<Asset> pickAccommodations(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (accommodations != null)
        {
            for (int i = 0; i < accommodations.size(); i++)
            {
                Accommodation accommodation = accommodations.get(i);
                
                // Because of short-circuit evaluation, countWithSlots runs only for accommodations
                // that have no photos of their own.
                if (!containsEntry(entries, accommodation.productClass, accommodation.assetClass) &&
                    accommodation.assetStatus == 0 &&
                    (accommodation.photos.size() > 0 || countWithSlots(accommodation.roomClasses) > 0))
                {
                    entries.add(accommodation);
                    
                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }
    
    // Counts the entries that have at least one photo
    private int countWithSlots(FeeList assetList)
    {
        int count = 0;
        
        for (int i = 0; i < assetList.size(); i++)
        {
            // Each element is cast to SlotClass; an empty list counts 0.
            SlotClass slotClass = (SlotClass) assetList.get(i);
            
            if (slotClass.photos.size() > 0)
            {
                count++;
            }
        }
        
        return count;
    }

    /**
     * Follows the accommodation rule, but the fallback photo count runs over the facility's
     * reviews list through countWithItems.
     */
    public SortableList<Asset> pickFacilities(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (facilities != null)
        {
            for (int i = 0; i < facilities.size(); i++)
            {
                Facility facility = facilities.get(i);
                
                if (!containsEntry(entries, facility.productClass, facility.assetClass) &&
                    (facility.assetStatus == 0) &&
                    (facility.photos.size() > 0 || countWithItems(facility.reviews) > 0))
                {
                    entries.add(facility);
                    
                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }
    
    /**
     * Applies the facility rule to stores: one store per productClass and assetClass pair, with
     * photos either on the store itself or in its reviews list.
     */
    public SortableList<Asset> pickStores(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (stores != null)
        {
            for (int i = 0; i < stores.size(); i++)
            {
                Store store = stores.get(i);
                
                if (!containsEntry(entries, store.productClass, store.assetClass) &&
                    (store.assetStatus == 0) &&
                    (store.photos.size() > 0 || countWithItems(store.reviews) > 0))
                {
                    entries.add(store);
                    
                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }
    
    /**
     * Uses the same test as pickProperties: a service may share classes with a kept one if its
     * serviceIdx differs, and it needs assetStatus 0 and a photo of its own.
     */
    public SortableList<Asset> pickServices(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (services != null)
        {
            for (int i = 0; i < services.size(); i++)
            {
                TurnService service = services.get(i);
                
                if (!containsEntryOfType(entries, service.productClass, service.assetClass, service.serviceIdx) &&
                     service.assetStatus == 0 && (service.photos.size() > 0))
                {
                    entries.add(service);
                    
                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }

    /**
     * Keeps one vehicle per productClass and assetClass pair, and only vehicles that have
     * assetStatus 0 and a photo of their own.
     */
    public SortableList<Asset> pickVehicles(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (vehicles != null)
        {
            for (int i = 0; i < vehicles.size(); i++)
            {
                Vehicle vehicle = vehicles.get(i);

                if (!containsEntry(entries, vehicle.productClass, vehicle.assetClass) &&
                     vehicle.assetStatus == 0 && (vehicle.photos.size() > 0))
                {
                    entries.add(vehicle);

                    if (entries.size() == maxItems)
                    {
                        break;
                    }
                }
            }
        }

        return entries;
    }

    /**
     * Applies the vehicle rule and adds one more test: the tour must pass the schedule check
     * below.
     */
    public SortableList<Asset> pickTours(int maxItems)
    {
        SortableList<Asset> entries = new SortableList<>();
        
        if (tours != null)
        {
            for (int i = 0; i < tours.size(); i++)
            {
                Tour tour = tours.get(i);

                if (!containsEntry(entries, tour.productClass, tour.assetClass) &&
                     tour.assetStatus == 0 && (tour.photos.size() > 0))
                {
                    // Only tours with at least one open schedule that has stops are picked
                    int liveTours = 0;

                    // The loop counts every qualifying schedule instead of stopping at the first
                    // one. A schedule counts when its scheduleStatus is 0 or 1 and its stops list
                    // is non-empty. Example: statuses 2 and 1, where the second has no stops, give
                    // 0, so the tour is skipped.
                    for (int j = 0; j < tour.allSchedules.size(); j++)
                    {
                        TourSchedule schedule = tour.allSchedules.get(j);
                        
                        if (schedule.scheduleStatus < 2 && schedule.stops.size() > 0)
                        {
                            liveTours++;
                        }
                    }

                    if (liveTours > 0)
                    {
                        entries.add(tour);
                        
                        if (entries.size() == maxItems)
                        {
                            break;
                        }
                    }
                }
            }
        }

        return entries;
    }
}
