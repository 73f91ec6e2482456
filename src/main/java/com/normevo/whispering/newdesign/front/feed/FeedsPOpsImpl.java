/*
 * Drives a feed screen through the FeedVOps view: it loads post types, requests feed pages from
 * FeedManager and keeps the loaded feeds and banner events so they can be searched and shown
 * again. The constructor registers on the default EventBus and fetches the post types; that
 * callback sends the first page request, and each later getFeeds call asks for the next page from
 * pageNo and lastFeed. resetSearching clears all paging state and bumps feedRequestId so that
 * replies to older requests are dropped. Like, hide and share actions go to the server as
 * preference requests, and socket events can show a refresh button, reload the list or update
 * share counts.
 */
package com.normevo.whispering.newdesign.front.feed;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.fragments.buddy.abstractchat.AbstractChatPOpsImpl;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.model.event.EventChat;
import com.normevo.whispering.model.newdesign.feed.BannerEvent;
import com.normevo.whispering.model.newdesign.feed.Feed;
import com.normevo.whispering.model.newdesign.feed.FeedData;
import com.normevo.whispering.model.newdesign.feed.FeedManager;
import com.normevo.whispering.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.whispering.model.newdesign.feed.MemberFeedPreferenceRequest;
import com.normevo.whispering.model.newdesign.feed.PostType;
import com.normevo.whispering.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedsPOpsImpl {

    private final Context context;
    private final FeedVOps vOps;
    /**
     * Debounce timer for delayedSearch; a new search cancels the one still pending, and onDestroy
     * cancels it too.
     */
    private CountDownTimer timer;
    private Member member;
    private boolean lastRecordReceive;
    /**
     * Modified date of the last accumulated feed, sent with pageNo as the paging anchor; null
     * before the first page and after a reset.
     */
    private Date lastFeed;
    private int pageNo = 0, memberId;
    /**
     * Every feed loaded since the last reset, in page order; search works on copies of it, so
     * clearSearch can show it again unchanged.
     */
    private ArrayList<Feed> feeds = new ArrayList<>();
    private ArrayList<BannerEvent> bannerEvents = new ArrayList<>();
    /**
     * Debounce delay in milliseconds, so a search runs 2 seconds after the last keystroke.
     */
    private long WAIT_SEARCH = 2000;
    /**
     * Set to false once a page comes back with no feeds, which stops further paging until
     * resetSearching sets it back.
     */
    private boolean canLoadFeeds = true;
    private FeedData feedData;
    private FeedManager feedManager;
    /**
     * Server post types plus the two local ones, with their selected flags; the filter dialog and
     * the add and edit screens all get this same list.
     */
    private ArrayList<PostType> postTypes = new ArrayList<>();
    /**
     * Ids of the selected post types, rebuilt from postTypes before the first load and on each
     * filter change, and sent in every request's criteria.
     */
    private ArrayList<Integer> feedTypes = new ArrayList<>();
    /**
     * True while a page request is in flight, so scroll-triggered getFeeds calls are ignored until
     * the reply arrives.
     */
    private boolean loadingFeeds;
    /**
     * Generation counter: each request captures it, and resetSearching increments it so that late
     * replies from before the reset are ignored.
     */
    private int feedRequestId;
    private FeedRequestCriteria criteria;
    /**
     * Ids given to the two locally added post types; createCriteria finds those types by name, not
     * by these ids.
     */
    private int FEED_TYPE_STATEMENTS=11, FEED_TYPE_CAMPAIGNS=12;
    private String FEED_TYPE_CAMPAIGNS_NAME="Campaigns", FEED_TYPE_STATEMENTS_NAME="Statements";
    /**
     * Feed last passed to manageShare; handleShareCount raises the share count on this instance,
     * the one the list shows, not on the copy parsed from the socket message.
     */
    private Feed sharingFeed = null;

    private ArrayList<Feed> feedsCopy;
    private ArrayList<BannerEvent> bannersCopy;
    /**
     * Preference action code shared by the like and share requests; the like callback reads it to
     * choose between adding and subtracting one.
     */
    int action;

    public FeedsPOpsImpl(Context context, FeedVOps vOps, Member member) {
        this.context = context;
        this.vOps = vOps;
        this.feedManager = new FeedManager(context);
        this.member = member;
        this.memberId = member.getMemberId();
        // Registers before the post-type request starts, so socket events are received from the
        // start; onDestroy must unregister, because the default bus keeps a reference to this
        // object.
        registerEventBus();
        loadFeedTypes();
        // Unlike showMemberPicture, this call does not check for a null picture; any exception
        // here is not caught in the constructor.
        vOps.showMemberImageView(member.getPictureImage().getImageInfo());
    }

    private void loadFeedTypes() {
        this.feedManager.getFeedTypes(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    // Cast to a list of PostType, which is assumed to be what getFeedTypes
                    // returns.
                    postTypes = (ArrayList<PostType>) response.getResponse();
                    if (postTypes != null && !postTypes.isEmpty()) {
                        // Adds the campaign and statement types, both selected, so by default they
                        // are in feedTypes and createCriteria turns both flags on.
                        addLocalFeedTypes(postTypes);
                        // Only members who are not employees get the filter button; for employees
                        // the filter stays hidden but the default selection is still used.
                        if(!member.isEmployee())
                             vOps.showFilterButton();
                        else vOps.hideFilterTypes();
                        feedTypes.clear();
                        for (PostType postType : postTypes) {
                            if (postType.isSelected()) {
                                feedTypes.add(postType.getPostTypeId());
                            }
                        }
                        // First page request; the feed list does not load until the post types
                        // have arrived.
                        getFeeds();
                    }
                    else {
                        // Keeps postTypes non-null so the loops in createCriteria and
                        // loadFeedsWithFilter can run; feedTypes stays empty and neither local
                        // type is added.
                        if (postTypes == null) postTypes = new ArrayList<>();
                        getFeeds();
                        vOps.hideFilterTypes();
                    }
                }
            }
        });
    }

    // Campaigns and statements are not delivered by the server as post types, so they are added locally
    private void addLocalFeedTypes(ArrayList<PostType> postTypes) {
        postTypes.add(new PostType(FEED_TYPE_CAMPAIGNS, FEED_TYPE_CAMPAIGNS_NAME,true));
        postTypes.add(new PostType(FEED_TYPE_STATEMENTS, FEED_TYPE_STATEMENTS_NAME,true));
    }

    public void getFeeds() {
        try {
            if (!loadingFeeds && canLoadFeeds) {
                // Posts a refresh-index event on the default bus before each page request.
                EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH_INDEX,"REFRESH"));
                loadingFeeds = true;
                // Captures the current generation; if resetSearching runs before the reply, the
                // ids differ and the reply is dropped without touching the list or the loaders.
                final int requestId = feedRequestId;
                vOps.showLoaders();
                // Criteria are rebuilt on every call, so each request carries the current pageNo,
                // lastFeed and selected types.
                createCriteria();
                feedManager.getFeeds(criteria, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (requestId != feedRequestId) return;
                        // Cleared before the validity check, so a failed or invalid reply still
                        // allows the next getFeeds call.
                        loadingFeeds = false;
                        vOps.hideLoaders();
                        if (response.isValid()) {
                            handleFeed((FeedData) response.getResponse());
                        }
                    }
                });
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void createCriteria() {
        // lastFeed is sent as epoch milliseconds, or null on the first page; feedTypes is passed
        // as the live list.
        criteria = new FeedRequestCriteria(memberId, pageNo, lastFeed != null ? lastFeed.getTime() : null, feedTypes);
        for (PostType postType : postTypes) {
            // Matching by name ignores case, so a server type named "statements" also sets the
            // statement flag; when no type matches, the criteria flags keep their defaults.
            if(postType.getPostTypeName().equalsIgnoreCase(FEED_TYPE_CAMPAIGNS_NAME)){
                if(postType.isSelected()) {
                    criteria.setShowCampaigns(true);
                }else criteria.setShowCampaigns(false);
            }
            if(postType.getPostTypeName().equalsIgnoreCase(FEED_TYPE_STATEMENTS_NAME)){
                if(postType.isSelected()) {
                    criteria.setShowStatements(true);
                }else criteria.setShowStatements(false);
            }

        }
    }

    private void handleFeed(FeedData feedData) {
        try {
            if (feedData != null) {
                if (!Utilities.notNullOrEmpty(feedData) && Utilities.notNullOrEmpty(feedData.getFeeds())) {
                    lastRecordReceive = true;
                } else if (feedData != null) {
                    lastRecordReceive = false;
                    // The empty view is hidden when either feeds or banners came back.
                    if ((feedData.getFeeds() != null && !feedData.getFeeds().isEmpty()) || (feedData.getBannerEvents() != null && !feedData.getBannerEvents().isEmpty())) {
                        vOps.hideEmptyView();
                    }
                    if (Utilities.notNullOrEmpty(feedData.getBannerEvents())) {
                        // Banners are replaced, not appended, and only when the reply has some, so
                        // an empty banner list on a later page keeps the current ones.
                        bannerEvents.clear();
                        bannerEvents.addAll(feedData.getBannerEvents());
                        vOps.showBannerEvents(bannerEvents);
                    }
                    if (!Utilities.isObjectNullOrEmpty(feedData.getFeeds())) {
                        // Feeds are appended to the accumulated list, but only the new page goes
                        // to the view, which adds it after the rows it already has.
                        feeds.addAll(feedData.getFeeds());
                        showFeeds(feedData.getFeeds());
                        updatePageNo();
                        // The anchor is the last feed in the whole list; for example, after pages
                        // of 10 and 8 it is feeds[17], and pageNo is then 2.
                        updateLastFeed(new Date(feeds.get(feeds.size() - 1).getModifiedDate()));
                    } else {
                        // A page without feeds is taken as the end of the list.
                        canLoadFeeds = false;
                    }
                }
            } else {
                // A null payload in a valid reply shows the empty view and leaves the paging state
                // as it is.
                vOps.showEmptyView();
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void resetBannerData() {
    if (feedData != null) {
        feedData = null;
    }

  }

  private void updatePageNo() {
    pageNo += 1;
  }

  private void updateLastFeed(Date lastFeed) {
    this.lastFeed = lastFeed;
  }

  /**
   * Sends copies made with the Feed copy constructor, so changes the view makes to its items do
   * not reach the feeds list kept here.
   */
  private void showFeeds(ArrayList<Feed> feeds) {
    try {
      ArrayList<Feed> feedBKP = new ArrayList<>() ;
      for(Feed mFeed : feeds)
      {
          Feed mFeedCopy = new Feed(mFeed);
          feedBKP.add(mFeedCopy);
      }
      vOps.showFeeds(feedBKP);
    }catch (Exception exc)
    {
        Utilities.log(Constants.KEY_PACKAGE,exc.getMessage());
    }
  }

  /**
   * Rebuilds the selected ids from the filter dialog's choices, then starts again from page 0 with
   * those ids.
   */
  public void loadFeedsWithFilter() {
        try {
            feedTypes.clear();
            for (PostType postType : postTypes) {
                if (postType.isSelected()) {
                    feedTypes.add(postType.getPostTypeId());
                }
            }
            resetSearching();
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void resetSearching() {
        try {
            // Order matters: the flags and the generation are reset before getFeeds, otherwise the
            // guard in getFeeds would block the reload or a pending reply could add old rows.
            canLoadFeeds = true;
            feedRequestId++;
            loadingFeeds = false;
            vOps.clearFeeds();
            resetPage();
            resetLastFeed();
            resetFeeds();
            resetEventBanners();
            resetBannerData();
            // Also hides the refresh button shown after a new-feeds socket action, because this
            // reload brings those feeds in.
            vOps.hideRefreshButton();
            getFeeds();
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void resetPage() {
        pageNo = 0;
    }

    private void resetEventBanners() {
        if (bannerEvents != null) {
            bannerEvents.clear();
        }
    }
    private void resetLastFeed() {
        lastFeed = null;
    }

    private void resetFeeds() {
        if (feeds != null) {
            feeds.clear();
        }
    }

    public void manageFilter() {
        try {
            if (!Utilities.isObjectNullOrEmpty(postTypes)) {
                vOps.showFeedFilter(postTypes);
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }


    /**
     * Restores the full result after a search by redrawing everything from the kept lists; it
     * loads nothing new from the server.
     */
    public void clearSearch() {
        try {
            vOps.clearFeeds();
            vOps.clearBanners();
            showFeeds(feeds);
            if (bannerEvents != null && bannerEvents.size() > 0) {
                vOps.showBannerEvents(bannerEvents);
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void delayedSearch(final String s) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            // Interval is half the delay, but onTick does nothing; only onFinish does the work.
            timer = new CountDownTimer(WAIT_SEARCH, WAIT_SEARCH / 2) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        // Search on copies so the loaded data stays intact for clearSearch()
                        ArrayList<Feed> feeds = makeFeedsBackup(FeedsPOpsImpl.this.feeds);
                        ArrayList<BannerEvent> banners = makeBannersBackup(FeedsPOpsImpl.this.bannerEvents);
                        // A null copy, caused by a failed round trip, counts as empty here.
                        if (Utilities.isObjectNullOrEmpty(feeds) && Utilities.isObjectNullOrEmpty(banners)) {
                            vOps.showMessage("NO DATA FOUND");
                        } else {
                            searchFeedsAndEvents(s, feeds);
                            searchFeedEvents(s, banners);
                        }
                    } catch (Exception exc) {
                        Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
                    }
                }
            };
            timer.start();
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    /**
     * Copy made by serialising to JSON and reading it back; the result is also kept in
     * bannersCopy, and null is returned if Gson throws.
     */
    private ArrayList<BannerEvent> makeBannersBackup(ArrayList<BannerEvent> eventData) {
        try {
            Type type = new TypeToken<ArrayList<BannerEvent>>() {
            }.getType();
            bannersCopy = new Gson().fromJson(new Gson().toJson(eventData), type);
            return bannersCopy;
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            return null;
        }
    }

    /**
     * Same JSON round trip for feeds, kept in feedsCopy; only fields Gson serialises survive the
     * copy.
     */
    private ArrayList<Feed> makeFeedsBackup(ArrayList<Feed> eventData) {
        try {
            Type type = new TypeToken<ArrayList<Feed>>() {
            }.getType();
            feedsCopy = new Gson().fromJson(new Gson().toJson(eventData), type);
            return feedsCopy;
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            return null;
        }
    }

    /**
     * Removes feeds that don't match in place, then redraws the list with the result.
     */
    public void searchFeedsAndEvents(final String appendedText, ArrayList<Feed> eventData) {
        try {
            Iterator<Feed> feedIterator = eventData.iterator();
            while (feedIterator.hasNext()) {
                Feed feed = feedIterator.next();
                // A feed stays if any of title, content, short description, owner designation or
                // owner name contains the text, ignoring case; for example "ann" keeps a feed
                // whose owner is "Joanna". A null title throws, and the exception is caught, which
                // ends the search with the list not redrawn. Empty text keeps every feed, because
                // every string contains "".
                if (!feed.getTitle().toLowerCase().contains(appendedText.toLowerCase()) &&
                        (!Utilities.notNullOrEmpty(feed.getContent()) || !feed.getContent().toLowerCase().contains(appendedText.toLowerCase())) &&
                        (!Utilities.notNullOrEmpty(feed.getShortDesc()) || !feed.getShortDesc().toLowerCase().contains(appendedText.toLowerCase())) &&
                        (!Utilities.notNullOrEmpty(feed.getOwnerDesignation()) || !feed.getOwnerDesignation().toLowerCase().contains(appendedText.toLowerCase())) &&
                        (!Utilities.notNullOrEmpty(feed.getOwnerName()) || !feed.getOwnerName().toLowerCase().contains(appendedText.toLowerCase()))) {
                    feedIterator.remove();
                }
            }
            vOps.clearFeeds();
            vOps.showFeeds(eventData);
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void searchFeedEvents(final String appendedText, ArrayList<BannerEvent> eventDetails) {
        try {
            Iterator<BannerEvent> feedIterator = eventDetails.iterator();
            while (feedIterator.hasNext()) {
                BannerEvent feed = feedIterator.next();
                // Banners are matched on their name only, ignoring case.
                if (!feed.getName().toLowerCase().contains(appendedText.toLowerCase())) {
                    feedIterator.remove();
                }
            }
            vOps.clearBanners();
            if (eventDetails != null && eventDetails.size() > 0) {
                vOps.showBannerEvents(eventDetails);
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }


    /**
     * Only expands: a collapsed feed whose content is longer than 90 characters is set to
     * see-more, and an expanded one is left as it is.
     */
    public void mangeSeeMore(Feed feed) {
        try {
            if (!feed.isSeeMore()) {
                if(feed.getContent().length()>90){
                    feed.setSeeMore(!feed.isSeeMore());
                    vOps.notifyChangeAt(feed);
                }
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void mangeLikeUnlike(final Feed feed) {
        try {
            // The liked flag is toggled locally before the request, and its new value decides the
            // action code sent.
            feed.setLiked(!feed.isLiked());
            // 1 = like, 2 = unlike
            if(feed.isLiked())
            action = 1;
            else action = 2;
            MemberFeedPreferenceRequest request = new MemberFeedPreferenceRequest(memberId, feed.getFeedId(), feed.getFeedType(), action);
            this.feedManager.addFeedPreferences(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if(response.isValid()){
                       boolean status =  (boolean) response.getResponse();
                       // The count changes by one only when the server confirms; for example, a
                       // like on a feed with 4 likes shows 5 after the reply.
                       if(status) {
                           int likeCount;
                           if(action==1)
                               likeCount = feed.getLikeCount()+1;
                           else likeCount = feed.getLikeCount()-1;
                           feed.setLikeCount(likeCount);
                           vOps.notifyChangeAt(feed);
                       }
                    }
                }
            });
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void handleShareCount(final EventChat eventChat){
        if(eventChat!=null) {
            try {
                final Feed feed = eventChat.getFeed();
                // A feed already marked as shared sends no new share preference.
                if (feed!=null)
                if (!feed.isShared()) {
                    // 7 = share
                    action = 7;
                    MemberFeedPreferenceRequest request = new MemberFeedPreferenceRequest(memberId, feed.getFeedId(), feed.getFeedType(), action);
                    this.feedManager.addFeedPreferences(request, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            if (response.isValid()) {
                                boolean status = (boolean) response.getResponse();
                                if (status)
                                    if (sharingFeed != null && sharingFeed.getFeedId() == feed.getFeedId()) {
                                        int sharedCount;
                                        sharedCount = sharingFeed.getSharedCount() + 1;
                                        sharingFeed.setSharedCount(sharedCount);
                                        vOps.notifyChangeAt(sharingFeed);
                                    }
                            }
                        }
                    });
                }
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        }
    }

    public void mangeHideUnHide(final Feed feed) {
        try {
            // Toggled before the request; the row is redrawn only when the server returns true.
            feed.setHidden(!feed.isHidden());
            // 3 = hide, 4 = un-hide
            int hideAction = feed.isHidden() ? 3 : 4;
            MemberFeedPreferenceRequest request = new MemberFeedPreferenceRequest(memberId, feed.getFeedId(), feed.getFeedType(), hideAction);
            this.feedManager.addFeedPreferences(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        boolean status = (boolean) response.getResponse();
                        if (status)
                            vOps.notifyChangeAt(feed);
                    }
                }
            });
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void manageShare(Feed feed) {
        if (feed != null) {
            try {
                // Remembered so that the share event coming back over the socket can update the
                // count of this same instance.
                sharingFeed = feed;
                vOps.navigateToShare(new EventChat(feed));
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        }
    }

    public void manageNavigation(Object data) {
        if (data != null) {
            try {
                if (data instanceof Feed) {
                    Feed feed = (Feed) data;
                    // Checks run in a fixed order: event link first, then hidden state, then feed
                    // types 6, 4 and 5, then the attached file. A feed that fits none of them does
                    // nothing.
                    if (feed.getEventId() > 0) {
                        vOps.navigateToEvents(feed.getEventId());
                    } else if (feed.isHidden()) {
                        // Tapping a hidden feed toggles it back to visible instead of opening it.
                        mangeHideUnHide(feed);
                    } else if (feed.getFeedType() == 6) {
                        // campaign
                        vOps.navigateToCampaign(feed);
                    } else if (feed.getFeedType() == 4) {
                        // statement
                        vOps.navigateToStatement(feed);
                    } else if (feed.getFeedType() == 5) {
                        // announcement
                        vOps.navigateToAnnouncement(feed);
                    } else if (feed.getFilePath() != null && !feed.getFilePath().isEmpty()) {
                        // The file type is worked out from the path; a video opens the player,
                        // anything that is neither video nor image opens as a document, and an
                        // image is shown in place.
                        if (Utilities.isVideo(feed.getFilePath())) {
                            vOps.navigateToVideo(feed);
                        } else {
                            if (!Utilities.isImage(feed.getFilePath())) {
                                vOps.navigateToDocument(feed);
                            } else {
                                if (Utilities.isImage(feed.getFilePath())) {
                                    vOps.showImage(feed);
                                }
                            }
                        }
                    }
                } else if (data instanceof BannerEvent) {
                    BannerEvent eventBanner = (BannerEvent) data;
                    // Banners only navigate when they are linked to an event; otherwise the tap is
                    // ignored.
                    if (eventBanner.getEventId() > 0) {
                        vOps.navigateToEvents(eventBanner.getEventId());
                    }
                }
            } catch (Exception exc) {
                Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
            }
        }
    }

    public void addOrEditFeed(Object data) {
        if (data != null && data instanceof Feed) {
            Feed feed = (Feed) data;
            // Only the owner of a feed can open it for editing; for anyone else the call does
            // nothing.
            if (feed.getOwnerId() == memberId)
                vOps.navigateToEditFeed(feed, postTypes);
        }
    }

    public void manageNewPost() {
        vOps.navigateToAddFeed(postTypes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(AbstractChatPOpsImpl.class.getSimpleName(), event.getMessage());
            }
            // Messages without a body are skipped before the switch; message types with no case
            // here are only logged.
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        Gson gson = new Gson();
                        // Parses the raw socket text into a SocketResponse, whose action code
                        // decides what to do.
                        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                        handleActions(socketResponse);
                        break;
                    case UPDATE_FEED:
                        if (event.getMessage() != null) {
                            // The message body is parsed as an EventChat that carries the shared
                            // feed.
                            handleShareCount(new Gson().fromJson(event.getMessage(), EventChat.class));
                        }
                        break;
                    case REFRESH_SCREEN:
                        showMemberPicture();
                        break;
                    case REFRESH:
                        // A refresh event reloads from page 0, dropping search results and any
                        // pending page reply.
                        resetSearching();
                        break;
                }
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void handleActions(SocketResponse socketResponse) {
        try {
            switch (socketResponse.getAction()) {
                // new feeds are available on the server
                case 7003: {
                    vOps.showRefreshButton();
                    break;
                }
            }
        }
        catch (Exception exc)
        {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    private void showMemberPicture() {
        try {
            // Re-reads the picture from the member held since construction and skips it when there
            // is none.
            if (member.getPictureImage() != null) {
                vOps.showMemberImageView(member.getPictureImage().getImageInfo());
            }
        } catch (Exception ex) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), ex.getMessage());
        }
    }

    /**
     * Cancels a pending search so onFinish cannot call the view after it is gone, then leaves the
     * bus.
     */
    public void onDestroy() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            unRegisterBus();
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void registerEventBus() {
        try {
            // The isRegistered check lets the constructor and later callers call this more than
            // once without registering twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }

    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception exc) {
            Utilities.log(Constants.KEY_PACKAGE, exc.getMessage());
        }
    }


}
