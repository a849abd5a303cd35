/*
 * Builds the value lists behind the wheel pickers from one of three sources: an integer range with
 * a step, a range plus a decimal-steps pattern, or a domain's enum values. Each constructor sets
 * the editable flag and cyclic mode and fills mChoices, plus mDecimalChoices for ranges. Their
 * descriptions are mirrored index for index into mSpinValues and mSpinDecimalValues. Only then
 * does each constructor call the subclass's initControl, so those arrays exist when the fields are
 * built. applyTheme and setEditable push font, background, borders and enabled state to whichever
 * of the container and plain label exist.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;

public abstract class GxWheelControlBase extends GxNonFieldControl
{
	protected Vector mChoices;
	protected Vector mDecimalChoices;
	protected String[] mSpinValues;
	protected	String[] mSpinDecimalValues;
	protected GxLabelField mPlainValueLabel = null;
	protected static final String PICKER_STYLE = "picker";

	protected boolean mCyclic;
	protected GxHorizontalFieldManager mContainer;
	protected int mDecimalSteps;
	protected int mDecimalStepValue;

	/**
	 * Both indexes start at -1 until a subclass selects a choice.
	 */
	protected int mSelectedChoice = -1;
	protected int mDecimalSelectedChoice = -1;
	
	public GxWheelControlBase(int initValue, int maxValue, String decimalSteps, String cyclic, boolean editable, String gx_Value, String includedInPicker)
	{
		setEditable(editable);
		int minValue = initValue;
		int maxvalue = maxValue;

		// Reversed bounds are swapped, both for building the values and for initControl, whose
		// gauge starts at the minimum.
		if (initValue > maxValue)
		{
			minValue = maxValue;
			maxvalue = initValue;
		}
		setCyclic(cyclic);
		initDecimals(decimalSteps);
		// The editable flag is passed as isNumeric, so a read-only control gets a single choice
		// holding gx_Value.
		createValues(minValue, maxvalue, 1, editable, gx_Value);

		initControl(minValue, maxvalue, minValue, gx_Value, includedInPicker);
	}

	public GxWheelControlBase(int initValue, int maxValue, int unit, String cyclic, boolean editable, String gx_Value, String includedInPicker)
	{
		setEditable(editable);
		int stepValue = unit;
		// A step of zero or less becomes 1 so the value loop always advances; this constructor
		// skips initDecimals, leaving mDecimalSteps at 0.
		if (stepValue <= 0)
			stepValue = 1;
		int minValue = initValue;
		int maxvalue = maxValue;

		if (initValue > maxValue)
		{
			minValue = maxValue;
			maxvalue = initValue;
		}
		setCyclic(cyclic);
		createValues(minValue, maxvalue, stepValue, editable, gx_Value);

		initControl(minValue, maxvalue, minValue, gx_Value, includedInPicker);
	}

	public GxWheelControlBase(DomainDefinition definition, String cyclic, boolean editable, String gx_Value, String includedInPicker)
	{
		setEditable(editable);
		setCyclic(cyclic);

		createValues(definition, editable, gx_Value);

		// The range spans every enum value even when a read-only control keeps fewer choices.
		initControl(0, definition.getEnumValues().size() - 1, 0, gx_Value, includedInPicker);
	}
	
	/**
	 * A null argument or "True" in any case enables wrapping; any other string leaves mCyclic
	 * false.
	 */
	private void setCyclic(String cyclic)
	{
		if (cyclic == null)
		{
			mCyclic = true;
			return;
		}
		if (cyclic.equalsIgnoreCase("True"))
			mCyclic = true;
	}

	/**
	 * One "9" is appended per part of the steps pattern, and parts are collected into the step
	 * value from the first "0" part onward. For example, parts "0" and "25" give mDecimalSteps 999
	 * and mDecimalStepValue 25; without a "0" part the step is 1.
	 */
	protected void initDecimals(String decimalSteps)
	{
		String[] decimalsArray = Services.Strings.split(decimalSteps, ".");
		String decimalStepsstring = "9";
		String decimalStepValuestring = "";
		for (int counter = 0; counter < decimalsArray.length; counter++)
		{ 
			decimalStepsstring += "9";
			if (Services.Strings.hasValue(decimalStepValuestring) || decimalsArray[counter].equals("0"))
				decimalStepValuestring += decimalsArray[counter];
		}
		if (decimalStepValuestring.equals(""))
			decimalStepValuestring = "1";
		this.mDecimalStepValue = Integer.parseInt(decimalStepValuestring);
		mDecimalSteps = Integer.parseInt(decimalStepsstring);
	}
	
	protected abstract void initControl(int initValue, int maxValue, int unit, String gx_value, String includedInPicker);
											
	/**
	 * When not editable, only enum entries whose value equals gx_value, ignoring case, are kept;
	 * mDecimalChoices is not created here.
	 */
	protected void createValues(DomainDefinition definition, boolean included, String gx_value)
	{ 

		mChoices = new Vector();

		if (!included)
		{
			for (int i = 0; i < definition.getEnumValues().size() ; i++)
			{
				EnumValuesDefinition currentValue = definition.getEnumValues().elementAt(i);
				if (currentValue.getValue().equalsIgnoreCase(gx_value))
					mChoices.addElement(currentValue);
			}

		}
		else 
		{
			for (int i = 0; i < definition.getEnumValues().size() ; i++)
			{
				EnumValuesDefinition currentValue = definition.getEnumValues().elementAt(i);
				mChoices.addElement(currentValue);
			}
		}

		initChoicesValues();
	}

	protected void createValues(int fromValue, int toValue,	int unit, boolean isNumeric, String description)
	{
		mChoices = new Vector();
		mDecimalChoices = new Vector();

		if (!isNumeric)
		{
			EnumValuesDefinition currentValue = new EnumValuesDefinition(description, description, description);
			mChoices.addElement(currentValue);

		}
		else
		{
			// Values run from fromValue up to toValue in steps of unit, e.g. 0 to 10 by 3 gives 0,
			// 3, 6, 9.
			for (int i = fromValue; i <= toValue; i += unit)
			{
				EnumValuesDefinition currentValue = new EnumValuesDefinition(String.valueOf(i), String.valueOf(i), String.valueOf(i));
				mChoices.addElement(currentValue);
			}

			if (mDecimalSteps > 0)
			{
				if (mDecimalStepValue <= 0)
					mDecimalStepValue = 1;

				// For example, 999 steps by 25 give 0, 25, ..., 975, forty decimal values.
				for (int i = 0; i <= mDecimalSteps; i += mDecimalStepValue)
				{
					EnumValuesDefinition currentValue = new EnumValuesDefinition(String.valueOf(i), String.valueOf(i), String.valueOf(i));
					mDecimalChoices.addElement(currentValue);
				}
			}
		}
		initChoicesValues();
	}

	/**
	 * Copies each choice's description into the spin arrays; with no choices a placeholder entry
	 * is used and no decimal array is built.
	 */
	private void initChoicesValues()
	{
		if (mChoices.size() > 0)
		{
			mSpinValues = new String[mChoices.size()];

			for (int i = 0; i < mChoices.size(); i++)
			{
				mSpinValues[i] = ((EnumValuesDefinition)mChoices.elementAt(i)).getDescription();
			}

			if (mDecimalChoices != null)
			{
				mSpinDecimalValues = new String[mDecimalChoices.size()];
				for (int i = 0; i < mDecimalChoices.size(); i++)
					mSpinDecimalValues[i] = ((EnumValuesDefinition)mDecimalChoices.elementAt(i)).getDescription();
			}
		}
		else
			createEmptyValue();

	}

	/**
	 * The placeholder has value "0" and the localized empty-spinner text as its description.
	 */
	private void createEmptyValue()
	{
		EnumValuesDefinition currentValue = new EnumValuesDefinition("0", MyApplication.getString( com.ralvono.KnowledgeBaseNavigator5.base.R.string.SpinnerEmptyValue), MyApplication.getString(com.ralvono.KnowledgeBaseNavigator5.base.R.string.SpinnerEmptyValue));
		mChoices.addElement(currentValue);
		mSpinValues = new String[1];
		mSpinValues[0] = MyApplication.getString(com.ralvono.KnowledgeBaseNavigator5.base.R.string.SpinnerEmptyValue);
	}


	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int scopeFlags) 	
	{
		mClassDefinition = themeClass;
		if (mClassDefinition !=null)
		{
			// The container's font, or the label's if there is no container, is the base from
			// which the themed font is derived.
			Field target = mContainer != null?mContainer: mPlainValueLabel;
			// font
			if ((scopeFlags & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				if (target != null)
				{
					Font currentFont = target.getFont();
					Font font = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), currentFont);	
					
					if (mContainer != null)
						mContainer.setFont(font);
					if (mPlainValueLabel != null)
						mPlainValueLabel.setFont(font);
				}
			}
				
			// background color
			if ((scopeFlags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				if (mContainer != null)
					ThemeUtils.setBackgroundColor(mClassDefinition, mContainer);
				if (mPlainValueLabel != null)
					ThemeUtils.setBackgroundColor(mClassDefinition, mPlainValueLabel);
			}
			
			// borders
			if ((scopeFlags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				if (mContainer != null)
					ThemeUtils.setBorders(mClassDefinition, mContainer);
				if (mPlainValueLabel != null)
					ThemeUtils.setBorders(mClassDefinition, mContainer);
			}
				

		}
	}
	
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		if (mContainer != null)
			mContainer.setEditable(mEnabled);
		if (mPlainValueLabel != null)
			mPlainValueLabel.setEditable(mEnabled);
	}
}
