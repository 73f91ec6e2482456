// Stands in for the club server's statements, payments, credit books and open checks API.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static server.ServerData.text;

/**
 * The member's account is one list of transactions ("accountTransactions"): charges are positive,
 * payments negative, each on a receivable account. Statements, dues, surcharges and balances are
 * computed from it; a payment or a paid check adds to it. Seeded dates are given as days before
 * today and turned into dates when the data is seeded.
 */
public class StatementsHandler implements Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter PATH_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");

    private ServerData data;

    @Override
    public void register(Router router, final ServerData data) {
        this.data = data;
        data.seed("statements.json");
        datesFromToday();

        router.get("app-configuration/get-statement-properties/{id}", q -> {
            q.pathInt("id");
            return data.object("statementProperties");
        });

        // statements
        router.get("statement/get-recent-activity/{memberId}", q -> recentActivity(q.pathInt("memberId")));
        router.get("statement/get-recent-minimums/{memberId}", q -> minimums(q.pathInt("memberId")));
        router.get("statement/get-statements/{memberId}", q -> statements(q.pathInt("memberId")));
        router.get("statement/get-statement/{memberId}/{statementDate}", q -> {
            LocalDate date;
            try {
                date = LocalDate.parse(q.path("statementDate"), PATH_DATE);
            } catch (Exception e) {
                throw new ServerError("Invalid statement date");
            }
            return statement(q.pathInt("memberId"), date.withDayOfMonth(date.lengthOfMonth()));
        });
        router.post("statement/get-statement-bytes", q -> {
            JsonObject sent = q.bodyObject();
            LocalDate date = parseDate(text(sent, "statementDate"));
            if (date == null)
                throw new ServerError("Invalid statement date");
            JsonObject statement = statement(sent.get("memberId").getAsInt(), date.withDayOfMonth(date.lengthOfMonth()));
            StringBuilder text = new StringBuilder("Statement " + statement.get("statementDate").getAsString() + "\n");
            for (JsonElement row : statement.getAsJsonArray("statementTransactions")) {
                JsonObject r = row.getAsJsonObject();
                if (r.get("rowDisplayType").getAsInt() == 4)
                    text.append(r.get("transactionDate").getAsString()).append("  ").append(r.get("transDesc1").getAsString())
                            .append("  ").append(money(r.get("totalAmount").getAsDouble())).append("\n");
            }
            text.append("Amount due ").append(money(statement.get("amountDue").getAsDouble())).append("\n");
            return Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
        });
        router.get("statement/get-transaction-detail/{detailType}/{transactionId}", q -> transactionDetail(q.path("detailType"), q.pathInt("transactionId")));
        router.post("statement/get-credit-books", q -> creditBooks(q.bodyObject()));

        // payments
        router.get("payment/get-payment-properties", q -> paymentProperties());
        router.get("payment/get-payment-instruments/{memberId}", q -> {
            int memberId = q.pathInt("memberId");
            JsonArray saved = new JsonArray();
            for (JsonObject instrument : each("paymentInstruments"))
                if (instrument.get("memberId").getAsInt() == memberId && instrument.get("saved").getAsBoolean())
                    saved.add(instrument);
            return saved;
        });
        router.get("payment/get-due-payments/{memberId}", q -> duePayments(q.pathInt("memberId")));
        router.get("payment/get-credit-card-types/{memberId}", q -> data.list("creditCardTypes"));
        router.get("payment/get-bank-account-types", q -> data.list("bankAccountTypes"));
        router.post("payment/create-credit-card-account", q -> createCard(q.bodyObject(), 1));
        router.post("payment/create-credit-card-eft-account", q -> createCard(q.bodyObject(), 3));
        router.post("payment/create-ach-account", q -> createAch(q.bodyObject()));
        router.post("payment/get-surcharge", q -> surcharges(q.bodyObject()));
        router.post("payment/make-payment", q -> makePayment(q.bodyObject()));

        // open checks
        router.post("pos/get-member-checks", q -> {
            JsonObject sent = q.bodyObject();
            int memberId = sent.get("memberId").getAsInt();
            int siteId = sent.has("siteId") ? sent.get("siteId").getAsInt() : 1;
            JsonArray checks = new JsonArray();
            for (JsonObject check : each("memberChecks"))
                if (check.get("memberId").getAsInt() == memberId && check.get("siteId").getAsInt() == siteId)
                    checks.add(checkView(check));
            return checks;
        });
        router.post("pos/do-check-payment", q -> payCheck(q.bodyObject()));
    }

    // ---- seeding ----

    private void datesFromToday() {
        LocalDate today = LocalDate.now();
        for (JsonObject t : each("accountTransactions")) {
            if (t.has("daysAgo")) {
                t.addProperty("date", today.minusDays(t.get("daysAgo").getAsLong()).format(DATE));
                t.remove("daysAgo");
            }
        }
        for (JsonObject book : each("creditBooks")) {
            if (book.has("issuedDaysAgo")) {
                LocalDate issued = today.minusDays(book.get("issuedDaysAgo").getAsLong());
                book.addProperty("issueDate", issued.format(DATE));
                book.addProperty("expiresDate", today.plusDays(book.get("expiresInDays").getAsLong()).format(DATE));
                book.remove("issuedDaysAgo");
                book.remove("expiresInDays");
            }
        }
        for (JsonObject entry : each("creditBookEntries")) {
            if (entry.has("daysAgo")) {
                entry.addProperty("date", today.minusDays(entry.get("daysAgo").getAsLong()).format(DATE));
                entry.remove("daysAgo");
            }
        }
        for (JsonObject check : each("memberChecks")) {
            if (check.has("daysAgo")) {
                check.addProperty("checkDate", today.minusDays(check.get("daysAgo").getAsLong()).format(DATE));
                check.remove("daysAgo");
            }
        }
    }

    // ---- statements ----

    /**
     * Everything after the last statement date (the end of last month): the balance then, the
     * transactions since, and what is due now.
     */
    private JsonObject recentActivity(int memberId) {
        LocalDate lastStatement = LocalDate.now().withDayOfMonth(1).minusDays(1);
        JsonObject statement = new JsonObject();
        double forward = balance(memberId, lastStatement, -1);
        JsonArray rows = new JsonArray();
        double total = forward;
        for (JsonObject t : transactions(memberId)) {
            LocalDate date = parseDate(text(t, "date"));
            if (date.isAfter(lastStatement)) {
                rows.add(transactionRow(t));
                total += t.get("amount").getAsDouble();
            }
        }
        statement.addProperty("statementDate", LocalDate.now().format(DATE));
        statement.addProperty("balanceForward", round(forward));
        statement.addProperty("amountDue", round(total));
        statement.addProperty("currentBalance", round(total));
        statement.addProperty("dueDate", dueDate(lastStatement).format(DATE));
        statement.add("statementTransactions", rows);
        statement.add("messagesList", data.list("statementMessages"));
        statement.add("minimums", new JsonArray());
        return statement;
    }

    /**
     * The month ending on statementDate: its transactions between the member heading and the
     * totals (previous balance, charges, payments and credits, balance due), and a messages row.
     */
    private JsonObject statement(int memberId, LocalDate statementDate) {
        LocalDate start = statementDate.withDayOfMonth(1);
        double previous = balance(memberId, start.minusDays(1), -1);
        double charges = 0;
        double credits = 0;
        JsonArray rows = new JsonArray();
        rows.add(row(2, memberName(memberId), 0));
        for (JsonObject t : transactions(memberId)) {
            LocalDate date = parseDate(text(t, "date"));
            if (!date.isBefore(start) && !date.isAfter(statementDate)) {
                rows.add(transactionRow(t));
                double amount = t.get("amount").getAsDouble();
                if (amount >= 0)
                    charges += amount;
                else
                    credits += amount;
            }
        }
        double due = previous + charges + credits;
        rows.add(row(5, "Previous Balance", previous));
        rows.add(row(5, "New Charges", charges));
        rows.add(row(5, "Payments & Credits", credits));
        JsonObject total = row(7, "Balance Due", due);
        total.addProperty("amount", round(due));
        rows.add(total);
        if (data.list("statementMessages").size() > 0)
            rows.add(row(6, "Important messages", 0));

        JsonObject statement = new JsonObject();
        statement.addProperty("statementDate", statementDate.format(DATE));
        statement.addProperty("balanceForward", round(previous));
        statement.addProperty("amountDue", round(due));
        statement.addProperty("currentBalance", round(due));
        statement.addProperty("dueDate", dueDate(statementDate).format(DATE));
        statement.add("statementTransactions", rows);
        statement.add("messagesList", data.list("statementMessages"));
        statement.add("minimums", new JsonArray());
        return statement;
    }

    /**
     * One statement per month with activity, up to last month, newest first; each with its date
     * and amount due.
     */
    private JsonArray statements(int memberId) {
        LocalDate lastStatement = LocalDate.now().withDayOfMonth(1).minusDays(1);
        LocalDate first = null;
        for (JsonObject t : transactions(memberId)) {
            LocalDate date = parseDate(text(t, "date"));
            if (first == null || date.isBefore(first))
                first = date;
        }
        JsonArray list = new JsonArray();
        if (first == null)
            return list;
        for (LocalDate month = lastStatement; !month.isBefore(first.withDayOfMonth(1)); month = month.withDayOfMonth(1).minusDays(1)) {
            JsonObject statement = new JsonObject();
            statement.addProperty("statementDate", month.format(DATE));
            statement.addProperty("amountDue", round(balance(memberId, month, -1)));
            statement.addProperty("dueDate", dueDate(month).format(DATE));
            list.add(statement);
        }
        return list;
    }

    private JsonArray minimums(int memberId) {
        LocalDate start = LocalDate.now().withDayOfYear(1);
        LocalDate end = start.plusYears(1).minusDays(1);
        JsonArray list = new JsonArray();
        for (JsonObject minimum : each("minimums")) {
            if (minimum.get("memberId").getAsInt() != memberId)
                continue;
            double used = 0;
            for (JsonObject t : transactions(memberId)) {
                LocalDate date = parseDate(text(t, "date"));
                double amount = t.get("amount").getAsDouble();
                if (amount > 0 && t.get("receivableTypeId").getAsInt() == minimum.get("receivableTypeId").getAsInt()
                        && !date.isBefore(start) && !date.isAfter(end))
                    used += amount;
            }
            double obligation = minimum.get("obligation").getAsDouble();
            JsonObject item = new JsonObject();
            item.addProperty("name", text(minimum, "name"));
            item.addProperty("type", text(minimum, "type"));
            item.addProperty("startDate", start.format(DATE));
            item.addProperty("endDate", end.format(DATE));
            item.addProperty("used", round(used));
            item.addProperty("remaining", round(Math.max(0, obligation - used)));
            item.addProperty("obligation", obligation);
            list.add(item);
        }
        return list;
    }

    /**
     * Rooms and POA details answer the reservation behind the charge (its folio has one charge
     * per night); every other kind answers the transaction with its detail lines.
     */
    private JsonObject transactionDetail(String detailType, int transactionId) throws ServerError {
        JsonObject t = data.find("accountTransactions", "transactionId", Integer.toString(transactionId));
        if (t == null)
            throw new ServerError("Transaction not found");
        if (detailType.startsWith("rooms-") || detailType.startsWith("poa-")) {
            if (!t.has("reservation"))
                throw new ServerError("No reservation for this transaction");
            JsonObject spec = t.getAsJsonObject("reservation");
            LocalDate checkOut = parseDate(text(t, "date"));
            int nights = spec.get("nights").getAsInt();
            LocalDate checkIn = checkOut.minusDays(nights);
            JsonObject reservation = spec.deepCopy();
            reservation.addProperty("checkInDate", checkIn.format(DATE));
            reservation.addProperty("checkOutDate", checkOut.format(DATE));
            JsonArray charges = new JsonArray();
            for (int night = 0; night < nights; night++) {
                JsonObject charge = new JsonObject();
                charge.addProperty("chargeDate", checkIn.plusDays(night).format(DATE));
                charge.addProperty("description", "Room night");
                charge.addProperty("amount", spec.get("nightlyRate").getAsDouble());
                charges.add(charge);
            }
            JsonObject folio = new JsonObject();
            folio.addProperty("folioNumber", text(spec, "confirmationCode"));
            folio.add("charges", charges);
            JsonArray folios = new JsonArray();
            folios.add(folio);
            reservation.add("folios", folios);
            return reservation;
        }
        JsonObject detail = transactionRow(t);
        JsonArray details = new JsonArray();
        if (t.has("items")) {
            for (JsonElement element : t.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.addProperty("subTitle", item.get("quantity").getAsDouble() + " x");
                line.addProperty("description", text(item, "description"));
                line.addProperty("amount", item.get("amount").getAsDouble());
                line.addProperty("quantity", item.get("quantity").getAsDouble());
                line.addProperty("cellType", 3);
                details.add(line);
            }
        }
        if (t.has("paidWith")) {
            details.add(labelLine("Paid With", text(t, "paidWith")));
            details.add(labelLine("Surcharge", money(t.get("surcharge").getAsDouble())));
        }
        detail.add("details", details);
        return detail;
    }

    private JsonArray creditBooks(JsonObject criteria) {
        int memberId = criteria.get("memberId").getAsInt();
        boolean dependents = criteria.has("includeDependentsBooks") && !criteria.get("includeDependentsBooks").isJsonNull()
                && criteria.get("includeDependentsBooks").getAsBoolean();
        LocalDate issuedFrom = parseDate(text(criteria, "issueDate"));
        List<Integer> members = new ArrayList<>();
        members.add(memberId);
        if (dependents)
            for (JsonObject dependent : each("dependents"))
                if (dependent.has("parentMemberId") && dependent.get("parentMemberId").getAsInt() == memberId)
                    members.add(dependent.get("memberId").getAsInt());
        JsonArray result = new JsonArray();
        for (int member : members) {
            JsonArray books = new JsonArray();
            for (JsonObject book : each("creditBooks")) {
                if (book.get("memberId").getAsInt() != member)
                    continue;
                if (issuedFrom != null && parseDate(text(book, "issueDate")).isBefore(issuedFrom))
                    continue;
                double used = 0;
                for (JsonObject entry : each("creditBookEntries"))
                    if (entry.get("bookId").getAsInt() == book.get("bookId").getAsInt())
                        used += entry.get("amount").getAsDouble();
                JsonObject view = book.deepCopy();
                view.addProperty("usedAmount", round(used));
                view.addProperty("remaining", round(book.get("issueAmount").getAsDouble() - used));
                books.add(view);
            }
            if (books.size() > 0) {
                JsonObject memberBooks = new JsonObject();
                memberBooks.addProperty("memberId", member);
                memberBooks.addProperty("memberName", memberName(member));
                memberBooks.add("creditBooks", books);
                result.add(memberBooks);
            }
        }
        return result;
    }

    // ---- payments ----

    private JsonObject paymentProperties() {
        JsonObject properties = data.object("paymentProperties").deepCopy();
        JsonArray dates = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int day = 0; day < properties.get("paymentDays").getAsInt(); day++)
            dates.add(today.plusDays(day).format(DATE));
        properties.add("paymentDates", dates);
        return properties;
    }

    /**
     * One due per receivable account that has a balance.
     */
    private JsonArray duePayments(int memberId) {
        LocalDate lastStatement = LocalDate.now().withDayOfMonth(1).minusDays(1);
        JsonArray dues = new JsonArray();
        for (JsonObject type : each("receivableTypes")) {
            double due = balance(memberId, LocalDate.MAX, type.get("id").getAsInt());
            if (round(due) != 0) {
                JsonObject payment = new JsonObject();
                payment.add("receivableType", type);
                payment.addProperty("amount", round(due));
                payment.addProperty("amountDueDate", dueDate(lastStatement).format(DATE));
                payment.addProperty("memberId", memberId);
                dues.add(payment);
            }
        }
        return dues;
    }

    private Reply createCard(JsonObject sent, int instrumentType) throws ServerError {
        int memberId = sent.get("memberId").getAsInt();
        JsonObject account = sent.getAsJsonObject("account");
        JsonObject cardType = data.find("creditCardTypes", "creditCardTypeId", text(account, "accountType"));
        if (cardType == null)
            throw new ServerError("Please select a card type.");
        String number = text(account, "accountNumber");
        if (!validCardNumber(number))
            throw new ServerError("Invalid card number.");
        LocalDate now = LocalDate.now();
        int month = account.get("expiryMonth").getAsInt();
        int year = account.get("expiryYear").getAsInt();
        if (month < 1 || month > 12 || year < now.getYear() || (year == now.getYear() && month < now.getMonthValue()))
            throw new ServerError("The card has expired.");
        String cvv = text(account, "cvvCode");
        if (cvv == null || cvv.length() < 3 || cvv.length() > 4)
            throw new ServerError("Invalid security code.");
        boolean saved = !account.get("doNotUse").getAsBoolean();
        JsonObject instrument = storeInstrument(memberId, instrumentType, text(cardType, "creditCardTypeName"),
                text(cardType, "creditCardTypeName") + " ending " + number.substring(number.length() - 4),
                saved, cardType.get("surchargeRate").getAsDouble());
        return new Reply(instrument, "Your card ending " + number.substring(number.length() - 4) + " has been added.");
    }

    private Reply createAch(JsonObject sent) throws ServerError {
        int memberId = sent.get("memberId").getAsInt();
        JsonObject account = sent.getAsJsonObject("account");
        JsonObject bankType = data.find("bankAccountTypes", "bankAccountTypeId", text(account, "accountType"));
        if (bankType == null)
            throw new ServerError("Please select an account type.");
        if (!validRoutingNumber(text(account, "routingNumber")))
            throw new ServerError("Invalid routing number.");
        String number = text(account, "accountNumber");
        if (number == null || !number.matches("\\d{5,17}"))
            throw new ServerError("Invalid account number.");
        return new Reply(storeInstrument(memberId, 2, text(bankType, "bankAccountTypeName"),
                text(account, "bankName") + " ending " + number.substring(number.length() - 4),
                sent.get("scope").getAsInt() == 1, bankType.get("surchargeRate").getAsDouble()),
                "Your bank account ending " + number.substring(number.length() - 4) + " has been added.");
    }

    private JsonObject storeInstrument(int memberId, int typeId, String typeName, String name, boolean saved, double rate) {
        JsonObject instrument = new JsonObject();
        instrument.addProperty("memberId", memberId);
        instrument.addProperty("instrumentId", data.nextId("paymentInstruments", "instrumentId"));
        instrument.addProperty("typeId", typeId);
        instrument.addProperty("typeName", typeName);
        instrument.addProperty("instrumentName", name);
        instrument.addProperty("instrumentScope", saved ? 4 : 5);
        instrument.addProperty("defaultAccount", false);
        instrument.addProperty("saved", saved);
        instrument.addProperty("surchargeRate", rate);
        data.list("paymentInstruments").add(instrument);
        return instrument;
    }

    /**
     * The positive payments of a group, each checked against its account's balance, with the
     * surcharge the instrument's rate adds to it.
     */
    private JsonArray priced(JsonObject group) throws ServerError {
        JsonObject sentInstrument = group.has("paymentInstrument") && group.get("paymentInstrument").isJsonObject()
                ? group.getAsJsonObject("paymentInstrument") : null;
        if (sentInstrument == null)
            throw new ServerError("You need to add an account(Credit Card/Bank Account).");
        JsonArray payments = group.getAsJsonArray("payments");
        JsonArray priced = new JsonArray();
        for (JsonElement element : payments) {
            JsonObject payment = element.getAsJsonObject();
            double amount = payment.has("amount") && !payment.get("amount").isJsonNull() ? payment.get("amount").getAsDouble() : 0;
            if (amount <= 0)
                continue;
            int memberId = payment.get("memberId").getAsInt();
            JsonObject instrument = null;
            for (JsonObject stored : each("paymentInstruments"))
                if (stored.get("memberId").getAsInt() == memberId && stored.get("instrumentId").getAsInt() == sentInstrument.get("instrumentId").getAsInt())
                    instrument = stored;
            if (instrument == null)
                throw new ServerError("Unknown payment account.");
            JsonObject type = payment.getAsJsonObject("receivableType");
            double due = round(balance(memberId, LocalDate.MAX, type.get("id").getAsInt()));
            if (round(amount) > due)
                throw new ServerError("The payment of " + money(amount) + " for " + text(type, "name")
                        + " is more than its balance of " + money(due) + ".");
            JsonObject line = new JsonObject();
            line.addProperty("memberId", memberId);
            line.addProperty("receivableTypeId", type.get("id").getAsInt());
            line.addProperty("arAccountTypeName", text(type, "name"));
            line.addProperty("inputPaymentAmount", round(amount));
            line.addProperty("paymentAddOnTotal", round(amount * instrument.get("surchargeRate").getAsDouble() / 100));
            line.addProperty("amountDueDate", text(payment, "amountDueDate"));
            line.addProperty("paymentDate", text(payment, "paymentDate"));
            line.addProperty("instrumentName", text(instrument, "instrumentName"));
            priced.add(line);
        }
        if (priced.size() == 0)
            throw new ServerError("Please enter some amount.");
        return priced;
    }

    private JsonObject surcharges(JsonObject group) throws ServerError {
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("payTo", clubName());
        wrapper.add("recentCharges", priced(group));
        return wrapper;
    }

    /**
     * Each payment is posted against its account on the payment date, lowering the balance by the
     * amount entered; the surcharge is charged with it.
     */
    private Reply makePayment(JsonObject group) throws ServerError {
        double paid = 0;
        double surcharge = 0;
        for (JsonElement element : priced(group)) {
            JsonObject line = element.getAsJsonObject();
            LocalDate date = parseDate(text(line, "paymentDate"));
            JsonObject t = new JsonObject();
            t.addProperty("transactionId", data.nextId("accountTransactions", "transactionId"));
            t.addProperty("memberId", line.get("memberId").getAsInt());
            t.addProperty("date", (date == null ? LocalDate.now() : date).format(DATE));
            t.addProperty("description", "Payment - " + text(line, "instrumentName"));
            t.addProperty("amount", -line.get("inputPaymentAmount").getAsDouble());
            t.addProperty("receivableTypeId", line.get("receivableTypeId").getAsInt());
            t.addProperty("transactionType", 4);
            t.addProperty("transactionSubType", 0);
            t.addProperty("paidWith", text(line, "instrumentName"));
            t.addProperty("surcharge", line.get("paymentAddOnTotal").getAsDouble());
            data.list("accountTransactions").add(t);
            paid += line.get("inputPaymentAmount").getAsDouble();
            surcharge += line.get("paymentAddOnTotal").getAsDouble();
        }
        String message = "Your payment of " + money(paid) + " (surcharge " + money(surcharge) + ") has been processed.";
        return new Reply(message, message);
    }

    // ---- open checks ----

    private JsonObject checkView(JsonObject check) {
        JsonObject view = check.deepCopy();
        double subTotal = 0;
        for (JsonElement item : check.getAsJsonArray("checkItems"))
            subTotal += item.getAsJsonObject().get("quantity").getAsDouble() * item.getAsJsonObject().get("price").getAsDouble();
        double tax = round(subTotal * check.get("taxRate").getAsDouble() / 100);
        view.addProperty("subTotal", round(subTotal));
        view.addProperty("taxAndOtherCharges", tax);
        view.addProperty("grandTotal", round(subTotal + tax + check.get("tip").getAsDouble()));
        view.addProperty("isOpen", check.get("paidAmount").getAsDouble() < view.get("grandTotal").getAsDouble());
        return view;
    }

    /**
     * Pays what is left of a check (all of it, or the rest of a check paid in part) with the tip
     * added, charging it to the member's account.
     */
    private Reply payCheck(JsonObject request) throws ServerError {
        int memberId = request.get("memberId").getAsInt();
        JsonObject check = data.find("memberChecks", "checkId", text(request, "checkId"));
        if (check == null || check.get("memberId").getAsInt() != memberId)
            throw new ServerError("Check not found.");
        double tip = request.has("tip") ? request.get("tip").getAsDouble() : 0;
        if (tip < 0)
            throw new ServerError("Invalid tip.");
        if (checkView(check).get("grandTotal").getAsDouble() <= check.get("paidAmount").getAsDouble())
            throw new ServerError("This check is already paid.");
        check.addProperty("tip", round(check.get("tip").getAsDouble() + tip));
        double total = checkView(check).get("grandTotal").getAsDouble();
        double due = round(total - check.get("paidAmount").getAsDouble());
        check.addProperty("paidAmount", total);
        if (request.has("surveyFeedback") && request.get("surveyFeedback").isJsonObject())
            data.list("checkFeedback").add(request.getAsJsonObject("surveyFeedback"));

        JsonObject t = new JsonObject();
        t.addProperty("transactionId", data.nextId("accountTransactions", "transactionId"));
        t.addProperty("memberId", memberId);
        t.addProperty("date", LocalDate.now().format(DATE));
        t.addProperty("description", text(check, "locationName") + " Check #" + text(check, "checkId"));
        t.addProperty("amount", due);
        t.addProperty("receivableTypeId", 2);
        t.addProperty("transactionType", 3);
        t.addProperty("transactionSubType", 0);
        JsonArray items = new JsonArray();
        for (JsonElement element : check.getAsJsonArray("checkItems")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("description", text(item, "name"));
            line.addProperty("quantity", item.get("quantity").getAsDouble());
            line.addProperty("amount", round(item.get("quantity").getAsDouble() * item.get("price").getAsDouble()));
            items.add(line);
        }
        t.add("items", items);
        data.list("accountTransactions").add(t);
        return new Reply(Boolean.TRUE, "Your payment of " + money(due) + " for check #" + text(check, "checkId") + " has been made.");
    }

    // ---- helpers ----

    private List<JsonObject> each(String listName) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.list(listName))
            items.add(element.getAsJsonObject());
        return items;
    }

    private List<JsonObject> transactions(int memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : each("accountTransactions"))
            if (t.get("memberId").getAsInt() == memberId)
                list.add(t);
        list.sort((a, b) -> parseDate(text(a, "date")).compareTo(parseDate(text(b, "date"))));
        return list;
    }

    /**
     * Charges less payments up to and including the date, on one account or (-1) all of them.
     */
    private double balance(int memberId, LocalDate upTo, int receivableTypeId) {
        double balance = 0;
        for (JsonObject t : transactions(memberId))
            if (!parseDate(text(t, "date")).isAfter(upTo)
                    && (receivableTypeId == -1 || t.get("receivableTypeId").getAsInt() == receivableTypeId))
                balance += t.get("amount").getAsDouble();
        return balance;
    }

    private JsonObject transactionRow(JsonObject t) {
        JsonObject row = new JsonObject();
        row.addProperty("transactionId", t.get("transactionId").getAsInt());
        row.addProperty("transactionType", t.get("transactionType").getAsInt());
        row.addProperty("transactionSubType", t.get("transactionSubType").getAsInt());
        row.addProperty("rowDisplayType", 4);
        row.addProperty("transDesc1", text(t, "description"));
        row.addProperty("transactionDate", text(t, "date"));
        row.addProperty("amount", t.get("amount").getAsDouble());
        row.addProperty("totalAmount", t.get("amount").getAsDouble());
        return row;
    }

    private JsonObject row(int displayType, String description, double total) {
        JsonObject row = new JsonObject();
        row.addProperty("rowDisplayType", displayType);
        row.addProperty("transDesc1", description);
        row.addProperty("totalAmount", round(total));
        return row;
    }

    private JsonObject labelLine(String label, String value) {
        JsonObject line = new JsonObject();
        line.addProperty("subTitle", label);
        line.addProperty("description", value);
        line.addProperty("amount", 0.0);
        line.addProperty("quantity", 0.0);
        line.addProperty("cellType", 6);
        return line;
    }

    private LocalDate dueDate(LocalDate statementDate) {
        return statementDate.plusDays(25);
    }

    private String memberName(int memberId) {
        JsonObject member = data.find("members", "memberId", Integer.toString(memberId));
        if (member == null)
            member = data.find("dependents", "memberId", Integer.toString(memberId));
        return member == null ? "" : text(member, "displayName");
    }

    private String clubName() {
        JsonArray clubs = data.list("clubs");
        return clubs.size() > 0 ? text(clubs.get(0).getAsJsonObject(), "clientName") : "";
    }

    static boolean validCardNumber(String number) {
        if (number == null || !number.matches("\\d{13,19}"))
            return false;
        int sum = 0;
        boolean second = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (second) {
                digit *= 2;
                if (digit > 9)
                    digit -= 9;
            }
            sum += digit;
            second = !second;
        }
        return sum % 10 == 0;
    }

    static boolean validRoutingNumber(String number) {
        if (number == null || !number.matches("\\d{9}"))
            return false;
        int[] weights = {3, 7, 1, 3, 7, 1, 3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++)
            sum += (number.charAt(i) - '0') * weights[i];
        return sum % 10 == 0;
    }

    private static LocalDate parseDate(String text) {
        if (text == null || text.isEmpty())
            return null;
        try {
            return LocalDate.parse(text, DATE);
        } catch (Exception e) {
            return null;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(java.util.Locale.US, "$%,.2f", value);
    }
}
