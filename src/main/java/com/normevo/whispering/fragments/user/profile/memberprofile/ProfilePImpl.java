/*
 * Connects the member profile screen to the member and lookup managers: it fetches a member
 * asynchronously, decrypts and keeps the result, and hands it to the view through
 * ProfileVOperations. Lookup lists for genders, prefixes, suffixes, marital statuses, occupations
 * and employers are cached in fields, so a repeated request reuses the stored list instead of
 * calling the server again. Newly added employers and occupations are put at the front of those
 * cached lists. The constructor registers the object on the default EventBus, and onDestroy must
 * be called to undo that. A REFRESH web socket message makes the view reload the member.
 */
package com.normevo.whispering.fragments.user.profile.memberprofile;

import android.content.Context;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberDetails;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.lookup.LookUpManager;
import com.normevo.whispering.dao.lookup.MaritalStatus;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberRequest;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.model.Employer;
import com.normevo.whispering.model.MemberPart;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.Occupation;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static com.normevo.whispering.dao.Constants.KEY_PACKAGE;
import static com.normevo.whispering.dao.Constants.NSKEY;

/**
 * Holds the screen's state between asynchronous callbacks, so one instance should live as long as
 * the view that created it.
 */
public class ProfilePImpl {

    /**
     * The same object as context, cast once in the constructor; setMember reads its useNewService
     * flag when decrypting.
     */
    private DockActivity mainActivity;

    private final ProfileVOperations vOperations;
    private final Context context;
    private BasePreferenceHelper prefHelper;
    private final MemberProfileProperties profileProperties;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;


    /**
     * Each lookup list stays null until its first fetch, and null is what makes the matching get
     * method call the server; if a response carries a null list, the next call fetches again.
     */
    private ArrayList<MaritalStatus> maritalStatuses;
    private ArrayList<Occupation> occupationsList;
    private ArrayList<Employer> employersList;
    private ArrayList<MemberPart> prefixesList;
    private ArrayList<MemberPart> suffixesList;
    private ArrayList<MemberPart> gendersList;
    /**
     * Holds the decrypted member from setMember; it is null until a getMemberInfo call succeeds.
     */
    private MemberDetails member;


    /**
     * The context must be a DockActivity or the cast throws ClassCastException; registering on the
     * bus here means every instance has to reach onDestroy.
     */
    public ProfilePImpl(Context context, ProfileVOperations vOperations, MemberManager memberManager, LookUpManager lookupManager, MemberProfileProperties profileProperties) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookupManager;
        this.profileProperties = profileProperties;
        prefHelper = new BasePreferenceHelper(context);
        mainActivity= (DockActivity) context;
        registerEventBus();
    }

    /**
     * On a valid response the new employer is inserted at index 0 of the cached list, and the
     * whole list is passed to the view; if employers were never loaded, the new one is not stored
     * and the view is not told.
     */
    public void addNewEmployer(Employer employer) {
        try {
            vOperations.showLoaders();
            memberManager.addNewEmployer(employer, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        Employer newEmployer = (Employer) response.getResponse();
                        if (newEmployer != null && getEmployersList() != null) {
                            getEmployersList().add(0, newEmployer);
                            vOperations.showNewEmployerAdded(getEmployersList());
                        }
                    } else if (response != null && response.getResponseCode().equals("00") && !response.getResponseMessage().isEmpty() && response.getResponseMessage().toLowerCase().contains("already exists")) {
                        vOperations.showMessage("Member Company with same name already exists,try a different name or ask the club to make it Active.");
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Follows the same path as addNewEmployer, with the new occupation placed first in the cached
     * list, but a failed add shows no message.
     */
    public void addNewOccupation(Occupation occupation) {
        try {
            vOperations.showLoaders();
            memberManager.addNewOccupation(occupation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        Occupation newOccupation = (Occupation) response.getResponse();
                        if (newOccupation != null && getOccupationsList() != null && getOccupationsList() != null) {
                            getOccupationsList().add(0, newOccupation);
                            vOperations.showNewOccupationAdded(getOccupationsList());
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Does no work of its own and hands the given member and properties straight to the view.
     */
    public void getEditProfile(MemberDetails member, MemberProfileProperties profileProperties){
        vOperations.showEditProfile(member,profileProperties);
    }


    /**
     * Unlike the other lookups, this one disables profile editing rather than showing loaders, and
     * turns editing back on only after a valid response; on failure editing stays off and the
     * server message is shown.
     */
    public void getEmployers(int memberId) {
        try {
            if (getEmployersList() == null) {
                vOperations.disableEditProfile();
                lookUpManager.getEmployers(memberId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            // Unchecked cast, so the response must carry an ArrayList of Employer.
                            employersList = (ArrayList<Employer>) response.getResponse();
                            // An empty list is not passed to the view, but editing is still
                            // enabled below.
                            if (employersList != null && !employersList.isEmpty())
                                vOperations.loadEmployers(employersList);
                            vOperations.enableEditProfile();
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }

                    }
                });

            } else {
                // A cache hit loads the stored list and leaves editing enabled or disabled as it
                // already is.
                vOperations.loadEmployers(employersList);
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<Employer> getEmployersList() {
        return employersList;
    }

    /**
     * Example: the first call finds gendersList null, shows loaders and fetches; a later call
     * finds the cached list and loads it at once without loaders or a request.
     */
    public void getGenders() {
        try {
            if (getGendersList() == null) {
                vOperations.showLoaders();
                lookUpManager.getGenders(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setGendersList((ArrayList<MemberPart>) response.getResponse());
                            if (getGendersList() != null)
                                vOperations.loadGenders(getGendersList());
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });


            } else {
                vOperations.loadGenders(getGendersList());
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<MemberPart> getGendersList() {
        return gendersList;
    }

    /**
     * Uses the same cache-or-fetch steps as getGenders, through the lookup manager's
     * getMarialStatuses.
     */
    public void getMaritalStatus() {
        try {
            if (getMaritalStatuses() == null) {
                vOperations.showLoaders();
                lookUpManager.getMarialStatuses(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setMaritalStatuses((ArrayList<MaritalStatus>) response.getResponse());
                            if (getMaritalStatuses() != null)
                                vOperations.loadMaritalStatus(getMaritalStatuses());
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }

                    }
                });
            } else {
                vOperations.loadMaritalStatus(getMaritalStatuses());
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<MaritalStatus> getMaritalStatuses() {
        return maritalStatuses;
    }

    public MemberDetails getMember() {
        return member;
    }

    /**
     * On success the decrypted member is stored and shown; on failure, or if starting the request
     * throws, a message is shown and every view is hidden.
     */
    public void getMemberInfo(int memberId) {
        try {
            vOperations.showLoaders();
            memberManager.getMember(memberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        // setMember decrypts the member and stores the decrypted object.
                        MemberDetails member = (MemberDetails) response.getResponse();
                        setMember(member, getProfileProperties());
                        vOperations.showMember(getMember(), getProfileProperties());
                    } else {
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideAllViews();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
            vOperations.showMessage(context.getString(R.string.please_try_again));
            vOperations.hideAllViews();
        }
    }

    /**
     * Same flow as the int overload but keyed by the encrypted id; updateMemberProfile prefers
     * this one when the loaded member has that id.
     */
    public void getMemberInfo(String encryptedMemberId) {
        try {
            vOperations.showLoaders();
            memberManager.getMember(encryptedMemberId, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        setMember((MemberDetails) response.getResponse(), getProfileProperties());
                        vOperations.showMember(getMember(), getProfileProperties());
                    } else {
                        vOperations.showMessage("Unable to get member info");
                        vOperations.hideAllViews();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
            vOperations.showMessage(context.getString(R.string.please_try_again));
            vOperations.hideAllViews();
        }
    }

    /**
     * Uses the same cache-or-fetch steps as getGenders, for occupations.
     */
    public void getOccupations() {
        try {
            if (getOccupationsList() == null) {
                vOperations.showLoaders();
                lookUpManager.getOccupations(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setOccupationsList((ArrayList<Occupation>) response.getResponse());
                            if (getOccupationsList() != null)
                                vOperations.loadOccupations(getOccupationsList());
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });

            } else {
                vOperations.loadOccupations(getOccupationsList());
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<Occupation> getOccupationsList() {
        return occupationsList;
    }

    /**
     * Uses the same cache-or-fetch steps as getGenders, for prefixes.
     */
    public void getPrefixes() {
        try {
            if (getPrefixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getPrefixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setPrefixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getPrefixesList() != null)
                                vOperations.loadPrefixes(getPrefixesList());
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });

            } else {
                vOperations.loadPrefixes(getPrefixesList());
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<MemberPart> getPrefixesList() {
        return prefixesList;
    }

    public MemberProfileProperties getProfileProperties() {
        return profileProperties;
    }

    /**
     * Uses the same cache-or-fetch steps as getGenders, for suffixes.
     */
    public void getSuffixes() {
        try {
            if (getSuffixesList() == null) {
                vOperations.showLoaders();
                lookUpManager.getSuffixes(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vOperations.hideLoaders();
                        if (response.isValid()) {
                            setSuffixesList((ArrayList<MemberPart>) response.getResponse());
                            if (getSuffixesList() != null)
                                vOperations.loadSuffixes(getSuffixesList());
                        } else {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                    }
                });
            } else {
                vOperations.loadSuffixes(getSuffixesList());
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<MemberPart> getSuffixesList() {
        return suffixesList;
    }

    /**
     * Starts one lookup for each field the profile properties enable, so several requests can be
     * in flight at once. Editing is enabled right away only when employers are hidden; otherwise
     * getEmployers decides when it comes back on.
     */
    public void getSupportedResources(int memberId) {
        try {
            if (profileProperties.isShowGender())
                getGenders();
            if (profileProperties.isShowPrefix())
                getPrefixes();
            if (profileProperties.isShowSuffix())
                getSuffixes();
            if (profileProperties.isShowMaritalStatus())
                getMaritalStatus();
            if (profileProperties.isShowOccupation())
                getOccupations();
            if (profileProperties.isShowEmployer())
                getEmployers(memberId);
            else
                vOperations.enableEditProfile();

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Balances the registration done in the constructor, so the bus stops holding this object.
     */
    public void onDestroy() {
        unRegisterBus();
    }

    /**
     * Runs on the main thread because it calls into the view; only REFRESH messages do anything,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), event.getMessage());
                if (event.getMessage() != null) {
                    switch (event.getMessageType()) {
                        case REFRESH:
                            vOperations.loadMemberInfo();
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * The isRegistered guard matters because EventBus throws if the same subscriber registers
     * twice.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());

        }
    }

    public void setGendersList(ArrayList<MemberPart> gendersList) {
        this.gendersList = gendersList;
    }

    public void setMaritalStatuses(ArrayList<MaritalStatus> maritalStatuses) {
        this.maritalStatuses = maritalStatuses;
    }

    /**
     * Stores the decrypted copy from Utilities.decryptMember, which uses NSKEY and the activity's
     * useNewService flag, not the object passed in.
     */
    public void setMember(MemberDetails member, MemberProfileProperties profileProperties) {
        this.member = Utilities.decryptMember(member, NSKEY,mainActivity.useNewService);
    }

    public void setOccupationsList(ArrayList<Occupation> occupationsList) {
        this.occupationsList = occupationsList;
    }

    public void setPrefixesList(ArrayList<MemberPart> prefixesList) {
        this.prefixesList = prefixesList;
    }

    public void setSuffixesList(ArrayList<MemberPart> suffixesList) {
        this.suffixesList = suffixesList;
    }

    /**
     * The guard avoids unregistering a subscriber that is not on the bus.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());

        }
    }

    /**
     * Saves the edited member, then reloads it from the server so the view shows stored data. This
     * relies on a member having been loaded earlier, because the reload reads getMember().
     */
    public void updateMemberProfile(Member member) {
        try {
            // The header carries the member id from the Configuration singleton, not the id of the
            // member being edited.
            RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
            vOperations.showLoaders();
            memberManager.saveMember(new MemberRequest(member, requestHeader), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    if (response.isValid()) {
                        // A valid response's message is shown only when it is non-empty, before
                        // the reload starts.
                        if (response.getResponseMessage() != null && !response.getResponseMessage().isEmpty()) {
                            vOperations.showMessage(response.getResponseMessage());
                        }
                        if (getMember().getEncryptedMemberId() != null)
                            getMemberInfo(getMember().getEncryptedMemberId());
                        else
                            getMemberInfo(getMember().getMemberId());
                    } else {
                        // If the failure has no server message, a fixed fallback text is shown.
                        vOperations.showMessage(response.getResponseMessage() != null ? response.getResponseMessage() : "Unable to update Member.");
                    }
                }
            });

        } catch (Exception ex) {
            Utilities.log(KEY_PACKAGE, ex.getMessage());
            vOperations.showMessage("Please try again");
        }

    }
}
