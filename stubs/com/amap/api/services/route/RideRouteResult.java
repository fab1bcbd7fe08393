/* Stand-in for the AMap search SDK's RideRouteResult: the type of a ride route answer (the app only searches driving
   routes; it implements the listener method that would receive this). */
package com.amap.api.services.route;

public class RideRouteResult {
}
