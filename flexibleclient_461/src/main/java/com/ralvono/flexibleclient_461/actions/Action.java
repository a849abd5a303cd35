/*
 * Abstract base of every action. It holds the action definition, the selected entity and a context
 * table, and declares the hooks subclasses call: loading indicator, control lookup, output and
 * blob values, and callback chaining. Subclasses are built through one of the three constructors
 * and implement Do. The end of an action is reported through Done, which also fulfils IActionDone,
 * and setCallback links a follow-up action. Most members are declared native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.mvc.IBaseControler;
import com.ralvono.flexibleclient_461.utils.BlobMedia;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.MergedEntity;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Manager;

public abstract class Action implements IActionDone
{
	/**
	 * Callback action that subclasses hand to setCallback; being an inner class, each instance is
	 * tied to the action that created it.
	 */
	protected class ActionDone extends Action
	{
		public ActionDone()
		{
		}

		@Override
		public native void Do();
	}

	protected ActionDefinition mActionDefinition;
	protected Entity mSelectedEntity;
	/**
	 * The no-argument constructor gives an empty table, and the three-argument constructor
	 * replaces it with whatever the caller passes, null included.
	 */
	protected GxIntHashtable mContextVariables;

	/**
	 * A fresh table per action; final, so the table itself is never swapped.
	 */
	protected final StringsHashtable mBlobAttributes = new StringsHashtable();
	protected Action mCallbackAction;

	protected boolean mCanceled;
	protected boolean mDone;

	public Action()
	{
		mContextVariables = new GxIntHashtable();
	}

	/**
	 * Chains to the no-argument constructor first, so the context table is set even when this
	 * two-argument form is used.
	 */
	public Action(ActionDefinition action, Entity entity)
	{
		this();
		mActionDefinition = action;
		mSelectedEntity = entity;
	}

	/**
	 * Goes through the two-argument constructor, so a fresh table is created and then overwritten
	 * by context.
	 */
	public Action(ActionDefinition action, GxIntHashtable context, Entity entity)
	{
		this(action, entity);
		mContextVariables = context;
	}

	protected native void pushLoading();

	protected native void closeLoading();

	protected native boolean checkCancel();

	native protected MergedEntity getMergedContextEntity();

	protected native LayoutController getLayoutController();
	
	protected native IBaseControler getBaseController();
	
	protected native void hideCurrentProgressBar();
	
	protected native boolean progressBarPresent();

	protected native IGxThemeField findControl(Manager manager, String controlName);

	protected native IGxThemeField findControl(String controlName);

	protected native Object getParameterValue(String name);

	protected native boolean getBooleanParameterValue(String value, boolean defaultValue);

	protected native void setOutputValue(String controlName, Object value);

	protected native void setOutputValue(String controlName, Object value, boolean empty);

	protected native void setImageValue(String controlName, EncodedImage image);

	protected native void setBlobValue(String name, BlobMedia value);

	protected native void loadBlobAttributes();

	public native boolean IsSecuredAction();

	public native boolean isDone();

	/**
	 * Entry point of each concrete action; it is protected here, and subclasses such as
	 * DynamicCallAction widen it to public.
	 */
	protected abstract void Do();

	public native void setCallback(Action act);

	public native void movePendingActions(int index);

	/**
	 * Public so that code outside the action's own Do, such as the multiple-selection runnables,
	 * can end it.
	 */
	public native void Done(boolean doDefault);

	/**
	 * Thread subclass that keeps the action it serves; its interrupt override is native.
	 */
	static class CancelThread extends Thread
	{
		final Action action;

		CancelThread(Action action)
		{
			this.action = action;
		}

        public native void interrupt();
	}
}
