/*
 * Runs a chat screen that mixes a typed conversation with an ai.api agent and events fetched for a
 * buddy group or a single participant. onCreate decodes the group or participant from the
 * arguments and builds the Socializable used for fetching. onViewCreated sets up the list, the
 * microphone button and the AIDataService, then sends an opening query and starts polling. Agent
 * replies from sendRequest's background task and from the microphone's onResult are appended to
 * the shared chats list the adapter shows. Polling re-posts itself every second on handler;
 * onPause stops it and onResume restarts it.
 */
package com.normevo.whispering.fragments.apiai;

import ai.api.android.GsonFactory;
import ai.api.model.AIResponse;
import ai.api.model.Metadata;
import ai.api.model.Result;
import ai.api.model.Status;
import ai.api.ui.AIButton;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.adapters.AiChatAdapter;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.customviews.AnyEditTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.buddy.BuddyGroup;
import com.normevo.whispering.dao.buddy.BuddyManager;
import com.normevo.whispering.dao.buddy.Socializable;
import com.normevo.whispering.dao.calendar.Publishable;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.ai.AIChat;
import com.normevo.whispering.utils.TTS;
import com.normevo.whispering.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Instrumented
public class ApiAiChatFragment extends BaseFragment implements AIButton.AIButtonListener, View.OnClickListener {
    private static final String TAG = ApiAiChatFragment.class.getSimpleName();
    @BindView(R.id.resultTextView)
    TextView resultTextView;

    @BindView(R.id.micButton)
    AIButton micButton;

    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;

    @BindView(R.id.imgCross)
    ImageView imgCross;

    @BindView(R.id.recyclerChat)
    RecyclerView recyclerChat;
    private AiChatAdapter adapter;

    @BindView(R.id.edtChat)
    AnyEditTextView edtChat;

    @BindView(R.id.imgSend)
    Button imgSend;


    View view;
    /**
     * Gson from the ai.api GsonFactory, used to decode the KEY_GROUP argument.
     */
    private Gson gson = GsonFactory.getGson();


    /**
     * Created in onViewCreated and read by sendRequest's background work, so requests depend on
     * that setup having succeeded.
     */
    ai.api.android.AIDataService aiDataService;
    private BuddyGroup buddyGroup;
    private MemberBuddy participant;
    /**
     * Built in onCreate from the decoded group or participant; every polling fetch sends it.
     */
    Socializable socializable;
    String MEMBER_NUMBER;
    /**
     * Query text sent to the agent once, when the view is created.
     */
    private final String NEW_MEMBER_NUMBER_INTENT = "New Number";
    BuddyManager buddyManager;

    /**
     * The polling step. startPolling replaces it, and each successful fetch re-posts this field.
     */
    private Runnable runnable;
    /**
     * Set to null in onPause, which stops polling; it is created again when polling starts.
     */
    private Handler handler = new Handler();
    /**
     * Shared with the adapter by reference. It holds both AIChat messages and Publishable events,
     * hence its Object element type, and every append must be followed by a matching adapter
     * notify call.
     */
    private ArrayList<Object> chats = new ArrayList<>();

    /**
     * Must run before anything is appended to chats, since every append notifies adapter. The
     * adapter receives the chats list itself, so later additions need only a notify call to
     * appear. The top text shows today's date as abbreviated month, day and year.
     */
    private void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        adapter = new AiChatAdapter(getActivity(), getChats(), this);
        recyclerChat.setAdapter(adapter);
        recyclerChat.setHasFixedSize(true);
        resultTextView.setText(Utilities.getFormattedDate(new Date(), "MMM dd yyyy"));

    }

    public ApiAiChatFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        return new ApiAiChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry KEY_GROUP as JSON and KEY_TYPE. Type 1 decodes a BuddyGroup;
        // any other value, including a missing key read as 0, decodes a MemberBuddy.
        String group = getArguments().getString("KEY_GROUP");
        int type = getArguments().getInt("KEY_TYPE");
        if (type == 1) {
            // gson is declared as Gson, so whenever it is non-null the instanceof test holds and
            // decoding goes through GsonInstrumentation.fromJson.
            setBuddyGroup(!(gson instanceof Gson) ? gson.fromJson(group, BuddyGroup.class) : GsonInstrumentation.fromJson(gson, group, BuddyGroup.class));
            socializable = new Socializable(getBuddyGroup().getReferenceId(), getBuddyGroup().getReferenceType(), getMemberId());
        } else {
            setParticipant(!(gson instanceof Gson) ? gson.fromJson(group, MemberBuddy.class) : GsonInstrumentation.fromJson(gson, group, MemberBuddy.class));
            socializable = new Socializable(getParticipant().getReferenceId(), getParticipant().getReferenceType(), getMemberId());
        }
        // TTS and the BuddyManager are set up before any view exists, so polling started later
        // from onViewCreated finds buddyManager ready.
        TTS.init(getActivity());
        buddyManager = new BuddyManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_api_ai_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If a top bar was set, it is made visible again when this view goes away.
        if (getCustomTopBar() != null)
            getCustomTopBar().setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        micButton.resume();
        // On the first resume, handler still holds its initial value, so polling is left to
        // onViewCreated. This branch restarts polling only after onPause has set handler to null.
        if (handler == null) {
            startPolling();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        micButton.pause();

        if(handler!=null){
            // Removing every pending message cancels the next scheduled poll. Setting handler to
            // null makes a fetch already in flight skip both pushing events and rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

    }


    @Override
    public void onResult(final AIResponse response) {
        // The work is posted to the UI thread because it changes chats, the adapter and the list's
        // scroll position.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onResult");

                Log.i(TAG, "Received success response");

                // this is example how to get different parts of result object
                Status status = response.getStatus();
                Log.i(TAG, "Status code: " + status.getCode());
                Log.i(TAG, "Status type: " + status.getErrorType());

                Result result = response.getResult();
                Log.i(TAG, "Resolved query: " + result.getResolvedQuery());

                Log.i(TAG, "Action: " + result.getAction());
                final String speech = result.getFulfillment().getSpeech();
                Log.i(TAG, "Speech: " + speech);

               // Agent replies are stored with false as the first AIChat argument, while typed
               // messages in onClick use true.
               chats.add(new AIChat(false, speech));
                // Notified at the new item's index, which is chats.size() - 1.
                adapter.notifyItemInserted(chats.size() - 1);
                recyclerChat.smoothScrollToPosition(chats.size() - 1);

                Metadata metadata = result.getMetadata();
                if (metadata != null) {
                    Log.i(TAG, "Intent id: " + metadata.getIntentId());
                    Log.i(TAG, "Intent name: " + metadata.getIntentName());
                }

                // Parameters are only logged; nothing else in this class reads them.
                final HashMap<String, JsonElement> params = result.getParameters();
                if (params != null && !params.isEmpty()) {
                    Log.i(TAG, "Parameters: ");
                    for (final Map.Entry<String, JsonElement> entry : params.entrySet()) {
                        Log.i(TAG, String.format("%s: %s", entry.getKey(), entry.getValue().toString()));
                    }
                }
            }

        });
        applyFragmentTheme();
    }

    /**
     * Errors and cancellations are only logged, on the UI thread; no message is added to the chat.
     */
    @Override
    public void onError(final ai.api.model.AIError error) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onError");
            }
        });
    }

    @Override
    public void onCancelled() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onCancelled");
            }
        });
    }


    @Override
    protected void applyFragmentTheme() {
        // Tints the close icon with the theme's font background colour code.
        themeManager.applyIconsColorFilter(imgCross, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.setVisibility(View.VISIBLE);
        customTopBar.setTitle("Chat");
        customTopBar.hideRightIcons();
    }

    @Override
    protected void setEventListeners() {
        imgCross.setOnClickListener(this);
        imgSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSend:
                // Empty input is ignored. The text is read for the chat entry and for the request
                // before the field is cleared; clearing it first would send an empty query.
                if (!getText(edtChat).equals("")) {
                    Utilities.hideKeyboard(getActivity());
                    chats.add(new AIChat(true, getText(edtChat)));
                    adapter.notifyItemInserted(chats.size() - 1);
                    sendRequest(getText(edtChat));
                    edtChat.setText("");
                }
                break;

            case R.id.imgCross:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    public BuddyGroup getBuddyGroup() {
        return buddyGroup;
    }

    public void setBuddyGroup(BuddyGroup buddyGroup) {
        this.buddyGroup = buddyGroup;
    }

    public ArrayList<Object> getChats() {
        return chats;
    }

    public MemberBuddy getParticipant() {
        return participant;
    }

    public void setParticipant(MemberBuddy participant) {
        this.participant = participant;
    }

    /**
     * Sends param as a text query without blocking the UI thread. doInBackground reads only
     * params[0], so the two null entries in requestParams are never used. Any exception from the
     * request yields null, and onPostExecute then does nothing. A reply with status code 200 adds
     * its fulfillment speech to chats; any other code is only logged.
     */
    final void sendRequest(String param) {
        final String eventString = null;
        final String eventParameters = null;
        AsyncTask<String, Void, AIResponse> task = new AsyncTask<String, Void, AIResponse>() {
            @Override
            protected AIResponse doInBackground(String... params) {
                final String event = params[0];

                AIResponse response = null;
                try {
                    final ai.api.model.AIRequest config = new ai.api.model.AIRequest(event);
                    // onViewCreated creates aiDataService before its first sendRequest, so this
                    // call has a service to use.
                    response = aiDataService.request(config);
                    return response;
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final AIResponse response) {
                if (response != null) {
                    if (response.getStatus().getCode() == 200) {
                        chats.add(new AIChat(false, response.getResult().getFulfillment().getSpeech()));
                        adapter.notifyItemInserted(chats.size() - 1);
                        recyclerChat.smoothScrollToPosition(chats.size() - 1);
                    } else {
                        Utilities.log(Constants.KEY_PACKAGE, "Wrong speech... to be handles");
                    }
                }
            }
        };
        String[] requestParams = {param, eventString, eventParameters};
        // task is the AsyncTask just created, so this test always holds and the task runs through
        // AsyncTaskInstrumentation.execute.
        if (!(task instanceof AsyncTask)) {
            task.execute(requestParams);
        } else {
            AsyncTaskInstrumentation.execute(task, requestParams);
        }
    }

    /**
     * Each run fetches shareable events for socializable on the UI thread. A valid response while
     * handler is set appends the events and schedules the next run one second later. An invalid
     * response therefore ends the chain until startPolling is called again. The first run is also
     * delayed by one second.
     */
    public void startPolling() {
        runnable = new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buddyManager.getEventShareable(socializable, new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                if (response.isValid() && handler != null) {
                                    pushEvents((ArrayList<Publishable>) response.getResponse());
                                    handler.postDelayed(runnable, 1000);
                                }
                            }
                        });
                    }
                });


            }
        };
        // Recreates handler after onPause, then clears pending runs so that repeated calls leave
        // only one scheduled poll.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 1000);
    }

    private void pushEvents(ArrayList<Publishable> events) {
        // A null or empty list changes nothing. For example, with 5 items in chats and 3 events,
        // the list grows to 8, the inserted range starts at 5 with a count of 3, and the view
        // scrolls to position 7.
        if (events != null && !events.isEmpty()) {
            chats.addAll(events);
            // One range insertion is reported for all added events.
            adapter.notifyItemRangeInserted(chats.size() - events.size(), events.size());
            recyclerChat.smoothScrollToPosition(chats.size() - 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so that adapter exists before the opening request's reply and
        // polled events are appended.
        initViews();
        MEMBER_NUMBER = getMember().getMemberNumber();
        try {
            // Configures the agent with the client access token from stored settings, English and
            // the system recognition engine. Three raw resources serve as the recognizer's start,
            // stop and cancel sounds.
            final ai.api.android.AIConfiguration config = new ai.api.android.AIConfiguration(prefHelper.getSettingsConfiguration().getClientAccessToken(),
                    ai.api.AIConfiguration.SupportedLanguages.English, ai.api.android.AIConfiguration.RecognitionEngine.System);
            config.setRecognizerStartSound(getResources().openRawResourceFd(R.raw.entity_areas));
            config.setRecognizerStopSound(getResources().openRawResourceFd(R.raw.entity_reservation_type));
            config.setRecognizerCancelSound(getResources().openRawResourceFd(R.raw.entity_reservation_duration));
            // A service URL set as a system property under ApiAiFragment.SERVICE_URL_SETTING is
            // applied to the configuration; without it the configuration keeps its own URL.
            if (System.getProperty(ApiAiFragment.SERVICE_URL_SETTING) != null) {
                config.setServiceUrl(System.getProperty(ApiAiFragment.SERVICE_URL_SETTING));
            }

            micButton.initialize(config);
            micButton.setResultsListener(this);
            aiDataService = new ai.api.android.AIDataService(getActivity(), config);

            // The opening query is sent only after aiDataService exists, since the background
            // request uses it.
            sendRequest(NEW_MEMBER_NUMBER_INTENT);


            startPolling();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
            showInfoDialog("Something went wrong");
        }
    }
}
