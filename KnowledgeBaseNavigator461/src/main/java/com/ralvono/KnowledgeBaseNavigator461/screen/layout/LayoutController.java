/*
 * Base controller for layout screens: loads each data source of the data view through the content
 * provider and caches the results as DataSourceData holders keyed by source name. refreshData,
 * refresh and loadDataSource call the base getData, while the getDataSourceData variants call
 * loadData directly on the caller's thread. loadData runs under a lock, picks either the one
 * pending source (mCurrentDataSource) or every source, and publishes the list and single-entity
 * holders to the view data. onLoadEnding then hands the errors to the view, pushes or closes
 * screens and fires the pending callback. Edited controls are registered in mEditedAttributesList
 * so that focus, value lookup, saving into the entity and rollback can find them by id.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.IActionDone;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataSourceDefinitionList;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ParametersStringUtil;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.BaseController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;

public abstract class LayoutController extends BaseController
{
	//Executed when the user clicks to exit the app. 
	protected final static String EXIT_ACTION = "onbbexit";
	
	protected Context mContext;
	protected ImageLoader mImageLoader;
	
	/**
	 * Cache of DataSourceData by source name; it is cleared only when a forced refresh starts a
	 * load, so repeated loads reuse each source's paging state.
	 */
	protected Hashtable mDatasourceValues;
	protected Hashtable mControlsContexts;
	/**
	 * Controls registered for edited attributes; lookups scan this list by GX id, ignoring case.
	 */
	protected Vector mEditedAttributesList;
	
	protected WorkWithDefinition mWorkWithDefinition;
	protected WWLevelDefinition mWWLevelDef;
	protected SectionDefinition mSectionMetadata;
	
	protected LayoutDefinition mLayout;
	protected IDataViewDefinition mDataDefinition;
	protected ExtendedVector mActiveActions;

	protected String mDPKeys;
	
	protected String mErrorCode;
	
	protected boolean mForceRefresh;
	
	protected Vector mImagesList;
	
	/**
	 * Keeps the first non-empty value recorded per control id; later saves leave an existing entry
	 * untouched.
	 */
	protected Hashtable mRollbackProperties;

	protected ActionInvoker mActionInvoker;
	
	/**
	 * Serializes loadData calls on this controller, including the direct synchronous calls from
	 * the getDataSourceData variants.
	 */
	private Object lock = new Object();
	
	public LayoutController()
	{
		super();
		
		mContext = MyApplication.getInstance().getContext();
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
		mDatasourceValues = new Hashtable();
		mControlsContexts = new Hashtable();
		mEditedAttributesList = new Vector();
		mImagesList = new Vector();
		
		mRollbackProperties = new Hashtable();
		
		// Routes actions fired through the invoker back to this controller's invokeAction.
		mActionInvoker = new ActionInvoker()
		{
			public boolean onAction(ActionDefinition action)
			{
				return invokeAction(action);
			}
		};
	}
	
	public Vector getNotifications()
	{
		return mActiveActions;
	}
	
	public void setAttributeFieldFocus(String attName)
	{
		// ctrl is reset to null on every miss, so after the loop it holds a control only if the
		// loop stopped on a match; attName must not be null.
		Vector editedAtts = mEditedAttributesList;
		
		IGxEdit ctrl = null;
		for (int i = 0; i < editedAtts.size(); i++) 
		{
			ctrl = (IGxEdit) editedAtts.elementAt(i);
			if (ctrl.getGxId() != null && attName.equalsIgnoreCase(ctrl.getGxId()))
				break;
			else
			 ctrl = null;
		}
		
		if (ctrl != null)
		{
			final Field field = ctrl.getField();
			if (field != null)
				MyApplication.getInstance().invokeLater(new Runnable(){
					public void run(){
						try
						{
							field.setFocus();
						}
						catch (Exception e)
						{															
						}
					}
				});
		}
	}
	
	public IGxThemeField getGxEditById(String name)
	{
		// Ids are compared with one leading '&' stripped from both sides, so "&Name" matches
		// "name".
		if (name.startsWith("&"))
			name = name.substring(1);
		
		IGxThemeField edit = null;
		IGxThemeField ctrl = null;
		// Scans from the end, so when several controls share an id the most recently added one
		// wins.
		for (int i = mEditedAttributesList.size() - 1; i >= 0; i--) 
		{
			ctrl = (IGxThemeField) mEditedAttributesList.elementAt(i);
			String gxId = ctrl.getGxId();
			
			if (gxId != null && gxId.startsWith("&"))
				gxId = gxId.substring(1);
			
			if (gxId != null && name.equalsIgnoreCase(gxId) )
			{
				edit = ctrl;
				break;
			}
		}
		
		return edit;
	}
	
	public void setDPKeys(String dpKeys) { mDPKeys = dpKeys; }
	//************
	//
	// DATA  
	//
	//************	
	
	public Hashtable getControlContext(String name)
	{
		// Creates and stores an empty context the first time a name is asked for, so later calls
		// get the same mutable table.
		Hashtable context = (Hashtable)mControlsContexts.get(name);
		if (context == null)
		{
			context = new Hashtable();
			mControlsContexts.put(name, context);
		}
		
		return context;
	}

	/**
	 * For each selected source, loadData reuses the cached holder or creates one. Unless the
	 * source is definition-only, it fetches with the holder's start and page size. Provider
	 * errors, a null response or any exception become error entries rather than propagating.
	 */
	protected void loadData(DataLoaderThread thread)
	{
		synchronized (lock)
		{
			clearErrors();
			
			Object response = null;
			try
			{
				// 750: view mode
				short viewMode = 0;
				// The display mode defaults to 0 when the view data has none; it only changes how
				// single-entity sources are fetched.
				Short temp = (Short)getViewData(IWWView.DISPLAY_MODE);
				if (temp != null)
					viewMode = temp.shortValue(); 
				
				// Filters and search text are read from view data entries; a missing filter vector
				// becomes an empty one.
				Vector filtersValues = (Vector) getViewData().get(1512);
				
				if (filtersValues == null)
					filtersValues = new Vector();
				
				String searchValue = (String) getViewData().get(1511);
				
				Integer result = (Integer) getViewData().get(IWWListView.ACTIVE_ORDER_IDX);
				
				// -1 is passed as the order when no active order is stored.
				int order = -1;
				if (result != null)
					order = result.intValue();
				
							    
				DataSourceDefinitionList toBeLoaded;
				
				// A pending source is loaded alone and then cleared, so the next load without one
				// covers every source of the data view.
				if (mCurrentDataSource != null)
				{
					toBeLoaded = new DataSourceDefinitionList();
					toBeLoaded.add(mCurrentDataSource);
					mCurrentDataSource = null;
					
				}
				else
				{
					toBeLoaded = new DataSourceDefinitionList();
					Utils.copyVector(mDataDefinition.getDataSources(), toBeLoaded);				
				}
					
				// A forced refresh drops all cached holders, so paging restarts from a new
				// holder's defaults (start 0, 20 per page).
				if (mForceRefresh)
				{
					mDatasourceValues.clear();
				}
			    
				for (int i = 0; i < toBeLoaded.size(); i++) 
				{
					DataSourceDefinition dataSource = (DataSourceDefinition)toBeLoaded.get(i);
					DataSourceData existingData = (DataSourceData)mDatasourceValues.get(dataSource.getName());
					if (existingData == null)
						existingData = new DataSourceData(dataSource);
					
					if (!dataSource.isDefinitionOnly())
					{
						int recStart = existingData.getRecordStart();
						int recPerPage = existingData.getRecordPerPage();
						
						EntityList newData = null;
						Entity entity = null;										
					    if (dataSource.isCollection())
					    {
						    newData = mContentProvider.GetListFromDataProvider(dataSource, mDPKeys, filtersValues, searchValue, order, recStart, recPerPage, mForceRefresh,mSessionId); 
						    response = newData;
						    
						    if (newData != null)
						    {
						    	// 511: main (list) data source
						    	putViewData(IWWView.LIST_DATA, existingData);
							    
								// This is the count of this page only; getMoreDataSourceData adds
								// it to the start to ask for the next page.
								existingData.setRecordCount(newData.size());
								// A full page, e.g. 20 rows with 20 per page, means more rows may
								// follow; 13 rows sets the flag to false.
								existingData.setHasMoreRecors(newData.size() == recPerPage);
								
								// Set only around a load from getMoreDataSourceData; then the new
								// page is passed to Utils.copyVector with the held list as target
								// instead of replacing it.
								if (existingData.mRememberOldData)
								{
									Utils.copyVector(newData, existingData.getListData());
								}
								else
									existingData.setData(newData);
						    }
						    
					    }
					    else
					    {	
					    	// Display mode 3 asks the provider for a default entity instead of
					    	// fetching one by keys.
					    	if (viewMode == 3)
					    	{
					    		entity = mContentProvider.GetDefaultEntity(dataSource, mDPKeys);
					    	}
					    	else
					    	{
					    		entity = mContentProvider.GetFromDataProvider(dataSource, mDPKeys,mSessionId);
					    	}
					    	
					    	response = entity;
							
							if (entity != null)
							{
								// 512: current (single) data source
								putViewData(IWWView.SECTION_ENTITY_DATA, existingData);

								existingData.setData(entity);
							}
					    }
					
					    if (response == null)
					    {
					    	Services.Log.Error("DP return null.");
							
							// The generic message is added only when the provider reported no
							// errors of its own; those are added after the loop.
							if (mContentProvider.getErrors().size() == 0)
								addError(getString(161));
						}
						
					}
					else
					{
						// Definition-only sources fetch nothing; if no entity is held yet, they
						// get a new entity of their structure, filled from mDPKeys.
						if (existingData.getSingleData() == null)
						{	
							Entity entity = new Entity(existingData.getDataSourceDefinition().getStructure());
							existingData.setData(entity);
							
							ParametersStringUtil.setValuesFromParametersString(mDPKeys, entity);
						}
						
						if (!dataSource.isCollection())
							putViewData(IWWView.SECTION_ENTITY_DATA, existingData);
							
					}
					
					 // The holder is stored back even when the fetch returned nothing, so a newly
					 // created holder stays cached with its paging state.
					 mDatasourceValues.put(dataSource.getName(), existingData);
				}
						
				// Reset only on the normal path; if an exception is caught below, the flag stays
				// set for the next load.
				mForceRefresh = false;
				
				addErrors(mContentProvider.getErrors());
			
			
				mErrorCode = "";				
				// The GAM error code is kept only when the last response reports a GAM error; a
				// null code becomes an empty string for the view.
				if (mContentProvider.getResponse().getResponseGAMError())
				{
					mErrorCode = mContentProvider.getResponse().ErrorCode;
				}
				else
					mErrorCode = "";
								
				if (mErrorCode == null)
					mErrorCode = "";
			}
			catch (JSONException ex)
			{
				addError(getString(161));
				Services.Log.Error("Exception - ", "Reading JSON Data", ex);
				
			}catch (Exception e)
			{
				addError(getString(161));
				
				Services.Log.Error("Error getting Data");
				
				if (e != null)
				{
					Services.Log.Error("Exception - ", e.getClass().getName(), e);
				}
			}
			
		}
	}
	
	public void refreshData()
	{
		refreshData(null);
	}
	
	public void refreshData(IActionDone callback)
	{
		mTempCallback = callback ;
		mForceRefresh = true;
		getData();
		
	}
	
	public void refresh()
	{
		getData();
	}
	
	public void refreshScreen()
	{
		onLoadEnding();
	}
	
	
	/**
	 * Stores the loading thread in the view data before blocking on the event thread, so the
	 * pushed loading screen can be stopped through that thread.
	 */
	protected void onLoadingStarted(Thread thread)
	{
		//execute when the loading start, Override the base to set the modal Screen Stop Delay  and pass parameter.
		getViewData().put(IWWView.LIST_LOADING_THREAD, thread);
		
		MyApplication.getInstance().invokeAndWait(new Runnable() 
		{										
			public void run()
			{
				Thread thr = (Thread)getViewData(IWWView.LIST_LOADING_THREAD);
				ModalScreenHelper.PushLoadingScreen();
				ModalScreenHelper.SetLoadingScreenStop(thr);
			}
		});
	}	
	
	/**
	 * Runs after a load: publishes the collected errors and error code, then either pushes this
	 * view's screen (pending push, no errors) or closes the previous screen; the view update and
	 * the callback run later on the event thread.
	 */
	protected final void onLoadEnding()
	{
		//execute when the loading finish Override the base to set the modal Screen values .		
		
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		getViewData().put(IWWView.ERROR_LIST, getErrors());
		getViewData().put(IWWView.ERROR_CODE, mErrorCode);
		
		final boolean hasErrors = getErrors().size() > 0;
		
        if (mPush)
        {
            // With errors the screen is not pushed and mPush stays set, so a later successful load
            // still pushes it.
            if (!hasErrors)
            {    
            	MyApplication.getUiApplication().invokeLater(new Runnable() 
                {
	                public void run()
	                {
	                    MyApplication.getUiApplication().pushScreen(getView().getViewScreen());
	                    closePreviousScreen();
	                }
	            });
            
            	mPush = false;
            }
            
        }
        else
        	closePreviousScreen();
        
		MyApplication.getUiApplication().invokeLater(new Runnable() 
        {
        	public void run()
        	{
        		getView().updateDataLoaded();
        		// The pending callback is cleared whether or not it ran, so it fires at most once
        		// and not after a failed load.
        		if (mTempCallback != null && !hasErrors)
        		{
        			mTempCallback.Done(true);
        		}
        		mTempCallback = null;
        	}
        });
	}
	
	protected IDataSourceDefinition mCurrentDataSource;
	protected IActionDone mTempCallback;
	
	/**
	 * Marks one source so that the next load fetches only that source.
	 */
	public void loadDataSource(IDataSourceDefinition dataSource)
	{
		mCurrentDataSource = dataSource;
		getData();
	}
	
	public DataSourceData getDataSourceData(String dsName)
	{
		return (DataSourceData)mDatasourceValues.get(dsName);
	}
	
	/**
	 * When the source is not cached, a holder with the requested page size is stored first and
	 * then loaded on the caller's thread. A pending forced refresh clears the cache first, so the
	 * load then falls back to the default page size.
	 */
	public DataSourceData getDataSourceData(IDataSourceDefinition dataSource, int recsPerPage)
	{
		if (dataSource == null)
			return null;
		
		DataSourceData result = (DataSourceData)mDatasourceValues.get(dataSource.getName());
		if (result == null)
		{	
			result = new DataSourceData(dataSource);
			result.setRecordPerPage(recsPerPage);
	
			mDatasourceValues.put(dataSource.getName(), result);	

			mCurrentDataSource = dataSource;
			
			loadData((DataLoaderThread) null);
			
			result = (DataSourceData)mDatasourceValues.get(dataSource.getName());
		}

		return result;
	}
	
	/**
	 * Same lazy, synchronous load with the default page size; returns null if the load threw
	 * before storing a holder.
	 */
	public DataSourceData getDataSourceData(IDataSourceDefinition dataSource)
	{
		if (dataSource == null)
			return null;
		
		DataSourceData result = (DataSourceData)mDatasourceValues.get(dataSource.getName());
		if (result == null)
		{			
			mCurrentDataSource = dataSource;
			
			loadData((DataLoaderThread) null);
			
			result = (DataSourceData)mDatasourceValues.get(dataSource.getName());
		}

		return result;
	}
	
	/**
	 * Fetches the next page: the start advances by the last page's count (start 0 with 20 rows
	 * becomes 20), and the remember flag makes loadData add to the held list. A source not yet
	 * cached is loaded from its start instead.
	 */
	public DataSourceData getMoreDataSourceData(IDataSourceDefinition dataSource)
	{
		if (dataSource == null)
			return null;
		
		DataSourceData result = (DataSourceData)mDatasourceValues.get(dataSource.getName());
		if (result == null)
		{
			return getDataSourceData(dataSource);
		}
		else
		{
			mCurrentDataSource = dataSource;

			EntityList data = result.getListData();
			Entity lastEntity = null;
			if (data != null && data.size() > 0)
				lastEntity = (Entity)data.lastElement();
			
			result.setRecordStart(result.getRecordStart() + result.getRecordCount());
			
			// The last row's key is passed as the paging anchor; an empty or absent list passes no
			// anchor.
			if (lastEntity != null)
				putViewData(GxUserControlBuilder.FOCUSED_FIELD, lastEntity.GetKeyString());
			// The flag is cleared after the load so that later loads replace the list again.
			result.mRememberOldData = true;
			
			loadData((DataLoaderThread) null);
			
			result.mRememberOldData = false;
			
			return result;
		}
	}
	
	public Hashtable getDataSourceValues()
	{
		return mDatasourceValues;
	}
	
	public Vector getEditedAttributesList()
	{
		return mEditedAttributesList;
	}
	
	
	/**
	 * Copies each structure item's control value into the section entity, creating the entity if
	 * needed. Items without a registered control keep their value, and each copied value is also
	 * offered to the rollback table.
	 */
	public void saveControlsDataToInstance()
	{
		DataSourceData dataSourceData = (DataSourceData)getViewData(IWWView.SECTION_ENTITY_DATA);
		
		if (dataSourceData == null)
			return;
		
		Entity entity = dataSourceData.getSingleData();
		
		if (entity == null)
		{
			entity = new Entity(dataSourceData.getDataSourceDefinition().getStructure());
			dataSourceData.setData(entity);
		}
		
		Vector attrs = dataSourceData.getDataSourceDefinition().getStructure().getItems();
		
		for (int i = 0; i < attrs.size(); i++) 
		{
			DataItem item =  (DataItem)attrs.elementAt(i);
			
			IGxThemeField edit = getGxEditById(item.getName());
			
			if (edit != null)
			{
				setRollBackProperty(edit.getGxId(), edit.getGx_Value());
				entity.setProperty(item.getName(), edit.getGx_Value());
			}
		}
	}
	
	protected void setRollBackProperty(String gxId, String newValue)
	{
		// Only the first non-empty value per id is recorded; empty values are never stored.
		if (mRollbackProperties.containsKey(gxId))
			return;
		
		if (Services.Strings.hasValue(newValue))
		{
			mRollbackProperties.put(gxId, newValue);
		}
	}
	
	
	/**
	 * Combines the single entities of all non-collection sources in Hashtable enumeration order;
	 * collections and holders without an entity are skipped.
	 */
	public MergedEntity getMergedDataEntity()
	{
		MergedEntity merged = new MergedEntity();
		Enumeration dsKeys = mDatasourceValues.keys();
		while (dsKeys.hasMoreElements()) 
		{
			String key = (String) dsKeys.nextElement();
			DataSourceData dsData = (DataSourceData)mDatasourceValues.get(key);
			
			if (dsData.getDataSourceDefinition().isCollection())
				continue;
			
			Entity entity = dsData.getSingleData();
			if (entity != null)
				merged.addEntity(entity);				
		}
		
		return merged;
	}
	
	//*******************
	//
	// E V E N T S  
	//
	//*******************	
	
	public void onScreenCallback(Object returnObject)
	{
		getData();
		
	}
	
	public void clearActions()
	{
		mActiveActions = new ExtendedVector();
	}
	
	/**
	 * mActiveActions starts null, so clearActions must run before the first addActions.
	 */
	public void addActions(Vector actions)
	{
		mActiveActions.addAll(actions);
	}
	
	public ExtendedVector getActions()
	{
		return mActiveActions;
	}
	
	/**
	 * These paging helpers act on the holder published as list data; without one they fall back to
	 * start 0 and 20 per page, matching DataSourceData's defaults.
	 */
	protected void setRecordStart(int recordStart)
	{
		DataSourceData mainData = getMainDataSourceData();
		
		if (mainData != null)
			mainData.setRecordStart(recordStart);
		
	}
	
	protected int getRecordStart()
	{
		DataSourceData mainData = getMainDataSourceData();
		
		if (mainData != null)
			return mainData.getRecordStart();
		
		return 0;
	}
	
	protected int getRecordPerPage()
	{
		DataSourceData mainData = getMainDataSourceData();
		
		if (mainData != null)
			return mainData.getRecordPerPage();
		
		return 20;
	}
	
	protected DataSourceData getMainDataSourceData()
	{
		return (DataSourceData)getViewData(IWWView.LIST_DATA);
	}
	
	public String getFormatedString(String fieldName, String value)
	{
		// The structure definition comes from a view data entry. If it is absent or lacks the
		// field, the application-wide attribute is used, and an unknown field yields an empty
		// string.
		StructureDefinition def = (StructureDefinition)getViewData(1515);
		StringUtil strUtil = (StringUtil)Services.Strings;
		
		String result = "";
		DataItem item = null;

		if (def != null)
		{
			item = def.getAttribute(fieldName);
			if (item != null)
			{
				result = strUtil.formatAttValue(item.getType(), value, item.getInputPicture());
			}
		}

		// Fall back to the application-wide attribute definition
		if (item == null)
		{
			AttributeDefinition attDef = Services.Application.getAttribute(fieldName);
			if (attDef != null)
			{
				result = strUtil.formatAttValue(attDef.getType(), value, attDef.getInputPicture());
			}
		}

		return result;
	}	

	public Screen getScreen()
	{
		return getView().getViewScreen();
	}
	
	/**
	 * Shows the saving screen, works out the display mode and starts a SaveDataThread on the
	 * section holder; the callback is kept for when loading ends.
	 */
	public void saveData(IActionDone callback)
	{
		mTempCallback = callback;
		
		ModalScreenHelper.PushSavingScreen();
		
		Short temp = (Short)getViewData(IWWView.DISPLAY_MODE);
		short viewMode = 0;
    	if (temp != null)
    		viewMode = temp.shortValue();		    	

    	LayoutDefinition laySelected = (LayoutDefinition) getViewData(IWWView.FORM_LAYOUT);
    	
    	// Mode 4 is resolved from the selected layout type
    	if (viewMode == 4 && laySelected != null)
    	{
    		// For example, mode 4 with an "Edit" layout saves as mode 1 and with any other layout
    		// type as mode 0; without a selected layout, mode 4 is passed on unchanged.
    		viewMode = 0;
    		if (laySelected.getType().equalsIgnoreCase("Edit"))
    		{
    			viewMode = 1;
    		}
    	}
		
    	DataSourceData dsData = (DataSourceData)getViewData(IWWView.SECTION_ENTITY_DATA);
    	
    	Thread t = new SaveDataThread(this, viewMode, dsData);
    	t.start();
	}
	
	 
	/**
	 * With a prompt callback, the record goes back to the prompting screen and this controller
	 * closes. Otherwise the record becomes current in its container, and the grid's default
	 * action, if any, runs with the record and its mode as parameters.
	 */
	public void elementSelected(Entity record, GridDefinition grid, short ctrlType)
	{	
		DataSourceData dsData = getDataSourceData(grid.getDataSource());
		
		
		IPromptCallback callBack = (IPromptCallback) getViewData(IWWListView.PROMPT_CALLBACK);
		
		if (callBack != null)
		{
			MyApplication.getInstance().setTransition(getView().getViewScreen(), callBack.getScreen(), IComponentsUtil.TRASITION_WW_VW);
			onClose();
			callBack.setCallBackEntity(record);
			return;
		}
				
		StructureDefinition resultDef = mContentProvider.getDefinition();
		
		if (resultDef != null)
		{
			MyApplication.sEntityDataProvider.setDefinition(resultDef);
		}
		
		EntityList container = null;
		if (dsData.getDataSourceDefinition().isCollection())
			container = dsData.getListData();
		else
		{
			// Non-collection sources hold their rows in the entity property named by the grid's
			// @collection setting; the getDataSourceData call above may first have loaded the
			// source synchronously.
			container = (EntityList)dsData.getSingleData().getProperty(grid.optStringProperty("@collection"));
		}

		container.setCurrentEntity(record);
		
		GxIntHashtable values = new GxIntHashtable();
		values.put(GxIntHashtable.IGNORE_START_SCR, "true");
		values.put(IWWView.LIST_DATA, dsData);
			
		getViewData().put(IWWListView.SELECTED_INSTANCE, record);
		values.put(IWWListView.SELECTED_INSTANCE, record);
		values.put(IWWListView.SELECTED_INSTANCE_MODE, new Short(ctrlType));
		
		//If the grid has a default action we execute it.
		ActionDefinition onClick = grid.getDefaultAction();
		if (onClick != null)
		{
			invokeAction(onClick, buildAction(onClick, values));
		}		
	}
	
	protected IListAction mListAction;

	/**
	 * Created once on first request. openItem returns true in every path: content that is not an
	 * Entity is ignored, and otherwise the item id is stored as the focused field before the
	 * record is selected.
	 */
	public IListAction getListAction()
	{
		if (mListAction == null)
			mListAction = new IListAction()
			{
				public boolean doCanLoad()
				{
					return true;
				}
				
				public boolean openItem(GxListFieldItem fieldItem, GridDefinition grid, short ctrlType)
				{
					Entity record = null;
					
					try
					{
						record = (Entity)fieldItem.getContent();
					}
					catch(Exception ex)
					{
						return true;
					}
					
					//add the current pks from the item details
					putViewData(GxUserControlBuilder.FOCUSED_FIELD, fieldItem.getItemId());
					
					elementSelected(record, grid, ctrlType);
					
					return true;
				}
			};

		return mListAction;
	}

}
