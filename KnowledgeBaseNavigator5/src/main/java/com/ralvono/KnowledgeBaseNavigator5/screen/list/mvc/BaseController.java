/*
 * Abstract base for screen controllers that runs background loading, deleting and saving of
 * entities, and keeps the errors and messages they produce. Loads go through queueTask, so
 * DataLoaderThread tasks run one at a time: a finishing task passes the mCurrentTask slot, under
 * mTaskLock, to the task queued behind it. Delete and save threads use the mContentProvider
 * snapshot taken at construction, record their outcome in mErrorMessages and mMessages, then call
 * the subclass hooks. onClose puts that snapshot back as the application-wide provider and runs
 * the close callback. Actions are run by packing the selected entity and context into a
 * GxIntHashtable for the subclass's buildAction.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DisplayModes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxActionDefinitionButton;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.layout.CallOptionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator5.push.PushController;
import com.ralvono.KnowledgeBaseNavigator5.push.PushMessage;
import com.ralvono.KnowledgeBaseNavigator5.screen.LoadingPopup;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.VerticalFieldManager;

public abstract class BaseController implements IBaseControler
{
    /**
     * Tag that onMessage puts on its log lines.
     */
    private static final String lTag = "[BController]";

    private static int NEXT_SESSION_ID = 1;
    /**
     * Synchronized so controllers built on different threads never share an id; ids start at 1
     * and, being an int, wrap to negative after Integer.MAX_VALUE.
     */
    public static synchronized int createSessionId()
    {
        return NEXT_SESSION_ID++;
    }

	/**
	 * Field initializers such as mSessionId run before this body. mContentProvider has no
	 * initializer, so the snapshot stored here is not overwritten afterwards.
	 */
	public BaseController()
	{
        saveContentProvider();
	}

    /**
     * Errors from the latest load, delete or save; each of those threads empties the list when it
     * starts.
     */
    protected Vector mErrorMessages = new Vector();
    protected Vector mMessages = new Vector();
    /**
     * Unique per instance, taken from createSessionId when the object is built.
     */
    protected final int mSessionId = createSessionId();

    protected Entity mLocalVariables;
	/**
	 * A fresh definition and entity are made on every call, and the view's variables are added to
	 * the definition's root after the entity is created. A null variable list leaves the structure
	 * with no items.
	 */
	protected void initVariables(IViewDefinition view)
	{
		StructureDefinition structDef = new StructureDefinition();
		mLocalVariables = new Entity(structDef);

        Vector variables = view.getVariables();
        if (variables != null)
        {
            for (int i = 0; i < variables.size(); i++)
                structDef.Root.addItem((DataItem) variables.elementAt(i));
		}
	}

	protected boolean mIsStart = true;

	/**
	 * Snapshot returned by SaveState on the global provider; the delete and save threads call it,
	 * and onClose writes it back.
	 */
	protected EntityDataProvider mContentProvider;

	/**
	 * Passed unchanged to both methods of mOnCloseCallBack.
	 */
	protected Object mCallbackObject;
	protected BaseScreenCallback mOnCloseCallBack;

	protected short mLoadingMode;
	/**
	 * Set on the first onClose so that later calls, including any made while the screen is
	 * closing, do nothing.
	 */
	protected boolean mIsClosing;
	/**
	 * Holds the flag given to navigate(boolean); the loader is queued whatever its value.
	 */
	protected boolean mPush;

	// Screen popped by closePreviousScreen().
	protected Screen mToCloseScreen;

	protected IProgressNotification mProgressIndicator;

	/**
	 * The popup is created on the first request and the same instance is returned afterwards.
	 */
	public IProgressNotification getProgressNotification()
	{
		if (mProgressIndicator == null) mProgressIndicator = new LoadingPopup(new VerticalFieldManager(), LoadingPopup.NO_BUTTON,
				196608L);
		return mProgressIndicator;
	}

	protected abstract Screen getScreen();

	/**
	 * Vector.contains compares with equals, so an error text that is already listed is kept only
	 * once.
	 */
	protected synchronized void addError(String pError)
	{
        if (!mErrorMessages.contains(pError))
            mErrorMessages.addElement(pError);
	}

	protected synchronized void addErrors(Vector pErrors)
	{
		Utils.copyVector(pErrors, mErrorMessages, true);
	}

	/**
	 * Also clears the provider's own errors, so it relies on mContentProvider, which the
	 * constructor sets.
	 */
	protected synchronized void clearErrors()
	{
		mContentProvider.clearErrors();
		mErrorMessages.removeAllElements();
	}

	protected void addMessage(String pMsg)
	{
		mMessages.addElement(pMsg);
	}

	protected synchronized void addMessages(Vector pMessages)
	{
		Utils.copyVector(pMessages, mMessages, true);
	}

	protected synchronized void clearMessages()
	{
		mMessages.removeAllElements();
	}

	protected synchronized boolean hasErrors()
	{
        return (mErrorMessages.size() != 0);
	}

    /**
     * Joins the errors with no separator: ["A", "B"] gives "AB", and an empty list gives "".
     */
    protected synchronized String buildErrors()
    {
        String err = "";
        for (int i = 0; i < mErrorMessages.size(); i++)
        {
        	err = err + mErrorMessages.elementAt(i);
        }
        return err;
    }

	/**
	 * Returns the field itself, not a copy, so changes the caller makes show up in the
	 * controller's error list.
	 */
	protected synchronized Vector getErrors()
	{
		return mErrorMessages;
	}

	protected String getString(int pText)
	{
		return MyApplication.getString(pText);
	}

	public EntityDataProvider getEntityDataProviderHelper()
	{
		return mContentProvider;
	}

    public void saveContentProvider()
    {
    	mContentProvider = MyApplication.sEntityDataProvider.SaveState();
    }

    public void restoreContentProvider()
    {
    	MyApplication.sEntityDataProvider = mContentProvider;
    }

	/**
	 * The order matters: errors and messages are cleared and the global provider is restored
	 * before the screen closes and before either callback runs.
	 */
	public void onClose()
	{
		if (!mIsClosing)
		{
			mIsClosing = true;

			clearErrors();
			clearMessages();
			restoreContentProvider();

			// The screen may already have been closed.
			if (getScreen().isDisplayed())
				getScreen().close();

			// beforeScreenCallback runs now, on the calling thread. onScreenCallback is posted
			// with invokeLater, so it runs on the event thread after the current event has been
			// handled.
			if (this.mOnCloseCallBack != null)
			{
				this.mOnCloseCallBack.beforeScreenCallback(mCallbackObject);
				UiApplication.getUiApplication().invokeLater(new Runnable() {
					public void run() {	mOnCloseCallBack.onScreenCallback(mCallbackObject); }});
			}
		}
	}

	/**
	* @see com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler#canClose()
	 */
	public boolean canClose()
	{
        // Validate OnClose action.
        if (mOnCloseAction != null)
        {
			// When an OnClose action exists, the close is refused and the action runs instead.
			// disableCloseAction clears it so that a later canClose returns true.
			invokeAction(mOnCloseAction, (GxControlLayoutData) null);
            return false;
        }

		// Normal validations.
		return true;
	}

	public void disableCloseAction()
	{
		mOnCloseAction = null;
	}

	/**
	 * Not assigned in this class; while it is non-null, canClose runs it in place of closing.
	 */
	protected ActionDefinition mOnCloseAction;

	public EntityDataProvider getContentProvider()
	{
		return mContentProvider;
	}

	/**
	 * Every call queues a new loader, which runs when the current one, if any, finishes.
	 */
	protected void getData()
	{
		queueTask(new DataLoaderThread(this));
	}

	/**
	 * The running loader, or null when idle; read and written only under mTaskLock.
	 */
	protected DataLoaderThread mCurrentTask;

	private final Object mTaskLock = new Object();
	/**
	 * Only one task waits behind the running one. For example, if A is running, queueing B sets
	 * A.mNext to B, and queueing C before A ends replaces B with C, so B never runs.
	 */
	protected void queueTask(DataLoaderThread task)
	{
        boolean startNow = false;
        synchronized (mTaskLock)
        {
	        if (mCurrentTask != null)
	        	mCurrentTask.mNext = task;
	        else
	        {
	        	mCurrentTask = task;
	        	startNow = true;
	        }
        }

		// The decision is taken under the lock, so it cannot race with a finishing task handing
		// over to its successor.
		if (startNow)
		{
			// onLoadingStarted runs on the caller's thread before the loader starts, so the
			// subclass can show progress first.
			onLoadingStarted(task);
			task.start();
		}
	}

    /**
     * Called on the thread that starts the task: the thread that called queueTask, or the loader
     * that just finished.
     */
    protected abstract void onLoadingStarted(Thread task);
    protected abstract void loadData(DataLoaderThread task);
    /**
     * Runs on the loader thread after loadData and also after a failed load, unless the task was
     * interrupted.
     */
    protected abstract void onLoadEnding();

	/**
	 * Runs one load through doRun, then starts the task that queueTask chained behind it.
	 */
	public static class DataLoaderThread extends Thread
	{
		/**
		 * Set through interrupt() and read through getInterrupted, both under lock. This flag, not
		 * Thread.isInterrupted(), is what doRun checks between steps.
		 */
		public boolean isInterrupted;
		private final Object lock;
		private final BaseController controller;
        /**
         * Set by queueTask and read at the end of run, both while holding the controller's
         * mTaskLock.
         */
        protected DataLoaderThread mNext;

		protected DataLoaderThread(BaseController thisListController)
		{
			controller = thisListController;
			lock = new Object();
		}

		/**
		 * The flag is set before Thread.interrupt, so a loader blocked in loadData is both woken
		 * and marked as stopped.
		 */
		public void interrupt()
		{
			synchronized (lock)
			{
				isInterrupted = true;
			}
			super.interrupt();
		}

		public boolean getInterrupted()
		{
			synchronized (lock)
			{
				return isInterrupted;
			}
		}

		/**
		 * The flag is reset when run begins, so only interrupts that come after this point stop
		 * the load.
		 */
		public void run()
		{
			synchronized (lock)
			{
				isInterrupted = false;
			}
			try
			{
				// Any exception from loading is recorded as an error so the handover to the next
				// task below still happens.
				doRun();
			}
			catch (Exception e)
			{
				// If the exception has no message, toString is recorded so the error list is never
				// left empty.
				Services.Log.Error("Error Loading. ", e.getMessage(), e);
				controller.addError(e.getMessage() != null ? e.getMessage() : e.toString());
				// If doRun failed inside onLoadEnding, this calls it a second time; a failure in
				// that call is only logged.
				if (!getInterrupted())
				{
					try
					{
						controller.onLoadEnding();
					}
					catch (Exception e2)
					{
						Services.Log.Error("Error Loading. ", e2.getMessage(), e2);
					}
				}
			}
            // The slot moves to the successor under the same lock that queueTask uses. When there
            // is no successor, mCurrentTask becomes null, so the next queueTask starts its task at
            // once.
            DataLoaderThread next;
            synchronized (controller.mTaskLock)
            {
            	controller.mCurrentTask = mNext;
            	next = mNext;
            }
			if (next != null)
			{
				controller.onLoadingStarted(next);
				// The successor is started from this thread, outside the lock.
				next.start();
			}
		}

		/**
		 * Errors and messages are cleared first so that only this load's results remain. An
		 * interrupt checked before or after loadData skips onLoadEnding.
		 */
		public void doRun()
		{
			controller.clearErrors();
			controller.clearMessages();

			if (getInterrupted())
				return;

			controller.loadData(this);

			if (getInterrupted())
				return;

			controller.onLoadEnding();
		}
	}

	/**
	 * Nothing happens unless the user confirms. onDeleteStarted can interrupt the task, and an
	 * interrupted task is never started.
	 */
	protected void callDelete(Vector mBusinessComponent,
			IDataSourceDefinition mDSDef)
	{
		if (ModalScreenHelper.Ask(getString(AppStringsResource.WW_DEL_CONFIRM)))
		{
			DeleteDataThread task = new DeleteDataThread(this,
					mBusinessComponent, mDSDef);
			onDeleteStarted(task);
			if(!task.isInterrupted)
				task.start();
		}

	}

	/**
	 * Deletes the given entities one by one through the controller's provider, then calls
	 * onDeleteEnding. Unlike DataLoaderThread, it reads isInterrupted without a lock.
	 */
	protected static class DeleteDataThread extends Thread
	{
		private Vector tInstances;
		private IDataSourceDefinition mDSDef;
		public boolean isInterrupted;
		private final BaseController controller;

		public void interrupt()
		{
			isInterrupted = true;
			super.interrupt();
		}

		public DeleteDataThread(BaseController thisListController,
				Vector pEntitiesToDelete, IDataSourceDefinition pDSDef)
		{
			controller = thisListController;
			tInstances = pEntitiesToDelete;
			mDSDef = pDSDef;
		}

		public void run()
		{
			try
			{
				controller.clearErrors();
				controller.clearMessages();

				for (int i = 0; i < tInstances.size(); i++)
				{
					// An interrupt adds errors here and stops the loop before the remaining
					// entities are deleted.
					if (isInterrupted)
					{
						controller.addError("Delete Interrupted.");
						if (i > 0)
							controller
									.addError("Some Entities have already been deleted.");
						break;
					}
					Entity iEntity = (Entity) tInstances.elementAt(i);
					ServiceResponse iResponse = controller.mContentProvider
							.DeleteEntity(iEntity, mDSDef.getAssociatedBCName());
					// A failed delete does not stop the loop. A generic string is added only when
					// neither this response nor any earlier delete left an error.
					if (!iResponse.getResponseOk())
					{
						controller.addErrors(iResponse.getMessages());
						if (!controller.hasErrors())
						{
							controller.addError(controller.getString(AppStringsResource.WW_OK_DELETE));
						}
						Services.Log.Error("Error Deleting. ",
								iResponse.getMessage());
					} else
					{
						controller.addMessage("Entity Succesfully Deleted.");
					}
				}

				// The DELETED status is set only when no entity failed; an interrupt counts as an
				// error, so it also prevents the status.
				if (!controller.hasErrors())
				{
                    controller.getViewData().put(IWWView.ACTION_STATUS, "DELETED");
					Services.Log.Error("Delete Data", "OK");
				}
			} catch (Exception e)
			{
				Services.Log.Error("Error Deleting. ", e.getMessage(), e);
				Services.Exceptions.printStackTrace(e);
				controller.addError(controller.getString(AppStringsResource.WW_ERROR_DELETE));
				controller.addError(e.getMessage());
			}

			// Reached after success, after failure and after an exception, so the subclass is
			// always told that the delete has finished.
			controller.onDeleteEnding();
		}
	}

	protected abstract void onDeleteStarted(Thread task);
	protected abstract void onDeleteEnding();

	/**
	 * Uploads each blob in the view's MULTIMEDIA_LIST whose id names an attribute of the entity's
	 * structure, and stores the returned server path in that property. Blobs with no matching
	 * attribute are skipped, and a missing list returns true. The first failed upload returns
	 * false, but paths already set on the entity stay set.
	 */
	public boolean saveMultimedia(Entity currentEntity)
	{
		try
		{
            // Upload the view's blobs and store their server paths in the entity.
            Vector tBlobMedia = (Vector)getViewData().get(GxUserControlBuilder.MULTIMEDIA_LIST);
			StructureDefinition structDef = currentEntity.getDefinition();
			if (tBlobMedia != null)
			{
				for (int i = 0; i < tBlobMedia.size(); i++)
				{
					BlobMedia tBlobImage = (BlobMedia) tBlobMedia
							.elementAt(i);
                    if (structDef.getAttribute(tBlobImage.getGxId()) != null)
                    {
						String blobServerPath = mContentProvider
								.saveBlobOnServer(tBlobImage.getByteData());
						if (blobServerPath == null)
						{
							String tValues = "";
							addError("Error Saving Data");
							return false;
						}
						currentEntity.setProperty(tBlobImage.getGxId(),
								blobServerPath);
					}
				}
			}
			return true;
		} catch (Exception ex)
		{
			addError("Error Saving Images");
			if (ex.getMessage() != null)
				addError(ex.getMessage());
			return false;
		}
	}

	/**
	 * Saves the single entity of a data source: blobs are uploaded first, then the entity is
	 * inserted or saved by mode. Unlike DataLoaderThread, it does not use mTaskLock or the
	 * mCurrentTask handover.
	 */
	public static class SaveDataThread extends Thread
	{
        private final BaseController controller;
		private short mMode;
		private DataSourceData mDSData;

		public SaveDataThread(BaseController thisController, short pMode,
				DataSourceData pDSData)
		{
            controller = thisController;
			mMode = pMode;
			mDSData = pDSData;
		}

		public void run()
		{
			// Only errors are cleared, so messages from earlier runs stay in mMessages.
			controller.clearErrors();

			try
			{
				Entity currentEntity = mDSData.getSingleData();
                // When this returns false the entity is not sent, and saveMultimedia has already
                // recorded why.
                if (controller.saveMultimedia(currentEntity))
                {
					IDataSourceDefinition dsDef = mDSData
							.getDataSourceDefinition();
					ServiceResponse iResponse = null;
					// Only DisplayModes.INSERT leads to InsertEntity; every other mode goes to
					// SaveEntity.
					if (mMode == DisplayModes.INSERT)
					{
						iResponse = controller.mContentProvider.InsertEntity(currentEntity, dsDef
								.getAssociatedBCName());
					}
					else
					{
						iResponse = controller.mContentProvider.SaveEntity(currentEntity, dsDef
								.getAssociatedBCName());
					}
					if (iResponse.getResponseOk())
					{
						// The entity is reloaded from the response node before it is put back into
						// the data source and cached, so all three hold the server's values.
						currentEntity.load(iResponse.getNodeData());
						mDSData.setData(currentEntity);
						controller.mContentProvider.CacheEntity(currentEntity);
						Services.Log.Error("Save Data", "OK");
						controller.addMessages(iResponse.getMessages());
						controller.updateImagesCache();
						controller.getViewData().put(IWWView.ACTION_STATUS, "OK");
					}
					else
					{
						Services.Log.Error("Error Saving. ", iResponse.getMessage());
				        controller.addErrors(iResponse.getMessages());
						if (!controller.hasErrors())
						{
							controller.addError(controller.getString(AppStringsResource.WW_ERROR_SAVING));
						}
					}
				}
			} catch (Exception e)
			{
				Services.Log.Error("Error Saving. ", e.getMessage(), e);
				Services.Exceptions.printStackTrace(e);
            	controller.addError(controller.getString(AppStringsResource.WW_ERROR_SAVING));
				controller.addError(e.getMessage());
			}

			// Set, and onLoadEnding called, whether the save succeeded, failed or threw.
			controller.mLoadingMode = 1;
			controller.onLoadEnding();
		}
	}

    /**
     * Empty by default; SaveDataThread calls it after each successful save.
     */
    public void updateImagesCache()
    {
        // Lo subclasses que contienen WebImages y BC imagen tienen que implementar.
    }

	public void setOnCloseCallBack(BaseScreenCallback pOnCloseCallBack)
	{
		mOnCloseCallBack = pOnCloseCallBack;
	}
	
	public void putViewData(int pId, Object pValue)
	{
        getViewData().put(pId, pValue);
	}

	/**
	 * Wraps the layout item with 0 and delegates to the GxControlLayoutData overload.
	 */
	public boolean invokeAction(ActionDefinition pAction, LayoutItemDefinition pItemDef)
    {
		return invokeAction(pAction, new GxControlLayoutData(pItemDef, 0));    	
    }
	
    /**
     * Edited control values are pushed into the instance before anything is read. An existing
     * SELECTED_INSTANCE takes precedence and is marked current in the item's list; otherwise the
     * entity is found from the item's row. Returns true even when buildAction yields null and
     * nothing runs.
     */
    public boolean invokeAction(ActionDefinition pAction, GxControlLayoutData pItemData)
    {
        CallOptionsHelper.resetCallOptions();
        saveControlsDataToInstance();

        Entity selectedEntity = (Entity)getViewData(IWWView.SELECTED_INSTANCE);
        if (pItemData != null)
        {
        	if (selectedEntity == null)
        		selectedEntity = setSelectedFromItemDefinition(pItemData);
        	else
        		setSelectedEntity(selectedEntity, pItemData.getLayoutItemDefinition());
        }

        GxIntHashtable values = new GxIntHashtable();
        values.put(IWWView.SELECTED_INSTANCE, selectedEntity);
        values.put(GxIntHashtable.IGNORE_START_SCR, "true");
        values.put(GxIntHashtable.CONTROLLER, this);
        ParametersHelper.saveContextScreen(values, getView().getViewScreen());

        ParametersHelper.setContextEntity(getViewData(), values);
        ParametersHelper.setOpenedEntity(getMergedDataEntity(), values);

        Action iAction = buildAction(pAction, values);

        invokeBuiltAction(pAction, iAction);
        return true;
	}

	private Entity setSelectedFromItemDefinition(GxControlLayoutData pItemDefinition)
	{
    	Entity selectedEntity = null;

        LayoutItemDefinition iFrom = pItemDefinition.getLayoutItemDefinition();
        if (iFrom != null)
        {
            DataSourceData tdsData = getDataSourceData(iFrom.getDataSource());
            if (tdsData != null)
            {
                EntityList tCollection = null;
                if (!tdsData.getDataSourceDefinition().isCollection())
                    tCollection = (EntityList)tdsData.getSingleData().getProperty(iFrom.getPropertyUp("@collection"));
                else
                    tCollection = tdsData.getListData();

                if (tCollection != null)
                {
                	int selectedIndex = pItemDefinition.getFieldSpecifier();
                    if (tCollection.size() > selectedIndex)
                    {
                        selectedEntity = tCollection.getEntity(selectedIndex);

                        // Se modifico la current en la colección.
                        if (selectedEntity != null) tCollection.setCurrentEntity(selectedEntity);
                    }
                }
            }
        }

        return selectedEntity;
	}

	/**
	 * Uses the same list lookup as setSelectedFromItemDefinition but only marks the given entity
	 * as current. A null entity or item does nothing.
	 */
	protected void setSelectedEntity(Entity selectedEntity, LayoutItemDefinition pItemDefinition)
    {
		if (pItemDefinition != null && selectedEntity != null)
		{
            DataSourceData datasourceData = getDataSourceData(pItemDefinition.getDataSource());
            if (datasourceData != null)
            {
                EntityList list = null;
                if (!datasourceData.getDataSourceDefinition().isCollection())
                    list = (EntityList)datasourceData.getSingleData().getProperty(pItemDefinition.getPropertyUp("@collection"));
                else
                    list = datasourceData.getListData();

                if (list != null)
                {
                    // Se modifico la current en la colección.
    				list.setCurrentEntity(selectedEntity);
                }
            }
		}
	}

	/**
	 * Actions flagged as notifications, as onMessage flags them, go through RunPushAction; a null
	 * action is ignored.
	 */
	protected void invokeBuiltAction(ActionDefinition ad, Action iAction)
	{
		if (iAction != null)
        {
        	if (ad.isNotification())
        		ActionRunner.RunPushAction(iAction);
        	else
        		ActionRunner.RunAction(iAction);
        }
	}

	/**
	 * May return null, in which case invokeBuiltAction runs nothing.
	 */
	protected abstract Action buildAction(ActionDefinition pAction,	GxIntHashtable pValues);


	/**
	 * Sets the screen to close.
	 * 
     * @see #closePreviousScreen()
     */
	public void setClosingScreen(Screen pScreen)
	{
		mToCloseScreen = pScreen;
	}

	/**
	 * The pop is posted to the event thread, and the field is cleared only after the pop has run.
	 */
	protected void closePreviousScreen()
	{
		// Sólo si existe una Screen seteada a cerrar.
		if (mToCloseScreen != null)
		{
			UiApplication.getUiApplication().invokeLater(new Runnable() {
				public void run()
				{
					UiApplication.getUiApplication().popScreen(mToCloseScreen);
					mToCloseScreen = null;
				}
			});
		}
	}

	public void navigate()
	{
		navigate(true);
	}

	public void navigate(boolean pLoadData) 
	{
		mPush = pLoadData;
		getData();
	}

    /**
     * The first notification action is the default. When the text contains '?' and there are
     * several actions, the part before '?' picks one by name, ignoring case, and the part after it
     * is saved as the PushMessage parameters. For example, "Refresh?id=5" with actions Open and
     * Refresh runs Refresh with "id=5". With no notifications, the text is shown in an alert;
     * messages that are not text only clear the push history.
     */
    public void onMessage(final PushMessage pMessage)
    {
        Services.Log.info(lTag, "Processing push message");
        if (pMessage.isTextMesasge())
        {
            final String msg  = StringUtil.fromByte(pMessage.getData());
            Services.Log.info(lTag, "msg=" + msg);
            ActionDefinition tActionToRun = null;
            Vector gActions = getNotifications();
            if (gActions != null && gActions.size() > 0)
            {
            	tActionToRun = ((GxActionDefinitionButton)gActions.elementAt(0)).getAction();
            	String[] split = Services.Strings.split(msg, '?');
                if (split.length > 1 && gActions.size() > 1)
                {
                	for(int i = 0; i < gActions.size(); i++)
    				{
                		GxActionDefinitionButton button = (GxActionDefinitionButton) gActions.elementAt(i);
                		ActionDefinition definition = button.getAction();
    					if (definition.getName().equalsIgnoreCase(split[0]))
                    	{
                    		tActionToRun = definition;
                    		break;
                    	}
    				}
                }

                String message = split[0];
                if (split.length > 1) message = split[1];
                Services.Log.info(lTag, "Reading parameters");
                ParametersHelper.saveParametersInContext(getViewData(), message, "PushMessage");

                // Marking the action as a notification makes invokeBuiltAction run it with
                // RunPushAction.
                tActionToRun.setNotification(true);
                invokeAction(tActionToRun, (GxControlLayoutData)null);
            }
            else
            {
                Services.Log.info(lTag, "queueing Message Notification");
                ActionRunner.runOnEventThread(new Runnable() {
                	public void run()
                	{
                		Dialog.alert(msg);
                		PushController.clearMessageHistory();
                	}
                });
            }
        }
        else
        {
        	PushController.clearMessageHistory();
        }
    }
    
	public abstract Vector getNotifications();

	public abstract void onViewLoadEnd();

	public abstract MergedEntity getMergedDataEntity();

	public abstract DataSourceData getMoreDataSourceData(IDataSourceDefinition dsDef);

    public abstract DataSourceData getDataSourceData(IDataSourceDefinition dsDef);
    public abstract Vector getEditedAttributesList();
    public abstract IGxThemeField getGxEditById(String tag);

    /**
     * @see com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler#saveControlsDataToInstance()
     */
    public abstract void saveControlsDataToInstance();

    /**
     * @see com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler#getViewData()
     */
    public abstract GxIntHashtable getViewData();

    public abstract boolean hasAction(String pName, GxControlLayoutData pItemData);

    public abstract boolean invokeAction(String pName, GxControlLayoutData pItemData);

    public abstract IWWView getView();

    /**
     * Shortcut for reading one entry of the subclass's view-data table.
     */
    public Object getViewData(int pFrom)
    {
    	return getViewData().get(pFrom);
    }

    /**
     * After resetGAM, the login screen is shown; when it finishes, RefreshAction calls
     * refreshData.
     */
    public void callLogInAndRefreshData()
    {
        ApiSDAction logInAction = new ApiSDAction();
        logInAction.setCallback(new RefreshAction());
        logInAction.resetGAM();
        logInAction.CallLoginScreen();
    }

    /**
     * Only the first call shows the not-authorized screen and returns true. Nothing in this class
     * resets mNotAuthorized, so later calls return false.
     */
    public boolean callNAAndRefreshData()
    {
        if (!mNotAuthorized)
        {
            mNotAuthorized = true;
            ApiSDAction logInAction = new ApiSDAction();
            logInAction.setCallback(new RefreshAction());
            logInAction.CallNAScreen();
            return true;
        }
        return false;
    }

    protected boolean mNotAuthorized;

    public abstract void refreshData();

    /**
     * Callback given to ApiSDAction that reloads this controller's data when the login or
     * not-authorized screen finishes.
     */
    private class RefreshAction extends Action
    {
        public void Do() {
            refreshData();
        }
    }
}
