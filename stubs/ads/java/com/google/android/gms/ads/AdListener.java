// Stand-in for the ads SDK (not served): the listener of an ad's events; the stand-in's loads never fail.
package com.google.android.gms.ads;

/**
 * Unlike the SDK class, this one declares no event methods such as onAdLoaded.
 */
public class AdListener {
}
