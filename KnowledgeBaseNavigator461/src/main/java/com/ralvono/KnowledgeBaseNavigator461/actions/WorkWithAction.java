/*
 * Opens a work-with object from an action by choosing a level of its metadata and then showing
 * either that level's list screen or its detail screen, keyed by the action's parameters. The
 * constructor resolves the target object and the clean-stack flag. DoSecuredAction copies the
 * context screen, close callback and start flag into fields, then calls processList or
 * processDetail; each builds a key with getKey and opens a controller. When the opened screen
 * closes, WWCallBack forwards the close, may queue a refresh action, and finishes the action with
 * Done(true).
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc.IWWDetailView;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc.WWDetailController;
import com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc.WWDetailScreenView;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.WWListController;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

public class WorkWithAction extends SecuredAction
{
	private WorkWithDefinition mWWDefinition;
	private WWLevelDefinition mLevelDefinition;
	private Screen actualScreen;
	private DetailDefinition mDetailDefinition;
	private SectionDefinition sectDef;
	private IScreenClosedCallBack onclosecallback;
	private boolean ignoreStart;
	/**
	 * Cached business-component mode from getMode; -1 means it has not been computed yet.
	 */
	private short mMode = -1;
	private String mGXObject;
	private String mLevel;
	/**
	 * True when the clean-stack setting is on, this is not the main screen, and the target is the
	 * application's startup object; the detail screen then returns to main and becomes the main
	 * screen.
	 */
	private boolean mCleanStack;

	public WorkWithAction(GxIntHashtable contextVariables, ActionDefinition definition, Entity selectedEntity)
	{
		super(definition, contextVariables, selectedEntity);
		// A prompt instance stored on the definition replaces the entity the action started with,
		// so parameter values are later read from it.
		Entity prompted = (Entity)mActionDefinition.getProperty("@PromptInstance");
		if (prompted != null)
		{
			mSelectedEntity = prompted;
		}
		this.mGXObject = this.mActionDefinition.getGxObject().toLowerCase();
		this.mWWDefinition = EntityListScreenFactory.getWWMetadata(this.mGXObject);
		if(MyApplication.getInstance().getSettings().mCleanStackOnStartupObject && !getIsMain())
		{
			// The startup object's metadata name is compared, ignoring case, with the lowercased
			// target object.
			mCleanStack = MetadataLoader.getMetadataObjectName(MyApplication.getInstance().getSettings().ApplicationEntry).equalsIgnoreCase(this.mGXObject);
		}
	}

	public boolean IsSecuredAction()
	{
		// Security follows the work-with metadata; with no metadata the action is not secured.
		if (mWWDefinition != null)
		{
			return mWWDefinition.isSecure();
		}
		return false;
	}

	@Override
	protected void DoSecuredAction()
	{
		String instanceComponent = mActionDefinition.optStringProperty("@instanceComponent");
		try
		{
			// Context keys 10002 and 10010 hold the close callback and a start flag; any non-empty
			// start value makes the new screen navigate at once instead of being pushed later.
			this.actualScreen = ParametersHelper.getContextScreen(mContextVariables);
			this.onclosecallback = (IScreenClosedCallBack)mContextVariables.get(10002);
			String ignoreStartValue = (String)mContextVariables.get(10010);
			this.ignoreStart = ignoreStartValue != null && ignoreStartValue.length() > 0;
			boolean showIndividualConfirmMessage = true;
			this.mLevel = "";
			
			// "Customer.Detail" gives level "Customer" and keeps the detail path; "Customer.List"
			// gives level "Customer" and allows the list; with neither suffix, or with no
			// component, the level stays "".
			if (Services.Strings.hasValue(instanceComponent))
			{
				int indexValue = instanceComponent.indexOf(".Detail");
				if (indexValue == -1)
				{
					showIndividualConfirmMessage = false;
					indexValue = instanceComponent.indexOf(".List");
				}
				if (indexValue != -1)
				{
					mLevel = instanceComponent.substring(0, indexValue);
				}
			}
			else
			{
				showIndividualConfirmMessage = false;
			}
				
			this.mLevelDefinition = this.mWWDefinition.getLevel(mLevel);
			
			// An unknown level name falls back to the level returned for null.
			if (mLevelDefinition == null)
			{
				mLevelDefinition = this.mWWDefinition.getLevel(null);
			}
			
			// The list is shown only when the level has one and the component did not name the
			// detail part; in every other case the detail opens.
			if (mLevelDefinition.getList() != null && !showIndividualConfirmMessage)
			{
			this.processList();
			}
			else
			{
				this.processDetail();
			}
		}
		catch (Exception e)
		{
			// A failure while resolving or opening screens is printed and logged, and Done is not
			// called on this path.
			Services.Exceptions.printStackTrace(e);
			Services.Log.Error("Error: ", "Calling Action", e);
		}
	}

	private void processList() throws Exception
	{
		// List keys come from the list's own parameters, with no section involved.
		String key = this.getKey(mLevelDefinition.getList(), null);
		final WWListController listController = EntityListScreenFactory.CreateWWScreenMVC(this.mGXObject, this.mLevel);
		listController.setDPKeys(key);
		// WWCallBack wraps the caller's close callback, so the caller is notified before this
		// action finishes.
		listController.setOnCloseCallBack(new WWCallBack(listController, this.onclosecallback)); 
		if (this.getIsMain())
		{
			listController.getView().setIsMainScreen(true);
			MyApplication.getInstance().setCurrentMainScreenController(listController);
		}
		// Transitions are registered in both directions between the calling screen and the new
		// one; the return transition is added only when a calling screen exists.
		MyApplication.getInstance().setTransition(this.actualScreen, listController.getView().getViewScreen(), (short) 1);
		if (this.actualScreen != null)
		{
			MyApplication.getInstance().setTransition(listController.getView().getViewScreen(), this.actualScreen, (short) 1);
		}
		// With the start flag the controller navigates now; otherwise the push and the first
		// navigation run later together in one task queued through ActionRunner.
		if (this.ignoreStart)
		{
			listController.navigate();
		}
		else
		{
			ActionRunner.invokeLater(new Runnable()
			{
				public void run()
				{
					MyApplication.getInstance().pushScreen(listController.getView().getViewScreen());

					listController.navigate(false);
				}
			});
		}
	}

	private void processDetail()
	{
		// Parameters come from the first section when the detail has sections; otherwise sectDef
		// stays null and getKey uses the detail's own parameters.
		mDetailDefinition = this.mLevelDefinition.getDetail();
		if(mDetailDefinition.getSections().size() > 0)
			this.sectDef = (SectionDefinition)mDetailDefinition.getSections().elementAt(0);
		this.openDetail(getKey(this.mDetailDefinition, this.sectDef));
	}

	/**
	 * Copies the action's parameters by position into the merged context entity, under the names
	 * of the view's parameters or the section's, then asks ParametersHelper for the key string.
	 * Only the shorter list is walked: with 3 view parameters and 2 action parameters, positions 0
	 * and 1 are copied and the third name is left unset. A null value is stored as "".
	 */
	private String getKey(IDataViewDefinition dataView, SectionDefinition section)
	{
		MergedEntity t = this.getMergedContextEntity();
		
		Vector allParameters = mActionDefinition.getParameters();
		Vector definitionParms = dataView.getParameters();
		
		// Section parameters replace the view's only when the section has at least one.
		if (section != null && section.getParameters().size() > 0)
		{
			definitionParms = section.getParameters();
		}
		
		int numberParms = 0;
		if (definitionParms != null && allParameters != null)
		{
			numberParms = definitionParms.size();
			if (numberParms > allParameters.size())
				numberParms = allParameters.size();
		}
		if (numberParms > 0)
		{
			for(int parmPos = 0; parmPos < numberParms; parmPos++)
			{
				ActionParameter p = (ActionParameter)allParameters.elementAt(parmPos);
				ObjectParameterDefinition op = (ObjectParameterDefinition)definitionParms.elementAt(parmPos);
				Object value = ParametersHelper.getParameterValue(mSelectedEntity, t, p);
				if (value == null)
					value = "";
				t.setProperty(op.getName(), value);
			}
		}

		ActionDefinition actionDefinition = mActionDefinition;
		short mode = this.getMode();
		// "0" is kept only for an insert started with no action parameters.
		String key = "0";
		StructureDefinition wwMetadata = this.mWWDefinition.getBusinessComponent();
		LevelDefinition levelDefinition = null;
		
		// When a business component exists, its level is passed to the key builder along with the
		// parameters.
		if (wwMetadata != null)
		{
			levelDefinition = wwMetadata.getLevel(this.mLevel);
		}
		// mode 3 is insert
		if (mode != 3 || allParameters.size() > 0)
			key = ParametersHelper.GetKeyStringFromEntytiesAndParametersForWW(actionDefinition, this.mSelectedEntity, t, definitionParms, levelDefinition);
		
		return key;
	}

	/**
	 * Builds the detail view and controller, points the shared entity data provider at the
	 * business component, switches the controller to BC mode for update, delete and insert, then
	 * opens the screen the same way as the list does, with clean-stack handling added.
	 */
	private void openDetail(String key)
	{
		final WWDetailScreenView detailView = MyApplication.getInstance().getExtensionUtils().CreateWWDetailView();
		detailView.setIsMainScreen(this.getIsMain() || this.mCleanStack);
		StructureDefinition wwMetadata = this.mWWDefinition.getBusinessComponent();
		MyApplication.sEntityDataProvider.setDefinition(wwMetadata);
		final WWDetailController wwController = new WWDetailController();
		wwController.setView(detailView, new GxIntHashtable());
		short mode = this.getMode();
		wwController.setWWMetadata(this.mWWDefinition, this.mLevel, null, mode);
		// delete, update or insert
		if (mode == 2 || mode == 1 || mode == 3)
			wwController.putViewData(IWWDetailView.DETAIL_MODE, IWWDetailView.DETAIL_MODE_BC);
		
		wwController.setDPKeys(key);
		wwController.initialize();
		wwController.setOnCloseCallBack(new WWCallBack(wwController, this.onclosecallback));
		if (detailView.isMainScreen())
		{
			MyApplication.getInstance().setCurrentMainScreenController(wwController);
		}
		
		MyApplication.getInstance().setTransition(this.actualScreen, detailView.getView().getViewScreen(), (short) 1);
		if (this.actualScreen != null)
		{
			MyApplication.getInstance().setTransition(detailView.getView().getViewScreen(), this.actualScreen, (short) 1);
		}
		// A clean-stack open is always deferred, even with the start flag, so the stack can be
		// cleared before the push.
		if (this.ignoreStart && !this.mCleanStack)
		{
			wwController.navigate();
		}
		else
		{
			// Two separate queued tasks: the first returns to main when clean-stack is set and
			// then pushes the screen, and the second runs the first navigation after that.
			ActionRunner.invokeLater(new Runnable()
			{
				public void run()
				{
					if(mCleanStack)
					{
						ViewHelper.doReturnToMain(true);
					}				
					MyApplication.getInstance().pushScreen(detailView.getView().getViewScreen());
				}
			});
			ActionRunner.invokeLater(new Runnable()
			{
				public void run()
				{
					wwController.navigate(false);
				}
			});
		}

	}

	public short getMode()
	{
		if (mMode == -1)
		{
			if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Insert"))
			{
				mMode = 3;
			}
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Update"))
			{
				mMode = 1;
			}
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("View"))
			{
				mMode = 0;
			}
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Delete"))
			{
				mMode = 2;
			}
			else
			{
				mMode = 4;
			}
		}
		return mMode;
	}

	/**
	 * The screen counts as main when the context holds a non-empty string under IS_MAIN_SCREEN.
	 */
	public boolean getIsMain()
	{
		String main = (String)this.mContextVariables.get(GxIntHashtable.IS_MAIN_SCREEN);
		boolean isMain = false;
		if (main != null && main.length() > 0)
		{
			isMain = true;
		}
		return isMain;
	}
	
	/**
	 * Builds an sdapi refresh action, gives it the current callback as its own callback, and
	 * installs it as the new callback. If initializing it throws, the current callback is left
	 * unchanged.
	 */
	private void setRefreshCallback()
	{
		ApiSDAction refresh = new ApiSDAction();
		ActionDefinition def = new ActionDefinition(null);
		def.setGxObject("sdapi");
		def.setProperty("@exoMethod", "refresh");
		try
		{
			refresh.InitAction(mContextVariables, def, null);
			refresh.setCallback(mCallbackAction);
			mCallbackAction = refresh;
		}
		catch (Exception e)
		{
		}
	}

	public boolean catchOnActivityResult()
	{
		return true;
	}
	
	/**
	 * Close handler for the opened list or detail controller; it notifies the caller's callback
	 * first and then reads the result from the controller's view data.
	 */
	class WWCallBack implements IScreenClosedCallBack
	{
		LayoutController mWWController;
		IScreenClosedCallBack mOnClose;

		public WWCallBack(LayoutController controller, IScreenClosedCallBack onClose)
		{
			super();
			this.mWWController = controller;
			this.mOnClose = onClose;
		}

		@Override
		public void onScreenCallback(Object returnValue)
		{
			if (this.mOnClose != null)
				this.mOnClose.onScreenCallback(returnValue);
			GxIntHashtable hashReturnedValues = this.mWWController.getViewData();
			String closeStatus = (String)hashReturnedValues.get(IWWView.ACTION_STATUS);
			// On "OK" the returned context entity is copied back into the context, and a refresh
			// is queued for insert, update or delete. On "DELETED" a refresh is queued in any
			// mode. Any other status, or an empty one, only finishes the action.
			if (Services.Strings.hasValue(closeStatus))
			{
				if (closeStatus.equalsIgnoreCase("OK"))
				{
					mContextVariables.put(GxIntHashtable.CONTEXT_ENTITY, hashReturnedValues.get(GxIntHashtable.CONTEXT_ENTITY));
					if(getMode() == 3 || getMode() == 1 || getMode() == 2)
						setRefreshCallback();
				}
				else if(closeStatus.equalsIgnoreCase("DELETED"))
				{
					setRefreshCallback();
				}
			}
			// Done runs on every close, whatever the status.
			Done(true);
		}
	}

}
