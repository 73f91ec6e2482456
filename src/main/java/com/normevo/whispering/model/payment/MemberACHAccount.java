/*
 * Payload for adding a bank account. The caller sets memberId and scope, then fills the nested
 * Account in place through getAccount(), which always returns the same instance created along with
 * this object, so there is no setter for it.
 */
package com.normevo.whispering.model.payment;

/**
 * A new bank (ACH/EFT) account for a member. Scope 1 keeps it for later payments, 2 uses it for
 * this payment only.
 */
public class MemberACHAccount {
    /**
     * Integer rather than int, so it stays null until it is set.
     */
    private Integer memberId;
    /**
     * Starts at 0, which is neither 1 nor 2, so it must be set before the payload is sent.
     */
    private int scope;
    private Account account = new Account();

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Static nested, so it holds only the bank details and no reference to its outer object; its
     * int type code starts at 0 and its strings start null.
     */
    public static class Account {
        private int accountType;
        private String bankName;
        private String accountName;
        private String routingNumber;
        private String accountNumber;

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getRoutingNumber() {
            return routingNumber;
        }

        public void setRoutingNumber(String routingNumber) {
            this.routingNumber = routingNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }
    }
}
