/*
 * Lets the user choose a place on a map and returns its address and coordinates to the caller. A
 * typed address is geocoded on confirm. The a(LatLng) and b(marker) callbacks and the locate
 * button reverse geocode a point into an address. The choice lives in the static fields
 * selectedLatLng and selectedAddress: start() seeds them before launch, every geocode result
 * overwrites them, and updateMarker mirrors them onto a single marker. The select button returns
 * them with RESULT_OK. When selectPending is set, a finished search clicks select itself, so the
 * returned address is the freshly geocoded one.
 */
package com.dorvevia.world;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GetLocationActivity extends MapActivity implements com.google.android.gms.maps.g {
	public static final String EXTRA_ADDRESS = "address";
	/**
	 * Static, so start() can seed the selection before any instance exists. The value (0,0) is
	 * read as "nothing chosen yet" by setLocation and updateLocationMarker.
	 */
	static LatLng selectedLatLng = new LatLng(0, 0);
	static String selectedAddress = "";

	private Button locateButton;
	private Button addressButton;
	EditText addressEditText;
	Button selectButton;

	/**
	 * When true, the next completed or empty search clicks the select button and then clears this
	 * flag.
	 */
	boolean selectPending = false;
	private com.google.android.gms.maps.model.e marker = null;
	/**
	 * Set only by user edits, because tagged programmatic edits are skipped by the watcher. The
	 * editor action and focus loss search only while it is set.
	 */
	boolean addressChanged = false;
	
	/**
	 * A null address keeps the previous static selectedAddress. Request code 1007 identifies the
	 * result in the caller's onActivityResult.
	 */
	public static void start(Activity activity, LatLng latLng, String address) {
		Intent next = new Intent(activity, GetLocationActivity.class);
		selectedLatLng = latLng;
		if(address != null)
			selectedAddress = address; 
		activity.startActivityForResult(next, 1007);
	}

	// The tag marks programmatic changes so the text watcher ignores them.
	void setTextSilently(EditText editText, String text) {
		// onTextChanged runs synchronously inside setText, so the tag must be set before the call
		// and cleared after it; otherwise later user edits would also be ignored.
		editText.setTag("changed by geo");
		editText.setText(text);
		editText.setTag(null);
	}

	/**
	 * An empty address does no lookup and finishes a pending select with the current selection. If
	 * isNetworkUsable returns false, nothing happens and selectPending stays set.
	 */
	void searchAddress(String address) {
		if(!address.isEmpty()) {
	        if(NetworkUtils.isNetworkUsable(this, true)) {
				MapsHelper.geocodeAddress(this, address, new GetAddressCallback() {
					@Override
					public void onReceived(String address, LatLng location, String tag) {
						// The selection is updated before updateMarker and before the pending
						// click, so the marker and the returned extras both carry the geocoded
						// result.
						moveCamera(map, location, 14.0F);
						selectedLatLng = location;
						selectedAddress = address;
						GetLocationActivity.this.updateMarker();
						if (selectPending) {
							selectPending = false;
							selectButton.performClick();
						}
					}

					@Override
					public void onFailure(String note) {
						Toast.makeText(GetLocationActivity.this, getString(R.string.location_not_found) + ". " + note, Toast.LENGTH_SHORT).show();
					}

				});
	        }
		} else {
			if(selectPending) {
				selectPending = false;
				selectButton.performClick();
			}
		}
	}

	/**
	 * The found address is written silently, so it does not count as a user edit and does not
	 * trigger another search on focus loss.
	 */
	private void reverseGeocode(LatLng latLng) {
        if(NetworkUtils.isNetworkUsable(this, true)) {
			MapsHelper.reverseGeocode(this, latLng, new GetAddressCallback() {
	
				@Override
				public void onReceived(String address, LatLng location, String tag) {
					selectedAddress = address;
	    			selectedLatLng = location;
					GetLocationActivity.this.setTextSilently(GetLocationActivity.this.addressEditText, selectedAddress);
					updateMarker();
				}
	
				@Override
				public void onFailure(String note) {
					Toast.makeText(GetLocationActivity.this, getString(R.string.could_not_find_address) + " " + note, Toast.LENGTH_SHORT).show();
				}
	
			});
        }
	}

	/**
	 * The flag is reset before the search starts, so a failed lookup will not be retried until the
	 * user edits the text again.
	 */
	final void onTextConfirmed() {
		String address;
		if(addressChanged) {
			addressChanged = false;
		}
		address = addressEditText.getText().toString().trim();
		searchAddress(address);
	}
	
	final void updateMarker() {
		// Built from the raw doubles, for example "(51.5,-0.12)".
		String sl = "(" + selectedLatLng.latitude + "," + selectedLatLng.longitude + ")";
		// The first call creates the marker and keeps it. Later calls pass the new position and
		// texts to that same marker, so only one selection marker exists.
		if(marker == null) {
			MarkerOptions markerOptions = new MarkerOptions()
				.position(selectedLatLng)
				.a(sl)
				.b(selectedAddress)
				.a(true)
				.a(com.google.android.gms.maps.model.b_2.a());
			marker = map.a(markerOptions);
		} else {
			marker.a(selectedLatLng);
			marker.a(sl);
			marker.b(selectedAddress);
		}
	}
	
	@Override
	protected void refreshMapSize() {
		LinearLayout mainView = (LinearLayout) findViewById(ViewIds.LinearLayout1);
		// In landscape the controls sit beside the map with weight 1 and full height; in portrait
		// they sit below it and wrap their content.
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		mainView.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = landscape ? new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		findViewById(ViewIds.controlLayout).setLayoutParams(layoutParams);
	}

	@Override
	public void setLocation(Location location) {
		// A null fix is ignored entirely. The first real fix becomes the selection only while it
		// is still (0,0).
		if (location != null) {
			this.location = new LatLng(location.getLatitude(),
					location.getLongitude());
			
			if (selectedLatLng.latitude == 0 && selectedLatLng.longitude == 0) {
				selectedLatLng = new LatLng(this.location.latitude,
						this.location.longitude);
			}
			super.setLocation(location);
		}
	}

	@Override
	public void onMapReady(com.google.android.gms.maps.c_2 googleMap) {
		super.onMapReady(googleMap);
		googleMap.a((com.google.android.gms.maps.g) this);

		// This uses plain setText, so the watcher marks addressChanged and the restored address is
		// geocoded on the next editor action or focus loss.
		if (selectedAddress != null) {
			addressEditText.setText(selectedAddress);
		}

		if (selectedLatLng != null) {
			moveCamera(map, selectedLatLng, 14.0F);
		}
	}

	@Override
	public void a(LatLng latLng) {
		reverseGeocode(latLng);
	}

	@Override
	public void a(com.google.android.gms.maps.model.e marker) {
	}

	@Override
	protected void updateLocationMarker(boolean animateCamera) {
		super.updateLocationMarker(animateCamera);
		if (mapReady) {
			if (selectedLatLng.latitude == 0 && selectedLatLng.longitude == 0) {
				selectedLatLng = location;
			}
			if(addressEditText.getText().length() == 0 && NetworkUtils.isNetworkUsable(this, true)) {
				MapsHelper.reverseGeocode(this, selectedLatLng, new GetAddressCallback() {
	
					@Override
					public void onReceived(String address, LatLng location, String tag) {
						selectedAddress = address;
		    			selectedLatLng = location;
						GetLocationActivity.this.setTextSilently(GetLocationActivity.this.addressEditText, selectedAddress);
						updateMarker();
					}
	
					@Override
					public void onFailure(String note) {
						Toast.makeText(GetLocationActivity.this, getString(R.string.could_not_find_address) + " " + note, Toast.LENGTH_SHORT).show();
					}
	
				});
			} else {
				updateMarker();
			}
			MapActivity.animateCamera(map, selectedLatLng, 14.0F);
		}
	}
	
	@Override
	public void b(com.google.android.gms.maps.model.e marker) {
		reverseGeocode(marker.b());
	}

	@Override
	public void c(com.google.android.gms.maps.model.e marker) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.activity_get_location);

		addressButton = (Button) findViewById(ViewIds.addressButton);
    	addressEditText = (EditText) findViewById(ViewIds.addressEditText);
    	selectButton = (Button) findViewById(ViewIds.selectButton);
    	locateButton = (Button) findViewById(ViewIds.locateButton);
	    addressButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String address;
				address = addressEditText.getText().toString().trim();
				searchAddress(address);
			}
		});
	    addressEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(addressEditText.getTag() != null)
					return;
				addressChanged = true;
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		addressEditText.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// The search runs only after an edit, but the keyboard is hidden and the action
				// consumed in every case.
				if(addressChanged) {
					onTextConfirmed();
				}
				hideKeyboard(v);
				return true;
			}
		});
		addressEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field confirms an edited address just as the editor action does.
				if(!hasFocus) {
					if(addressChanged) {
						onTextConfirmed();
					}
					hideKeyboard(v);
				}
			}
		});
    	locateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-runs the map-ready path with camera animation, which reverse geocodes when
				// the address box is empty.
				updateLocationMarker(true);
			}
		});
    	selectButton.setOnClickListener(new View.OnClickListener() {

    		public void onClick(View view) {
    			// Returns "latitude" and "longitude" as double extras next to the address.
    			setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, selectedAddress)
    					.putExtra("latitude", selectedLatLng.latitude).putExtra("longitude", selectedLatLng.longitude));
    			finish();
    		}
    	});
    	bindMapFragment(ViewIds.map);
    }
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc only asks the runtime to collect; it may return without freeing anything.
		System.gc();
	}
}
