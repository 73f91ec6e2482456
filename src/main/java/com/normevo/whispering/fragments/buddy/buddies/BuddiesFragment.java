/*
 * Shows one of three lists (buddies, pending invitations or blocked buddies) in a single
 * RecyclerView, and offers a bottom action sheet for acting on a long-pressed buddy. User actions
 * go to a BuddiesPOpsImpl presenter, which reports back through the BuddiesVOps callbacks
 * (showBuddies, showInvitations, showBlocked, showFriendPicker and the hide/show panel methods)
 * that this fragment implements. The lifecycle order matters: onCreate reads the settings,
 * onCreateView binds the views, and onViewCreated builds the adapters before creating the
 * presenter and asking it for buddies. A long-press stores the chosen buddy in the shared
 * recentMessage field, and every action-sheet button later reads that field. The isShowBuddyList
 * setting decides whether tapping a row opens a chat or a profile, and whether the option tabs are
 * shown.
 */
package com.normevo.whispering.fragments.buddy.buddies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.BuddiesAdapter;
import com.normevo.whispering.adapters.BuddiesInvitationsAdapter;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.ChatConstants;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Serves as the presenter's view and as the click and long-click listener given to both adapters,
 * so onClick and onLongClick get row views whose tag holds that row's model object.
 */
public class BuddiesFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, BuddiesVOps {





    /**
     * The one list view shared by all three lists; each show method swaps its adapter instead of
     * using separate lists.
     */
    @BindView(R.id.listRecentChat)
    RecyclerView listRecentChat;
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.linBuddiesOptions)
    LinearLayout linBuddiesOptions;
    @BindView(R.id.txtBuddy)
    AnyButtonView txtBuddy;
    @BindView(R.id.txtInvitations)
    AnyButtonView txtInvitations;
    @BindView(R.id.txtBlocked)
    AnyButtonView txtBlocked;
    /**
     * Bottom action sheet for a long-pressed buddy; its visibility is the open/closed state that
     * showFriendPicker and hideAllPickers check before animating.
     */
    @BindView(R.id.viewGeneric)
    LinearLayout viewGeneric;
    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    @BindView(R.id.txtBlock)
    AnyTextView txtBlock;
    @BindView(R.id.txtSectionHeading)
    AnyTextView txtSectionHeading;
    @BindView(R.id.linContainerSection)
    LinearLayout linContainerSection;
    @BindView(R.id.linContainerContactInfo)
    LinearLayout linContainerContactInfo;
    @BindView(R.id.txtContactInfo)
    AnyTextView txtContactInfo;
    @BindView(R.id.linContainerDeleteChat)
    LinearLayout linContainerDeleteChat;
    @BindView(R.id.txtDeleteChat)
    AnyTextView txtDeleteChat;
    @BindView(R.id.linContainerDeleteGroup)
    LinearLayout linContainerDeleteGroup;
    @BindView(R.id.txtDeleteGroup)
    AnyTextView txtDeleteGroup;
    @BindView(R.id.linContainerMute)
    LinearLayout linContainerMute;
    @BindView(R.id.txtMute)
    AnyTextView txtMute;
    @BindView(R.id.linContainerUnFriend)
    LinearLayout linContainerUnFriend;
    @BindView(R.id.txtUnfriend)
    AnyTextView txtUnfriend;
    @BindView(R.id.linContainerBlock)
    LinearLayout linContainerBlock;
    /**
     * Container for the invitations tab; hideInvitations sets it to GONE.
     */
    @BindView(R.id.relInvitations)
    RelativeLayout relInvitations;
    /**
     * Badge with the pending invitation count, driven only by showInvitationsCount.
     */
    @BindView(R.id.txtTopInviationsCount)
    AnyTextView txtTopInviationsCount;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.divider4)
    View divider4;
    @BindView(R.id.divider5)
    View divider5;
    @BindView(R.id.divider6)
    View divider6;
    @BindView(R.id.divider7)
    View divider7;


    /**
     * Top bar title set in setCustomTopBar each time the fragment resumes.
     */
    private final String TOPBAR_TITLE = "Buddy List";
    /**
     * Search hints: each show method sets the matching hint so the field names the list currently
     * on screen.
     */
    private final String LABEL_SEARCH_BUDDY = "Search Buddy";
    private final String LABEL_SEARCH_BLOCKED = "Search Blocked Friend";
    private final String LABEL_SEARCH_INVITATION = "Search Invitations";
    /**
     * Used for both the buddy list and the blocked list; showBuddies and showBlocked both attach
     * this adapter.
     */
    private BuddiesAdapter buddiesAdapter;
    private BuddiesInvitationsAdapter invitationsAdapter;


    View view;
    SettingsConfiguration settingsConfiguration;
    /**
     * Handed to the buddies adapter in initViews, then replaced by the list reference that
     * showBuddies or showBlocked receives when it is non-empty.
     */
    private ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private ArrayList<InvitationResponse> invitationResponses = new ArrayList<>();
    /**
     * Created in initPresenters during onViewCreated; the click handlers, the search watcher and
     * onDestroyView all call into it.
     */
    BuddiesPOpsImpl presenter;

    private ChatConstants.BUDDY_OPTION selectedOption = ChatConstants.BUDDY_OPTION.BUDDY;

    /**
     * Both set by onLongClick; recentMessage wraps the pressed buddy and is the target of every
     * action-sheet button and of showFriendPicker.
     */
    private BuddyResponse buddy;
    private RecentMessage recentMessage;



    /**
     * Takes no arguments; the fragment gets its state from the saved preferences and its parent
     * fragment instead.
     */
    public static BaseFragment newInstance() {
        BuddiesFragment fragContactedMe = new BuddiesFragment();
        return fragContactedMe;
    }

    /**
     * Styles the views from the app theme. Because everything runs in one try block, an exception
     * in any step skips every later step and is only logged.
     */
    @Override
    protected void applyFragmentTheme() {
        try {
            relRoot.setBackgroundColor(Color.WHITE);
            getDrawable(R.drawable.bg_edit_text);
            themeManager.applyPrimaryColor(linSearch);
            themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyPrimaryFontColor(txtSectionHeading);
            // The blocked and invitations tabs start with the same unselected style that
            // showMarked gives them when BUDDY is marked.
            BaseApplication.themeManager.setButtonBackground(txtBlocked,
                    BaseApplication.theme.getPalette().getAccentColor(),
                    BaseApplication.theme.getPalette().getPrimaryColor(),
                    BaseApplication.theme.getPalette().getDividerColor());
            BaseApplication.themeManager.setButtonBackground(txtInvitations,
                    BaseApplication.theme.getPalette().getAccentColor(),
                    BaseApplication.theme.getPalette().getPrimaryColor(),
                    BaseApplication.theme.getPalette().getDividerColor());

            // The action sheet's labels are set to black no matter what the theme is, while the
            // sheet's section header container takes the primary color.
            themeManager.applyCustomFontColor(txtCancel,"#000000");
            themeManager.applyCustomFontColor(txtBlock,"#000000");
            themeManager.applyPrimaryColor(linContainerSection);
            themeManager.applyCustomFontColor(txtContactInfo,"#000000");
            themeManager.applyCustomFontColor(txtDeleteChat,"#000000");
            themeManager.applyCustomFontColor(txtDeleteGroup,"#000000");
            themeManager.applyCustomFontColor(txtMute,"#000000");
            themeManager.applyCustomFontColor(txtUnfriend,"#000000");



            themeManager.applyAccentFontColor(txtTopInviationsCount);
            themeManager.applyPrimaryFontColor(edtSearch);


        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Binds the tab buttons, the search field and the action-sheet buttons. The tabs only ask the
     * presenter to load; the presenter then calls showBuddies, showInvitations or showBlocked to
     * fill the list.
     */
    @Override
    protected void setEventListeners() {
        txtBuddy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBuddies();

            }
        });
        txtInvitations.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.getInvitations();

            }
        });
        txtBlocked.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getBlocked();
            }
        });

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // are left empty.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Sends the full current text after each edit, not just the changed part, so
                    // the presenter filters from the whole query every time.
                    presenter.search(s.toString());

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());

                }

            }
        });
        // Opens the profile of the long-pressed buddy and then closes the sheet; it does nothing
        // until a long-press has set recentMessage.
        txtContactInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        replaceFragment(ChatProfileFragment.newInstance(recentMessage.getBuddy(), false));
                        hideAllPickers();
                    }
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });

        // showFriendPicker labels this button Mute or UnMute from the buddy's isNotify flag, but
        // the same presenter.mute call is made either way.
        txtMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    presenter.mute(recentMessage);
                    hideAllPickers();
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
        // Asks for confirmation before removing the buddy. The name is read before the dialog
        // opens, so a null recentMessage throws here, the exception is logged, and no dialog
        // appears.
        txtUnfriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String name = recentMessage.getBuddy().getName();

                    showInfoDialog("", "Are you Sure?\nYou want to remove " + name, "YES", "NO", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {

                            // recentMessage is checked again because it can change while the
                            // dialog is open. The buddy list is reloaded right after unFriend so
                            // the removed buddy disappears from the list.
                            if (recentMessage != null) {
                                presenter.unFriend(recentMessage);
                                presenter.getBuddies();
                                hideAllPickers();
                            }

                        }
                    }, new OnItemClickCallback() {
                        // Choosing NO does nothing, so the action sheet stays open.
                        @Override
                        public void onItemClicked(Object item) {

                        }
                    });

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
        // Blocks or unblocks the buddy after confirmation; the choice is made from the same
        // isYouBlockedBuddy flag that set this button's label in showFriendPicker.
        txtBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (recentMessage != null) {
                        // The flag is read when the button is clicked, not when the sheet opened,
                        // so the action matches the buddy's current blocked state.
                        if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                            String name = recentMessage.getBuddy().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to unblock " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {
                                    presenter.unBlock(recentMessage);
                                    hideAllPickers();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {

                                }
                            });
                        } else {
                            String name = recentMessage.getBuddy().getName();
                            showInfoDialog("", "Are you Sure?\nYou want to block " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {
                                    presenter.block(recentMessage);
                                    hideAllPickers();
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object item) {

                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
        // Deletes all chats with the long-pressed buddy after confirmation; as with unfriend, the
        // name is read before the dialog, so a null recentMessage is logged and no dialog opens.
        txtDeleteChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String name = recentMessage.getBuddy().getName();

                    showInfoDialog("", "Are you Sure?\nYou want to Delete all chats with " + name, "YES", "NO", new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {
                            presenter.deleteChat(recentMessage);
                            hideAllPickers();
                        }
                    }, new OnItemClickCallback() {
                        @Override
                        public void onItemClicked(Object item) {

                        }
                    });

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
        // Closes the sheet without clearing recentMessage, so the last long-pressed buddy stays
        // selected until the next long-press.
        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    hideFriendPicker();
                    hideAllPickers();

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * onAttach and before onCreateView.
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.
     * <p>Any restored child fragments will be created before the base
     * <code>Fragment.onCreate</code> method returns.</p>
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     * @see #onCreateView
     * @see #onActivityCreated
     * @see #onDestroy
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The settings are read once here; initViews, onClick and the hide methods use this copy,
        // while onLongClick reads the preferences again each time.
        settingsConfiguration = prefHelper.getSettingsConfiguration();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container and then lets ButterKnife fill in every
        // @BindView field, so the bound views exist only after this point.
        view = inflater.inflate(R.layout.fragment_buddies, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Creates the presenter and starts the first load. It must run after initViews, because
     * getBuddies reports through showBuddies, which uses buddiesAdapter.
     */
    public void initPresenters() {
        try {

            presenter = new BuddiesPOpsImpl(getMainActivity(), this, getMainActivity().getChatConfigurations(), getMemberId());
            // Invitations are configured before the first buddy load is requested.
            presenter.configureInvitations();
            presenter.getBuddies();

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }



    /**
     * Sets up a vertical list with dividers and builds both adapters. The fragment passes itself
     * as the listener, so rows report back to onClick and onLongClick.
     */
    public void initViews() {

        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            listRecentChat.setLayoutManager(linearLayoutManager);
            listRecentChat.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

            // The buddies adapter starts out with the current buddies list and also takes the chat
            // configurations; the invitations adapter gets only the invitation list and the click
            // listener.
            buddiesAdapter = new BuddiesAdapter(getActivity(), getBuddies(), this, this,getMainActivity().getChatConfigurations());
            invitationsAdapter = new BuddiesInvitationsAdapter(getActivity(), getInvitationResponses(), this);

            listRecentChat.setAdapter(buddiesAdapter);


            // Reads the pending count from the parent fragment; if the parent is not a
            // ChatAbstractFragment, the cast throws, the catch logs it, and the settings check
            // below is skipped too.
            ChatAbstractFragment fragmentParent = (ChatAbstractFragment) getParentFragment();
            showInvitationsCount(fragmentParent.getBuddiesInvitationsCount());


            // When the settings say to show the buddy list, the whole tab bar (buddies,
            // invitations, blocked) is hidden from the start; showBlockedPanel can make it visible
            // again.
            if(settingsConfiguration!=null){
                if(settingsConfiguration.isShowBuddyList()){
                    linBuddiesOptions.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public ArrayList<BuddyResponse> getBuddies() {
        return buddies;
    }

    public ArrayList<InvitationResponse> getInvitationResponses() {
        return invitationResponses;
    }


    /**
     * Handles row clicks by view id: the accept and reject buttons carry an InvitationResponse
     * tag, and a buddy row root carries a BuddyResponse tag.
     */
    @Override
    public void onClick(View v) {
        InvitationResponse invitationResponse = null;
        switch (v.getId()) {
            case R.id.btn_accept:
                try {
                    invitationResponse = (InvitationResponse) v.getTag();
                    // Both invitation actions pass INVITATIONS as the option, and the presenter
                    // acts on that option.
                    presenter.accept(invitationResponse, ChatConstants.BUDDY_OPTION.INVITATIONS);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
            case R.id.btn_reject:

                try {
                    invitationResponse = (InvitationResponse) v.getTag();
                    presenter.reject(invitationResponse, ChatConstants.BUDDY_OPTION.INVITATIONS);
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }

                break;

            case R.id.linRoot:
                try {

                    BuddyResponse buddyResponse = (BuddyResponse) v.getTag();
                    // With isShowBuddyList false, a tap opens the chat with that buddy; with it
                    // true, it opens the buddy's profile. A null settingsConfiguration throws
                    // here, the exception is logged, and nothing opens.
                    if (!settingsConfiguration.isShowBuddyList()) {
                        if (buddyResponse != null) {
                            replaceFragment(ChatFragment.newInstance(buddyResponse, false));
                        }
                    } else {
                        if (buddyResponse != null) {
                            replaceFragment(ChatProfileFragment.newInstance(buddyResponse, false));
                        }
                    }

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;

        }

    }

    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.linRoot:
                try {
                    buddy = (BuddyResponse) v.getTag();

                    if (buddy != null) {

                            // The settings are read fresh here. When the buddy list setting is on,
                            // a long-press does nothing and no sheet opens.
                            if (!prefHelper.getSettingsConfiguration().isShowBuddyList()) {
                                // Wraps the buddy in a RecentMessage with a new
                                // MessageResponse(false), which is the form the action-sheet
                                // buttons and showFriendPicker read; it must be stored before
                                // managePicker is called.
                                recentMessage = new RecentMessage();
                                MessageResponse message = new MessageResponse(false);
                                recentMessage.setMessage(message);
                                recentMessage.setBuddy(buddy);
                                presenter.managePicker(buddy);
                            }

                    }

                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
                break;
        }

        return true;
    }

    /**
     * Puts the buddies adapter back on the list and fills it. Setting the adapter to null first
     * makes the RecyclerView drop its current adapter even when it was already buddiesAdapter.
     */
    @Override
    public void showBuddies(ArrayList<BuddyResponse> list) {
        try {
            edtSearch.setHint(LABEL_SEARCH_BUDDY);
            listRecentChat.setAdapter(null);
            listRecentChat.setAdapter(buddiesAdapter);
            // A non-empty list is stored, shown and passed to the presenter to save. A null or
            // empty list only clears the adapter and leaves the buddies field holding the previous
            // list.
            if (list != null && !list.isEmpty()) {
                buddies = list;
                buddiesAdapter.addAll(list);
                presenter.saveBuddies(list);
            } else {
                buddiesAdapter.clear();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Opens the action sheet for the buddy in recentMessage; the buddy parameter is not read. If
     * the sheet is already visible, the call does nothing.
     */
    @Override
    public void showFriendPicker(BuddyResponse buddy) {
        try {
            if (viewGeneric.getVisibility() == View.GONE) {
                // Every buddy section is shown and the group-delete row is hidden, since this
                // sheet is only used for buddies.
                linContainerDeleteChat.setVisibility(View.VISIBLE);
                linContainerBlock.setVisibility(View.VISIBLE);
                linContainerMute.setVisibility(View.VISIBLE);
                linContainerContactInfo.setVisibility(View.VISIBLE);
                linContainerUnFriend.setVisibility(View.VISIBLE);
                linContainerDeleteGroup.setVisibility(View.GONE);
                txtSectionHeading.setText(recentMessage.getBuddy().getName());
                if (recentMessage.getBuddy().isNotify()) {
                    txtMute.setText("Mute");
                } else {
                    txtMute.setText("UnMute");
                }
                // For example, for a buddy you blocked the button reads Unblock, and the mute,
                // unfriend and delete-chat labels are hidden. This leaves Unblock, contact info
                // and cancel.
                if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                    txtBlock.setText("Unblock");
                } else {
                    txtBlock.setText("Block");
                }
                if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                    txtMute.setVisibility(View.GONE);
                    txtUnfriend.setVisibility(View.GONE);
                    txtDeleteChat.setVisibility(View.GONE);
                } else {
                    txtMute.setVisibility(View.VISIBLE);
                    txtUnfriend.setVisibility(View.VISIBLE);
                    txtDeleteChat.setVisibility(View.VISIBLE);
                }
                // Slides the sheet in with the activity's shared animation, which relies on the
                // main activity being a DockActivity.
                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
            }

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * This fragment lists only buddies, so the group callbacks in the view interface do nothing
     * here.
     */
    @Override
    public void showGroups(ArrayList<GroupResponse> list) {

    }

    @Override
    public void showGroupPicker(GroupResponse buddy) {

    }

    /**
     * Another name for hideAllPickers, used by the cancel button.
     */
    public void hideFriendPicker() {
        hideAllPickers();

    }

    @Override
    public void hideAllPickers() {
        try {
            // Animates the sheet out only when it is visible, so repeated calls have no effect
            // once it is hidden.
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    /**
     * Puts the invitations adapter on the list and updates the badge from the list size; for
     * example, three invitations show "3", and a null or empty list clears the adapter and hides
     * the badge.
     */
    @Override
    public void showInvitations(ArrayList<InvitationResponse> list) {
        try {

            edtSearch.setHint(LABEL_SEARCH_INVITATION);
            listRecentChat.setAdapter(null);
            listRecentChat.setAdapter(invitationsAdapter);
            if (list != null && !list.isEmpty()) {
                invitationsAdapter.addAll(list);
                showInvitationsCount(list.size());

            } else {
                invitationsAdapter.clear();
                showInvitationsCount(0);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }


    @Override
    public void showMarked(ChatConstants.BUDDY_OPTION buddyOption) {
        // The selected tab gets the default button background, the others the accent/primary/divider one
        switch (buddyOption) {
            // Each case styles all three tabs, so the previous selection is reset without tracking
            // which tab it was.
            case BUDDY:
                BaseApplication.themeManager.setButtonBackground(txtBuddy);
                BaseApplication.themeManager.setButtonBackground(txtBlocked,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());

                break;
            case BLOCKED:
                BaseApplication.themeManager.setButtonBackground(txtBlocked);
                BaseApplication.themeManager.setButtonBackground(txtBuddy,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtInvitations,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());

                break;
            case INVITATIONS:
                BaseApplication.themeManager.setButtonBackground(txtInvitations);
                BaseApplication.themeManager.setButtonBackground(txtBlocked,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());
                BaseApplication.themeManager.setButtonBackground(txtBuddy,
                        BaseApplication.theme.getPalette().getAccentColor(),
                        BaseApplication.theme.getPalette().getPrimaryColor(),
                        BaseApplication.theme.getPalette().getDividerColor());

                break;

        }

    }

    /**
     * Reuses the buddies adapter for the blocked list. An empty or null result clears the adapter
     * and calls hideBlocked, so the blocked tab disappears when nobody is blocked.
     */
    @Override
    public void showBlocked(ArrayList<BuddyResponse> listBlocked) {
        try {
            edtSearch.setHint(LABEL_SEARCH_BLOCKED);
            listRecentChat.setAdapter(null);
            listRecentChat.setAdapter(buddiesAdapter);
            if (listBlocked == null || listBlocked.isEmpty()) {
                buddiesAdapter.clear();
                hideBlocked();

            } else {
                // A non-empty result makes the blocked tab visible again and stores the list in
                // buddies, but unlike showBuddies it is not passed to saveBuddies.
                if (txtBlocked.getVisibility() == View.GONE) {
                    txtBlocked.setVisibility(View.VISIBLE);
                }
                buddies = listBlocked;
                buddiesAdapter.addAll(listBlocked);

            }


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void deleteGroup(int groupId) {
        new RuntimeException("not applicable");
    }

    /**
     * Runs initViews before initPresenters so the adapters exist before the presenter's first load
     * reports back.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initPresenters();

    }

    /**
     * Sets the title and a right-hand roster button; tapping it replaces this fragment with a
     * BuddiesRosterFragment created with arguments 0 and 0.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        if (customTopBar != null) {
            customTopBar.setTitle(TOPBAR_TITLE);
            customTopBar.setRightMenuClickListener(R.drawable.ic_buddy_roster, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        BuddiesRosterFragment buddiesRosterFragment = (BuddiesRosterFragment) BuddiesRosterFragment.newInstance(0, 0);
                        replaceFragment(buddiesRosterFragment);
                    } catch (Exception e) {
                        Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    }
                }
            });


        }
    }

    /**
     * Unregisters the presenter from its event bus when the view is destroyed, so bus events stop
     * reaching this fragment's released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unRegisterBus();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Re-applies the top bar on every resume, which restores this fragment's title and roster
        // button.
        super.onResume();
        setCustomTopBar(getCustomTopBar());


    }

    /**
     * Shows the badge only for positive counts; for example, 5 shows "5", while 0 or a negative
     * number hides it.
     */
    @Override
    public void showInvitationsCount(int pendingCount) {
        try {
            if (pendingCount > 0) {
                txtTopInviationsCount.setVisibility(View.VISIBLE);
                txtTopInviationsCount.setText(Integer.toString(pendingCount));
            } else {
                txtTopInviationsCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Makes the tab bar visible again if the settings hid it, and always makes the blocked tab
     * visible.
     */
    @Override
    public void showBlockedPanel() {
        try {
            if (linBuddiesOptions != null) {
                if (linBuddiesOptions.getVisibility() == View.GONE) {
                    linBuddiesOptions.setVisibility(View.VISIBLE);
                }
            }

            txtBlocked.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * Always hides the blocked tab. The whole tab bar is hidden only when the buddy list setting
     * is on, which is the same case in which initViews hides it.
     */
    @Override
    public void hideBlocked() {
        try {
            if (settingsConfiguration != null) {
                if (settingsConfiguration.isShowBuddyList()) {
                    if (linBuddiesOptions != null) {
                        if (linBuddiesOptions.getVisibility() == View.VISIBLE) {
                            linBuddiesOptions.setVisibility(View.GONE);
                        }
                    }
                }
            }

            txtBlocked.setVisibility(View.GONE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Always hides the invitations tab. The tab bar is hidden only when the buddy list setting is
     * on and the blocked tab is already gone, so a visible blocked tab keeps the bar showing.
     */
    @Override
    public void hideInvitations() {
        try {
            if (settingsConfiguration != null) {
                if (settingsConfiguration.isShowBuddyList()) {
                    if (linBuddiesOptions != null) {
                        if (linBuddiesOptions.getVisibility() == View.VISIBLE && txtBlocked.getVisibility()==View.GONE) {
                            linBuddiesOptions.setVisibility(View.GONE);
                        }
                    }
                }
            }


            relInvitations.setVisibility(View.GONE);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }


    /**
     * Refreshes the badge from the parent fragment's stored count rather than from a list, which
     * is the same source initViews uses.
     */
    @Override
    public void showInvitationsCountForBuddies() {
        try {
            ChatAbstractFragment fragmentParent = (ChatAbstractFragment) getParentFragment();
            showInvitationsCount(fragmentParent.getBuddiesInvitationsCount());


        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Shows or hides the base fragment's loader when the presenter starts or finishes a request.
     */
    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void hideLoaders() {
        hideLoader();

    }
}
