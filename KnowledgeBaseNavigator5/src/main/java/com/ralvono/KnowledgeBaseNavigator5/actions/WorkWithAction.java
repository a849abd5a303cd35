/*
 * Opens a work-with panel for the object named by the action definition, at either its list or its
 * detail level, and reports results back to the calling action when that panel closes.
 * DoSecuredAction picks the level from the "@instanceComponent" property, builds a key string from
 * the action parameters and the selected or context entity, then creates a controller and pushes
 * its screen. WWCallBack runs when the screen closes: it copies output parameters, writes the
 * edited entity into the business-component variable, can chain a refresh action, and finishes the
 * action. Shared state such as mLevelDefinition, mDetailDefinition and ignoreStart is set during
 * DoSecuredAction and read later by the callback.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWBaseScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.IWWDetailView;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailController;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.BaseScreenCallback;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.WWListController;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.util.IntHashtable;

public class WorkWithAction extends SecuredAction
{
	private final static String lTag = "[SDPanel]";

	/**
	 * Cached business-component mode. -1 means not yet read; getMode fills it on first use.
	 */
	private short mMode;
	private WorkWithDefinition mWWDefinition;
	private WWLevelDefinition mLevelDefinition;
	private DetailDefinition mDetailDefinition;
	private IScreenClosedCallBack onclosecallback;
	private String mBCVariableName;
	private String mGXObject;
	/**
	 * Level name taken from the text before ".Detail" or ".List". It stays empty when neither
	 * marker is present.
	 */
	private String mLevel;
	private boolean ignoreStart;
	private boolean mCleanStack;
	/**
	 * Ampersand-joined, URI-encoded name=value pairs. These are built only when a
	 * business-component variable is set, and the field stays null when the action has no
	 * parameters.
	 */
	private String mInstantiatedValues;

	/**
	 * Loads the definition on first call and caches it. openDetail reads the field directly, which
	 * works only because DoSecuredAction has already called this getter.
	 */
	protected WorkWithDefinition getWWDefinition(){
		if (mWWDefinition == null){
			mWWDefinition = EntityListScreenFactory.getWWMetadata(mGXObject);
		}
		return mWWDefinition;
	}

	public boolean IsSecuredAction(){
		if (getWWDefinition()!=null){
			return getWWDefinition().isSecure();
		}
		else{
			return false;
		}
	}

	public WorkWithAction(GxIntHashtable actionContextVariables, ActionDefinition actionDefinition, Entity selectedEntity)
	{
		super(actionDefinition, actionContextVariables, selectedEntity);
		// -1 is the sentinel that makes getMode parse "@bcMode" lazily.
		mMode = -1;
		Entity promptInstance = (Entity)mActionDefinition.getProperty("@PromptInstance");
		if (promptInstance != null){
			mSelectedEntity = promptInstance;
		}
		mGXObject = mActionDefinition.getGxObject().toLowerCase();
		mBCVariableName = mActionDefinition.optStringProperty("@bcVariable");

		// The stack is cleared only when the setting is on, this is not the main screen, and the
		// target is the application's entry object.
		if (MyApplication.getInstance().getSettings().mCleanStackOnStartupObject && !getIsMain()){
			mCleanStack = MetadataLoader.getMetadataObjectName(MyApplication.getInstance().getSettings().ApplicationEntry).equalsIgnoreCase(mGXObject);
		}

		
	}

	protected void DoSecuredAction()
	{
		logActionStart();

		String nestedLevel = mActionDefinition.optStringProperty("@instanceComponent");

		try
		{
			// Context keys CALLBACK, IGNORE_START_SCR and IS_MAIN_SCREEN carry the close callback,
			// the ignore-start flag and the main-screen flag. Any non-empty string under
			// IGNORE_START_SCR sets ignoreStart.
			onclosecallback = (IScreenClosedCallBack)mContextVariables.get(GxIntHashtable.CALLBACK);
			String ignoreStartString = (String)mContextVariables.get(GxIntHashtable.IGNORE_START_SCR);
			ignoreStart = false;
			if (ignoreStartString!=null && ignoreStartString.length()>0)
				ignoreStart = true;

			// true means the detail level is requested, false means the list level
			boolean listLevel = true;
			mLevel = "";
			if (Services.Strings.hasValue(nestedLevel))
			{
				// Example: "Customer.Detail" gives mLevel "Customer" with listLevel true, so
				// processDetail runs. "Customer.List" gives mLevel "Customer" with listLevel
				// false, so processList runs if that level has a list.
				int i = nestedLevel.indexOf(".Detail");
				if (i == -1)
				{
					listLevel=false;
					i = nestedLevel.indexOf(".List");
				}

				if (i != -1)
					mLevel = nestedLevel.substring(0, i);
			}
			else
			{
				listLevel = false;
			}

			mLevelDefinition = getWWDefinition().getLevel(mLevel);

			// An unknown level name falls back to the default level.
			if (mLevelDefinition == null){
				mLevelDefinition = getWWDefinition().getLevel(null);
			}

			readInstantiatedValues();
			
			// Levels without a list always open the detail.
			if (this.mLevelDefinition.getList() != null && listLevel == false)
			{
				processList();
			}
			else
			{
				processDetail();
			}

		}
		catch(Exception e)
		{
			// Errors are logged and not rethrown, so no screen opens.
			Services.Exceptions.printStackTrace(e);
			Services.Log.Error(lTag, "Error Calling Action for Object: " + mGXObject, e);

		}
	}

	private void logActionStart() {
		try{
			Services.Log.debug(lTag, "Call SDPanel started: " + mGXObject);
		}
		catch(Exception ex){

		}

	}

	private void readInstantiatedValues() {
		
		if (Services.Strings.hasValue(mBCVariableName))
		{
			StringBuffer sb = new StringBuffer();
			
			MergedEntity entityContext = getMergedContextEntity();

			Vector parametersVector = mActionDefinition.getParameters();

			for (int i = 0; i < parametersVector.size(); i++)
			{
				ActionParameter ap = (ActionParameter)parametersVector.elementAt(i);
				Object paramValue = ParametersHelper.getParameterValue(mSelectedEntity, entityContext, ap);

				// A null value is sent as an empty value, so "a" with null gives "a=".
				if (paramValue == null)
					paramValue = "";

				sb.append("&");
				sb.append(ap.getName());
				sb.append("=");
				sb.append(Services.HttpService.UriEncode(paramValue.toString()));
			}

			if (sb.length() > 0)
			{
				// Drops the leading "&" that the loop added before the first pair.
				sb.deleteCharAt(0);
				mInstantiatedValues = sb.toString();
			}

		}
	}


	private void processList()throws Exception
	{
		String  dpkey = getKey(mLevelDefinition.getList());

		final WWListController wwController = EntityListScreenFactory.CreateWWScreenMVC(mGXObject, mLevel);
		wwController.setDPKeys(dpkey);
		wwController.setOnCloseCallBack(new WWCallBack(wwController, onclosecallback));

		if (getIsMain()) 
		{
			wwController.getView().setIsMainScreen(true);
			MyApplication.getInstance().setCurrentMainScreenController(wwController);
		}

		// With ignoreStart set, the screen is not pushed here and only navigation is started.
		if (ignoreStart){
			wwController.navigate();
		}
		else{

			ActionRunner.invokeLater(new Runnable(){
				public void run()
				{
					// The push and the first navigation run together in a single deferred task.
					MyApplication.getInstance().pushScreen(wwController.getView().getViewScreen());
					wwController.navigate(false);
				}
			}
			);	
		}
	}

	private void processDetail()
	{
		mDetailDefinition = mLevelDefinition.getDetail();

		openDetail(getKey(mDetailDefinition));
	}

	private String getKey(IDataViewDefinition dataView)
	{
		String dpkey = "0";
		MergedEntity entityContext = getMergedContextEntity();

		Vector viewParameters = dataView.getParameters();

		// Insert mode builds the key from the entities alone and ignores the view's parameters.
		if (getMode() != 3) // 3 = -> Insert
			dpkey = ParametersHelper.GetKeyStringFromEntytiesAndParametersForWW(mActionDefinition, mSelectedEntity, entityContext, viewParameters);
		else
			dpkey = ParametersHelper.GetKeyStringFromEntytiesAndParametersForInsert(mActionDefinition, mSelectedEntity, entityContext);

		return dpkey;
	}



	private void openDetail(final String  dpkey)
	{
		final WWDetailScreenView detailScreen = MyApplication.getInstance().getExtensionUtils().CreateWWDetailView();
		((BaseSimpleScreen)detailScreen).setIsMainScreen(getIsMain() || mCleanStack);

		StructureDefinition bcDefinition = mWWDefinition.getBusinessComponent();
		MyApplication.sEntityDataProvider.setDefinition(bcDefinition);

		final WWDetailController wwController = new WWDetailController();
		wwController.setView(detailScreen, new GxIntHashtable());

		short mode = getMode();

		try{
			wwController.setWWMetadata(mWWDefinition, mLevel, null, mode);
		}
		catch(Exception e){
			Services.Log.Error("Could not load WorkWith Object: "+mGXObject);
			// Logs the message, or the exception class name when there is no message, then returns
			// before any screen is pushed.
			if (e.getMessage() != null)
				Services.Log.Error(e.getMessage());
			else
				Services.Log.Error(e.getClass().getName());
			return;
		}

		// Delete, Update or Insert
		if (mode == 2 || mode == 1 || mode == 3)
			wwController.putViewData(IWWDetailView.DETAIL_MODE, IWWDetailView.DETAIL_MODE_BC);

		wwController.setDPKeys(dpkey);
		wwController.setInstantiatedValues(mInstantiatedValues);
		wwController.initialize();

		wwController.setOnCloseCallBack(new WWCallBack(wwController, onclosecallback));

		if (((BaseSimpleScreen)detailScreen).isMainScreen())
			MyApplication.getInstance().setCurrentMainScreenController(wwController);

		// Clearing the stack always forces the deferred path, even when ignoreStart is set.
		if (ignoreStart && !mCleanStack){
			wwController.navigate();
		}
		else{
			ActionRunner.invokeLater(new Runnable(){
				public void run()
				{
					// Returns to the main screen first so the detail replaces the existing stack.
					if (mCleanStack){
						ViewHelper.doReturnToMain(true);
					}

					MyApplication.getInstance().pushScreen(((WWBaseScreenView)detailScreen.getView()).getViewScreen());
				}
			}
			);

			// Navigation is queued after the push, in a separate deferred task.
			ActionRunner.invokeLater(new Runnable(){
				public void run()
				{

					wwController.navigate(false);
				}
			}
			);
		}

	}
	
	public short getMode(){
		if (mMode==-1)
		{
			if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Insert"))
				mMode = 3;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Update"))
				mMode = 1;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("View"))
				mMode = 0;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Delete"))
				mMode = 2;

			else
				mMode = 4;

		}
		return mMode;
	}

	/**
	 * Any non-empty value under key IS_MAIN_SCREEN marks this as the main screen. Its content is not
	 * checked.
	 */
	public boolean getIsMain(){
		String isMain = (String)mContextVariables.get(GxIntHashtable.IS_MAIN_SCREEN);
		if (isMain!=null && isMain.length()>0)
			return true;

		return false;
	}


	/**
	 * Screen-close handler shared by list and detail controllers. The outer close callback runs
	 * before this action's own output handling.
	 */
	class WWCallBack extends BaseScreenCallback
	{
		LayoutController mWWController;
		IScreenClosedCallBack mOnClose;


		public WWCallBack(LayoutController vController, IScreenClosedCallBack vCallBack)
		{
			mWWController = vController;
			mOnClose = vCallBack;
		}

		public void onScreenCallback(Object callBackContext)
		{
			if (mOnClose != null)
				mOnClose.onScreenCallback(callBackContext);

			IntHashtable context = mWWController.getViewData();

			// "OK" copies the context entity and, in modes 1, 2 or 3, chains a refresh. "DELETED"
			// chains a refresh in any mode.
			String Action = (String)context.get(IWWView.ACTION_STATUS);

			if (Services.Strings.hasValue(Action))
			{
				if (Action.equalsIgnoreCase("OK"))
				{	
					// The value under CONTEXT_ENTITY is copied only on OK.
					mContextVariables.put(GxIntHashtable.CONTEXT_ENTITY, context.get(GxIntHashtable.CONTEXT_ENTITY));
					if (getMode()==3||getMode()==1||getMode()==2){
						setRefreshCallback();
					}
				}else if (Action.equalsIgnoreCase("DELETED")){
					setRefreshCallback();
				}

			}

			if (Services.Strings.hasValue(mBCVariableName))
			{

				DataSourceData dsd = (DataSourceData) mWWController.getViewData(IWWView.SECTION_ENTITY_DATA);
				Entity e = null;
				// If reading the single entity fails, the exception is swallowed and no output is
				// written.
				try{
					e = dsd.getSingleData();
				}catch (Exception ex){

				}
				if (e!=null)
					setOutputValue(mBCVariableName, e);

			}

			// Finishes the action in every case, whatever the status.
			Done(true);

		}

		/**
		 * Runs before onScreenCallback so output parameters are copied while the controller's data
		 * is still readable.
		 */
		public void beforeScreenCallback(Object callBackContext)
		{

			checkOutputParameters(mWWController);

		}
	}




	/**
	 * Builds a refresh call to "sdapi" and puts it at the head of the callback chain. The previous
	 * mCallbackAction becomes the refresh action's callback. If InitAction throws, the chain is
	 * left unchanged.
	 */
	private void setRefreshCallback() {
		
		ApiSDAction action = new ApiSDAction();
		ActionDefinition refreshDefinition = new ActionDefinition(null);
		refreshDefinition.setGxObject("sdapi");
		refreshDefinition.setProperty("@exoMethod", "refresh");
		
		try{
			action.InitAction(mContextVariables, refreshDefinition, null);
			action.setCallback(mCallbackAction);
			mCallbackAction = action;
		}
		catch(Exception e){
		}
		
	}

	public void checkOutputParameters(LayoutController wwController){

		Vector instanceParameters = mActionDefinition.getParameters();
		MergedEntity e = wwController.getMergedDataEntity();

		Object dataValue = null;
		Vector detailParms = null;

		// mDetailDefinition is set only when processDetail ran, so a list screen uses the list's
		// parameters.
		if (mDetailDefinition != null)
			detailParms = mDetailDefinition.getParameters();
		else
			detailParms = mLevelDefinition.getList().getParameters();	
	

		for(int i = 0; i < detailParms.size(); i++)
		{
			ObjectParameterDefinition detailParameter = (ObjectParameterDefinition)detailParms.elementAt(i);

			// Matching is by position. Output parameter i is written to the variable named by
			// action parameter i. For example, if the second definition parameter is an output,
			// its value goes to the variable named by the second action parameter's value.
			if (detailParameter.isOutput()){
				String paramName = detailParameter.getName();
				dataValue = e.getProperty(detailParameter.getName());

				if (instanceParameters.size() > i){
					ActionParameter actionParameter = (ActionParameter)instanceParameters.elementAt(i);

					setOutputValue(actionParameter.getValue(), dataValue,true);
				}
				else
				{
					// Stops at the first output parameter that has no action parameter at the same
					// index. Later outputs are then skipped.
					break;
				}
			}
		}

	}
	
	
	
}
