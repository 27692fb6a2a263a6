// Stand-in for the ad mediation SDK's SDK configuration type (not served); only passed along.
package com.bytedance.msdk.x;

public class o {
}
