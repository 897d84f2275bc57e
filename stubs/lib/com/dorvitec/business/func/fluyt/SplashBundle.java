// Stand-in for the ad SDK's (fluyt, not rebuilt) display options of a splash material: the SDK's defaults, none
// set by the app.
package com.dorvitec.business.func.fluyt;

public class SplashBundle {
}
