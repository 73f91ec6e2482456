/*
 * Banner layout that inflates its own content, themes it, and briefly shows chat messages.
 * showReminder sets the text, and then expand plays the saved notification tone if one is stored.
 * expand also opens the view and schedules a collapse that hides it after WAIT_TIME. Each
 * constructor must run initLayout, because it creates the handler, binds the views and loads the
 * preference helper that expand reads later.
 */
package com.normevo.whispering.customviews;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

public class ChatReminder extends LinearLayout {
	/**
	 * Delay in milliseconds before the banner hides: 2000 means it collapses two seconds after
	 * expanding.
	 */
	private long WAIT_TIME=2000;
	private Context context;
	private Handler handlerCountDown;
	private Runnable runnable;
	LinearLayout linRoot;
	TextView txtChatReminder;
	BasePreferenceHelper preferenceHelper;
	/**
	 * Fallback tone, the system default notification sound. initViews replaces it with the stored
	 * tone when a preference exists.
	 */
	Uri ringTone =RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	private Context appContext;
	public ChatReminder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAppContext(context);
		initLayout(context);
		if (attrs != null) {
			initAttrs(context, attrs);
		}
	}
	public ChatReminder(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAppContext(context);
		initLayout(context);
		if (attrs != null) {
			initAttrs(context, attrs);
		}
	}
	public ChatReminder(Context context) {
		super(context);
		setAppContext(context);
		initLayout(context);
	}

	private void initAttrs (Context context, AttributeSet attrs) {
		// do nothing...
	}

	private void initLayout(Context context) {
		this.context = context;
		// A Handler created with no arguments is tied to the constructing thread's Looper,
		// normally the UI thread, so the delayed collapse runs there.
		handlerCountDown = new Handler();
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout makes it the parent of the inflated views, which lets bindViews
		// find them with findViewById.
		inflater.inflate(R.layout.chat_reminder_inflator, this, true);
		bindViews();
		initViews();
	}

	private void bindViews(){
		linRoot=(LinearLayout)findViewById(R.id.lin_root);
		txtChatReminder = (TextView) findViewById(R.id.txtChatReminderNews);
		applyTheme();
	}

	private void applyTheme() {
		// Any failure, such as themeManager not yet being set, is logged and the views keep their
		// XML styling.
		try {
			BaseApplication.themeManager.applyH2TextStyle(txtChatReminder);
			BaseApplication.themeManager.applySecondaryFontColor(txtChatReminder);
			BaseApplication.themeManager.applySecondaryColor(linRoot);
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}
	}

	private void initViews(){
		try {
			preferenceHelper = new BasePreferenceHelper(context);
			if(preferenceHelper.getChatNotificationTone()!=null){
				ringTone=Uri.parse(preferenceHelper.getChatNotificationTone());
			}
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}
	}

	private void expand() {
		try {
			// A tone plays only when a preference is stored; with none saved the banner expands
			// silently.
			if(preferenceHelper.getChatNotificationTone()!=null){
				Uri getTone=Uri.parse(preferenceHelper.getChatNotificationTone());
				Utilities.playTone(context, getTone==null?ringTone:getTone);
			}
			Utilities.expand(this);
			waitForDispose();
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
			// Schedules the collapse even when tone playback or expansion throws, so a hide is
			// still queued.
			waitForDispose();
		}
	}
	
	private void collapse(){
		try {
			// GONE also removes the banner from layout, so surrounding views reclaim its space.
			setVisibility(View.GONE);
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}
	}

	/*util methods*/
	/**
	 * Schedules the reminder to collapse after WAIT_TIME milliseconds.
	 */
	private void waitForDispose() {
		try {
			runnable = new Runnable() {
				@Override
				public void run() {
					collapse();
				}
			};
			// Earlier collapses that are already posted stay queued here; stopCountDownMemberRule
			// is what clears them.
			handlerCountDown.postDelayed(runnable, WAIT_TIME);
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
			stopCountDownMemberRule();
		}
	}


	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	// -----------------Timer Methods--------------------------

	/**
	 * Removes any pending callbacks from the countdown handler.
	 */
	public void stopCountDownMemberRule() {
		try {
			// A null token makes removeCallbacksAndMessages drop every pending callback and
			// message on this handler, including any scheduled collapse.
			if (handlerCountDown != null)
				handlerCountDown.removeCallbacksAndMessages(null);
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}
	
	/*Public methods*/
	/**
	 * This method is use to show reminder 
	 * @param message
	 */
	public void showReminder(String message){
		try {
			// A null or empty message is ignored: no text change, no tone and no timer.
			if(message!=null&&!message.isEmpty()){
				txtChatReminder.setText(message);
				expand();
			}
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}
	}
}
