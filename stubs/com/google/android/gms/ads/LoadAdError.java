// Stand-in for Google Mobile Ads, an ad service that no registry here serves: only the members
// that School Bell calls, with no network and no ads drawn.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
