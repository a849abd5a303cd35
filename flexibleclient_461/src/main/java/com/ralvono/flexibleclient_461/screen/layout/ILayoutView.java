/*
 * Callback contract through which a view receives newly updated data.
 */
package com.ralvono.flexibleclient_461.screen.layout;

public interface ILayoutView {
	public void onDataUpdated(Object data);
}
