/*
 * Holds one club member's profile as a mutable bean that Jackson and Java serialization fill and
 * read, and turns it into the records that tee-time, activity, dining, event and login code use.
 * Every conversion method reads through the getters rather than the fields, so the fallbacks in
 * getDisplayName and getFullName apply to all of them. Several conversions pair contact fields:
 * phone falls back to homePhone and email to primaryEmail when the first is null. itsMe compares
 * this member with the one held in Configuration.instance, and any failure there counts as not
 * being that member.
 */
package com.normevo.whispering.coredata;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.activities.Player;
import com.normevo.whispering.dao.activities.PlayerActivity;
import com.normevo.whispering.dao.common.Reservee;
import com.normevo.whispering.dao.dining.model.DiningReservationDetail;
import com.normevo.whispering.dao.member.model.MemberSite;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.event.EventAttendee;
import com.normevo.whispering.model.image.ImageInfoNS;
import com.normevo.whispering.utils.Utilities;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
@JsonIgnoreProperties({"validEmail","memberUK","phone","clientId","fullName","nameOfTeeSheet","isGuest","selected","indexAdded","picture","deleteAble","showInviteButton","useNewService","memberCD"})
public class Member implements Serializable {
    private int memberId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String displayName;
    private boolean employee;
    private String memberSinceDate;
    private String businessPhone;
    private int businessPhoneExt;
    private String cellPhone;
    private String homePhone;
    private String faxPhone;
    private String occupation;
    private String occupationName;
    private String gender;
    private String maritalStatus;
    private String primaryEmail;
    private String dateOfBirth;
    private int clientId;
    private String pictureImageURL;
    // Skipped by Java serialization, so a Member passed through Serializable comes back with 0
    // here. A value of 1 marks a guest: player and fillReservee map it to reference type 2, and
    // any other value to 1.
    private transient int isGuest;
    private ImageInfoNS pictureImage;
    private Integer memberTypeId;
    private Integer employerId;
    private String employerName;
    private String email;
    private String phone;
    private String onlineName;
    private String pictureImageBase64DataURI;
    private MemberProfileProperties memberProfileProperties;
    private String name;
    private String defaultTeeTimeResource;
    private String memberStatus;
    private String memberDescription;
    private String prefixName;
    private String suffixName;
    private ImageInfoNS picture;
    // Written only by setNameOfTeeSheet; getNameOfTeeSheet builds its result without reading this
    // field.
    private String nameOfTeeSheet = "";
    // getDevice returns 2 and setDevice stores 2 whatever is passed, so this field stays 2.
    private Integer  device = 2;
    private String encryptedMemberId;
    private String deviceToken;
    private String rosterFullName;
    private boolean selected=false;
    // Holds -1 until setIndexAdded is called; copy() does not carry it over.
    private int indexAdded=-1;
    private boolean validEmail=false;
    private String onlinePictureImageURL;
    // Stored by setFullName, but getFullName builds its value from lastName and firstName and does
    // not read this field.
    private String fullName = "";
    private String deviceUniqueId;
    private int  billToMemberId=0;
    private int siteId = 1;
    private boolean useNewService = true;
    private String password;

    public boolean isUseNewService() {
        return useNewService;
    }

    public void setUseNewService(boolean useNewService) {
        this.useNewService = useNewService;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public boolean isValidEmail() {
        return validEmail;
    }

    public void setValidEmail(boolean validEmail) {
        this.validEmail = validEmail;
    }

    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    // Builds "Last, First" from the name fields. A null first name becomes empty, so lastName
    // "Smith" with no first name gives "Smith, ".
    public String getFullName() {
        return lastName + ", " + (firstName==null?"":firstName);
    }



    public ImageInfoNS getPicture() {
        return picture;
    }

    public void setPicture(ImageInfoNS picture) {
        this.picture = picture;
    }




    public boolean isDeleteAble() {
        return deleteAble;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    // Starts true, so every member counts as deletable until setDeleteAble(false) is called.
    private boolean deleteAble=true;
    private int type;

    private boolean externalGuest=false;


    public boolean isExternalGuest() {
        return externalGuest;
    }

    public void setExternalGuest(boolean externalGuest) {
        this.externalGuest = externalGuest;
    }

    public int getIndexAdded() {
        return indexAdded;
    }

    public void setIndexAdded(int indexAdded) {
        this.indexAdded = indexAdded;
    }

    public String getRosterFullName() {
        return rosterFullName;
    }

    public void setRosterFullName(String rosterFullName) {
        this.rosterFullName = rosterFullName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    private String memberTypeName;

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public void setEncryptedMemberId(String encryptedMemberId) {
        this.encryptedMemberId = encryptedMemberId;
    }

    // Always 2, matching the value setDevice forces into the field.
    public Integer getDevice() {
        return 2;
    }

    public void setDevice(Integer device) {
        this.device = 2;
    }

    public void setMemberUK(String memberUK) {
        this.memberUK = memberUK;
    }

    private String memberUK ;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    private int  companyId= 1;


    // The tee-time properties argument wins when it has a non-empty formatted name. Otherwise the
    // result is "Last First", for example "Smith Ann", or only the part that is non-empty. A null
    // lastName or firstName counts as empty.
    public String getNameOfTeeSheet(TeeTimeProperties teeTimeProperties) {

        // This local shadows the fullName field, so the stored field is neither read nor changed
        // here.
        String fullName = "";

        if (teeTimeProperties != null && teeTimeProperties.getTeetimeFormattedMemberName() != null && !teeTimeProperties.getTeetimeFormattedMemberName().isEmpty()) {
            fullName = teeTimeProperties.getTeetimeFormattedMemberName();
        } else { //use first and last name
            // equalsIgnoreCase("") is only an emptiness test. With an empty lastName and firstName
            // "Ann", the result is " Ann", with the leading space added on the next step.
            if (lastName != null && !lastName.equalsIgnoreCase("")) {
                fullName = lastName;
            }

            if (firstName != null && !firstName.equalsIgnoreCase("")) {
                fullName+= " "+firstName;
            }

        }

        return fullName;
    }


    /**
     * Name shown on the tee sheet for the primary member: the formatted name if one is configured,
     * otherwise the display name, the name or the online name.
     */
    public String getNameOfTeeSheetForPrimaryMember(TeeTimeProperties teeTimeProperties)
    {
        // Because getDisplayName already falls back to name, the online name is used only when
        // displayName and name are both null. An empty formatted name counts as absent.
        if (teeTimeProperties != null && teeTimeProperties.getTeetimeFormattedMemberName() != null && !teeTimeProperties.getTeetimeFormattedMemberName().isEmpty()) {
            return teeTimeProperties.getTeetimeFormattedMemberName();

        } else if (this.getDisplayName() != null) {
            return this.getDisplayName();
        } else if (this.getName() != null) {
            return this.getName();
        } else if (this.getOnlineName() != null) {
            return this.getOnlineName();
        } else {
            return "";
        }
    }



    public void setNameOfTeeSheet(String nameOfTeeSheet) {
        this.nameOfTeeSheet = nameOfTeeSheet;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setDefaultTeeTimeResource(String defaultTeeTimeResource) {
        this.defaultTeeTimeResource = defaultTeeTimeResource;
    }

    public int getShowInviteButton() {
        return showInviteButton;
    }

    public void setShowInviteButton(int showInviteButton) {
        this.showInviteButton = showInviteButton;
    }

    private int showInviteButton = 1;

    public int getBillToMemberId() {
        return billToMemberId;
    }

    public void setBillToMemberId(int billToMemberId) {
        this.billToMemberId = billToMemberId;
    }





    // Returns a new Member with a subset of fields. pictureImage and memberProfileProperties are
    // shared references, not copies. Fields not set here, such as picture, password, siteId or
    // selected, keep the new object's defaults (null, null, 1, false).
    public Member copy(){
        Member member = new Member();
        member.setMemberId(getMemberId());
        member.setFirstName(getFirstName());
        member.setMiddleName(getMiddleName());
        member.setLastName(getLastName());
        member.setDisplayName(getDisplayName());
        member.setMemberSinceDate(getMemberSinceDate());
        member.setBusinessPhone(getBusinessPhone());
        member.setCellPhone(getCellPhone());
        member.setHomePhone(getHomePhone());
        member.setOccupation(getOccupation());
        member.setOccupationName(getOccupationName());
        member.setGender(getGender());
        member.setMaritalStatus(getMaritalStatus());
        member.setPrimaryEmail(getPrimaryEmail());
        member.setDateOfBirth(getDateOfBirth());
        member.setClientId(getClientId());
        member.setPictureImageURL(getPictureImageURL());
        member.setIsGuest(getIsGuest());
        member.setMemberTypeId(getMemberTypeId());
        member.setEmail(getEmail());
        member.setPhone(getPhone());
        member.setBillToMemberId(getBillToMemberId());
        member.setOnlineName(getOnlineName());
        member.setPictureImageBase64DataURI(getPictureImageBase64DataURI());
        member.setPictureImage(getPictureImage());
        member.setMemberProfileProperties(getMemberProfileProperties());
        member.setName(getName());
        member.setDefaultTeeTimeResource(getDefaultTeeTimeResource());
        member.setEmployee(isEmployee());
        member.setUseNewService(isUseNewService());
        return member;
    }

    public void copyValues(){
        setMemberId(getMemberId());
        setFirstName(getFirstName());
        setLastName(getLastName());
        setDisplayName(getDisplayName());
        setMemberSinceDate(getMemberSinceDate());
        setBusinessPhone(getBusinessPhone());
        setCellPhone(getCellPhone());
        setHomePhone(getHomePhone());
        setOccupation(getOccupation());
        setOccupationName(getOccupationName());
        setGender(getGender());
        setMaritalStatus(getMaritalStatus());
        setPrimaryEmail(getPrimaryEmail());
        setDateOfBirth(getDateOfBirth());
        setClientId(getClientId());
        setPictureImageURL(getPictureImageURL());
        setIsGuest(getIsGuest());
        setMemberTypeId(getMemberTypeId());
        setEmail(getEmail());
        setPhone(getPhone());
        setOnlineName(getOnlineName());
        setPictureImageBase64DataURI(getPictureImageBase64DataURI());


    }



    // The cast holds because player fills and returns the very object it is given; the same
    // applies to activityPlayer.
    public PlayerTeeTime teetimePlayer(){
        return (PlayerTeeTime) player(new PlayerTeeTime());
    }

    public PlayerActivity activityPlayer(){
        return (PlayerActivity)player(new PlayerActivity());

    }

    // Fills the given Player in place and returns it. For the reference type, a null memberTypeId
    // gives 3. A non-zero type id is passed through unless player.itsMe() is true. Otherwise a
    // guest (isGuest 1) gives 2 and anyone else 1; for example, memberTypeId 0 with isGuest 0
    // gives 1.
    public Player player(Player player){

        player.setReferenceId(getMemberId());
        if (getMemberTypeId() != null) {
            if (getMemberTypeId() != 0 && !player.itsMe()) {
                player.setReferenceType(getMemberTypeId());
            } else {
                player.setReferenceType(getIsGuest() == 1 ? 2 : 1);
            }
        } else {
            player.setReferenceType(3);
        }

        // Prefers a non-empty getDisplayName, which itself falls back to name. Next comes name,
        // then the "Last, First" form from getFullName.
        if (getDisplayName() != null && !getDisplayName().isEmpty()) {
            player.setDisplayName(getDisplayName());
        } else if (getName() != null) {
            player.setDisplayName(getName());
        }else if(getFullName()!=null){
            player.setDisplayName(getFullName());
        }else{
            player.setDisplayName(getOnlineName());
        }

        // Name is written only when this member has one, so a name already on the player survives
        // a null here.
        if(getName()!=null){
            player.setName(getName());
        }

        // Falls back to homePhone only when phone is null; an empty phone string is still used as
        // is.
        player.setPhone(getPhone() == null ? getHomePhone() : getPhone());
        player.setEmail(getEmail() == null ? getPrimaryEmail() : getEmail());
        player.setPictureImageURL(getPictureImageURL());
        player.setPictureImage(getPictureImage());
        // Every player built here starts with the status text "Reserved", whatever its prior
        // state.
        player.setStatusText("Reserved");
        player.setExternalGuest(isExternalGuest());

        // Any exception while setting the type id is logged and swallowed, so the first and last
        // names below are still filled.
        try{
            player.setMemberTypeId(getMemberTypeId());
        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
        player.setFirstName(getFirstName());
        player.setLastName(getLastName());

        return player;
    }


   // Fills an existing Reservee in place. Reference type is 2 when isGuest is 1 and 1 otherwise.
   // Email is written only when non-null, so a value already on the reservee is kept.
   public void fillReservee(Reservee reservee){
       reservee.setReferenceType(getIsGuest() == 1 ? 2 : 1);
       reservee.setReferenceId(getMemberId());
       reservee.setDisplayName(getDisplayName());
       if (getEmail() != null) {
           reservee.setEmail(getEmail());
       }
   }


    // Creates a new dining detail. Its name uses the "Last, First" form from getFullName, and its
    // image comes from onlinePictureImageURL rather than pictureImageURL.
    public DiningReservationDetail dinningGuest(){
        DiningReservationDetail diningGuest = new DiningReservationDetail();
        diningGuest.setMemberId(getMemberId());
        diningGuest.setName(getFullName());
        diningGuest.setPhoneNumber(getPhone() == null?getHomePhone():getPhone());
        diningGuest.setEmail(getEmail()==null?getPrimaryEmail():getEmail());
        diningGuest.setFirstName(getFirstName());
        diningGuest.setLastName(getLastName());
        diningGuest.setMemberImgUrl(getOnlinePictureImageURL());
        return diningGuest;
    }


    // Builds a new MemberCD carrying login identity, including the password and member number held
    // on this object.
    public MemberCD getMemberCd(){
        MemberCD memberCd=new MemberCD();
        // The client id is converted to a decimal string, so clientId 7 gives "7".
        memberCd.setMemberCDUK(Integer.toString(getClientId()));
        memberCd.setMemberId(getMemberId());
        memberCd.setMemberNumber(getMemberNumber());
        memberCd.setPassword(getPassword());
        memberCd.setClientId(getClientId());
        memberCd.setPrimaryEmail(getPrimaryEmail());
        // When no encrypted id is held, the plain member id is used as text instead, so memberId
        // 42 gives "42".
        String encryptedId = (getEncryptedMemberId() == null ? Integer.toString(getMemberId()) : getEncryptedMemberId());
        memberCd.setEncryptedMemberId(encryptedId);
        return memberCd;
    }


    public String getOnlinePictureImageURL() {
        return onlinePictureImageURL;
    }

    public void setOnlinePictureImageURL(String onlinePictureImageURL) {
        this.onlinePictureImageURL = onlinePictureImageURL;
    }










    // Creates a new attendee marked as a system member, with empty comments and the picture URL
    // taken from pictureImageURL.
    public EventAttendee eventAttendee(){
        EventAttendee attendee = new EventAttendee();
        attendee.setMemberId(getMemberId());
        attendee.setFirstName(getFirstName());
        attendee.setLastName(getLastName());
        attendee.setPictureURL(getPictureImageURL());
        attendee.setComments("");
        attendee.setPictureImage(getPictureImage());
        attendee.setIsSystemMember(true);
        // Literal-first equals, so a null gender gives false. Only the exact, case-sensitive
        // string "Child" marks a child.
        attendee.setIsChild("Child".equals(getGender()));
        // The type id is copied only when present; otherwise the attendee keeps whatever default
        // it has.
        if(getMemberTypeId()!=null){
            attendee.setMemberTypeId(getMemberTypeId());
        }

        return attendee;
    }





    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    // Boxes the int field, so the result is never null; itsMe calls equals on it directly.
    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(int MemberId) {
        this.memberId = MemberId;
    }


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    // Falls back to name when displayName is null. player, fillReservee, convertToDisplayable and
    // the tee-sheet naming all see this fallback.
    public String getDisplayName() {
        return displayName!=null?displayName:name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getMemberSinceDate() {
        return memberSinceDate;
    }

    public void setMemberSinceDate(String memberSinceDate) {
        this.memberSinceDate = memberSinceDate;
    }


    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }


    public int getBusinessPhoneExt() {
        return businessPhoneExt;
    }

    public void setBusinessPhoneExt(int businessPhoneExt) {
        this.businessPhoneExt = businessPhoneExt;
    }


    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }


    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }


    public String getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }


    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }


    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }


    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }


    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }



    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
    }


    public String getPictureImageURL() {
        return pictureImageURL;
    }

    public void setPictureImageURL(String pictureImageURL) {
        this.pictureImageURL = pictureImageURL;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOnlineName() {
        return onlineName;
    }

    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
    }

    public String getPictureImageBase64DataURI() {
        return pictureImageBase64DataURI;
    }

    public void setPictureImageBase64DataURI(String pictureImageBase64DataURI) {
        this.pictureImageBase64DataURI = pictureImageBase64DataURI;
    }

    public MemberProfileProperties getMemberProfileProperties() {
        return memberProfileProperties;
    }


    public void setMemberProfileProperties(MemberProfileProperties memberProfileProperties) {
        this.memberProfileProperties = memberProfileProperties;
    }


    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }
    public String getPassword() {
        return password;
    }

    private String memberNumber;

    public void setPassword(String password) {
        this.password = password;
    }

    // Returns the stored list itself, so callers' changes show up in this member. It is null until
    // set.
    public ArrayList<MemberSite> getAllowedSites() {
        return allowedSites;
    }

    public void setAllowedSites(ArrayList<MemberSite> allowedSites) {
        this.allowedSites = allowedSites;
    }

    private ArrayList<MemberSite> allowedSites;
    // Compares member ids by value with the member held in Configuration.instance. Any exception,
    // such as a missing instance or member, is logged and treated as not a match.
    public boolean itsMe(){
        boolean itsMe;
        try{
            itsMe = getMemberId().equals(Configuration.instance.getMember().getMemberId());
        }catch (Exception e){
            Utilities.log(e);
            itsMe = false;
        }
        return itsMe;
    }


    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }




    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }


    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMemberDescription() {
        return memberDescription;
    }

    public void setMemberDescription(String memberDescription) {
        this.memberDescription = memberDescription;
    }



    public String getPrefixName() {
        return prefixName;
    }

    public void setPrefixName(String prefixName) {
        this.prefixName = prefixName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    private String prefix;

    public String getSuffixName() {
        return suffixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isEmployee() {
        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    private String suffix;

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }







    public String getDefaultTeeTimeResource() {
        return defaultTeeTimeResource;
    }
}
