package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultiWheelControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.PopupScreen;

/**
 * Shows a multi-wheel value as a label; tapping it, when editable, opens a popup holding the
 * wheels.
 */
public class GXMultiWheelControlBuilder extends GxUserControlBuilder
{
	/**
	 * The raw value is deserialized into a collection that seeds the wheels.
	 */
	protected IGxEdit buildDetailUserControl()
	{
		// Getting the data show in the control
		INodeCollection values = Services.Serializer.createCollection(mRawValue);

		GxMultiWheelControl wheels = new GxMultiWheelControl(values);

		// Añadir el control en GxEditFields
		addEditableField(wheels);

		// Setting the spinbox on plain mode so the dropdown effect can be set
		GxMultiWheelPlain f = new GxMultiWheelPlain(wheels.getGx_Value(), wheels, 0L);
		// Editability is applied to the label, whose navigationClick and touchEvent check mEnabled
		// before opening the popup.
		f.setEditable(mIsEnabled);

		// Creating the manager for the control
		GxAllignedFieldsManager gxfm = this.createFieldManager(f);
		      
		// Setting the caption label to the wheels control
		wheels.setCaptionField(this.mLabelField);

		// Setting wheels style
		setTheme(f, 0);

		// Return the manager
		return gxfm;

	}

	public IGxEdit buildListUserControl()
	{
		// Lists use the same label-plus-popup control as the detail view.
		return buildDetailUserControl();
	}

	/**
	 * Creates pop up screen containing a wheels control and sets the new value to the field in charge
	 * of the selection
	 */
	static class GxMultiWheelPopUp extends PopupScreen
	{
		private GxMultiWheelControl mWheels;
		private GxMultiWheelPlain mParentField;

		/**
		 * @param wheels the control to add in the dropdown
		 * @param parentField the field which calls this dropdown with the selected value
		 */
		public GxMultiWheelPopUp(GxMultiWheelControl wheels, GxMultiWheelPlain parentField)
		{
			// One popup is built per label in its constructor and pushed again on every open, so
			// the same wheels instance is reused.
			super(new GxVerticalFieldManager(299067162755072L), 196608L);

			mWheels = wheels;
			mParentField = parentField;

			// Clicking the wheels closes the popup, which sets the value of the control
			// to the parent field
			mWheels.setGxFieldActions(new GxFieldActionsCallback()
			{
				public boolean navigationClick(int status, int time)
				{
					// Clicking the wheels closes the popup, and close() copies the selection back.
					GxMultiWheelPopUp.this.close();
					return true;
				}
			});

			// The wheels inside the popup are always editable, whatever the outer control's state.
			mWheels.setEditable(true);
			mWheels.setClickToLock(true);
			mWheels.setVisibleRows(3);
			
			add(mWheels);
		}

		public void close()
		{
			// The value is copied before super.close(), so every way of closing writes the current
			// wheels selection into the parent field.
			mParentField.setGx_Value(mWheels.getGx_Value());
			super.close();
		}
	}

	/**
	 * The field component which manipulates the information of the multi-wheel control
	 */
	static class GxMultiWheelPlain extends GxLabelField
	{
		private GxMultiWheelControl mWheels;
		private GxMultiWheelPopUp mPicker;

		public GxMultiWheelPlain(Object value, GxMultiWheelControl wheels, long style)
		{
			super(value, style);

			mWheels = wheels;
			mPicker = new GxMultiWheelPopUp(mWheels, this);
		}

		@Override
		public void applyTheme(ThemeClassDefinition newClass, int nThemePortion)
		{
			super.applyTheme(newClass, nThemePortion);
			// Theme is forwarded to the wheels so the popup content matches the label style.
			mWheels.applyTheme(newClass, nThemePortion);
		}

		@Override
		protected boolean navigationClick(int status, int time)
		{
			// This field opens the picker when it is tapped and it is GX Field editable
			if (mEnabled)
			{
				((UiApplication)MyApplication.getInstance()).pushScreen(mPicker);
				// Consumes the click so the base label handling does not also run.
				return true;
			}
			else
				return super.navigationClick(status, time);
		}

		@Override
		protected boolean touchEvent(TouchEvent event)
		{
			// A CLICK touch event opens the picker
			if (TouchEvent.CLICK == event.getEvent() && mEnabled)
			{
				((UiApplication)MyApplication.getInstance()).pushScreen(mPicker);
				return true;
			}
			else
				return super.touchEvent(event);
		}

	}

}
