/*
 * Presents the add-or-edit post screen. The constructor either takes an existing FeedRequest or
 * creates a new one, removes post types 11 and 12 from the supplied list, and pushes the request's
 * title, text, image and type to the view. The view then sends user choices back through
 * manageTypes, manageTypePicker and setImage, which update the shared feedRequest. addFeed or
 * deleteFeed send that request through FeedManager; on success the presenter shows a message,
 * posts a refresh event on the default EventBus and navigates back. EventBus keeps a reference to
 * a registered subscriber, so the owner should call unRegisterBus when the screen goes away.
 */
package com.normevo.whispering.newdesign.front.feed.addfeed;

import android.content.Context;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.model.MemberProfileProperties;
import com.normevo.whispering.model.newdesign.feed.FeedManager;
import com.normevo.whispering.model.newdesign.feed.FeedRequest;
import com.normevo.whispering.model.newdesign.feed.PostType;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class AddFeedPOpsImpl {
    private BasePreferenceHelper preferenceHelper;
    private AddFeedVOps viewOps;
    private Context context;
    private Member member;
    int memberId;
    private MemberProfileProperties profileProperties;
    FeedManager feedManager;
    /**
     * One request object is shared by every method: the setters here change it, addFeed sends it,
     * and deleteFeed uses its id.
     */
    FeedRequest feedRequest;
    private ArrayList<PostType> postTypes;
    private PostType selectedPostType;
    /**
     * Picker labels, built on the first manageTypes call and then reused.
     */
    private String[] postTypesArray;
    /**
     * True when the constructor received an existing request; in this class it only decides the
     * "Update Post" button text.
     */
    private boolean edit;
    private File file;
    /**
     * Set by setImage. addFeed copies it into the request only when it is non-empty, so an edit
     * without a new image keeps the request's existing imgString.
     */
    private String encodeImageData;
    /**
     * Post type ids 11 and 12 are taken out of the picker list by removeLocalPostsTypes.
     */
    private int FEED_TYPE_STATEMENTS = 11;
    private int FEED_TYPE_CAMPAIGNS = 12;

    /**
     * Every step runs in one try block. A failure, such as a null member from Configuration, stops
     * the rest of the setup, is only logged, and leaves the later fields null.
     */
    public AddFeedPOpsImpl(Context context, AddFeedVOps viewOps, BasePreferenceHelper preferenceHelper, MemberProfileProperties profileProperties, FeedRequest feedRequest, ArrayList<PostType> postTypes) {
        try {
            this.context = context;
            this.viewOps = viewOps;
            this.preferenceHelper = preferenceHelper;
            this.member = Configuration.getInstance().getMember();
            this.memberId = member.getMemberId();
            this.profileProperties = profileProperties;
            this.feedManager = new FeedManager(context);
            this.postTypes = postTypes;
            // Runs before any view call, so the picker and manageSelectedType only see the
            // filtered list. The caller's list shrinks too, because the reference is shared, not
            // copied.
            removeLocalPostsTypes();

            if (feedRequest == null) {
                this.feedRequest = new FeedRequest();
                // A new request is owned by the signed-in member.
                this.feedRequest.setOwnerId(this.memberId);
                setEdit(false);
            } else {
                this.feedRequest = feedRequest;
                setEdit(true);
            }
            // Runs after setEdit because manageEditPost only sets the "Update Post" button text
            // when isEdit() is already true; a new post gets its post types here too.
            manageEditPost();

            registerEventBus();
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * A post type id of 0 (a new post) takes the first type, the one the picker opens on. If no
     * type in the list matches the id, the selection stays unchanged.
     */
    private void manageSelectedType(FeedRequest feedRequest, ArrayList<PostType> postTypes) {
        try {
            if (feedRequest.getPostTypeId() == 0) {
                // Selecting index 0 also writes that type's id into the request, so a new post
                // gets a type from the list instead of keeping 0.
                manageTypePicker(0, null);
            } else {
                for (PostType postType : postTypes) {
                    if (postType.getPostTypeId() == feedRequest.getPostTypeId()) {
                        // Unlike manageTypePicker, this branch does not rewrite the request's post
                        // type id, because that id already matches.
                        setSelectedPostType(postType);
                        viewOps.showSelectedType(postType);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void refreshFeedScreen() {
        // Broadcasts a REFRESH WebSocketEvent on the default EventBus so that subscribed screens
        // can reload; the event carries no feed data.
        EventBus.getDefault().post(new WebSocketEvent(com.normevo.websockets.utils.Constants.MESSAGE_TYPES.REFRESH, "REFRESH"));
    }

    /**
     * Uses the iterator's remove because removing inside a for-each loop would throw
     * ConcurrentModificationException. A null or empty list is left as it is.
     */
    private void removeLocalPostsTypes() {
        try {
            if (postTypes != null && !postTypes.isEmpty()) {
                Iterator<PostType> iterator = postTypes.iterator();
                while (iterator.hasNext()) {
                    PostType pType = iterator.next();
                    if (pType.getPostTypeId() == FEED_TYPE_STATEMENTS || pType.getPostTypeId() == FEED_TYPE_CAMPAIGNS)
                        iterator.remove();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Clears the request after a successful new post, so a later addFeed on this presenter does
     * not resend the old post. The owner id and post type id are kept.
     */
    private void resetFeed() {
        try {
            feedRequest.setFeedId(0);
            feedRequest.setContent(null);
            feedRequest.setTitle(null);
            feedRequest.setTitle(null);
            feedRequest.setImgString(null);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    /**
     * The same call sends both new and edited posts, and the title and description overwrite the
     * request's values each time.
     */
    public void addFeed(String title, String description) {
        try {
            viewOps.showLoaders();
            feedRequest.setTitle(title);
            feedRequest.setContent(description);

            if (encodeImageData != null && !encodeImageData.isEmpty())
                feedRequest.setImgString(encodeImageData);

            feedManager.addFeed(feedRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden before any check, so an invalid response or a false
                    // result ends with no message and the screen stays open.
                    viewOps.hideLoaders();
                    if (response.isValid()) {
                        Boolean result = (Boolean) response.getResponse();
                        if (result) {
                            viewOps.resetFields();
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("Post ");
                            // Checked before resetFeed sets the id to 0. For example, a feed id of
                            // 42 gives "Post updated successfully", while 0 gives "Post added
                            // successfully" and then clears the request.
                            if (feedRequest.getFeedId() > 0) {
                                stringBuilder.append("updated ");
                            } else {
                                stringBuilder.append("added ");
                                resetFeed();
                            }
                            stringBuilder.append("successfully");
                            viewOps.showMessage(stringBuilder.toString());
                            refreshFeedScreen();
                            viewOps.navigateBack();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * Deletes by the request's feed id. No loaders are shown, and nothing here catches an
     * exception thrown by the call.
     */
    public void deleteFeed() {

        feedManager.deleteFeed(feedRequest.getFeedId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    Boolean result = (Boolean) response.getResponse();
                    if (result) {
                        viewOps.showMessage("Post deleted");
                        // Navigates back before posting the refresh, which is the reverse of
                        // addFeed's order.
                        viewOps.navigateBack();
                        refreshFeedScreen();
                    }
                }
            }
        });
    }

    public boolean isEdit() {
        return edit;
    }

    /**
     * Can be called again to repaint the view from the current request. manageSelectedType runs
     * only when post types remain after the constructor's filtering.
     */
    public void manageEditPost() {
        try {
            viewOps.showTitle(feedRequest.getTitle());
            viewOps.showDescription(feedRequest.getContent());

            if (Utilities.notNullOrEmpty(feedRequest.getImgString()) && Utilities.notNullOrEmpty(Utilities.getApplicationRoot())) {
                // The path is the application root followed directly by the stored image string,
                // with no separator added between them.
                viewOps.showImage(Utilities.getApplicationRoot()+""+feedRequest.getImgString());
            }

            if (!Utilities.isObjectNullOrEmpty(postTypes)) {
                viewOps.showPostTypes();
                manageSelectedType(feedRequest, postTypes);
            } else {
                viewOps.hidePostTypes();
            }

            if (isEdit()) {
                viewOps.showSubmitButtonText("Update Post");
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * which is an index into the filtered postTypes, in the same order as the labels given to
     * showPicker. An out-of-range index throws inside the try, so only a log entry results and the
     * selection stays as it was.
     */
    public void manageTypePicker(int which, String typeName) {
        try {
            selectedPostType = postTypes.get(which);
            feedRequest.setPostTypeId(selectedPostType.getPostTypeId());

            viewOps.showSelectedType(selectedPostType);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void manageTypes() {
        try {
            if (postTypes != null && !postTypes.isEmpty()) {
                // Defaults to the first entry when nothing is selected yet, which is the same type
                // manageSelectedType picks for a new post.
                int indexOfSelected = 0;
                if (selectedPostType != null) {
                    indexOfSelected = postTypes.indexOf(selectedPostType);
                }

                // Labels are built once, so later changes to postTypes do not reach the picker.
                if (postTypesArray == null) {

                    postTypesArray = new String[postTypes.size()];
                    int i = 0;
                    for (PostType pType : postTypes) {
                        postTypesArray[i] = pType.getPostTypeName();
                        i++;
                    }

                }

                viewOps.showPicker(postTypesArray, indexOfSelected);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void registerEventBus() {
        try {
            // The guard lets this run more than once without the error EventBus raises when the
            // same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * Only stores the image, which reaches the server with the next addFeed. The request is marked
     * as image-changed even when the encoded string is empty.
     */
    public void setImage(File file, String encodeImage64) {
        this.file = file;
        this.encodeImageData = encodeImage64;
        feedRequest.setImageChanged(true);
    }

    public void setSelectedPostType(PostType selectedPostType) {
        this.selectedPostType = selectedPostType;
    }

    public void unRegisterBus() {
        try {
            // With the guard, a call made while not registered does nothing.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

}
