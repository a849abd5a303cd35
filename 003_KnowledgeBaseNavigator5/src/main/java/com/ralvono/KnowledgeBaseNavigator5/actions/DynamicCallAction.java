package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.PropertiesObject;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class DynamicCallAction extends Action
{
    
    
	/**
	 * Public name compared against call targets; the short codes below name the object kinds a
	 * dynamic call can resolve to.
	 */
	public static final String GXDYNCALL = "Gxdyncall";
	private static final String SD = "sd";
	private static final String WEBPANEL = "wbp";
	private static final String PROC = "prc";
	private static final String EXTERNAL = "eo";
	private StructureDefinition mBusinessComponent;

	/**
	 * Holds the concrete action worked out from the dynamic call.
	 */
	private Action mComputedAction;

	public DynamicCallAction(GxIntHashtable context, ActionDefinition rowAction, Entity actionSelectedRow)
	{
		super(rowAction, context, actionSelectedRow);
	}

	public DynamicCallAction(String actionString)
	{
		// A string-built call has no definition or row, but gets a fresh context so the base never
		// keeps a null one.
		super(null, new GxIntHashtable(), null);
		// Called from the constructor, so it runs before any subclass fields are set.
		calculateComputedActionFromString(actionString);
	}

	private native void calculateComputedActionFromEntity(PropertiesObject source);

	private native void calculateComputedActionFromString(String actionString);

	private native ActionDefinition getActionDefinitionFromString(String resultString, ActionDefinition defaultValue);

	private native void populateAction(String rowAsString, ActionDefinition assignedDefinition);

	@Override
	public native void Do();

}
