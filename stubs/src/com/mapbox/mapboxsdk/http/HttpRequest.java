// Stand-in for the Mapbox SDK's HttpRequest (the served SDK is a native aar whose dependencies
// don't resolve): the app only declares a field of this type.
package com.mapbox.mapboxsdk.http;

public class HttpRequest {
}
