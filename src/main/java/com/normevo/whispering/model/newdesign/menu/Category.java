/*
 * Groups side menu items under a category with an id, a display name and a color string; there is
 * no constructor, so all fields stay null or 0 until set.
 */
package com.normevo.whispering.model.newdesign.menu;

import com.normevo.whispering.dao.sidemenuitem.SideMenuItem;

import java.util.ArrayList;

public class Category
{
	private String categoryColor;
	private int categoryId;
	private String categoryName;
	private ArrayList<SideMenuItem> menuItems;

	public String getCategoryColor() {
		return categoryColor;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public ArrayList<SideMenuItem> getMenuItems() {
		return menuItems;
	}

	public void setCategoryColor(String categoryColor) {
		this.categoryColor = categoryColor;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so the caller and this category share it.
	 */
	public void setMenuItems(ArrayList<SideMenuItem> menuItems) {
		this.menuItems = menuItems;
	}
}
