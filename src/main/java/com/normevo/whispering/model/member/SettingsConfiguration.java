/*
 * A mutable settings holder for the app, with fields for feature switches, branding images, form
 * labels, email recipients, date formats and server-supplied values, each read and written through
 * a plain getter and setter. The constructor fills in defaults for a subset of fields, and the
 * rest start at Java defaults: null for references, false for booleans, 0 for ints. Only
 * getBackOfficeTrimmedDate computes anything: on each call it derives a pattern from
 * backOfficeDateFormat, caches it in its own field, and falls back to a fixed pattern if that
 * fails. Collections are stored and returned by reference, so callers share them with this object.
 */
package com.normevo.whispering.model.member;

import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.whispering.model.AppReleaseConfiguration;
import com.normevo.whispering.model.image.ImageInfoNS;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class SettingsConfiguration {

	/**
	 * Candidate values for clubNowVersion; the constructor starts clubNowVersion at 1, the same
	 * value as CLUBNOW_10.
	 */
	public static final int CLUBNOW_10 = 1;
	public static final int CLUBNOW_20 = 2;
	private boolean showNewView;
	private boolean voiceAssistance;
	private boolean newRelic;
	/**
	 * Never initialized here, so getMenuIds returns null until setMenuIds is called, unlike the
	 * email lists, which start empty.
	 */
	private ArrayList<Integer> menuIds;
	private boolean general;
	private boolean club;
	private boolean location;
	private String nskey;
	private String siteAddress;
	private String currencySymbol;
	private boolean captureSnapShot;
	private boolean multipleSites;
	/**
	 * Also null until set, since the constructor does not create it.
	 */
	private ArrayList<PageHeaderKeyValue> clubNowHeaders;
	private AppReleaseConfiguration appReleaseConfiguration;
	private boolean showBuddyList;
	private boolean hideForgotPassword;
	private ImageInfoNS loginLogo;
	private ImageInfoNS homePage;
	private String clientAccessToken;
	private ImageInfoNS loginBg;
	private String clubPhoneNumber;

	private boolean notification;

	/**
	 * Backing fields for the four platform logos are declared further down, and each stays null
	 * until its setter is called.
	 */
	public ImageInfoNS getiOSLogo() {
		return iOSLogo;
	}

	public void setiOSLogo(ImageInfoNS iOSLogo) {
		this.iOSLogo = iOSLogo;
	}

	public ImageInfoNS getAndroidHDPILogo() {
		return androidHDPILogo;
	}

	public void setAndroidHDPILogo(ImageInfoNS androidHDPILogo) {
		this.androidHDPILogo = androidHDPILogo;
	}

	public ImageInfoNS getAndroidXHDPILogo() {
		return androidXHDPILogo;
	}

	public void setAndroidXHDPILogo(ImageInfoNS androidXHDPILogo) {
		this.androidXHDPILogo = androidXHDPILogo;
	}

	public ImageInfoNS getAndroidXXHDPILogo() {
		return androidXXHDPILogo;
	}

	public void setAndroidXXHDPILogo(ImageInfoNS androidXXHDPILogo) {
		this.androidXXHDPILogo = androidXXHDPILogo;
	}

	private ImageInfoNS iOSLogo;
	private ImageInfoNS androidHDPILogo;
	private ImageInfoNS androidXHDPILogo;
	private ImageInfoNS androidXXHDPILogo;
	private boolean showAvailableCount;
	private boolean mobileSignUp;
	private String forgotPasswordUrl;
	private boolean enableGPS;
	private String cellPhoneLabel;
	private String zipCodeLabel;
	/**
	 * Not set by the constructor, so it starts at 0, whereas eventDetailsType starts at 1.
	 */
	private int areaNamesViewType;
	private int eventDetailsType;
	private String backOfficeDateFormat;
	/**
	 * Holds the result of the last getBackOfficeTrimmedDate call; that getter rewrites it from
	 * backOfficeDateFormat on every call.
	 */
	private String backOfficeTrimmedDate;
	private boolean campaignCategories;
	private boolean phoneRequiredForSignUp;
	/**
	 * Both recipient lists start as empty lists, so callers can add to them without a null check
	 * until a setter replaces them.
	 */
	private ArrayList<String> emailCCList;
	private String emailSubject;
	private ArrayList<String> emailTOList;
	private int homeScrollTime;
	/**
	 * Starts as an empty map whose values are untyped Objects, so readers must cast each value to
	 * the type they expect.
	 */
	private HashMap<String, Object> customLabel;
	private String homePageVideoURL;
	private int loginVia;
	private boolean enableMultipleLogins;
	private String newRelicToken;
	/**
	 * Both date strings are stored exactly as given, with no parsing or validation.
	 */
	private String todayDate;
	private String currentDateTime;

	private int clubNowVersion;
	private boolean showMobileFeed;
	private boolean showClubNameOnWeather;
	private boolean showTipUI;
	private int weatherUnit;

	/**
	 * Gives each field a starting value that is not the Java default, plus several that are set to
	 * false or 0 anyway; fields not listed keep the Java default.
	 */
	public SettingsConfiguration() {
		this.backOfficeDateFormat = "MM/dd/yyyy";
		// Copies the untrimmed pattern, so the field briefly holds "MM/dd/yyyy", but the getter
		// still returns the trimmed "MM/dd" because it recomputes from backOfficeDateFormat.
		this.backOfficeTrimmedDate = backOfficeDateFormat;
		this.emailCCList = new ArrayList<>();
		this.emailTOList = new ArrayList<>();
		this.enableGPS = false;
		this.cellPhoneLabel = "Cellular Phone:";
		this.zipCodeLabel = "Zip Code:";
		this.eventDetailsType = 1;
		this.homeScrollTime = 5;
		this.customLabel = new HashMap<String, Object>();
		this.loginVia = 0;
		this.enableMultipleLogins = true;
		this.clubNowVersion = 1;
		this.showMobileFeed=true;
		this.showClubNameOnWeather=true;
		this.showTipUI=false;
		this.weatherUnit =0;
	}

	public int getWeatherUnit() {
		return this.weatherUnit;
	}

	public void setWeatherUnit(int weatherUnit) {
		this.weatherUnit = weatherUnit;
	}

	public boolean isShowTipUI() {
		return showTipUI;
	}

	public void setShowTipUI(boolean showTipUI) {
		this.showTipUI = showTipUI;
	}

	public boolean isShowClubNameOnWeather() {
		return showClubNameOnWeather;
	}

	public void setShowClubNameOnWeather(boolean showClubNameOnWeather) {
		this.showClubNameOnWeather = showClubNameOnWeather;
	}

	public boolean isShowMobileFeed() {
		return showMobileFeed;
	}

	public void setShowMobileFeed(boolean showMobileFeed) {
		this.showMobileFeed = showMobileFeed;
	}

	public int getClubNowVersion() {
		return clubNowVersion;
	}

	/**
	 * Stores any int without checking it against CLUBNOW_10 or CLUBNOW_20.
	 */
	public void setClubNowVersion(int clubNowVersion) {
		this.clubNowVersion = clubNowVersion;
	}

	public boolean isEnableMultipleLogins() {
		return enableMultipleLogins;
	}

	public void setEnableMultipleLogins(boolean enableMultipleLogins) {
		this.enableMultipleLogins = enableMultipleLogins;
	}

	public String getCellPhoneLabel() {
		return cellPhoneLabel;
	}

	public void setCellPhoneLabel(String cellPhoneLabel) {
		this.cellPhoneLabel = cellPhoneLabel;
	}

	public String getZipCodeLabel() {
		return zipCodeLabel;
	}

	public void setZipCodeLabel(String zipCodeLabel) {
		this.zipCodeLabel = zipCodeLabel;
	}

	public int getEventDetailsType() {
		return eventDetailsType;
	}

	public void setEventDetailsType(int eventDetailsType) {
		this.eventDetailsType = eventDetailsType;
	}

	public boolean isEnableGPS() {
		return enableGPS;
	}

	public void setEnableGPS(boolean enableGPS) {
		this.enableGPS = enableGPS;
	}

	public boolean isCaptureSnapShot() {
		return captureSnapShot;
	}

	public void setCaptureSnapShot(boolean captureSnapShot) {
		this.captureSnapShot = captureSnapShot;
	}

	public boolean isMultipleSites() {
		return multipleSites;
	}

	public void setMultipleSites(boolean multipleSites) {
		this.multipleSites = multipleSites;
	}

	public boolean isNewRelic() {
		return newRelic;
	}

	public void setNewRelic(boolean newRelic) {
		this.newRelic = newRelic;
	}

	public boolean isVoiceAssistance() {
		return voiceAssistance;
	}

	public void setVoiceAssistance(boolean voiceAssistance) {
		this.voiceAssistance = voiceAssistance;
	}

	public boolean isShowAvailableCount() {
		return showAvailableCount;
	}

	public void setShowAvailableCount(boolean showAvailableCount) {
		this.showAvailableCount = showAvailableCount;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public AppReleaseConfiguration getAppReleaseConfiguration() {
		return appReleaseConfiguration;
	}

	public void setAppReleaseConfiguration(AppReleaseConfiguration appReleaseConfiguration) {
		this.appReleaseConfiguration = appReleaseConfiguration;
	}

	public boolean isNotification() {
		return notification;
	}

	public void setNotification(boolean notification) {
		this.notification = notification;
	}

	public ImageInfoNS getLoginLogo() {
		return loginLogo;
	}

	public void setLoginLogo(ImageInfoNS loginLogo) {
		this.loginLogo = loginLogo;
	}

	public String getSiteAddress() {
		return siteAddress;
	}

	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}

	/**
	 * Returns the stored list itself, so a caller that adds or removes ids changes this object's
	 * list.
	 */
	public ArrayList<Integer> getMenuIds() {
		return menuIds;
	}

	public void setMenuIds(ArrayList<Integer> menuIds) {
		this.menuIds = menuIds;
	}

	public boolean isGeneral() {
		return general;
	}

	public void setGeneral(boolean general) {
		this.general = general;
	}

	public boolean isClub() {
		return club;
	}

	public void setClub(boolean club) {
		this.club = club;
	}

	public boolean isLocation() {
		return location;
	}

	public void setLocation(boolean location) {
		this.location = location;
	}

	public String getNskey() {
		return nskey;
	}

	public void setNskey(String nskey) {
		this.nskey = nskey;
	}

	public boolean isShowNewView() {
		return showNewView;
	}

	public void setShowNewView(boolean showNewView) {
		this.showNewView = showNewView;
	}

	public ArrayList<PageHeaderKeyValue> getClubNowHeaders() {
		return clubNowHeaders;
	}

	public void setClubNowHeaders(ArrayList<PageHeaderKeyValue> clubNowHeaders) {
		this.clubNowHeaders = clubNowHeaders;
	}

	public boolean isShowBuddyList() {
		return showBuddyList;
	}

	public void setShowBuddyList(boolean showBuddyList) {
		this.showBuddyList = showBuddyList;
	}

	/**
	 * Uses the get prefix instead of is, unlike the other boolean accessors in this class.
	 */
	public boolean getHideForgotPassword() {
		return hideForgotPassword;
	}

	public void setHideForgotPassword(boolean hideForgotPassword) {
		this.hideForgotPassword = hideForgotPassword;
	}

	public ImageInfoNS getHomePage() {
		return homePage;
	}

	public void setHomePage(ImageInfoNS homePage) {
		this.homePage = homePage;
	}

	public String getClientAccessToken() {
		return clientAccessToken;
	}

	public void setClientAccessToken(String clientAccessToken) {
		this.clientAccessToken = clientAccessToken;
	}

	public boolean isMobileSignUp() {
		return mobileSignUp;
	}

	public void setMobileSignUp(boolean mobileSignUp) {
		this.mobileSignUp = mobileSignUp;
	}

	public String getForgotPasswordUrl() {
		return forgotPasswordUrl;
	}

	public void setForgotPasswordUrl(String forgotPasswordUrl) {
		this.forgotPasswordUrl = forgotPasswordUrl;
	}

	public int getAreaNamesViewType() {
		return areaNamesViewType;
	}

	public void setAreaNamesViewType(int areaNamesViewType) {
		this.areaNamesViewType = areaNamesViewType;
	}

	public String getBackOfficeDateFormat() {
		return backOfficeDateFormat;
	}

	/**
	 * Does not touch backOfficeTrimmedDate; the trimmed form is derived from this value the next
	 * time its getter runs.
	 */
	public void setBackOfficeDateFormat(String backOfficeDateFormat) {
		this.backOfficeDateFormat = backOfficeDateFormat;
	}

	public boolean isCampaignCategories() {
		return campaignCategories;
	}

	public void setCampaignCategories(boolean campaignCategories) {
		this.campaignCategories = campaignCategories;
	}

	public boolean isPhoneRequiredForSignUp() {
		return phoneRequiredForSignUp;
	}

	public void setPhoneRequiredForSignUp(boolean phoneRequiredForSignUp) {

		this.phoneRequiredForSignUp = phoneRequiredForSignUp;
	}

	public ArrayList<String> getEmailCCList() {
		return emailCCList;
	}

	public void setEmailCCList(ArrayList<String> emailCCList) {
		this.emailCCList = emailCCList;
	}

	public ArrayList<String> getEmailTOList() {
		return emailTOList;
	}

	public void setEmailTOList(ArrayList<String> emailTOList) {
		this.emailTOList = emailTOList;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public int getHomeScrollTime() {
		return homeScrollTime;
	}

	/**
	 * Stored without a range check, so zero or negative values pass through unchanged.
	 */
	public void setHomeScrollTime(int homeScrollTime) {
		this.homeScrollTime = homeScrollTime;
	}

	public ImageInfoNS getLoginBg() {
		return loginBg;
	}

	public void setLoginBg(ImageInfoNS loginBg) {
		this.loginBg = loginBg;
	}

	/**
	 * Returns the live map, so entries put through it become part of this object.
	 */
	public HashMap<String, Object> getCustomLabel() {
		return customLabel;
	}

	public void setCustomLabel(HashMap<String, Object> customLabel) {
		this.customLabel = customLabel;
	}

	public String getHomePageVideoURL() {
		return homePageVideoURL;
	}

	public void setHomePageVideoURL(String homePageVideoURL) {
		this.homePageVideoURL = homePageVideoURL;
	}

	public int getLoginVia() {
		return loginVia;
	}

	public void setLoginVia(int loginVia) {
		this.loginVia = loginVia;
	}

	public String getNewRelicToken() {
		return newRelicToken;
	}

	public void setNewRelicToken(String newRelicToken) {
		this.newRelicToken = newRelicToken;
	}

	public String getTodayDate() {
		return todayDate;
	}

	public void setTodayDate(String todayDate) {
		this.todayDate = todayDate;
	}

	public String getCurrentDateTime() {
		return currentDateTime;
	}

	public void setCurrentDateTime(String currentDateTime) {
		this.currentDateTime = currentDateTime;
	}

	public String getClubPhoneNumber() {
		return clubPhoneNumber;
	}

	public void setClubPhoneNumber(String clubPhoneNumber) {
		this.clubPhoneNumber = clubPhoneNumber;
	}

	/**
	 * Removes the year from backOfficeDateFormat whether it comes last or first. Example:
	 * "MM/dd/yyyy" loses "/yyyy" to give "MM/dd", and the second replace then finds nothing;
	 * "yyyy/MM/dd" passes the first replace unchanged and loses "yyyy/" in the second, also giving
	 * "MM/dd". A pattern that does not separate the year with a slash, such as "yyyy-MM-dd", comes
	 * back unchanged.
	 */
	public String getBackOfficeTrimmedDate() {
		try {
			// replaceAll takes a regular expression, but "/yyyy" and "yyyy/" contain no special
			// characters, so they match literally. The result overwrites the field, replacing
			// anything set through setBackOfficeTrimmedDate.
			this.backOfficeTrimmedDate = backOfficeDateFormat.replaceAll("/yyyy", "");
			this.backOfficeTrimmedDate = this.backOfficeTrimmedDate.replaceAll("yyyy/", "");
			return backOfficeTrimmedDate;
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}
		// Returned only after an exception, so a null format yields "MM/dd" rather than null.
		return "MM/dd";
	}

	/**
	 * A value set here is returned by the getter only if the getter's computation fails; otherwise
	 * the next call overwrites it with the pattern derived from backOfficeDateFormat.
	 */
	public void setBackOfficeTrimmedDate(String backOfficeTrimmedDate) {
		this.backOfficeTrimmedDate = backOfficeTrimmedDate;
	}

}
