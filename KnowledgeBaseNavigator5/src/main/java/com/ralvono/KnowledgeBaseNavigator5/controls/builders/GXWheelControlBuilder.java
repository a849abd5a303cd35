/*
 * Builds a wheel (spinner) edit control from the control's "@SDWheel..." properties, choosing
 * between a list wheel fed by enum values from "@ControlValues" and a numeric wheel with an
 * integer or decimal step. buildDetailUserControl reads the properties with defaults, picks the
 * starting value, calls one of the overridable create methods, registers the wheel as an editable
 * field and themes it. For detail forms it wraps the wheel in an aligned field manager with its
 * caption label and default actions. Search controls, built through getSearchUserControl, get the
 * bare wheel.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWheelControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWheelControlBase;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

public class GXWheelControlBuilder extends GxUserControlBuilder
{
	public GXWheelControlBuilder()
	{}

	/**
	 * Presets the builder for use without layout metadata: enabled, caption on the left, and both
	 * raw and formatted value set to the given string.
	 */
	public GXWheelControlBuilder(AttributeDefinition ad, String formatedValue)
	{
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = formatedValue;
		mFormatedValue = formatedValue;		
	}

	public IGxEdit getSearchUserControl()
	{
		// A filter layout is set up only when none exists yet, so the detail build has an item
		// layout to read properties from.
		if (mItemLayout == null)
			this.setFilterItemLayout();
		
		return buildDetailUserControl();
	}

	protected DomainDefinition getEnumDefinition(ControlInfo cell)
	{
		// A non-empty value string is parsed by Utils.getControlValues; otherwise null is passed,
		// and addEnumEmptyValue works from the cell alone.
		String values = cell.optStringProperty("@ControlValues") != "" ? cell.optStringProperty("@ControlValues") : "";

		if (Services.Strings.hasValue(values))
		{
			return Utils.addEnumEmptyValue(Utils.getControlValues(values), cell);
		}

		return Utils.addEnumEmptyValue(null, cell);
	}

	/**
	 * The decimal step stays a string so its padded digits reach the control unchanged.
	 */
	protected GxWheelControlBase createControlDecimal(int sDWheelMinValue, int sDWheelMaxValue, String sDWheelStep, String sDWheelCyclic,
		boolean mIsEnabled, String mRawValue, String sDWheelDisplayStyle)
	{
		return new GxWheelControl(sDWheelMinValue, sDWheelMaxValue, sDWheelStep, sDWheelCyclic, mIsEnabled, mRawValue, sDWheelDisplayStyle);
	}

	protected GxWheelControlBase createControl(int sDWheelMinValue, int sDWheelMaxValue, int sDWheelStep, String sDWheelCyclic, boolean mIsEnabled,
		String mRawValue, String sDWheelDisplayStyle)
	{
		return new GxWheelControl(sDWheelMinValue, sDWheelMaxValue, sDWheelStep, sDWheelCyclic, mIsEnabled, mRawValue, sDWheelDisplayStyle);
	}

	protected GxWheelControlBase createControl(DomainDefinition definitionEnum, String sDWheelCyclic, boolean mIsEnabled, String mRawValue,
		String sDWheelDisplayStyle)
	{
		return new GxWheelControl(definitionEnum, sDWheelCyclic, mIsEnabled, mRawValue, sDWheelDisplayStyle);
	}

	protected IGxEdit buildDetailUserControl()
	{
		GxWheelControlBase wheelControl;

		// Each empty property falls back to a default: step "1", min and max "0", cyclic "0",
		// initial value "0", display style "picker".
		String sDWheelStep = !"".equals(getControlStringProperty("@SDWheelStep")) ? getControlStringProperty("@SDWheelStep") : "1";
		String sDWheelMinValue = !"".equals(getControlStringProperty("@SDWheelMinValue")) ? getControlStringProperty("@SDWheelMinValue") : "0";
		String sDWheelMaxValue = !"".equals(getControlStringProperty("@SDWheelMaxValue")) ? getControlStringProperty("@SDWheelMaxValue") : "0";
		String sDWheelCyclic = !"".equals(getControlStringProperty("@SDWheelCyclic")) ? getControlStringProperty("@SDWheelCyclic") : "0";
		String sDWheelInitialValue = !"".equals(getControlStringProperty("@SDWheelInitialValue")) ? getControlStringProperty("@SDWheelInitialValue") : "0";
		String sDWheelDisplayStyle = !"".equals(getControlStringProperty("@SDWheelDisplayStyle")) ? getControlStringProperty("@SDWheelDisplayStyle")
			: "picker";

		String mRawValue = "";
		// The stored raw value wins; the initial value is used only when the raw value is exactly
		// the empty string, so a null raw value is kept as null.
		if (!"".equals(this.mRawValue))
		{
			mRawValue = this.mRawValue;
		}
		else
		{
			mRawValue = sDWheelInitialValue;
		}

		DomainDefinition definitionEnum = getEnumDefinition(mControlInfo);

		// Besides an enum definition, equal min and max also select the list constructor; with
		// neither property set both are "0", so this path is taken.
		if (definitionEnum != null || sDWheelMinValue.equals(sDWheelMaxValue))
		{
			wheelControl = createControl(definitionEnum, sDWheelCyclic, mIsEnabled, mRawValue, sDWheelDisplayStyle);
		}
		else
		{
			// Numeric wheel, with a decimal or an integer step
			if (StringUtil.contains(sDWheelStep, "."))
			{
				int decimals = mDataItem.getDecimals();
				String[] splitString = Services.Strings.split(sDWheelStep, ".");
				String decimalStep = sDWheelStep;
				// The step's decimal part is zero-padded on the right up to the item's decimals:
				// step "0.5" with 3 decimals becomes "0.500".
				if (splitString[1].length() < decimals)
				{
					String ss = splitString[0] + "." + splitString[1];
					for (int i = 0; i < decimals - splitString[1].length(); i++)
						ss += "0";
					decimalStep = ss;
				}
				// Min and max go through Integer.parseInt, so non-integer text such as "1.5"
				// throws NumberFormatException here.
				wheelControl = createControlDecimal(Integer.parseInt(sDWheelMinValue), Integer.parseInt(sDWheelMaxValue), decimalStep, sDWheelCyclic,
					mIsEnabled, mRawValue, sDWheelDisplayStyle);
			}
			else
			{
				wheelControl = createControl(Integer.parseInt(sDWheelMinValue), Integer.parseInt(sDWheelMaxValue), Integer.parseInt(sDWheelStep),
					sDWheelCyclic, mIsEnabled, mRawValue, sDWheelDisplayStyle);
			}
		}

		// The starting value is applied through setGx_Value after construction, whichever create
		// method was used.
		wheelControl.setGx_Value(mRawValue);

		addEditableField(wheelControl);

		GxAllignedFieldsManager alignedFieldManager = null;
		if (!this.mIsSearchControl)
		{
			alignedFieldManager = this.createFieldManager(wheelControl);

			// I have to do this because the wheel controls are a "fake" aligned manager
			wheelControl.setCaptionField(this.mLabelField);
		}

		setTheme(wheelControl, 0);
		
		// Search controls return here without a field manager, caption label or default actions.
		if (this.mIsSearchControl)
			return wheelControl;
		else
			// I set the control action for the wheel control
			this.setDefaultControlActions(wheelControl);
	
		return alignedFieldManager;
	}
}
