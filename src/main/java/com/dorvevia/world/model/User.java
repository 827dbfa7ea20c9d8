/*
 * Represents a client account that mirrors itself into a database node, a child of
 * AppUtils.clientsRef keyed by the user ID. The JSON constructor binds that node and registers a
 * UserListener that stores snapshots on this object and triggers the callback. It then parses the
 * profile and writes it back through pushToDatabase. dbSnapshot and callback are shared with
 * UserListener. setBalance and pushToDatabase need userNode, which only the JSON constructor sets,
 * so objects from the no-argument and type-only constructors cannot use them.
 */
package com.dorvevia.world.model;

import com.dorvevia.world.AppUtils;
import com.dorvevia.world.Callback;
import com.dorvevia.world.view.AccountList;
import com.dorvevia.world.view.AccountView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public int userId;
    public int type = 0;
    public int parentId = 0;
    public int vehicleId = 0;
    public int lastDeviceId = 0;
    public int activeOfferId = 0;
    public int activeOrderId = 0;
    public String fullName;
    public String address = "";
    public String website = null;
    public String idNo = "";
    public Double orgLat = null;
    public Double orgLng = null;
    public String logoName = null;
    public String email = "";
    public String userName = "";
    public String autoPwd = null;
    public String phoneNo = null;
    public String skypeId = null;
    public String currencyUnit = "USD";
    public String currencyName = "United States Dollar";
    public double exchangeRate = 1.0;
    /**
     * One key names the balance both in the JSON record and in the database child, so reading and
     * writing stay aligned.
     */
    private final String balanceKey = "balanceUSD";
    private double balance = 0;
    public String paypalId = null;
    public String facebookId = null;
    public String twitterId = null;

    private AccountList userView = null;
    /**
     * Field initializers run before any constructor body, so userView is still null here. The JSON
     * constructor rebuilds accountView after assigning userView, and addOrderListener updates its
     * list.
     */
    public AccountView accountView = new AccountView(null, userView);
    public DatabaseReference ordersNode;

    private String ordersPath = "orders";
    private DatabaseReference userNode;

    /**
     * Package-private so UserListener can store the latest snapshot and reach the callback.
     */
    DataSnapshot dbSnapshot = null;
    Callback<User> callback = null;

    public User()
    {
    }

    public User(int type)
    {
        this.type = type;
    }

    public User(JSONObject jsonObject, Callback<User> callback,
                AccountList userView) throws JSONException
    {
        this.callback = callback;
        this.userView = userView;
        this.userId = jsonObject.getInt("id");
        // userNode must exist before the listener and ordersNode below use it.
        userNode = AppUtils.clientsRef.child(String.valueOf(userId));
        // With a callback the listener stays attached and reports every change; without one it
        // fires once. valueListener is already set here because its field initializer runs before
        // this constructor body.
        if (callback != null) {
            userNode.addValueEventListener(valueListener);
        }
        else {
            userNode.addListenerForSingleValueEvent(valueListener);
        }
        ordersNode = userNode.child(ordersPath);
        this.accountView = new AccountView(null, userView);

        // type, id, full_name, currency_unit, email and user_name are required; the other keys are
        // optional and keep their defaults when null.
        this.type = jsonObject.getInt("type");
        this.fullName = jsonObject.getString("full_name");
        this.currencyUnit = jsonObject.getString("currency_unit");
        this.email = jsonObject.getString("email");
        this.userName = jsonObject.getString("user_name");

        if (!jsonObject.isNull("parentID")) {
            this.parentId = jsonObject.getInt("parentID");
        }
        if (!jsonObject.isNull("vehicleID")) {
            this.vehicleId = jsonObject.getInt("vehicleID");
        }
        if (!jsonObject.isNull("lastDeviceID")) {
            this.lastDeviceId = jsonObject.getInt("lastDeviceID");
        }
        if (!jsonObject.isNull("address")) {
            this.address = jsonObject.getString("address");
        }
        if (!jsonObject.isNull("website")) {
            this.website = jsonObject.getString("website");
        }
        if (!jsonObject.isNull("id_no")) {
            this.idNo = jsonObject.getString("id_no");
        }
        if (!jsonObject.isNull("org_lat")) {
            this.orgLat = jsonObject.getDouble("org_lat");
        }
        if (!jsonObject.isNull("org_lng")) {
            this.orgLng = jsonObject.getDouble("org_lng");
        }
        if (!jsonObject.isNull("logoName")) {
            this.logoName = jsonObject.getString("logoName");
        }
        if (!jsonObject.isNull("phone_no")) {
            this.phoneNo = jsonObject.getString("phone_no");
        }
        if (!jsonObject.isNull("skypeid")) {
            this.skypeId = jsonObject.getString("skypeid");
        }
        if (!jsonObject.isNull("currency_name")) {
            this.currencyName = jsonObject.getString("currency_name");
        }
        if (!jsonObject.isNull("exchange_rate")) {
            this.exchangeRate = jsonObject.getDouble("exchange_rate");
        }
        if (!jsonObject.isNull(balanceKey)) {
            this.balance = jsonObject.getDouble(balanceKey);
        }
        if (!jsonObject.isNull("paypal_id")) {
            this.paypalId = jsonObject.getString("paypal_id");
        }
        if (!jsonObject.isNull("facebook_id")) {
            this.facebookId = jsonObject.getString("facebook_id");
        }
        if (!jsonObject.isNull("twitter_id")) {
            this.twitterId = jsonObject.getString("twitter_id");
        }
        if (!jsonObject.isNull("autoPwd")) {
            this.autoPwd = jsonObject.getString("autoPwd");
        }
        if (!jsonObject.isNull("activeOfferID")) {
            this.activeOfferId = jsonObject.getInt("activeOfferID");
        }
        if (!jsonObject.isNull("activeOrderID")) {
            this.activeOrderId = jsonObject.getInt("activeOrderID");
        }
        // Runs last so the written map holds the parsed values and not the defaults.
        pushToDatabase();
    }

    public double getBalance()
    {
        return balance;
    }

    /**
     * Updates the local value and writes only the balance child. userNode must be set, so only
     * users built from JSON can call this.
     */
    public void setBalance(double balance)
    {
        this.balance = balance;
        userNode.child(balanceKey).setValue(balance);
    }

    /**
     * Keeps userView and the account view's list pointing at the same view.
     */
    public void addOrderListener(AccountList view)
    {
        this.userView = view;
        accountView.accountList = view;
    }

    public AccountList getUserView()
    {
        return this.userView;
    }

    /**
     * update writes only the keys in this map, so other children such as orders are kept.
     */
    public void pushToDatabase()
    {
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("parentID", parentId);
        data.put("vehicleID", vehicleId);
        data.put("full_name", fullName);
        data.put("address", address);
        data.put("website", website);
        data.put("id_no", idNo);
        data.put("org_lat", orgLat);
        data.put("org_lng", orgLng);
        data.put("logoName", logoName);
        data.put("email", email);
        data.put("user_name", userName);
        data.put("autoPwd", autoPwd);
        // Some written keys differ from the JSON keys read in the constructor; for example,
        // phone_no is read and phoneNo is written.
        data.put("phoneNo", phoneNo);
        data.put("skypeID", skypeId);
        data.put("paypalID", paypalId);
        data.put("facebookID", facebookId);
        data.put("twitterID", twitterId);
        data.put(balanceKey, balance);
        data.put("lastDeviceID", lastDeviceId);
        data.put("currencyUnit", currencyUnit);
        data.put("currencyName", currencyName);
        data.put("exchangeRate", exchangeRate);
        data.put("activeOfferID", activeOfferId);
        data.put("activeOrderID", activeOrderId);
        data.put("appPackage", AppUtils.getApplication().getPackageName());
        userNode.update(data);
    }

    private ValueEventListener valueListener = new UserListener(this);

    /**
     * Type 1 gets 100; every other type gets 10.
     */
    public double getFeeRate()
    {
        return type == 1 ? 100 : 10;
    }

}
