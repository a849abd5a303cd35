/*
 * Base type for runnable actions. A subclass implements Do, which ActionRunner calls on a worker
 * thread, and ends it by calling Done. Done records the result, queues the callback action only
 * when the result is true, and wakes threads waiting on the action's monitor. Actions read inputs
 * from the selected entity and from a merged context entity built out of the shared context table.
 * They write outputs back to both and can also update an on-screen control found by its id. A
 * loading screen can be shown whose stop request sets a cancel flag, which Do polls through
 * checkCancel.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public abstract class Action implements IActionDone
{
	protected ActionDefinition mActionDefinition;
	protected Entity mSelectedEntity;
	/**
	 * Context table shared with the screen; it may hold the context entity and the layout
	 * controller that findControl searches. It starts as an empty table, and the three-argument
	 * constructor replaces it.
	 */
	protected GxIntHashtable mContextVariables = new GxIntHashtable();
	/**
	 * Action queued through ActionRunner after this one, but only when Done is called with true.
	 */
	protected Action mCallbackAction;
	/**
	 * Raised from another thread by CancelThread.interrupt; subclasses see it only by calling
	 * checkCancel.
	 */
	protected boolean mCanceled;
	protected boolean mDone;
	// Set when Done runs, whether it succeeded or not.
	protected boolean mFinished;
	
	public boolean IsSecuredAction()
	{
		return false;
	}

	@Override
	public boolean isDone()
	{
		return mDone;
	}

	@Override
	public void Done(boolean status)
	{
		mDone = status; 
		
		if (status)
		{
			if (mCallbackAction != null)
				ActionRunner.RunAction(mCallbackAction);			
		}
		// The finished flag and notifyAll run under this action's lock, for both true and false
		// results, so a thread that tests mFinished under the same lock and then waits cannot miss
		// the wake-up.
		synchronized(this)
		{
			mFinished = true;
			this.notifyAll();
		}
	}


	protected abstract void Do();

	/**
	 * Its Do completes the enclosing action with true, so queuing it after other work finishes the
	 * outer action and fires the outer callback.
	 */
	public class ActionDone extends Action
	{
		@Override
		public void Do() {
			Action.this.Done(true);
		}
		
	}
	
	/**
	 * Never started as a thread: it is handed to the loading screen as its stop hook, and
	 * interrupt is overridden to raise the owner's cancel flag instead.
	 */
	static class CancelThread extends Thread
	{
	    private final Action owner;

	    CancelThread(Action a)
	    {
	        owner = a;
	    }

	    public void interrupt()
	    {
	        owner.mCanceled = true;
	    }	
	}
	
	public Action()
	{		
	}

	public Action(ActionDefinition actionDefinition, Entity selectedEntity)
	{
		this();
		mActionDefinition = actionDefinition;
		mSelectedEntity = selectedEntity;
	}

	public Action(ActionDefinition actionDefinition, GxIntHashtable contextEntities, Entity selectedEntity)
	{
		this(actionDefinition, selectedEntity);
		mContextVariables = contextEntities;
	}

	protected void pushLoading()
	{
	    ModalScreenHelper.PushLoadingScreen();
	    ModalScreenHelper.SetLoadingScreenStop(new CancelThread(this));
	}

	/// <summary>
	/// Checks if the action was canceled and notifies finished
	/// </summary> 
	/// <returns>Whether the action was canceled or not</returns>
	protected boolean checkCancel()
	{
		// A canceled action is completed with false, so no callback is queued; a caller returns as
		// soon as this gives true.
		if (mCanceled)
			Done(false);
		return mCanceled;
	}
	


/**
 * Uses the entity from ParametersHelper.getOpendEntity, or an empty MergedEntity when there is
 * none, and attaches the table's context entity. On first use an empty context entity is created
 * and stored in the table, so later calls share it.
 */
protected MergedEntity getMergedContextEntity()
{
	Entity contextEntity  = (Entity)mContextVariables.get(GxIntHashtable.CONTEXT_ENTITY);
	MergedEntity conextMergedEntity = ParametersHelper.getOpendEntity(mContextVariables);


	if (conextMergedEntity == null)
		conextMergedEntity = new MergedEntity();

	if (contextEntity == null)
	{
		contextEntity = new Entity(new StructureDefinition());
		mContextVariables.put(GxIntHashtable.CONTEXT_ENTITY, contextEntity);
	}
	conextMergedEntity.setConextEntity(contextEntity);			
	return conextMergedEntity;
}






    /**
     * Cached Class for IGxThemeField, filled by loadClass the first time a lookup needs it and
     * shared by all actions.
     */
    static Class iGxThemeFieldClass;
/**
 * Depth-first search: the manager itself is tested first, then each child, recursing into child
 * managers. One leading '&' is dropped from the control's id only, and ids are compared ignoring
 * case, so searching for "name" matches a control whose id is "&Name". Controls with a null id are
 * skipped.
 */
protected IGxThemeField findControl(Manager control, String gxIdToFind)
{
	IGxThemeField text = null;
	
		if( ( iGxThemeFieldClass == null ? ( iGxThemeFieldClass = loadClass( "com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField" ) ) : iGxThemeFieldClass ).isAssignableFrom( control.getClass() ) )
	{		
			text = (IGxThemeField)control;
			String gxId = text.getGxId();
		if (gxId != null && gxId.startsWith("&"))
			gxId = gxId.substring(1);
	
	    		if( gxId != null && gxIdToFind.equalsIgnoreCase( gxId ) )
	        	return text;
	}	
	
	for (int i = 0; i < control.getFieldCount(); i++)
	{
		Field field = control.getField(i);
		
			if( ( managerClass == null ? ( managerClass = loadClass( "net.rim.device.api.ui.Manager" ) ) : managerClass ).isAssignableFrom( field.getClass() ) )			
				text= findControl((Manager)field, gxIdToFind);
		else
		
				if( ( iGxThemeFieldClass == null ? ( iGxThemeFieldClass = loadClass( "com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField" ) ) : iGxThemeFieldClass ).isAssignableFrom( field.getClass() ) )
			text = (IGxThemeField)control.getField(i);
		
		if (text != null)
		{
			String gxId = text.getGxId();
			if (gxId != null && gxId.startsWith("&"))
				gxId = gxId.substring(1);
			if (gxId==null)
				continue;
			if (gxIdToFind.equalsIgnoreCase(gxId))
				return text;
		}
	}
	return null;
}



/**
 * Tries the layout controller's getGxEditById first, then searches inside each manager in its
 * edited-attributes list and stops at the first hit. Returns null when there is no context table
 * or no controller.
 */
protected IGxThemeField findControl(String gxIdToFind)
{
	
		        	if (mContextVariables == null)
			    	            return null;
			            IGxThemeField control = null;

		        	LayoutController panelLayout = (LayoutController)mContextVariables.get (GxIntHashtable.CONTROLLER);

		    	if (panelLayout!= null)
			    	    {
			        	control = panelLayout.getGxEditById(gxIdToFind);
			            
			    	    }

		        	if (control == null && panelLayout!= null)
			    	    {

		            Vector screenControls = panelLayout.getEditedAttributesList();
		            int controlCount = screenControls.size();
		            	
		    		for (int i = 0; i < controlCount; i++)
		            	    {
		            

		            		// An exception from one list entry is logged, and the scan moves on to
		            		// the next entry.
		            		try
				                {
				                    Object ctrl = screenControls.elementAt(i);	                    		                    
				                    
				                    if( ( managerClass == null ? ( managerClass = loadClass( "net.rim.device.api.ui.Manager" ) ) : managerClass ).isAssignableFrom( ctrl.getClass() ) )
				                        control = findControl((Manager)ctrl, gxIdToFind);		            	
		            	
		            		    if (control == null)
		            			        	        continue;
		        	        break;
		            	    }
		            	    catch(Exception e)
				            {
				            	Services.Log.debug("[EX]",(new StringBuffer()).append("Action.findControl").append(e.getClass().getName()).toString());            	
			    	            }
		            	    }
		    	    }
		    	
        	return control;
            	    }

protected Object getParameterValue(String param)
{
	
MergedEntity mergedEntity = getMergedContextEntity();
return ParametersHelper.getParameterValue(mSelectedEntity, mergedEntity, param) ; 
}

protected void setOutputValue(String param, Object value)
{
	setOutputValue(param,value, false);

}

/**
 * Does nothing unless param is non-empty and value is not null. The value goes to the selected
 * entity, when there is one, and to the merged context entity.
 */
protected void setOutputValue(String param, Object value, boolean display)
{
	if (Services.Strings.hasValue(param) &&  value != null)
	{
		 if (mSelectedEntity != null )
			 mSelectedEntity.setProperty(param, value);

		getMergedContextEntity().setProperty(param, value);


		// The value is cast to String, so a non-String value throws; the exception is caught and
		// logged, which leaves the control unchanged even though the entities were already
		// written. Invalidating the field's manager makes it repaint.
		if (display)
		{
			IGxThemeField ptr=findControl(param);
			if (ptr!=null)
			{
				try
				{
					String s = (String) value;
					ptr.setGx_Value (s);
					Field f = ptr.getField();
					f.getManager().invalidate();
				}
				catch (Exception e)
				{
					Services.Log.Error ("Error Updating assignment Value");
				}
			}
		}						
	}
}

public void setCallback(Action action)
{
	mCallbackAction = action;
}
	

    /**
     * Cached Class for Manager, used by both findControl methods.
     */
    static Class managerClass;

/**
 * Resolves a class by name for the cached isAssignableFrom checks and turns ClassNotFoundException
 * into NoClassDefFoundError.
 */
static Class loadClass(String theClass) {
	     	try {
		     	    return Class.forName(theClass);
		     	} catch (ClassNotFoundException e) {
		     	    throw new NoClassDefFoundError(e.getMessage());
		     	}
}
}
