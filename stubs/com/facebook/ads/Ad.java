// Stand-in for the Audience Network ad service: an ad.
package com.facebook.ads;

/**
 * Empty in this stub; the Audience Network interface declares loadAd and destroy.
 */
public interface Ad {
}
