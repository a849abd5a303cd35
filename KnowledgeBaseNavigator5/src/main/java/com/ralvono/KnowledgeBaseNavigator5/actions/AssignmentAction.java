/*
 * Copies a value into a variable named by the definition's @assignVariable property, using
 * @assignValue as the source. If the source names an entry in the controller's multimedia list,
 * the blob is copied. Otherwise the source is resolved as a parameter and written to the entities
 * and the matching UI control. The action always ends with Done(true).
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public class AssignmentAction extends Action
{
	private final String mAssignVariable;
	private final String mAssignValue;
	private static final String lTag = "[Assign]";
	private static final String ASSIGN_VARIABLE = "@assignVariable";
	private static final String ASSIGN_VALUE = "@assignValue";
	

	protected AssignmentAction(GxIntHashtable contextVariables, ActionDefinition actionDef, Entity selectedItem)
	{
		super(actionDef, contextVariables, selectedItem);
		mAssignVariable = actionDef.optStringProperty(ASSIGN_VARIABLE);
		mAssignValue = actionDef.optStringProperty(ASSIGN_VALUE);
	}

	public static boolean isAction(ActionDefinition actionDef)
	{
		// Any definition with a non-empty @assignVariable counts as an assignment, which the
		// factory checks before the object type.
		return Services.Strings.hasValue(actionDef.optStringProperty(ASSIGN_VARIABLE));
	}

	public void Do()
	{
		logActionStart();
		loadBlobAttributes();

		// The raw source name is used as the media id key, so a source that names a media entry is
		// copied as a blob.
		if (mBlobAttributes.containsKey(mAssignValue)){
			BlobMedia blob = (BlobMedia)mBlobAttributes.get(mAssignValue);
			setBlobValue(mAssignVariable, blob);
		}else{
			Object value = getParameterValue(mAssignValue);
			// A null resolved value is ignored by setOutputValue, so the variable keeps its old
			// value.
			setOutputValue(mAssignVariable, value, true);
		}

		Done(true);
	}
	
	private void logActionStart(){
		try{
			Services.Log.debug(lTag, new StringBuffer()
			.append("Assign Action started: ")
			.append(mAssignVariable).toString());
		}catch (Exception e) { }
	}
}
