/*
 * Posts a heartbeat WebSocketEvent to the default EventBus every five seconds through a Handler
 * created in the constructor, starting as soon as the object is built. The runnable reschedules
 * itself after each post, so the loop runs until stopWatchDog clears the handler's queue.
 */
package com.normevo.whispering.utils;

import android.content.Context;
import android.os.Handler;

import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.EventBus;

public class ChatConnectionWatchDog {

    private Context context;
    Handler handler;
    /**
     * Delay in milliseconds before the first heartbeat and between later ones.
     */
    private long WAIT_TIME = 5 * 1000;
    private Runnable runnable;

    public ChatConnectionWatchDog(Context context){
        this.context = context;
        handler = new Handler();
        startWatchDog();
    }

    private void startWatchDog(){
        try{
            runnable = new Runnable() {
                @Override
                public void run() {
                    try{
                        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.HEART_BEAT, null));
                    }catch (Exception e){
                        Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
                    }
                    Utilities.log(ChatConnectionWatchDog.class.getSimpleName(), "Watch Dog Running");
                    // Rescheduling comes after the catch, so a failing post is logged and the
                    // heartbeat continues.
                    handler.postDelayed(this, WAIT_TIME);
                }
            };
            // Clears anything already queued on this handler before scheduling, so only one
            // heartbeat chain is pending.
            stopWatchDog();
            handler.postDelayed(runnable, WAIT_TIME);
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
            stopWatchDog();
        }
    }

    public void stopWatchDog(){
        try{
            if(handler != null){
                Utilities.log(ChatConnectionWatchDog.class.getSimpleName(), "Watch Dog Stopped");
                // Passing null removes every queued callback and message of this handler, which
                // ends the self-rescheduling loop.
                handler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            Utilities.log(com.normevo.whispering.dao.Constants.KEY_PACKAGE, e.getMessage());
        }
    }
}
