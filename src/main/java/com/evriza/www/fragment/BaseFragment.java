package com.evriza.www.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the hall list pages. The hall calls these when a page is shown or its list filter
 * changes; the pages override what they need and call up to here.
 */
public class BaseFragment extends Fragment {

	/** Shows the page's list from the top. */
	public void loadAllData() {
	}

	/** Reloads the list for the mode picked in the hall menu. */
	public void refreshData(int refreshMode) {
	}

	/** Reloads the list for the mode and the list type picked in the hall menu. */
	public void refreshData(int refreshMode, int listType) {
	}
}
