// Stand-in for the ad service's SDK. It has no ad to show.
package com.facebook.ads;

/**
 * An ad handed back to listener callbacks.
 */
public interface Ad {
}
