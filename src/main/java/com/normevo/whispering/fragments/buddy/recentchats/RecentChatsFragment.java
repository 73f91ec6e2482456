/*
 * Shows the user's recent one-to-one and group chats in a list and acts as the view side of the
 * RecentChatsPOpsImpl presenter. The presenter loads, searches and changes chats, then calls back
 * through the RecentChatVOps methods here, such as showRecentChats, showFriendPicker and
 * showGroupPicker. A tap on a row opens that chat. A long-press stores the row in recentMessage
 * and asks the presenter for an action sheet, and every sheet button then acts on that stored row.
 * The call order matters: views are bound in onCreateView, the adapter is built in onViewCreated
 * before the presenter, and onDestroyView tells the presenter to unregister from its bus.
 */
package com.normevo.whispering.fragments.buddy.recentchats;

import static com.normevo.whispering.dao.Constants.KEY_PACKAGE;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.RecentChatAdapter;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.fragments.buddy.profile.ChatProfileFragment;
import com.normevo.whispering.fragments.user.buddiesroaster.BuddiesRosterFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Fragment for the recent-chats tab, hosted inside a parent ChatAbstractFragment whose badge and
 * buddies button it reaches through getParentFragment. It is its own row click and long-click
 * listener and its own presenter view.
 */
public class RecentChatsFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, RecentChatVOps {

    /**
     * Private Constants
     */
    private final String TOPBAR_TITLE = "Chat";

    /**
     * Root view inflated in onCreateView and handed back to the framework.
     */
    View view;
    /**
     * Created in initPresenters, which runs from onViewCreated, so every button, search and
     * callback handler below relies on that step having already run.
     */
    RecentChatsPOpsImpl presenter;
    @BindView(R.id.linSearch)
    LinearLayout linSearch;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.edtSearch)
    AnyEditTextView edtSearch;
    @BindView(R.id.listRecentChat)
    RecyclerView listRecentChat;
    /**
     * The single bottom action sheet shared by the buddy picker and the group picker. Its GONE or
     * VISIBLE state is the flag that every show and hide method checks, so a second long-press
     * while it is open changes nothing.
     */
    @BindView(R.id.viewGeneric)
    LinearLayout viewGeneric;
    /**
     * List handed to the adapter at construction. setRecentMessages replaces it whenever the
     * presenter delivers a non-empty result, and the top-bar send button scans it.
     */
    private ArrayList<RecentMessage> recentMessages = new ArrayList<>();
    @BindView(R.id.relRoot)
    RelativeLayout relRoot;
    @BindView(R.id.linRoot)
    LinearLayout linRoot;
    @BindView(R.id.linContainerDeleteGroup)
    LinearLayout linContainerDeleteGroup;
    @BindView(R.id.linContainerDeleteChat)
    LinearLayout linContainerDeleteChat;
    @BindView(R.id.linContainerMute)
    LinearLayout linContainerMute;
    @BindView(R.id.linContainerSection)
    LinearLayout linContainerSection;
    @BindView(R.id.linContainerContactInfo)
    LinearLayout linContainerContactInfo;
    @BindView(R.id.linContainerUnFriend)
    LinearLayout linContainerUnFriend;
    @BindView(R.id.linContainerBlock)
    LinearLayout linContainerBlock;
    @BindView(R.id.txtSectionHeading)
    AnyTextView txtSectionHeading;
    @BindView(R.id.txtContactInfo)
    AnyTextView txtContactInfo;
    @BindView(R.id.txtUnfriend)
    AnyTextView txtUnfriend;
    @BindView(R.id.txtMute)
    AnyTextView txtMute;
    @BindView(R.id.txtBlock)
    AnyTextView txtBlock;
    @BindView(R.id.txtDeleteChat)
    AnyTextView txtDeleteChat;
    @BindView(R.id.txtDeleteGroup)
    AnyTextView txtDeleteGroup;
    @BindView(R.id.txtCancel)
    AnyTextView txtCancel;
    /**
     * Row last tapped or long-pressed, read from the row view's tag. Every action-sheet handler in
     * setEventListeners acts on this field, so it must be set by onLongClick before the sheet's
     * buttons are used.
     */
    private RecentMessage recentMessage;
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
    /**
     * Built in initViews. showRecentChats fills it or clears it, and showTyping forwards typing
     * events to it.
     */
    private RecentChatAdapter recentChatAdapter;
    /**
     * Labels swapped into the shared sheet text views. txtMute, txtBlock and txtContactInfo are
     * reused for both buddies and groups, so each picker rewrites them every time it opens.
     */
    private final String LABEL_MUTE = "Mute";
    private final String LABEL_UNBLOCK = "Unblock";
    private final String LABEL_BLOCK = "Block";
    private final String LABEL_UN_MUTE = "UnMute";
    private final String LABEL_GROUP_EDIT_NAME = "Edit name";
    private final String LABEL_GROUP_LEAVE = "Leave";
    /**
     * Original layout text of txtContactInfo, captured in initViews. showFriendPicker writes it
     * back after showGroupPicker may have relabelled the view as "Edit name".
     */
    private CharSequence contactInfoLabel;


    /**
     * Fragment instance
     *
     * @return Instance of the fragment
     */
    public static BaseFragment newInstance() {
        return new RecentChatsFragment();
    }

    @Override
    protected void applyFragmentTheme() {
        getDrawable(R.drawable.delete_icon);
        // Every theme call shares one try block, so an exception in any of them skips all the
        // calls after it and is only logged.
        try {

            themeManager.applyPrimaryColor(linSearch);
            // Tints the search icon with the font background colour from the theme's typography
            // settings.
            themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            themeManager.applyPrimaryFontColor(txtSectionHeading);

            // The root and the sheet's text rows get fixed colours whatever the theme is. Only the
            // search bar, the section heading bar and the heading text follow the theme's primary
            // colours.
            themeManager.applyBackgroundCustomColor(relRoot, "#ffffff");
            themeManager.getColoredDrawable(getDrawable(R.drawable.delete_chat), "#237F40");

            themeManager.applyCustomFontColor(txtCancel, "#000000");
            themeManager.applyPrimaryColor(linContainerSection);
            themeManager.applyCustomFontColor(txtBlock, "#000000");
            themeManager.applyCustomFontColor(txtContactInfo, "#000000");
            themeManager.applyCustomFontColor(txtDeleteChat, "#000000");
            themeManager.applyCustomFontColor(txtDeleteGroup, "#000000");
            themeManager.applyCustomFontColor(txtMute, "#000000");
            themeManager.applyCustomFontColor(txtUnfriend, "#000000");

            themeManager.applyPrimaryFontColor(edtSearch);

        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    /**
     * Returns the field itself, not a copy, so callers share the same list object.
     */
    public ArrayList<RecentMessage> getRecentMessages() {
        return recentMessages;
    }

    @Override
    public void hideAllPickers() {
        // Delegates only to hideFriendPicker. Both pickers live in viewGeneric, so this closes
        // whichever sheet is open.
        try {
            hideFriendPicker();
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void hideFriendPicker() {
        try {
            // Animates the sheet out only when it is showing. If it is already hidden, nothing
            // happens.
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideGroupPicker() {
        try {
            // Identical to hideFriendPicker because the group picker uses the same viewGeneric
            // sheet.
            if (viewGeneric.getVisibility() == View.VISIBLE) {
                hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
            }
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    /**
     * Has no effect here; the list stays on screen.
     */
    @Override
    public void hideRecentChats() {

    }

    public void initPresenters() {
        try {
            // The presenter gets the activity and this fragment as its view, then the list is
            // requested. The results come back through showRecentChats, which needs
            // recentChatAdapter from initViews. If either call throws, the error is only logged.
            presenter = new RecentChatsPOpsImpl(getMainActivity(), this);
            presenter.getRecentChats();
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }


    public void initViews() {


        // Vertical list that is not reversed, so the first item of recentMessages is drawn at the
        // top, with a vertical divider between rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        listRecentChat.setLayoutManager(mLayoutManager);
        listRecentChat.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));


        // This fragment is passed twice, as the row click listener and as the long-click listener.
        // onClick and onLongClick expect row views with id rlRoot whose tag holds the row's
        // RecentMessage.
        recentChatAdapter = new RecentChatAdapter(getActivity(), getRecentMessages(), this, this,
                getMainActivity().getChatConfigurations(), prefHelper.getSettingsConfiguration().getNskey(), transferUtility);

        listRecentChat.setAdapter(recentChatAdapter);
        // Read right after binding, before any picker has changed the text, so it holds the
        // layout's own label.
        contactInfoLabel = txtContactInfo.getText();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tells the base class which screen is active by passing this class's simple name to
        // handleBottomMenu.
        handleBottomMenu(RecentChatsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Only row roots (rlRoot) are handled. Clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.rlRoot:
                try {
                    recentMessage = (RecentMessage) view.getTag();
                    // Rows without an inner message are ignored, because the chat kind is read
                    // from that message.
                    if (recentMessage != null && recentMessage.getMessage() != null) {
                        hideAllPickers();
                        // Chooses the chat kind from the message's group flag. A buddy chat is
                        // opened with false and a group chat with true. If the buddy or group
                        // object is missing, nothing opens.
                        if (recentMessage.getMessage().isGroupMsg() == false) {
                            try {
                                BuddyResponse buddy = recentMessage.getBuddy();
                                if (buddy != null)
                                    replaceFragment(ChatFragment.newInstance(buddy, false));
                            } catch (Exception e) {
                                Utilities.log(KEY_PACKAGE, e.getMessage());
                            }
                        } else {
                            try {
                                GroupResponse group = recentMessage.getGroup();
                                if (group != null)
                                    replaceFragment(ChatFragment.newInstance(group, true));
                            } catch (Exception e) {
                                Utilities.log(KEY_PACKAGE, e.getMessage());
                            }
                        }
                        // Passing 0 hides the parent's recent unread badge, because
                        // showRecentCountImage hides it for any count of 0 or less.
                        showRecentCountImage(0);
                    }
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }

                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_recent_chats, container, false);
        // Fills every @BindView field. initViews and setEventListeners use those fields, so this
        // must run first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told to unregister from its bus when this view is destroyed, pairing
        // with its creation in onViewCreated.
        presenter.unRegisterBus();
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.rlRoot:
                try {
                    recentMessage = (RecentMessage) view.getTag();
                    if (recentMessage != null) {
                        // Hands the row to the presenter's managePicker. The sheet itself is shown
                        // through the showFriendPicker and showGroupPicker callbacks of the view
                        // interface.
                        presenter.managePicker(recentMessage);
                    }
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }

                break;


        }
        // Returns true for any view, so the long-press is always consumed and no ordinary click
        // follows it.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sets the title and send button again on every resume.
            setCustomTopBar(getCustomTopBar());
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the adapter must exist before initPresenters asks for chats, because the
        // result goes straight into recentChatAdapter.
        initViews();
        initPresenters();

    }

    /**
     * Topbar
     *
     * @param customTopBar
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // A null top bar is only passed to the base class and gets no title or button.
        if (customTopBar != null) {
            customTopBar.setTitle(TOPBAR_TITLE);
            customTopBar.setRightMenuClickListener(R.drawable.ic_send, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The send button taps the parent's buddies button if at least one recent
                        // chat is one-to-one. It opens BuddiesRosterFragment with (0, 0) when the
                        // list is empty or holds only group chats. Example: for [group, buddy],
                        // the loop stops at the second entry, so the buddies button is clicked.
                        if (recentMessages != null && recentMessages.isEmpty() == false) {
                            boolean showSelectBuddyFragment = false;
                            for (RecentMessage curMessage : recentMessages) {
                                if (curMessage.getMessage().isGroupMsg() == false) {
                                    showSelectBuddyFragment = true;
                                    break;
                                }
                            }

                            // Set by the loop above as soon as any non-group message is found.
                            if (showSelectBuddyFragment) {
                                ((ChatAbstractFragment) getParentFragment()).imgBuddies.performClick();
                            } else {
                                replaceFragment(BuddiesRosterFragment.newInstance(0, 0));

                            }
                        } else {

                            replaceFragment(BuddiesRosterFragment.newInstance(0, 0));
                        }
                        // Closes any open action sheet after the navigation step.
                        hideAllPickers();
                    } catch (Exception e) {
                        Utilities.log(KEY_PACKAGE, e.getMessage());
                    }

                }
            });
        }
    }

    @Override
    protected void setEventListeners() {

        // The contact-info slot has two uses. For a group row it is the "Edit name" action (set up
        // in showGroupPicker), which opens a rename dialog. For a buddy row it opens the chat
        // profile.
        txtContactInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        hideAllPickers();
                        // The branch depends on whether the row has a group object, not on the
                        // message's group flag.
                        if (recentMessage.getGroup() != null) {
                            // Dialog texts are passed as Bundle arguments under the keys title,
                            // info, cancel_info, okay_info and hint.
                            final GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "Edit Group");
                            bundle.putString("info", "");
                            bundle.putString("cancel_info", "Cancel");
                            bundle.putString("okay_info", "Edit");
                            bundle.putString("hint", "New Name");
                            dialog.setArguments(bundle);
                            dialog.setCallBack(new OnClickListenerWithData() {
                                @Override
                                public void onCancelledPressed() {

                                }

                                @Override
                                public void onCrossClicked() {

                                }

                                @Override
                                public void onOkayPressed(Object o) {
                                    // Only a String result renames the group. The group's current
                                    // picture is passed along unchanged. Cancel and close do
                                    // nothing.
                                    if (o != null && o instanceof String) {
                                        presenter.changeGroupName(recentMessage.getGroup(), ((String) o), recentMessage.getGroup().getGroupPicture());
                                        hideKeyboard();
                                    }
                                }
                            });
                            dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
                        } else {
                            try {
                                if (recentMessage.getBuddy() != null) {
                                    replaceFragment(ChatProfileFragment.newInstance(recentMessage.getBuddy(), false));
                                    hideAllPickers();
                                }
                            } catch (Exception e) {
                                Utilities.log(KEY_PACKAGE, e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });

        txtMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same call is used whether the label reads "Mute" or "UnMute". The
                    // presenter gets the row, whose buddy or group carries the current notify
                    // state.
                    presenter.mute(recentMessage);
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });

        txtUnfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        BuddyResponse buddyResponse = recentMessage.getBuddy();
                        // Asks for confirmation first. Only the YES callback unfriends; the NO
                        // callback is empty.
                        String name = buddyResponse.getName();
                        showInfoDialog("", "Are you Sure?"
                                        + "\n"
                                        + "You want to remove " + name
                                , "YES", "NO", new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object data) {
                                        presenter.unFriend(recentMessage);
                                    }
                                }, new OnItemClickCallback() {
                                    @Override
                                    public void onItemClicked(Object data) {

                                    }
                                });


                    }
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });

        txtBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (recentMessage != null) {
                        // For a group message, the block slot is labelled "Leave", and tapping it
                        // asks to leave the group through leaveGroup. For one-to-one chats it asks
                        // to block or unblock, depending on the current block state.
                        if (recentMessage.getMessage() != null && recentMessage.getMessage().isGroupMsg()) {
                            try {
                                // The leave prompt uses the group's name. Any exception here is
                                // logged by the inner catch.
                                String name = recentMessage.getGroup().getGroupName();
                                showInfoDialog("", "Are you Sure?"
                                                + "\n"
                                                + "You want to leave " + name
                                        , "YES", "NO", new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {
                                                presenter.leaveGroup(recentMessage);
                                            }
                                        }, new OnItemClickCallback() {
                                            @Override
                                            public void onItemClicked(Object data) {

                                            }
                                        });
                            } catch (Exception e) {
                                Utilities.log(KEY_PACKAGE, e.getMessage());
                            }
                        } else {

                            if (recentMessage != null) {
                                // Uses the same block flag that showFriendPicker used to label
                                // this button, so the prompt matches the "Block" or "Unblock" text
                                // shown.
                                if (recentMessage.getBuddy().isYouBlockedBuddy()) {
                                    BuddyResponse buddyResponse = recentMessage.getBuddy();
                                    String name = buddyResponse.getName();
                                    showInfoDialog("", "Are you Sure?"
                                                    + "\n"
                                                    + "You want to unblock " + name
                                            , "YES", "NO", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    presenter.unBlock(recentMessage);
                                                }
                                            }, new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {

                                                }
                                            });


                                } else {
                                    BuddyResponse buddyResponse = recentMessage.getBuddy();
                                    String name = buddyResponse.getName();
                                    showInfoDialog("", "Are you Sure?"
                                                    + "\n"
                                                    + "You want to block " + name
                                            , "YES", "NO", new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {
                                                    presenter.block(recentMessage);
                                                }
                                            }, new OnItemClickCallback() {
                                                @Override
                                                public void onItemClicked(Object data) {

                                                }
                                            });


                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }


        });

        txtDeleteChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The prompt name comes from the buddy when present, otherwise from the group
                    // name.
                    String name = "";
                    if (recentMessage.getBuddy() != null) {
                        name = recentMessage.getBuddy().getName();
                    } else {
                        name = recentMessage.getGroup().getGroupName();
                    }


                    showInfoDialog("", "Are you Sure?" + "\n" + "You want to Delete all chats with " + name, "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    presenter.deleteChat(recentMessage);
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            }
                    );


                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });

        txtDeleteGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This button is shown only to the group's creator (see showGroupPicker).
                    // Deletion runs only on YES.
                    showInfoDialog("", "Are you Sure?" + "\n" + "You want to delete " + recentMessage.getGroup().getGroupName(), "YES", "NO", new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {
                                    presenter.deleteGroup(recentMessage);
                                }
                            }, new OnItemClickCallback() {
                                @Override
                                public void onItemClicked(Object data) {

                                }
                            }
                    );
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancel closes the sheet without acting on recentMessage.
                    hideFriendPicker();
                } catch (Exception e) {
                    Utilities.log(KEY_PACKAGE, e.getMessage());
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the full current text to the presenter, including an empty
                // string once the box is cleared.
                presenter.search(s.toString());
            }
        });


    }

    /**
     * Replaces the field reference only. The adapter receives the new items through addAll in
     * showRecentChats.
     */
    public void setRecentMessages(ArrayList<RecentMessage> recentMessages) {
        this.recentMessages = recentMessages;
    }

    @Override
    public void showFriendPicker(RecentMessage message) {
        try {
            // The sheet is rebuilt only when it is hidden, so an open sheet is never relabelled
            // under the user.
            if (viewGeneric.getVisibility() == View.GONE) {
                hideKeyboard();
                // Resets every container, because showGroupPicker may have hidden the block,
                // contact-info and unfriend rows and shown delete-group.
                linContainerDeleteGroup.setVisibility(View.GONE);
                linContainerDeleteChat.setVisibility(View.VISIBLE);
                linContainerMute.setVisibility(View.VISIBLE);
                linContainerContactInfo.setVisibility(View.VISIBLE);
                // Restores the label saved in initViews in case a group sheet changed it to "Edit
                // name".
                txtContactInfo.setText(contactInfoLabel);

                linContainerUnFriend.setVisibility(View.VISIBLE);
                linContainerBlock.setVisibility(View.VISIBLE);

                txtSectionHeading.setText(message.getBuddy().getName());

                // A buddy with notifications on is offered "Mute". One with notifications off is
                // offered "UnMute".
                if (message.getBuddy().isNotify())
                    txtMute.setText(LABEL_MUTE);
                else
                    txtMute.setText(LABEL_UN_MUTE);
                if (message.getBuddy().isYouBlockedBuddy())
                    txtBlock.setText(LABEL_UNBLOCK);
                else
                    txtBlock.setText(LABEL_BLOCK);

                // For a blocked buddy only the contact info and "Unblock" remain usable. The mute,
                // unfriend and delete-chat text views are hidden, while their containers stay
                // visible.
                if (message.getBuddy().isYouBlockedBuddy()) {
                    txtMute.setVisibility(View.GONE);
                    txtUnfriend.setVisibility(View.GONE);
                    txtDeleteChat.setVisibility(View.GONE);
                } else {
                    // restore actions hidden for a previously shown blocked buddy
                    txtMute.setVisibility(View.VISIBLE);
                    txtUnfriend.setVisibility(View.VISIBLE);
                    txtDeleteChat.setVisibility(View.VISIBLE);
                }

                showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showGroupPicker(RecentMessage message) {
        try {
            // The group sheet opens only when the group exists, its recipient status equals 1 and
            // its status is not 2. Otherwise the long-press shows nothing.
            if (message.getGroup() != null && message.getGroup().getRecipientStatus() == 1 && message.getGroup().getStatus() != 2) {
                if (viewGeneric.getVisibility() == View.GONE) {
                    hideKeyboard();
                    // These text views are shown again because showFriendPicker hides them for a
                    // blocked buddy.
                    linContainerDeleteChat.setVisibility(View.VISIBLE);
                    linContainerMute.setVisibility(View.VISIBLE);
                    txtDeleteChat.setVisibility(View.VISIBLE);
                    txtMute.setVisibility(View.VISIBLE);

                    linContainerBlock.setVisibility(View.GONE);
                    linContainerContactInfo.setVisibility(View.GONE);

                    linContainerUnFriend.setVisibility(View.GONE);

                    // The creator id is compared with the current member id. The creator sees
                    // "Edit name" and Delete group. Anyone else sees the block slot relabelled
                    // "Leave", which the block handler turns into a leave-group prompt.
                    if (message.getGroup() != null && message.getGroup().getCreatedBy() == getMemberId()) {
                        txtContactInfo.setText(LABEL_GROUP_EDIT_NAME);
                        linContainerContactInfo.setVisibility(View.VISIBLE);
                        linContainerDeleteGroup.setVisibility(View.VISIBLE);
                    } else {
                        linContainerDeleteGroup.setVisibility(View.GONE);
                        linContainerContactInfo.setVisibility(View.GONE);
                        txtBlock.setText(LABEL_GROUP_LEAVE);
                        linContainerBlock.setVisibility(View.VISIBLE);
                    }
                    txtSectionHeading.setText(message.getGroup().getGroupName());

                    // Same rule as for buddies, read from the group's notify flag.
                    if (message.getGroup().isNotify())
                        txtMute.setText(LABEL_MUTE);
                    else
                        txtMute.setText(LABEL_UN_MUTE);
                    showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
                }
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showLoaders() {
        // Delegates to the base class's loader.
        showLoader();
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown in the base class's info dialog.
        showInfoDialog(message);
    }

    @Override
    public void showRecentChats(ArrayList<RecentMessage> objects) {
        try {
            // A non-empty result replaces the list, is pushed into the adapter and is handed to
            // the presenter to save. A null or empty result only clears the adapter, and nothing
            // is saved.
            if (objects != null && objects.isEmpty() == false) {
                setRecentMessages(objects);
                recentChatAdapter.addAll(getRecentMessages());
                presenter.saveRecentChats(objects);
            } else {
                recentChatAdapter.clear();
            }


        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showRecentCountImage(int messageCount) {
        try {
            // A positive count shows the number on the parent's recent badge; for example, 3 sets
            // the text "3". Zero or a negative count hides the badge.
            if (messageCount > 0) {
                ((ChatAbstractFragment) getParentFragment()).txtUnReadCountRecent.setVisibility(View.VISIBLE);
                ((ChatAbstractFragment) getParentFragment()).txtUnReadCountRecent.setText(Integer.toString(messageCount));
            } else {
                ((ChatAbstractFragment) getParentFragment()).txtUnReadCountRecent.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }
    }

    @Override
    public void showTyping(SocketResponse socketResponse) {
        try {
            // Typing events are passed straight to the adapter, which updates the matching row.
            recentChatAdapter.showTyping(socketResponse);
        } catch (Exception e) {
            Utilities.log(KEY_PACKAGE, e.getMessage());
        }

    }
}
