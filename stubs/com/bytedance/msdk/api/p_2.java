// Stand-in for one of the ad mediation SDK's parameter types (not served); only passed along.
package com.bytedance.msdk.api;

public class p_2 {
}
