/*
 * Describes one item sold with an event. It is tied to a menu item by id and name and carries
 * price, discount, amount and quantity figures plus headcount and selection flags. Plain setters
 * store every value, and none is computed from another.
 */
package com.normevo.whispering.model.event;

public class EventSaleItem
{
    /**
     * Boxed types allow null. The ids, discount, amount and price start null, so unboxing one, as
     * in double p = item.getPrice(), throws NullPointerException until it is set.
     */
    private Integer eventSalesItemId;
    private Integer menuItemId;
    private String menuItemName;
    private Double discount;
    private Double amount;
    private Double price;
    /**
     * The three quantity figures start at 0.0 rather than null, so they unbox without error on a
     * new item. Nothing checks quantity or usedQty against qtyLimit.
     */
    private Double quantity = 0.0;
    private Double usedQty = 0.0;
    private Double qtyLimit = 0.0;
    private boolean isHeadCountItem = false;
    private boolean selected = false;

    public Double getAmount()
    {
        return amount;
    }

    public Double getDiscount()
    {
        return discount;
    }

    public Integer getEventSalesItemId()
    {
        return eventSalesItemId;
    }

    public boolean getIsHeadCountItem()
    {
        return isHeadCountItem;
    }

    public Integer getMenuItemId()
    {
        return menuItemId;
    }

    public String getMenuItemName()
    {
        return menuItemName;
    }

    public Double getPrice()
    {
        return price;
    }

    public Double getQtyLimit()
    {
        return qtyLimit;
    }

    public Double getQuantity()
    {
        return quantity;
    }

    public Double getUsedQty()
    {
        return usedQty;
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Stores the amount as given; a price of 10.0 with quantity 2.0 does not set it to 20.0.
     */
    public void setAmount(Double amount)
    {
        this.amount = amount;
    }

    public void setDiscount(Double discount)
    {
        this.discount = discount;
    }

    public void setEventSalesItemId(Integer eventSalesItemId)
    {
        this.eventSalesItemId = eventSalesItemId;
    }

    public void setIsHeadCountItem(boolean isHeadCountItem)
    {
        this.isHeadCountItem = isHeadCountItem;
    }

    public void setMenuItemId(Integer menuItemId)
    {
        this.menuItemId = menuItemId;
    }

    public void setMenuItemName(String menuItemName)
    {
        this.menuItemName = menuItemName;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public void setQtyLimit(Double qtyLimit)
    {
        this.qtyLimit = qtyLimit;
    }

    public void setQuantity(Double quantity)
    {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void setUsedQty(Double usedQty)
    {
        this.usedQty = usedQty;
    }
}
