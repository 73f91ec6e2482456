package com.normevo.whispering.activities.registration;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.member.AddressType;
import com.normevo.whispering.model.registration.GuestRegistration;
import com.normevo.whispering.model.registration.RegistrationProperties;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 *  Implementation for all operations involved in presenter related to registration
 *  on the basis of presentation pattern
 */

public class RegistrationPOperationsImpl {


    private RegistrationProperties properties;


    private final MemberManager memberManager;


    private final LookUpManager lookUpManager;


    private final Context context;


    private final RegistrationVOperations vOperations;


    private ArrayList<MemberPart> genders;


    /**
     * @param context      activity context
     * @param vOperations  view operations interface of view
     * @param memberManager member manager
     * @param lookUpManager lookup manager
     */
    public RegistrationPOperationsImpl(Context context, RegistrationVOperations vOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
    }


    /**
     * gets address properties and show loader while loading
     * hides all views
     */
    public void getAddressProperties() {
        // Every field stays hidden until a valid, non-null properties response arrives, so a
        // failed fetch leaves only the error message on screen.
        vOperations.hideAllViews();
        vOperations.showLoaders();
        memberManager.getRegistrationProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                vOperations.hideLoaders();
                if (response.isValid()) {
                    vOperations.loadRegistrationProperties((RegistrationProperties) response.getResponse());
                    properties = (RegistrationProperties) response.getResponse();
                    // A valid response with a null payload shows nothing and gives no message; the
                    // root layout stays hidden.
                    if (properties != null) {
                        vOperations.showRootLayout();
                        properties = (RegistrationProperties) response.getResponse();
                        // The password field is forced optional and hidden here, whatever the
                        // server configured, so manageProperties always takes its hide branch for
                        // it.
                        if (properties.getPassword() != null) {
                            properties.getPassword().setPriority(false);
                            properties.getPassword().setShowField(false);
                        }
                        // Must run after the password overrides above, since it reads isShowField
                        // to decide visibility.
                        manageProperties(properties);
                    }
                } else {
                    vOperations.showMessage("Unable to get Registration Properties");
                }
            }
        });
    }

    /**
     * checks if arraylist is not null or empty and shows address types
     *
     * @param addressTypes arraylist of address types
     */
    public void getAddressTypes(ArrayList<AddressType> addressTypes) {
        if (addressTypes != null && !addressTypes.isEmpty()) {
            vOperations.showAddressTypes(addressTypes);
        } else {
            vOperations.hideAddressTypes();
        }
    }

    /**
     * gets genders list and show into gender dropdown while showing loader
     *
     * @param gender either it is mandatory or optional
     */
    public void getGenders(final int gender) {
        vOperations.showLoaders();
        lookUpManager.getGenders(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Loaders are hidden before checking validity; an invalid response leaves the
                // gender field in whatever state it had, with no message.
                vOperations.hideLoaders();
                if (response.isValid()) {
                    genders = (ArrayList<MemberPart>) response.getResponse();
                    if (genders != null && !genders.isEmpty()) {
                        // The incoming value (2 or 3 from manageProperties) is passed through
                        // unchanged so the view can render the field as mandatory or optional.
                        vOperations.showGender(gender, genders);
                    } else {
                        vOperations.hideGender();
                    }

                }
            }
        });
    }

    /**
     * checks if state list from country is not null or empty and shows state
     * otherwise shows no state
     *
     * @param country selected country
     */
    public void getStates(Country country) {
        if (country != null && country.getStates() != null && country.getStates().size() > 0) {
            vOperations.showState(country.getStates());
        } else {
            // Null tells the view there are no states, covering a null country, a null list and an
            // empty list alike.
            vOperations.showState(null);
        }
    }


    /**
     * Manages all the fields in registration form depending on the fields configuration
     *
     * @param properties
     */
    public void manageProperties(RegistrationProperties properties) {

        // Address fields are shown first and then possibly hidden below, so the final state
        // depends only on whether address names exist.
        vOperations.showAddressFields();

        //Address Types
        if(properties.getAddressNames()!=null&& !properties.getAddressNames().isEmpty()){
            vOperations.showAddressFields();
            getAddressTypes(properties.getAddressNames());
        }else {
            vOperations.hideAddressFields();
        }


        //First Name
        if (properties.getFirstName() != null && properties.getFirstName().isShowField()) {
            vOperations.showFirstName(properties.getFirstName());
        } else {
            vOperations.hideFirstName();
        }


        //Last Name
        if (properties.getLastName() != null && properties.getLastName().isShowField()) {
            vOperations.showLastName(properties.getLastName());
        } else {
            vOperations.hideLastName();
        }


        // Email / User Name
        if (properties.getEmail() != null && properties.getEmail().isShowField()) {
            vOperations.showEmail(properties.getEmail());
        } else {
            vOperations.hideEmail();
        }


        //Date Picker for DOB
        if (properties.getDob() == 2
                || properties.getDob() == 3) {
            vOperations.showDatePicker(properties.getDob());
        } else {
            vOperations.hideDatePicker();
        }


        //Password
        if (properties.getPassword() != null && properties.getPassword().isShowField()) {
            vOperations.showPassword(properties.getPassword());
        } else {
            vOperations.hidePassword();
        }


        //Gender
        if ((properties.getGender() == 2
                || properties.getGender() == 3)) {
            getGenders(properties.getGender());
        } else {
            vOperations.hideGender();
        }

        //Phone Number
        if (properties.getPhone() != null && properties.getPhone().isShowField()) {
            vOperations.showPhone(properties.getPhone());
        } else {
            vOperations.hidePhone();
        }

        //Member Types
        if (properties.getMemberTypes() != null && !properties.getMemberTypes().isEmpty()) {
            vOperations.showMemberType(properties.getMemberTypes());
        } else {
            vOperations.hideMemberType();
        }


        //Country Types
        if (properties.getCountries() != null && !properties.getCountries().isEmpty()) {
            vOperations.showCountry(properties.getCountries());
        } else {
            vOperations.hideCountry();
        }

    }

    /**
     * Calls api to register user as a member or guest
     *
     * @param registration object for registration
     */
    public void registerMember(GuestRegistration registration) {
        // The catch covers only exceptions thrown while starting the request; failures reported
        // through the callback go to showErrorMessage instead.
        try {
            vOperations.showLoaders();
            memberManager.registerMember(registration, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        vOperations.showMessage(response.getResponseMessage());
                    } else {
                        vOperations.showErrorMessage(response.getResponseMessage());
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
            vOperations.showMessage("Unable to register");
        }
    }

}
