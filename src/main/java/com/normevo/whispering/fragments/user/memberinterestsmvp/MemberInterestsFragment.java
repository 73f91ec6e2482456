/*
 * Builds an editable list of a member's interests, adding one header card per interest and one
 * input row per attribute into rootView. onViewCreated creates the shared picker and the
 * presenter, then starts the fetch. The presenter answers with loadInterests, which stores the
 * list and hands it back for the presenter to choose a show method for each attribute. Each row
 * writes edits straight into its InterestAttribute, marks the owning Interest as used and reveals
 * the tick button. Tapping the tick sends the same stored, now edited, list back through the
 * presenter. One NextGenPicker serves every picker row, so globalTextValue records which row it is
 * currently editing.
 */
package com.normevo.whispering.fragments.user.memberinterestsmvp;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.nextgenpicker.CallbackNextGenPicker;
import com.normevo.whispering.customviews.nextgenpicker.NextGenPicker;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.member.memberinterests.Interest;
import com.normevo.whispering.model.member.memberinterests.InterestAttribute;
import com.normevo.whispering.model.member.memberinterests.InterestAttributeValue;
import com.normevo.whispering.model.member.memberinterests.InterestGroup;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the view for MemberInterestsOperationsImp and receives the shared picker's callbacks.
 * Touches on the root view and on interest headers go to onTouch, which closes the picker and the
 * keyboard.
 */
public class MemberInterestsFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, CallbackNextGenPicker, MemberInterestsViewOperations {

    /**
     * Container for every header card and attribute row. Rows are appended in the order the
     * presenter calls the show methods, so each attribute row lands under its interest's header.
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Hosts the single NextGenPicker created in onViewCreated.
     */
    @BindView(R.id.pickerGeneral)
    LinearLayout pickerGeneral;


    @BindView(R.id.parentView)
    RelativeLayout parentView;


    View view;
    /**
     * Value text of the picker row tapped last. Its tag holds that row's InterestAttribute, which
     * the picker callbacks update. It stays null until a picker row is tapped.
     */
    TextView globalTextValue;
    /**
     * The list as loaded. The rows edit the objects inside it, so the tick button submits those
     * edited objects.
     */
    private ArrayList<Interest> interests;
    MemberManager memberManager;

    /**
     * Built in initPresenters from onViewCreated. It must exist before the fetch callback or any
     * row listener runs.
     */
    MemberInterestsOperationsImp presenter;

    private NextGenPicker nextGenPicker;

    private CustomTopBar topBar;

    public static BaseFragment newInstance() {
        return new MemberInterestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, in onCreate, so it already exists when initPresenters hands it to the
        // presenter.
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_member_interests, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setEventListeners() {
        // Touching the root view closes the picker and the keyboard through onTouch.
        view.setOnTouchListener(this);
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs pickerGeneral, which is bound in onCreateView, so the picker can only be built
        // here.
        nextGenPicker = new NextGenPicker(getActivity(), this, pickerGeneral);
        pickerGeneral.addView(nextGenPicker);
        // The presenter has to exist before the fetch, because the fetch result comes back through
        // loadInterests and then presenter.manageMemberInterests.
        initPresenters();
        presenter.getMemberInterests(getMemberId());
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void setCustomTopBar(final CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        this.topBar = topBar;

        // Uses the activity's title when it has one; otherwise falls back to the fixed default.
        if (getMainActivity().getTitleText() != null) {
            topBar.setTitle(getMainActivity().getTitleText());
        } else {
            topBar.setTitle("Member interests");
        }

        // The tick sends the whole stored list, wrapped with the member id. If no list was ever
        // loaded, tapping it sends nothing.
        this.topBar.setRightMenuClickListener(R.drawable.tick_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getInterests() != null) {
                    presenter.updateMemberInterest(new InterestGroup(getMemberId(), getInterests()));
                }
            }
        });
        // The tick starts hidden. An edit reveals it through setRightTickTopBarButton.
        this.topBar.hideRightIcons();
    }

    private void setRightTickTopBarButton() {
        // Every edit path calls this to show the tick that setCustomTopBar hid.
        topBar.showRightButton();

    }

    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    @Override
    public void showMessage(String message) {
        // A null message shows no dialog at all.
        if (message != null) {
            showInfoDialog(message);
        }
    }

    @Override
    public void showInterestName(Interest interest) {
        if (interest != null) {
            try {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and appended to rootView, so cards stack in the order
                // of the calls.
                View addView = layoutInflater.inflate(R.layout.interest_card_view, null);
                rootView.addView(addView);
                LinearLayout parentViewInterest = (LinearLayout) addView.findViewById(R.id.parentViewExpand);
                // Touching either the header card or its title closes the picker and the keyboard.
                parentViewInterest.setOnTouchListener(this);
                TextView txtTitle = (TextView) addView.findViewById(R.id.txtHeaderTitle);
                txtTitle.setOnTouchListener(this);
                themeManager.applyH2TextStyle(txtTitle);
                themeManager.applyPrimaryFontColor(txtTitle);
                themeManager.applyPrimaryColor(parentViewInterest);
                txtTitle.setText(interest.getInterestName());
            } catch (Exception ex) {
                // Failures are logged rather than rethrown, so the presenter's loop goes on to the
                // next interest.
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    @Override
    public void showSingleText(final Interest interest, final InterestAttribute attribute, int dataType) {
        try {
            if (interest != null) {

                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = layoutInflater.inflate(R.layout.interest_atribute_single_text, null);
                rootView.addView(addView);
                TextView fieldText = (TextView) addView.findViewById(R.id.txtText);
                AnyEditTextView editText = (AnyEditTextView) addView.findViewById(R.id.editText);

                View line1 = addView.findViewById(R.id.line1);
                themeManager.applyDividerColor(line1);

                // Interests that are not editable get a disabled field.
                editText.setEnabled(interest.isEditable());
                // Data type 3 gets a decimal keyboard, 4 a whole-number keyboard and 5 plain text.
                // Any other type keeps the layout's own input type.
                switch (dataType) {
                    case 3:
                        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 4:
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 5:
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                }
                fieldText.setText(attribute.getName());
                // A null value is shown as an empty field.
                editText.setText(attribute.getValue() == null ? "" : attribute.getValue());


                // The watcher is attached after the initial setText, so showing the stored value
                // does not count as an edit.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Non-empty text is stored, marks the interest as used and shows the tick.
                        // Clearing the field only sets the value to null: the interest is not
                        // marked and the tick is not shown.
                        if (editable.length() != 0) {
                            setRightTickTopBarButton();
                            attribute.setValue(editable.toString());
                            presenter.markInterestAsUsed(interest);
                        } else {
                            attribute.setValue(null);
                        }
                    }
                });

            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }

    }

    @Override
    public void showPickerInterest(final Interest interest, final InterestAttribute interestAttribute) {

        try {
            if (interest != null) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = layoutInflater.inflate(R.layout.interest_attribute_field, null);
                rootView.addView(addView);
                final TextView fieldText = (TextView) addView.findViewById(R.id.txtText);
                final TextView fieldValue = (TextView) addView.findViewById(R.id.txtValue);
                ImageView arrowDown = (ImageView) addView.findViewById(R.id.imgViewRight);
                View line1 = addView.findViewById(R.id.line1);
                // The image arrow is hidden. The up and down state is drawn on the value text
                // instead, through showDownArrow here and the picker's show and hide callbacks.
                arrowDown.setVisibility(View.GONE);
                showDownArrow(fieldValue);
                themeManager.applyDividerColor(line1);
                Utilities.displayImage(getActivity(), "", arrowDown, R.drawable.arrow_w);
                themeManager.applyIconsColorFilter(arrowDown, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
                // For interests that are not editable, the value text is disabled, so its click
                // listener below does not fire.
                fieldValue.setEnabled(interest.isEditable());
                fieldText.setText(interestAttribute.getName());
                fieldValue.setText(interestAttribute.getValue() == null ? "" : interestAttribute.getValue());
                // The tag lets the picker callbacks find this attribute again from
                // globalTextValue.
                fieldValue.setTag(interestAttribute);
                fieldValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers this row so the picker callbacks know which text and attribute
                        // to update.
                        globalTextValue = (TextView) view;
                        nextGenPicker.setType(1);

                        int position = 0;
                        int oldPosition = 0;
                        // Options keep the attribute's value order. Example: values A, B and C
                        // with the field showing B give the array [A, B, C] and preselect index 1.
                        // If nothing matches, index 0 stays selected. If a value appears twice,
                        // the last match wins.
                        String[] displayValues = new String[interestAttribute.getValues().size()];
                        // Preselect the picker on the currently shown value
                        for (InterestAttributeValue attributeValue : interestAttribute.getValues()) {
                            if (getText(fieldValue).equals(attributeValue.getValue())) {
                                oldPosition = position;
                            }
                            displayValues[position++] = attributeValue.getValue();
                        }
                        // The interest is marked used as soon as the picker opens, even if no
                        // value is then chosen.
                        presenter.markInterestAsUsed(interest);
                        nextGenPicker.setValuesWithIndex(displayValues, oldPosition);
                        nextGenPicker.showPicker();
                    }
                });
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    @Override
    public void showRadioButtonInterest(final Interest interest, final InterestAttribute interestAttribute) {
        if (interest != null) {
            try {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View addView = layoutInflater.inflate(R.layout.interest_attribute_radio_button, null);
                rootView.addView(addView);
                TextView fieldText = (TextView) addView.findViewById(R.id.txtText);
                LinearLayout radioLayoutField = (LinearLayout) addView.findViewById(R.id.radioLayoutField);
                View line1 = addView.findViewById(R.id.line1);
                View line2 = addView.findViewById(R.id.line2);
                // A pair of checkboxes stands for the attribute's two values. The presenter only
                // sends attributes with exactly two values here.
                final CheckBox rightBox = (CheckBox) addView.findViewById(R.id.rightBox);
                final CheckBox leftBox = (CheckBox) addView.findViewById(R.id.leftBox);

                themeManager.applyDividerColor(line1);
                themeManager.applyDividerColor(line2);


                // Sets each box's label, tag and checked state from the attribute's current value.
                addCheckboxesValues(interestAttribute, leftBox, rightBox);


                leftBox.setEnabled(interest.isEditable());
                rightBox.setEnabled(interest.isEditable());


                fieldText.setText(interestAttribute.getName());

                leftBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is the value this box currently stands for, set by
                        // addCheckboxesValues.
                        InterestAttributeValue attributeValue = (InterestAttributeValue) view.getTag();
                        attributeValue.setSelection(leftBox.isChecked());
                        // Unchecking a box clears the attribute's value to null. Checking it
                        // stores the box's value.
                        interestAttribute.setValue(leftBox.isChecked() ? attributeValue.getValue() : null);
                        // Clears the selection flag on every other value, so at most one value
                        // stays selected.
                        for (InterestAttributeValue tempValue : interestAttribute.getValues()) {
                            if (tempValue.getValidValueId() != attributeValue.getValidValueId()) {
                                tempValue.setSelection(false);
                            }
                        }
                        // Redrawing from the new value unchecks the other box. Example: values Yes
                        // and No with Yes stored; clicking the right box stores No, so the left
                        // box ends unchecked and the right box checked.
                        addCheckboxesValues(interestAttribute, leftBox, rightBox);
                        presenter.markInterestAsUsed(interest);
                        setRightTickTopBarButton();
                    }
                });

                // Mirrors the left box's listener, with the roles swapped.
                rightBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InterestAttributeValue attributeValue = (InterestAttributeValue) view.getTag();
                        attributeValue.setSelection(rightBox.isChecked());
                        interestAttribute.setValue(rightBox.isChecked() ? attributeValue.getValue() : null);
                        for (InterestAttributeValue tempValue : interestAttribute.getValues()) {
                            if (tempValue.getValidValueId() != attributeValue.getValidValueId()) {
                                tempValue.setSelection(false);
                            }
                        }
                        addCheckboxesValues(interestAttribute, leftBox, rightBox);
                        presenter.markInterestAsUsed(interest);
                        setRightTickTopBarButton();
                    }
                });
            } catch (Exception ex) {
                Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            }
        }
    }

    @Override
    public void showDateInterest(final Interest interest, final InterestAttribute attribute) {
        if (interest != null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.interest_attribute_field, null);
            rootView.addView(addView);
            TextView fieldText = (TextView) addView.findViewById(R.id.txtText);
            final TextView txtDate = (TextView) addView.findViewById(R.id.txtValue);
            View line1 = addView.findViewById(R.id.line1);
            ImageView dateIconView = (ImageView) addView.findViewById(R.id.imgViewRight);
            themeManager.applyDividerColor(line1);
            themeManager.applyIconsColorFilter(dateIconView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            // Only the calendar icon opens the date picker, so disabling it makes the row
            // read-only.
            dateIconView.setEnabled(interest.isEditable());
            fieldText.setText(attribute.getName());
            // Dates are stored as MM/dd/yyyy and shown as MMM dd yyyy. A null value is shown as
            // empty.
            txtDate.setText(attribute.getValue() == null ? "" : Utilities.getFormattedDate(attribute.getValue(), "MM/dd/yyyy", "MMM dd yyyy"));
            dateIconView.setTag(attribute);
            dateIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utilities.DatePickerFragment datePicker = new Utilities.DatePickerFragment();
                    datePicker.setCallback(new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object data) {
                            // A chosen Date updates both the display and the stored value. A null
                            // result clears both to an empty string, unlike text rows, which store
                            // null. Both branches mark the interest as used and show the tick.
                            if (data != null) {
                                setRightTickTopBarButton();
                                txtDate.setText(Utilities.getFormattedDate((Date) data, "MMM dd yyyy"));
                                attribute.setValue(Utilities.getFormattedDate((Date) data, "MM/dd/yyyy"));
                                presenter.markInterestAsUsed(interest);
                            } else {
                                setRightTickTopBarButton();
                                txtDate.setText("");
                                attribute.setValue("");
                                presenter.markInterestAsUsed(interest);
                            }
                        }
                    });
                    // Shown through the main activity's fragment manager under the tag
                    // "datePicker".
                    datePicker.show(getMainActivity().getSupportFragmentManager(), "datePicker");
                }
            });
        }
    }

    // Values alternate between the left box (even positions) and the right box (odd positions)
    private void addCheckboxesValues(InterestAttribute interestAttribute, CheckBox leftBox, CheckBox rightBox) {
        // Each box ends up tagged with the last value at its parity. Example: values A, B and C
        // give left = A, then right = B, then left = C, so the left box shows C. With a single
        // value, only the left box is set.
        try {
            int defLocation = 0;
            for (InterestAttributeValue attributeValue : interestAttribute.getValues()) {
                if (defLocation % 2 == 0) {
                    leftBox.setTag(attributeValue);
                    leftBox.setText(attributeValue.getValue());
                    // Matching ignores case. A box is checked only when the stored value equals
                    // its label.
                    if (interestAttribute.getValue() != null && interestAttribute.getValue().equalsIgnoreCase(attributeValue.getValue())) {
                        leftBox.setChecked(true);
                    } else {
                        leftBox.setChecked(false);
                    }
                } else {
                    rightBox.setTag(attributeValue);
                    rightBox.setText(attributeValue.getValue());
                    if (interestAttribute.getValue() != null && interestAttribute.getValue().equalsIgnoreCase(attributeValue.getValue())) {
                        rightBox.setChecked(true);
                    } else {
                        rightBox.setChecked(false);
                    }
                }
                defLocation++;
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (nextGenPicker != null) {
            nextGenPicker.hidePicker();
        }
        Utilities.hideKeyboard(getActivity());
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onClickListener(int type, String text, int position) {
        // Reads the attribute from the tag of the row tapped last, then writes the picked text to
        // both the row and the attribute.
        InterestAttribute interestAttribute = (InterestAttribute) globalTextValue.getTag();
        if (interestAttribute != null) {
            globalTextValue.setText(text);
            interestAttribute.setValue(text);
            setRightTickTopBarButton();
        }
    }

    @Override
    public void onValueChangedListener(int type, String text, int position) {
        InterestAttribute interestAttribute = (InterestAttribute) globalTextValue.getTag();
        if (interestAttribute != null) {
            globalTextValue.setText(text);
            interestAttribute.setValue(text);
            setRightTickTopBarButton();
        }
    }

    @Override
    public void onShowPicker(int pickerType) {
        // Turns the row's arrow up while the picker is open. The null check covers the picker
        // opening before any row was tapped.
        if (globalTextValue != null) {
            showUpArrow(globalTextValue);
        }
    }

    @Override
    public void onHidePicker(int pickerType) {
        if (globalTextValue != null) {
            showDownArrow(globalTextValue);
        }
    }

    public void initPresenters() {
        // The presenter keeps this fragment as its view and shares the same memberManager.
        presenter = new MemberInterestsOperationsImp(getActivity(), this, memberManager);
    }

    @Override
    public void loadInterests(ArrayList<Interest> listInterests) {

        // A null or empty result builds no rows and keeps the tick hidden.
        if (listInterests != null && !listInterests.isEmpty()) {
            // Stored before the rows are built, so the tick button has a list to submit.
            setInterests(listInterests);
            presenter.manageMemberInterests(listInterests);
        } else {
            getCustomTopBar().hideRightIcons();
        }
    }

    @Override
    public void resetInterests() {
        // On a failed fetch or save only the tick is hidden. Rows already shown stay on screen.
        getCustomTopBar().hideRightIcons();
    }


}
