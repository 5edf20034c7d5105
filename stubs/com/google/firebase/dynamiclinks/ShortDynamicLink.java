/** Stand-in for firebase-dynamic-links' ShortDynamicLink (no support-library version served): the link to share. */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
