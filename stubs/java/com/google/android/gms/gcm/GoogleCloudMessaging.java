// Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm), which no registry serves: only the type is used.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
