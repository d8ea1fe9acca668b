/*
 * Builds a focusable drop-down popup whose content is a vertical LinearLayout with one TextView
 * per added ActionItem. Items may be added before or after the listener is set, because each click
 * reads the listener only when it happens.
 */
package com.talrerio.terror;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup menu of ActionItems, each shown with its title and icon, opened at an anchor view. Picking
 * an item hands its position and action id to the listener, then closes the popup.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LinearLayout mTrack;
	private OnActionItemClickListener mItemClickListener;

	public QuickAction(Context context) {
		super(context);
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(LinearLayout.VERTICAL);
		setContentView(mTrack);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}

	public void addActionItem(final ActionItem action) {
		// The position is the child count before adding, so items are numbered 0, 1, 2 in the
		// order added. It is captured as final for the click callback.
		final int pos = mTrack.getChildCount();
		TextView item = new TextView(mTrack.getContext());
		item.setText(action.title);
		item.setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null);
		item.setCompoundDrawablePadding(16);
		item.setPadding(24, 16, 24, 16);
		item.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.actionId);
				}
				// Dismisses even when no listener is set, so any tap closes the menu.
				dismiss();
			}
		});
		mTrack.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
