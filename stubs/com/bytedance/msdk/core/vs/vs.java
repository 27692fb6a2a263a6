// Stand-in for one of the ad mediation SDK's configuration types (not served); only passed along.
package com.bytedance.msdk.core.vs;

public class vs {
}
