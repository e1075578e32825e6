package com.ixranor.music.app.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * The SlidingActivityBase interface.
 */
public interface SlidingActivityBase {

	/**
	 * Set the Behind View Content from a layout resource. The resource will be
	 * inflated, adding all top-level views to the screen.
	 * 
	 * @param layoutResID
	 *            Resource ID to be inflated.
	 */
	public void setBehindContentView(int layoutResID);

	/**
	 * Set the Behind View Content to an explicit view. This view is placed
	 * directly into the Behind view's tree. It has no layout parameters. You
	 * should use
	 * {@link #setBehindContentView(View, android.view.ViewGroup.LayoutParams)}
	 * if you want to.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	public void setBehindContentView(View view);

	/**
	 * Set the Behind View Content to an explicit view. This view is placed
	 * directly into the Behind view's tree.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Gets the sliding menu.
	 * 
	 * @return the sliding menu
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary menu view. Will default to
	 * the regular menu if there is only one.
	 */
	public void showSecondaryMenu();

	/**
	 * Controls whether the ActionBar slides along with the above view
	 * @param slidingActionBarEnabled whether the ActionBar slides or not 
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
	
}
