/*
 * Base controller for a layout-driven screen. The constructor gathers the application context, the
 * image loader and per-screen collections; the controller then serves views with data-source
 * state, filters, actions and control contexts. Data-source state lives in the level definition
 * (mWWLevelDef), which hands out one DataSourceData per definition, and the paging helpers change
 * those objects in place. Filter and order changes both go to refreshData, which reuses the
 * callback held in mTempCallback. Subclasses must set mWWLevelDef, mWorkWithDefinition and the
 * main data source before the paging and screen helpers run, because those helpers dereference
 * them directly.
 */
package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.actions.IActionDone;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IDataViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.SectionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WWLevelDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.metadata.rules.PromptRuleDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.list.mvc.BaseController;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.FilterValue;
import com.ralvono.flexibleclient_461.utils.ImageLoader;
import com.ralvono.flexibleclient_461.utils.MergedEntity;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;

public abstract class LayoutController extends BaseController implements ILayoutController {
	
	protected static final String EXIT_ACTION = "onbbexit";
	private static final String GXSTART_ACTION = "gxstart";
	private static final String CLIENTSTART_ACTION = "clientstart";
	
	protected final Context mContext;
	protected final ImageLoader mImageLoader;
	/**
	 * Fallback data-source values, returned by getDataSourceValues only while no level definition
	 * is set.
	 */
	protected final Hashtable mDatasourceValues;
	/**
	 * Maps a control name to its Hashtable context; getControlContext returns null for an unknown
	 * name.
	 */
	protected final Hashtable mControlsContexts;
	protected final Vector mEditedAttributesList;
	protected WorkWithDefinition mWorkWithDefinition;
	protected WWLevelDefinition mWWLevelDef;
	protected SectionDefinition mSectionMetadata;
	protected LayoutDefinition mLayout;
	
	protected IDataViewDefinition mDataDefinition;
	protected ExtendedVector mActionsControls;
	protected String mDPKeys;
	protected String mInstantiatedValues;
	
	protected boolean mForceRefresh;
	protected final Vector mImagesList;
	/**
	 * Maps a property name to a Vector of the values recorded by setRollBackProperty, in the order
	 * they were added.
	 */
	protected final Hashtable mRollbackProperties;
	protected final ActionInvoker mActionInvoker;
	
	protected String mErrorCode;
	/**
	 * Maps a filter name to its value; putFilterData fills it and clearFilterData empties it, both
	 * under this table's monitor.
	 */
	protected final StringsHashtable mFilterData;
	private Object lock = new Object();
	protected IDataSourceDefinition mCurrentDataSource;
	protected GridDefinition mMainGridDefinition;
	protected IDataSourceDefinition mMainDataSourceDefinition;
	/**
	 * Callback reused by the no-argument refreshData; it may be null.
	 */
	protected IActionDone mTempCallback;
	protected IListAction mListAction;
	

    public LayoutController() {
    	mContext = MyApplication.getInstance().getContext();
    	mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
    	mDatasourceValues = new Hashtable();
    	mControlsContexts = new Hashtable();
    	mActionsControls = new ExtendedVector();
    	mEditedAttributesList = new Vector();
    	mFilterData = new StringsHashtable();
		mImagesList = new Vector<String>();
		
		mRollbackProperties = new Hashtable();
		mActionInvoker = new ActionInvoker() {
			public native boolean onAction(ActionDefinition action, LayoutItemDefinition source);
		};
    }

    public Vector getNotifications() {
    	return getLayout().getTable().getNotifications();
    }
    
    public void setAttributeFieldFocus(String attName) {
    	if (mWorkWithDefinition != null) {
    		mWorkWithDefinition.setFieldFocusToScreen(attName);
    	}
    }
    
    /**
     * Indica si existe la acción en el defInterface, usando los valores de data como contextos dinámicos para la acción.
     */
    public boolean hasAction(String actionName, GxControlLayoutData data) {
    	// True exactly when getActionDefinition resolves a definition for this name and item data.
    	return (getActionDefinition(actionName, data) != null);
    }
    
	public native ActionDefinition getActionDefinition(String actionName, LayoutItemDefinition item);
	
	/**Invoca la acción en el defInterface, usando los valores de data como contextos dinámicos para la acción*/
    public boolean invokeAction(String actionName, GxControlLayoutData data) {
    	boolean result = false;
    	final ActionDefinition action = getActionDefinition(actionName, data);

    	if (action != null) {
    		// The action runs with no source item. The result only reports that a definition was
    		// found; the return value of onAction is ignored.
    		mActionInvoker.onAction(action, null);
    		result = true;
    	}
    	
    	return result;
    }
 
    /**IGxEdit del control con id particular IdControl*/
    public IGxThemeField getGxEditById(String idControl) {
    	// The cast fails at runtime if the layout returns a control that is not an IGxThemeField.
    	return (IGxThemeField)getLayout().getEditById(idControl);
    }

	/**
	 * @param dPKeys Arreglo de llaves para identificar el arreglo de parametros de la transacción.
	 */
	public void setDPKeys(String dPKeys) {
		mDPKeys = dPKeys;
	}

	/**
	 * Asigna valores instanciados
	*/
	public void setInstantiatedValues(String values) {
		mInstantiatedValues = values;
	}
	
	public Hashtable getControlContext(String controlName) {
		return (Hashtable)mControlsContexts.get(controlName);
	}
	
	protected native void loadData(final DataLoaderThread dataLoader);
	
	public void refreshData() {
		// Passes whatever callback is currently stored in mTempCallback, possibly null.
		refreshData(mTempCallback);
	}
	
	public native void refreshData(IActionDone callback);

	public native void refresh();

	/**
	 * The caller starts the loader thread after this, so loading runs off the calling thread and
	 * does not block the caller.
	 */
	protected void onLoadingStarted(Thread refreshThread) {
	}
	
	protected final native void onLoadEnding();
	
	/**
	 * Hook with no default behavior; subclasses override it to react when the view finishes
	 * loading.
	 */
	public void onViewLoadEnd() {
	}

	protected void checkDynamicAction() {
    }

	/**Actualiza un dataSource con sus filtros*/
	public native void loadDataSource(IDataSourceDefinition dataSourceDefinition);

	public DataSourceData getDataSourceData(final String dataSourceName) {
		// Looks the data source up by name in the current level definition, so mWWLevelDef must
		// already be set.
		return mWWLevelDef.getDataSourceData(dataSourceName);
	}


	/**
	 * Advances the stored start by the given count rather than setting it, and resets the record
	 * count to zero. The object is changed in place and shared with every other caller. For
	 * example, with start 0 and page 40 the start becomes 40, and a second call makes it 80.
	 */
	public DataSourceData getDataSourceData(final IDataSourceDefinition dataSourceDefinition, final int page) {
		DataSourceData dSData = getDataSourceData(dataSourceDefinition);
		dSData.setRecordCount(0);
		dSData.setRecordStart(dSData.getRecordStart() + page);
		return dSData;
	}

	public DataSourceData getDataSourceData(IDataSourceDefinition rowDefinition) {
		return mWWLevelDef.getDataSourceData(rowDefinition);
	}

	public DataSourceData getMoreDataSourceData(final IDataSourceDefinition dataSourceDefinition) {
		// Steps forward by the work-with definition's page size, not by the per-source
		// getRecordPerPage value.
		return getDataSourceData(dataSourceDefinition, mWorkWithDefinition.getRecordPerPage());
	}

	public Hashtable getDataSourceValues() {
		// Prefers the level definition's values; the local table is used only while no level is
		// set.
		if(mWWLevelDef != null) {
			return mWWLevelDef.getDataSourceValues();
		} else {
			return mDatasourceValues;
		}
	}

	public Vector getEditedAttributesList() {
		return mEditedAttributesList;
	}
	
	public void saveControlsDataToInstance() {
		// Saves through the base class with this controller, then saves the dynamic actions;
		// mWorkWithDefinition must be set.
		super.saveControlsDataToInstance(this);
		mWorkWithDefinition.saveDynamicActions();
	}
	
	/**Ingresa atributos que se van a cancelar*/
	protected void setRollBackProperty(String property, String value) {
		// Each property keeps every value recorded for it: the first call creates a one-slot
		// Vector and later calls append to it, so duplicates are kept.
		Object rollbackObject = mRollbackProperties.get(property);
		
		if(rollbackObject == null) {
			Vector element = new Vector(1);
			element.addElement(value);
			mRollbackProperties.put(property, element);
		} else {
			((Vector)rollbackObject).addElement(value);
		}
	}
	
	public MergedEntity getMergedDataEntity() {
		// Pairs the inherited event values, cast to Entity, with the first entity of the level's
		// main list. With no list, or an empty one, the second part is null.
		EntityList list = getDataSourceData(mWWLevelDef.getDataSourceDefinition()).getListData();
		if (list != null && list.size() > 0) {
			return new MergedEntity((Entity)mEventValues, (Entity)list.elementAt(0));
		} else {
			return new MergedEntity((Entity)mEventValues, null);
		}
	}
	
	public native void onScreenCallback(Object ucContext);
	
	public void clearActions() {
		mActionsControls.removeAllElements();
	}
	/**Agrega controles que disparan eventos dinámicos*/
    public void addActions(Vector actions) {
    	// Appends to the existing actions; call clearActions first to replace them.
    	mActionsControls.addAll(actions);
    }

	/**
	 * A filter change reloads the data with the stored callback, and orderChanged below does the
	 * same.
	 */
	public void searchFilterChanged() {
		refreshData();
	}

	public void orderChanged() {
		refreshData();
	}

	public void registerMainGrid(GridDefinition grid) {
		mMainGridDefinition = grid;
	}

	public IDataSourceDefinition getMainDataSourceDefinition() {
		return mMainDataSourceDefinition;
	}

	public void setMainDataSourceDefinition(IDataSourceDefinition mainDS) {
		mMainDataSourceDefinition = mainDS;
	}

	public ExtendedVector getActionsScreenControls() {
		return mActionsControls;
	}

	/**
	 * These paging helpers act on the main data source's DataSourceData, which
	 * mMainDataSourceDefinition must identify.
	 */
	protected void setRecordStart(int recordStart) {
		getMainDataSourceData().setRecordStart(recordStart);
	}

	protected int getRecordStart() {
		return getMainDataSourceData().getRecordStart();
	}

	protected int getRecordPerPage() {
		return getMainDataSourceData().getRecordPerPage();
	}

	protected DataSourceData getMainDataSourceData() {
		return mWWLevelDef.getDataSourceData(mMainDataSourceDefinition);
	}

	public Screen getScreen() {
		return mWorkWithDefinition.getScreen();
	}

	public native void saveData(IActionDone onSuccessActions);

	public void elementSelected(Entity selectedEntity,
			GridDefinition gridDefinition, short level) {
		// Nothing happens when no entity is given or no list action is set; the list action
		// receives no field item.
		if (selectedEntity != null && mListAction != null) {
			mListAction.openItem(null, gridDefinition, level);
		}
	}

	public native void deleteSelected();

	public IListAction getListAction() {
		return mListAction;
	}
	
	public IDataViewDefinition getDataViewDefinition() {
		return mDataDefinition;
	}

	/**Guarda los filtros para luego buscar*/
	public void putFilterData(FilterValue filterValue) {
		// Locks the filter table so that puts and clears made from different threads do not
		// interleave.
		synchronized (mFilterData) {
			mFilterData.put(filterValue.getName(), filterValue.getValue());
		}
	}

	/**Borra todos los filtros actuales*/
	public void clearFilterData() {
		synchronized (mFilterData) {
			mFilterData.clear();
		}
	}

	/** Devuelve todos los filtros para usar en la busqueda*/
	public StringsHashtable getFilterData() {
		// Returns the live table, not a copy, so later puts and clears are visible to the caller.
		return mFilterData;
	}

	public native PromptRuleDefinition getPromptDefinition(LayoutItemDefinition setup);

	/**
	 * Runnable that carries a controller and a field for work posted to run later.
	 */
	static class SetFocusRunnable implements Runnable
	{
		final LayoutController controller;
		private final Field field;
	
		SetFocusRunnable(LayoutController controller, Field field)
		{
			this.controller = controller;
			this.field = field;
		}
	
		public native void run();
	}

	static class PushLoadingScreenRunnable implements Runnable
	{
		final LayoutController controller;
	
		PushLoadingScreenRunnable(LayoutController controller)
		{
			this.controller = controller;
		}
	
		public native void run();
	}

	static class PushScreenRunnable implements Runnable
	{
		final LayoutController controller;

		PushScreenRunnable(LayoutController controller)
		{
			this.controller = controller;
		}

		public native void run();
	}

	/**
	 * IListAction bound to one controller instance.
	 */
	static class ListAction implements IListAction
	{
		final LayoutController controller;
	
		ListAction(LayoutController controller)
		{
			this.controller = controller;
		}
	
		public native boolean doCanLoad();
	
		public native boolean openItem(GxListFieldItem field, GridDefinition gridDefinition, short level);

	}
}
