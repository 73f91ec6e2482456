/*
 * Screen that lists credit book entries grouped under member headers. In onCreate the fragment
 * reads a JSON array of member credit books from its arguments. onCreateView inflates the layout
 * and binds the views. onViewCreated then clears the local list and creates MemberCreditPOpsImpl,
 * which flattens the members and calls back into showCreditBooks within the same call.
 * showCreditBooks copies the rows into creditBooks and attaches a new adapter to the list view.
 */
package com.normevo.whispering.fragments.statements.creditbook;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.statement.CreditBook;
import com.normevo.whispering.dao.statement.MemberCreditBook;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;
import com.normevo.whispering.viewbinders.recyclerviews.CreditBookRecyclerBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class MemberCreditBookFragment extends BaseFragment implements View.OnClickListener, CreditBookVOps {

    /**
     * Interface with presenter instance.
     */
    private MemberCreditPOpsImpl presenter;

    @BindView(R.id.listData)
    RecyclerView listData;

    private CreditBookRecyclerBinder adapterCreditBooks;

    /**
     * Raw JSON taken from the "KEY_CREDITBOOKS" argument; it stays in this field after parsing.
     */
    String memberCreditBooksJSON;

    @BindView(R.id.viewScroll)
    ImageView viewScroll;

    /**
     * Flat list backing the adapter; showCreditBooks appends to it, so it is cleared each time the
     * view is created to avoid duplicate rows.
     */
    ArrayList<CreditBook> creditBooks = new ArrayList<>();

    /**
     * Must run after the views are bound, because the presenter calls showCreditBooks immediately
     * and that touches listData.
     */
    public void initPresenters() {
        presenter = new MemberCreditPOpsImpl(getMainActivity(), this);
        presenter.handleCreditBooks(getMemberCreditBooks());
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Hides the top bar's right-side icons and sets a fixed title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcons();
        topBar.setTitle("Credit Book");
    }

    @Override
    protected void applyFragmentTheme() {
    }


    @Override
    protected void setEventListeners() {

    }

    /**
     * Replaced by the parsed argument list in getArgumentsData; the empty default is what the
     * presenter gets if parsing is skipped.
     */
    ArrayList<MemberCreditBook> memberCreditBooks = new ArrayList<>();

    public ArrayList<MemberCreditBook> getMemberCreditBooks() {
        return memberCreditBooks;
    }

    public void setMemberCreditBooks(ArrayList<MemberCreditBook> memberCreditBooks) {
        this.memberCreditBooks = memberCreditBooks;
    }

    @Override
    public void showLoaders() {

    }

    @Override
    public void hideLoaders() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parsing happens here so the member list is ready before onViewCreated passes it to the
        // presenter.
        getArgumentsData();
    }

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup aContainer, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_member_credit_book, aContainer, false);
        // Fills listData and viewScroll from the inflated layout; both are null until this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        creditBooks.clear();
        initPresenters();
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type, so Gson builds
     * MemberCreditBook elements rather than untyped maps. If the key is absent the string is null,
     * Gson returns null, and the presenter then shows nothing.
     */
    public void getArgumentsData() {
        Type premiumDtoType = new TypeToken<ArrayList<MemberCreditBook>>() {
        }.getType();
        memberCreditBooksJSON = getArguments().getString("KEY_CREDITBOOKS");
        memberCreditBooks = gson.fromJson(memberCreditBooksJSON, premiumDtoType);
        setMemberCreditBooks(memberCreditBooks);
    }

    /**
     * Null or empty input leaves the list view without an adapter. Any exception is logged and
     * swallowed, so a failure shows an empty screen instead of crashing.
     */
    @Override
    public void showCreditBooks(ArrayList<CreditBook> memberCreditBooks) {
        try {
            if (memberCreditBooks != null && !memberCreditBooks.isEmpty()) {
                // Appends rather than replaces, which relies on onViewCreated having cleared the
                // list first.
                creditBooks.addAll(memberCreditBooks);
                initRecyclerView();
            }
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

    /**
     * Sets a vertical linear layout and a one-unit item spacing, then wraps creditBooks in a fresh
     * CreditBookRecyclerBinder. A failure here is only logged.
     */
    private void initRecyclerView() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            listData.setLayoutManager(layoutManager);
            // Define item divider height
            listData.addItemDecoration(new VerticalSpaceItemDecoration(1));
            adapterCreditBooks = new CreditBookRecyclerBinder(getActivity(), creditBooks);
            listData.setAdapter(adapterCreditBooks);
            adapterCreditBooks.notifyDataSetChanged();
        } catch (Exception ex) {
            Utilities.log(Constants.KEY_PACKAGE, ex.getMessage());
        }
    }

}
