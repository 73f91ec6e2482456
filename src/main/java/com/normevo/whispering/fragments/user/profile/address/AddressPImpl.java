/*
 * Presenter for a member's addresses: it loads and displays saved addresses, prepares the address
 * type and country pickers, and validates and saves a new address. Loading runs as a chain of
 * callbacks: getAddressDetailProperties leads to getMemberAddresses, which builds header titles in
 * getHeaderAddresses. Editing runs the same way: getAddressTypes leads to getCountries, which
 * leads to handleAddressTypes. The fetched types, countries and detail properties are kept in
 * fields. They serve as caches and later steps read them: the email check in addNewAddress depends
 * on the detail properties, and the selection lookups search the cached lists. Most methods catch
 * any exception, log it and in some cases show a message or hide pickers.
 */
package com.normevo.whispering.fragments.user.profile.address;

import android.content.Context;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AddressHolder;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.model.member.Address;
import com.normevo.whispering.model.member.AddressDetailProperties;
import com.normevo.whispering.model.member.AddressType;
import com.normevo.whispering.model.member.MemberAddress;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class AddressPImpl {
    private final Context context;
    private final AddressesVOperations vOperations;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    /**
     * Cached address types; null means they have not been fetched yet, which makes getAddressTypes
     * go to the server.
     */
    public ArrayList<AddressType> addressTypes;
    private ArrayList<Address> addresses;
    /**
     * Address last handed to the add or edit view by handleAddressTypes.
     */
    private Address address;
    /**
     * Countries from the last successful lookup; getSelectedCountry searches this list.
     */
    private ArrayList<Country> countriesList;
    /**
     * Set by getAddressDetailProperties; while null, addNewAddress skips the email format check.
     */
    private AddressDetailProperties addressDetailProperties;

    public AddressPImpl(Context context, AddressesVOperations viewOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.vOperations = viewOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;

    }

    // type 1 adds a new address, type 2 edits the given one
    private void handleAddressTypes(int type, Address address) {
        // Only types 1 and 2 open a view; any other value stores the address and does nothing
        // more.
        this.address = address;
        switch (type) {
            case 1:
                vOperations.addNewAddress(address);
                break;
            case 2:
                vOperations.showEditAddress(address);
                break;
        }
    }

    public void addNewAddress(Address address, Country country) {
        try {
            if (address.getAddressLine1() != null && (address.getAddressLine1() == null || !address.getAddressLine1().isEmpty())) {
                // Checks run in a fixed order: type, email, country, state, zip. Only the first
                // failure is shown and nothing is saved.
                if (address.getAddressTypeName() == null) {
                    vOperations.showMessage("Address Type is mandatory");
                } else if (addressDetailProperties != null && addressDetailProperties.isShowEmail() && address.getEmail() != null && !Utilities.isValidEmaill(address.getEmail())) {
                    vOperations.showMessage("Invalid Email format");
                } else if (address.getCountryName() == null) {
                    vOperations.showMessage("Country is mandatory");
                } else if (country.getStates() != null && country.getStates().size() > 0 && address.getCountryName() != null && country.getStates() != null && address.getStateName() == null) {
                    vOperations.showMessage("Please select state ");
                } else if (!Utilities.isValidZipCode(address.getPostalCode(), country)) {
                    vOperations.showMessage("Invalid zip code format");
                } else {
                    // The request header carries the member id held by Configuration.
                    RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
                    MemberAddress memberAddress = new MemberAddress(address, requestHeader);
                    vOperations.showLoaders();
                    // Saving is asynchronous; the validation messages above are shown at once, the
                    // save result only in the callback.
                    memberManager.saveAddress(memberAddress, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            vOperations.hideLoaders();
                            // An invalid save reply hides the loader and shows the server's message.
                            if (response.isValid()) {
                                // On success the server's message is shown and the view returns to
                                // the address display.
                                vOperations.showMessage(response.getResponseMessage());
                                vOperations.showAddress();
                            } else {
                                String message = response.getResponseMessage();
                                // Falls back to a fixed text when the server message is null or
                                // empty.
                                vOperations.showMessage(message != null && !message.isEmpty() ? message : "Unable to save address");
                            }
                        }
                    });
                }

            } else {
                vOperations.showMessage("Address Line 1 is mandatory");
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            vOperations.showMessage(context.getString(R.string.no_internet));
        }
    }

    /**
     * First step of the loading chain; the same member id and roster flag are passed on to
     * getMemberAddresses.
     */
    public void getAddressDetailProperties(final int memberId, final boolean isRosterInvocation) {
        try {
            vOperations.showLoaders();
            int memberType = isRosterInvocation ? Constants.MEMBER_ROASTER : Constants.MEMBER_PROFILE;
            memberManager.getAddressDetailProperties(memberId, memberType, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    // An invalid reply or a null payload only hides the loaders; the address list
                    // is then never requested.
                    if (response.isValid()) {
                        addressDetailProperties = (AddressDetailProperties) response.getResponse();
                        if (addressDetailProperties != null) {
                            vOperations.loadMemberAddressProperties(addressDetailProperties);
                            getMemberAddresses(memberId, isRosterInvocation);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            vOperations.showMessage("Address properties not found");
        }
    }

    /**
     * On the first call, fetches address types and continues to getCountries. Later calls reuse
     * the cached types and jump straight to handleAddressTypes, but only if countries are already
     * cached; otherwise the call has no effect.
     */
    public void getAddressTypes(final int type, final Address address) {
        try {
            if (addressTypes == null) {
                vOperations.showLoaders();
                memberManager.getAddressTypes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            addressTypes = (ArrayList<AddressType>) response.getResponse();
                            // An empty or null type list hides all three pickers, since no address
                            // can be classified.
                            if (addressTypes != null && !addressTypes.isEmpty()) {
                                vOperations.loadAddressTypes(addressTypes);
                                getCountries(type, address);
                            } else {
                                vOperations.hideAddressTypes();
                                vOperations.hideCountries();
                                vOperations.hideStates();
                            }
                        }
                    }
                });
            } else {
                // Countries must already be cached for the add or edit view to open without a new
                // fetch.
                if (countriesList != null && !countriesList.isEmpty()) {
                    handleAddressTypes(type, address);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            vOperations.hideAddressTypes();
            vOperations.hideCountries();
            vOperations.hideStates();
        }
    }

    /**
     * Fetches countries on every call; it continues to handleAddressTypes only if address types
     * are already cached and the country list is non-empty.
     */
    public void getCountries(final int type, final Address address) {
        try {
            vOperations.showLoaders();
            lookUpManager.getCountries(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        countriesList = (ArrayList<Country>) response.getResponse();
                        if (addressTypes != null && countriesList != null && !countriesList.isEmpty()) {
                            vOperations.loadCountries(countriesList);
                            handleAddressTypes(type, address);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

        }
    }

    public ArrayList<Country> getCountriesList() {
        return countriesList;
    }

    /**
     * Builds header labels from the title, or from the type name when the title is empty.
     * Addresses with neither are skipped. Example: titles "Home", none with type "Work", and none
     * with no type give ["Home", "Work"], with "Home" selected.
     */
    public void getHeaderAddresses(ArrayList<Address> addresses) {
        try {
            ArrayList<AddressHolder> addressNames = new ArrayList<>();
            if (addresses != null && !addresses.isEmpty()) {
                for (Address address : addresses) {
                    if (address != null && address.getTitle() != null && !address.getTitle().isEmpty()) {
                        addressNames.add(new AddressHolder(address.getTitle(), false));
                    } else if (address != null && address.getAddressTypeName() != null && !address.getAddressTypeName().isEmpty()) {
                        addressNames.add(new AddressHolder(address.getAddressTypeName(), false));
                    }
                }

                // The first label is preselected; when no label could be built, the header is not
                // updated at all.
                if (addressNames != null && !addressNames.isEmpty()) {
                    addressNames.get(0).setSelected(true);
                    vOperations.showHeaderAddresses(addressNames);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Second step of the loading chain; an empty list is still loaded, while a null payload hides
     * the address area.
     */
    public void getMemberAddresses(int memberId, boolean isRosterInvocation) {
        try {
            vOperations.showLoaders();
            int memberType = isRosterInvocation ? Constants.MEMBER_ROASTER : Constants.MEMBER_PROFILE;
            memberManager.getAddressList(memberId, memberType, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    // An invalid reply only hides the loaders and leaves the current display
                    // unchanged.
                    if (response.isValid()) {
                        addresses = (ArrayList<Address>) response.getResponse();
                        if (addresses != null) {
                            vOperations.loadAddresses(addresses);
                            getHeaderAddresses(addresses);
                        } else {
                            vOperations.hideAddress();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            vOperations.hideAddress();
        }
    }

    /**
     * Linear search whose counter ends as the index of the match. Example: type ids [4, 7, 9] and
     * id 9 give index 2. With no match, no view call is made.
     */
    public void getSelectedAddressType(int addressTypeId) {
        try {
            int count = 0;
            if (addressTypes != null) {
                for (AddressType addressType : addressTypes) {
                    if (addressType.getAddressTypeId() == addressTypeId) {
                        vOperations.loadSelectedAddressType(addressType, count);
                        break;
                    } else {
                        count++;
                    }
                }

            } else {
                // Types not yet fetched hide the type picker instead of selecting.
                vOperations.hideAddressTypes();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Same search over the cached countries; the index passed to the view is the country's
     * position in that list.
     */
    public void getSelectedCountry(int countryId) {
        try {
            int count = 0;
            if (getCountriesList() != null) {
                for (Country country : getCountriesList()) {
                    if (country.getCountryId() == countryId) {
                        vOperations.loadSelectedCountry(country, count);
                        break;
                    } else {
                        count++;
                    }
                }

            } else {
                vOperations.hideCountries();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Finds the state's position in the given country's list; a country with no states hides the
     * state picker. A null country throws, and the catch only logs it.
     */
    public void getSelectedState(Country country, int stateId) {
        try {
            int stateCount = 0;
            if (country.getStates() != null && !country.getStates().isEmpty()) {
                for (State state : country.getStates()) {
                    if (state.getStateId() == stateId) {
                        vOperations.loadSelectedState(state, stateCount);
                        break;
                    } else {
                        stateCount++;
                    }
                }
            } else {
                vOperations.hideStates();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
