/*
 * Shows the dialog_loader_internet_issue layout as a BaseDialogCustom dialog; the content is set
 * once in the constructor and there is no other behaviour.
 */
package com.normevo.whispering.dialogs;

import android.content.Context;

import com.normevo.whispering.R;
import com.normevo.whispering.dialogs.abstracts.BaseDialogCustom;

public class LoadingDialogCustom extends BaseDialogCustom {
	public LoadingDialogCustom(Context context) {
		super(context);

		setContentView(R.layout.dialog_loader_internet_issue);
	}

}
