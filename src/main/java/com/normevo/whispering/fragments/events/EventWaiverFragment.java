/*
 * Pages through a list of event waivers one at a time, showing each waiver's HTML in a WebView
 * with an "n of m" label and previous/next buttons. onCreate decodes the "event_waivers" argument
 * with Gson and fixes waiverCount, with the index starting at 0. setCustomTopBar draws the first
 * page. onNext and onPrevious keep currentWaiverIndex within 0 to waiverCount - 1 before redrawing
 * through inflateUI. Once the goBack flag is set, every later onPause leaves the screen.
 */
package com.normevo.whispering.fragments.events;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.R;
import com.normevo.whispering.customviews.AnyTextView;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.model.event.Waiver;
import com.normevo.whispering.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EventWaiverFragment extends BaseFragment implements View.OnClickListener {



  @BindView(R.id.txtHtmlContent)
  WebView txtHtmlContent;
  @BindView(R.id.txtPageNumber)
  AnyTextView txtPageNumber;
  @BindView(R.id.btnPrevious)
  AnyTextView btnPrevious;
  @BindView(R.id.btnNext)
  AnyTextView btnNext;

  @BindView(R.id.viewDivider)
  View viewDivider;

  @BindView(R.id.linBackground)
  LinearLayout linBackground;


  /**
   * Set through goBack or setGoBack and checked in onPause.
   */
  private boolean goBack;
  private List<Waiver> waiverList = null;
  private Waiver currentWaiver = null;
  private int currentWaiverIndex;
  /**
   * Taken from the list size in onCreate and not updated if setWaiverList is called later.
   */
  private int waiverCount;

  View view;

  /**
   * Redraws everything for the current index. The top bar title and the WebView change only when a
   * waiver exists; the label and both buttons are updated in every case. Any exception is logged
   * with its message and swallowed, so a failure partway through leaves the later steps undone.
   */
  private void inflateUI() {
    try {
      if (waiverList != null && waiverList.size() > 0) {
        currentWaiver = waiverList.get(currentWaiverIndex);
      } else {
        currentWaiver = null;
      }
      if (currentWaiver != null) {
        if (getCustomTopBar() != null) {
          getCustomTopBar().setTitle(currentWaiver.getWaiverName());
        }
        // The content is loaded as inline UTF-8 HTML, so '#' and '%' in it are kept as text.
        txtHtmlContent.loadDataWithBaseURL(null, currentWaiver.getNote(), "text/html; charset=UTF-8", "UTF-8", null);
      }
      updatePageNumberLabel();
      displayNext();
      displayPrevious();
    } catch (Exception e) {
      Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
    }
  }

  /**
   * With three waivers at index 1 the label reads "2 of 3". With no waivers it is cleared to an
   * empty string.
   */
  private void updatePageNumberLabel() {
    String pageNumberLbl = "";
    if (waiverCount > 0) {
      int indexToShow = currentWaiverIndex + 1;
      pageNumberLbl = indexToShow + " of " + waiverCount;
    }
    txtPageNumber.setText(pageNumberLbl);

  }


  @Override
  protected void applyFragmentTheme() {
    themeManager.applyDividerColor(viewDivider);
    themeManager.applyB1TextStyle(txtPageNumber);
    themeManager.applyB1TextStyle(btnPrevious);
    themeManager.applyB1TextStyle(btnNext);
    themeManager.applyH2ViewStyle(linBackground);
  }

  public void displayNext() {
    // With three waivers the button shows at index 0 and 1 and hides at 2. With none, waiverCount
    // - 1 is -1, so it stays hidden.
    boolean hasNext = (currentWaiverIndex < waiverCount - 1);
    if (hasNext) {
      btnNext.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      btnNext.setVisibility(View.INVISIBLE);
    }
  }

  public void displayPrevious() {
    boolean hasPrevious = (currentWaiverIndex > 0);
    if (hasPrevious) {
      btnPrevious.setVisibility(View.VISIBLE);
    } else {
      btnPrevious.setVisibility(View.INVISIBLE);
    }
  }

  public void goBack() {
    setGoBack(true);
  }

  public boolean isGoBack() {
    return goBack;
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnPrevious:
        onPrevious();
        break;
      case R.id.btnNext:
        onNext();
        break;

    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String eventWaivers=getArguments().getString("event_waivers");
    Type typeWaiver = new TypeToken<ArrayList<Waiver>>(){}.getType();
    setWaiverList(gson.fromJson(eventWaivers,typeWaiver));
    // The argument must hold a JSON array. A missing string makes Gson return null, and size()
    // then throws.
    waiverCount = waiverList.size();
    currentWaiverIndex = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view= inflater.inflate(R.layout.fragment_event_waiver,container,false);
    ButterKnife.bind(this,view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  public void onNext() {
    // On the last page the index stays put, but the page is still redrawn.
    if (currentWaiverIndex < waiverCount - 1) {
      currentWaiverIndex++;
    }
    inflateUI();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isGoBack()) {
      // Runs on each pause for as long as the flag stays set.
      onBackPressed();
    }
  }

  public void onPrevious() {
    if (currentWaiverIndex > 0) {
      currentWaiverIndex--;
    }
    inflateUI();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // An eight-digit color string is read as ARGB, so the zero alpha makes the WebView background
    // fully transparent.
    txtHtmlContent.setBackgroundColor(Color.parseColor("#00000000"));
  }

  @Override
  public void setCustomTopBar(CustomTopBar customTopBar) {
    super.setCustomTopBar(customTopBar);

    try {
      customTopBar.showRightButton();
      customTopBar.hideRightIcon();
      // The first page is drawn here rather than in onViewCreated. inflateUI catches its own
      // errors, so this try only guards the top bar calls.
      inflateUI();
    } catch (Exception e) {
      Utilities.log(Constants.KEY_PACKAGE, e.getMessage());
    }
  }

  @Override
  protected void setEventListeners() {
    // Both buttons route to onClick, which dispatches by view id.
    btnPrevious.setOnClickListener(this);
    btnNext.setOnClickListener(this);
  }

  public void setGoBack(boolean goBack) {
    this.goBack = goBack;
  }

  public void setWaiverList(List<Waiver> waiverList) {
    this.waiverList = waiverList;
  }
}
