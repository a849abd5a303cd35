/*
 * Click callback that binds one tab text to a tabs manager and an owning GxAllContentBuilder. All
 * three references are fixed at construction.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.managers.GxTabsManager;

class GxAllContentBuilderCallback extends GxFieldActionsCallback
{
	private final GxTabsManager tabManager;
	/**
	 * Holds the tab text passed in as iTextTab.
	 */
	private final String iText;
	final GxAllContentBuilder owner;
	GxAllContentBuilderCallback(GxAllContentBuilder iOwner, GxTabsManager iTabsManager, String iTextTab)
	{
		owner = iOwner;
		tabManager = iTabsManager;
		iText = iTextTab;
	}
	@Override
	public native boolean navigationClick(int status, int time);
}
