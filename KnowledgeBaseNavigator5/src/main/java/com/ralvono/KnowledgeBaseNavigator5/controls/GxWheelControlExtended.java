/*
 * Lets the user pick a value from a list of enum choices, with an optional second list for a
 * decimal part, shown either as inline spin boxes or as a label that opens a popup picker.
 * initControl chooses the layout from the mode. In spin mode, a horizontal manager holds the spin
 * boxes and fires doValueChanged when focus leaves with a value that differs from the one captured
 * on focus. In picker mode, clicking the label pushes PickerPopUp, which builds the spin boxes
 * into this control's fields; on close it writes the selection back through setGx_ValueByIndex and
 * fires doValueChanged. Values are built as "integer.decimal" from the choices' values, kept in
 * sync with mSelectedChoice and mDecimalSelectedChoice.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.TouchGesture;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.TextSpinBoxField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.SpinBoxFieldManager;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxWheelControlExtended extends GxWheelControlBase
{
	/**
	 * Integer-part spin box; null in picker mode until a popup builds it, and while it is null the
	 * getters fall back to the stored choice indexes.
	 */
	protected TextSpinBoxField txtSpinBox;
	protected TextSpinBoxField txtDecimalSpinBox;

	/**
	 * Style bits passed to every spin box, set by createSpinControl from mEnabled.
	 */
	private long spinStyle = 0;
	private long containerStyle = 0;
	public GxWheelControlExtended(int controlId, int containerId, String propertiesName, String qualifiedName, boolean editable, String eventHandler, String caption)
	{
		super(controlId, containerId, propertiesName, qualifiedName, editable, eventHandler, caption);
	}

	public GxWheelControlExtended(int controlId, int containerId, int rowId, String propertiesName, boolean editable, String eventHandler, String caption)
	{
		super(controlId, containerId, rowId, propertiesName, editable, eventHandler, caption);
	}
	public GxWheelControlExtended(DomainDefinition domain, String propertiesName, boolean editable, String eventHandler, String caption)
	{
		super(domain, propertiesName, editable, eventHandler, caption);
	}
	
	@Override
	protected void initControl(int controlId, int rowId, int containerId, String propertiesName, String mode) 
	{
		// A mode of "picker", in any letter case, shows a clickable label; any other mode builds
		// inline spin boxes.
		if (mode.equalsIgnoreCase("picker"))
		{
			// Non-focusable when disabled, so a disabled label can't receive the click that opens
			// the picker.
			long style = 0x1020000000000006L | (mEnabled ? Field.FOCUSABLE : Field.NON_FOCUSABLE);
			mPlainValueLabel = new GxLabelField(propertiesName, style);
			mPlainValueLabel.setColor(0);
			if (mEnabled)
			{
				mPlainValueLabel.setGxFieldActions(new GxFieldActionsCallback()
				{
					@Override
					public boolean navigationClick(int status, int time)
					{
						if (mEnabled)
						{
							// pushScreen returns without waiting for the popup, so the text set
							// next is read from the spin boxes the popup constructor just created,
							// preset to the current selection.
							PickerPopUp popUp = new PickerPopUp(GxWheelControlExtended.this, spinStyle, mSelectedChoice, mDecimalSelectedChoice);
							((UiApplication)MyApplication.getInstance()).pushScreen(popUp);
							((LabelField)mPlainValueLabel).setText(getGx_Text());
						}
						// The click is consumed even when the control is disabled.
						return true;
					}
				});
			}
		}
		else
		{
			createSpinControl();
		}
	}

	private void createSpinControl()
	{
		mContainer = new GxHorizontalFieldManager()
		{
			// Value captured on focus, compared on unfocus to decide whether the value changed.
			protected String mOldVisualValue;

			@Override
			protected void onUnfocus()
			{
				super.onUnfocus();

				// Event OnValueUpdated.
				String gx_Value = getGx_Value();
				if (gx_Value == null)
					gx_Value = "";

				if (mOldVisualValue == null)
					mOldVisualValue = "";

				// Null values count as "", so for example focusing on "3" and leaving on "3.5"
				// fires doValueChanged, while leaving on "3" does not.
				if (!mOldVisualValue.equals(gx_Value))
					doValueChanged();
			}

			@Override
			protected void onFocus(int direction)
			{
				// Captured before super.onFocus so the baseline is the value as it was when focus
				// arrived.
				mOldVisualValue = getGx_Value();
				super.onFocus(direction);
			}
		};

		if (mEnabled)
		{
			spinStyle = 1175439502760542210L;
			containerStyle = Field.FOCUSABLE;
		}
		else
		{
			containerStyle = Field.NON_FOCUSABLE;
			spinStyle = 7L;
		}

		txtSpinBox = createSpinBoxField();
		txtSpinBox.setEditable(mEnabled);
		((Manager) mContainer).add(txtSpinBox);

		// The decimal spin box exists only when mDecimalSteps is positive; otherwise values have
		// no decimal part.
		if (mDecimalSteps > 0)
		{
			txtDecimalSpinBox = new TextSpinBoxField(mSpinDecimalValues, spinStyle);
			txtDecimalSpinBox.setEditable(mEnabled);
			((Manager) mContainer).add(txtDecimalSpinBox);
		}
	}

	@Override
	public Field getField()
	{
		// In picker mode the label, not the container, is the field placed on screen.
		if (mPlainValueLabel != null)
			return (Field) mPlainValueLabel;

		return mContainer;
	}

	private int getTxtSpinBoxSelectedIndex()
	{
		return txtSpinBox.getSelectedIndex();
	}
	
	private void setTxtSpinBoxSelectedIndex(int index)
	{
		txtSpinBox.setSelectedIndex(index);
	}
	
	public TextSpinBoxField createSpinBoxField()
	{
		return new TextSpinBoxField(mSpinValues, spinStyle);
	}

	/**
	 * Prefers the live spin box index over the stored index; a stored index of -1 adds nothing, so
	 * with integer value "3" and decimal value "5" the result is "3.5".
	 */
	public String getGx_Value()
	{
		String selected = "";

		// Integer part.
		if (txtSpinBox != null)
			selected = ((EnumValuesDefinition) mChoices.elementAt(getTxtSpinBoxSelectedIndex())).getValue();
		else if (mSelectedChoice >= 0)
			selected = ((EnumValuesDefinition) mChoices.elementAt(mSelectedChoice)).getValue();

		// Decimal part.
		if (txtDecimalSpinBox != null)
			selected += "." + ((EnumValuesDefinition) mDecimalChoices.elementAt(txtDecimalSpinBox.getSelectedIndex())).getValue();
		else if (mDecimalSelectedChoice >= 0)
			selected += "." + ((EnumValuesDefinition) mDecimalChoices.elementAt(mDecimalSelectedChoice)).getValue();

		return selected;
	}
	
	/**
	 * Uses descriptions rather than values and reads only live spin boxes, so it returns "" while
	 * no spin box exists, even if a choice is stored.
	 */
	public String getGx_Text()
	{
		String selected = "";
		if (txtSpinBox != null)
			selected = ((EnumValuesDefinition) mChoices.elementAt(getTxtSpinBoxSelectedIndex())).getDescription();
		if (txtDecimalSpinBox != null)
			selected += "." + ((EnumValuesDefinition) mDecimalChoices.elementAt(txtDecimalSpinBox.getSelectedIndex())).getDescription();
		return selected;
	}

	/**
	 * The value joins the parts with "." but the label text joins the descriptions with ","; the
	 * decimal index is read only when a decimal spin box exists.
	 */
	public void setGx_ValueByIndex(int selectedIndex, int decimalSelectedIndex)
	{
		String selected = ((EnumValuesDefinition) mChoices.elementAt(selectedIndex)).getDescription();
		String val = ((EnumValuesDefinition) mChoices.elementAt(selectedIndex)).getValue();
		if (txtDecimalSpinBox != null)
		{
			val += "." + ((EnumValuesDefinition) mDecimalChoices.elementAt(decimalSelectedIndex)).getValue();
			selected += "," + ((EnumValuesDefinition) mDecimalChoices.elementAt(decimalSelectedIndex)).getDescription();
		}
		// setGx_Value re-parses the built value to move the spin boxes, then the indexes are
		// stored directly, so -1 can be kept for the decimal part.
		setGx_Value(val);
		
		mSelectedChoice = selectedIndex;
		mDecimalSelectedChoice = decimalSelectedIndex;
		if (mPlainValueLabel != null)
			((LabelField)mPlainValueLabel).setText(selected);
	}

	public void setGx_Value(String value)
	{

		// Leaves the selection unchanged when there are no spin values or the value is empty.
		if (mSpinValues == null || !Services.Strings.hasValue(value))
			return;

		// Integer part.
		String integerValue = value;
		// For "12.25", the integer part is "12" and the decimal part is "25"; a value without a
		// dot is matched whole.
		if (StringUtil.contains(value, "."))
			integerValue = Services.Strings.split(value, '.')[0];

		for (int i = 0; i < mChoices.size(); i++)
		{
			// Matching ignores letter case and stops at the first match; when nothing matches, the
			// previous selection stays.
			if (((EnumValuesDefinition) mChoices.elementAt(i)).getValue().equalsIgnoreCase(integerValue))
			{
				mSelectedChoice = i;
				if (txtSpinBox != null)
					setTxtSpinBoxSelectedIndex(i);
				break;
			}
		}

		// The decimal part is applied only when a decimal spin box or decimal steps and choices
		// exist and the value holds a dot.
		if (((txtDecimalSpinBox == null) && (mDecimalSteps <= 0)) || (mDecimalChoices == null) || !StringUtil.contains(value, "."))
			return;

		// Decimal part.
		String decimalValue = Services.Strings.split(value, '.')[1];
		// Same first-match, case-insensitive lookup over the decimal choices.
		for (int i = 0; i < mDecimalChoices.size(); i++)
		{
			if (((EnumValuesDefinition) mDecimalChoices.elementAt(i)).getValue().equalsIgnoreCase(decimalValue))
			{
				mDecimalSelectedChoice = i;
				if (txtDecimalSpinBox != null)
					txtDecimalSpinBox.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Modal picker that writes its spin boxes into the owner's txtSpinBox and txtDecimalSpinBox,
	 * replacing any earlier ones, so the owner's getters read the popup's state.
	 */
	static class PickerPopUp extends PopupScreen
	{
		private final GxWheelControlExtended owner;

		/**
		 * Stays null when the popup opens with no selection, which makes close fire doValueChanged
		 * unconditionally.
		 */
		protected String mInitialValue;

		PickerPopUp(GxWheelControlExtended owner, long spinStyle, int selectedIndex, int decimalSelectedIndex)
		{
			super(new VerticalFieldManager(299067162755072L), 196608L);

			this.owner = owner;

			SpinBoxFieldManager manager = new SpinBoxFieldManager(owner.containerStyle);
			manager.setEditable(true);
			manager.setClickToLock(true);
			manager.setVisibleRows(3);

			// Integer part.
			// --------------------------
			owner.txtSpinBox = owner.createSpinBoxField();
			if (selectedIndex >= 0)
				owner.setTxtSpinBoxSelectedIndex(selectedIndex);
			
			manager.add(owner.txtSpinBox);

			// Decimal part.
			// --------------------------
			if (owner.mDecimalSteps > 0)
			{
				owner.txtDecimalSpinBox = new TextSpinBoxField(owner.mSpinDecimalValues, spinStyle);
				if (decimalSelectedIndex >= 0)
					owner.txtDecimalSpinBox.setSelectedIndex(decimalSelectedIndex);
				manager.add(owner.txtDecimalSpinBox);
			}

			add(manager);

			// Initial value.
			if (selectedIndex >= 0)
				mInitialValue = owner.getGx_Value();
		}

		@Override
		protected boolean touchEvent(TouchEvent message)
		{
			int event = message.getEvent();
			// A plain click closes the popup, and so do gesture events 2 and 3; a closed popup
			// reports the event as handled.
			boolean close = (TouchEvent.CLICK == event);

			if (TouchEvent.GESTURE == event)
			{
				TouchGesture gesture = message.getGesture();
				close = (gesture.getEvent() == 3);
				close = close || (gesture.getEvent() == 2);
			}

			if (close)
				close();

			return close || super.touchEvent(message);
		}

		@Override
		public boolean navigationClick(int status, int time)
		{
			// A navigation click always closes the popup and consumes the click.
			close();
			return true;
		}

		@Override
		public void close()
		{
			((LabelField)owner.mPlainValueLabel).setText(owner.getGx_Text());
			
			// -1 marks the absence of a decimal spin box; setGx_ValueByIndex ignores it in that
			// case.
			int selectedDecimalIndex = -1;
			if (owner.txtDecimalSpinBox != null)
				selectedDecimalIndex = owner.txtDecimalSpinBox.getSelectedIndex();

			// Stores the chosen indexes and the value before the screen closes, so the change
			// check below sees the new value.
			owner.setGx_ValueByIndex(owner.getTxtSpinBoxSelectedIndex(), selectedDecimalIndex);

			super.close();

			// OnValueUpdated.
			String currentValue = owner.getGx_Value();
			if (currentValue == null)
				currentValue = "";
			
			if ((mInitialValue == null) || !mInitialValue.equals(currentValue))
				owner.doValueChanged();
		}
	}
}
