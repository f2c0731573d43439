// Stand-in for the Millennial Media SDK's request details (targeting); an interstitial fetches with one.
package com.millennialmedia.android;

public final class MMRequest {
}
