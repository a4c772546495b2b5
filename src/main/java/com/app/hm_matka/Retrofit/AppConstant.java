/*
 * Holds app-wide static values that can be reassigned: the API base address, a user id, balance
 * text and a maps base address.
 */
package com.app.hm_matka.Retrofit;

public class AppConstant {
    public static String BASE_URL = "https://matka-api.example/";
    public static String UserId = "";
    public static String balance_data = "";

    public static String GOOGLE_PLACES_BASE_URL = "https://maps.googleapis.com/maps/";
}
