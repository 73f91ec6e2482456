/*
 * One display row of a statement section: two texts, an amount, an optional quantity and a cell
 * type chosen by the caller.
 */
package com.normevo.whispering.fragments.statements.transactiondetails;

public class StatementTransactionSectionRow{
    /**
     * A null subtitle or description passed to the constructor keeps these "" defaults, so a
     * freshly built row never returns null text.
     */
    String subTitle = "";
    String description = "";
    double amount=0.0;
    /**
     * Not set by the constructor; stays 0.0 until setQuantity, which may also store null.
     */
    Double quantity=0.0;
    int cellType = 1;

    public StatementTransactionSectionRow(String subTitle,String description,double amount,int cellType){
        if(subTitle!=null)
            this.subTitle = subTitle;
        if(description!=null)
            this.description = description;
        this.amount = amount;
        this.cellType =cellType;
    }
    public double getAmount() {
        return amount;
    }

    public int getCellType() {
        return cellType;
    }

    public String getDescription() {
        return description;
    }

    public Double getQuantity() {
        return quantity;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
