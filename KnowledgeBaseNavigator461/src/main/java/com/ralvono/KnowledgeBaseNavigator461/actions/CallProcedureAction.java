/*
 * Runs a server procedure and copies its output parameters into context variables. Do shows a
 * loading screen unless batch mode is set, calls the procedure through the HTTP service, and on
 * success maps each output by position to a target variable. It also gathers messages from the
 * server or from the "messages" property of the merged context. The overall result starts true and
 * is cleared by a failed response, an exception, a JSON parse failure or any error-type message.
 * Unless in batch mode, the collected messages are shown before Done reports the result.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

/**
 * Action to call a Genexus Procedure.
 */
public class CallProcedureAction extends Action {
	private ProcedureDefinition mProcDef;
	private boolean mProcResultOk;
	private Vector mMessages;
	private boolean mIsBatch;
	private ServiceResponse serviceResponse;

	public CallProcedureAction(GxIntHashtable contextVariables, ActionDefinition actDef, Entity selectedEntity) {
		super(actDef, contextVariables, selectedEntity);
	}

	@Override
	public void Do() {
		// The result is reset on every call, and the message list is renewed a few lines below, so
		// one instance can be run again.
		mProcResultOk = true;
		
		if (!mIsBatch)
			pushLoading();
			
		mMessages = new Vector();
		try {

			// Get the procedure definition
			mProcDef = Services.Application.getProcedure(mActionDefinition.getGxObject());
			MergedEntity mergedEntity = this.getMergedContextEntity();

			Services.Log.info("Proc Invoke: ", mActionDefinition.getGxObject());
			
			// The three cancel checks return at once, skipping every later step including Done.
			if (checkCancel())
				return;
			
		    serviceResponse = ((ServiceHelper) Services.HttpService).runGxProcAction(mActionDefinition, mSelectedEntity, mergedEntity);

			Vector actionParameters = mActionDefinition.getParameters();
			
			if (checkCancel())
				return;
			
			if (serviceResponse.getResponseOk()) {
				Vector params = mProcDef.getParameters();
				for (int i = 0; i < params.size(); i++) {
					ObjectParameterDefinition outPut = (ObjectParameterDefinition)params.elementAt(i);
					if (outPut.isOutput()) {
						String value = getValueFromJson(serviceResponse.getNodeData(), outPut.getName());
						
						String varName = outPut.getName();            		           					
        				// Outputs map by position. With procedure parameters (in A, out B) and
        				// action parameters [p0, p1], B's value is written to the variable named
        				// by p1's value. If there are fewer action parameters than that index, B's
        				// own name is used.
        				if (actionParameters.size() > i) {
        					ActionParameter varParm = (ActionParameter)actionParameters.elementAt(i);          					
        					varName = varParm.getValue();          						
        				}         					  					
        				
						setOutputValue(varName, value, true);
					}
				}
				processProcMessages(mergedEntity);
				
			} else {
				// A failed response with no messages still gets the default application string, so
				// the user always sees some text.
				Utils.copyVector(serviceResponse.getMessages(), mMessages, true);
				if (mMessages.size() == 0)
					mMessages.addElement(MyApplication.getString(160));
				
				mProcResultOk = false;
			}
		} catch (Exception e) {
			Services.Exceptions.printStackTrace(e);
			Services.Log.Error("Exception calling Procedure; ", e.getMessage());			
			mMessages.addElement(MyApplication.getString(160));
			mProcResultOk = false;
		}
		
		String resultMessage = Services.Strings.join(mMessages, "; ");
		if (mProcResultOk) 
		{						
			Services.Log.info("Proc Result OK: ", (resultMessage));	
			
		} else {
			Services.Log.Error("Proc Result ERROR: ", (resultMessage));				
		}
		
		if (checkCancel())
			return;
		
		String securityErrorCode = "";

		// The code is filled in only for a response flagged as a GAM error, and it is passed on so
		// that error display can tell security failures apart.
		if (serviceResponse != null)
		{
			if (serviceResponse.getResponseGAMError())
				securityErrorCode = serviceResponse.ErrorCode;
		}
		
		LayoutController layoutController = (LayoutController)mContextVariables.get(10100);
        
		// Batch runs never opened a loading screen, so they neither close one nor show errors;
		// they only report the result through Done.
		if (!mIsBatch)
		{
			ModalScreenHelper.CloseLoadingScreen();
			ViewHelper.checkErrors(mMessages, securityErrorCode, layoutController);
		}
		Done(mProcResultOk);
	}
	
	private void processProcMessages(MergedEntity mergedEntity)
	{
		// Reads "&messages" first and falls back to "messages". The text is parsed as a JSON
		// collection of message objects.
		String procMessages = mergedEntity.optStringProperty("&messages");		
		if (!Services.Strings.hasValue(procMessages))
			procMessages = mergedEntity.optStringProperty("messages");		

		if (Services.Strings.hasValue(procMessages))
		{
			try
			{
				INodeCollection messages = new NodeCollection(procMessages);
				
				if (messages.length() > 0)
				{	
					INodeObject singleMessage;
					int messagesLength = messages.length();
					for (int i = 0; i < messagesLength; i++) 
					{
						String messageTxt;
						singleMessage = messages.getNode(i);
						String type = singleMessage.optString("Type");						
						// The "gxmessage" text is preferred, and "Description" is used only when
						// it is empty. A message that has neither adds no text, but its type still
						// counts.
						messageTxt = singleMessage.optString("gxmessage");
						if (Services.Strings.hasValue(messageTxt))
							mMessages.addElement(messageTxt);
						else
						{
							messageTxt = singleMessage.optString("Description");
							if (Services.Strings.hasValue(messageTxt))
								mMessages.addElement(messageTxt);
						}
						if (Services.Strings.hasValue(type) && type.equalsIgnoreCase("1"))// Message Type 1 = Error
							mProcResultOk = false;						
					}					   
				}					
			}
			catch(JSONException jex)
			{
				Services.Exceptions.printStackTrace(jex);				
				mProcResultOk = false;
				mMessages.addElement("Error reading Response. See Log.");
				Services.Log.Error("Proc return JSON error: ", jex.getMessage());
			}
			catch(Exception ex)
			{
				// Failures other than JSON errors are only logged, leaving the result and messages
				// unchanged.
				Services.Exceptions.printStackTrace(ex);
			}
		}		
	}
	
	private String getValueFromJson(INodeObject outputInfo, String paramName) {
        // Returns whatever optString gives for a missing key, rather than throwing.
        return outputInfo.optString(paramName);
	}

	@Override
	public boolean Undo() {
		return false;
	}

	@Override
	public boolean catchOnActivityResult() {
		return false;
	}
	
	/**
	 * Must be called before Do. It suppresses the loading screen and the display of errors for
	 * that run.
	 */
	public void setBatch() {
		mIsBatch = true;
	}
}
