/*
 * Groups named int constants, one per array, in a final class that has only static fields. The 31
 * values are distinct and cover 2131361792 to 2131361822 with no gaps.
 */
package com.dorvevia.world;

/**
 * Wrapper class for string array resources.
 */
public final class ArrayResources {
  /**
   * array0 holds the highest value, 2131361822, and year_array at the end holds the lowest,
   * 2131361792. Line order follows neither number nor strict name order, so check for a clash
   * before adding an entry. These static final ints set from literals are compile-time constants
   * that Java copies into each class that reads them, so changing one means recompiling those
   * classes.
   */
  public static final int array0=2131361822;
  public static final int accommodation_classes_array=2131361802;
  public static final int currency_array=2131361794;
  public static final int facility_classes_array=2131361803;
  public static final int goods_short_nc=2131361810;
  public static final int id_array=2131361820;
  public static final int land_directions_array=2131361806;
  public static final int languages_array=2131361812;
  public static final int lookup_modes_array=2131361813;
  public static final int lookup_products_array=2131361797;
  public static final int menu_item_classes_array=2131361804;
  public static final int month_array=2131361793;
  public static final int name_array=2131361821;
  public static final int products_classes_array=2131361795;
  public static final int properties_classes_array=2131361796;
  public static final int rent_time_units_array=2131361815;
  public static final int room_status_array=2131361819;
  public static final int route_rounds_array=2131361818;
  public static final int rto_payment_periods_array=2131361816;
  public static final int schedule_types_array=2131361814;
  public static final int season_names=2131361809;
  public static final int services_short_nc=2131361811;
  public static final int store_types_array=2131361798;
  public static final int tour_classes_array=2131361805;
  public static final int tour_schedule_statuses=2131361807;
  public static final int tour_vehicles_array=2131361800;
  public static final int trip_types_array=2131361817;
  public static final int vehicle_classes_array=2131361799;
  public static final int way_types_array=2131361801;
  public static final int week_days=2131361808;
  public static final int year_array=2131361792;
}
