/* Stand-in for the AMap search SDK's GeocodeResult: the type of a forward-geocoding answer (the app never
   asks for one, it only implements the listener method that would receive it). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
