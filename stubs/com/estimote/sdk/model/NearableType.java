// Stand-in for the Estimote Android SDK (not served): com.estimote.sdk.model.NearableType.
package com.estimote.sdk.model;

/** What a nearable sticker is attached to. */
public enum NearableType {
    ALL, DOG, CAR, FRIDGE, BAG, BIKE, CHAIR, BED, DOOR, SHOE, GENERIC, UNKNOWN
}
