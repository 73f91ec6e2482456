package com.normevo.whispering.utils;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Picasso transformation: crops the picture to the largest centred circle.
 */
public class CircleTransform extends CropCircleTransformation {
}
