/*
 * Shows the member's notifications in a list, fetching them from the server on each resume and
 * whenever the application's badge counter notifies while this fragment is on top, and keeps the
 * top-bar unread count and the launcher badge in step. Tapping an item either opens its document
 * or marks it read and routes by reference id to a side-menu section, a reservation screen or a
 * dynamic handler. An edit mode, toggled from the top bar's right button, shows checkboxes so that
 * the bottom Read and Delete buttons act on the checked items; outside edit mode they act on every
 * item after a confirmation. The notifications list is shared in place with the adapter, so each
 * change mutates it and then calls notifyDataSetChanged. Server calls go through
 * NotificationManagerNS with callbacks that hide the loader and, on a valid response, either
 * refetch the list or patch it locally.
 */
package com.normevo.whispering.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnClickListener;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.customviews.AnyButtonView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.announcements.AnnouncementsManager;
import com.normevo.whispering.dao.dining.model.RequestHeader;
import com.normevo.whispering.dao.notification.Notification;
import com.normevo.whispering.dao.notification.NotificationManagerNS;
import com.normevo.whispering.dao.notification.NotificationWrapper;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;
import com.normevo.whispering.dialogs.GenericConfirmationDialog;
import com.normevo.whispering.dialogs.ViewPdfDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.concierge.ConciergeReservation;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;
import com.normevo.whispering.viewbinders.recyclerviews.NotificationsBinderNewDesign;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Acts as the click listener for the adapter's item views and the two bottom buttons, and as an
 * Observer of the application's badge counter observable.
 */
public class NotificationsFragment extends BaseFragment implements View.OnClickListener, Observer {

    View view;
    @BindView(R.id.listNotifications)
    RecyclerView listNotifications;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;
    @BindView(R.id.linBottomDelete)
    RelativeLayout linBottomDelete;
    @BindView(R.id.btnDeleteAll)
    AnyButtonView btnDeleteAll;
    @BindView(R.id.btnReadAll)
    AnyButtonView btnReadAll;
    /**
     * Created in initViews over the same list instance as notifications, so it stays null until
     * onViewCreated has run.
     */
    private NotificationsBinderNewDesign notificationsAdapter;
    /**
     * Shared by reference with the adapter. Code here only clears, fills or removes from it and
     * never reassigns it, so the adapter always renders this same instance.
     */
    ArrayList<Notification> notifications = new ArrayList<Notification>();
    /**
     * True while checkboxes are shown. It decides whether the bottom buttons act on the checked
     * items or on all of them.
     */
    private boolean showEdit = false;
    AnnouncementsManager announcementsManager;
    NotificationManagerNS notificationManagerNS;
    /**
     * Set in onViewCreated and read again in onDestroyView to unregister the observer.
     */
    BaseApplication baseApplication;


    /**
     * Takes no arguments; the fragment loads its own data in onResume.
     */
    public static BaseFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the class's simple name, the same string that update compares with
        // SideMenuFragment.currentTopFragment.
        handleBottomMenu(NotificationsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {

        // Item views carry their Notification as the view tag, so the delete ids, the row, the
        // swipe read action and the checkbox all cast getTag.
        switch (v.getId()) {
            case R.id.imgCancel:
            case R.id.imgDelete:
            case R.id.imgDeleteSwipe:
                Notification notification = (Notification) v.getTag();
                showDialog(notification);
                break;
            case R.id.relativeMain1:
                handleNotification((Notification) v.getTag());
                break;
            case R.id.txtReadSwipe:
                readSingleNotification((Notification) v.getTag());
                break;
            case R.id.checkBox:
                Notification notification1 = (Notification) v.getTag();
                // Only flips the model flag, with no adapter refresh. The flag is read later, when
                // Read or Delete collects the checked items.
                notification1.setCheckBoxSelected(!notification1.isCheckBoxSelected());
                break;
            case R.id.btnReadAll:
                // In edit mode the bottom buttons act only on checked items; otherwise they act on
                // every notification after a confirmation dialog.
                if (isShowEdit()) {
                    handleCustomReadNotifications();
                } else {
                    handleReadAllNotifications();
                }
                break;
            case R.id.btnDeleteAll:
                if (isShowEdit()) {
                    handleCustomDeleteNotifications();
                } else {
                    handleDeleteAllMechanism();
                }
                break;
        }

    }

    /**
     * Marks the item read locally straight away, without waiting for a server reply. It then
     * reloads through loadNotifications so the title count and the launcher badge are recounted
     * before the main activity handles the item.
     */
    private void handleParking(Notification notification) {
        if (notification != null) {
            notification.setStatus(2);
            notificationsAdapter.notifyDataSetChanged();
            // Passes a copy, because loadNotifications clears this.notifications before addAll.
            loadNotifications(new ArrayList<Notification>(notifications));
            if (notification != null) {
                getMainActivity().handleDynamicNotification(notification);
            }
        }
    }

    private void handleNotification(Notification notification) {
        if (notification != null) {
            getMainActivity().setFromNotification(false);
            // A non-empty document URI takes priority over the reference id: the PDF dialog opens,
            // and this path does not mark the item read.
            if (notification.getDocumentURI() != null && notification.getDocumentURI().length() > 0) {
                showDocument(notification.getDocumentURI());
            } else {
                // The reference id picks the destination. Most branches first send a read request
                // with no loader, and the navigation runs at once without waiting for that reply.
                switch (notification.getReferenceId()) {
                    case 1:
                        readSingleNotificationDirecting(notification);
                        // Ids 1, 2, 3, 31, 111, 113 and 124 open the side menu item whose app menu
                        // item id equals the reference id. If none matches, getSideMenuItem hands
                        // null to handleEventListener.
                        getMainActivity().handleEventListener(getSideMenuItem(1));
                        break;
                    case 2:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(2));
                        break;
                    case 3:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(3));
                        break;
                    case 21:
                        readSingleNotificationDirecting(notification);
                        // The detail must parse as an integer reservation id; for example "42"
                        // becomes new ConciergeReservation(42). A non-numeric detail throws
                        // NumberFormatException, which is logged, and no navigation happens.
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleTeeTimeNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())), false);
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;
                    case 23:
                        try {
                            readSingleNotificationDirecting(notification);
                            if (notification.getDetail() != null && !notification.getDetail().isEmpty()) {
                                // A detail containing eventNumber is passed whole to the dynamic
                                // event route together with the member id. Any other detail is
                                // parsed as a reservation id, as in case 21.
                                if (notification.getDetail().contains("eventNumber")) {
                                    getMainActivity().handleEventDynamicNavigation(notification, getMemberId());
                                } else {
                                    getMainActivity().handleEventNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                                }
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;
                    case 31:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(31));
                        break;
                    case 32:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleDiningNavigation(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;
                    case 111:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(111));
                        break;
                    case 113:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(113));
                        break;
                    case 115:
                        // 115 is the only branch that shows the loader and waits for the read
                        // reply before it navigates.
                        handleDetailsNotifications(notification);
                        break;
                    case 116:
                        readSingleNotificationDirecting(notification);
                        // 116 only marks the item read.
                        break;
                    case 117:
                        readSingleNotificationDirecting(notification);
                        // The read request is still in flight while handleParking also sets status
                        // 2 locally.
                        handleParking(notification);
                        break;
                    case 124:
                        readSingleNotificationDirecting(notification);
                        getMainActivity().handleEventListener(getSideMenuItem(124));
                        break;
                    case 210:
                        readSingleNotificationDirecting(notification);
                        try {
                            if (notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("")) {
                                getMainActivity().handleActivitiesNavigationExtended(new ConciergeReservation(Integer.parseInt(notification.getDetail())));
                            }
                        } catch (Exception e) {
                            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                        }
                        break;
                    default:
                        readSingleNotificationDirecting(notification);
                        // Unknown ids go to the dynamic handler only when the detail is non-empty
                        // and does not match Constants.ONLY_NUMBERS_REGIX. Otherwise the item is
                        // only marked read.
                        if (notification.getDetail() != null && !notification.getDetail().isEmpty() && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                            getMainActivity().handleDynamicNotification(notification);
                        }
                        break;
                }

            }

        }
    }

    /**
     * Runs a linear search over the activity's side menu items and returns the first one whose app
     * menu item id equals the argument. It returns null when nothing matches or the list is empty.
     */
    private SideMenuItem getSideMenuItem(int notificationTypes) {
        SideMenuItem item = null;
        for (SideMenuItem tempItem : getMainActivity().getSideMenuItems()) {
            if (tempItem.getAppMenuItemId() == notificationTypes) {
                item = tempItem;
                break;
            }
        }

        return item;
    }

    private void showDocument(String documentURI) {
        // A null or empty URI opens nothing. The dialog can be cancelled and is tagged with its
        // class's simple name.
        if (documentURI != null && !documentURI.isEmpty()) {
            ViewPdfDialog viewPdfDialog = new ViewPdfDialog();
            viewPdfDialog.setCancelable(true);
            viewPdfDialog.setNotificationUrl(documentURI);
            viewPdfDialog.show(getMainActivity().getSupportFragmentManager(), ViewPdfDialog.class.getSimpleName());
        }
    }

    /**
     * Collects the checked items in list order. Nothing is sent when the list is empty or no item
     * is checked.
     */
    private void handleCustomReadNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            ArrayList<Notification> notificationsList = new ArrayList<>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    notificationsList.add(notification);
                }
            }
            if (!notificationsList.isEmpty()) {
                readCustomNotifications(notificationsList);
            }
        }
    }

    /**
     * Sends the checked items with a header holding the member id. On a valid reply the whole list
     * is refetched rather than patched, which also leaves edit mode; on failure the only effect is
     * that the loader is hidden.
     */
    private void readCustomNotifications(ArrayList<Notification> notificationsList) {
        showLoader();
        RequestHeader requestHeader = new RequestHeader(getMemberId());
        NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, notificationsList);
        notificationManagerNS.readSpecificNotificaitons(notificationWrapper, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    getNotifications();
                }
            }
        });
    }

    private void handleReadAllNotifications() {
        // An empty list does nothing, so no dialog appears.
        if (notifications != null && !notifications.isEmpty()) {
            // The loader is shown once the member says Ok, and the server callback hides it.
            showInfoDialog("", "Are you sure you want to mark all notifications as read?", "Ok", "Cancel", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    showLoader();
                    notificationManagerNS.readAllNotifications(getMemberId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            hideLoader();
                            if (response.isValid()) {
                                getNotifications();
                                // The badge is cleared at once. The refetch started just before
                                // this line sets the badge again from the unread count when its
                                // reply arrives.
                                ShortcutBadger.removeCount(getMainActivity());
                            }
                        }
                    });
                }
            }, new OnItemClickCallback() {
                // The second and third callbacks are empty, so choosing either one leaves the list
                // untouched.
                @Override
                public void onItemClicked(Object data) {

                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {

                }
            });
        }
    }

    /**
     * Uses the same selection rule as handleCustomReadNotifications. The confirmation dialog comes
     * from deleteCustomNotifications.
     */
    private void handleCustomDeleteNotifications() {
        if (notifications != null && !notifications.isEmpty()) {
            final ArrayList<Notification> listNotifications = new ArrayList<>();
            for (Notification notification : notifications) {
                if (notification.isCheckBoxSelected()) {
                    listNotifications.add(notification);
                }
            }
            if (!listNotifications.isEmpty()) {
                deleteCustomNotifications(listNotifications);
            }
        }
    }

    private void handleDeleteAllMechanism() {
        // Asks for confirmation before deleting everything. An empty list shows no dialog.
        if (notifications != null && !notifications.isEmpty()) {
            showInfoDialog("", "Are you sure you want to delete all notifications?", "Ok", "Cancel", new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    deleteAllNotifications(getMemberId());
                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {

                }
            }, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {

                }
            });
        }
    }

    private void deleteAllNotifications(int memberId) {

        showLoader();

        notificationManagerNS.deleteAllNotifications(memberId, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                try {
                    if (response.isValid()) {
                        // The local list is emptied and redrawn before the refetch replies, so the
                        // screen clears while the reload is still pending.
                        notifications.clear();
                        notificationsAdapter.notifyDataSetChanged();
                        getNotifications();
                        ShortcutBadger.removeCount(getMainActivity());
                    }
                } catch (Exception e) {
                    // Failures while handling the reply are logged and not rethrown.
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                }
            }
        });

    }

    /**
     * The parameter shadows the field: the loop in the server callback goes over the selected
     * items and removes each one from the field.
     */
    private void deleteCustomNotifications(final ArrayList<Notification> notifications) {

        // The wrapper is built before the dialog opens, so it carries the items that were checked
        // when Delete was pressed.
        RequestHeader requestHeader = new RequestHeader(getMemberId());

        final NotificationWrapper notificationWrapper = new NotificationWrapper(requestHeader, notifications);

        // The confirmation comes first; the server delete is sent only after Ok, and the items
        // are removed from the local list once the server confirms. Cancel sends nothing.
        showInfoDialog("", "Are you sure you want to delete this notification?", "Ok", "Cancel", new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {
                showLoader();
                notificationManagerNS.deleteCustomNotifications(notificationWrapper, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {

                        hideLoader();

                        if (response.isValid()) {
                            for (Notification notification : notifications) {
                                deleteLocalNotification(notification);
                            }
                        }
                    }
                });
            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {

            }
        }, new OnItemClickCallback() {
            @Override
            public void onItemClicked(Object data) {

            }
        });
    }

    /**
     * Removes the item by equals, redraws the list and recounts the title through refreshState.
     * When the last item goes, refreshState leaves edit mode and hides the bottom bar. Errors are
     * logged.
     */
    private void deleteLocalNotification(Notification notification) {
        try {
            notifications.remove(notification);
            notificationsAdapter.notifyDataSetChanged();
            refreshState(notifications);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Recounts the unread items (status 1) for the title; for example, statuses 1, 2, 1 give
     * "Notifications (2)". Unlike loadNotifications, it leaves the launcher badge alone.
     */
    private void refreshState(ArrayList<Notification> notifications) {
        if (notifications != null && notifications.size() > 0) {
            int unreadCount = 0;
            for (Notification notification : notifications) {
                unreadCount = (notification.getStatus() == 1) ? unreadCount + 1 : unreadCount;
            }
            if (unreadCount > 0) {
                getCustomTopBar().setTitle("Notifications" + " (" + unreadCount + ")");
            } else {
                getCustomTopBar().setTitle("Notifications");
            }
            notificationsAdapter.notifyDataSetChanged();
            getCustomTopBar().showRightButton();
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty list leaves edit mode and hides the right icon and the bottom bar.
            handleHideEdit();
            // The field is cleared through this. because the parameter shadows it; callers pass
            // the field itself.
            this.notifications.clear();
            notificationsAdapter.notifyDataSetChanged();
            getCustomTopBar().setTitle("Notifications");
            getCustomTopBar().hideRightIcon();
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reference id 115 goes through this read-then-navigate path.
     */
    private void handleDetailsNotifications(Notification notification) {
        readSingleNotification(notification);
    }

    private void readSingleNotification(final Notification notification) {
        if (notification != null) {
            // Unlike readSingleNotificationDirecting, this variant shows the loader and refreshes
            // the title state once the read succeeds.
            showLoader();
            notificationManagerNS.readSingleNotification(notification.getId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (response.isValid()) {
                        notification.setStatus(2);
                        notificationsAdapter.notifyDataSetChanged();
                        refreshState(notifications);
                        // After the server confirms, a detail that is non-empty and does not match
                        // Constants.ONLY_NUMBERS_REGIX is stored on the main activity and opens
                        // side menu item 115. This also runs for the swipe read action, so a swipe
                        // read can navigate too.
                        if (notification != null && notification.getDetail() != null && !notification.getDetail().equalsIgnoreCase("") && !notification.getDetail().matches(Constants.ONLY_NUMBERS_REGIX)) {
                            getMainActivity().setNotification(notification);
                            getMainActivity().handleEventListener(new SideMenuItem(115));

                        }

                    }
                }
            });
        }
    }

    /**
     * A read with no loader, used just before navigation. On a valid reply it only sets status 2
     * and redraws; the title count is not recounted.
     */
    private void readSingleNotificationDirecting(final Notification notification) {
        if (notification != null) {
            notificationManagerNS.readSingleNotification(notification.getId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        notification.setStatus(2);
                        notificationsAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Replaces the contents of the shared list in place. It then sets the title, launcher badge,
     * right button and bottom bar from the unread count; for example, two items with status 1 give
     * the title "Notifications (2)" and a badge of 2, while no unread items clear the badge.
     */
    private void loadNotifications(ArrayList<Notification> notifications) {

        this.notifications.clear();
        this.notifications.addAll(notifications);

        if (notifications != null && notifications.size() > 0) {
            int unreadCount = 0;
            for (Notification notification : notifications) {
                unreadCount = (notification.getStatus() == 1) ? unreadCount + 1 : unreadCount;
            }
            if (unreadCount > 0) {
                getCustomTopBar().setTitle("Notifications" + " (" + unreadCount + ")");
                ShortcutBadger.applyCount(getMainActivity(), unreadCount);
            } else {
                getCustomTopBar().setTitle("Notifications");
                ShortcutBadger.removeCount(getMainActivity());
            }
            notificationsAdapter.notifyDataSetChanged();
            getCustomTopBar().showRightButton();
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty result leaves edit mode, hides the edit icon and the bottom bar, and clears
            // the badge.
            handleHideEdit();
            this.notifications.clear();
            notificationsAdapter.notifyDataSetChanged();
            getCustomTopBar().setTitle("Notifications");
            getCustomTopBar().hideRightIcon();
            if (linBottomDelete != null) {
                linBottomDelete.setVisibility(View.GONE);
            }
            ShortcutBadger.removeCount(getMainActivity());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both managers are created once per fragment instance, with the hosting activity.
        announcementsManager = new AnnouncementsManager(getActivity());
        notificationManagerNS = new NotificationManagerNS(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_new_design, container, false);
        // Binds the annotated views. They stay null until this runs, which is why several methods
        // null-check them.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        // Unregisters the observer added in onViewCreated, so update stops firing once the view is
        // gone.
        baseApplication.getBadgeCounterObservable().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a destination shows the current read
        // states.
        getNotifications();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews has to run before any fetch, because the callbacks use notificationsAdapter.
        // onResume follows onViewCreated, so that order holds.
        initViews();
        setEventListeners();
        baseApplication = (BaseApplication) getActivity().getApplication();
        // From here on, badge counter notifications call update.
        baseApplication.getBadgeCounterObservable().addObserver(this);
        Utilities.removeNotificationsFromStatusBar(getActivity());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        try {
            customTopBar.hideNotificationIcon();
            // The right top-bar button toggles edit mode on and off.
            customTopBar.setRightMenuClickListener(R.drawable.ic_edit_white_24dp, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowEdit()) {
                        handleHideEdit();
                    } else {
                        handleShowEdit();
                    }
                }
            });
            customTopBar.setTitle("Notifications");
            if (customTopBar.getVisibility() == View.GONE) {
                customTopBar.setVisibility(View.VISIBLE);
            } else {
                // A visible bar shorter than 10 pixels is treated as collapsed and expanded.
                if (customTopBar.getHeight() < 10) {
                    expand(customTopBar);
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void handleHideEdit() {

        // Does nothing before the buttons are bound. Leaving edit mode resets the button labels
        // and hides and unchecks every checkbox, so a selection never carries over into the next
        // edit session.
        if (btnReadAll != null && btnDeleteAll != null) {
            btnReadAll.setText("Read All");
            btnDeleteAll.setText("Delete All");
            setShowEdit(false);
            if (notifications != null && !notifications.isEmpty()) {
                for (Notification notification : notifications) {
                    notification.setShowCheckBox(false);
                    notification.setCheckBoxSelected(false);
                }
                notificationsAdapter.notifyDataSetChanged();
            }
        }

    }

    private void handleShowEdit() {
        // Checkboxes appear with each item's current selection flag. handleHideEdit clears those
        // flags, so normally none start checked.
        setShowEdit(true);
        btnReadAll.setText("Read");
        btnDeleteAll.setText("Delete");
        if (notifications != null && !notifications.isEmpty()) {
            for (Notification notification : notifications) {
                notification.setShowCheckBox(true);
            }
            notificationsAdapter.notifyDataSetChanged();
        }
    }

    private void getNotifications() {
        // The loader shown here is hidden in the reply on both the valid and the failed path.
        showLoader();
        notificationManagerNS.loadNotifications(getMemberId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    // This local variable shadows the field. The cast expects the response to hold
                    // an ArrayList of Notification; any other type would throw ClassCastException.
                    ArrayList<Notification> notifications = (ArrayList<Notification>) response.getResponse();
                    loadNotifications(notifications);
                    // Every refetch leaves edit mode, including the refetches started by read and
                    // delete actions.
                    handleHideEdit();
                } else {
                    // Here notifications is the field. On failure the list is emptied and the
                    // server message is shown as a toast, while the title and the badge are left
                    // as they were.
                    notifications.clear();
                    notificationsAdapter.notifyDataSetChanged();
                    handleHideEdit();
                    showToast(response.getResponseMessage());
                }
            }
        });
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listNotifications.setLayoutManager(linearLayoutManager);
        listNotifications.addItemDecoration(new VerticalSpaceItemDecoration(1));
        // The adapter receives the field list itself and this fragment as its click listener,
        // which is how item clicks reach onClick.
        notificationsAdapter = new NotificationsBinderNewDesign(notifications, this);
        listNotifications.setAdapter(notificationsAdapter);

    }

    @Override
    protected void setEventListeners() {
        // Only the bottom buttons are wired here; item views get their listener through the
        // adapter.
        btnDeleteAll.setOnClickListener(this);
        btnReadAll.setOnClickListener(this);
    }

    public void showDialog(final Notification notification) {
        // Single-item delete uses GenericConfirmationDialog with its arguments under these keys.
        // Ok deletes the item, while Cancel and the cross do nothing.
        GenericConfirmationDialog dialogDelete = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("info", "Are you sure you want to delete this notification?");
        bundle.putString("cancel_info", "Cancel");
        bundle.putString("okay_info", "Ok");
        dialogDelete.setArguments(bundle);
        dialogDelete.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {

            }

            @Override
            public void onOkayPressed() {
                deleteNotification(notification);
            }

            @Override
            public void onCancelledPressed() {

            }
        });
        dialogDelete.show(getActivity().getSupportFragmentManager(), dialogDelete.getClass().getSimpleName());
    }


    private void deleteNotification(final Notification notification) {
        showLoader();
        // The item is removed locally only after a valid reply; a failure only hides the loader.
        notificationManagerNS.deleteNotification(notification, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (response.isValid()) {
                    deleteLocalNotification(notification);
                }
            }
        });
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    @Override
    protected void applyFragmentTheme() {

        // Tints the empty-state image with the theme's font background color and gives the bottom
        // bar the primary color.
        themeManager.applyIconsColorFilter(imgEmpty, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
        themeManager.applyPrimaryColor(linBottomDelete);

        // #00000000 is fully transparent ARGB, so the buttons show the bar's color behind them.
        themeManager.applyBackgroundCustomColor(btnReadAll, "#00000000");
        themeManager.applyBackgroundCustomColor(btnDeleteAll, "#00000000");

    }

    @Override
    public void update(Observable o, Object arg) {
        // Acts only while this fragment is recorded as the top one; otherwise the notification is
        // ignored until the next resume fetches.
        if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(NotificationsFragment.class.getSimpleName())) {
            // Posts the work to the UI thread, so the list and the adapter change there whichever
            // thread sent the notification.
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifications.clear();
                    notificationsAdapter.notifyDataSetChanged();
                    Utilities.removeNotificationsFromStatusBar(getActivity());
                    getNotifications();
                }
            });
        }
    }

}
