/*
 * Mutable data holder for one payment instrument: type id and name, instrument id and name, scope,
 * verification value, and three boolean flags. Integer constants name the type codes 1, 2 and 3
 * and the scope codes 4 and 5, but the setters store any int without checking it against them.
 * copy() builds a new instance from the six descriptive fields only.
 */
package com.normevo.whispering.model.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips these two properties both when writing JSON and when reading it, so after
 * deserialization they keep their defaults and they never appear in output.
 */
@JsonIgnoreProperties({"section", "saveForFutureUsage"})
public class PaymentInstrument {

    public static final int PAYMENT_INSTRUMENT_TYPE_CREDIT_CARD = 1;
    public static final int PAYMENT_INSTRUMENT_TYPE_ACH = 2;

    public static int PAYMENT_INSTRUMENT_TYPE_CREDIT_CARD_EFT = 3;

    public static int PAYMENT_INSTRUMENT_SCOPE_ALL_TRANSACTION = 4;
    public static int PAYMENT_INSTRUMENT_SCOPE_CURRENT_TRANSACTION = 5;


    @JsonIgnoreProperties(ignoreUnknown = true)
    private boolean section = false;

    private boolean saveForFutureUsage = false;

    public boolean isSaveForFutureUsage() {
        return saveForFutureUsage;
    }

    public void setSaveForFutureUsage(boolean saveForFutureUsage) {
        this.saveForFutureUsage = saveForFutureUsage;
    }

    // Defaults to 1, the credit card type code, while instrumentScope's default of 0 matches
    // neither scope constant.
    private int typeId = 1;
    private String typeName = "";
    private int instrumentId = 0;
    private String instrumentName = "";
    private int instrumentScope = 0;
    private String verificationValue = "";

    private boolean defaultAccount;

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    // Returns Object, so callers must cast. section, saveForFutureUsage and defaultAccount are not
    // carried over and come back false; the String fields are shared references, which is harmless
    // because Strings are immutable.
    public Object copy() {
        PaymentInstrument obj = new PaymentInstrument();
        obj.setTypeId(typeId);
        obj.setTypeName(typeName);
        obj.setInstrumentId(instrumentId);
        obj.setInstrumentName(instrumentName);
        obj.setInstrumentScope(instrumentScope);
        obj.setVerificationValue(verificationValue);
        return obj;
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public int getInstrumentScope() {
        return instrumentScope;
    }

    public void setInstrumentScope(int instrumentScope) {
        this.instrumentScope = instrumentScope;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVerificationValue() {
        return verificationValue;
    }

    public void setVerificationValue(String verificationValue) {
        this.verificationValue = verificationValue;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
