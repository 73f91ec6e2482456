/*
 * Stores a set of independent boolean switches for a member roster: the first group covers search,
 * filter, exclude and ordering options, and the second covers which member fields are shown. There
 * is no constructor and no logic beyond getters and setters, so every switch starts false and
 * changes only when its own setter is called. No method reads one flag to change another, so a
 * caller that needs two flags to agree must set both of them.
 */
package com.normevo.whispering.dao.member.model;

public class MemberRoasterProperties {
    /**
     * Search switches: each one stands alone, so turning on searchByCity does not turn on
     * searchByState or any other option.
     */
    private boolean searchByName;
    private boolean searchByCity;
    private boolean searchByState;
    private boolean searchByDependents;
    /**
     * The filter flags sit apart from the matching search flags. For example, filterByEmployer can
     * be true while searchByEmployer is false, because nothing here links the two.
     */
    private boolean filterDependents;
    private boolean searchByOccupation;
    private boolean filterByOccupation;
    private boolean searchByEmployer;
    private boolean filterByEmployer;
    private boolean searchByGender;
    private boolean searchByAlphabet;
    /**
     * The two exclude flags only record whether exclusion is switched on; this class holds no list
     * of the member types or statuses involved.
     */
    private boolean excludeMemberTypes;
    private boolean excludeMemberStatuses;
    /**
     * addressTypes and orderBy are booleans too, so they store only on or off and carry no type
     * list or sort field.
     */
    private boolean addressTypes;
    private boolean orderBy;

    /**
     * Display switches: each one controls a single field, and all of them start false, so a
     * freshly built object shows nothing until setters turn fields on.
     */
    private boolean showPicture;
    private boolean showName;
    private boolean showMemberType;
    private boolean showDateOfBirth;
    private boolean showGender;
    private boolean showAddress;
    private boolean showCellPhone;
    private boolean showHomePhone;
    private boolean showBusinessPhone;
    private boolean showEmail;
    /**
     * showSpouseName and showSpouse are kept as separate flags; setting one leaves the other
     * unchanged.
     */
    private boolean showSpouseName;
    private boolean showChildren;
    private boolean showSpouse;
    private boolean showOccupation;
    private boolean showSinceDate;
    private boolean showOthers;
    private boolean showMaritalStatus;

    /**
     * Getters use the JavaBean "is" prefix for booleans, so bean-based tools such as JSON mappers
     * see properties named after the fields, for example isShowEmail maps to showEmail. Renaming a
     * getter or setter changes that external property name.
     */
    public boolean isAddressTypes() {
        return addressTypes;
    }
    public boolean isExcludeMemberStatuses() {
        return excludeMemberStatuses;
    }
    public boolean isExcludeMemberTypes() {
        return excludeMemberTypes;
    }
    public boolean isFilterByEmployer() {
        return filterByEmployer;
    }
    public boolean isFilterByOccupation() {
        return filterByOccupation;
    }
    public boolean isFilterDependents() {
        return filterDependents;
    }
    public boolean isOrderBy() {
        return orderBy;
    }
    public boolean isSearchByAlphabet() {
        return searchByAlphabet;
    }
    public boolean isSearchByCity() {
        return searchByCity;
    }
    public boolean isSearchByDependents() {
        return searchByDependents;
    }
    public boolean isSearchByEmployer() {
        return searchByEmployer;
    }
    public boolean isSearchByGender() {
        return searchByGender;
    }
    public boolean isSearchByName() {
        return searchByName;
    }
    public boolean isSearchByOccupation() {
        return searchByOccupation;
    }
    public boolean isSearchByState() {
        return searchByState;
    }
    public boolean isShowAddress() {
        return showAddress;
    }
    public boolean isShowBusinessPhone() {
        return showBusinessPhone;
    }
    public boolean isShowCellPhone() {
        return showCellPhone;
    }
    public boolean isShowChildren() {
        return showChildren;
    }
    public boolean isShowDateOfBirth() {
        return showDateOfBirth;
    }
    public boolean isShowEmail() {
        return showEmail;
    }
    public boolean isShowGender() {
        return showGender;
    }
    public boolean isShowHomePhone() {
        return showHomePhone;
    }
    public boolean isShowMaritalStatus() {
        return showMaritalStatus;
    }
    public boolean isShowMemberType() {
        return showMemberType;
    }
    public boolean isShowName() {
        return showName;
    }
    public boolean isShowOccupation() {
        return showOccupation;
    }
    public boolean isShowOthers() {
        return showOthers;
    }
    public boolean isShowPicture() {
        return showPicture;
    }
    public boolean isShowSinceDate() {
        return showSinceDate;
    }
    public boolean isShowSpouse() {
        return showSpouse;
    }
    public boolean isShowSpouseName() {
        return showSpouseName;
    }
    /**
     * Each setter only assigns its own field; none of them validates input or touches any other
     * flag.
     */
    public void setAddressTypes(boolean addressTypes) {
        this.addressTypes = addressTypes;
    }
    public void setExcludeMemberStatuses(boolean excludeMemberStatuses) {
        this.excludeMemberStatuses = excludeMemberStatuses;
    }
    public void setExcludeMemberTypes(boolean excludeMemberTypes) {
        this.excludeMemberTypes = excludeMemberTypes;
    }
    public void setFilterByEmployer(boolean filterByEmployer) {
        this.filterByEmployer = filterByEmployer;
    }
    public void setFilterByOccupation(boolean filterByOccupation) {
        this.filterByOccupation = filterByOccupation;
    }
    public void setFilterDependents(boolean filterDependents) {
        this.filterDependents = filterDependents;
    }
    public void setOrderBy(boolean orderBy) {
        this.orderBy = orderBy;
    }
    public void setSearchByAlphabet(boolean searchByAlphabet) {
        this.searchByAlphabet = searchByAlphabet;
    }
    public void setSearchByCity(boolean searchByCity) {
        this.searchByCity = searchByCity;
    }
    public void setSearchByDependents(boolean searchByDependents) {
        this.searchByDependents = searchByDependents;
    }
    public void setSearchByEmployer(boolean searchByEmployer) {
        this.searchByEmployer = searchByEmployer;
    }
    public void setSearchByGender(boolean searchByGender) {
        this.searchByGender = searchByGender;
    }
    public void setSearchByName(boolean searchByName) {
        this.searchByName = searchByName;
    }
    public void setSearchByOccupation(boolean searchByOccupation) {
        this.searchByOccupation = searchByOccupation;
    }
    public void setSearchByState(boolean searchByState) {
        this.searchByState = searchByState;
    }
    public void setShowAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }
    public void setShowBusinessPhone(boolean showBusinessPhone) {
        this.showBusinessPhone = showBusinessPhone;
    }
    public void setShowCellPhone(boolean showCellPhone) {
        this.showCellPhone = showCellPhone;
    }
    public void setShowChildren(boolean showChildren) {
        this.showChildren = showChildren;
    }
    public void setShowDateOfBirth(boolean showDateOfBirth) {
        this.showDateOfBirth = showDateOfBirth;
    }
    public void setShowEmail(boolean showEmail) {
        this.showEmail = showEmail;
    }
    public void setShowGender(boolean showGender) {
        this.showGender = showGender;
    }
    public void setShowHomePhone(boolean showHomePhone) {
        this.showHomePhone = showHomePhone;
    }
    public void setShowMaritalStatus(boolean showMaritalStatus) {
        this.showMaritalStatus = showMaritalStatus;
    }
    public void setShowMemberType(boolean showMemberType) {
        this.showMemberType = showMemberType;
    }
    public void setShowName(boolean showName) {
        this.showName = showName;
    }
    public void setShowOccupation(boolean showOccupation) {
        this.showOccupation = showOccupation;
    }
    public void setShowOthers(boolean showOthers) {
        this.showOthers = showOthers;
    }
    public void setShowPicture(boolean showPicture) {
        this.showPicture = showPicture;
    }
    public void setShowSinceDate(boolean showSinceDate) {
        this.showSinceDate = showSinceDate;
    }
    public void setShowSpouse(boolean showSpouse) {
        this.showSpouse = showSpouse;
    }
    public void setShowSpouseName(boolean showSpouseName) {
        this.showSpouseName = showSpouseName;
    }

}
