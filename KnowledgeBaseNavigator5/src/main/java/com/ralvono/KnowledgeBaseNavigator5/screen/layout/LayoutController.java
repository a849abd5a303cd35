package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.DynamicCallAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.IActionDone;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItemHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataSourceDefinitionList;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DisplayModes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.PromptRuleDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import org.json.JSONArray;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.BaseController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.util.IntHashtable;

/**
 * This is the Layout Controller. It is responsible for the following actions:
 * <p> 
 * - Load data and errors</br>
 * - Save the controls data changes to the instance variable</br>
 * - Save the instance
 * <p>
 * The instance variable is the point where all information about the
 * screen is stored as the user makes changes to the different controls
 * in the screen.
 * <p>
 * This controller also keeps data of what has been loaded for each
 * data source, the counter for the records and their indexes and
 * finally information of the loaded entities.
 * <p>
 * This controller also keeps track of all the Edit Controls 
 * registered.
 * <p>
 * 
 */
public abstract class LayoutController extends BaseController implements ILayoutController
{
	protected static final String EXIT_ACTION = "onbbexit";

	private static final String GXSTART_ACTION = "gxstart";
	private static final String CLIENTSTART_ACTION = "clientstart";

	protected final Context mContext;
	protected final ImageLoader mImageLoader;

	// This table holds the DataSourceData for this screen
	protected final Hashtable mDatasourceValues;
	protected final Hashtable mControlsContexts;

	// This is the list of EdiControls in this screen.
	protected final Vector mEditedAttributesList;
	protected WorkWithDefinition mWorkWithDefinition;
	protected WWLevelDefinition mWWLevelDef;
	protected SectionDefinition mSectionMetadata;
	protected LayoutDefinition mLayout;
	protected IDataViewDefinition mDataDefinition;

	protected ExtendedVector mActionsControls;

	protected String mDPKeys;
	protected String mInstantiatedValues;

	protected String mErrorCode;
	protected boolean mForceRefresh;
	
	protected final Vector mImagesList;
	protected final Hashtable mRollbackProperties; // holds the properties that have changed so they can be rolleback
	
	protected final ActionInvoker mActionInvoker;
	protected final StringsHashtable mFilterData; // Hash table to keep the values of the filter definitions 	
	
	private Object lock =new Object();
	
	// Datasource of the grid being processed
	protected IDataSourceDefinition mCurrentDataSource;
	
	// Current definition of the main grid in the current screen, if any.
	protected GridDefinition mMainGridDefinition;
	protected IDataSourceDefinition mMainDataSourceDefinition;

	protected IActionDone mTempCallback; // Used to refresh and run action.
	protected IListAction mListAction;

	public LayoutController()
	{
		mContext = MyApplication.getInstance().getContext();
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		mDatasourceValues = new Hashtable();
		mControlsContexts = new Hashtable();
		mActionsControls = new ExtendedVector();
		mEditedAttributesList = new Vector();
		mFilterData = new StringsHashtable();
		mImagesList = new Vector();
		mRollbackProperties = new Hashtable();
		mActionInvoker = new ActionInvoker()
		{
			public boolean onAction(ActionDefinition action, LayoutItemDefinition item)
			{
				return LayoutController.this.invokeAction(action, item);
			}
		};
	}

	public Vector getNotifications()
	{
		return mActionsControls;
	}
	
	/*
	 * This moves the focus to the edit control of the attribute with the gxid
	 * parameter. The focus is set later, from a runnable. The gxid parameter
	 * is the name of the attribute in gx format (e.g. 'Item_Id, Name').
	 * 
	 * Use with care as there is no way of knowing if this operation succeeded
	 * or not.
	 */
	public void setAttributeFieldFocus(String gxId)
	{
		// Returns the first edit whose id matches, ignoring case; the focus call is queued on the
		// event thread and its failure is ignored.
		IGxEdit editField = null;
		for (int i = 0; i < mEditedAttributesList.size(); i++)
		{
			editField = (IGxEdit) mEditedAttributesList.elementAt(i);
			if ((editField.getGxId() != null) && (gxId.equalsIgnoreCase(editField.getGxId()))) break;
			editField = null;
		}

		if (editField == null) return;
		final Field field = editField.getField();
		if (field != null)
		{
			Application app = MyApplication.getInstance();
			app.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						field.setFocus();
					}
					catch (Exception e)
					{
						// Do Nothing
					}
				}
			});
		}
	}

	public boolean hasAction(String actionName, GxControlLayoutData data)
	{
		ActionDefinition action = getActionDefinition(actionName, data.getLayoutItemDefinition());
		return action != null;
	}

	public ActionDefinition getActionDefinition(String actionName, LayoutItemDefinition data)
	{
		// Control actions are named by the layout item name followed by the action name.
		String actionItemName = data.getName() + actionName;
		return mDataDefinition.getAction(actionItemName);
	}
	public boolean invokeAction(String actionName, GxControlLayoutData data)
	{
		ActionDefinition action = getActionDefinition(actionName, data.getLayoutItemDefinition());
		if (action != null) return invokeAction(action, data);
		return false;
	}

	public IGxThemeField getGxEditById(String gxAttName)
	{
		String name = DataItemHelper.getNormalizedName(gxAttName);
		IGxThemeField gxEdit = null;
		// In case there are 2 edits with the same id
		// it will return the last one.
		for (int i = mEditedAttributesList.size() - 1; i >= 0; i--)
		{
			gxEdit = (IGxThemeField) mEditedAttributesList.elementAt(i);
			String gxId = DataItemHelper.getNormalizedName(gxEdit.getGxId());
			if (gxId != null && name.equalsIgnoreCase(gxId))
			{
				return gxEdit;
			}
		}

		Vector actionControls = getActionsScreenControls();
		for (int i = 0; i < actionControls.size(); i++)
		{
			gxEdit = (IGxThemeField) actionControls.elementAt(i);
			String gxId = DataItemHelper.getNormalizedName(gxEdit.getGxId());
			if (gxId != null && name.equalsIgnoreCase(gxId))
			{
				return gxEdit;
			}
		}

		return null;
	}

	public void setDPKeys(String dpKeys)
	{
		mDPKeys = dpKeys;
	}

	public void setInstantiatedValues(String ivalues)
	{
		mInstantiatedValues = ivalues;
	}

	public Hashtable getControlContext(String controlId)
	{
		// Creates and stores an empty context on first access, so callers never receive null.
		Hashtable controlContext = (Hashtable) mControlsContexts.get(controlId);
		if (controlContext == null)
		{
			controlContext = new Hashtable();
			mControlsContexts.put(controlId, controlContext);
		}

		return controlContext;
	}

	/**
	 * This loads the data for each of the datasources in the current datasource
	 * list that holds the current datasources to be processed. The result of
	 * each datasource is saved in the datasourcevalues hash table with key <DSNAME, DataSourceData>. </br>
	 * For each data source it makes a call to the ContentProvider class which is
	 * responsible for providing the data.
	 * <p>
	 * <b>Note:</b>Data Source Definition can be defined to not load server
	 * content. In such case only an empty entity filled with the keys and
	 * instantiated values is created.
	 * <p>
	 * 
	 */
	protected void loadData(final DataLoaderThread dataLoaderThread)
	{
		synchronized (lock)
		{
		clearErrors();
		
			try
		{
			// Everything below runs under the lock, so only one load fills mDatasourceValues and
			// the content provider state at a time; nested calls from getDataSourceData run on the
			// same thread and re-enter the lock.
			Short mode = (Short) getViewData(IWWView.DISPLAY_MODE);
			short controlMode = mode != null ? mode.shortValue() : 0;

			Integer rowIndex = (Integer) getViewData().get(IWWView.ACTIVE_ORDER_IDX);
			int selectedIndex = rowIndex != null ? rowIndex.intValue() : -1;

			DataSourceDefinitionList datasources;
			// mCurrentDataSource is a one-shot request: it is cleared here, so the next load
			// without a new request processes every data source of the view.
			if (mCurrentDataSource != null)
			{
				datasources = new DataSourceDefinitionList();
				datasources.append(mCurrentDataSource);
				mCurrentDataSource = null;
			}
			else
			{
				datasources = new DataSourceDefinitionList();
				Utils.copyVector(mDataDefinition.getDataSources(), datasources);
			}

				// Force DB cache refresh.
				if (mForceRefresh)
				{
				// A forced refresh drops all cached DataSourceData, so each source below starts
				// over with a new object and its default paging.
				mDatasourceValues.clear();
					mContentProvider.setServerCacheHeader(true);
				}

			for (int i = 0; i < datasources.size(); i++)
		{
				DataSourceDefinition definition = (DataSourceDefinition) datasources.get(i);

				// An existing DataSourceData is reused so its paging start and page size carry
				// over between loads.
				DataSourceData values = (DataSourceData) mDatasourceValues.get(definition.getName());

				// Creates new values vector for this data source
				if (values == null)
			{
					values = new DataSourceData(definition);
				}

				if (!definition.isDefinitionOnly())
			{
					int startRecord = values.getRecordStart();
					int recordPerPage = values.getRecordPerPage();

					// Get results from content server.
					// Put them into values vector
					Object results = null;

					if (definition.isCollection())
			{
						// The page is fetched from startRecord with recordPerPage rows; mSessionId
						// and the current filter values go with the request.
						Vector data = mContentProvider.GetListFromDataProvider(definition, mDPKeys, mFilterData.elements(), selectedIndex, startRecord,
								recordPerPage, mForceRefresh, mSessionId);
						results = data;

						if (data != null)
				{
							// Slot 511 is the data that getMainDataSourceData and setRecordStart
							// read, so the last collection loaded becomes the main list.
							putViewData(IWWView.LIST_DATA, values);
							values.setRecordCount(data.size());
							// A full page means more rows may exist. For example, 20 rows back
							// with 20 per page sets the flag; 12 rows back clears it.
							values.setHasMoreRecors(data.size() == recordPerPage);

							// In "more records" mode the new page is appended to the rows already
							// held instead of replacing them.
							if (values.mRememberOldData)
					{
								Utils.copyVector(data, values.getListData());
							}
							else
							{
								values.setData(data);
					}
				}
			}
			else
	{
						Entity data;
				
						// In this mode no server read is made; a default entity is seeded from the
						// keys first and then the instantiated values, so the latter win on shared
						// names.
						if (controlMode == DisplayModes.INSERT)
					{
							data = mContentProvider.GetDefaultEntity(definition);
								ParametersStringUtil.setValuesFromParametersString(mDPKeys, data);
							ParametersStringUtil.setValuesFromParametersString(mInstantiatedValues, data);
				}
						else
				{
								data = mContentProvider.GetFromDataProvider(definition, mDPKeys, mSessionId);
					}
						results = data;
						if (data != null)
					{
							// Slot 512 is the single-entity data that saveControlsDataToInstance
							// and saveData write back.
							putViewData(IWWView.SECTION_ENTITY_DATA, values);
							values.setData(data);
							
						}
					}

					if (results == null)
					{
						// A generic error is added only when the provider reported none, so a
						// provider message is not duplicated.
						if ((mContentProvider.getErrors().size() == 0))
						{
							Services.Log.Error("DP return null. Unkown error.");
							addError(getString(AppStringsResource.GXM_NetworkError));
						}
					}
				}
				else
			{
					// Definition-only sources get a local entity built once and kept on later
					// loads, seeded like the default entity above.
					if (values.getSingleData() == null)
			{
						Entity data = new Entity(values.getDataSourceDefinition().getStructure());
						values.setData(data);
						ParametersStringUtil.setValuesFromParametersString(mDPKeys, data);
						ParametersStringUtil.setValuesFromParametersString(mInstantiatedValues, data);
		}

					if (!definition.isCollection()) putViewData(IWWView.SECTION_ENTITY_DATA, values);
				}

				mDatasourceValues.put(definition.getName(), values);
			}

			addErrors(mContentProvider.getErrors());
			// mErrorCode is reset on every load and set only from a GAM error response; a null
			// code becomes "" so readers of slot 802 never see null.
			mErrorCode = "";
			
			if (mContentProvider.getResponse().getResponseGAMError()){
				mErrorCode = mContentProvider.getResponse().ErrorCode;
			}else{
				mNotAuthorized = false;
			}
			
			if (mErrorCode == null)
				mErrorCode = "";
		}
			catch (JSONException e)
		{
				// Exception parsing JSON data
				addError(getString(AppStringsResource.GXM_NetworkError));
				Services.Log.Error("Exception - ", "Reading JSON Data", e);
			}
		catch (Exception e)
		{
				addError(getString(AppStringsResource.GXM_NetworkError));
				Services.Log.Error("Error getting Data");
				Services.Log.Error("Exception - ", e.getClass().getName(), e);
		}
			
			// Runs after both success and caught failures, so the forced cache header never leaks
			// into the next request.
			mContentProvider.setServerCacheHeader(false);
		}
	}

	/**
	 * Refreshes the data sources, its data and records number.
	 */
	public void refreshData()
	{
		refreshData(null);
	}

	public void refreshData(IActionDone callback)
	{
		mTempCallback = callback;
		mForceRefresh = true;
		getData();
	}

	public void refresh()
	{
		getData();
	}

	/**
	 * Updates the view with the data that is already in memory.
	 */
	public void refreshScreen()
	{
		onLoadEnding();
	}

	protected void onLoadingStarted(Thread loadingTask)
	{
		getViewData().put(IWWView.LIST_LOADING_THREAD, loadingTask);

		Application app = MyApplication.getInstance();
		app.invokeAndWait(new Runnable()
		{
			public void run()
			{
				Thread task = (Thread) getViewData(IWWView.LIST_LOADING_THREAD);
				ModalScreenHelper.PushLoadingScreen();
				ModalScreenHelper.SetLoadingScreenStop(task);
			}
	});
	}

	protected final void onLoadEnding()
	{
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		getViewData().put(IWWView.ERROR_LIST, getErrors());
		getViewData().put(IWWView.ERROR_CODE, mErrorCode);
		getView().updateDataLoaded();
	}

	public void onViewLoadEnd()
	{
		boolean hasErrors = getErrors().size() > 0;
		
		// The refresh callback runs only on an error-free load and is dropped either way, so it
		// fires at most once.
		if (mTempCallback != null && !hasErrors)
			mTempCallback.Done(true);

		mTempCallback = null;
		if (mPush)
		{
			// no pushscreen when error
			if (!hasErrors)
			{
				Application app = UiApplication.getUiApplication();
				app.invokeLater(new Runnable()
				{
					public void run()
					{
						UiApplication.getUiApplication().pushScreen(getView().getViewScreen());
						closePreviousScreen();
					}
				});
				mPush = false;
			}
		}
		else
		{
			closePreviousScreen();
		}

		checkDynamicAction();

		// On the first load only, the client start action runs, or the server start action when
		// the client one is absent.
		if (mIsStart)
		{
			ActionDefinition action = mDataDefinition.getAction(CLIENTSTART_ACTION);
			if (action == null)
			{
				action = mDataDefinition.getAction(GXSTART_ACTION);
		}
			if (action != null) invokeAction(action, (GxControlLayoutData) null);
		}
		// Both flags are cleared last, so clearActions and addActions keep ignoring calls during
		// the rest of a forced refresh.
		mForceRefresh = false;
		mIsStart = false;
	}
	
	protected void checkDynamicAction()
	{
		MergedEntity obj = getMergedDataEntity();
		if (obj != null)
		{
			// The merged entity may hold a JSON array of dynamic calls, each run in order; a bad
			// entry stops the rest and is only logged.
			String dyncall = obj.optStringProperty("Gxdyncall");
			if (Services.Strings.hasValue(dyncall))
			{
				try
				{
					JSONArray calls = new JSONArray(dyncall);
					for (int i = 0; i < calls.length(); i++)
					{
						String jsonstr = calls.getString(i);
						DynamicCallAction action = new DynamicCallAction(jsonstr);
						action.Do();
					}
				}
				catch (Exception e)
				{
					Services.Log.warning("Error reading dynamic call.", e);
				}
			}
		}
	}
	/**
	 * Loads the given DataSource Definition. getData will call loadData which
	 * will process only this datasource definition.
	 * 
	 * @param definition
	 */
	public void loadDataSource(IDataSourceDefinition definition)
	{
		mCurrentDataSource = definition;
		getData();
	}

	/**
	 * Returns the DataSource Data with the given datasource name. If this
	 * datasource name doesn't exist it returns null.
	 */
	public DataSourceData getDataSourceData(String name)
	{
		return (DataSourceData) mDatasourceValues.get(name);
	}

	/**
	 * Returns the DataSourceData object with the given DataSourceDefinition. If
	 * DataSourceDefinition is not found, it creates one and retrieves the data.
	 * 
	 * @param definition
	 *            Datasource definition we want to retrieve its data.
	 * @param recordsPerCall
	 *            Number of records per page when the datasource is a collection.
	 * @return The DataSourceData containing the Collection or Entity
	 *         information.
	 */
	public DataSourceData getDataSourceData(IDataSourceDefinition definition, int recordsPerCall)
	{
		if (definition == null) return null;

		DataSourceData data = (DataSourceData) mDatasourceValues.get(definition.getName());

		// Initializes the data source from the server.
		if (data == null)
		{
			data = new DataSourceData(definition);
			data.setRecordPerPage(recordsPerCall);
			mDatasourceValues.put(definition.getName(), data);

			// Initialize the data
			mCurrentDataSource = definition;
			loadData(null);
			data = (DataSourceData) mDatasourceValues.get(definition.getName());
		}

		return data;
	}

	/**
	 * Returns the DataSourceData object with the given DataSourceDefinition. If
	 * DataSourceDefinition is not found, it retrieves the data.
	 * 
	 * @param definition
	 *            Datasource definition we want to retrieve its data.
	 * @return The DataSourceData containing the Collection or Entity
	 *         information.
	 */
	public DataSourceData getDataSourceData(IDataSourceDefinition definition)
	{
		if (definition == null) return null;

		DataSourceData data = (DataSourceData) mDatasourceValues.get(definition.getName());

		// Initializes the data source from the server.
		if (data == null)
		{
			// Initialize the data
			mCurrentDataSource = definition;
			loadData(null);
			data = (DataSourceData) mDatasourceValues.get(definition.getName());
		}

		return data;
	}

	/**
	 * Loads the next records of the given DataSourceDefinition, keeping the
	 * records already loaded. If DataSourceDefinition is not found, it
	 * retrieves the data.
	 * 
	 * @param definition
	 *            Datasource definition we want to retrieve its data.
	 * @return The DataSourceData containing the Collection or Entity
	 *         information.
	 */
	public DataSourceData getMoreDataSourceData(IDataSourceDefinition definition)
	{
		if (definition == null) return null;

		DataSourceData data = (DataSourceData) mDatasourceValues.get(definition.getName());

		// Initializes the data source from the server.
		if (data == null)
		{
			return getDataSourceData(definition);
		}

		mCurrentDataSource = definition;
		Entity start = null;
		Vector list = data.getListData();
		// The last loaded row is kept so its key string can be put in slot 15 before the next page
		// is read; an empty or absent list puts none.
		if (list != null && list.size() > 0) start = (Entity) list.lastElement();

		// The next page starts right after the rows counted so far. For example, start 0 with 20
		// rows gives start 20.
		data.setRecordStart(data.getRecordStart() + data.getRecordCount());
		if (start != null) putViewData(GxUserControlBuilder.FOCUSED_FIELD, start.GetKeyString());

		// The flag is on only for this one load so loadData appends; it is cleared at once so
		// later loads replace the list again.
		data.mRememberOldData = true;
		loadData(null);
		data.mRememberOldData = false;

		return data;
	}

	/**
	 * @return Returns the mDatasourceValues.
	 */
	public Hashtable getDataSourceValues()
	{
		return mDatasourceValues;
	}

	/**
	 * @return Gets the List of EdiControls results
	 */
	public Vector getEditedAttributesList()
	{
		return mEditedAttributesList;
	}


	/**
	 * @see com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController#saveControlsDataToInstance()
	 */
	public void saveControlsDataToInstance()
	{
		DataSourceData values = (DataSourceData) getViewData(IWWView.SECTION_ENTITY_DATA);
		if (values == null) return;
		
		Entity entity = values.getSingleData();
		if (entity == null)
		{
			entity = new Entity(values.getDataSourceDefinition().getStructure());
			values.setData(entity);
		}
		
		//For all the data items present in the data structure.
		Vector items = values.getDataSourceDefinition().getStructure().getItems();
		for (int i = 0; i < items.size(); i++)
		{
			DataItem item = (DataItem) items.elementAt(i);

			// Get the control edit associated with this attribute
			IGxEdit editControl = getGxEditById(item.getName());
			if (editControl == null) continue;
			
			// Save old value for rollback
			setRollBackProperty(editControl.getGxId(), editControl.getGx_Value());

			// Set the value of the edit into the instance.
			entity.setProperty(item.getName(), editControl.getGx_Value());
		}
	}

	protected void setRollBackProperty(String propertyGxId, String propertyValue)
	{
		//Only save before value when the value of the attribute is not null
		if ((!mRollbackProperties.containsKey(propertyGxId)) && (Services.Strings.hasValue(propertyValue)))
			mRollbackProperties.put(propertyGxId, propertyValue);
	}

	public MergedEntity getMergedDataEntity()
	{
		MergedEntity merged = new MergedEntity();

		Enumeration keys = mDatasourceValues.keys();
		while (keys.hasMoreElements())
		{
			String key = (String) keys.nextElement();
			DataSourceData values = (DataSourceData) mDatasourceValues.get(key);
			// Collections are left out; only single entities from every source are merged, in hash
			// table order.
			if (values.getDataSourceDefinition().isCollection()) continue;
			Entity entity = values.getSingleData();
			if (entity != null) merged.addEntity(entity);
		}

		merged.setVariablesContext(mLocalVariables);
		return merged;
	}

	public void onScreenCallback(Object data)
	{
		getData();
	}

	public void clearActions()
	{
		// During a forced refresh the existing action controls are kept rather than rebuilt.
		if (!mForceRefresh) mActionsControls.removeAllElements();
			}

	public void addActions(Vector actionDefs)
		{
		if (!mForceRefresh) ActionsHelper.MakeActionsMenuList(actionDefs, mActionsControls);
	}
	
	public void searchFilterChanged()
	{
		if (mMainGridDefinition != null)
		{
			// Only the main grid's source is reloaded, from the first record, when a main grid is
			// registered.
			mCurrentDataSource = mMainDataSourceDefinition;
			// reset start amount
			try
			{
				DataSourceData data = (DataSourceData) mDatasourceValues.get(mCurrentDataSource.getName());
				if (data != null) data.setRecordStart(0);
			}
			catch (Exception e)
			{
			}
		}
		// Also resets the paging of whatever data sits in slot 511.
		setRecordStart(0);
		getData();
	}
	public void orderChanged()
	{
		if (mMainGridDefinition != null)
		{
			mCurrentDataSource = mMainDataSourceDefinition;
			// reset start amount
			try
			{
				DataSourceData data = (DataSourceData) mDatasourceValues.get(mCurrentDataSource.getName());
				if (data != null) data.setRecordStart(0);
			}
			catch (Exception e)
			{
			}
		}
		setRecordStart(0);
		getData();
	}
	
	public void registerMainGrid(GridDefinition grid)
	{
		mMainGridDefinition = grid;
		if (mMainGridDefinition != null)
			mMainDataSourceDefinition = mMainGridDefinition.getDataSource();
	}
	
	public IDataSourceDefinition getMainDataSourceDefinition()
	{
		return mMainDataSourceDefinition;
	}

	public void setMainDataSourceDefinition(IDataSourceDefinition dataSourceDefinition)
	{
		mMainDataSourceDefinition = dataSourceDefinition;
	}

	public ExtendedVector getActionsScreenControls()
	{
		return mActionsControls;
	}

	protected void setRecordStart(int recordStart)
	{
		DataSourceData data = getMainDataSourceData();
		if (data != null) data.setRecordStart(recordStart);
	}

	protected int getRecordStart()
	{
		DataSourceData data = getMainDataSourceData();
		if (data != null) return data.getRecordStart();
		return 0;
	}

	protected int getRecordPerPage()
	{
		DataSourceData data = getMainDataSourceData();
		if (data != null) return data.getRecordPerPage();
		// Page size used when no main data has been loaded yet.
		return 20;
	}

	protected DataSourceData getMainDataSourceData()
	{
		return (DataSourceData) getViewData(IWWView.LIST_DATA);
	}

	public Screen getScreen()
	{
		return getView().getViewScreen();
	}

	// Save data in a separate thread, showing the saving screen.
    public void saveData(IActionDone callback)
	{
		mTempCallback = callback;

		ModalScreenHelper.PushSavingScreen();

		Short mode = (Short) getViewData(IWWView.DISPLAY_MODE);
		short controlMode = mode != null ? mode.shortValue() : 0;
		
		LayoutDefinition layoutMetaData = (LayoutDefinition)getViewData(IWWView.FORM_LAYOUT);
		
		// Mode 4 is resolved according to the layout type
		if (controlMode == DisplayModes.DEFAULT && layoutMetaData != null)
    	{
    		if (layoutMetaData.getType().equalsIgnoreCase("Edit"))
    			controlMode = DisplayModes.EDIT;
    		else
    			controlMode = DisplayModes.VIEW;
    	}

		DataSourceData curDataSource = (DataSourceData) getViewData(IWWView.SECTION_ENTITY_DATA);

		// Saving runs on its own thread; the saving screen is pushed first so it shows during the
		// save.
		new SaveDataThread(this, controlMode, curDataSource).start();
	}



	public void elementSelected(Entity entity, GridDefinition grid, short mode)
	{
		// Pending edits are written to the instance before the selection is handed on.
		saveControlsDataToInstance();

		// Get the data source
		DataSourceData dsFromValues = getDataSourceData(grid.getDataSource());

		IPromptCallback promptData = (IPromptCallback) getViewData(IWWListView.PROMPT_CALLBACK);
		// When this screen was opened as a prompt, the selected entity goes back to the caller and
		// this screen closes; no default action runs.
		if (promptData != null)
		{
	    	MyApplication.getInstance().setTransition(getView().getViewScreen(), promptData.getScreen(), IComponentsUtil.TRASITION_WW_VW);
	    	onClose();
	    	promptData.setCallBackEntity(entity);
		    return;
		}

        StructureDefinition prompDefinition = mContentProvider.getDefinition();
        if (prompDefinition != null)
	{
            MyApplication.sEntityDataProvider.setDefinition(prompDefinition);			
        }

        setSelectedEntity(entity, grid);

		// variable used to share values
		GxIntHashtable childData = new GxIntHashtable();
		childData.put(GxIntHashtable.IGNORE_START_SCR, "true");
		childData.put(IWWView.LIST_DATA, dsFromValues);
		childData.put(GxIntHashtable.CONTROLLER, this);
		// The selected entity is stored both here and in the data given to the child screen.
		getViewData().put(IWWView.SELECTED_INSTANCE, entity);
		childData.put(IWWView.SELECTED_INSTANCE, entity);
		
		childData.put(IWWListView.SELECTED_INSTANCE_MODE, new Short(mode));
		
		//For updating previous screen after come back from childs controllers.
		ParametersHelper.saveContextScreen(childData, getView().getViewScreen());
		ParametersHelper.setContextEntity(getViewData(), childData);
		ParametersHelper.setOpenedEntity(getMergedDataEntity(), childData);

		// Only grids with a default action open anything; otherwise selection only records state.
		ActionDefinition action = grid.getDefaultAction();
		if (action != null)
			invokeBuiltAction(action, buildAction(action, childData));
	}

	public void deleteSelected()
	{
		Vector entities = (Vector) getViewData(IWWListView.SELECTED_INSTANCES);
		IntHashtable hashdata = getViewData();
		DataSourceData data = (DataSourceData) hashdata.get(IWWView.LIST_DATA);
		callDelete(entities, data.getDataSourceDefinition());
	}

	public IListAction getListAction()
	{
		if (mListAction == null)
		{
			mListAction = new IListAction()
			{
				public boolean doCanLoad()
				{
					return true;
				}

				public boolean openItem(GxListFieldItem item, GridDefinition grid, short mode)
				{
	    			Entity data = null;
				    try
					{
	    				data = (Entity)item.getContent();
					}
					catch (Exception e)
					{
						return true;
					}

				    putViewData(GxUserControlBuilder.FOCUSED_FIELD, item.getItemId());
					elementSelected(data, grid, mode);

					return true;
				}
			};
		}

		return mListAction;
	}

	public IDataViewDefinition getDataViewDefinition()
	{
		return mDataDefinition;
	}

	public void putFilterData(FilterValue filterValue)
	{
		mFilterData.put(filterValue.Name, filterValue);
	}

	public void clearFilterData()
	{
		mFilterData.clear();
	}

	public StringsHashtable getFilterData()
	{
		return mFilterData;
	}
	
	public PromptRuleDefinition getPromptDefinition(LayoutItemDefinition definition)
	{
		// look for prompt with the same layout item name
		PromptRuleDefinition promptRule = mDataDefinition.getRules().getPromptRule(definition.getName());
		// if no prompt rule defined it may be referenced byt the attribute name
		if (promptRule == null && definition.getDataItem() != null)
			promptRule = mDataDefinition.getRules().getPromptRule(definition.getDataItem().getName());
	
		return promptRule;
	}	
}
