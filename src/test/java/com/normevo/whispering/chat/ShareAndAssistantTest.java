package com.normevo.whispering.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.normevo.whispering.R;
import com.normevo.whispering.fragments.HomeFragment;
import com.normevo.whispering.fragments.apiai.ApiAiFragment;
import com.normevo.whispering.fragments.buddy.share.ChatShareFragment;
import com.normevo.whispering.model.chat.BuddyResponse;
import com.normevo.whispering.model.event.EventChat;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Sharing an event reservation with a buddy, and asking the club's assistant.
 */
public class ShareAndAssistantTest extends ChatTestSupport {

    @Test
    public void anEventIsSharedWithABuddy() throws Exception {
        befriend(ME, OTHER);
        logIn();
        activity.replaceFragment(ChatShareFragment.newInstance(new EventChat(7, 42), 23));
        waitUntil("the share list", () -> screen() instanceof ChatShareFragment && screen().getView() != null);
        final RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.listRecyclerSettings);
        waitUntil("the buddy row", () -> row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse) != null);
        row(list, R.id.linRoot, tag -> tag instanceof BuddyResponse).performClick();
        idle();

        activity.getCustomTopBar().getRightIcon().performClick();

        JsonObject shared = response(other.await(3003)).getAsJsonObject();
        assertEquals(23, shared.get("messageType").getAsInt());
        JsonObject event = gson.fromJson(shared.get("message").getAsString(), JsonObject.class);
        assertEquals(7, event.get("eventId").getAsInt());
        assertEquals(42, event.get("reservationId").getAsInt());
    }

    @Test
    public void theAssistantAnswersAQuestionFromTheHomeScreen() throws Exception {
        logIn();
        waitUntil("the home screen", () -> screen() instanceof HomeFragment && screen().getView() != null);
        screen().getView().findViewById(R.id.img_mic).performClick();
        waitUntil("the assistant", () -> screen() instanceof ApiAiFragment && screen().getView() != null);

        ((EditText) screen().getView().findViewById(R.id.edtChat)).setText("What are the club hours?");
        screen().getView().findViewById(R.id.imgSend).performClick();

        final RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.recyclerChat);
        waitUntil("the answer", () -> list.getAdapter().getItemCount() == 2);
        waitUntil("the answer's text", () -> shows(list, R.id.txt_left_text, "The clubhouse is open from 7 AM to 10 PM every day."));
    }
}
