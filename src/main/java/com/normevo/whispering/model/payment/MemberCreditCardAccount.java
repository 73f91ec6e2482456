/*
 * Carries a member id and one card account, holding the card's number, expiry, security code,
 * holder name and billing address, as plain get/set fields with no checks. The nested account is
 * created along with its holder and is reached only through getAccount, so callers fill in the
 * fields of the object they get back rather than swapping in a new one.
 */
package com.normevo.whispering.model.payment;

/**
 * A new credit card for a member, with its billing address. doNotUse marks a card that is not
 * kept for later payments.
 */
public class MemberCreditCardAccount {
    /**
     * Boxed, so it stays null until setMemberId is called, unlike the int fields of the account,
     * which start at 0.
     */
    private Integer memberId;
    /**
     * Non-null from the start and has no setter; getAccount hands out this same instance on every
     * call.
     */
    private Account account = new Account();

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Static nested, so an account can also be built on its own with new
     * MemberCreditCardAccount.Account() without a holder.
     */
    public static class Account {
        private boolean doNotUse;
        /**
         * A plain int, so an unset type reads as 0, the same as a type explicitly set to 0.
         */
        private int accountType;
        private String accountNumber;
        /**
         * Month and year are boxed, so either can be null when not given; unboxing a null into an
         * int throws a NullPointerException.
         */
        private Integer expiryMonth;
        private Integer expiryYear;
        private String cvvCode;
        private String accountName;
        private String streetAddress1;
        private String streetAddress2;
        private String city;
        private String postalCode;
        /**
         * Country and state are int codes that start at 0; nothing here checks that a state
         * belongs to the country.
         */
        private int country;
        private int state;

        public boolean isDoNotUse() {
            return doNotUse;
        }

        public void setDoNotUse(boolean doNotUse) {
            this.doNotUse = doNotUse;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public Integer getExpiryMonth() {
            return expiryMonth;
        }

        public void setExpiryMonth(Integer expiryMonth) {
            this.expiryMonth = expiryMonth;
        }

        public Integer getExpiryYear() {
            return expiryYear;
        }

        public void setExpiryYear(Integer expiryYear) {
            this.expiryYear = expiryYear;
        }

        public String getCvvCode() {
            return cvvCode;
        }

        public void setCvvCode(String cvvCode) {
            this.cvvCode = cvvCode;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getStreetAddress1() {
            return streetAddress1;
        }

        public void setStreetAddress1(String streetAddress1) {
            this.streetAddress1 = streetAddress1;
        }

        public String getStreetAddress2() {
            return streetAddress2;
        }

        public void setStreetAddress2(String streetAddress2) {
            this.streetAddress2 = streetAddress2;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public int getCountry() {
            return country;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
