/*
 * Base class for actions that call a device API. InitAction stores the context, the API name, the
 * method from the "@exoMethod" property and the declared parameters. The final Do() then resolves
 * each declared parameter against the merged context entity and the selected entity, reads
 * "@returnValue", and hands control to the subclass's DoApi(). Subclasses read the resolved values
 * by position and report results through setReturnValue or setResultObjectValue. InitAction must
 * run before Do(), because Do() walks mParameterAtts without a null check.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

public abstract class ApiAction extends Action
{
	/**
	 * API object names, given as plain constants for callers to compare with mApiName, which
	 * InitAction takes from the definition's GX object.
	 */
	public static final String CALENDAR = "calendar";
	
	public static final String ADDRESSBOOK = "addressbook";
	
	public static final String SDACTIONS = "sdactions";
	
	public static final String SDSESSION = "sdsession";

	public static final String INTEROP = "interop";

	public static final String BB_INTEROP = "bbinterop";

	public static final String GEOLOCATION = "geolocation";

	public static final String GEOLOCATIONAPI = "geolocationapi";

	public static final String CAMERAAPI = "cameraapi";

	public static final String PHOTOLIBRARYAPI = "photoLibraryapi";

	public static final String HTTPAPI = "sdhttpapi";

	public static final String PROGRESS_INDICATORAPI = "progressindicator";

	public static final String FACEBOOK = "facebook";

	// Api properties
	protected String mApiName;
	protected String mMethod;
	protected Vector mParameterAtts;	// Vector of ActionParameter objects
	/**
	 * Resolved values, rebuilt by every Do() call with one entry per element of mParameterAtts in
	 * the same order, so indexes from getParameterIndexByName and getParameterIndexByValue address
	 * this vector too.
	 */
	protected Vector mParameterValues;
	/**
	 * Name of the output that receives the result; Do() loads it before DoApi, so setReturnValue
	 * only fills it when the definition leaves it empty.
	 */
	protected String mReturnValue;

	/**
	 * Final, so every error added during the action's life lands in the same vector.
	 */
	protected final ExtendedVector mErrorMessages = new ExtendedVector();

	@Override
	public void InitAction(GxIntHashtable contextVariables, ActionDefinition actionDefinition, Entity selectedEntity) throws Exception {
		mContextVariables = contextVariables;
		mActionDefinition = actionDefinition;
		mApiName = actionDefinition.getGxObject();
		// The cast requires the property to be a String, otherwise InitAction throws
		// ClassCastException.
		mMethod = (String)actionDefinition.getProperty("@exoMethod");
		mSelectedEntity = selectedEntity;
		mParameterAtts = mActionDefinition.getParameters();
	}

	protected void addError(String error) {
		mErrorMessages.add(error);
	}

	@Override
	public boolean catchOnActivityResult() {
		return true;
	}
	
	@Override
	public final void Do() {
		MergedEntity data = getMergedContextEntity();
		// A fresh vector on each run keeps a repeated Do() from appending to the previous run's
		// values.
		mParameterValues = new Vector();
		for (int i = 0; i < mParameterAtts.size(); i++)
		{
			ActionParameter par = (ActionParameter)mParameterAtts.elementAt(i);
			Object parameterValue = ParametersHelper.getParameterValue(data, mSelectedEntity, par);
			mParameterValues.addElement(parameterValue);
		}

		mReturnValue = mActionDefinition.optStringProperty("@returnValue");

		DoApi();	// Invoke the abstract DoApi().
	}
	
	/**
	 * Each name in attNames is first looked up as a property of the action definition, and that
	 * property's value is then used as the attribute name read from obj. So for {"a","b"} the
	 * result holds obj's values for the attributes the definition maps "a" and "b" to. Both
	 * lookups are cast to String.
	 */
	public String[] GetEntityData(Entity obj, ActionDefinition eventDef, String[] attNames) {
		String[] txtAttValues = new String[attNames.length];
		for (int i = 0; i < attNames.length; i++) {
			txtAttValues[i] = (String) obj.getProperty((String) eventDef.getProperty(attNames[i]));
		}
		return txtAttValues;
	}
	
	@Override
	public boolean Undo() {
		return false;
	}

	/**
	 * Returns defaultValue when values were never resolved, when the index is negative or past the
	 * end, or when the entry is null. For example, with two resolved values, index 2 yields
	 * defaultValue.
	 */
	protected Object getParameterValue(int index, Object defaultValue)
	{
		if (mParameterValues != null && index >= 0 && mParameterValues.size() > index)
		{
			Object value = mParameterValues.elementAt(index);
			if (value != null)
				return value;
		}

		// We return the default value if we don't have the parameter.
		return defaultValue;
	}

	protected void setReturnValue(String returnValue)
	{
		if (!Services.Strings.hasValue(mReturnValue))
		{
			mReturnValue = returnValue;
			
			if (mParameterAtts.size() > 0) // If we don't have value, then we assign the first parameter by default.
				mReturnValue = ((ActionParameter)mParameterAtts.elementAt(0)).getName();
		}
	}

	/**
	 * Stores the value in the output named by the action's return value,
	 * falling back to the custom name and then to the default name.
	 */
	protected void setResultObjectValue(Object value, String customReturnName, String defaultReturnName)
	{
		// Precedence example: with mReturnValue empty and customReturnName "x", the value goes to
		// output "x" and defaultReturnName is ignored.
		String returnName = mReturnValue;
		if (!Services.Strings.hasValue(returnName))
			returnName = customReturnName;
		if (!Services.Strings.hasValue(returnName))
			returnName = defaultReturnName;
			
		setOutputValue(returnName, value);
	}

	/**
	 * Returns the index of the first declared parameter whose value equals the argument, ignoring
	 * case. Parameters with an empty value are skipped. The result is -1 when nothing matches or
	 * no parameters are set.
	 */
	protected int getParameterIndexByValue(String value)
	{
		int index = -1;
		if (mParameterAtts != null)
			for (int i = 0; i < mParameterAtts.size(); i++)
			{
				ActionParameter ap = (ActionParameter)mParameterAtts.elementAt(i);
				if (Services.Strings.hasValue(ap.getValue()))
				{
					if (ap.getValue().equalsIgnoreCase(value))
					{
						index = i;
						break;
					}
				}
			}
		return index;
	}

	/**
	 * Same search as getParameterIndexByValue, but compared against parameter names.
	 */
	protected int getParameterIndexByName(String value)
	{
		int index = -1;
		if (mParameterAtts != null)
			for (int i = 0; i < mParameterAtts.size(); i++)
			{
				ActionParameter ap = (ActionParameter)mParameterAtts.elementAt(i);
				if (Services.Strings.hasValue(ap.getName()))
				{
					if (ap.getName().equalsIgnoreCase(value))
					{
						index = i;
						break;
					}
				}
			}
		return index;
	}

	public String getMethod()
	{
		return mMethod;
	}


	/**
	 * Method where execution occurs.
	 */
	abstract protected boolean DoApi();
}
