package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public abstract class ApiAction extends Action {

	private static final String lTag = "[API]";

	public static final String CALENDAR = "calendar";
	public static final String ADDRESSBOOK = "addressbook";
	public static final String SDACTIONS = "sdactions";
	public static final String SDSESSION = "sdsession";	
	public static final String CLIENTSTORAGE = "ClientStorageAPI";
	public static final String INTEROP = "interop";
	public static final String BB_INTEROP = "bbinterop";
	public static final String GEOLOCATION = "geolocation";
	public static final String GEOLOCATIONAPI = "geolocationapi";
	public static final String CAMERAAPI = "cameraapi";
	public static final String PHOTOLIBRARYAPI = "photoLibraryapi";
	public static final String HTTPAPI = "sdhttpapi";
	public static final String PROGRESS_INDICATORAPI = "progressindicator";
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitterapi";	
	public static final String AUDIOAPI = "audioapi";
	public static final String SCANNERAPI = "scannerapi";
	public static final String CLIENT_INFORMATION = "ClientInformation";	
	public static final String CLIPBOARD = "clipboard";
	public static final String LOCALNOTIFICATIONS = "LocalNotifications";
	public static final String OPERATIONS = "Operations";
	
	protected String mApiName;	
	
	protected String mMethod;

	// Vector con parametros.
	protected Vector mParameterAtts;
	protected Vector mParameterValues;

	protected String mReturnValue;
	
	protected final ExtendedVector mErrorMessages = new ExtendedVector();
	
	/**
	 * This works like a constructor, the action was already created and it
	 * receives all initialization info.
	 * <p/>
	 * <b>Note: </b> since it's a constructor, all implementers (or clients)
	 * should call to this super method.
	 * 
	 * @param contextVariables
	 *            Variables defined by caller.
	 * @param actionDef
	 *            Description of the action.
	 * @param selectedEntity
	 *            Entity currently selected.
	 * @throws Exception
	 */
	public void InitAction(GxIntHashtable contextVariables,
			ActionDefinition actionDef, Entity selectedEntity) throws Exception
	{
		// Subclasses overriding this must call it, since it sets the context, definition, method
		// and parameter list used by Do.
		this.mContextVariables = contextVariables;
		this.mActionDefinition = actionDef;
		
		// Para obtener el nombre del api
		mApiName = actionDef.getGxObject();		

		this.mMethod = (String)actionDef.getProperty("@exoMethod");
		
		// The method name is stored lowercased, so subclasses must compare against lowercase
		// constants; it stays null when "@exoMethod" is missing.
		if (this.mMethod != null)
			this.mMethod = mMethod.toLowerCase();

		this.mSelectedEntity = selectedEntity;

		this.mParameterAtts = mActionDefinition.getParameters();		

	}
	
	
	
	protected void addError(String message)
	{
		mErrorMessages.append(message);
	}
	
	/**
	 * Do action business.
	 */
	public final void Do()
	{		
		// Obtenemos la entidad mergeada donde se guardaron las variables.
		MergedEntity mergedEntity = getMergedContextEntity();

		// Recorre todos los parametros, obtiene su info, realiza su reemplazo.
		this.mParameterValues = new Vector();
		// Parameter values are resolved fresh on every Do call, in the same order as
		// mParameterAtts, so index i in mParameterValues matches parameter i.
		for (int i = 0; i < mParameterAtts.size(); i++) {
			ActionParameter parameter = (ActionParameter) mParameterAtts.elementAt(i);
			
			Object paramValue = ParametersHelper.getParameterValue(mergedEntity, mSelectedEntity, parameter);			
			mParameterValues.addElement(paramValue);
		}		
		
		// Obtiene el parametro de salida que corresponde con el retorno.
		mReturnValue = mActionDefinition.optStringProperty("@returnValue");
		
		logActionStart();
		
		DoApi();
	}
	
	private void logActionStart()
	{
		try 
		{
			// Logging is wrapped so that a failure building or writing the message cannot stop the
			// action.
			Services.Log.debug(lTag, "Call API started: " + mApiName + " - " + mMethod);			
		} 
		catch (Exception e) 
		{
		}		
	}
	
	/**
	 * Parent action needs to confirm that action was completed via
	 * {@link #Done()} or {@link #Done(boolean)}.
	 * 
	 * @return True if derived call completed ok (!error?).
	 */
	protected abstract boolean DoApi();
	
	public boolean Undo() {
		return false;
	}

	/**
	 * @param index
	 *            Parameter index.
	 * @param def
	 *            Default value.
	 * @return Value at provided position, otherwise default.
	 */
	protected Object getParameterValue(int index, Object def)
	{
		Object valueAt = null;
		// A negative index, such as -1 from a failed lookup, also yields def.
		if (this.mParameterValues != null && index >= 0 && this.mParameterValues.size() > index) {
			valueAt = this.mParameterValues.elementAt(index);

			// A stored null is replaced by def, so callers cannot tell a missing parameter from a
			// null one.
			if (valueAt == null) {
				valueAt = def;
			}
		} else {
			valueAt = def;
		}

		return valueAt;
	}
	
	protected boolean optApiParameterValue(int index, boolean defaultValue)
	{
		boolean value = defaultValue;

		if ((mParameterValues != null) && (mParameterValues.size() > index))
		{
			Object paramValue = mParameterValues.elementAt(index);

			if (paramValue == null)
			{
				value = defaultValue;
			}
			else if (paramValue instanceof Boolean)
			{
				// Strings are parsed with the default as fallback; values of any other type are
				// ignored and the default returned.
				value = (Boolean)paramValue;
			}
			else if (paramValue instanceof String)
			{
				value = Utils.parseBoolean((String)paramValue, defaultValue);
			}
		}

		return value;
	}
	
	protected void setReturnValue(String value)
	{
		// Only applies when no return destination is configured; an existing one is never
		// overwritten.
		if (!Services.Strings.hasValue(mReturnValue))
		{
			mReturnValue = value;
			
			//If there has been nothing configure in return value, and there are parameters, takes first param to store the result.
			if (mParameterAtts.size() > 0)
				mReturnValue = ((ActionParameter) mParameterAtts.elementAt(0)).getName();
		}		
	}

	protected void setAPIReturnedValue(String returnValue)
	{
		// With no return destination the result is silently dropped.
		if (Services.Strings.hasValue(mReturnValue))
		{
			// Pasamos el valor devuelto al atributo o variable de salida.
			setOutputValue(mReturnValue, returnValue);
		}
	}

	protected void setResultObjectValue(Object result, String attribute, String returnValue) 
	{			
		String outputDestination;		
		
		// Priority is the configured return value, then attribute, then returnValue; the last is
		// used even if empty.
		if (Services.Strings.hasValue(mReturnValue))
			outputDestination = mReturnValue;
		else if (Services.Strings.hasValue(attribute))
			outputDestination = attribute;
		else
			outputDestination = returnValue;
		
		setOutputValue(outputDestination, result);
		}
	
	protected int getParameterIndexByValue(String value)
	{
		if (mParameterAtts != null)
		{
			for (int i = 0; i < mParameterAtts.size(); i++) 
			{
				ActionParameter actionParameter = (ActionParameter)mParameterAtts.elementAt(i);				
				// Matching ignores case and skips parameters with no value; the first match wins,
				// and -1 means none matched.
				if (Services.Strings.hasValue(actionParameter.getValue()) && actionParameter.getValue().equalsIgnoreCase(value))
					return i;
			}			
		}
		return -1;
	}	 

	public String getMethod() {
		return mMethod;
	}

}
