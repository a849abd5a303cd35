/*
 * Abstract base for grid builders. It holds the entity list, grouped instances, grid definition,
 * list open action and action invoker that all grids share. Private helpers build the element list
 * and compare and join attribute values of each entity into separator strings.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;

import java.util.Vector;

public abstract class GxGridBaseBuilder extends GxUserControlBuilder
{
	
	/**
	 * The one abstract step every concrete grid supplies; chart grids implement it in
	 * GxGridChartBuilder.
	 */
	protected abstract IGxEdit buildGridControl();
	private native void createElementsList();
	private native String getSeparatorString(Entity instance, Vector iAttList);
	private native String getSeparatorString(Vector iAttList, Vector iGroupedAtts, String iSeparator);
	/**
	 * Compares the current attribute values with the last values seen and returns whether they
	 * match.
	 */
	private native boolean compareAttributeValues(Vector attsList, Vector lastValues);
	private native Vector getAttributeValues(Entity instance, Vector iAttList);
	/**
	 * Final, so subclasses cannot replace how the detail control is built and must vary it through
	 * buildGridControl.
	 */
	protected final native IGxEdit buildDetailUserControl();
	// Common variables for grids
	protected EntityList mInstancesList;
	protected ExtendedVector mGroupInstancesList;
	protected GridDefinition mGridDefinition;
	protected IListAction mListOpenAction;
	protected ActionInvoker mActionInvoker;
}
