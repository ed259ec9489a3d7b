/*
 * Callback fired when the refresh button of a RefreshItem is clicked.
 */
package com.taldatec.weiget.refreshitem;

public interface RefreshListener {
	void onRefresh(RefreshItem item);
}
