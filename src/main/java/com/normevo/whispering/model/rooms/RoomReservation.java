/*
 * Turns a room reservation into a statement detail view for one transaction. Its content depends
 * on the transaction's sub-type. Sub-type 1 gathers the sections of every folio, and sub-type 2
 * builds a deposit section and a total section. After that, a fixed summary of guest and stay rows
 * is appended whatever the sub-type. The summary reads both the room and the room type, so both
 * must be set before the view is built.
 */
package com.normevo.whispering.model.rooms;

import com.normevo.whispering.dao.statement.StatementTransaction;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSection;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionSectionRow;
import com.normevo.whispering.fragments.statements.transactiondetails.StatementTransactionViewable;
import com.normevo.whispering.model.Reservation;
import com.normevo.whispering.model.accounting.Folio;
import com.normevo.whispering.utils.BasePreferenceHelper;
import com.normevo.whispering.utils.Utilities;

public class RoomReservation extends Reservation implements StatementTransactionViewable
{
	private Room room;
	private RoomType roomType;


	public Room getRoom()
	{
		return room;
	}
	public RoomType getRoomType()
	{
		return roomType;
	}

	@Override
	public StatementTransactionDetailView getStatementTransactionDetailView(StatementTransaction transaction,BasePreferenceHelper preferenceHelper)
	{
		// The view starts with an empty title. A deposit transaction with no deposit therefore
		// ends with no title and no sections.
		StatementTransactionDetailView view = new StatementTransactionDetailView("");
		switch (transaction.getTransactionSubType())
		{
			case 1: // reservation
				// Each folio adds its sections; with no folios the blank view from above is kept.
				if(getFolios()!=null)
				{
					for (Folio folio : getFolios())
					{
						// Each folio builds its own view with the same preference helper. Its
						// sections are appended in folio order, so two folios with two sections
						// each give four sections.
						view.getStatementTransactionSections().addAll(folio.getStatementTransactionDetailView(preferenceHelper).getStatementTransactionSections());
					}
				}
				view.setTitle("Room Charge Detail");
				break;
			case 2: // deposit
				if (getDeposit() != null)
				{
					StatementTransactionSection statementTransactionSectionOne = new StatementTransactionSection();
					StatementTransactionSection statementTransactionSectionTwo = new StatementTransactionSection();
					view.setTitle("Room Deposit Detail");
					// For a guest card the heading is the literal "Guest Card". Otherwise the room
					// type's name is used, which needs getRoomType() to be non-null.
					statementTransactionSectionOne.setSectionHeading(isGuestCard() ? "Guest Card" : getRoomType().getRoomType());
					if (getDeposit().getAmountPaid() != null)
					{
						// The deposit date is reformatted from MM/dd/yyyy into the pattern held in
						// the back-office settings. The same amount paid fills both this row and
						// the total row.
						StatementTransactionSectionRow statementTransactionSectionRow = new StatementTransactionSectionRow(Utilities.getFormattedDate(getDeposit().getDepositDate(), "MM/dd/yyyy", preferenceHelper.getSettingsConfiguration().getBackOfficeTrimmedDate()), "Amount", getDeposit().getAmountPaid(), 4);
						StatementTransactionSectionRow statementTotalTransactionSectionRow = new StatementTransactionSectionRow("","Total" , getDeposit().getAmountPaid(), 1);
						statementTransactionSectionOne.getStatementTransactionSectionRows().add(statementTransactionSectionRow);
						statementTransactionSectionTwo.getStatementTransactionSectionRows().add(statementTotalTransactionSectionRow);
					}
					// Both sections are added even when the amount paid is null. In that case the
					// first section has only a heading and the second is empty.
					view.getStatementTransactionSections().add(statementTransactionSectionOne);
					view.getStatementTransactionSections().add(statementTransactionSectionTwo);
				}
				break;

			default:
				break;

		}
		String checkin = Utilities.getFormattedDate(super.getCheckInDate(), "MM/dd/yyyy", "MMM dd yyyy");
		// A null from formatting becomes an empty string, so the date rows below never carry null
		// text.
		if (checkin == null) {
			checkin = "";
		}
		String checkout = Utilities.getFormattedDate(super.getCheckOutDate(), "MM/dd/yyyy", "MMM dd yyyy");
		if (checkout == null) {
			checkout = "";
		}
		// Summary rows carry 0.0 as their amount. They are added for every sub-type, after any
		// sections above.
		view.getSummary().add(new StatementTransactionSectionRow("Member Name:", super.getFullName(), 0.0, 1));
		view.getSummary().add(new StatementTransactionSectionRow("Conf. Code:", super.getConfirmationCode(), 0.0, 1));
		view.getSummary().add(new StatementTransactionSectionRow("Room Type:", getRoomType().getRoomType(), 0.0, 1));
		view.getSummary().add(new StatementTransactionSectionRow("Room No:", getRoom().getNumber(), 0.0, 1));
		view.getSummary().add(new StatementTransactionSectionRow("Check In Date:", checkin, 0.0, 1));
		view.getSummary().add(new StatementTransactionSectionRow("Check Out Date:", checkout, 0.0, 1));
		return view;
	}
	public void setRoom(Room room)
	{
		this.room = room;
	}
	public void setRoomType(RoomType roomType)
	{
		this.roomType = roomType;
	}
}
