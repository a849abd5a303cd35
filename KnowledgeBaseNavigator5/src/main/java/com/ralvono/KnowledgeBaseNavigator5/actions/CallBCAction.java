/*
 * Runs a business component operation on the server: insert, update or delete, chosen by the
 * action's @bcMode property. Do builds the entity key from the context and selected entity, fills
 * a new entity from the action parameters, and sends blob parameters first through
 * uploadBlobAttributes before calling the data provider. A delete also chains a screen refresh in
 * front of the current callback. The response decides success, the collected error messages, the
 * optional output variable and the final Done call, with the loading indicator open for the whole
 * exchange.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public class CallBCAction extends Action
{	
	/**
	 * Tag put in front of every log line this action writes.
	 */
	private static final String			lTag					= "[BC]";

	private StructureDefinition			mStructureDef;
	private LevelDefinition				mLevelDef;
	private Vector						mMessages;
	private boolean 					mResultOk;
	/**
	 * -1 means not computed yet; getMode fills it on the first call and keeps it.
	 */
	private short						mMode					= -1;
	private EntityDataProvider			mDataProvider;
	private String 						mBCVariableName;
	/**
	 * Set by the provider call or, when a blob upload fails, by uploadBlobAttributes; stays null
	 * in view mode.
	 */
	private ServiceResponse 			serviceResponse;

	/**
	 * Blobs queued by checkBlobAttribute during the parameter loop, each named after the business
	 * component property that will receive its server file name.
	 */
	protected final Vector modifiedBlobs = new Vector();

	/**
	 * Creo una accion que recibe su contexto en llamadas
	 * @param context Contexto del que toma los atributos
	 * @param actDef
	 * @param selectedEntity
	 */
	public CallBCAction(GxIntHashtable context, ActionDefinition actDef, Entity selectedEntity)
	{
		super(actDef, context, selectedEntity);	
		// Business component metadata named by the action's object; if it is null, Do does nothing
		// at all.
		mStructureDef = Services.Application.getBusinessComponent(actDef.getGxObject());
		mBCVariableName = mActionDefinition.optStringProperty("@bcVariable");
		
		// The level used to build the key is the component's root level.
		if (mLevelDef == null && mStructureDef != null)
			mLevelDef = mStructureDef.Root;
	}

	// Modes: 3 = insert, 1 = update, 0 = view, 2 = delete.
	public short getMode()
	{
		// Any @bcMode other than Insert, Update or View, compared without case, maps to 2
		// (delete).
		if (mMode==-1)
		{
			if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Insert"))
				mMode = 3;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Update"))
				mMode = 1;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("View"))
				mMode = 0;
			else
				mMode = 2;
		}
		return mMode;
	}

	private void logActionStart()
	{
		try
		{
			String message = "BC Action started: " + mActionDefinition.getGxObject();
			Services.Log.debug(lTag, message);
		}
		catch(Exception ex) {}
	}

	public void Do()
	{	
		if (mStructureDef != null)
		{
			logActionStart();
			
			mMessages = new Vector();		
			mDataProvider = MyApplication.getInstance().getProvider();

			// Runs before the parameter loop, which looks parameter values up in mBlobAttributes.
			loadBlobAttributes();

			pushLoading();

			// Key sent by a delete; stays "0" when no level definition exists.
			String entityKey = "0";
			
			MergedEntity mergedEntity = getMergedContextEntity();
			MergedEntity openedEntity = ParametersHelper.getOpendEntity(mContextVariables);
			PropertiesObject entity = mSelectedEntity;
			
			if (mLevelDef != null)
			{
				// An insert takes its key fields from the entity opened in the context instead of
				// the selected entity, and the same entity then feeds the parameter values.
				if(getMode() == 3){
					entity = openedEntity;
				}
				
				entityKey = ParametersHelper.GetKeyStringFromEntytiesAndParametersForBc(mActionDefinition,
				        mergedEntity, entity, mLevelDef);
			}

			serviceResponse = null;
			Vector parameters = mActionDefinition.getParameters();
			Entity bcValue = null;

			//  Execution

			if (getMode() == 3 || getMode() == 1)
			{
				// A fresh entity gets only the parameter values, so properties not named by a
				// parameter are not set by this action.
				bcValue = new Entity(mStructureDef);

				if (parameters != null)
				{
					for (int i = 0; i < parameters.size(); i++)
					{
						ActionParameter par = (ActionParameter) parameters.elementAt(i);
						Object value = ParametersHelper.getParameterValue(mergedEntity, entity, par);

						// Blob parameters are skipped here; their property is set later to the
						// uploaded file's server name.
						if (!checkBlobAttribute(par))
						{
							bcValue.setProperty(par.getName(), value);
						}
					}
				}
				
 				// If an upload fails, no insert or save is sent and serviceResponse holds the
 				// provider's response from the failed upload.
 				if (uploadBlobAttributes(bcValue))
				{
					if (getMode() == 3)
					{	
						serviceResponse = mDataProvider.InsertEntity(bcValue, mStructureDef.getName());
					}
					else // BC_UPDATE
					{	
						// An update saves bcValue, which holds the parameter values and uploaded
						// blob names.
						serviceResponse = mDataProvider.SaveEntity(bcValue, mStructureDef.getName());
					}
				}
			}

			if (getMode() == 2)
			{
				// Set Callback Action to Refresh screen after delete.
				setRefreshCallback();				
				// The delete uses only the key; parameters are not read in this mode.
				serviceResponse = mDataProvider.DeleteEntity(entityKey, mStructureDef.getName());
			}

			// In view mode no request is made, so serviceResponse stays null and the result is
			// reported as not OK.
			mResultOk = false;
			
			if (serviceResponse != null)
			{
				mResultOk = serviceResponse.getResponseOk();
			
				if (!mResultOk)
				{
					// Server messages are copied only on failure; a successful response leaves
					// mMessages empty.
					Utils.copyVector(serviceResponse.getMessages(), mMessages, true);
					if (mMessages.size() == 0)
						mMessages.addElement(MyApplication.getString(AppStringsResource.GXM_NetworkError)); // If the error is empty, we add a generic error message.
				}
			}			

			String message = Services.Strings.join(mMessages, "; ");
			if (mResultOk)
				Services.Log.info(lTag, "BC Result OK: " + message); 
			else
				Services.Log.Error(lTag, "BC Result ERROR: " + message);

			// After a delete bcValue is null, so a configured output variable receives null.
			if(mResultOk && Services.Strings.hasValue(mBCVariableName))
				setOutputValue(mBCVariableName, bcValue);

			// A cancelled action returns here without closing the loading indicator or calling
			// Done.
			if(checkCancel()) return;
			
			String errorCode = "";
			// The error code is passed on only for GAM errors; otherwise checkErrors gets an empty
			// code.
			if(serviceResponse != null && serviceResponse.getResponseGAMError())
				errorCode = serviceResponse.ErrorCode;
			
			IBaseControler baseController = getBaseController();
			// Loading is closed before errors are shown and before Done(mResultOk).
			closeLoading();
			ViewHelper.checkErrors(mMessages, errorCode, baseController);
			Done(mResultOk);
		}
	}

	// Queues blob parameters for a separate upload; returns true if the parameter is a blob.
	private boolean checkBlobAttribute(ActionParameter par) 
	{
		// Parameters are matched by their value, but the queued blob carries the parameter's name,
		// the target property; its content is stored with the local image file type.
		if (mBlobAttributes.containsKey(par.getValue()))
		{
			BlobMedia blobItem = (BlobMedia) mBlobAttributes.get(par.getValue());
			modifiedBlobs.addElement(new BlobMedia(par.getName(), BlobMedia.FILE_TYPE_LOCAL_IMAGE, blobItem.getContent()));
			return true;
		}
		return false;
	}

	/**
	 * Uploads every queued blob in order and writes each returned server name into the matching
	 * property of bcObject. Returns false on the first exception, leaving names already set in
	 * place; with no queued blobs it returns true without contacting the server.
	 */
	public boolean uploadBlobAttributes(Entity bcObject)
	{
		try
		{
			// Upload to the server the modified blobs through the data provider.

			for(int y=0; y<modifiedBlobs.size(); y++)
			{
				BlobMedia blob = (BlobMedia) modifiedBlobs.elementAt(y);
				String serverName = mDataProvider.saveBlobOnServer(blob.getByteData());
				bcObject.setProperty(blob.getGxId(), serverName);
			}

			if (modifiedBlobs.size() != 0)
			{
				Services.Log.info(lTag, "Blob files uploaded correctly."); 
			}
		}
		catch (Exception e)
		{
			serviceResponse = mDataProvider.getResponse();
			Services.Log.Error(lTag, "Blob upload ERROR" + e.getClass().getName());
			return false;
		}

		return true;
	}

	private void setRefreshCallback()
	{
		ApiSDAction sdAction = new ApiSDAction();

		ActionDefinition refreshDefinition = new ActionDefinition(null);
		refreshDefinition.setGxObject("sdapi");
		refreshDefinition.setProperty("@exoMethod", "refresh");

		try
		{
			sdAction.InitAction(mContextVariables, refreshDefinition, null);
			sdAction.setCallback(mCallbackAction);
			mCallbackAction = sdAction;
		}
		catch(Exception ex) { }		
	}

}
