/*
 * Defines the callbacks a presenter uses to drive an address screen. Through them it pushes
 * address types, countries, saved addresses, display properties and header holders into the view,
 * reports the selected country, type or state, and shows or hides the address form and the lookup
 * lists.
 */
package com.normevo.whispering.fragments.user.profile.address;

import com.normevo.whispering.adapters.AddressHolder;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.member.Address;
import com.normevo.whispering.model.member.AddressDetailProperties;
import com.normevo.whispering.model.member.AddressType;

import java.util.ArrayList;

public interface AddressesVOperations extends BaseViewOperations {
    void loadAddressTypes(ArrayList<AddressType> addressTypes);

    void loadCountries(ArrayList<Country> countries);

    /**
     * The position goes with the object so the view can select the matching row in its list; the
     * type and state selectors work the same way.
     */
    void loadSelectedCountry(Country country, int position);

    void loadSelectedAddressType(AddressType addressType, int position);

    void loadSelectedState(State state, int position);

    void loadAddresses(ArrayList<Address> addresses);

    void loadMemberAddressProperties(AddressDetailProperties addressDetailProperties);

    void showEditAddress(Address address);

    void showAddress();

    void hideStates();

    void hideCountries();

    void hideAddressTypes();

    void addNewAddress(Address address);

    void hideAddress();

    void showHeaderAddresses(ArrayList<AddressHolder> addressHolders);
}
