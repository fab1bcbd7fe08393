/* Stand-in for the AMap search SDK's WalkRouteResult: the type of a walk route answer (the app only searches driving
   routes; it implements the listener method that would receive this). */
package com.amap.api.services.route;

public class WalkRouteResult {
}
