/*
 * Static factory that hands each feature area a new data-access object, chosen from the client
 * held by Configuration or from one passed in. Most getters return the same JSON-backed class
 * whatever the data source type is. In those getters the type only decides whether the object
 * receives the configured client or a freshly constructed Client. Only the client, member and
 * extended-member getters switch to another class, building a CoreData implementation from the
 * Context when the type is DATA_SOURCE_TYPE_CORE_DATA. The class keeps no state besides its three
 * type codes, so every call reads the configuration as it stands at that moment.
 */
package com.normevo.whispering.dao;

import android.content.Context;

import com.normevo.whispering.coredata.Client;
import com.normevo.whispering.dao.activities.ActivitiesOperationsNorthStarJson;
import com.normevo.whispering.dao.activities.ActivitiesOperationsProtocol;
import com.normevo.whispering.dao.announcements.AnnouncementOperationsProtocol;
import com.normevo.whispering.dao.announcements.AnnouncementsOperationsNorthStartJSON;
import com.normevo.whispering.dao.appconfigurations.AppConfigurationsNorthstarJSON;
import com.normevo.whispering.dao.autocomplete.AutoCompleteOperations;
import com.normevo.whispering.dao.autocomplete.AutocompleteOperationsNorthstarJSON;
import com.normevo.whispering.dao.buddy.BuddyNetworkOperations;
import com.normevo.whispering.dao.buddy.BuddyNetworkOperationsNorthstarJSON;
import com.normevo.whispering.dao.bugreport.BugReportOperations;
import com.normevo.whispering.dao.bugreport.BugReportOperationsJson;
import com.normevo.whispering.dao.calendar.CalendarOperationNorthStarJson;
import com.normevo.whispering.dao.calendar.CalendarOperations;
import com.normevo.whispering.dao.campaign.CampaignOperations;
import com.normevo.whispering.dao.campaign.CampaignOperationsImplJson;
import com.normevo.whispering.dao.client.ClientOperations;
import com.normevo.whispering.dao.client.ClientOperationsCoreData;
import com.normevo.whispering.dao.client.ClientOperationsNorthstarJSON;
import com.normevo.whispering.dao.concierge.ConciergeOperations;
import com.normevo.whispering.dao.concierge.ConciergeOperationsNorthstarJSON;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequestNorthStarJson;
import com.normevo.whispering.dao.conciergerequests.ConciergeRequestsOperations;
import com.normevo.whispering.dao.dining.DiningOperations;
import com.normevo.whispering.dao.dining.DiningOperationsNorthstarJSON;
import com.normevo.whispering.dao.events.EventOperationsNorthStarJson;
import com.normevo.whispering.dao.events.EventsOperationsProtocol;
import com.normevo.whispering.dao.locations.LocationOperationsNorthStarJson;
import com.normevo.whispering.dao.locations.LocationOperationsProtocol;
import com.normevo.whispering.dao.lookup.LookUpOperationsProtocol;
import com.normevo.whispering.dao.lookup.LookupOperationsNorthStartJSON;
import com.normevo.whispering.dao.member.MemberOperationsCoreData;
import com.normevo.whispering.dao.member.MemberOperationsCoreDataExtended;
import com.normevo.whispering.dao.member.MemberOperationsNorthstarJson;
import com.normevo.whispering.dao.member.MemberOperationsProtocol;
import com.normevo.whispering.dao.member.MemberOperationsProtocolExtended;
import com.normevo.whispering.dao.notification.NotificationOperationsNorthstarJSON;
import com.normevo.whispering.dao.notification.NotificationOperationsProtocol;
import com.normevo.whispering.dao.parking.ParkingOperations;
import com.normevo.whispering.dao.parking.ParkingOperationsJson;
import com.normevo.whispering.dao.payment.PaymentOperations;
import com.normevo.whispering.dao.payment.PaymentOperationsNorthstarJSON;
import com.normevo.whispering.dao.shuttledriver.ShuttleDriverNorthStarJson;
import com.normevo.whispering.dao.shuttledriver.ShuttleDriverOperations;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemOperationsNorthsStarJson;
import com.normevo.whispering.dao.sidemenuitem.SideMenuItemOperationsProtocol;
import com.normevo.whispering.dao.spa.SpaOperationsNorthStarJson;
import com.normevo.whispering.dao.spa.SpaOperationsProtocol;
import com.normevo.whispering.dao.sports.SportsOperations;
import com.normevo.whispering.dao.sports.SportsReservationsNorthStarJSON;
import com.normevo.whispering.dao.statement.StatementOperations;
import com.normevo.whispering.dao.statement.StatementOperationsNorthstarJSON;
import com.normevo.whispering.dao.teetime.TeeTimeOperations;
import com.normevo.whispering.dao.teetime.TeeTimeOperationsNorthstarJson;
import com.normevo.whispering.model.newdesign.feed.FeedOperationsNorthsStarJson;
import com.normevo.whispering.model.newdesign.feed.FeedOperationsProtocol;
import com.normevo.whispering.model.newdesign.openchecks.ChecksOperationsNorthsStarJson;
import com.normevo.whispering.model.newdesign.openchecks.OpenCheckOperationsProtocol;
import com.normevo.whispering.model.newdesign.valetparking.ValetParkingOperationsNorthsStarJson;
import com.normevo.whispering.model.newdesign.valetparking.ValetParkingOperationsProtocol;

/**
 * Holds only constants and static methods; the getters share nothing between calls, and each call
 * returns a new object.
 */
public class Operations {
  /**
   * Codes compared against Client.getDataSourceType(); a value other than these three falls
   * through to each getter's default branch.
   */
  public static final int DATA_SOURCE_TYPE_NORTHSTAR_JSON = 1;
  /**
   * Only the two-argument client getter and the sports getter test for this code, and in both it
   * gives the same class and client as their default branch.
   */
  public static final int DATA_SOURCE_TYPE_CENTRAL_SERVER_JSON = 2;
  /**
   * Tested by the client, member, extended-member and two-argument parking getters; only the first
   * three build a Context-backed object for it.
   */
  public static final int DATA_SOURCE_TYPE_CORE_DATA = 3;

  public static ActivitiesOperationsProtocol getActivtiesOperations() {
    Client client = Configuration.getInstance().getClient();
    // The configured client is passed on only when it exists and is NorthStar JSON. For a null
    // client, or for type 2 or 3, the same class gets a new Client() instead. For example, a
    // configured client of type 3 yields ActivitiesOperationsNorthStarJson(new Client()), and the
    // configured client is not passed on.
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ActivitiesOperationsNorthStarJson(client);
    }
    return new ActivitiesOperationsNorthStarJson(new Client());
  }

  /**
   * Same choice as the activities getter: the configured client for type 1, otherwise a new
   * Client().
   */
  public static AnnouncementOperationsProtocol getAnnouncementOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new AnnouncementsOperationsNorthStartJSON(client);
    }
    return new AnnouncementsOperationsNorthStartJSON(new Client());
  }

  /**
   * Returns the concrete class rather than an interface, so callers are tied to
   * AppConfigurationsNorthstarJSON itself.
   */
  public static AppConfigurationsNorthstarJSON getAppConfigurationOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new AppConfigurationsNorthstarJSON(client);
    }
    return new AppConfigurationsNorthstarJSON(new Client());
  }

  /**
   * No type or null check here: the caller's client goes straight to the JSON implementation, so
   * the caller alone decides which client is used.
   */
  public static AutoCompleteOperations getAutocompleteOperations(Client client) {
    return new AutocompleteOperationsNorthstarJSON(client);
  }

  /**
   * Follows the configured-client rule; a type 2 client, for instance, is replaced by a new
   * Client().
   */
  public static BuddyNetworkOperations getBuddyNetworkOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new BuddyNetworkOperationsNorthstarJSON(client);
    }
    return new BuddyNetworkOperationsNorthstarJSON(new Client());
  }

  /**
   * Same rule; the bug-report object is built over the configured client only for type 1.
   */
  public static BugReportOperations getBugOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new BugReportOperationsJson(client);
    }
    return new BugReportOperationsJson(new Client());
  }

  public static CalendarOperations getCalendarOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new CalendarOperationNorthStarJson(client);
    }
    return new CalendarOperationNorthStarJson(new Client());
  }

  public static CampaignOperations getCampaignOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new CampaignOperationsImplJson(client);
    }
    return new CampaignOperationsImplJson(new Client());
  }

  /**
   * Reads getCentralServer() rather than getClient() as the other no-argument getters do. With no
   * central server set, it falls back to the JSON class over a new Client() and never reaches the
   * overload.
   */
  public static ClientOperations getClientOperations(Context context) {
    if (Configuration.getInstance().getCentralServer() == null) {
      return new ClientOperationsNorthstarJSON(new Client());
    }
    return getClientOperations(Configuration.getInstance().getCentralServer(), context);
  }

  /**
   * The client must be non-null, since its type is read at once. Type 3 returns the CoreData
   * implementation built from context. Types 1, 2 and any other value all get the JSON
   * implementation with the given client, so the type-2 test does not change the result.
   */
  public static ClientOperations getClientOperations(Client client, Context context) {
    if (client.getDataSourceType() == DATA_SOURCE_TYPE_CENTRAL_SERVER_JSON) {
      return new ClientOperationsNorthstarJSON(client);
    } else if (client.getDataSourceType() == DATA_SOURCE_TYPE_CORE_DATA) {
      return new ClientOperationsCoreData(context);
    }
    return new ClientOperationsNorthstarJSON(client);
  }

  /**
   * Configured-client rule again; a missing client yields the JSON class over a new Client().
   */
  public static ConciergeOperations getConciergeOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ConciergeOperationsNorthstarJSON(client);
    }
    return new ConciergeOperationsNorthstarJSON(new Client());
  }

  public static ConciergeRequestsOperations getConciergeRequestOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ConciergeRequestNorthStarJson(client);
    }
    return new ConciergeRequestNorthStarJson(new Client());
  }

  /**
   * Type 1 keeps the configured client, read again from Configuration; any other case gets a new
   * Client().
   */
  public static DiningOperations getDiningOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new DiningOperationsNorthstarJSON(Configuration.getInstance().getClient());
    }
    return new DiningOperationsNorthstarJSON(new Client());
  }

  /**
   * Same rule as the other no-argument getters: the client is used only when it is non-null and of
   * type 1.
   */
  public static EventsOperationsProtocol getEventOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new EventOperationsNorthStarJson(client);
    }
    return new EventOperationsNorthStarJson(new Client());
  }


  /**
   * Feed objects come from the newdesign model package but follow the same client choice.
   */
  public static FeedOperationsProtocol getFeedOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new FeedOperationsNorthsStarJson(client);
    }
    return new FeedOperationsNorthsStarJson(new Client());
  }


  public static LocationOperationsProtocol getLocationOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new LocationOperationsNorthStarJson(client);
    }
    return new LocationOperationsNorthStarJson(new Client());
  }

  /**
   * Lookup follows the configured-client rule; a type 3 configured client yields
   * LookupOperationsNorthStartJSON(new Client()).
   */
  public static LookUpOperationsProtocol getLookUpOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new LookupOperationsNorthStartJSON(client);
    }
    return new LookupOperationsNorthStartJSON(new Client());
  }

  /**
   * Delegates only when a client is configured. Otherwise it returns JSON over a new Client(), so
   * this path never hands null to the two-argument overload.
   */
  public static MemberOperationsProtocol getMemberOperations(Context context) {
    if (Configuration.getInstance().getClient() != null) {
      return getMemberOperations(Configuration.getInstance().getClient(), context);
    }
    return new MemberOperationsNorthstarJson(new Client());
  }

  /**
   * Unlike the client overload, only type 1 keeps the given client. Type 3 returns the CoreData
   * implementation from context, and type 2 or any other code gets JSON over a new Client(). For
   * example, a client of type 2 yields MemberOperationsNorthstarJson(new Client()). The client
   * must be non-null.
   */
  public static MemberOperationsProtocol getMemberOperations(Client client, Context context) {
    if (client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new MemberOperationsNorthstarJson(client);
    } else if (client.getDataSourceType() == DATA_SOURCE_TYPE_CORE_DATA) {
      return new MemberOperationsCoreData(context);
    }
    return new MemberOperationsNorthstarJson(new Client());
  }

  /**
   * Returns null for every type except 3, so callers must test the result before use. The client
   * must be non-null, since its type is read directly.
   */
  public static MemberOperationsProtocolExtended getMemberOperationsExtended(Client client, Context context) {
    if (client.getDataSourceType() == DATA_SOURCE_TYPE_CORE_DATA) {
      return new MemberOperationsCoreDataExtended(context);
    }
    return null;
  }

  public static NotificationOperationsProtocol getNotificationOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      // The empty braces make an anonymous subclass that overrides nothing, so it behaves like the
      // plain class used in the fallback.
      return new NotificationOperationsNorthstarJSON(client) {
      };
    }
    return new NotificationOperationsNorthstarJSON(new Client());
  }

  /**
   * Open-check objects follow the configured-client rule: client for type 1, otherwise a new
   * Client().
   */
  public static OpenCheckOperationsProtocol getOpenChecksOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ChecksOperationsNorthsStarJson(client);
    }
    return new ChecksOperationsNorthsStarJson(new Client());
  }

  /**
   * No-argument form reads the configured client; the overload below takes an explicit client and
   * context instead.
   */
  public static ParkingOperations getParkingOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ParkingOperationsJson(client);
    }
    return new ParkingOperationsJson(new Client());
  }

  /**
   * Only type 1 passes the given client on; type 3 and every other code give the same class over a
   * new Client(). The client must be non-null.
   */
  public static ParkingOperations getParkingOperations(Client client, Context context) {
    if (client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ParkingOperationsJson(client);
    } else if (client.getDataSourceType() == DATA_SOURCE_TYPE_CORE_DATA) {
      return new ParkingOperationsJson(new Client());
    }
    return new ParkingOperationsJson(new Client());
  }

  /**
   * Payment follows the configured-client rule, choosing between the configured client and a new
   * Client().
   */
  public static PaymentOperations getPaymentOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new PaymentOperationsNorthstarJSON(client);
    }
    return new PaymentOperationsNorthstarJSON(new Client());
  }

  public static ShuttleDriverOperations getShuttleDriverOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ShuttleDriverNorthStarJson(client);
    }
    return new ShuttleDriverNorthStarJson(new Client());
  }

  /**
   * Same rule as the no-argument version, applied to the caller's client; a null argument is
   * accepted and yields a new Client().
   */
  public static ShuttleDriverOperations getShuttleDriverOperations(Client client) {
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ShuttleDriverNorthStarJson(client);
    }
    return new ShuttleDriverNorthStarJson(new Client());
  }

  public static SideMenuItemOperationsProtocol getSideMenuOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new SideMenuItemOperationsNorthsStarJson(client);
    }
    return new SideMenuItemOperationsNorthsStarJson(new Client());
  }

  public static SpaOperationsProtocol getSpaOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new SpaOperationsNorthStarJson(client);
    }
    return new SpaOperationsNorthStarJson(new Client());
  }

  /**
   * Requires a configured client, because getDataSourceType() is called on it without a null
   * check. Both branches return the same class over the same client, so the type does not affect
   * the result.
   */
  public static SportsOperations getSportsOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client.getDataSourceType() == DATA_SOURCE_TYPE_CENTRAL_SERVER_JSON) {
      return new SportsReservationsNorthStarJSON(client);
    }
    return new SportsReservationsNorthStarJSON(client);
  }

  /**
   * Statement objects use the configured client only when it is non-null and of type 1.
   */
  public static StatementOperations getStatementOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new StatementOperationsNorthstarJSON(client);
    }
    return new StatementOperationsNorthstarJSON(new Client());
  }

  /**
   * Tee-time follows the same rule; a null configured client yields
   * TeeTimeOperationsNorthstarJson(new Client()).
   */
  public static TeeTimeOperations getTeeTimeOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new TeeTimeOperationsNorthstarJson(client);
    }
    return new TeeTimeOperationsNorthstarJson(new Client());
  }


  /**
   * Like every no-argument getter, this reads Configuration on each call, so a client set later is
   * used by the next call.
   */
  public static ValetParkingOperationsProtocol getValetParkingOperations() {
    Client client = Configuration.getInstance().getClient();
    if (client != null && client.getDataSourceType() == DATA_SOURCE_TYPE_NORTHSTAR_JSON) {
      return new ValetParkingOperationsNorthsStarJson(client);
    }
    return new ValetParkingOperationsNorthsStarJson(new Client());
  }
}
