/*
 * Shows the stored clubs in a list and lets the user delete one or switch to another club or site.
 * onCreate builds the managers and the shared client list. onViewCreated reads and decrypts the
 * stored clients, groups them with the member's allowed sites, and only then hands the filled list
 * to a SettingsBinder. Row taps come back through onClick. A tap either deletes a club and its
 * default member, or makes a club or site the default and then starts SplashActivityCC and
 * finishes the main activity.
 */
package com.normevo.whispering.fragments.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.Protocol;
import com.normevo.whispering.R;
import com.normevo.whispering.activities.SplashActivityCC;
import com.normevo.whispering.callbacks.OnFetchData;
import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.customviews.CustomTopBar;
import com.normevo.whispering.dao.Configuration;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.Response;
import com.normevo.whispering.dao.client.ClientManager;
import com.normevo.whispering.dao.member.MemberManager;
import com.normevo.whispering.dao.member.model.MemberSite;
import com.normevo.whispering.fragments.abstracts.BaseFragment;
import com.normevo.whispering.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.whispering.utils.Utilities;
import com.normevo.whispering.utils.VerticalSpaceItemDecoration;
import com.normevo.whispering.viewbinders.recyclerviews.SettingsBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubSettingsFragment extends BaseFragment implements View.OnClickListener {

    View view;
    @BindView(R.id.imgEmpty)
    ImageView imgEmpty;

    @BindView(R.id.listRecyclerSettings)
    RecyclerView listRecyclerSettings;

    /**
     * The same list object is handed to the SettingsBinder, so loadClients and deleteClient change
     * what the list shows by mutating it rather than replacing it.
     */
    private ArrayList<Client> listClients;

    private SettingsBinder adapterSettings;
    ClientManager clientManager;
    MemberManager memberManager;

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // Any failure while adjusting the top bar is logged and ignored, leaving the bar as the
        // base class set it.
        try{
            customTopBar.hideRightIcons();
            customTopBar.setTitle("Clubs");
        } catch (Exception e){
            Utilities.log(Constants.KEY_PACKAGE,e.getMessage());
        }
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handleBottomMenu(ClubSettingsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        // Repeated taps caught by clickedAgain are dropped before the click time is updated. Both
        // row ids carry the tapped Client in their tag.
        if(clickedAgain()){
            return;
        }
        setmLastClickTime(getSystemClockTime());
        switch (v.getId()) {
            case R.id.linParentDelete:
                Client client=(Client) v.getTag();
                deleteClient(client);
                break;
            case R.id.linParent:
                Client client1=(Client) v.getTag();
                handleClient(client1);
                break;
        }
    }

    /**
     * Removes the club from storage together with the default member stored for its client id,
     * then drops the row. The index is read before removal because notifyItemRemoved needs the
     * row's old position; for example, removing the third row reports position 2.
     */
    private void deleteClient(Client client) {
        clientManager.deleteClient(client);
        memberManager.deleteMemberExtended(memberManager.getDefaultMember(client.getClientId()));
        int position=listClients.indexOf(client);
        listClients.remove(client);
        adapterSettings.notifyItemRemoved(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listClients=new ArrayList<>();
        clientManager=new ClientManager(getActivity());
        memberManager=new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_settings_facility_booking, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEventListeners();
        // getClients runs before initViews so the list is already filled when the adapter is
        // created, which is why no change notification follows the load.
        getClients();
        initViews();

    }

    private void getClients(){
        try{
            ArrayList<Client> listClients= clientManager.listClient();
            for(Client client:listClients){
                // Only clients whose protocol text lacks the text of Protocol.HTTP are decrypted,
                // in place, using the initialization vector string resource.
                if(!client.getProtocol().contains(Protocol.HTTP.toString())){
                    Utilities.decryptClient(client, getString(R.string.initialization_vector_iv));
                }
            }
            loadClients(listClients);
        } catch (Exception ex){
            Utilities.log(ex);
        }

    }

    // Lists every client, with the member's allowed sites listed after the default client.
    private void loadClients(ArrayList<Client> listCln){
        // Null or empty input leaves listClients untouched rather than clearing it.
        if(listCln == null || listCln.isEmpty()){return;}
        // Each stored client maps to the site rows to show under it. HashMap gives no fixed order,
        // so the order of clubs on screen need not match the order from listClient().
        HashMap<Client,ArrayList<Client>> mapClients   = new HashMap<>();
        for (Client client:listCln) {
            mapClients.put(client, new ArrayList<Client>());
        }
        if(listCln.size()>0){
                for (Client client:listCln) {
                    // Site rows are built only for the client flagged default (isDefault 1), and
                    // only when a member with allowed sites is available. Each row is a bare
                    // Client carrying just the site id and name. The site matching the client's
                    // own siteId is flagged default; for example, client siteId 7 with sites 5 and
                    // 7 gives rows 5 (not default) and 7 (default).
                    if(getMember() != null && getMember().getAllowedSites() != null && client.getIsDefault()==1){
                        for (MemberSite site:getMember().getAllowedSites()) {
                            Client clientSiteWrapper = new Client();
                            clientSiteWrapper.setSiteId(site.getSiteId());
                            clientSiteWrapper.setClientName(site.getSiteName());
                            if(site.getSiteId()==(client.getSiteId())){
                                clientSiteWrapper.setIsDefault(1);
                            }
                            mapClients.get(client).add(clientSiteWrapper);
                        }
                    }
                }
                // Cleared here rather than replaced so the adapter keeps seeing the same list.
                listClients.clear();
                for (Map.Entry<Client,ArrayList<Client>> entry : mapClients.entrySet()) {
                    listClients.add(entry.getKey());
                    for (Client numWrapper:entry.getValue()) {
                        listClients.add(numWrapper);
                    }
                }
        }
    }
    private void initViews(){
        LinearLayoutManager layoutManager   = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerSettings.setLayoutManager(layoutManager);
        listRecyclerSettings.addItemDecoration(new VerticalSpaceItemDecoration(1));
        adapterSettings  = new SettingsBinder(listClients, this);
        listRecyclerSettings.setAdapter(adapterSettings);
    }
    /**
     * A positive client id marks a stored club row; any other row is treated as a site of the
     * logged-in client. Switching clubs is skipped when no client is configured or when the tapped
     * one has the same unique id as the current one, compared ignoring case. Otherwise the club
     * becomes default and the configured member is cleared before the splash screen starts.
     */
    private void handleClient(Client client) {
        try{
            if(client.getClientId() > 0){
                if(Configuration.getInstance().getClient() == null
                        || Configuration.getInstance().getClient().getUniqueId().equalsIgnoreCase(client.getUniqueId())){
                    return;
                }
               clientManager.setAsDefault(client);
               Configuration.getInstance().setClient(client);
               Configuration.getInstance().setMember(null);
               Intent intent = new Intent(getMainActivity(), SplashActivityCC.class);
               startActivity(intent);
               getMainActivity().finish();

            } else{
               // Site rows need a logged-in client. Its site id is replaced by the tapped site's
               // before it is stored as default and saved.
               Client clientLogged = Configuration.getInstance().getClient();
               if(clientLogged == null){
                   return;
               }
               RetrofitBaseInstance.clearWebServiceInstance();
               clientLogged.setSiteId(client.getSiteId());
               clientManager.setAsDefault(clientLogged);
               // The save callback is empty, so the restart below goes ahead without waiting for
               // or checking the save result.
               clientManager.saveClient(clientLogged, new OnFetchData() {
                   @Override
                   public void receivedData(Response response) {

                   }
               });
               Intent intent = new Intent(getMainActivity(), SplashActivityCC.class);
               startActivity(intent);
               getMainActivity().finish();
           }
        } catch (Exception ex){
            Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
        }
    }

    public static BaseFragment newInstance() {

        return new ClubSettingsFragment();
    }
}
