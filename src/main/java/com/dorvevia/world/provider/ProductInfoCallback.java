/*
 * Handles a product reply for the listing screen. It checks the HTTP status and the JSON error
 * flag, and for a listing still without an id it rebuilds the static assetData from the reply. It
 * then passes the photo grid and asset id to ListingShareUtils.assets.loadSlotsInBackground, which
 * reports to a PhotoUploadCallback that finishes the activity on success.
 */
package com.dorvevia.world.provider;

import android.content.Context;

import com.dorvevia.world.ApiCallback;
import com.dorvevia.world.HttpResult;
import com.dorvevia.world.ListingShareUtils;
import com.dorvevia.world.model.Accommodation;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

        class ProductInfoCallback extends ApiCallback {
            final AccommodationActivity activity;
            public ProductInfoCallback(AccommodationActivity activity, Context context) {
                super(context);
                this.activity=activity;
            }

            @Override
            public void onResult(int requestCode, HttpResult result) {
                if (result.statusCode != HttpURLConnection.HTTP_OK) {
                    activity.setStatus(result.body);
                } else {
                    try {
                        JSONObject r = new JSONObject(result.body);
                        // Any error value above 0 counts as failure here, so 2 fails, whereas the
                        // delete reply only fails on exactly 1.
                        if (r.has("error") && r.getInt("error") > 0) {
                            activity.setStatus(r.getString("message"));
                        } else {
                            // a new listing takes its data from the server reply
                            if (AccommodationActivity.assetData.assetId == 0) {
                                // An assetId of 0 marks a listing not yet known to the server, and
                                // replacing the static object affects every reader of assetData.
                                AccommodationActivity.assetData = new Accommodation(r);
                            }

                            // PhotoUploadCallback reaches the activity through this callback's
                            // activity field to report progress and finish.
                            PhotoUploadCallback onUploadListener=new PhotoUploadCallback(this, context);

                            // assetData is read again after the possible replacement, so a new
                            // listing uses the reply's id here rather than 0.
                            ListingShareUtils.assets.loadSlotsInBackground(activity, onUploadListener, AccommodationActivity.assetData.assetId, activity.photoGrid);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.setStatus(e.toString()+": "+e.getMessage());
                    }
                }
            }
        }
