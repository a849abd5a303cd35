/*
 * Base class for queued actions: it holds an action definition, the selected entity and a shared
 * map of context variables, and subclasses put their work in Do. Do must end by calling Done,
 * which either queues the callback action on success or fails it on failure, then marks this
 * action finished and wakes threads waiting on it. Parameters are read from the selected entity
 * and a merged context entity, and outputs are written back to both and, optionally, to a UI
 * control found by name. A loading screen or progress bar can be shown; its stop button only sets
 * a cancel flag, which subclasses poll through checkCancel.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItemHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Manager;

public abstract class Action implements IActionDone
{
	protected ActionDefinition mActionDefinition;
	protected Entity mSelectedEntity;
	/**
	 * Helpers read the keys CONTEXT_ENTITY and CONTROLLER from this map. The three-argument
	 * constructor replaces the map with the caller's, so writes made here are visible to every
	 * action that shares it.
	 */
	protected GxIntHashtable mContextVariables;
	/**
	 * Filled by loadBlobAttributes from the controller's multimedia list, keyed by media id; it is
	 * never cleared here.
	 */
	protected final StringsHashtable mBlobAttributes = new StringsHashtable();
	/**
	 * The next action in a chain: Done(true) queues it on ActionRunner, and Done(false) fails it,
	 * and so on down the chain.
	 */
	protected Action mCallbackAction;
	/**
	 * Set only by CancelThread.interrupt when the loading screen's stop is used, and read by
	 * checkCancel.
	 */
	protected boolean mCanceled;
	protected boolean mDone;
	// Set when Done runs, whether it succeeded or not.
	protected boolean mFinished;

	public Action(){
		mContextVariables = new GxIntHashtable();
	}

	public Action(ActionDefinition definition, Entity entity) {
		this();
		 mActionDefinition = definition;
		 mSelectedEntity = entity;
	}
	
	public Action(ActionDefinition definition, GxIntHashtable contextVariables, Entity entity) {
		this(definition, entity);
		mContextVariables = contextVariables;
	}
	
    /**
     * If the controller's progress bar is already visible, the stop action is attached to it and
     * no modal screen is pushed. closeLoading tests the same visibility, so the two match as long
     * as visibility does not change between them.
     */
    protected void pushLoading() {
		IBaseControler controler = this.getBaseController();
		if (controler != null) {
			IProgressNotification progressNotification = controler.getProgressNotification();
			if (progressNotification.visible()) {
				progressNotification.setStopAction(new CancelThread(this));
				return;
			}
		}
		
		ModalScreenHelper.PushLoadingScreen();
		ModalScreenHelper.SetLoadingScreenStop(new CancelThread(this));
	}

	protected void closeLoading() {
		if (!progressBarPresent())
			ModalScreenHelper.CloseLoadingScreen();
	}

	/**
	 * Finishes the enclosing action with success when run, so it can be queued as a callback that
	 * completes the outer action after another one ends.
	 */
	public class ActionDone extends Action {

		public void Do() {
			Action.this.Done(true);
		}

	}

	/**
	 * Called on an ActionRunner worker thread; implementations must call Done, or any callback and
	 * any push action waiting on this one never proceed.
	 */
	protected abstract void Do();
	
	public void setCallback(Action action){
		mCallbackAction = action;  
	}

	/**
	 * moves all pending actions from context block the index indicated 
	 * to after the current action. 
	 * @param index
	 */
	
	public void movePendingActions(int index){
		// The default only logs a warning; types that support skipping pending actions override
		// it.
		String actionName = getClass().getName();
		Services.Log.warning(StringUtil.format ("Actions skipping not supported by this type of action: %1", actionName));	
	}

	/**
	 * The thread is never started; it serves as a stop callback whose interrupt sets the owner's
	 * cancel flag instead of interrupting anything.
	 */
	static class CancelThread extends Thread {
		private final Action owner;
		CancelThread(Action action)
		{
			owner = action;
		}
		public void interrupt()
		{
			owner.mCanceled = true;
		}
	}

	/**
	 * Each call made while canceled runs Done(false) again, so callers should stop at the first
	 * true.
	 */
	protected boolean checkCancel() {
		if (mCanceled)
			Done(false);
		
		return mCanceled; 
	}

	/**
	 * Always returns a merged entity whose context entity is non-null; if key CONTEXT_ENTITY is empty a
	 * blank entity is created and stored, so later calls share it.
	 */
	protected MergedEntity getMergedContextEntity(){
		// Side effect: a blank context entity is stored in the shared map when none exists, so
		// later calls and other actions see the same one.
		Entity entity = (Entity) mContextVariables.get(GxIntHashtable.CONTEXT_ENTITY);
		MergedEntity merged = ParametersHelper.getOpendEntity(mContextVariables);
		
		// A MergedEntity created here is not stored, so only the context entity persists between
		// calls.
		if (merged == null)
			merged = new MergedEntity();
		
		if (entity == null) {
			entity = new Entity(new StructureDefinition());
			mContextVariables.put(GxIntHashtable.CONTEXT_ENTITY, entity);
		}
		
		merged.setConextEntity(entity);
		return merged;
	}

	/**
	 * Key CONTROLLER may hold any controller; this returns null when it is not a LayoutController
	 * rather than failing the cast.
	 */
	protected LayoutController getLayoutController(){
		Object controlerObj = mContextVariables.get(GxIntHashtable.CONTROLLER);
		return (controlerObj instanceof LayoutController) ?
				(LayoutController) controlerObj : null;
	}

	protected IBaseControler getBaseController(){
		// Unlike getLayoutController this casts directly, so a CONTROLLER value of another type
		// throws ClassCastException.
		return (IBaseControler) mContextVariables.get(GxIntHashtable.CONTROLLER);

	}
	
	/**
	 * Done calls this only when there is no callback, so the last action in a chain hides the bar.
	 */
	protected void hideCurrentProgressBar() {
		IBaseControler controller = getBaseController();
		if (controller != null)
			controller.getProgressNotification().hide();
	}
	
	protected boolean progressBarPresent() {
		IBaseControler controller = getBaseController();
		if (controller != null)
			return controller.getProgressNotification().visible();
		
		return false;
}


	/**
	 * Depth-first search: the manager itself is checked first, then each child in order. Nested
	 * managers are searched recursively, theme fields are tested directly and other fields are
	 * skipped. The first field whose normalized id equals name, ignoring case, is returned.
	 */
	protected IGxThemeField findControl(Manager boxManager, String name){
		IGxThemeField field = null;
		Class<?> obj = boxManager.getClass();
		if (IGxThemeField.class.isAssignableFrom(obj))
		{
			field = (IGxThemeField) boxManager;
			String fieldName = DataItemHelper.getNormalizedName(field.getGxId());
			if (fieldName != null && name.equalsIgnoreCase(fieldName))
				return field;
		}

		for (int i = 0; i < boxManager.getFieldCount(); i ++){
			obj =boxManager.getField(i).getClass();
			if (Manager.class.isAssignableFrom(obj))
				field = findControl((Manager) boxManager.getField(i), name);
				else if (IGxThemeField.class.isAssignableFrom(obj))
					field = (IGxThemeField) boxManager.getField(i);
					else 
						continue; 

			if (field != null){
				String fieldName = DataItemHelper.getNormalizedName(field.getGxId());
				if (fieldName != null && name.equalsIgnoreCase(fieldName))
					return field;
			}
		}

		return null; 
	}

	/**
	 * Asks the controller for the id first; if that fails, it searches each Manager in the
	 * edited-attributes list. Errors are logged per element and the loop continues. Returns null
	 * when there is no controller.
	 */
	protected IGxThemeField findControl(String name){

		if (mContextVariables == null) 
			return null; 

		IGxThemeField field = null;
		IBaseControler controller = getBaseController();
		if (controller != null)
			field = controller.getGxEditById(name);

		if (field == null && controller != null) {

			Vector<?> editedAttributes = controller.getEditedAttributesList();
			int size = editedAttributes.size();

			for (int i=0; i < size; i++){
				try{
					Object fieldOBj = editedAttributes.elementAt(i);
					if (!Manager.class.isAssignableFrom(fieldOBj.getClass()))
						continue; 
					field = findControl(((Manager) fieldOBj), name);
					if (field == null) continue;

					return field;
				}
				catch(Exception e){
					Services.Log.debug("[EX]", "Action.findControl" + e.getClass().getName());
				}
			}
		}
		return field;
	}

	protected Object getParameterValue(String name){
		return ParametersHelper.getParameterValue(mSelectedEntity, getMergedContextEntity(), name);
	}

	protected boolean getBooleanParameterValue(String name, boolean booleanDefault)
	{
		// Also creates the context entity if it is missing (see getMergedContextEntity). For
		// example, the String "true" is parsed by Utils.parseBoolean, while an Integer value falls
		// back to booleanDefault.
		Object value = ParametersHelper.getPropertyValue(mSelectedEntity, getMergedContextEntity(), name);

		if (value == null) return booleanDefault;
		else if (value instanceof Boolean) return (Boolean)value;
		else if (value instanceof String) return Utils.parseBoolean((String)value, booleanDefault);
		else return booleanDefault;
	}

	/**
	 * Shorthand that sets the output value without updating the UI control.
	 */
	protected void setOutputValue(String attributeName, Object value){
		setOutputValue(attributeName, value, false);
	}

	protected void setOutputValue(String attributeName, Object value, boolean uiControlAssignment){
		// A null value or an empty name is ignored, so this cannot clear a variable.
		if (!Services.Strings.hasValue(attributeName) || value == null)
			return; 

		if (mSelectedEntity != null)
			mSelectedEntity.setProperty(attributeName, value);

		MergedEntity mergedEntity = getMergedContextEntity();
		mergedEntity.setProperty(attributeName, value); 


		// The value is cast to String for the control; a non-String throws, which is caught and
		// logged, and the entity values set above stay in place.
		if (uiControlAssignment){

			IGxEdit field = findControl(attributeName);
			if (field != null)
				try{
					field.setGx_Value((String) value);
				} catch(Exception e) {
					Services.Log.Error("Error Updating assignment Value");
				}
		}
	}

	/**
	 * The image is wrapped in a WebBitmapField and then in a local-image BlobMedia, and goes
	 * through the same lookup as setBlobValue.
	 */
	protected void setImageValue(String name, EncodedImage imageValue)
	{
		WebBitmapField imageField = new WebBitmapField(null, 0L);
		imageField.setEncodedImage(imageValue);
		setBlobValue(name, new BlobMedia(name, BlobMedia.FILE_TYPE_LOCAL_IMAGE, imageField));
	}
	
	/**
	 * Every entry whose id matches name ignoring case is updated, not just the first. If there is
	 * no controller or no multimedia list, nothing is stored at all.
	 */
	@SuppressWarnings("unchecked")
	protected void setBlobValue(String name, BlobMedia value)
	{
		IBaseControler controller = getBaseController();

		// Look for the media to update it.
		Vector<BlobMedia> mediaField = (controller != null) ? (Vector<BlobMedia>) controller.getViewData(GxUserControlBuilder.MULTIMEDIA_LIST) : null;
		if (mediaField != null)
		{
			boolean found = false;
			for (int i= 0; i <mediaField.size(); i++)
			{
				BlobMedia blob = mediaField.elementAt(i);
				if (blob.getGxId() != null && blob.getGxId().equalsIgnoreCase(name))
				{
					found = true;
					blob.updateContent(value);
				}
			}
			// If not found, create a new one.
			if (!found)
				mediaField.addElement(new BlobMedia(name, value));
		}
	}

	@SuppressWarnings("unchecked")
	protected void loadBlobAttributes(){
		IBaseControler controller = getBaseController();

		// Collect the media entries by id.
		Vector<BlobMedia> mediaField = (controller != null) ? (Vector<BlobMedia>) controller.getViewData(GxUserControlBuilder.MULTIMEDIA_LIST) : null;

		if (mediaField != null){
			for (int i= 0; i <mediaField.size(); i++)
			{
				BlobMedia blob = mediaField.elementAt(i);
				if (blob.getGxId() != null)
					mBlobAttributes.put(blob.getGxId(), blob);
			}
		}
	}

	public boolean IsSecuredAction()
	{
		return false;
	}

	public boolean isDone()
	{
		return mDone;
	}

	/**
	 * The result is recorded before the chain moves on. mFinished is set and waiters are notified
	 * under this object's lock, and the push runner checks mFinished under the same lock, so a
	 * Done that runs before the runner waits is not missed.
	 */
	public void Done(boolean success)
	{
		mDone = success;

		if (mCallbackAction != null){
			if (success)
				ActionRunner.RunAction(mCallbackAction);
			else
				mCallbackAction.Done(false);
		}else{
			hideCurrentProgressBar();
		}
		
		synchronized (this) {
			mFinished = true;
			this.notifyAll();
		}
	}
}
