package com.normevo.whispering.fragments.spa;

/**
 * The earlier binding of the spa slot search (the provider tab): the same search as
 * SpaSlotSearchFragment, on the same layout.
 */
public class SpaProviderTypeFragment extends SpaSlotSearchFragment {
}
