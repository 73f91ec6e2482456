/*
 * Runs a text chat between the member and a conversational agent. onViewCreated binds an adapter
 * over the shared chats list and builds an AIDataService from the client access token in the saved
 * settings. A click on send clears the box, appends the question through addChat and starts ask.
 * ask sends the request on an AsyncTask worker thread and appends the agent's speech back on the
 * main thread. Every row goes through addChat, so the list and the adapter notifications stay in
 * step.
 */
package com.normevo.whispering.fragments.apiai;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AiAdapter;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ai.AIChat;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;

import ai.api.AIConfiguration.SupportedLanguages;
import ai.api.android.AIConfiguration;
import ai.api.android.AIDataService;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;

/**
 * The club's assistant, opened from the home screen: the member types a question, the club's
 * api.ai agent answers, and both show as chat bubbles.
 */
public class ApiAiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Setting (system property) naming the agent's service URL; the library's own is used
     * without it.
     */
    public static final String SERVICE_URL_SETTING = "ai.service.url";

    private RecyclerView recyclerChat;
    private EditText edtChat;
    private View imgSend;
    /**
     * Backing list shared with AiAdapter; in this class only addChat changes it, so each insert
     * notification matches a real index.
     */
    private final ArrayList<AIChat> chats = new ArrayList<>();
    private AiAdapter aiAdapter;
    private AIDataService aiDataService;

    public static BaseFragment newInstance() {
        return new ApiAiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_api_ai, container, false);
        recyclerChat = (RecyclerView) view.findViewById(R.id.recyclerChat);
        edtChat = (EditText) view.findViewById(R.id.edtChat);
        imgSend = view.findViewById(R.id.imgSend);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        aiAdapter = new AiAdapter(getActivity(), chats, this);
        recyclerChat.setAdapter(aiAdapter);
        // English and the system recognition engine are fixed here; only the token comes from the
        // stored settings configuration.
        AIConfiguration config = new AIConfiguration(prefHelper.getSettingsConfiguration().getClientAccessToken(),
                SupportedLanguages.English, AIConfiguration.RecognitionEngine.System);
        // The property is set on the configuration only when present, so an unset property leaves
        // the configuration's URL untouched.
        if (System.getProperty(SERVICE_URL_SETTING) != null) {
            config.setServiceUrl(System.getProperty(SERVICE_URL_SETTING));
        }
        aiDataService = new AIDataService(getActivity(), config);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setTitle("Chat");
    }

    @Override
    protected void setEventListeners() {
        imgSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled, though this listener is also handed to AiAdapter.
        if (v.getId() == R.id.imgSend) {
            String question = getText(edtChat);
            // Empty text sends nothing.
            if (!question.equals("")) {
                // The box is cleared and the question is shown (true for the member's question,
                // false for the agent's reply) before the request starts, so it appears at once
                // whatever the answer.
                edtChat.setText("");
                addChat(new AIChat(true, question));
                ask(question);
            }
        }
    }

    private void addChat(AIChat aiChat) {
        chats.add(aiChat);
        // Only the new position is notified and then scrolled to. Example: after the third bubble
        // the size is 3, so position 2 is inserted and brought into view.
        aiAdapter.notifyItemInserted(chats.size() - 1);
        recyclerChat.scrollToPosition(chats.size() - 1);
    }

    /**
     * Sends the question to the agent off the main thread and shows its spoken answer.
     */
    private void ask(String question) {
        new AsyncTask<String, Void, AIResponse>() {
            @Override
            protected AIResponse doInBackground(String... params) {
                try {
                    // Any failure of the request is logged and turned into null, which
                    // onPostExecute then ignores.
                    return aiDataService.request(new AIRequest(params[0]));
                } catch (Exception e) {
                    Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(AIResponse response) {
                // A reply bubble appears only for status code 200, and isAdded keeps a fragment
                // that left its activity during the request from touching its views; otherwise the
                // question stays without an answer.
                if (response != null && response.getStatus().getCode() == 200 && isAdded()) {
                    addChat(new AIChat(false, response.getResult().getFulfillment().getSpeech()));
                }
            }
        }.execute(question);
    }
}
