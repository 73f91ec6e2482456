/*
 * Attaches the card-entry form views of an inflated layout to an AddNewCreditCardFragment and
 * detaches them later. The constructor finds 23 views by resource id under source, checks each
 * against the class named in its call, and assigns it to a fragment field; unbind nulls those 23
 * fields. The binding's target field holds the fragment until unbind and then becomes null, which
 * makes a repeated unbind throw.
 */
package com.normevo.whispering.fragments.statements;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.SwitchPlus;

public class AddNewCreditCardFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by the first unbind.
   */
  private AddNewCreditCardFragment target;

  /**
   * A missing id, or a view of another class, makes that lookup throw IllegalStateException citing
   * the quoted field. This aborts construction partway, with the earlier fields already filled.
   */
  public AddNewCreditCardFragment_ViewBinding(AddNewCreditCardFragment target, View source) {
    this.target = target;

    target.txtLblCardType = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_type, "field 'txtLblCardType'", AnyTextView.class);
    target.txtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'txtCardType'", AnyTextView.class);
    target.txtLblCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_number, "field 'txtLblCardNumber'", AnyTextView.class);
    // Card number, security code, holder name, both billing address lines, city and zip code are
    // bound as AnyEditTextView, and the other text fields as AnyTextView, so each layout view must
    // be an instance of the class given in its call.
    target.txtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_card_number, "field 'txtCardNumber'", AnyEditTextView.class);
    target.txtLblCardExpiration = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_expiration, "field 'txtLblCardExpiration'", AnyTextView.class);
    target.txtCardExpiration = Utils.findRequiredViewAsType(source, R.id.txt_card_expiration, "field 'txtCardExpiration'", AnyTextView.class);
    target.txtLblSecurityUpdate = Utils.findRequiredViewAsType(source, R.id.txt_lbl_security_update, "field 'txtLblSecurityUpdate'", AnyTextView.class);
    target.txtSecurityCode = Utils.findRequiredViewAsType(source, R.id.txt_security_code, "field 'txtSecurityCode'", AnyEditTextView.class);
    target.txtLblCardHolderName = Utils.findRequiredViewAsType(source, R.id.txt_lbl_card_holder_name, "field 'txtLblCardHolderName'", AnyTextView.class);
    target.txtCardHolderName = Utils.findRequiredViewAsType(source, R.id.txt_card_holder_name, "field 'txtCardHolderName'", AnyEditTextView.class);
    target.txtLblBillingAddress = Utils.findRequiredViewAsType(source, R.id.txt_lbl_billing_address, "field 'txtLblBillingAddress'", AnyTextView.class);
    target.txtBillingAddress1 = Utils.findRequiredViewAsType(source, R.id.txt_billing_address_1, "field 'txtBillingAddress1'", AnyEditTextView.class);
    target.txtBillingAddress2 = Utils.findRequiredViewAsType(source, R.id.txt_billing_address_2, "field 'txtBillingAddress2'", AnyEditTextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", AnyTextView.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txt_city, "field 'txtCity'", AnyEditTextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", AnyTextView.class);
    target.txtZipCode = Utils.findRequiredViewAsType(source, R.id.txt_zip_code, "field 'txtZipCode'", AnyEditTextView.class);
    target.txtImage = Utils.findRequiredViewAsType(source, R.id.txt_image, "field 'txtImage'", AnyTextView.class);
    // These two lookups check for Button, so the views at txt_save and txt_reset must be buttons
    // or button subclasses.
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.txt_save, "field 'txtSave'", Button.class);
    target.txtReset = Utils.findRequiredViewAsType(source, R.id.txt_reset, "field 'txtReset'", Button.class);
    target.imgSaveForFuture = Utils.findRequiredViewAsType(source, R.id.img_save_for_future, "field 'imgSaveForFuture'", SwitchPlus.class);
    // The id is scrollview in lower case while the field is scrollView; the id, not the field
    // name, decides which view is found.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.linAutoPay = Utils.findRequiredViewAsType(source, R.id.lin_auto_pay, "field 'linAutoPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields below are still reachable.
    AddNewCreditCardFragment target = this.target;
    // A second unbind finds target already null and throws without touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 23 fields assigned in the constructor are reset here; a field added to the constructor
    // but not here keeps its view after unbind.
    target.txtLblCardType = null;
    target.txtCardType = null;
    target.txtLblCardNumber = null;
    target.txtCardNumber = null;
    target.txtLblCardExpiration = null;
    target.txtCardExpiration = null;
    target.txtLblSecurityUpdate = null;
    target.txtSecurityCode = null;
    target.txtLblCardHolderName = null;
    target.txtCardHolderName = null;
    target.txtLblBillingAddress = null;
    target.txtBillingAddress1 = null;
    target.txtBillingAddress2 = null;
    target.txtCountry = null;
    target.txtCity = null;
    target.txtState = null;
    target.txtZipCode = null;
    target.txtImage = null;
    target.txtSave = null;
    target.txtReset = null;
    target.imgSaveForFuture = null;
    target.scrollView = null;
    target.linAutoPay = null;
  }
}
