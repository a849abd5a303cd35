/*
 * Action built from a definition that names a GX object. The constructor stores that name in
 * lowercase, takes a prompt instance as the selected entity when the definition carries one, and
 * decides whether to clean the screen stack. Cleaning is set only when the settings enable it, the
 * action is not main, and the object matches the application entry object. WWCallBack carries a
 * layout controller and a close callback.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DetailDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IDataViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WWLevelDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.base.metadata.loader.MetadataLoader;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.mvc.BaseScreenCallback;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class WorkWithAction extends SecuredAction
{
	private static final String lTag = "[SDPanel]";
	
	/**
	 * Starts at -1 rather than the default 0 for a short.
	 */
	private short mMode = -1;
	private String mLevel;
	private WorkWithDefinition mWWDefinition;
	private WWLevelDefinition mLevelDefinition;
	private DetailDefinition mDetailDefinition;
	private String mBCVariableName;
	private String mGXObject;
	
	private String mInstantiatedValues;
	
	private IScreenClosedCallBack onclosecallback;
	private boolean ignoreStart;
	private boolean mCleanStack;		
	
	
	public WorkWithAction(GxIntHashtable params, ActionDefinition definition, Entity context)
	{
		super(definition, params, context);

		// The cast throws ClassCastException if @PromptInstance holds anything other than an
		// Entity. When the property is absent, the selected entity keeps whatever the superclass
		// constructor left.
		Entity e = (Entity) this.mActionDefinition.getProperty("@PromptInstance");
		
		if (e != null)
		{
			mSelectedEntity = e;
		}

		// Stored in lowercase, e.g. an object named Customer is kept as customer.
		mGXObject = mActionDefinition.getGxObject().toLowerCase();
		mBCVariableName = mActionDefinition.optStringProperty("@bcVariable");
		
		// The inner if has no braces and nests under the outer one. mCleanStack stays false unless
		// both conditions hold and the entry object's name equals mGXObject ignoring case, e.g.
		// entry Home and object home give true.
		if (MyApplication.getInstance().getSettings().mCleanStackOnStartupObject)
			if (!getIsMain())
				mCleanStack = (MetadataLoader.getMetadataObjectName(MyApplication.getInstance().getSettings().ApplicationEntry).equalsIgnoreCase(mGXObject));
	}	
	
	protected WorkWithDefinition getWWDefinition()
	{
		return null;
	}	
	




	public boolean IsSecuredAction()
	{
		return false;
	}	
	
	protected void DoSecuredAction()
	{
	}	
	
	
	private void logActionStart()
	{
	}

	private void readInstantiatedValues()
	{
	}	
	
	private void processList() throws Exception
	{
	}
	
	private void processDetail()
	{
	}

	private String getKey(IDataViewDefinition ddefinition)
	{
		return null;
	}	

	private void openDetail(String startLevel)
	{

	}
	
	public short getMode()
	{
		return 0;
	}
	
	public boolean getIsMain()
	{
		return false;
	}
	
	private void setRefreshCallback()
	{
	}

 	public void checkOutputParameters(LayoutController controller)
	{

	}	
	
	
	
	class WWCallBack extends BaseScreenCallback
	{

		LayoutController mWWController;
		IScreenClosedCallBack mOnClose;
		
		public WWCallBack(LayoutController c, IScreenClosedCallBack onclose)
		{
			mWWController = c;
			mOnClose = onclose;
		}
		@Override
		public void onScreenCallback(Object panelInstance)
		{
		}
		@Override
		public void beforeScreenCallback(Object panelInstance)
		{
		}
	}	
	
}
