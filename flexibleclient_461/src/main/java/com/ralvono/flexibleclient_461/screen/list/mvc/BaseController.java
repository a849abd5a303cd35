/*
 * Abstract base for screen controllers. It holds the state a screen's data cycle shares: content
 * provider, loading mode, close callback and action, error and message lists, the current loader
 * task and local variables. Screen access, loading, deletion and action building are left to
 * subclasses through abstract hooks. Nested Thread subclasses carry loading, deleting and saving,
 * and two Runnables carry close and pop-screen steps; each holds a final reference back to its
 * controller.
 */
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
  /**
   * Shared by all controllers; within this class only createSessionId changes it, under the class
   * lock.
   */
  private static int NEXT_SESSION_ID = 0;
  /**
   * Field initializers run before the constructor body, so each controller has its id before
   * saveContentProvider is called: the first controller gets 1, the second 2.
   */
  protected final int mSessionId = createSessionId();
  /**
   * Created per instance, so each controller starts with its own empty error and message lists,
   * not shared with other controllers.
   */
  protected Vector mErrorMessages = new Vector();
  protected Vector mMessages = new Vector();
  protected DataLoaderThread mCurrentTask;
  protected boolean mIsStart = true;
  protected Entity mLocalVariables;
  /**
   * A private lock distinct from the controller's own monitor, which the synchronized error and
   * message methods take, so holding one does not block the other.
   */
  private final Object mTaskLock = new Object();

  /**
   * Static synchronized, so it locks the class object and two controllers built on different
   * threads cannot read the same counter value. Pre-increment makes ids start at 1; past
   * Integer.MAX_VALUE the int wraps to Integer.MIN_VALUE.
   */
  public static synchronized int createSessionId()
  {
    return ++NEXT_SESSION_ID;
  }

  public BaseController()
  {
    // Runs before any subclass field initializer or constructor body, so a subclass override of
    // saveContentProvider would see its own fields still at default values.
    saveContentProvider();
  }

  protected native void initVariables(IViewDefinition view);

  public native IProgressNotification getProgressNotification();

  protected abstract Screen getScreen();

  /**
   * Declared synchronized on this controller, so one thread's addError cannot interleave with
   * another thread's synchronized clearErrors or buildErrors on the same controller.
   */
  protected synchronized native void addError(String error);

  protected synchronized native void addErrors(Vector errors);

  protected synchronized native void clearErrors();

  protected native void addMessage(String message);

  protected synchronized native void addMessages(Vector messages);

  protected synchronized native void clearMessages();

  protected synchronized native boolean hasErrors();

  protected synchronized native String buildErrors();

  protected synchronized native Vector getErrors();

  protected native String getString(int id);

  public native EntityDataProvider getEntityDataProviderHelper();

  public native void saveContentProvider();

  public native void restoreContentProvider();

  public native void onClose();

  public native boolean canClose();

  public native void disableCloseAction();

  public native EntityDataProvider getContentProvider();

  protected native void getData();

  protected native void queueTask(DataLoaderThread task);

  protected abstract void onLoadingStarted(Thread loadingTask);

  protected abstract void loadData(DataLoaderThread dataLoader);

  protected abstract void onLoadEnding();

  public native void callLogInAndRefreshData();

  public native boolean callNAAndRefreshData();

  protected abstract void onDeleteStarted(Thread task);

  protected abstract void onDeleteEnding();

  protected native void callDelete(Vector entities, IDataSourceDefinition dataSourceDefinition);

  public native boolean saveMultimedia(Entity entity);

  public native void updateImagesCache();

  public native void setOnCloseCallBack(BaseScreenCallback onCloseCallBack);

  public native void putViewData(int id, Object value);

  public native Object getViewData(int id);

  protected abstract Action buildAction(ActionDefinition action, GxIntHashtable values);

  public native boolean invokeAction(ActionDefinition action, LayoutItemDefinition itemDefinition);

  public native boolean invokeAction(ActionDefinition action, GxControlLayoutData itemData);

  private native Entity setSelectedFromItemDefinition(GxControlLayoutData itemDefinition);

  protected native void setSelectedEntity(Entity selectedEntity, LayoutItemDefinition itemDefinition);

  protected native void invokeBuiltAction(ActionDefinition actionDefinition, Action action);

  public native void setClosingScreen(Screen screen);

  protected native void closePreviousScreen();

  public native void navigate();

  public native void navigate(boolean loadData);

  public native void onMessage(PushMessage message);

  /**
   * Non-static inner class, so each RefreshAction is bound to the controller that created it.
   */
  private class RefreshAction extends Action
  {

    public native void Do();
  }

  /**
   * Static nested, so it reaches the controller only through its final controller field; the
   * vector and data source definition are stored by reference, not copied.
   */
  protected static class DeleteDataThread extends Thread
  {
    /**
     * A public field distinct from Thread's isInterrupted() method despite the shared name;
     * reading one does not read the other.
     */
    public boolean isInterrupted;

    public native void interrupt();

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

  protected static class DataLoaderThread extends Thread
  {
    public boolean isInterrupted;


    public native void interrupt();

    public native boolean getInterrupted();

    /**
     * Holds another DataLoaderThread, so loaders can be linked one after another; the constructor
     * does not set it, so it starts null.
     */
    protected DataLoaderThread mNext;
    private final Object lock;
    final BaseController controller;

    /**
     * Protected, so only subclasses and classes in this package can create loaders; each loader
     * gets its own private lock object.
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
   * Stores the mode as a short, the same type as the controller's mLoadingMode, and keeps the data
   * source data by reference.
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
   * Captures the controller at construction, so the close step can run later or on another thread
   * and still reach the controller that created it.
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
   * Like CloseCallbackRunnable, it fixes its controller at construction, for a pop-screen step run
   * as a Runnable.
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
