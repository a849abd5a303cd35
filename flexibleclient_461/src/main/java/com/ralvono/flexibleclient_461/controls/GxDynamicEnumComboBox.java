/*
 * A combo box whose choices come from a DynamicComboDefinition instead of a fixed list. The
 * constructor passes null choices to GxEnumComboBox and registers the box as its own change
 * listener. raiseChildrenEvents walks the registered child combos in insertion order and calls
 * updateControlValues on each one.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.actions.Action;
import com.ralvono.flexibleclient_461.base.metadata.DynamicComboDefinition;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;

import java.util.Vector;

import net.rim.device.api.ui.Field;

public class GxDynamicEnumComboBox extends GxEnumComboBox
{	
	private DynamicComboDefinition mDynamicDefinition;
	private LayoutController mDataController;
	private Vector mChildrenKeys;
	
	
	public GxDynamicEnumComboBox(String controlId, DynamicComboDefinition source, String defaultValue, LayoutController dataController, long style)
	{
        // null is passed for the second argument, so the base class starts with no choices.
        super(controlId, null, defaultValue, style);
        mDynamicDefinition = source;
		mChildrenKeys = new Vector();
        mDataController = dataController;
        // Registers this box as its own listener, so fieldChanged is called when this box changes.
        setChangeListener(this);
	}
	
	/**
	 * Duplicates are not checked; a child added twice is updated twice on each raise.
	 */
	public void addChildrenKey(GxDynamicEnumComboBox child)
	{
		mChildrenKeys.addElement(child);
	}

    public native void fieldChanged(Field field, int context);
    
    public void raiseChildrenEvents()
    {
    	// Each child's boolean result from updateControlValues is discarded. The cast always holds
    	// because addChildrenKey accepts only this type.
    	for (int i = 0; i < mChildrenKeys.size(); i++)
    		((GxDynamicEnumComboBox)(mChildrenKeys.elementAt(i))).updateControlValues();
    }

	public native boolean updateControlValues();


    private GxComboChoice[] mTempValues = null;
	
	private native void addChildrenKeyToControl(IGxThemeField control);
	

	/**
	 * Non-static inner class, so each instance holds a reference to its enclosing combo box.
	 */
	class DataGetAction extends Action
	{
		protected native void Do();
	}

	static class ApplyChoicesRunnable implements Runnable {
		final GxDynamicEnumComboBox mBox;

		ApplyChoicesRunnable(GxDynamicEnumComboBox box) {
			mBox = box;
		}

		public native void run();
	}
}
