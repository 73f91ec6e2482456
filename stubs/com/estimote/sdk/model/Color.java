// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.Color.
package com.estimote.sdk.model;

/** Colour of a device as the cloud lists it. */
public enum Color {
    MINT_COCKTAIL, BLUEBERRY_PIE, ICY_MARSHMALLOW, SWEET_BEETROOT, LEMON_TART, CANDY_FLOSS,
    VANILLA_JELLO, LIQUORICE_SWIRL, WHITE, TRANSPARENT, UNKNOWN
}
