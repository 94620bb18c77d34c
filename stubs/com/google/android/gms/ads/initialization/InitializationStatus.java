// Stand-in for Google Mobile Ads' InitializationStatus (the callers read nothing from it).
package com.google.android.gms.ads.initialization;

public class InitializationStatus { }
