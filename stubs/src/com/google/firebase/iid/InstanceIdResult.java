// Stand-in for Firebase Instance ID (not served): the result of a successful token request.
// The app reads none of its members, so it keeps none.
package com.google.firebase.iid;

public interface InstanceIdResult {
}
