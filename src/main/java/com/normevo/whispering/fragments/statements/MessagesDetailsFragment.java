/*
 * Shows a list of message strings passed in as a JSON array under the "KEY_MESSAGES" argument.
 * onViewCreated parses the JSON with Gson, builds the adapter in initViews, and then adds the
 * parsed strings to that adapter. For this reason initViews has to run before loadMessages. The
 * fragment also opens a ConfirmationDialog when a view with the id txtShowSideMenu is clicked.
 */
package com.normevo.whispering.fragments.statements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.whispering.R;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.adapters.abstracts.ArrayListAdapter;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.customviews.ScrollListenerListView;
import com.normevo.whispering.dialogs.ConfirmationDialog;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.viewbinders.MessagesBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class MessagesDetailsFragment extends BaseFragment implements View.OnClickListener {

    View view;
    private ArrayListAdapter<String> adapter;
    @BindView(R.id.listAllMessages)
    ScrollListenerListView listAllMessages;

    ArrayList<String> listMessages;

    private void initViews() {
        // The adapter starts with an empty list, and the fragment is given to MessagesBinder as
        // its second argument.
        adapter = new ArrayListAdapter<String>(getActivity(), new ArrayList<String>(), new MessagesBinder(getActivity(), this));
        listAllMessages.setAdapter(adapter);
    }

    /**
     * A null list adds nothing and neither does an empty one, so the list stays blank. A null list
     * results when the argument is absent or the JSON is null.
     */
    private void loadMessages(ArrayList<String> messages) {
        if (messages != null && messages.size() > 0) {
            adapter.addAll(messages);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listAllMessages);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(MessagesDetailsFragment.class.getSimpleName());
    }

    /**
     * Only txtShowSideMenu is handled; any other id passes through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtShowSideMenu:
                showDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_messages_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = getArguments().getString("KEY_MESSAGES");
        // TypeToken keeps the generic ArrayList<String> type at runtime, so Gson produces a list
        // of strings rather than an untyped list.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        initViews();
        listMessages = gson.fromJson(json, listType);
        loadMessages(listMessages);
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopTabBar) {
        super.setCustomTopBar(customTopTabBar);

        // Changing Title of Top Bar
        customTopTabBar.setTitle("Messages");
    }

    /**
     * This fragment registers no listeners of its own here.
     */
    @Override
    protected void setEventListeners() {
    }

    /**
     * The dialog is shown through the activity's support fragment manager, tagged with the
     * dialog's simple class name.
     */
    public void showDialog() {
        ConfirmationDialog newFragment = new ConfirmationDialog();
        newFragment.show(getActivity().getSupportFragmentManager(), newFragment.getClass().getSimpleName());
    }
}
