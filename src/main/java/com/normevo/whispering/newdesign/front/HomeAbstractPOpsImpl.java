/*
 * Receives WebSocketEvent posts on the default EventBus on the main thread and turns them into
 * HomeAbstractOperations calls on the view. It also forwards tab and dot requests from its owner.
 * registerEventBus must run before events can arrive and unRegisterBus when the owner goes away;
 * the fragment does both in initPresenters and onDestroy.
 */
package com.normevo.whispering.newdesign.front;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.model.chat.SocketResponse;
import com.normevo.whispering.utils.Utilities;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeAbstractPOpsImpl {

    private Context context;
    private HomeAbstractOperations vOps;
    /**
     * One Gson instance, reused to parse every received message.
     */
    Gson gson = new Gson();

    public HomeAbstractPOpsImpl(Context context, HomeAbstractOperations vops) {
        setContext(context);
        setvOps(vops);
    }


    public void handleMenuDot(String message) {
        try {
            // Any message other than SHOW_DOTS (case-insensitive) hides the dot; a null message
            // throws, is logged, and the dot stays as it was.
            if (message.equalsIgnoreCase(Constants.SHOW_DOTS)) {
                vOps.showMenuDot();
            } else {
                vOps.hideMenuDot();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    public void handleSocketActions(SocketResponse socketResponse){
        try {
            if (socketResponse != null) {
                // Actions with no matching case are ignored.
                switch (socketResponse.getAction()) {

                    // new feed activity
                    case 7003:
                        vOps.showNewFeedButton();

                        break;

                }
            }

        }catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    public void manageBottomTab(int position) {
        try {
            // Hands the position straight back to the view, which does the recoloring and fragment
            // switching.
            vOps.showMarkedOption(position);

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    /**
     * MAIN delivery means the view callbacks below always run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
            }
            // An event with a null message is ignored for every type; a null event throws here and
            // is logged.
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case RECEIVED:
                        SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                        handleSocketActions(socketResponse);
                        break;

                    case REFRESH_INDEX:
                        vOps.hideNewFeedButton();
                        break;

                    case LOAD:
                        vOps.homeMenu();
                        break;

                    case SHOW_DOT:
                        // For SHOW_DOT, the message text decides whether the dot is shown or
                        // hidden.
                        handleMenuDot(event.getMessage());
                        break;

                }
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    public void registerEventBus() {
        try {
            // The check keeps a second registration from making EventBus throw.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
    public void setContext(Context context) {
        this.context = context;
    }

    public void setvOps(HomeAbstractOperations vOps) {
        this.vOps = vOps;
    }

    public void unRegisterBus() {
        try {
            // The guard makes repeat calls a no-op, so onDestroy and initPresenters can both call
            // this.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
