/*
 * Builder for a gauge control. It creates the gauge field from a long value and a title, builds
 * default nodes from an int argument and a chart string, and parses a result string into a node
 * collection.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.serialization.INodeCollection;
import com.ralvono.flexibleclient_461.controls.GxGaugeField;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.json.JSONException;

public class GxGaugeBuilder extends GxUserControlBuilder
{
	protected native IGxEdit buildDetailUserControl();
	public native IGxEdit buildListUserControl();
	private native GxGaugeField createGaugeField(long value, String title);
	public native String createDefaultNodes(int argument, String chart);
	/**
	 * Parsing the result string can throw JSONException, which goes to the caller.
	 */
	@Override
	public native INodeCollection getCollectionFromResult(String sd) throws JSONException;
	
	
}
