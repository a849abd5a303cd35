/*
 * Builds detail and list controls for content shown in sections, using a tabs manager and a
 * horizontal field manager to assemble them.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.flexibleclient_461.controls.managers.GxTabsManager;

public class GxAllContentBuilder extends GxOneContentBuilder
{
	/**
	 * Public and final, so other classes can use the same key string.
	 */
	public final static String SELECTED_TAB = "SELECTED_TAB";
	protected native IGxEdit buildDetailUserControl();
	private native IGxEdit buildSectionsControl(GxTabsManager tabsManager, GxHorizontalFieldManager managerMetal);
	public native IGxEdit buildListUserControl();
}
