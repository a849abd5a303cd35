/*
 * Overrides the wheel-control factory hooks of GXWheelControlBuilder and adds a decimal variant,
 * so every control this builder creates is a GxWheelControlExtended built from the same arguments,
 * passed through unchanged and in the same order.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWheelControlBase;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWheelControlExtended;

public class GxWheelControlExtendedBuilder extends GXWheelControlBuilder
{
	@Override
	protected GxWheelControlBase createControl(int min, int max, int initial, String name,
			boolean isEditable, String instructions, String hint) 
  {
		return new GxWheelControlExtended(min, max, initial, name, isEditable, instructions, hint);
	}

	@Override
	protected GxWheelControlBase createControl(DomainDefinition domain,
			String value, boolean isReadOnly, String caption, String hint) 
  {
		return new GxWheelControlExtended(domain, value, isReadOnly, caption, hint);
	}

  protected GxWheelControlBase createControlDecimal(int intPart, int decimalPart, String name, String hint, boolean isEditable, String instructions, String caption)
	{
		return new GxWheelControlExtended(intPart, decimalPart, name, hint, isEditable, instructions, caption);
	}

}
