/*
 * Base for screen controllers that load, save and delete entities on background threads and report
 * the outcome through shared error and message lists. The constructor stores the result of
 * SaveState on the application-wide entity data provider, and onClose writes that object back as
 * the global provider. navigate stores the push flag and starts a DataLoaderThread: the subclass
 * gets the thread in onLoadingStarted, does the loading in loadData and reacts in onLoadEnding.
 * The save and delete threads follow the same shape, end in onLoadEnding or onDeleteEnding, and
 * write ACTION_STATUS into the view data on success. The subclass turns actions and push
 * notifications into Action objects, which are handed to ActionRunner.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator461.push.PushController;
import com.ralvono.KnowledgeBaseNavigator461.push.PushMessage;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Dialog;

public abstract class BaseController implements IBaseControler {
    private final static String lTag = "[BController]";

    /**
     * Shared counter behind createSessionId; it starts at 1 and only advances under the class
     * lock.
     */
    private static int NEXT_SESSION_ID = 1;

    /**
     * Returns the current value and then increments it, so the first controller gets 1, the next
     * 2, and so on.
     */
    public static synchronized int createSessionId() {
        return NEXT_SESSION_ID++;
    }

    /**
     * Screen this controller drives; onClose closes it if it is still displayed.
     */
    protected abstract Screen getScreen();

    /**
     * Captured in the constructor and used for every entity, image and blob call; onClose makes it
     * the global provider again.
     */
    protected EntityDataProvider mContentProvider;
    /**
     * Run on the UI thread after closing, with mCallbackObject as its argument.
     */
    protected IScreenClosedCallBack mOnCloseCallBack;
    protected Object mCallbackObject;
    /**
     * When set, canClose runs this action instead of letting the screen close.
     */
    protected ActionDefinition mOnCloseAction;

    /**
     * Written by the worker threads and read by the screen; most accessors synchronize on the
     * controller.
     */
    protected Vector mErrorMessages = new Vector();
    protected Vector mMessages = new Vector();

    /**
     * Unique per instance, taken from createSessionId in the constructor.
     */
    protected final int mSessionId;

    /**
     * SaveDataThread sets this to 1 before it calls onLoadEnding.
     */
    protected short mLoadingMode;
    /**
     * Guards onClose so its cleanup and callback run only once.
     */
    protected boolean mIsClosing;

    /**
     * Last value passed to navigate(boolean); navigate() with no argument stores true.
     */
    protected boolean mPush;

    // messages
    protected synchronized void addError(String errorMessage) {
        // Adds the message only if an equal string is not already listed, so a repeated failure
        // yields one entry.
        if (!mErrorMessages.contains(errorMessage)) {
            mErrorMessages.addElement(errorMessage);
        }
    }

    protected synchronized void addErrors(Vector messages) {
        Utils.copyVector(messages, mErrorMessages, true);
    }

    protected synchronized void clearErrors() {
        // Also clears the provider's own errors, so mContentProvider must already be set; the
        // constructor does this.
        mContentProvider.clearErrors();
        mErrorMessages.removeAllElements();
    }

    protected void addMessage(String message) {
        mMessages.addElement(message);
    }

    protected synchronized void addMessages(Vector messages) {
        Utils.copyVector(messages, mMessages, true);
    }

    protected synchronized void clearMessages() {
        mMessages.removeAllElements();
    }

    protected synchronized boolean hasErrors() {
        // True as soon as one error is listed.
        return (mErrorMessages.size() == 0) ? false : true;
    }

    protected synchronized String buildErrors() {
        // Joins the errors with no separator, e.g. ["a", "b"] gives "ab".
        String s = "";
        for (int i = 0; i < mErrorMessages.size(); ++i) {
            s += mErrorMessages.elementAt(i);
        }
        return s;
    }

    protected synchronized Vector getErrors() {
        // Returns the live list rather than a copy, so callers see later additions.
        return mErrorMessages;
    }

    protected String getString(int resourceId) {
        return MyApplication.getString(resourceId);
    }

    // END messages

    public BaseController() {
        // The id is taken before the provider snapshot, and both happen for every controller.
        mSessionId = createSessionId();
        saveContentProvider();
    }

    public abstract GxIntHashtable getViewData();

    public EntityDataProvider getEntityDataProviderHelper() {
        return mContentProvider;
    }

    public void saveContentProvider() {
        // Replaces mContentProvider with the result of SaveState on the application-wide provider.
        mContentProvider = MyApplication.sEntityDataProvider.SaveState();
    }

    public void restoreContentProvider() {
        MyApplication.sEntityDataProvider = mContentProvider;
    }

    public void onClose() {
        if (!mIsClosing) {
            // Set first, so any later call to onClose does nothing.
            mIsClosing = true;
            clearErrors();
            clearMessages();
            // The global provider is restored before the screen closes and before the callback is
            // queued.
            restoreContentProvider();
            if (getScreen().isDisplayed())
                getScreen().close();

            // invokeLater queues the callback on the UI thread, so it runs after this method
            // returns.
            if (mOnCloseCallBack != null)
                MyApplication.getUiApplication().invokeLater(new Runnable() {

                    public void run() {
                        mOnCloseCallBack.onScreenCallback(mCallbackObject);
                    }
                });

        }
    }

    public boolean canClose() {

        // With a close action, the action runs and closing is refused; after disableCloseAction
        // the next canClose returns true.
        if (mOnCloseAction != null) {
            invokeAction(mOnCloseAction);
            return false;
        } else
            return true;
    }

    public void disableCloseAction() {
        mOnCloseAction = null;
    }

    public EntityDataProvider getContentProvider() {
        return mContentProvider;
    }

    protected void getData() {

        // The thread reaches onLoadingStarted before start, so the subclass can keep or interrupt
        // it before any loading begins.
        DataLoaderThread thread = new DataLoaderThread(this);
        onLoadingStarted(thread);
        thread.start();
    }

    protected abstract void onLoadingStarted(Thread oThread);

    protected abstract void loadData(DataLoaderThread thread);

    protected abstract void onLoadEnding();

    /**
     * Worker that clears errors and messages, calls loadData, then calls onLoadEnding unless
     * interrupted.
     */
    public static class DataLoaderThread extends Thread {
        private final BaseController controller;

        /**
         * Set by interrupt and read by getInterrupted, both under lock.
         */
        public boolean isInterrupted;
        private Object lock;

        protected DataLoaderThread(BaseController controller) {
            this.controller = controller;
            lock = new Object();
        }

        @Override
        public void interrupt() {
            // run checks this flag rather than Thread.isInterrupted, so the flag is set before the
            // thread is interrupted.
            synchronized (lock) {
                isInterrupted = true;
            }
            super.interrupt();
        }

        public boolean getInterrupted() // will be use to say whether or interrupted has been called
        {
            synchronized (lock) {
                return isInterrupted;
            }
        }

        @Override
        public void run() {
            controller.clearErrors();
            controller.clearMessages();

            // Interruption is checked before and after loadData; if either check sees it,
            // onLoadEnding is skipped and the subclass gets no end notification.
            if (getInterrupted())
                return;

            controller.loadData(this);

            if (getInterrupted())
                return;

            controller.onLoadEnding();

        }

    }

    // END LOADING DATA
    protected static class DeleteDataThread extends Thread {
        private final BaseController controller;

        public boolean isInterrupted;
        private Vector tInstances;
        private IDataSourceDefinition mDSDef;

        @Override
        public void interrupt() {
            // Plain flag without a lock; checked at the start of each loop pass, and by callDelete
            // before start.
            isInterrupted = true;
            super.interrupt();
        }

        public DeleteDataThread(BaseController controller, Vector instances, IDataSourceDefinition dsDef) {
            this.controller = controller;
            tInstances = instances;
            mDSDef = dsDef;
        }

        @Override
        public void run() {
            try {
                controller.clearErrors();
                controller.clearMessages();
                // Entities are deleted one at a time, in order; an interrupt stops the loop before
                // the next one.
                for (int i = 0; i < tInstances.size(); i++) {
                    if (isInterrupted) {
                        controller.addError("Delete Interrupted.");
                        // With i > 0 some entities were already sent; e.g. an interrupt seen at i
                        // = 2 means entries 0 and 1 were processed.
                        if (i > 0) {
                            controller.addError("Some Entities have already been deleted.");
                        }
                        break;
                    }
                    Entity entity = (Entity)tInstances.elementAt(i);

                    // Deletes through the captured provider, using the business component name
                    // from the data source definition.
                    final ServiceResponse response = controller.mContentProvider.DeleteEntity(entity, mDSDef.getAssociatedBCName());
                    if (!response.getResponseOk()) {
                        controller.addErrors(response.getMessages());
                        // Falls back to a resource message only when the response carried no
                        // messages and no earlier error is listed.
                        if (!controller.hasErrors()) {
                            controller.addError(controller.getString(63));
                        }
                        Services.Log.Error("Error Deleting. ", response.getMessage());
                    } else {
                        controller.addMessage("Entity Succesfully Deleted.");
                    }
                }
                // DELETED is set only when no error was recorded, so one failure among several
                // entities leaves the status unset.
                if (!controller.hasErrors()) {
                    controller.getViewData().put(IWWView.ACTION_STATUS, "DELETED");
                    Services.Log.Error("Delete Data", "OK");
                }
            } catch (Exception e) {
                Services.Log.Error("Error Deleting. ", e.getMessage(), e);
                Services.Exceptions.printStackTrace(e);
                controller.addError(controller.getString(58));
                controller.addError(e.getMessage());
            }

            // Called whether the loop finished, broke or threw.
            controller.onDeleteEnding();
        }
    }

    // END DELETE DATA
    // START SAVE DATA
    public static class SaveDataThread extends Thread {

        private DataSourceData mDSData;
        private short mMode;
        private final BaseController controller;

        public SaveDataThread(BaseController controller, short mode, DataSourceData dsData) {
            this.controller = controller;
            mMode = mode;
            mDSData = dsData;
        }

        @Override
        public void run() {
            // Only errors are cleared; messages from earlier work stay listed.
            controller.clearErrors();

            try {

                Entity e = mDSData.getSingleData();

                // Media is uploaded first; when saveMultimedia returns false the entity is not
                // saved, and the error is already recorded.
                if (controller.saveMultimedia(e)) {
                    IDataSourceDefinition instanceType = mDSData.getDataSourceDefinition();

                    ServiceResponse response = null;
                    // mode 3 inserts a new entity, otherwise the existing one is saved
                    if (mMode == 3) {
                        response = controller.mContentProvider.InsertEntity(e, instanceType.getAssociatedBCName());
                    } else {
                        response = controller.mContentProvider.SaveEntity(e, instanceType.getAssociatedBCName());
                    }

                    if (response.getResponseOk()) {
                        // Reloads the entity from the server's node data and puts it back into the
                        // data source before it is cached.
                        e.load(response.getNodeData());
                        mDSData.setData(e);
                        controller.mContentProvider.CacheEntity(e);
                        Services.Log.Error("Save Data", "OK");
                        controller.addMessages(response.getMessages());
                        // Hook after a successful save; it is empty in this class.
                        controller.updateImagesCache();

                        controller.getViewData().put(IWWView.ACTION_STATUS, "OK");
                    } else {
                        Services.Log.Error("Error Saving. ", response.getMessage());
                        controller.addErrors(response.getMessages());
                        if (!controller.hasErrors()) {
                            controller.addError(controller.getString(56));
                        }
                    }
                }

            } catch (Exception e) {
                Services.Log.Error("Error Saving. ", e.getMessage(), e);
                Services.Exceptions.printStackTrace(e);
                controller.addError(controller.getString(56));
                controller.addError(e.getMessage());
            }

            // Runs after success, failure or exception alike, so onLoadEnding is always reached.
            controller.mLoadingMode = 1;

            controller.onLoadEnding();
        }
    }

    // END SAVE DATA

    public boolean saveMultimedia(Entity entity) {
        try {
            // Media waiting to be uploaded sits in the view data under MULTIMEDIA_LIST; with no
            // list there is nothing to upload and the result is true.
            Vector images = (Vector)getViewData().get(GxUserControlBuilder.MULTIMEDIA_LIST);
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    BlobMedia img = (BlobMedia)images.elementAt(i);
                    // Items of type 1 are sent as an encoded image and all other types as raw
                    // bytes; the returned string becomes the entity property named by the item's
                    // id.
                    if (img.getObjectType() == 1) {
                        String newImage = mContentProvider.saveImageOnServer(img.getEncodedImage());
                        // A null result stops at the first failure; properties already set for
                        // earlier items stay on the entity.
                        if (newImage == null) {
                            addError("Error Saving Images");
                            return false;
                        }
                        entity.setProperty(img.getGxId(), newImage);
                    } else {
                        String newImage = mContentProvider.saveBlobOnServer(img.getByteData());
                        if (newImage == null) {
                            addError("Error Saving Data");
                            return false;
                        }

                        entity.setProperty(img.getGxId(), newImage);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            addError("Error Saving Images");
            // The exception message is added only when it is present.
            if (e.getMessage() != null) {
                addError(e.getMessage());
            }
            return false;
        }
    }

    /**
     * Empty by default; SaveDataThread calls it after a successful save.
     */
    public void updateImagesCache() {
    }

    public void setOnCloseCallBack(
        IScreenClosedCallBack onCloseCallBack) {
        mOnCloseCallBack = onCloseCallBack;
    }

    public void putViewData(int key, Object o) {
        getViewData().put(key, o);
    }

    public Object getViewData(int key) {
        return getViewData().get(key);
    }

    protected abstract Action buildAction(ActionDefinition action, GxIntHashtable params);

    public boolean invokeAction(ActionDefinition action) {
        // Only the selected instance from the view data is passed as a parameter.
        GxIntHashtable params = new GxIntHashtable();
        params.put(IWWListView.SELECTED_INSTANCE, getViewData(IWWListView.SELECTED_INSTANCE));

        // The subclass builds the action; a null result is skipped, but this method still returns
        // true.
        Action a = buildAction(action, params);

        invokeAction(action, a);

        return true;
    }

    protected void invokeAction(ActionDefinition action, Action a) {
        if (a != null) {
            // Notification actions, such as those that onMessage marks, go through RunPushAction
            // and all others through RunAction.
            if (action.isNotification()) {
                ActionRunner.RunPushAction(a);
            } else {
                ActionRunner.RunAction(a);
            }
        }
    }

    /**
     * Screen to pop once this controller is done; cleared after it is popped.
     */
    protected Screen mToCloseScreen;

    public void setClosingScreen(Screen screen) {
        mToCloseScreen = screen;
    }

    protected void closePreviousScreen() {
        if (mToCloseScreen != null) {
            // Popped on the UI thread via invokeLater, then the field is cleared.
            MyApplication.getUiApplication().invokeLater(new Runnable() {
                public void run() {
                    MyApplication.getUiApplication().popScreen(mToCloseScreen);
                    mToCloseScreen = null;
                }
            });
        }
    }

    public void navigate() {
        navigate(true);
    }

    public void navigate(boolean push) {
        // Stored before getData starts the loader thread.
        mPush = push;
        getData();
    }

    protected abstract void onDeleteStarted(Thread oT);

    protected abstract void onDeleteEnding();

    /**
     * Login callback that reloads the data through refreshData.
     */
    private class RefreshAction extends Action {

        public void Do() {
            refreshData();
        }
    }

    public void callLogInAndRefreshData() {
        // Resets authentication state through resetGAM and shows the login screen; RefreshAction
        // refreshes the data when the login callback runs.
        ApiSDAction action = new ApiSDAction();
        action.setCallback(new RefreshAction());
        action.resetGAM();
        action.CallLoginScreen();
    }

    protected void callDelete(Vector tInstances, IDataSourceDefinition lBcDefinition) {
        // Deletion starts only after the user confirms the resource prompt.
        if (ModalScreenHelper.Ask(getString(59))) {
            DeleteDataThread oT = new DeleteDataThread(this, tInstances, lBcDefinition);
            // If onDeleteStarted interrupts the thread, it never starts and onDeleteEnding is not
            // called.
            onDeleteStarted(oT);
            if (!oT.isInterrupted)
                oT.start();
        }
    }

    public void onMessage(final PushMessage msg) {
        Services.Log.info(lTag, "Processing push message");
        // Only text messages are processed; any other kind just clears the push history.
        if (msg.isTextMesasge()) {
            final String msgData = StringUtil.fromByte(msg.getData());
            Services.Log.info(lTag, "msg=" + msgData);
            ActionDefinition ad = null;
            Vector aa = getNotifications();
            // When notification actions exist, the first one is the default.
            if ((aa != null) && (aa.size() > 0)) {
                ad = (ActionDefinition)aa.elementAt(0);

                // The text is split on '?': when more than one action exists, the part before
                // selects an action by case-insensitive name, and the part after carries the
                // parameters.
                String[] octb = Services.Strings.split(msgData, '?');
                if (octb.length > 1 && aa.size() > 1) {
                    for (int i = 0; i < aa.size(); i++) {
                        ActionDefinition adf = (ActionDefinition)aa.elementAt(i);
                        if (adf.getName().equalsIgnoreCase(octb[0])) {
                            ad = adf;
                            break;
                        }
                    }
                }
                // With no '?', the whole text is the parameter string. E.g. "Order?id=5" with
                // actions [Main, Order] picks Order and passes "id=5"; "id=5" alone keeps Main and
                // passes "id=5"; an unmatched name also keeps the first action.
                String parm = octb[0];
                if (octb.length > 1) {
                    parm = octb[1];
                }
                Services.Log.info(lTag, "Reading parameters");
                // The parameters are written into this controller's view data before the action is
                // built.
                ParametersHelper.saveParametersInContext(getViewData(), parm, "PushMessage");

                // Marking the action as a notification makes invokeAction route it through
                // RunPushAction.
                ad.setNotification(true);
                invokeAction(ad);
            } else {
                // With no notification actions, the text is shown in an alert on the event thread,
                // and the history is cleared after it.
                Services.Log.info(lTag, "queueing Message Notification");
                ActionRunner.runOnEventThread(new Runnable() {

                    public void run() {
                        Dialog.alert(msgData);
                        PushController.clearMessageHistory();
                    }
                });
            }

        } else {
            PushController.clearMessageHistory();
        }
    }
}
