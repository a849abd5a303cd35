/*
 * Theme class for forms that works out how a form is called and which enter and exit transitions
 * it uses, with defaults for each.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AppDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.Property;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class ThemeFormClassDefinition extends ThemeClassDefinition
{
	public final static String CLASS_NAME = "Form";

	public ThemeFormClassDefinition(ThemeDefinition parent, ThemeClassDefinition baseThemeClass)
	{
		super(parent, baseThemeClass);
	}

	public String getCallType()
	{
		// The default call type comes from the global form call type preference, which itself
		// falls back to push, so a call type set on the form class overrides the application-wide
		// value.
		String callType = Services.Application.getGlobalPreferenceValue(AppDefinition.PREDEFINEDGLOBAL_FORM_CALLTYPE, Property.CALLTYPE_PUSH);

		return getPropertyValue(Property.FORM_CALL_TYPE, callType);
	}

	public String getEnterEffect()
	{
		// Both the enter and the exit transitions default to a fade effect.
		return getPropertyValue(Property.FORM_TRANSITION_ENTER_EFFECT, Property.ENTER_EFFECT_FADE);
	}

	public String getExitEffect()
	{
		return getPropertyValue(Property.FORM_TRANSITION_EXIT_EFFECT, Property.EXIT_EFFECT_FADE);
	}
}
