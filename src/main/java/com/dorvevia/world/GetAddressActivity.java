package com.dorvevia.world;

/**
 * Names the result extras of the location picker (GetLocationActivity, request code 1007).
 */
public class GetAddressActivity {

    /** The picked address; the editors read it as "address". */
    public static final String EXTRA_ADDRESS = "address";
}
