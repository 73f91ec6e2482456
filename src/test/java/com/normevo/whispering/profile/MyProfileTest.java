/*
 * Drives the profile screen opened from the side menu through Robolectric and checks both the
 * views drawn by the profile's child fragment and the records in the test server's data. Each test
 * starts with openProfile, which logs in, opens menu entry 110 and keeps the
 * ProfileAbstractFragment in the profile field. child() then re-reads whatever fragment sits in
 * frameChildContent, and tab() switches it by tapping a tab view inside that profile. Some tests
 * change server data before opening the profile, or while a screen is open, to reach the case
 * under test. The picker, popup and pixel helpers read the view tree or the drawn pixels directly.
 */
package com.normevo.whispering.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.ViewImageFragmentWithEdit;
import com.normevo.whispering.fragments.user.profile.CommitteeFragment;
import com.normevo.whispering.fragments.user.profile.EducationFragment;
import com.normevo.whispering.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.whispering.fragments.user.profile.address.AddressesFragment;
import com.normevo.whispering.fragments.user.profile.dependants.DependantsFragment;
import com.normevo.whispering.fragments.user.profile.memberprofile.MemberProfileFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile from the side menu: the profile tab shown, edited and saved (an invalid email is
 * refused), the picture changed, the dependants with their actions, the addresses added and
 * edited, the committees and the education. Drawn natively, so the picture shown can be read.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MyProfileTest extends ProfileTestSupport {

    /**
     * Set only by openProfile; tab() and the picker-cover check both read it, so every test must
     * call openProfile before using them.
     */
    private ProfileAbstractFragment profile;

    private void openProfile() throws Exception {
        logIn();
        openMenu(110);
        // The condition needs the outer screen, the member-profile child and a rendered name
        // together, so the cast below and later child() reads run against a loaded profile rather
        // than a half-built one.
        waitUntil("my profile", () -> screen() instanceof ProfileAbstractFragment && child() instanceof MemberProfileFragment
                && showsText(child().getView(), "Ann"));
        profile = (ProfileAbstractFragment) screen();
    }

    private Fragment child() {
        // Looked up again on each call, so after a tab switch it returns the new tab's fragment;
        // findFragmentById gives null while no fragment is attached to that container.
        return ((ProfileAbstractFragment) screen()).getChildFragmentManager().findFragmentById(R.id.frameChildContent);
    }

    /**
     * The tab view is looked up in the outer profile's view, not the child's. Class.isInstance
     * also accepts subclasses, and a null child fails the check, so the wait covers the gap before
     * the new fragment attaches.
     */
    private void tab(int id, Class<?> screen) throws Exception {
        tap(profile.getView().findViewById(id));
        waitUntil("the tab", () -> screen.isInstance(child()));
    }

    @Test
    public void showsTheSignedInMembersProfile() throws Exception {
        openProfile();
        View view = child().getView();
        // Both the outer profile's own pickerGeneral and a picker_general inside the child view
        // are checked, since either one could lie over the details.
        assertFalse("no picker covers the profile", visible(profile.pickerGeneral) || visible(view.findViewById(R.id.picker_general)));
        assertEquals("Ann Lee", text(view.findViewById(R.id.txt_user_name)));
        assertEquals("Member No. 1001", text(view.findViewById(R.id.txt_member_id)));
        assertEquals("ann.lee@demo-club.example", text(view.findViewById(R.id.txt_email_address)));
        assertEquals("555-0111", text(view.findViewById(R.id.txt_cell_phone)));
        assertEquals("Business Phone:", text(view.findViewById(R.id.txt_lbl_business)));
        assertEquals("555-0113", text(view.findViewById(R.id.txt_business_no)));
        assertEquals("Home Phone:", text(view.findViewById(R.id.txt_lbl_home_phone)));
        assertEquals("555-0112", text(view.findViewById(R.id.txt_home_phone_no)));
        assertEquals("Lee Design", text(view.findViewById(R.id.txt_employer_name)));
        // no label stands over an empty value (member since, business extension 0, tee time resource)
        assertFalse(visible(view.findViewById(R.id.txt_lbl_since_date)));
        assertFalse(visible(view.findViewById(R.id.txt_lbl_business_extension)));
        assertFalse(visible(view.findViewById(R.id.txt_lbl_resource)));
    }

    @Test
    public void aNameShownWithItsSuffixShowsNoneWhenTheMemberHasNone() throws Exception {
        // Before the profile loads, showSuffixWithName is turned on for the properties entry keyed
        // "1" and suffixName is removed from member 101, so the name must still read without any
        // trailing suffix or placeholder.
        server.getData().object("memberProfileProperties").getAsJsonObject("1").addProperty("showSuffixWithName", true);
        server.getData().find("members", "memberId", "101").remove("suffixName");
        openProfile();
        assertEquals("Ann Lee", text(child().getView().findViewById(R.id.txt_user_name)));
        // No assertion follows the tap, so this step passes as long as handling a tap on a name
        // with no suffix does not throw.
        tap(child().getView().findViewById(R.id.txt_user_name));
    }

    @Test
    public void editedProfileIsSavedAndAnInvalidEmailIsRefused() throws Exception {
        openProfile();
        waitUntil("the edit icon", () -> visible(topBarIcon()));
        tap(topBarIcon());
        waitUntil("the edit form", () -> visible(child().getView().findViewById(R.id.edt_email_address)));
        // A value with no @ is typed first, so the save below must be refused with a dialog.
        type(child().getView().findViewById(R.id.edt_email_address), "ann.lee-at-home");
        tap(topBarIcon());
        assertTrue(dialogMessage().contains("valid email"));
        // stored reads the server's member record, which must still hold the old email after the
        // refusal.
        assertEquals("ann.lee@demo-club.example", stored("members", "memberId", ME).get("email").getAsString());

        // the form stays open with the refused email, to be put right
        okDialog();
        type(child().getView().findViewById(R.id.edt_email_address), "ann.lee@home.example");
        type(child().getView().findViewById(R.id.edt_cell_phone), "555-0199");
        tap(topBarIcon());
        // The wait is on the stored cellPhone first and only then on the redrawn profile showing
        // the same number.
        waitUntil("the saved phone", () -> "555-0199".equals(stored("members", "memberId", ME).get("cellPhone").getAsString()));
        waitUntil("the profile shown again", () -> showsText(child().getView(), "555-0199"));
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheProfilePicture() throws Exception {
        // CAMERA is granted up front, on the Robolectric application when activity is still null,
        // so this flow goes to the picker directly; the viewer test below covers the case where
        // the permission is asked for first.
        shadowOf(activity == null ? org.robolectric.RuntimeEnvironment.getApplication() : activity.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA);
        openProfile();
        // An 8×8 PNG filled with PICTURE is written to the activity's cache dir; its file Uri is
        // returned as the gallery result below, and its single colour is what nearPicture later
        // looks for at the view's centre.
        java.io.File file = new java.io.File(activity.getCacheDir(), "me.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE);
        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        waitUntil("the edit icon", () -> visible(topBarIcon()));
        tap(topBarIcon());
        waitUntil("the picture's edit badge", () -> visible(child().getView().findViewById(R.id.img_edit)));
        tap(child().getView().findViewById(R.id.img_edit));
        waitUntil("the picker dialog", () -> dialog() != null && visible(dialog().getView().findViewById(R.id.btnCamera)));
        tap(dialog().getView().findViewById(R.id.btnCamera));
        // The camera button must start an activity for result with ACTION_GET_CONTENT;
        // receiveResult then hands RESULT_OK and the file Uri back to the activity as if an image
        // had been chosen.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        assertEquals("Your profile picture has been updated.", dialogMessage());
        okDialog();
        View picture = child().getView().findViewById(R.id.profile_picture);
        // The view reference is taken once after the dialog; each check of the condition draws it
        // again and samples its centre pixel.
        waitUntil("the new picture shown", () -> visible(picture) && nearPicture(shownColour(picture)));
    }

    @Test
    public void theViewersEditAsksForTheCameraAndThenOffersTheGallery() throws Exception {
        openProfile();
        // Tapping the picture opens the image viewer, whose edit icon must request CAMERA because
        // it has not been granted in this test.
        tap(child().getView().findViewById(R.id.profile_picture));
        waitUntil("the viewer's edit icon", () -> screen() instanceof ViewImageFragmentWithEdit && visible(topBarIcon()));
        tap(topBarIcon());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the camera permission was not asked for", asked);
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // the member allows it
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The grant is applied to the shadow application before onRequestPermissionsResult is
        // called directly, so any permission check the handler makes also sees CAMERA granted; the
        // request code and permissions are echoed from the recorded request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitUntil("the picker dialog", () -> dialog() != null && visible(dialog().getView().findViewById(R.id.btnCamera)));
        tap(dialog().getView().findViewById(R.id.btnCamera));
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Opaque ARGB colour for the test picture; only its red, green and blue channels are ever
     * compared.
     */
    private static final int PICTURE = 0xFF2E8B57;

    /** Whether the colour is the picture's, as near as the JPEG thumbnail the app sends keeps it. */
    private static boolean nearPicture(int colour) {
        // Each channel must be within 7 of PICTURE's, strictly below 8; e.g. a drawn red of 0x33
        // against 0x2E differs by 5 and passes, and alpha is ignored.
        return Math.abs(android.graphics.Color.red(colour) - android.graphics.Color.red(PICTURE)) < 8
                && Math.abs(android.graphics.Color.green(colour) - android.graphics.Color.green(PICTURE)) < 8
                && Math.abs(android.graphics.Color.blue(colour) - android.graphics.Color.blue(PICTURE)) < 8;
    }

    /** The colour at the middle of the view as it is drawn. */
    private int shownColour(View view) {
        // The view must be laid out, since createBitmap throws for a zero width or height. The
        // view is drawn into an off-screen bitmap and the pixel at (width/2, height/2) is
        // returned, e.g. (50, 50) for a 100×100 view.
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private ListView dependants() {
        // Returns null when the current child has no list_members view, so it is meant for use
        // after tab() has switched to DependantsFragment.
        return (ListView) child().getView().findViewById(R.id.list_members);
    }

    @Test
    public void dependantsAreListedAndCanBeDialledEmailedAndDeleted() throws Exception {
        openProfile();
        tab(R.id.relDependantsTab, DependantsFragment.class);
        waitUntil("the dependants", () -> find(dependants(), R.id.txt_family_member_full_name, "Ivy") != null);
        // find returns the name's text view; two getParent steps climb to the view that must
        // contain the phone, email and delete views tapped below.
        View ivy = (View) find(dependants(), R.id.txt_family_member_full_name, "Ivy").getParent().getParent();

        tap(ivy.findViewById(R.id.txt_phone));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertTrue(dial.getData().toString().contains("555-0221"));

        tap(ivy.findViewById(R.id.txt_family_member_email));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The email tap starts a chooser; the real intent is read from its EXTRA_INTENT, and the
        // address is checked in the scheme-specific part of that intent's data.
        assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart().contains("ivy.lee@demo-club.example"));

        tap(ivy.findViewById(R.id.delete_family));
        confirm();
        assertEquals("Ivy has been removed from your dependants.", dialogMessage());
        okDialog();
        // The dependent with memberId 202 must be gone from the server's list and its row from the
        // view, while the other dependant's row stays, so only the confirmed one was deleted.
        assertNull(stored("dependents", "memberId", 202));
        waitUntil("the row removed", () -> find(dependants(), R.id.txt_family_member_full_name, "Ivy") == null);
        assertNotNull(find(dependants(), R.id.txt_family_member_full_name, "Sam"));
    }

    @Test
    public void deletingADependantTheClubNoLongerHoldsShowsTheClubsAnswer() throws Exception {
        openProfile();
        tab(R.id.relDependantsTab, DependantsFragment.class);
        waitUntil("the dependants", () -> find(dependants(), R.id.txt_family_member_full_name, "Ivy") != null);
        View ivy = (View) find(dependants(), R.id.txt_family_member_full_name, "Ivy").getParent().getParent();
        // meanwhile the club took Ivy off the member's dependants
        server.getData().list("dependents").remove(stored("dependents", "memberId", 202));

        tap(ivy.findViewById(R.id.delete_family));
        confirm();
        // The dialog must show the message the server answers with for a dependant it no longer
        // holds.
        assertEquals("Not a dependant", dialogMessage());
        okDialog();
    }

    @Test
    public void aDependantOpensInTheProfileScreen() throws Exception {
        openProfile();
        tab(R.id.relDependantsTab, DependantsFragment.class);
        waitUntil("the dependants", () -> find(dependants(), R.id.txt_family_member_full_name, "Sam") != null);
        // The dependant opens as a top-level MemberProfileFragment rather than a child tab, so
        // screen() is checked instead of child().
        tap((View) find(dependants(), R.id.txt_family_member_full_name, "Sam").getParent().getParent());
        waitUntil("the dependant's profile", () -> screen() instanceof MemberProfileFragment && showsText(screen().getView(), "555-0212"));
    }

    @Test
    public void anAddressIsAddedAndEdited() throws Exception {
        openProfile();
        tab(R.id.relAddresses, AddressesFragment.class);
        waitUntil("the address", () -> showsText(child().getView(), "12 Elm Street"));

        // Add: the top bar's menu, then Add, the form and the save icon.
        tap(topBarIcon());
        // Waits on the fragment being added; clickPopup then waits for the Add button itself
        // inside the popup window.
        waitUntil("the address menu", () -> ((AddressesFragment) child()).isAdded());
        clickPopup(R.id.btnAdd);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        View form = child().getView();
        type(form.findViewById(R.id.edtAddressLine1), "8 Harbour Road");
        type(form.findViewById(R.id.edtCity), "Bayview");
        type(form.findViewById(R.id.edtPostalCode), "90001");
        type(form.findViewById(R.id.edtEmail), "ann.lee@demo-club.example");
        pick(form, R.id.edtAddressType, "Business");
        pick(form, R.id.edtCountry, "United States");
        pick(form, R.id.edtState, "California");
        tap(topBarIcon());
        assertEquals("Your address has been saved.", dialogMessage());
        okDialog();
        // The new record is found by its line one, and its addressTypeName must be the picked
        // type.
        assertNotNull(stored("addresses", "addressLine1", "8 Harbour Road"));
        assertEquals("Business", stored("addresses", "addressLine1", "8 Harbour Road").get("addressTypeName").getAsString());
        waitUntil("the addresses shown again", () -> showsText(child().getView(), "Business"));

        // Edit the address shown.
        tap(topBarIcon());
        clickPopup(R.id.btnEdit);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        type(child().getView().findViewById(R.id.edtAddressLine2), "Unit 4");
        tap(topBarIcon());
        assertEquals("Your address has been saved.", dialogMessage());
        okDialog();
        // A count of 2 (the fixture's single address plus the added one) shows that the edit
        // updated a record rather than adding a third.
        waitUntil("the edited address stored", () -> server.getData().list("addresses").size() == 2
                && showsText(child().getView(), "Unit 4"));
    }

    @Test
    public void anAddressWithoutLineOneOrWithABadZipCodeIsNotSaved() throws Exception {
        openProfile();
        tab(R.id.relAddresses, AddressesFragment.class);
        waitUntil("the address", () -> showsText(child().getView(), "12 Elm Street"));
        tap(topBarIcon());
        clickPopup(R.id.btnAdd);
        waitUntil("the address form", () -> child().getView().findViewById(R.id.edtAddressLine1) != null);
        View form = child().getView();
        pick(form, R.id.edtAddressType, "Home");
        pick(form, R.id.edtCountry, "United States");
        pick(form, R.id.edtState, "Florida");
        // The form has no line one and a four-digit zip, so the first save fails on line one; once
        // line one is typed, the same form fails on the zip.
        type(form.findViewById(R.id.edtPostalCode), "9000");
        tap(topBarIcon());
        assertEquals("Address Line 1 is mandatory", dialogMessage());
        okDialog();

        type(form.findViewById(R.id.edtAddressLine1), "3 Pier Lane");
        tap(topBarIcon());
        assertEquals("Invalid zip code format", dialogMessage());
        // The fixture's single address remains, so neither refused save reached the server.
        assertEquals(1, server.getData().list("addresses").size());
    }

    private void clickPopup(int id) throws Exception {
        waitUntil("the popup", () -> popupView(id) != null);
        tap(popupView(id));
    }

    private View popupView(int id) {
        // Only the latest popup window is checked; it must be showing and contain the id,
        // otherwise null is returned and clickPopup keeps waiting.
        android.widget.PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window != null && window.isShowing() && window.getContentView().findViewById(id) != null) {
            return window.getContentView().findViewById(id);
        }
        return null;
    }

    /** Taps the picker field, turns the picker shown to the value and taps Done. */
    private void pick(View form, int field, String value) throws Exception {
        tap(form.findViewById(field));
        // The search starts at the activity's decor view rather than at the form.
        View root = activity.getWindow().getDecorView();
        waitUntil("the picker for " + value, () -> picker(root, value) != null);
        android.widget.NumberPicker picker = turn(picker(root, value), value);
        // Done is looked up in the picker's direct parent, so txtDone must sit beside the
        // NumberPicker in the same view group.
        tap(((View) picker.getParent()).findViewById(R.id.txtDone));
    }

    private android.widget.NumberPicker picker(View parent, String value) {
        // Depth-first search for a shown NumberPicker whose displayed values include the wanted
        // value; matching on the value selects the right picker when several exist, and pickers
        // with no displayed values are skipped.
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
        // Tennis Committee must not appear among the committees shown.
        assertTrue(!showsText(child().getView(), "Tennis Committee"));
        tab(R.id.relEducation, EducationFragment.class);
        waitUntil("the education", () -> showsText(child().getView(), "State University") && showsText(child().getView(), "Bachelor, 2002"));
    }
}
