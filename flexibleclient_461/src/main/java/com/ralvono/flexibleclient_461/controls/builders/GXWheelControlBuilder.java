/*
 * Declares a wheel-style input control builder on top of GxUserControlBuilder, with three ways to
 * create the control: from an integer range and step, from a domain definition, or as a decimal
 * wheel with an interval-digits string and a title. The no-argument constructor leaves all state
 * to the superclass. The two-argument constructor prepares an enabled, left-labelled control and
 * uses the given value as both raw and formatted text. It does not keep the attribute argument.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DomainDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.ControlInfo;
import com.ralvono.flexibleclient_461.controls.GxWheelControlBase;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GXWheelControlBuilder extends GxUserControlBuilder
{
	
	public GXWheelControlBuilder()
	{
		super();
	}
	
	/**
	 * The value string fills both mRawValue and mFormatedValue, so the control starts with
	 * identical raw and displayed text.
	 */
	public GXWheelControlBuilder(AttributeDefinition attribute, String value)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
	}
	
	protected native GxWheelControlBase createControl(int min, int max, int stepLength, String actionName, boolean enabled,
			String eventName, String format);
	protected native GxWheelControlBase createControl(DomainDefinition def, String actionName, boolean enabled,
			String eventName, String format);
	protected native GxWheelControlBase createControlDecimal(int min, int max, String iIntervalDigits, String title,
			boolean enabled, String eventName, String format);
	protected native IGxEdit buildDetailUserControl();
	protected native DomainDefinition getEnumDefinition(ControlInfo ctrlInfo);
	public native IGxEdit getSearchUserControl();
	
}
