/*
 * The calls the presenter makes on its view. loadInterests and resetInterests report fetch
 * results, and each show method appends one kind of row for one attribute of an interest.
 */
package com.normevo.whispering.fragments.user.memberinterestsmvp;

import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.member.memberinterests.Interest;
import com.normevo.whispering.model.member.memberinterests.InterestAttribute;

import java.util.ArrayList;

public interface MemberInterestsViewOperations extends BaseViewOperations {
    void loadInterests(ArrayList<Interest> listInterests);

    void resetInterests();

    void showInterestName(Interest interest);

    void showDateInterest(Interest interest, InterestAttribute interestAttribute);

    void showPickerInterest(Interest interest, InterestAttribute interestAttribute);

    void showRadioButtonInterest(Interest interest, InterestAttribute interestAttribute);

    /**
     * attributeType chooses the keyboard; the presenter passes 3, 4 or 5.
     */
    void showSingleText(Interest interest, InterestAttribute interestAttribute, int attributeType);

}
