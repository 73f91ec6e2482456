/*
 * Finds the two edit fields and the submit button in fragment_report_bug and assigns them to
 * ReportBugFragment's fields. The button's click listener calls the fragment's no-argument onClick
 * through a DebouncingOnClickListener, which filters rapid repeated taps. The button view is kept
 * so unbind can remove that listener as well as clear the fields.
 */
package com.normevo.whispering.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;

public class ReportBugFragment_ViewBinding implements Unbinder {
  private ReportBugFragment target;

  private View btnSubmitView;

  public ReportBugFragment_ViewBinding(final ReportBugFragment target, View source) {
    this.target = target;

    View view;
    target.edtBugSubject = Utils.findRequiredViewAsType(source, R.id.edtBugSubject, "field 'edtBugSubject'", AnyEditTextView.class);
    target.edtBugDescription = Utils.findRequiredViewAsType(source, R.id.edtBugDescription, "field 'edtBugDescription'", AnyEditTextView.class);
    // One lookup serves both the field and the listener, so the error message names both.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AnyButtonView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the no-argument overload, which validates and submits, not onClick(View).
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReportBugFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBugSubject = null;
    target.edtBugDescription = null;
    target.btnSubmit = null;

    // Removing the listener releases its reference to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
