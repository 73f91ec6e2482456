/*
 * Shows a dialog that lists dependants in a vertical RecyclerView; they are read in onCreate as a
 * JSON array of Member from the fragment arguments. The dialog itself is passed to the list binder
 * as the click listener, so a tap on a member row comes back to onClick, which marks that member
 * selected and the rest unselected. When the tap selects a member that was not already selected,
 * the registered OnItemClickCallback receives it. The callback is read at tap time, so it may be
 * set at any point before the first tap.
 */
package com.normevo.whispering.dialogs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.BaseApplication;
import com.normevo.whispering.R;
import com.normevo.whispering.callbacks.OnItemClickCallback;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dialogs.abstracts.BaseDialog;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.viewbinders.recyclerviews.ActivitiesDependantsBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class ActivitiesDependantsDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.listDependants)
    RecyclerView listDependants;
    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;
    @BindView(R.id.txtTitle)
    AnyTextView txtTitle;


    View view;
    private OnItemClickCallback callback;


    private ArrayList<Member> members;
    private ActivitiesDependantsBinder dependantsAdapter;


    /**
     * Any exception is logged rather than thrown, so the dialog still shows but the list may stay
     * empty.
     */
    private void initViews() {
        try {
            BaseApplication.themeManager.applySecondaryColor(linH2Bg);
            LinearLayoutManager groupsListManager = new LinearLayoutManager(getActivity());
            groupsListManager.setOrientation(LinearLayoutManager.VERTICAL);
            listDependants.setLayoutManager(groupsListManager);
            // Passing this as the listener routes item clicks to onClick below.
            dependantsAdapter = new ActivitiesDependantsBinder(members,this,getActivity());
            listDependants.setAdapter(dependantsAdapter);
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }
    }

    private void setEventListeners() {

    }


    private void applyTheme() {
        BaseApplication.themeManager.applyH2TextStyle(txtTitle);
        BaseApplication.themeManager.applyPrimaryColor(txtTitle);
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemMember:
                // The row view carries its Member in its tag, and manageMember ignores a null tag.
                Member current = (Member) v.getTag();
                manageMember(current);

                break;
        }

    }

    // Selects the tapped member, deselects the others and notifies the callback on a new selection.
    private void manageMember(Member current) {
        try {
            if (current != null) {
                boolean isClicked = false;
                // Example: with members A, B and C where B is selected, tapping A selects A,
                // clears B and C, and fires the callback with A. Tapping A again finds it already
                // selected, so nothing changes and no callback fires.
                for (Member member : members) {
                    if (member != null && member.equals(current)) {
                        if (!current.isSelected()) {
                            current.setSelected(true);
                            isClicked = true;
                        }
                    } else {
                        member.setSelected(false);
                    }
                }
                if (isClicked) {
                    if (getCallback() != null) {
                        getCallback().onItemClicked(current);
                    }
                }
                // Redraws every row so the new selection state shows, even when no callback fired.
                dependantsAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Parsing errors are caught and logged, which leaves members without the dependants
            // list.
            String obj = getArguments().getString("key_dependants_list");
            Gson parser = new Gson();
            Type dependantType = new TypeToken<ArrayList<Member>>() {
            }.getType();
            setMembers((ArrayList<Member>) parser.fromJson(obj, dependantType));

        } catch (Exception e) {
            Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        // The title feature is requested before the layout is inflated, because a Window accepts
        // feature requests only before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.dialog_activities_dependants, container, false);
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
        initViews();
        setEventListeners();
        applyTheme();
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }


    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }
}
