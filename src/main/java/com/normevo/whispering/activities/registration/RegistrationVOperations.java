package com.normevo.whispering.activities.registration;

import com.normevo.whispering.dao.lookup.Country;
import com.normevo.whispering.dao.lookup.State;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.member.AddressType;
import com.normevo.whispering.model.registration.AddressItem;
import com.normevo.whispering.model.registration.MemberType;
import com.normevo.whispering.model.registration.RegistrationProperties;

import java.util.ArrayList;

/**
 *  Interface for all operations involved in view related to registration
 *  on the basis of presentation pattern
 */

public interface RegistrationVOperations extends BaseViewOperations {

    /**
     * show address types provided in form of arraylist
     *
     * @param addressTypes arraylist for address types
     */
    void showAddressTypes(ArrayList<AddressType> addressTypes);

    /**
     * hide address types drop down or spinner
     */
    void hideAddressTypes();

    /**
     * Show DOB according the type provided
     *
     * @param type either mandatory or optional
     */
    void showDatePicker(int type);

    /**
     * hide all views
     */
    void hideAllViews();


    /**
     * hide dropdown or spinner date picker
     */
    void hideDatePicker();

    /**
     * hide password form view
     */
    void hidePassword();

    /**
     * show password in form of password field
     *
     * @param password password item
     */
    void showPassword(AddressItem password);

    /**
     * hide gender dropdown
     */
    void hideGender();

    /**
     * show gender according to address item
     *
     * @param gender       either mandatory or optional
     * @param genderValues arraylist for genders type
     */
    void showGender(int gender, ArrayList<MemberPart> genderValues);

    /**
     * hide countries dropdown
     */
    void hideCountry();

    /**
     * show countries
     *
     * @param countries arraylist of countries
     */
    void showCountry(ArrayList<Country> countries);

    /**
     * hide membertypes drop down
     */
    void hideMemberType();

    /**
     * show arraylist for membertypes
     *
     * @param memberType arraylist for membertype
     */
    void showMemberType(ArrayList<MemberType> memberType);

    /**
     * hide phone edittext or phone address field
     */
    void hidePhone();

    /**
     * show phone form textfield
     *
     * @param phone address item
     */
    void showPhone(AddressItem phone);

    /**
     * hide email address field
     */
    void hideEmail();

    /**
     * show email address field
     *
     * @param email address item
     */
    void showEmail(AddressItem email);

    /**
     * hide last name edit field
     */
    void hideLastName();

    /**
     * show last name address field
     *
     * @param lastName address item
     */
    void showLastName(AddressItem lastName);

    /**
     * hide first name edit view
     */
    void hideFirstName();

    /**
     * show first name address field
     *
     * @param firstName address item
     */
    void showFirstName(AddressItem firstName);


    /**
     * show list of states of arraylist
     *
     * @param states arraylist of States
     */
    void showState(ArrayList<State> states);

    /**
     * called when registration properties are fetched from api
     *
     * @param properties
     */
    void loadRegistrationProperties(RegistrationProperties properties);

    /**
     * Show the field address field
     */
    void showAddressFields();

    /**
     * hide address view
     */
    void hideAddressFields();

    /**
     * shows root layout when all needed fields are loaded
     */
    void showRootLayout();

    /**
     * shows error message
     * @param responseMessage message to be displayed
     */
    void showErrorMessage(String responseMessage);
}
