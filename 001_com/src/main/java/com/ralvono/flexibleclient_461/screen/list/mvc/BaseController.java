package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.actions.Action;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.services.IProgressNotification;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.providers.EntityDataProvider;
import com.ralvono.flexibleclient_461.push.PushMessage;
import com.ralvono.flexibleclient_461.screen.layout.DataSourceData;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

/**
 * Base for list and detail controllers: it holds the data provider, the error and message lists,
 * and the queued loader threads.
 */
public abstract class BaseController implements IBaseControler {

  protected EntityDataProvider mContentProvider;
  protected short mLoadingMode;
  protected BaseScreenCallback mOnCloseCallBack;
  protected boolean mIsClosing;
  protected ActionDefinition mOnCloseAction;
  protected boolean mPush;
  protected Screen mToCloseScreen;
  protected IProgressNotification mProgressIndicator;
  protected boolean mNotAuthorized;
  protected Object mCallbackObject;
  private static final String lTag = "[BController]";
  private static int NEXT_SESSION_ID = 0;
  /**
   * Assigned once per instance at construction, so each controller gets its own session id.
   */
  protected final int mSessionId = createSessionId();
  /**
   * Error and message lists start empty and are never null.
   */
  protected Vector mErrorMessages = new Vector();
  protected Vector mMessages = new Vector();
  protected DataLoaderThread mCurrentTask;
  /**
   * True at construction.
   */
  protected boolean mIsStart = true;
  protected Entity mLocalVariables;
  /**
   * Private lock object, separate from the monitor that the synchronized error and message methods
   * use.
   */
  private final Object mTaskLock = new Object();

  /**
   * Synchronized on the class, so ids stay unique across threads; the first id is 1, since the
   * counter starts at 0 and is pre-incremented.
   */
  public static synchronized int createSessionId()
  {
    return ++NEXT_SESSION_ID;
  }

  public BaseController()
  {
    // Runs during construction, before any subclass field initializers or constructor body, so an
    // override cannot rely on subclass state.
    saveContentProvider();
  }

  protected native void initVariables(IViewDefinition paramIViewDefinition);

  public native IProgressNotification getProgressNotification();

  protected abstract Screen getScreen();

  protected synchronized native void addError(String paramString);

  protected synchronized native void addErrors(Vector paramVector);

  protected synchronized native void clearErrors();

  protected native void addMessage(String paramString);

  protected synchronized native void addMessages(Vector paramVector);

  protected synchronized native void clearMessages();

  protected synchronized native boolean hasErrors();

  protected synchronized native String buildErrors();

  protected synchronized native Vector getErrors();

  protected native String getString(int paramInt);

  public native EntityDataProvider getEntityDataProviderHelper();

  public native void saveContentProvider();

  public native void restoreContentProvider();

  public native void onClose();

  public native boolean canClose();

  public native void disableCloseAction();

  public native EntityDataProvider getContentProvider();

  protected native void getData();

  /**
   * Queues a loader thread; DataLoaderThread links to the next task through mNext.
   */
  protected native void queueTask(DataLoaderThread paramDataLoaderThread);

  /**
   * Subclasses are told which thread started loading, so they can track it.
   */
  protected abstract void onLoadingStarted(Thread paramThread);

  protected abstract void loadData(DataLoaderThread paramDataLoaderThread);

  protected abstract void onLoadEnding();

  public native void callLogInAndRefreshData();

  public native boolean callNAAndRefreshData();

  protected abstract void onDeleteStarted(Thread paramThread);

  protected abstract void onDeleteEnding();

  protected native void callDelete(Vector paramVector, IDataSourceDefinition paramIDataSourceDefinition);

  public native boolean saveMultimedia(Entity paramEntity);

  public native void updateImagesCache();

  public native void setOnCloseCallBack(BaseScreenCallback paramBaseScreenCallback);

  public native void putViewData(int paramInt, Object paramObject);

  public native Object getViewData(int paramInt);

  /**
   * Subclasses turn an action definition and its view data into a runnable Action.
   */
  protected abstract Action buildAction(ActionDefinition paramActionDefinition, GxIntHashtable paramGxIntHashtable);

  public native boolean invokeAction(ActionDefinition paramActionDefinition, LayoutItemDefinition paramLayoutItemDefinition);

  public native boolean invokeAction(ActionDefinition paramActionDefinition, GxControlLayoutData paramGxControlLayoutData);

  private native Entity setSelectedFromItemDefinition(GxControlLayoutData paramGxControlLayoutData);

  protected native void setSelectedEntity(Entity paramEntity, LayoutItemDefinition paramLayoutItemDefinition);

  protected native void invokeBuiltAction(ActionDefinition paramActionDefinition, Action paramAction);

  public native void setClosingScreen(Screen paramScreen);

  protected native void closePreviousScreen();

  public native void navigate();

  public native void navigate(boolean paramBoolean);

  public native void onMessage(PushMessage paramPushMessage);

  private class RefreshAction extends Action
  {

    public native void Do();
  }

  /**
   * Runs a delete of the given instances against one data source, off the UI thread.
   */
  protected static class DeleteDataThread extends Thread
  {
    public boolean isInterrupted;

    public native void interrupt();

    /**
     * Keeps the controller, the instances and the data source definition for run.
     */
    public DeleteDataThread(BaseController baseController, Vector vector, IDataSourceDefinition dsd)
    {

      controller = baseController;
      tInstances = vector;
      mDSDef = dsd;
    }
    final BaseController controller;

    private Vector tInstances;

    private IDataSourceDefinition mDSDef;

    public native void run();
  }

  /**
   * Background loader; instances chain through mNext and each holds its own lock object.
   */
  protected static class DataLoaderThread extends Thread
  {
    public boolean isInterrupted;


    public native void interrupt();

    public native boolean getInterrupted();

    protected DataLoaderThread mNext;
    private final Object lock;
    final BaseController controller;

    /**
     * Each loader gets a private lock object and is bound to its controller.
     */
    protected DataLoaderThread(BaseController baseController)
    {
controller = baseController;

      lock = new Object();
    }

    public native void run();

    public native void doRun();

  }

  /**
   * Saves one data source's data in the given mode on a separate thread.
   */
  protected static class SaveDataThread extends Thread

  {
    private short mMode;
    private DataSourceData mDSData;
    final BaseController controller;

    public SaveDataThread(BaseController baseController, short mode, DataSourceData dsData)
    {
    controller = baseController;
      mMode = mode;
      mDSData = dsData;
    }

    public native void run();
  }

  /**
   * Runnable bound to a controller, so work can be posted back to it.
   */
  static class CloseCallbackRunnable implements Runnable
  {
    final BaseController controller;

    CloseCallbackRunnable(BaseController baseController) {
    controller = baseController;
    }

    public native void run();
  }

  /**
   * Runnable bound to a controller, so work can be posted back to it.
   */
  static class PopScreenRunnable implements Runnable
  {
    final BaseController controller;

    PopScreenRunnable(BaseController baseController) {
    controller = baseController;
    }

    public native void run();
  }
}
