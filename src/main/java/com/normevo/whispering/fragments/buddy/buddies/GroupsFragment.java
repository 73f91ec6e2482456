/*
 * Shows the member's chat groups and pending group invitations in one RecyclerView, swapping
 * between a groups adapter and an invitations adapter as the presenter reports data. Once the view
 * is bound, initViews builds both adapters, but only when the activity holds chat configurations.
 * initPresenters then creates a BuddiesPOpsImpl with this fragment as its view and asks it for
 * invitations and groups, and the presenter answers through the BuddiesVOps callbacks such as
 * showGroups, showInvitations and showGroupPicker. A long press on a group row stores that group
 * in recentMessage and leads to a bottom action panel whose rows act on that stored value through
 * the presenter.
 */
package com.normevo.whispering.fragments.buddy.buddies;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.DockActivity;
import com.normevo.whispering.adapters.BuddiesInvitationsAdapter;
import com.normevo.whispering.adapters.GroupsChatAdapter;
import com.normevo.whispering.callbacks.OnClickListenerWithData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.ChatConstants;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.GenericConfirmationDialogWithText;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.whispering.fragments.buddy.buddygroup.creategroup.CreateBuddyGroupFragment;
import com.normevo.whispering.fragments.buddy.chat.ChatFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.chat.GroupResponse;
import com.normevo.whispering.model.chat.InvitationResponse;
import com.normevo.whispering.model.chat.MessageResponse;
import com.normevo.whispering.model.chat.RecentMessage;
import com.normevo.whispering.model.member.SettingsConfiguration;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

/**
 * Fragment listing chat groups and group invitations.
 */
public class GroupsFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, BuddiesVOps {

	//region Variables
	//region Lists
	private ArrayList<GroupResponse> groups = new ArrayList<>();
	/**
	 * Given to invitationsAdapter by reference in initViews; showInvitations passes new lists to
	 * the adapter's addAll rather than replacing this field.
	 */
	private ArrayList<InvitationResponse> invitationResponses = new ArrayList<>();
	//endregion
	//region Others
	private GroupsChatAdapter buddiesAdapter;
	/**
	 * Created in initPresenters, which runs after initViews, and null until then or if creation
	 * throws.
	 */
	BuddiesPOpsImpl presenter;
	/**
	 * Group from the last short tap, handed to ChatFragment; kept apart from group, which holds
	 * the long-pressed one.
	 */
	private GroupResponse groupResponse;
	private BuddiesInvitationsAdapter invitationsAdapter;
	/**
	 * Built fresh on each long press around the chosen group and a MessageResponse made with true;
	 * the delete and leave rows take their group path only when getMessage().isGroupMsg() is true.
	 */
	private RecentMessage recentMessage;
	private GroupResponse group;
	private ChatConstants.BUDDY_OPTION selectedOption = ChatConstants.BUDDY_OPTION.GROUPS;
	//endregion
	//region final_variables
	//@formatter:off
	private final String TOPBAR_TITLE = "Groups";
	/**
	 * Search hint while the groups adapter is attached; the next label is used while the
	 * invitations adapter is attached.
	 */
	private final String LABEL_SEARCH_GROUP="Search Group";
	private final String LABEL_SEARCH_INVITATION="Search Invitations";
	/**
	 * showGroupPicker puts this on the contact-info row for a group the member created, and puts
	 * the Leave label on the block row for any other group.
	 */
	private final String LABEL_GROUP_EDIT_NAME="Edit name";
	private final String LABEL_GROUP_LEAVE="Leave";
	/**
	 * Shown by initViews when the activity has no chat configurations, before leaving the screen.
	 */
	private final String LABEL_ERROR="Chat configurations not found";

	//@formatter:on
	//endregion
	//region Views
	@BindView(R.id.edtSearch)
	AnyEditTextView edtSearch;
	@BindView(R.id.imgSearch)
	ImageView imgSearch;
	@BindView(R.id.listRecentChat)
	RecyclerView listRecentChat;
	@BindView(R.id.linBuddiesOptions)
	LinearLayout linBuddiesOptions;
	View view;
	@BindView(R.id.linRoot)
	LinearLayout linRoot;
	@BindView(R.id.txtInvitations)
	AnyButtonView txtInvitations;
	@BindView(R.id.txtGroup)
	AnyButtonView txtGroup;
	@BindView(R.id.divider_1)
	View divider1;
	@BindView(R.id.divider_2)
	View divider2;
	@BindView(R.id.divider_3)
	View divider3;
	@BindView(R.id.divider_4)
	View divider4;
	@BindView(R.id.divider_5)
	View divider5;
	@BindView(R.id.divider_6)
	View divider6;
	@BindView(R.id.divider_7)
	View divider7;
	@BindView(R.id.viewGeneric)
	LinearLayout viewGeneric;
	@BindView(R.id.linSearch)
	LinearLayout linSearch;
	@BindView(R.id.txtSectionHeading)
	AnyTextView txtSectionHeading;
	@BindView(R.id.txtUnfriend)
	AnyTextView txtUnfriend;
	@BindView(R.id.txtMute)
	AnyTextView txtMute;
	@BindView(R.id.txtDeleteChat)
	AnyTextView txtDeleteChat;
	@BindView(R.id.txtBlock)
	AnyTextView txtBlock;
	@BindView(R.id.txtContactInfo)
	AnyTextView txtContactInfo;
	@BindView(R.id.txtDeleteGroup)
	AnyTextView txtDeleteGroup;
	@BindView(R.id.txtCancel)
	AnyTextView txtCancel;
	@BindView(R.id.linContainerUnFriend)
	LinearLayout linContainerUnFriend;
	@BindView(R.id.linContainerDeleteChat)
	LinearLayout linContainerDeleteChat;
	@BindView(R.id.linContainerBlock)
	LinearLayout linContainerBlock;
	@BindView(R.id.linContainerMute)
	LinearLayout linContainerMute;
	@BindView(R.id.linContainerDeleteGroup)
	LinearLayout linContainerDeleteGroup;
	@BindView(R.id.linContainerContactInfo)
	LinearLayout linContainerContactInfo;
	@BindView(R.id.linContainerSection)
	LinearLayout linContainerSection;
	@BindView(R.id.relRoot)
	RelativeLayout relRoot;
	@BindView(R.id.txtBlocked)
	AnyButtonView txtBlocked;
	@BindView(R.id.txtTopInviationsCount)
	AnyTextView txtTopInviationsCount;
    /**
     * Read from prefHelper in onCreate, before the view exists, so initViews can pass its
     * getNskey() to the groups adapter.
     */
    SettingsConfiguration settingsConfiguration;
    //endregion
	//region Methods
	//region Override_Methods
	@Override
	protected void applyFragmentTheme() {
		// A failure at any step, such as a null theme part, is logged, and every view after that
		// step keeps its default look.
		try {
			relRoot.setBackgroundColor(Color.WHITE);
			themeManager.applyCustomFontColor(txtCancel, "#000000");
			themeManager.applyCustomFontColor(txtBlock, "#000000");
			themeManager.applyCustomFontColor(txtContactInfo, "#000000");
			themeManager.applyCustomFontColor(txtDeleteChat, "#000000");
			themeManager.applyCustomFontColor(txtDeleteGroup, "#000000");
			themeManager.applyCustomFontColor(txtMute, "#000000");
			themeManager.applyCustomFontColor(txtSectionHeading, "#000000");
			themeManager.applyPrimaryColor(linSearch);
			// The search icon is tinted with the typography's font background colour, while its
			// container gets the primary colour.
			themeManager.applyIconsColorFilter(imgSearch, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
			themeManager.applyPrimaryFontColor(txtSectionHeading);
			themeManager.applyPrimaryColor(linContainerSection);
			// All three tab buttons start with the accent, primary and divider colours; showMarked
			// later gives one of them the one-argument setButtonBackground style.
			themeManager.setButtonBackground(txtBlocked, theme.getPalette().getAccentColor(), theme.getPalette().getPrimaryColor(), theme.getPalette().getDividerColor());
			themeManager.setButtonBackground(txtGroup, theme.getPalette().getAccentColor(), theme.getPalette().getPrimaryColor(), theme.getPalette().getDividerColor());
			themeManager.setButtonBackground(txtInvitations, theme.getPalette().getAccentColor(), theme.getPalette().getPrimaryColor(), theme.getPalette().getDividerColor());
			themeManager.applyAccentFontColor(txtTopInviationsCount);
			themeManager.applyPrimaryFontColor(edtSearch);
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	/**
	 * Deleting by position does nothing here; group deletion goes through the delete row handler
	 * and presenter.deleteGroup(recentMessage).
	 */
	@Override
	public void deleteGroup(int position) {
	}

	/**
	 * Returns the field itself, not a copy; initViews passes it to the groups adapter's
	 * constructor.
	 */
	public ArrayList<GroupResponse> getGroups() {
		return groups;
	}

	public ArrayList<InvitationResponse> getInvitationResponses() {
		return invitationResponses;
	}

	@Override
	public void hideAllPickers() {
		try {
			// Only an open panel is animated out, so repeated calls, such as Cancel after an
			// action already closed it, do nothing.
			if (viewGeneric.getVisibility() == View.VISIBLE) {
				// Casts the host to DockActivity for its slide-out animation; any other host
				// throws, and the exception is only logged.
				hidePicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideOutBottom);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	@Override
	public void hideBlocked() {
	}

	@Override
	public void hideInvitations() {
		try {
			// Hides the whole linBuddiesOptions container, not a single tab.
			linBuddiesOptions.setVisibility(View.GONE);
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	@Override
	public void hideLoaders() {
		hideLoader();
	}

	public void initPresenters() {
		try {
			presenter = new BuddiesPOpsImpl(getMainActivity(), this, getMainActivity().getChatConfigurations(), getMemberId());
			// Invitations are configured before groups are requested; results come back through
			// this fragment's show callbacks, and by then both adapters exist because initViews
			// ran first.
			presenter.configureInvitations();
			presenter.getGroups();
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	public void initViews() {
		try {
			// Without chat configurations neither adapter is created, so later showGroups or
			// showInvitations calls fail inside their try blocks and are only logged.
			if (getMainActivity().getChatConfigurations() != null) {
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
				listRecentChat.setLayoutManager(layoutManager);
				listRecentChat.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
				// Needs settingsConfiguration from onCreate and the configuration's bucket name;
				// if either is null the exception lands in the catch below and no adapter is set.
				buddiesAdapter = new GroupsChatAdapter(getActivity(), getGroups(), this, this,settingsConfiguration.getNskey(),transferUtility,getMainActivity().getChatConfigurations().getBucketName());

                invitationsAdapter = new BuddiesInvitationsAdapter(getActivity(), getInvitationResponses(), this);
				listRecentChat.setAdapter(buddiesAdapter);
				// Seeds the badge from the parent's count and assumes the parent fragment is a
				// ChatAbstractFragment; any other parent throws, and the catch below handles it.
				showInvitationsCount(((ChatAbstractFragment) getParentFragment()).getGroupsInvitationsCount());
			} else {
				// Tapping the dialog's button leaves this screen through onBackPressed.
				showInfoDialog(LABEL_ERROR, new OnItemClickCallback() {
					@Override
					public void onItemClicked(Object item) {
						onBackPressed();
					}
				});
			}
		} catch (Exception ex) {
			// Logs only when there is a message, since Log.e needs a non-null message.
			if (ex.getMessage() != null) {
				Log.e(GroupsFragment.class.getSimpleName(), ex.getMessage());
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		// Rows carry their model in the view tag, and the click's view id decides which type the
		// tag is cast to.
		switch (view.getId()) {
			case R.id.btn_accept:
				try {
					// Accept and reject are both sent with GROUP_INVITATIONS, so the presenter
					// handles them as group invitations.
					presenter.accept((InvitationResponse) view.getTag(), ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS);
				} catch (Exception e) {
					Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
				}
				break;
			case R.id.btn_reject:
				try {
					presenter.reject((InvitationResponse) view.getTag(), ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS);
				} catch (Exception e) {
					Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
				}
				break;
			case R.id.linRoot:
				try {
					// A tag of another type throws ClassCastException, which is logged; a null tag
					// does nothing.
					groupResponse = (GroupResponse) view.getTag();
					if (groupResponse != null) {
						try {
							// Opens the group's chat in place of this fragment.
							replaceFragment(ChatFragment.newInstance(groupResponse, true));

						} catch (Exception e) {
							Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
						}
					}
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        settingsConfiguration=prefHelper.getSettingsConfiguration();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife binds every @BindView field here, so none of them may be used before
		// onCreateView has run.
		view = inflater.inflate(R.layout.fragment_recent_buddies, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter's bus registration is dropped together with the view. After this, no event
		// is delivered to callbacks that touch views which no longer exist. If the presenter could
		// not be created it is still null.
		if (presenter != null) {
			presenter.unRegisterBus();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
			case R.id.linRoot:
				try {
					group = (GroupResponse) view.getTag();
					if (group != null) {
						// A fresh RecentMessage per long press means the action rows act on the
						// group chosen most recently.
						recentMessage = new RecentMessage();
						recentMessage.setMessage(new MessageResponse(true));
						recentMessage.setGroup(group);
						// Opening the panel is left to the presenter, which reports back through
						// the picker callbacks such as showGroupPicker.
						presenter.managePicker(group);
					}
				} catch (Exception exx) {
					Utilities.log(Constants.KEY_PACKAGE, exx.getMessage());
				}
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on each resume, so the title and add button return after coming back from chat
		// or group creation.
		setCustomTopBar(getCustomTopBar());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first so the adapters exist before the presenter starts delivering
		// groups and invitations.
		initViews();
		initPresenters();
	}

	@Override
	public void setCustomTopBar(CustomTopBar customTopBar) {
		super.setCustomTopBar(customTopBar);
		if (customTopBar != null) {
			customTopBar.setTitle(TOPBAR_TITLE);
			// The add icon opens CreateBuddyGroupFragment, created with null.
			customTopBar.setRightMenuClickListener(R.drawable.ic_add_contact, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						replaceFragment(CreateBuddyGroupFragment.newInstance(null));
					} catch (Exception e) {
						Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
					}
				}
			});
		}
	}

	@Override
	protected void setEventListeners() {
		// This screen has no blocked tab, so that button is hidden and the group tab gets its
		// label here.
		txtBlocked.setVisibility(View.GONE);
		txtGroup.setText("Groups");
		txtGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tab asks the presenter again instead of reusing the lists it already holds.
				presenter.getGroups();
				hideKeyboard();
			}
		});
		txtInvitations.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.getGroupInvitations();
				hideKeyboard();
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				try {
					// Every edit, including clearing the field, sends the whole current text to
					// presenter.search.
					presenter.search(editable.toString());
				} catch (Exception exx) {
					Utilities.log(Constants.KEY_PACKAGE, exx.getMessage());
				}
			}
		});
		txtDeleteGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {

					// Requires a long-pressed group; with none, the tap does nothing.
					if (recentMessage != null && recentMessage.getGroup() != null) {
						String s = recentMessage.getGroup().getGroupName();
						// YES runs the first callback and NO runs the empty second one.
						showInfoDialog("", "Are you Sure?\nYou want to delete "+s, "YES", "NO", new OnItemClickCallback() {
							@Override
							public void onItemClicked(Object item) {
								// recentMessage is read when YES is tapped, and deletion goes
								// ahead only for a group message.
								if (recentMessage.getMessage() != null && recentMessage.getMessage().isGroupMsg()) {
									presenter.deleteGroup(recentMessage);
								}
							}
						}, new OnItemClickCallback() {
							@Override
							public void onItemClicked(Object item) {

							}
						});

					}
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		txtContactInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (recentMessage != null) {
						// The panel is closed before the rename dialog opens.
						hideAllPickers();

						GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
						Bundle b = new Bundle();
						// Bundle keys configure the dialog's title, body, button labels and input
						// hint.
						b.putString("title", "Edit Group");
						b.putString("info", "");
						b.putString("cancel_info", "Cancel");
						b.putString("okay_info", "Edit");
						b.putString("hint", "New Name");
						dialog.setArguments(b);
						dialog.setCallBack(new OnClickListenerWithData() {
							@Override
							public void onCancelledPressed() {

							}

							@Override
							public void onCrossClicked() {

							}

							@Override
							public void onOkayPressed(Object obj) {
								// Only a String result renames; the group's current picture is
								// passed along with the new name.
								if(obj!=null && obj instanceof String){
									Utilities.hideKeyboard(getMainActivity());
									presenter.changeGroupName(recentMessage.getGroup(),(String)obj, recentMessage.getGroup().getGroupPicture());
								}
							}
						});
						dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());


					}
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}

			}
		});
		txtMute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// For a group, the row's label comes from isNotify in showGroupPicker.
					presenter.mute(recentMessage);
					hideAllPickers();
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		txtUnfriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (recentMessage != null) {
						presenter.unFriend(recentMessage);
						hideAllPickers();
					}
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		txtBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (recentMessage != null) {
						// For a group message this row is the Leave action and goes to leaveGroup.
						// Only buddy messages reach the block and unblock toggle.
						if (recentMessage.getMessage() != null && recentMessage.getMessage().isGroupMsg()) {
							presenter.leaveGroup(recentMessage);
						} else {
							if (recentMessage.getBuddy().isYouBlockedBuddy()) {
								presenter.unBlock(recentMessage);
							} else {
								presenter.block(recentMessage);
							}
						}

						hideAllPickers();
					}
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		txtDeleteChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// With no long-pressed group this throws a NullPointerException, which is
					// logged, so no dialog opens.
					String s = recentMessage.getGroup().getGroupName();

					showInfoDialog("", "Are you Sure?\nYou want to Delete all chats with "+s, "YES", "NO", new OnItemClickCallback() {

						@Override
						public void onItemClicked(Object item) {
							// The panel closes only after YES; NO leaves it open.
							presenter.deleteChat(recentMessage);
							hideAllPickers();
						}
					}, new OnItemClickCallback() {

						@Override
						public void onItemClicked(Object item) {

						}
					});

				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					hideAllPickers();
				} catch (Exception ex) {
					Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
				}
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				presenter.search(editable.toString());
			}
		});
	}

	@Override
	public void showBlocked(ArrayList<BuddyResponse> buddyResponses) {
	}

	@Override
	public void showBlockedPanel() {
	}

	@Override
	public void showBuddies(ArrayList<BuddyResponse> buddyResponses) {
	}

	@Override
	public void showFriendPicker(BuddyResponse buddyResponse) {
	}

	@Override
	public void showGroupPicker(GroupResponse groupResponse) {
		try {
			// The panel is built only when hidden, so a long press while it is open is ignored.
			if (viewGeneric.getVisibility() == View.GONE) {
				// Rows are reset on each call because the same panel view is reused for every
				// group.
				linContainerDeleteChat.setVisibility(View.VISIBLE);
				linContainerBlock.setVisibility(View.GONE);
				linContainerMute.setVisibility(View.VISIBLE);
				linContainerContactInfo.setVisibility(View.GONE);
				linContainerUnFriend.setVisibility(View.GONE);

				// Creators get the Edit name row and Delete group; every other member gets the
				// block row relabelled Leave.
				if (groupResponse != null && groupResponse.getCreatedBy() == getMemberId()) {
					txtContactInfo.setText(LABEL_GROUP_EDIT_NAME);
					linContainerContactInfo.setVisibility(View.VISIBLE);
					linContainerDeleteGroup.setVisibility(View.VISIBLE);
				} else {
					linContainerDeleteGroup.setVisibility(View.GONE);
					linContainerContactInfo.setVisibility(View.GONE);
					txtBlock.setText(LABEL_GROUP_LEAVE);
					linContainerBlock.setVisibility(View.VISIBLE);
				}
				// A null group gets here through the else branch and throws, which the catch logs,
				// so the panel is never shown.
				txtSectionHeading.setText(groupResponse.getGroupName());
				// isNotify true means notifications are on, so the row offers Mute; false offers
				// UnMute.
				if (groupResponse.isNotify()) {
					txtMute.setText("Mute");
				} else {
					txtMute.setText("UnMute");
				}
				showPicker(viewGeneric, ((DockActivity) getMainActivity()).animSlideInBottom);
			}
		} catch (Exception e) {
			Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
		}

	}

	@Override
	public void showGroups(ArrayList<GroupResponse> groups) {
		try {
			edtSearch.setHint(LABEL_SEARCH_GROUP);
			try {
				edtSearch.setHint(LABEL_SEARCH_GROUP);
				// Detaching and reattaching swaps the list back from the invitations adapter and
				// forces a full rebind.
				listRecentChat.setAdapter(null);
				listRecentChat.setAdapter(buddiesAdapter);
				if (groups != null) {
					// The field now refers to the presenter's list, the adapter gets it through
					// addAll, and the presenter is given the same list to save.
					this.groups = groups;
					buddiesAdapter.addAll(this.groups);
					presenter.saveGroups(groups);
				} else {
					// A null list clears the adapter but leaves the groups field as it was.
					buddiesAdapter.clear();
				}
			} catch (Exception ex) {
				Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	@Override
	public void showInvitations(ArrayList<InvitationResponse> invitationResponses) {
		try {
			edtSearch.setHint(LABEL_SEARCH_INVITATION);
			listRecentChat.setAdapter(null);
			listRecentChat.setAdapter(invitationsAdapter);
			// Null and empty both clear the adapter and hide the badge; otherwise the badge shows
			// the size, so three invitations show "3".
			if (invitationResponses != null && !invitationResponses.isEmpty()) {
				invitationsAdapter.addAll(invitationResponses);
				showInvitationsCount(invitationResponses.size());
			} else {
				invitationsAdapter.clear();
				showInvitationsCount(0);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	@Override
	public void showInvitationsCount(int count) {
		try {
			// A zero or negative count hides the badge rather than showing it.
			if (count > 0) {
				txtTopInviationsCount.setVisibility(View.VISIBLE);
				txtTopInviationsCount.setText(Integer.toString(count));
			} else {
				txtTopInviationsCount.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
		}
	}

	@Override
	public void showInvitationsCountForBuddies() {
		new RuntimeException("Jim I am dead and can't use this code");
	}

	@Override
	public void showLoaders() {
		showLoader();
	}

	@Override
	public void showMarked(ChatConstants.BUDDY_OPTION buddyOptions) {
		// Each case gives one tab the one-argument style and the other two the three-colour style;
		// BUDDY marks txtGroup just as GROUPS does, and both invitation options mark
		// txtInvitations.
		switch (buddyOptions) {
			case BUDDY:
				BaseApplication.themeManager.setButtonBackground(txtGroup);
				BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				break;
			case BLOCKED:
				BaseApplication.themeManager.setButtonBackground(txtBlocked);
				BaseApplication.themeManager.setButtonBackground(txtGroup, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				break;
			case GROUPS:
				BaseApplication.themeManager.setButtonBackground(txtGroup);
				BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				BaseApplication.themeManager.setButtonBackground(txtInvitations, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				break;
			case INVITATIONS:
				BaseApplication.themeManager.setButtonBackground(txtInvitations);
				BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				BaseApplication.themeManager.setButtonBackground(txtGroup, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				break;
			case GROUP_INVITATIONS:
				BaseApplication.themeManager.setButtonBackground(txtInvitations);
				BaseApplication.themeManager.setButtonBackground(txtBlocked, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				BaseApplication.themeManager.setButtonBackground(txtGroup, BaseApplication.theme.getPalette().getAccentColor(), BaseApplication.theme.getPalette().getPrimaryColor(), BaseApplication.theme.getPalette().getDividerColor());
				break;
			default:
				break;
		}
	}

	@Override
	public void showMessage(String message) {
		showInfoDialog(message);
	}

	//endregion
	//region Non_overriding_Methods
	public static BaseFragment newInstance() {
		// No arguments bundle is set; all data arrives from the presenter after the view is
		// created.
		return new GroupsFragment();
	}

	//endregion
	//endregion
}
