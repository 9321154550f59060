/*
 * Ties each of the three application kinds to a string resource id, read back through
 * getTitleResId for display.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import sk.dravolin.vrp.R;

public enum ApplicationTitle {NEW(R.string.title_vrp_new),CANCEL(R.string.title_vrp_cancel),LOST(R.string.title_vrp_lost);
	private final int titleResId;

	private ApplicationTitle(int titleResId) {
		this.titleResId = titleResId;
	}

	public int getTitleResId() {
		return titleResId;
	}
}
