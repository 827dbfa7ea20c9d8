// Part of the Firebase Realtime Database stand-in: the app's database holds the Nice
// classification under "niceClasses" (classes 1-34 goods, 35-45 services), which the app reads to
// fill its goods and service choices. This is that reference data, one label and a few item
// names a class, put in the in-memory database when it is created.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps a short label and just two sample items for each of its 45 rows, keyed 1 to 45 by row
 * order, whereas the Nice classification itself lists far more goods and services under each
 * class.
 */
final class NiceClasses {
    private static final String[][] CLASSES = {
        {"Chemicals", "Fertilisers", "Adhesives"},
        {"Paints", "Varnishes", "Dyes"},
        {"Cosmetics and cleaning", "Soaps", "Perfumes"},
        {"Lubricants and fuels", "Motor oil", "Candles"},
        {"Pharmaceuticals", "Medicines", "Vitamins"},
        {"Metals", "Steel", "Metal hardware"},
        {"Machines", "Engines", "Pumps"},
        {"Hand tools", "Knives", "Razors"},
        {"Electronics and computers", "Computers", "Phones"},
        {"Medical apparatus", "Thermometers", "Wheelchairs"},
        {"Lighting, heating and cooling", "Lamps", "Air conditioners"},
        {"Vehicles", "Bicycles", "Tyres"},
        {"Firearms and fireworks", "Fireworks", "Flares"},
        {"Jewellery and watches", "Rings", "Watches"},
        {"Musical instruments", "Guitars", "Pianos"},
        {"Paper and stationery", "Books", "Pens"},
        {"Rubber and plastics", "Hoses", "Plastic film"},
        {"Leather goods", "Bags", "Umbrellas"},
        {"Building materials", "Cement", "Tiles"},
        {"Furniture", "Chairs", "Mirrors"},
        {"Household utensils", "Cookware", "Glassware"},
        {"Ropes and fibres", "Ropes", "Tents"},
        {"Yarns and threads", "Yarn", "Thread"},
        {"Textiles", "Bed linen", "Towels"},
        {"Clothing and footwear", "Shirts", "Shoes"},
        {"Lace and embroidery", "Buttons", "Ribbons"},
        {"Carpets", "Rugs", "Mats"},
        {"Games and toys", "Toys", "Sports equipment"},
        {"Meat, fish and dairy", "Meat", "Cheese"},
        {"Coffee, flour and bakery", "Coffee", "Bread"},
        {"Farm produce", "Fruit", "Vegetables"},
        {"Beers and soft drinks", "Beer", "Juices"},
        {"Wines and spirits", "Wine", "Spirits"},
        {"Tobacco", "Cigars", "Lighters"},
        {"Advertising and business", "Advertising", "Accounting"},
        {"Insurance and finance", "Insurance", "Banking"},
        {"Construction and repair", "Building", "Car repair"},
        {"Telecommunications", "Internet access", "Broadcasting"},
        {"Transport and storage", "Delivery", "Warehousing"},
        {"Treatment of materials", "Printing", "Tailoring"},
        {"Education and entertainment", "Schools", "Concerts"},
        {"Science and technology", "Software", "Design"},
        {"Food and accommodation", "Restaurants", "Hotels"},
        {"Medical and beauty", "Clinics", "Hairdressing"},
        {"Legal and security", "Lawyers", "Guards"},
    };

    private NiceClasses() {
    }

    /** The niceClasses tree: class number -> {label, labels: index -> item}. */
    static Map<String, Object> tree() {
        Map<String, Object> tree = new TreeMap<>(g.KEY_ORDER);
        for (int i = 0; i < CLASSES.length; i++) {
            Map<String, Object> labels = new TreeMap<>(g.KEY_ORDER);
            for (int j = 1; j < CLASSES[i].length; j++) {
                labels.put(String.valueOf(j - 1), CLASSES[i][j]);
            }
            Map<String, Object> node = new TreeMap<>(g.KEY_ORDER);
            node.put("label", CLASSES[i][0]);
            node.put("labels", labels);
            tree.put(String.valueOf(i + 1), node);
        }
        return tree;
    }
}
