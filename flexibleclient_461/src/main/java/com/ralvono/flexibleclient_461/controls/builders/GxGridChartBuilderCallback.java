/*
 * Click callback for a grid chart that keeps its owning GxGridChartBuilder and overrides
 * navigationClick.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class GxGridChartBuilderCallback extends GxFieldActionsCallback
{
	final GxGridChartBuilder owner;
	GxGridChartBuilderCallback(GxGridChartBuilder iOwner)
	{
		owner = iOwner;
	}

	@Override
	public native boolean navigationClick(int status, int time);
}
