/*
 * Action bound to a business component structure, which is looked up by the definition's object
 * name. It also takes an optional @bcVariable name and a level that starts as the structure's
 * root. Do, blob checking, blob upload and refresh setup are native. Fields for a data provider,
 * response, result flag, messages and mode start unset.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.ActionParameter;
import com.ralvono.flexibleclient_461.base.metadata.LevelDefinition;
import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.services.ServiceResponse;
import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.providers.EntityDataProvider;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class CallBCAction extends Action
{
	private static final String lTag = "[BC]";

	private StructureDefinition mStructureDef;
	private EntityDataProvider mDataProvider;
	private ServiceResponse serviceResponse;
	private boolean mResultOk;
	private Vector mMessages;
	private String mBCVariableName;
	/**
	 * Starts at -1 until changed; getMode returns it as a short.
	 */
	private short mMode = -1;
    private LevelDefinition mLevelDef;
    
    protected final Vector modifiedBlobs = new Vector();

	public CallBCAction(GxIntHashtable context, ActionDefinition action, Entity actionSelectedEntity)
	{
		super(action, context, actionSelectedEntity);

		mStructureDef = Services.Application.getBusinessComponent(action.getGxObject());
		mBCVariableName = mActionDefinition.optStringProperty("@bcVariable");
		// Nothing assigns mLevelDef before this test, so it is always null here and the level
		// always becomes the root. If getBusinessComponent returns null, this dereference throws
		// NullPointerException.
		if (mLevelDef == null)
			mLevelDef = mStructureDef.Root;
	}

	public native short getMode();

	private native void logActionStart();

	@Override
	public native void Do();

	private native boolean checkBlobAttribute(ActionParameter p);

	public native boolean uploadBlobAttributes(Entity bcValues);

	private native void setRefreshCallback();

}
