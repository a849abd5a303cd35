/*
 * Lays out one set of cells for a single entity into a given table manager. The constructor stores
 * its inputs, puts an entity into the shared control context, and marks the creator as a list
 * control. getControl asks an IComponentsUtil for an edit component by control type, passing the
 * application context and the same ucContext. That lets controls built for these cells reach the
 * stored entity. AddFieldRunnable wraps one addField call so it can run as a Runnable.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.builders.GxUserControlBuilder;
import com.ralvono.flexibleclient_461.controls.managers.GxTableLayoutManager;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.IComponentsUtil;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class SingleLayoutCreator
{
	private Vector mCells;
	private GxIntHashtable mUCContext;
	private GxTableLayoutManager mContainer;
	private Entity mEntity;
	public boolean mIsListControl;
	
	public SingleLayoutCreator(GxIntHashtable ucContext, GxTableLayoutManager gxIColContainer,
			Vector cells, Entity entity)
	{
		mUCContext = ucContext;
		mContainer = gxIColContainer;
		mCells = cells;
		mEntity = entity;
		// A null entity is replaced by one built on a new, empty StructureDefinition, so the
		// context never receives null.
		if (mEntity == null)
			mEntity = new Entity(new StructureDefinition());
		// Stores the entity in the shared context under the ENTITY key, replacing any earlier value.
		// Other users of that context see this entity.
		mUCContext.put(GxUserControlBuilder.ENTITY, mEntity);
		// Set to true on every construction; the field is public, so callers may change it
		// afterward.
		mIsListControl = true;
	}
	
	public native Manager doLayout(int negative);
	
	protected native void addField(Manager manager, Field field);
	
	protected IGxEdit getControl(IComponentsUtil iCompUtil, String controlType, GxIntHashtable ucContext)
	{
		return iCompUtil.getEditComponent(MyApplication.getAppContext(), controlType, ucContext );
	}

	/**
	 * Captures the manager and field at creation and adds that field when run.
	 */
	static class AddFieldRunnable implements Runnable
	{
		final SingleLayoutCreator creator;
		private final Manager manager;
		private final Field field;
		AddFieldRunnable(SingleLayoutCreator creator, Manager manager, Field field)
		{
			this.creator = creator;
			this.manager = manager;
			this.field = field;
		}
		public void run() 
	    {
	    	creator.addField(manager,field);
	    }
	}
}
