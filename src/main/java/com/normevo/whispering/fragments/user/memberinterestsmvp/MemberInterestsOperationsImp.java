/*
 * Presenter for the member interests screen. It fetches and saves interests through MemberManager
 * and tells the view, through MemberInterestsViewOperations, which kind of row to draw for each
 * attribute. Each request shows the loader first and hides it in its callback before handling the
 * result. A valid fetch goes to the view's loadInterests, which passes the list back into
 * manageMemberInterests. An invalid fetch or save response ends in resetInterests.
 */
package com.normevo.whispering.fragments.user.memberinterestsmvp;

import android.content.Context;

import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.model.member.memberinterests.Interest;
import com.normevo.whispering.model.member.memberinterests.InterestAttribute;
import com.normevo.whispering.model.member.memberinterests.InterestGroup;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

public class MemberInterestsOperationsImp {

    /**
     * Holds the list last passed to manageMemberInterests.
     */
    private ArrayList<Interest> interests;

    private MemberInterestsViewOperations viewOperations;
    private Context context;
    private final MemberManager memberManager;

    public MemberInterestsOperationsImp(Context context, MemberInterestsViewOperations viewOperations, MemberManager memberManager) {
        this.context = context;
        this.viewOperations = viewOperations;
        this.memberManager = memberManager;
    }

    public void getMemberInterests(int memberId) {
        // Shown before the asynchronous request and hidden in the callback, whatever the result.
        viewOperations.showLoaders();
        memberManager.getMemberInterests(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    // The payload is cast without a check to a list of interests.
                    viewOperations.loadInterests((ArrayList<Interest>) response.getResponse());
                } else {
                    viewOperations.resetInterests();
                }
            }
        });
    }

    public void manageMemberInterests(ArrayList<Interest> listInterests) {
        if (listInterests != null && !listInterests.isEmpty()) {
            setInterests(listInterests);
            // Each interest draws its header first and then its attributes in order. The view
            // appends rows in call order, so each attribute sits under its own header.
            for (Interest interest : listInterests) {
                viewOperations.showInterestName(interest);
                if (interest.getAttributes() != null && !interest.getAttributes().isEmpty()) {

                    // The data type and the number of predefined values decide how an attribute is shown
                    for (InterestAttribute interestAttribute : interest.getAttributes()) {
                        // Example: type 3 with zero or one values gets a decimal text field, with
                        // two values a checkbox pair, and with five values a picker. Type 2 always
                        // gets a date row, whatever its values. Type 6 with fewer than two values,
                        // or any type not listed here, draws nothing.
                        switch (interestAttribute.getDataType()) {
                            case 3:
                                if (interestAttribute.getValues().size() == 1) {
                                    viewOperations.showSingleText(interest, interestAttribute, 3);
                                } else if (interestAttribute.getValues().size() == 2) {
                                    viewOperations.showRadioButtonInterest(interest, interestAttribute);
                                } else if (interestAttribute.getValues().size() > 2) {
                                    viewOperations.showPickerInterest(interest, interestAttribute);
                                } else {
                                    viewOperations.showSingleText(interest, interestAttribute, 3);
                                }
                                break;
                            case 4:
                                if (interestAttribute.getValues().size() == 1) {
                                    viewOperations.showSingleText(interest, interestAttribute, 4);
                                } else if (interestAttribute.getValues().size() == 2) {
                                    viewOperations.showRadioButtonInterest(interest, interestAttribute);
                                } else if (interestAttribute.getValues().size() > 2) {
                                    viewOperations.showPickerInterest(interest, interestAttribute);
                                } else {
                                    viewOperations.showSingleText(interest, interestAttribute, 4);
                                }
                                break;
                            case 2:
                                viewOperations.showDateInterest(interest, interestAttribute);
                                break;
                            case 5:
                                if (interestAttribute.getValues().size() == 1) {
                                    // Passes the attribute's own data type, which is 5 in this
                                    // branch.
                                    viewOperations.showSingleText(interest, interestAttribute, interestAttribute.getDataType());
                                } else if (interestAttribute.getValues().size() == 2) {
                                    viewOperations.showRadioButtonInterest(interest, interestAttribute);
                                } else if (interestAttribute.getValues().size() > 2) {
                                    viewOperations.showPickerInterest(interest, interestAttribute);
                                } else {
                                    viewOperations.showSingleText(interest, interestAttribute, interestAttribute.getDataType());
                                }
                                break;
                            case 6:
                                if (interestAttribute.getValues().size() == 2) {
                                    viewOperations.showRadioButtonInterest(interest, interestAttribute);
                                } else if (interestAttribute.getValues().size() > 2) {
                                    viewOperations.showPickerInterest(interest, interestAttribute);
                                }
                                break;
                        }
                    }

                }

            }
        } else {
            viewOperations.resetInterests();
        }
    }

    /**
     * Sets the used flag. Any failure, such as a null interest, is logged instead of thrown.
     */
    public void markInterestAsUsed(Interest interest) {
        try {
            interest.setBeingUsed(true);
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public void updateMemberInterest(InterestGroup interestGroup) {
        // Saving shows the loader. A valid response shows the server's message; an invalid one
        // hides the tick through resetInterests.
        viewOperations.showLoaders();
        memberManager.updateMemberInterests(interestGroup, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                viewOperations.hideLoaders();
                if (response.isValid()) {
                    viewOperations.showMessage(response.getResponseMessage());
                } else {
                    viewOperations.resetInterests();
                }
            }
        });
    }
}
