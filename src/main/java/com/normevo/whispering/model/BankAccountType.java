/*
 * A read-only id and display name. Nothing here assigns them, so an unfilled instance has id 0 and
 * a null name.
 */
package com.normevo.whispering.model;

/**
 * A bank account kind (checking, savings ...) offered for ACH/EFT accounts.
 */
public class BankAccountType {
    private int bankAccountTypeId;
    private String bankAccountTypeName;

    public int getBankAccountTypeId() {
        return bankAccountTypeId;
    }

    public String getBankAccountTypeName() {
        return bankAccountTypeName;
    }
}
