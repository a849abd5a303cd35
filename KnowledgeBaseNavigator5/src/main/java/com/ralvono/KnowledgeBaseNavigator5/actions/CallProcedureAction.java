/*
 * Calls a server procedure named by the action and copies its output parameters into context
 * variables. Do fetches the procedure metadata, sends the call through the HTTP service with the
 * selected and merged context entities, then maps each output parameter to a variable by position
 * in the action's parameter list. A variable named messages is also parsed as a message list that
 * can turn the result into failure. Response errors or any exception become messages, which
 * checkErrors shows unless the action runs in batch mode; Done always follows unless the action
 * was cancelled.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public class CallProcedureAction extends Action
{	
	private static final String			lTag			= "[PROC]";

	private ProcedureDefinition	mProcDef;
	private Vector				mMessages;
	private boolean 			mProcResultOk;
	/**
	 * Set by setBatch; batch mode hides the loading indicator and the error display but still
	 * calls Done.
	 */
	private boolean				mIsBatch;
	private ServiceResponse 	serviceResponse;

	public CallProcedureAction(GxIntHashtable context, ActionDefinition actDef, Entity selectedEntity)
	{
		super(actDef, context, selectedEntity);
	}

	public void Do()
	{
		logActionStart();

		// Starts as success; a failed response, an exception, a JSON error or a message of Type 1
		// clears it.
		mProcResultOk = true;
		
		if(!mIsBatch) {
			pushLoading();
		}
		
		mMessages = new Vector<String>();

		try
		{
			mProcDef = Services.Application.getProcedure(mActionDefinition.getGxObject());
			
			MergedEntity mergedEntity = getMergedContextEntity();
			
			// Cancellation, checked before and after the server call, returns without closing
			// loading or calling Done.
			if (checkCancel()) return;

			serviceResponse = (((ServiceHelper)Services.HttpService).runGxProcAction(mActionDefinition,
					mSelectedEntity, mergedEntity));

			Vector mapping = mActionDefinition.getParameters();
			
			if (checkCancel()) return;

			if (serviceResponse.getResponseOk())
			{
				Vector parameters = mProcDef.getParameters();
				for (int i = 0; i < parameters.size(); i++)
				{
					ObjectParameterDefinition param = (ObjectParameterDefinition)parameters.elementAt(i);
					if(param.isOutput())
					{
						// The output value is read from the response node by the procedure
						// parameter's name.
						String val = getValueFromJson(serviceResponse.getNodeData(), param.getName());

						String mappedVar = param.getName();
						// Mapping is by position: procedure parameter i goes to the value of
						// action parameter i, e.g. if parameter 1 is output and the action lists
						// [&a, &b], it is stored in &b; with no such action parameter the
						// procedure's own parameter name is used.
						if(mapping.size() > i)
						{
							ActionParameter cParam = (ActionParameter)mapping.elementAt(i);
							mappedVar = cParam.getValue();
						}
						setOutputValue(mappedVar, val, true);
						// Matched without case, with or without the ampersand.
						if ((mappedVar.equalsIgnoreCase("messages")) || (mappedVar.equalsIgnoreCase("&messages")))
						{
							processProcMessages(val);
						}
					}		
				}				
			}
			else
			{
				Utils.copyVector(serviceResponse.getMessages(), mMessages, true);
				if (mMessages.size() == 0)
				{
					mMessages.addElement(MyApplication.getString(AppStringsResource.GXM_NetworkError)); // If the error is empty, we add a generic error message.
				}
				mProcResultOk = false;
			}
		}
		catch (Exception ex)
		{			
			Services.Exceptions.printStackTrace(ex);
			Services.Log.Error(lTag, ex.getMessage());
			// Any exception in the call or the mapping reaches the user as the generic network
			// error, with details only in the log.
			mMessages.addElement(MyApplication.getString(AppStringsResource.GXM_NetworkError));
			mProcResultOk = false;
		}			

		//procedure response
		String error = Services.Strings.join(mMessages, "; ");
		if (mProcResultOk)
			Services.Log.info(lTag, "Succes:" + error);
		else
			Services.Log.Error(lTag, "Error: " + error);	

		if(checkCancel()) return;
		
		//We have to display message
		String errorCode = "";
		if(serviceResponse != null && serviceResponse.getResponseGAMError())
			errorCode = serviceResponse.ErrorCode;
		IBaseControler baseController = getBaseController();
			
		if(!mIsBatch) {
			closeLoading();							
			ViewHelper.checkErrors(mMessages, errorCode, baseController);
		}
		Done(mProcResultOk);
	}

	/**
	 * Parses val as a JSON array of message objects. Each item adds its gxmessage or, if that is
	 * empty, its Description; an item whose Type is "1" marks the call failed even when the server
	 * response was OK. A JSON parse error marks failure and adds a fixed message; other exceptions
	 * are only printed.
	 */
	private void processProcMessages(String val)
	{
		if (Services.Strings.hasValue(val))
		{
			try
			{
				INodeCollection messages = new NodeCollection(val);
				if (messages.length() > 0)
				{
					int len = messages.length();
					for (int i = 0; i < len; i++)
					{
						INodeObject item = messages.getNode(i);
						String Type = item.optString("Type");
						String message = item.optString("gxmessage");
						if (Services.Strings.hasValue(message))
						{
							mMessages.addElement(message);
						}
						else
						{
							message = item.optString("Description");
							if (Services.Strings.hasValue(message))
								mMessages.addElement(message);
						}
						if ((Services.Strings.hasValue(Type)) && (Type.equalsIgnoreCase("1")))
							mProcResultOk = false;
					}
				}
			}
			catch (JSONException e)
			{				
				Services.Exceptions.printStackTrace(e);
				mProcResultOk = false;
				mMessages.addElement("Error reading Response. See Log.");
				Services.Log.Error(lTag, "JSON Error" + e.getMessage());			
			}
			catch (Exception e)
			{			
				Services.Exceptions.printStackTrace(e);
			}
		}
	}

	private String getValueFromJson(INodeObject jso, String name)
	{
		return jso.optString(name);
	}

	public boolean Undo()
	{
		return false;
	}
	/**
	 * Must be called before Do to take effect, since Do reads the flag at its start.
	 */
	public void setBatch()
	{
		mIsBatch = true;
	}
	
	private void logActionStart()
	{
		try
		{
			String message = "Call Procedure started: " + mActionDefinition.getGxObject();
			Services.Log.debug(lTag, message);
		}
		catch(Exception ex) {}
	}
}
