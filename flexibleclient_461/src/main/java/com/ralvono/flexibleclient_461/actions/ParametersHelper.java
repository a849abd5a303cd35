/*
 * Static helpers, all native, that work out parameter values, key strings and attribute names for
 * actions from a selected entity and a context entity. They also handle entries in an action's
 * context table: the context entity, the opened entity, a screen and saved parameters.
 * DynamicCallAction and MultipleSelectionAction call getParameterValue with a row, the merged
 * context entity and an ActionParameter. The class is final and declares no constructor.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.ActionParameter;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.LevelDefinition;
import com.ralvono.flexibleclient_461.base.metadata.RelationDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.PropertiesObject;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

public final class ParametersHelper
{
	/**
	 * Takes the definition, the row entity, the context entity and a Vector of parameters to look
	 * at, and returns a String.
	 */
	public static native String GetKeyStringFromEntytiesAndParametersForWW(ActionDefinition mActionDefinition, PropertiesObject rowEntityObject, PropertiesObject contextEntity, Vector parametersToLook);

	public static native String GetKeyStringFromEntytiesAndParametersForInsert(	ActionDefinition mActionDefinition, PropertiesObject rowEntityObject, PropertiesObject contextEntity);

	/**
	 * Private, so only this class's own methods can call it.
	 */
	private static native Vector getKeysFromDVParameters(	Vector actionParameters,
															Vector businessRules,
															PropertiesObject rowEntityObject,
															PropertiesObject contextEntity);

	/**
	 * The business component form also takes the level whose keys apply.
	 */
	public static native String GetKeyStringFromEntytiesAndParametersForBc(ActionDefinition act, PropertiesObject selectedEntity, PropertiesObject contextEntity, LevelDefinition level);

	private static native String getParameterValueForBc(String parameter, ActionDefinition act, PropertiesObject selectedEntity, PropertiesObject contextEntity);

	/**
	 * Two overloads: this one takes an ActionParameter, the next a plain string parameter name.
	 */
	public static native Object getParameterValue(PropertiesObject selectedEntity, PropertiesObject contextEntity, ActionParameter parameter);

	public static native Object getParameterValue(PropertiesObject selectedEntity, PropertiesObject contextEntity, String parameter);

	/**
	 * Private helper taking a single string parameter.
	 */
	private static native String evaluateAsConstantExpression(String parameter);

	public static native Object getPropertyValue(PropertiesObject selectedEntity,
    												PropertiesObject contextEntity,
    												String sourceParm);

	private static native Object getValueFromEntities(String sourceParm, PropertiesObject selectedEntity, PropertiesObject contextEntity);
	

	public static native void setFKAttributes(WorkWithDefinition service, RelationDefinition thisRelation, Entity selectedEntity, Entity bcEntity);

	/**
	 * Overloaded for a DataItem rule or a rule string, each taking the previous level's relation.
	 */
	public static native String calculateAttName(DataItem rule, RelationDefinition prevLevel);

	public static native String calculateAttName(String ruleString, RelationDefinition prevLevel);

	public static native String calculateAttNameFromInfered(String attName, Vector relation);

	/**
	 * Two overloads: one takes an entity, a table and a clear flag, the other a source and a
	 * target table.
	 */
	public static native void setContextEntity(Entity contextEntity, GxIntHashtable context, boolean clear);

	public static native void setContextEntity(GxIntHashtable fromContext, GxIntHashtable toContext);

	public static native void setOpenedEntity(Object value, GxIntHashtable context);

	public static native MergedEntity getOpendEntity(GxIntHashtable contextVariables);

	/**
	 * This method and the two that follow each take the context table, and the third returns a
	 * Screen.
	 */
	public static native void saveContextScreen(GxIntHashtable contextVariables, Screen screen);

	public static native void deleteContextScreen(GxIntHashtable contextVariables);

	public static native Screen getContextScreen(GxIntHashtable contextVariables);

    
	public static native void setParentKeys(String values, Entity bcEntity);

	public static native void copyBCProperies(Entity preparedEntity, Entity entity);

	public static native void saveParametersInContext(GxIntHashtable context, String matchedKey, String assignVariable);

}
