/*
 * Holds one quick-action entry; QuickAction reads these package-private final fields when it
 * builds the item's row and its click callback.
 */
package com.talrerio.terror;

import android.graphics.drawable.Drawable;

/**
 * One entry of the quick-action menu: the id that the click listener is given, and the title and
 * icon that the menu shows.
 */
public class ActionItem {

	final int actionId;
	final String title;
	final Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}
}
