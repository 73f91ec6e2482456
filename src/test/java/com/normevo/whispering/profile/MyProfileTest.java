package com.normevo.whispering.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.user.profile.CommitteeFragment;
import com.normevo.whispering.fragments.user.profile.EducationFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.fragments.user.profile.address.AddressesFragment;
import com.normevo.whispering.fragments.user.profile.dependants.DependantsFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile from the side menu: the profile tab shown, edited and saved (an invalid email is
 * refused), the picture changed, the dependants with their actions, the addresses added and
 * edited, the committees and the education.
 */
public class MyProfileTest extends ProfileTestSupport {

    private ProfileAbstractFragment profile;

    private void openProfile() throws Exception {
        logIn();
        openMenu(110);
        waitUntil("my profile", () -> screen() instanceof ProfileAbstractFragment && child() instanceof MemberProfileFragment
                && showsText(child().getView(), "Ann"));
        profile = (ProfileAbstractFragment) screen();
    }

    private Fragment child() {
        return ((ProfileAbstractFragment) screen()).getChildFragmentManager().findFragmentById(R.id.frameChildContent);
    }

    private View topBarIcon() {
        return activity.getCustomTopBar().findViewById(R.id.iconRightButton);
    }

    private void tab(int id, Class<?> screen) throws Exception {
        profile.getView().findViewById(id).performClick();
        waitUntil("the tab", () -> screen.isInstance(child()));
    }

    @Test
    public void showsTheSignedInMembersProfile() throws Exception {
        openProfile();
        View view = child().getView();
        assertTrue(showsText(view, "Ann Lee"));
        assertTrue(showsText(view, "Member No. 1001"));
        assertTrue(showsText(view, "555-0111"));
        assertTrue(showsText(view, "Lee Design"));
    }

    @Test
    public void editedProfileIsSavedAndAnInvalidEmailIsRefused() throws Exception {
        openProfile();
        waitUntil("the edit icon", () -> topBarIcon().getVisibility() == View.VISIBLE);
        topBarIcon().performClick();
        waitUntil("the edit form", () -> child().getView().findViewById(R.id.edt_email_address).isShown());
        EditText email = (EditText) child().getView().findViewById(R.id.edt_email_address);
        email.setText("ann.lee-at-home");
        topBarIcon().performClick();
        assertTrue(dialogMessage().contains("valid email"));
        assertEquals("ann.lee@demo-club.example", stored("members", "memberId", ME).get("email").getAsString());

        dialog().dismiss();
        idle();
        waitUntil("the edit icon", () -> topBarIcon().getVisibility() == View.VISIBLE);
        topBarIcon().performClick();
        waitUntil("the edit form", () -> child().getView().findViewById(R.id.edt_email_address).isShown());
        ((EditText) child().getView().findViewById(R.id.edt_email_address)).setText("ann.lee@home.example");
        ((EditText) child().getView().findViewById(R.id.edt_cell_phone)).setText("555-0199");
        topBarIcon().performClick();
        waitUntil("the saved phone", () -> "555-0199".equals(stored("members", "memberId", ME).get("cellPhone").getAsString()));
        waitUntil("the profile shown again", () -> showsText(child().getView(), "555-0199"));
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheProfilePicture() throws Exception {
        shadowOf(activity == null ? org.robolectric.RuntimeEnvironment.getApplication() : activity.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        openProfile();
        java.io.File file = new java.io.File(activity.getCacheDir(), "me.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        waitUntil("the edit icon", () -> topBarIcon().getVisibility() == View.VISIBLE);
        topBarIcon().performClick();
        waitUntil("the picture's edit badge", () -> child().getView().findViewById(R.id.img_edit).isShown());
        child().getView().findViewById(R.id.img_edit).performClick();
        waitUntil("the picker dialog", () -> dialog() != null && dialog().getView().findViewById(R.id.btnCamera) != null);
        dialog().getView().findViewById(R.id.btnCamera).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        child().onActivityResult(291, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        waitUntil("the stored picture", () -> stored("members", "memberId", ME).has("pictureImageBase64DataURI"));
        assertEquals(ME, stored("members", "memberId", ME).getAsJsonObject("pictureImage").get("referenceId").getAsInt());
    }

    private ListView dependants() {
        ListView list = (ListView) child().getView().findViewById(R.id.list_members);
        layout(list);
        return list;
    }

    @Test
    public void dependantsAreListedAndCanBeDialledEmailedAndDeleted() throws Exception {
        openProfile();
        tab(R.id.relDependantsTab, DependantsFragment.class);
        waitUntil("the dependants", () -> find(dependants(), R.id.txt_family_member_full_name, "Ivy") != null);
        View ivy = (View) find(dependants(), R.id.txt_family_member_full_name, "Ivy").getParent().getParent();

        ivy.findViewById(R.id.txt_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertTrue(dial.getData().toString().contains("555-0221"));

        ivy.findViewById(R.id.txt_family_member_email).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart().contains("ivy.lee@demo-club.example"));

        ivy.findViewById(R.id.delete_family).performClick();
        waitUntil("the confirmation", () -> dialog() != null && dialog().getView().findViewById(R.id.btn_okay) != null);
        dialog().getView().findViewById(R.id.btn_okay).performClick();
        waitUntil("the dependant deleted", () -> stored("dependents", "memberId", 202) == null);
        waitUntil("the row removed", () -> find(dependants(), R.id.txt_family_member_full_name, "Ivy") == null);
        assertNotNull(find(dependants(), R.id.txt_family_member_full_name, "Sam"));
    }

    @Test
    public void aDependantOpensInTheProfileScreen() throws Exception {
        openProfile();
        tab(R.id.relDependantsTab, DependantsFragment.class);
        waitUntil("the dependants", () -> find(dependants(), R.id.txt_family_member_full_name, "Sam") != null);
        ListView list = dependants();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil("the dependant's profile", () -> screen() instanceof MemberProfileFragment && showsText(screen().getView(), "555-0212"));
    }

    @Test
    public void anAddressIsAddedAndEdited() throws Exception {
        openProfile();
        tab(R.id.relAddresses, AddressesFragment.class);
        waitUntil("the address", () -> showsText(child().getView(), "12 Elm Street"));

        // Add: the top bar's menu, then Add, the form and the save icon.
        topBarIcon().performClick();
        waitUntil("the address menu", () -> ((AddressesFragment) child()).isAdded());
        clickPopup(R.id.btnAdd);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        View form = child().getView();
        ((EditText) form.findViewById(R.id.edtAddressLine1)).setText("8 Harbour Road");
        ((EditText) form.findViewById(R.id.edtCity)).setText("Bayview");
        ((EditText) form.findViewById(R.id.edtPostalCode)).setText("90001");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("ann.lee@demo-club.example");
        pick(form, R.id.edtAddressType, "Business");
        pick(form, R.id.edtCountry, "United States");
        pick(form, R.id.edtState, "California");
        topBarIcon().performClick();
        waitUntil("the new address stored", () -> stored("addresses", "addressLine1", "8 Harbour Road") != null);
        assertEquals("Business", stored("addresses", "addressLine1", "8 Harbour Road").get("addressTypeName").getAsString());
        waitUntil("the addresses shown again", () -> showsText(child().getView(), "Business"));

        // Edit the address shown.
        topBarIcon().performClick();
        clickPopup(R.id.btnEdit);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        ((EditText) child().getView().findViewById(R.id.edtAddressLine2)).setText("Unit 4");
        topBarIcon().performClick();
        waitUntil("the edited address stored", () -> server.getData().list("addresses").size() == 2
                && showsText(child().getView(), "Unit 4"));
    }

    @Test
    public void anAddressWithoutLineOneOrWithABadZipCodeIsNotSaved() throws Exception {
        openProfile();
        tab(R.id.relAddresses, AddressesFragment.class);
        waitUntil("the address", () -> showsText(child().getView(), "12 Elm Street"));
        topBarIcon().performClick();
        clickPopup(R.id.btnAdd);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        View form = child().getView();
        pick(form, R.id.edtAddressType, "Home");
        pick(form, R.id.edtCountry, "United States");
        pick(form, R.id.edtState, "Florida");
        ((EditText) form.findViewById(R.id.edtPostalCode)).setText("9000");
        topBarIcon().performClick();
        assertEquals("Address Line 1 is mandatory", dialogMessage());
        dialog().dismiss();
        idle();

        ((EditText) form.findViewById(R.id.edtAddressLine1)).setText("3 Pier Lane");
        topBarIcon().performClick();
        assertEquals("Invalid zip code format", dialogMessage());
        assertEquals(1, server.getData().list("addresses").size());
        dialog().dismiss();
        idle();
    }

    private void clickPopup(int id) throws Exception {
        waitUntil("the popup", () -> popupView(id) != null);
        popupView(id).performClick();
        idle();
    }

    private View popupView(int id) {
        android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window != null && window.isShowing() && window.getContentView().findViewById(id) != null) {
            return window.getContentView().findViewById(id);
        }
        return null;
    }

    /** Taps the picker field, turns the picker shown to the value and taps Done. */
    private void pick(View form, int field, String value) throws Exception {
        form.findViewById(field).performClick();
        idle();
        View root = activity.getWindow().getDecorView();
        waitUntil("the picker for " + value, () -> picker(root, value) != null);
        android.widget.NumberPicker picker = picker(root, value);
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        ((View) picker.getParent()).findViewById(R.id.txtDone).performClick();
        idle();
    }

    private android.widget.NumberPicker picker(View parent, String value) {
        if (parent instanceof android.widget.NumberPicker && parent.isShown() && ((android.widget.NumberPicker) parent).getDisplayedValues() != null
                && java.util.Arrays.asList(((android.widget.NumberPicker) parent).getDisplayedValues()).contains(value)) {
            return (android.widget.NumberPicker) parent;
        }
        if (parent instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) parent).getChildCount(); i++) {
                android.widget.NumberPicker found = picker(((android.view.ViewGroup) parent).getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void committeesAndEducationAreShown() throws Exception {
        openProfile();
        tab(R.id.relCommittees, CommitteeFragment.class);
        waitUntil("the committees", () -> showsText(child().getView(), "Greens Committee") && showsText(child().getView(), "Chair"));
        assertTrue(!showsText(child().getView(), "Tennis Committee"));
        tab(R.id.relEducation, EducationFragment.class);
        waitUntil("the education", () -> showsText(child().getView(), "State University") && showsText(child().getView(), "Bachelor, 2002"));
    }
}
