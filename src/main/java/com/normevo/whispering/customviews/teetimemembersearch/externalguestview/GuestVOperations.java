/*
 * Marker interface; it adds nothing to BaseViewOperations.
 */
package com.normevo.whispering.customviews.teetimemembersearch.externalguestview;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;

public interface GuestVOperations extends BaseViewOperations {
}
