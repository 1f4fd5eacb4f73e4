// Part of a small replacement for the PullToRefresh library (com.handmark.pulltorefresh), which is not served
// on Maven Central: the texts of the label shown while pulling and refreshing.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** Shown on a second line under the other texts. */
	void setLastUpdatedLabel(CharSequence label);

	/** Shown while the pull is still too short to refresh. */
	void setPullLabel(CharSequence pullLabel);

	/** Shown while refreshing. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Shown once letting go would refresh. */
	void setReleaseLabel(CharSequence releaseLabel);
}
