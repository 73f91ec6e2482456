package com.normevo.whispering.fragments.teetime.multireservationteetime;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.whispering.coredata.Member;
import com.normevo.whispering.coredata.MemberBuddy;
import com.normevo.whispering.dao.Constants;
import com.normevo.whispering.dao.teetime.Course;
import com.normevo.whispering.dao.teetime.MemberSearchHolder;
import com.normevo.whispering.dao.teetime.MultiReservationViewable;
import com.normevo.whispering.dao.teetime.PlayerTeeTime;
import com.normevo.whispering.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.whispering.dao.teetime.ResourceTeeTime;
import com.normevo.whispering.dao.teetime.TeeSlotProperty;
import com.normevo.whispering.dao.teetime.TeeTimeProperties;
import com.normevo.whispering.dao.teetime.TeeTimeUtils;
import com.normevo.whispering.utils.Utilities;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

@Instrumented
public class TeeTimePOpsImplV2 {
	
	private final TeeTimeVOpsExtended vOps;

	private Course course;
	
	private final Member member;
	
	private ArrayList<PlayerTeeTime> playerTeeTimes;

	private ArrayList<PlayerTeeTime> playersToSend;
	
	private ArrayList<ReservationTeeTimeExtended> reservationsToSend;

	private Date selectedDate;

	private PlayerTeeTime billReservee;

	private ArrayList<PlayerTeeTime> playerTeeTimesDisabled;
	
	private ArrayList<ReservationTeeTimeExtended> reservationTeeTimes;

	private ArrayList<MultiReservationViewable> reservationViewables;

	private boolean lottery;

	private boolean membersloaded;

	private PlayerTeeTime selectedPlayerTeeTime;

	private ResourceTeeTime defaultResource;

	private int maxPlayers;

	private ArrayList<MemberBuddy> memberGuests;

	private int memberId;

	private int selectedPlayerIndex;

	private ArrayList<TeeSlotProperty> teeSlotProperties;

	private TeeTimeProperties teeTimeProperties;

	int time;

	private ArrayList<Member> buddies;

	private boolean editingAllowed;

	private int MENU_TYPE_BUDDY;

	private int MENU_TYPE_MEMBER;

	private int MENU_TYPE_GUEST;

	private final boolean editReservation;


	/**
	 * Returns false when the reservation must not be sent; it also returns false after it has
	 * started a whole-reservation cancel. It shows its own message for each failure it finds.
	 */
	private boolean validateReservation() {
		boolean filledOk = true;
		try {

			// Only slots that have a matching tee slot property with a positive minimum are
			// checked. A slot with a null or empty player list is skipped, so it never fails the
			// minimum.
			if (teeSlotProperties != null) {
				for (int i = 0; i < reservationTeeTimes.size(); i++) {
					if (i < teeSlotProperties.size() && teeSlotProperties.get(i).getMinPlayers() > 0) {
						ReservationTeeTimeExtended tempTeeTime = reservationTeeTimes.get(i);
						if (tempTeeTime.getPlayers() != null  && !tempTeeTime.getPlayers().isEmpty() ) {
							int playerCount = 0;
							// Hidden players and players outside the reservation don't count. In
							// mode 3, rows with a blank display name don't count either.
							for( PlayerTeeTime tmpPlayerTeeTime  : tempTeeTime.getPlayers()) {
								if( tmpPlayerTeeTime.isHidden())
									continue;
								if ( !tmpPlayerTeeTime.isReservationPart() )
									continue;
								if ( getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 &&
										tmpPlayerTeeTime.getDisplayName().equalsIgnoreCase(""))
									continue;
								playerCount++;
							}
							if (playerCount < teeSlotProperties.get(i).getMinPlayers()) {
								filledOk = false;
								vOps.showMessage("Minimum " + teeSlotProperties.get(i).getMinPlayers() + " players are necessary to create the reservation");
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		try {

			if (filledOk) {
				// The backups are taken before any player is hidden, removed or blanked below.
				makeBackup(reservationTeeTimes);
				makePlayerBackUp(playerTeeTimes);
				if(getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 && checkForEmptyGuest() ) {// Tdb Show Hide Guests
					// In mode 3 with an empty guest, each reservation with players needs at least
					// one visible, named, non-TBD player.
					for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
						boolean isAdded = false;
						if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
							for (PlayerTeeTime tempPlayers : tempTee.getPlayers()) {
								if (tempPlayers != null && !tempPlayers.isHidden() && tempPlayers.getDisplayName() != null && !tempPlayers.getDisplayName().equalsIgnoreCase("") && !tempPlayers.isToBeDecided()) {
									isAdded = true;
								}
							}
							if (!isAdded) {
								vOps.showMessage("Please add at least one player for each reservation");
								return false;
							}
						}
					}
				}
				Date date = Utilities.getDateFromCustomFormat(getCourseViewTeeTime().getDate(), "MM/dd/yyyy");
				// Mode 3 always drops blank rows. Mode 2 drops them only when TBD is restricted
				// for the course date and an empty guest exists.
				if ( (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 || (getTeeTimeProperties().getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && tbdRestricted(teeTimeProperties, date) && checkForEmptyGuest() )) ){ //Tbd Remove Unselected players
					removeUnSelectedPlayers("");
					for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
						if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
							for (PlayerTeeTime tempPlayers : tempTee.getPlayers()) {
								if (tempPlayers != null && !tempPlayers.isHidden() && tempPlayers.getDisplayName().equalsIgnoreCase("") && !tempPlayers.isToBeDecided()) {
									tempPlayers.setHidden(true);
								}
							}
						}
					}
				}
				// From here on, hidden players and players outside the reservation are removed
				// from the lists that are sent. An Iterator is used so they can be removed during
				// the loop.
				if ( ( reservationsToSend != null && !reservationsToSend.isEmpty()) ) {
					for(ReservationTeeTimeExtended tempReservationTeeTime :  reservationsToSend){
						if(tempReservationTeeTime.getPlayers() != null && !tempReservationTeeTime.getPlayers().isEmpty() ){
							Iterator<PlayerTeeTime> iterator = tempReservationTeeTime.getPlayers().iterator();
							while(iterator.hasNext()){
								PlayerTeeTime tempPlayerTeeTime = iterator.next();
								if(tempPlayerTeeTime != null && (tempPlayerTeeTime.isHidden() || !tempPlayerTeeTime.isReservationPart())){
									iterator.remove();
								}
							}
						}
					}

					if(playersToSend != null && !playersToSend.isEmpty()){
						Iterator<PlayerTeeTime> allSelectedPlayers = playersToSend.iterator();
						while(allSelectedPlayers.hasNext()){
							PlayerTeeTime tempPlayerTeeTime = allSelectedPlayers.next();
							if(tempPlayerTeeTime != null && (tempPlayerTeeTime.isHidden() || !tempPlayerTeeTime.isReservationPart())){
								allSelectedPlayers.remove();
							}
						}
					}
					
					// When an existing reservation is edited and no player is left, the whole
					// reservation is cancelled instead of saved.
					if ( (editReservation && editingAllowed && ( reservationsToSend != null && reservationsToSend.get(0) != null && reservationsToSend.get(0).getReservationId() > 0) && ( playersToSend != null && playersToSend.isEmpty() )  ) ){
						
						createCancelWholeReservation(reservationsToSend.get(0));
						return false;
					}else if( playersToSend != null && playersToSend.size() == 0	){
						vOps.showMessage("Please add a player");
						return false;
					}
					for (ReservationTeeTimeExtended teeSlot : reservationsToSend) {
						ArrayList<PlayerTeeTime> slotPlayers = teeSlot.getPlayers();
						if (slotPlayers != null ) {
							for (int j = 0; j < slotPlayers.size(); j++) {
								PlayerTeeTime player = slotPlayers.get(j);
								if (player != null) {
									// The bill reservee defaults to the slot's first player.
									billReservee = slotPlayers.get(0);
									// Reference type 3 players are billed to another player, and
									// their names are cleared before sending.
									if (player.getReferenceType() == 3) {
										
										if (getTeeTimeProperties().isLastBillToReservee() ){
											// The scan stops above index 0, so it looks for the
											// nearest earlier player that isn't type 3. If none is
											// found, the first player set above is kept.
											for (int i = j - 1; i > 0; i--) {
												if (slotPlayers.get(i) != null && slotPlayers.get(i).getReferenceType() != 3) {
													billReservee = slotPlayers.get(i);
													break;
												}
											}
										}
										// A reservee with no reference id is replaced by the
										// default bill reservee.
										if(billReservee == null || (billReservee != null && billReservee.getReferenceId() == 0 )  ){
											billReservee=getDefaultBillReservee();
										}
										player.setBillReservee(billReservee);
										player.setDisplayName("");
										player.setFirstName("");
										player.setLastName("");

									}
								}
							}
						}
					}

					if (reservationsToSend != null) {
						for (ReservationTeeTimeExtended tempTee : reservationsToSend) {
							if (tempTee.getPlayers() != null && !tempTee.getPlayers().isEmpty()) {
								// The copy lets each player be compared with every other player in
								// the same slot. A player is never matched with itself (i == j). A
								// match is not reported for reference id -1, for TBD players or
								// for the member's own guests.
								ArrayList<PlayerTeeTime> tmpPlayers = new ArrayList<PlayerTeeTime>(tempTee.getPlayers());
								for (int i = 0; i < tempTee.getPlayers().size(); i++) {
									if (tempTee.getPlayers().get(i).getReferenceId() != 0 && !tempTee.getPlayers().get(i).isToBeDecided()) {
										for (int j = 0; j < tmpPlayers.size(); j++) {
											if ((i != j) && tmpPlayers.get(j).getReferenceId() == tempTee.getPlayers().get(i).getReferenceId() && tmpPlayers.get(j).getReferenceId() != -1 && !tmpPlayers.get(j).isToBeDecided() && !tmpPlayers.get(j).isMyGuest()) {
												vOps.showMessage(tmpPlayers.get(j).getDisplayName() + " is already selected in reservation");
												return false;
											}
										}
									}
								}
							}
						}
					}

					if (getCourse().isResourceMandatory()) {
						StringBuilder errorMessage = new StringBuilder();
						ArrayList<String> playersToHighLight = new ArrayList<String>();
						for (int i = 0; i < playersToSend.size(); i++) {
							// A player without a resource is listed unless mode 3 is on and the
							// row's name is empty.
							if ( ( playersToSend.get(i).getDisplayName() == null || !playersToSend.get(i).getDisplayName().isEmpty() ) || teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() != 3 ) {
								if (playersToSend.get(i).getResource() == null) {
									playersToHighLight.add("Player " + (i + 1) + ", ");
									filledOk = false;
								}
							}
						}

						if (!filledOk) {
							String resourceLabel = getTeeTimeProperties().getResourceLabel();
							// Example with three players missing: the parts "Player 1, ", "Player
							// 2, " and "Player 3, " become "Player 1, Player 2 & Player 3, ".
							// Trimming and dropping the last character gives "Player 1, Player 2 &
							// Player 3". The label is made plural here.
							if (playersToHighLight.size() > 1) {
								resourceLabel += "s";
								playersToHighLight.set(playersToHighLight.size() - 2, playersToHighLight.get(playersToHighLight.size() - 2).replace(",", ""));
								playersToHighLight.set(playersToHighLight.size() - 1, "& " + playersToHighLight.get(playersToHighLight.size() - 1));
							}
							for (String player : playersToHighLight) {
								errorMessage.append(player);
							}
							String msg = errorMessage.toString().trim();
							msg = msg.substring(0, msg.length() - 1);

							String resourceMsg = "Please select " + resourceLabel + " for " + msg;
							vOps.showMessage(resourceMsg);
						}
					}
					// A buddy with a null id leaves a null entry in the array. j still moves on,
					// so each array position matches the buddy list position. Every reservation
					// gets the same array.
					if (buddies != null && !buddies.isEmpty()) {
						String[] mbuddies = new String[buddies.size()];
						int j = 0;
						for (Member buddy : this.buddies) {
							if (buddy.getMemberId() !=null)
								mbuddies[j] = Integer.toString(buddy.getMemberId());
							j++;
						}
						for (ReservationTeeTimeExtended tempReservationTeeTime :  reservationsToSend) {
							tempReservationTeeTime.setMemberBuddyIds(mbuddies);
						}
					}
				}
				else {
					// If there are no reservations to send, validation fails without a message.
					filledOk=false;
				}
			}
		} catch (Exception ex) {
			// Any exception during the send steps counts as a validation failure.
			filledOk=false;
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		return filledOk;
	}

	/**
	 * A player is a guest only with a positive reference id that equals a member id in
	 * memberGuests. An exception is logged and counts as not a guest.
	 */
	private boolean verifyGuest(PlayerTeeTime playerTeeTime,ArrayList<MemberBuddy> memberGuests)
	{
		boolean isGuest=false;
		try {
			if(playerTeeTime != null && playerTeeTime.getReferenceId() > 0 &&memberGuests!=null && !memberGuests.isEmpty() ) {
				for (MemberBuddy memberBuddy : memberGuests) {
					if ( playerTeeTime.getReferenceId() == memberBuddy.getMemberId().intValue()) {
						isGuest = true;
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{

			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
		return isGuest ;
	}

	/**
	 * Builds the player rows for each reservation. Disabled players come first, then maxPlayers
	 * new slots, and everything is added to playerTeeTimes as well.
	 */
	public void addNewPlayersInReservation(ArrayList<ReservationTeeTimeExtended> someReservations) {
		try {
			if (someReservations != null && !someReservations.isEmpty()) {
				for (int i = 0; i < someReservations.size(); i++) {
					ArrayList<PlayerTeeTime> players = new ArrayList<PlayerTeeTime>();
					if (playerTeeTimesDisabled != null && !playerTeeTimesDisabled.isEmpty()) {
						// The same disabled player objects are added to every reservation.
						for(PlayerTeeTime player : playerTeeTimesDisabled) {
							makePlayerDisableWithBlock(player);
							players.add(player);
						}
					}
					for (int j = 0; j < maxPlayers; j++) {
						PlayerTeeTime player;
						// Only the first slot of the first reservation holds the logged-in member.
						// That row can be deleted only when reservations without an owner are
						// allowed.
						if (  i == 0 && j == 0) {
							player = getMember().teetimePlayer();
							if (teeTimeProperties != null && teeTimeProperties.getTeetimeFormattedMemberName() != null && !teeTimeProperties.getTeetimeFormattedMemberName().isEmpty() ) {
								player.setDisplayName(getMember().getNameOfTeeSheetForPrimaryMember(teeTimeProperties));
							}
							setDefaultResourceForPlayer(player, getMember());
							getPrivateResource(player, getMember(), course, -1);

							if(teeTimeProperties.isAllowReservationWithoutOwner()) {
								player.setDeletable(true);
							}
							else {
								player.setEnablePlayerClick(false);
								player.setDeletable(false);
							}
							players.add(player);
						}
						else {
							player = TeeTimeUtils.getTeeTimePlayer();
							player.setResource(defaultResource);
							players.add(player);
						}
						if ( teeTimeProperties.getShowNumberOfGolfers() == 0 ) {
							player.setAllowWholeDeletePlayer(false);
						}
						else {
							player.setAllowWholeDeletePlayer(true);
						}
						// Slots at or beyond selectedPlayerIndex are created hidden. For example,
						// with maxPlayers 4 and index 2, slots 2 and 3 are hidden.
						if (j >= selectedPlayerIndex) {
							player.setHidden(true);
						}
					}
					handleIndividualHolesProperty(players);
					playerTeeTimes.addAll(players);
					someReservations.get(i).setPlayers(players);
				}
				convertReservationsToViewable(someReservations, true);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
	}

	public void addPlayerTeeTime(MultiReservationViewable newViewable) {
		try {
			// Nothing happens until the members have been loaded, or when the player isn't in
			// playerTeeTimes.
			if (membersloaded) {
				int previousPlayerTeeItemPosition = -1;
				previousPlayerTeeItemPosition = playerTeeTimes.indexOf(newViewable.getPlayerTeeTime());
				if (previousPlayerTeeItemPosition != -1) {
					selectedPlayerTeeTime = newViewable.getPlayerTeeTime();
					// While an invitee is viewing an edit, a real (non-TBD) player can't be
					// opened.
					if (editReservation && editingAllowed  && newViewable.getReservationTeeTime() != null && !selectedPlayerTeeTime.isToBeDecided() && newViewable.getReservationTeeTime().isViewerIsInvitedBuddy() && selectedPlayerTeeTime.getReferenceId() > 0 ) {
						return;
					}
					if (selectedPlayerTeeTime.isEditable()) {
						selectedPlayerTeeTime.setSelected(true);
					}
					// Only one player stays selected at a time.
					for (PlayerTeeTime p : playerTeeTimes) {
						if (!p.equals(selectedPlayerTeeTime)) {
							p.setSelected(false);
						}
					}

					/** Checking Player Type & Selecting Tab Accordingly */
					if (selectedPlayerTeeTime.getDisplayName() != null && selectedPlayerTeeTime.getReferenceId() > 0) {
						if (selectedPlayerTeeTime.isMyGuest()) {
							vOps.setMemberSearchType(MENU_TYPE_GUEST);
						} else if (selectedPlayerTeeTime.getReferenceType() == 1) {
							vOps.setMemberSearchType(MENU_TYPE_MEMBER);
						} else if (selectedPlayerTeeTime.getReferenceType() == 2 || selectedPlayerTeeTime.getReferenceType() == 3) {
							vOps.setMemberSearchType(MENU_TYPE_MEMBER);
						} else {
							vOps.setMemberSearchType(MENU_TYPE_BUDDY);
						}
					} else {
						vOps.setMemberSearchType(MENU_TYPE_MEMBER);
					}

					vOps.refreshGolfers();
					vOps.showMemberSearch();
					// The position in the list is the parent index plus the player's index plus 1,
					// to step past the reservation row. For example, parent 4 and player index 0
					// give position 5.
					int playerPosition = newViewable.getParentIndex()+( newViewable.getReservationTeeTime().getPlayers().indexOf(newViewable.getPlayerTeeTime()) + 1);
					newViewable.getPlayerTeeTime().setSelected(true);
					vOps.refreshGolfersAt(playerPosition);
					vOps.scrollToPlayerPosition(playerPosition);

					MemberSearchHolder data = new MemberSearchHolder(selectedPlayerTeeTime,playerTeeTimes,previousPlayerTeeItemPosition,playerPosition,null);
					/** Selecting Respective Holder in Adapter for Player */
					vOps.addPlayer(data);
					// Named, non-TBD guests of the member and reference type 2 players open the
					// external member editor.
					if ( newViewable.getPlayerTeeTime() != null && (( newViewable.getPlayerTeeTime().getDisplayName() != null && !newViewable.getPlayerTeeTime().getDisplayName().isEmpty() && !newViewable.getPlayerTeeTime().isToBeDecided() && verifyGuest(newViewable.getPlayerTeeTime(),memberGuests)) || newViewable.getPlayerTeeTime().getReferenceType() == 2) ) {
						vOps.editExternalMember(newViewable.getPlayerTeeTime().getMemberBuddy());
					}


				}
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}

	}

	public void applyTeeTimeProperties(TeeTimeProperties tTimeProperties) {
		try {
			addOrEditPlayers();
			// The golfer count is shown only when there is more than one reservation.
			if (tTimeProperties.getShowNumberOfGolfers() > 0 && reservationTeeTimes !=null && reservationTeeTimes.size() > 1 ) {
				vOps.showNoOfGolfers();
			}
			else {
				vOps.hideNoOfGolfers();
			}
			//Hide lottery
			if (tTimeProperties.isHidePreferredTimesForLotteryRequest()) {
				vOps.hideLottery();
			}
			// Buddies are loaded only in mode 2 when inviting buddies is allowed.
			if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && tTimeProperties.getAllowedInviteBuddies() == 1) {
				getBuddies(21,memberId,0);
			}
		} catch (Exception ex) {
			Utilities.log(Constants.KEY_PACKAGE,ex.getMessage());
		}
	}

	public void checkForTdbPlayer( TeeTimeProperties tTimeProperties, Date date, PlayerTeeTime player,MultiReservationViewable mtrV) {
		// TBD rows are never shown when the date is TBD-restricted or there are no properties.
		if(tTimeProperties == null || tbdRestricted(tTimeProperties,date)) {
			return ;
		}
		if( tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==1 || tTimeProperties.isMemberOrGuestMandatoryForReservation()  ) {
			if( player.getReferenceId() != getMemberId()){
				player.setShowTbd(true);
			}
			vOps.refreshGolfers();
		}
		else if(  tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !tTimeProperties.isMemberOrGuestMandatoryForReservation()  ){
			if( player.getReferenceId() != getMemberId()){
				player.setShowTbd(true);
				player.setToBeDecided(true);
				mtrV.setTbdClickable(false);
			}
			vOps.refreshGolfers();
		}
		else if(  tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3 ){
			// In mode 3, the first player of a reservation and the member never get a TBD row.
			// Mode 3 shows TBD without marking the player as to be decided.
			if(player.getReferenceId() != getMemberId()  && mtrV.getReservationTeeTime().getPlayers().indexOf(player) != 0 ){
				player.setShowTbd(true);
				player.setToBeDecided(false);
			}
			vOps.refreshGolfers();
		}
	}

	/**
	 *  This method is to check the Additional Guest properties and do modifications accordingly
	 * */
	public void checkForTdbPlayers(TeeTimeProperties tTimeProperties,Date date) {
		if (tTimeProperties == null) {
			return;
		}
		// The date is stored even when TBD turns out to be restricted for it.
		this.selectedDate =date;
		if (tbdRestricted(tTimeProperties, date)) {
			return;
		}
		if ( (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 1 && !tTimeProperties.isMemberOrGuestMandatoryForReservation() && !lottery)  || tTimeProperties.isMemberOrGuestMandatoryForReservation() ) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					// Only type 2 viewables are player rows that can become TBD.
					if (tempRes.getType() == 2 && tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()) {
						tempRes.getPlayerTeeTime().setShowTbd(true);
					}
				}
				vOps.refreshGolfers();
			}
		} else if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && !tTimeProperties.isMemberOrGuestMandatoryForReservation()) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					if (tempRes.getType() == 2 ) {
						// In mode 2, every other player becomes a fixed, unclickable TBD. The
						// member does too, but only if already marked as TBD.
						if( tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()){
							tempRes.getPlayerTeeTime().setDisplayName("TBD");
							tempRes.getPlayerTeeTime().setShowTbd(true);
							tempRes.getPlayerTeeTime().setToBeDecided(true);
							tempRes.setTbdClickable(false);
						}
						else if(tempRes.getPlayerTeeTime().isToBeDecided()){
							tempRes.getPlayerTeeTime().setDisplayName("TBD");
							tempRes.getPlayerTeeTime().setShowTbd(true);
							tempRes.getPlayerTeeTime().setToBeDecided(true);
							tempRes.setTbdClickable(false);
						}
					}
				}
				vOps.refreshGolfers();
			}
		} else if (tTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 3  ) {
			if (reservationViewables != null) {
				for (MultiReservationViewable tempRes : reservationViewables) {
					if (tempRes.getType() == 2 && tempRes.getPlayerTeeTime().getReferenceId() != getMemberId()  && tempRes.getReservationTeeTime().getPlayers().indexOf(tempRes.getPlayerTeeTime()) != 0 ) {
						tempRes.getPlayerTeeTime().setShowTbd(true);
						tempRes.getPlayerTeeTime().setToBeDecided(false);
					}
				}
				vOps.refreshGolfers();
			}
		}
	}
}
