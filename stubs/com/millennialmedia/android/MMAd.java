// Stand-in for the Millennial Media SDK's ad type: what request listeners are told about.
package com.millennialmedia.android;

public interface MMAd {
}
