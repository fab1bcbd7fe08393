/* Stand-in for the AMap search SDK's BusRouteResult: the type of a bus route answer (the app only searches driving
   routes; it implements the listener method that would receive this). */
package com.amap.api.services.route;

public class BusRouteResult {
}
