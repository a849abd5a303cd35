/*
 * Builds call options for a form by layering per-form overrides on top of values taken from the
 * form's theme class. setCallOption fills a static table keyed by form name, one options object
 * per form, and each getCallOptions call creates fresh options, applies the theme class if there
 * is one, then applies that form's override entry found under the view's object name.
 * resetCallOptions drops one form's entry or the whole table, after which only theme values apply.
 */
package com.ralvono.KnowledgeBaseNavigator5.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeFormClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;

public abstract class CallOptionsHelper {
	private final static StringsHashtable sConfiguredOptions = new StringsHashtable();;
	
	private final static String OPTION_TYPE = "Type";
	private final static String OPTION_ENTER_EFFECT = "EnterEffect";
	private final static String OPTION_EXIT_EFFECT = "ExitEffect";
	private final static String OPTION_TARGET = "Target";
	private final static String OPTION_TARGET_HEIGHT = "TargetHeight";
	private final static String OPTION_TARGET_WIDTH = "TargetWidth";

	public static CallOptions getCallOptions(IViewDefinition view, short formMode) {
		CallOptions options = new CallOptions();
		
		// First, get the call options from the form theme (have lower priority than overrides)
		if (view instanceof IDataViewDefinition) {
			// Only data views carry layouts per form mode; other view types skip the theme step
			// and get overrides alone.
			LayoutDefinition layout = ((IDataViewDefinition)view).getLayoutForMode(formMode);
			if (layout != null && layout.getThemeClass() != null)
				options.setFromClass(layout.getThemeClass());
		}
		
		// Get override definitions to layer on top of the theme ones.
		CallOptions overrides = (CallOptions) sConfiguredOptions.get(view.getObjectName());
		if (overrides != null)
			options.setOverrides(overrides);
		
		return options;
	}

	/**
	 * Same layering as the form-mode variant, but the theme class is passed in directly and may be
	 * null.
	 */
	public static CallOptions getCallOptions(IViewDefinition view, ThemeFormClassDefinition themeForm) {
		CallOptions options = new CallOptions();
		
		// First, get the call options from the form theme (have lower priority than overrides)
		if (themeForm != null)
			options.setFromClass(themeForm);
		
		// Get override definitions to layer on top of the theme ones.
		CallOptions overrides = (CallOptions) sConfiguredOptions.get(view.getObjectName());
		if (overrides != null)
			options.setOverrides(overrides);
		
		return options;
	}
	
	public static void setCallOption(String formName, String propertyName, String value) 
	{
		// The entry is created on first use, so even an unrecognised property name leaves an empty
		// options object registered for that form.
		CallOptions options = (CallOptions) sConfiguredOptions.get(formName);
		if (options == null)
		{
			options = new CallOptions();
			sConfiguredOptions.put(formName, options);
		}

		// Property names compare case-insensitively; for example "targetwidth" with value "300"
		// sets a target width of 300, while a value for which tryParseInt returns null leaves the
		// width unchanged.
		if (OPTION_TYPE.equalsIgnoreCase(propertyName)) 
		{
			String type = value.toString();
			if (type != null)
				options.setCallType(type);
		}
		else if (OPTION_ENTER_EFFECT.equalsIgnoreCase(propertyName)) 
		{
			String effect = value.toString();
			if (effect != null)
				options.setEnterEffect(effect);
		}
		else if (OPTION_EXIT_EFFECT.equalsIgnoreCase(propertyName)) 
		{
			String effect = value.toString();
			if (effect != null)
				options.setExitEffect(effect);
		}
		else if (OPTION_TARGET.equalsIgnoreCase(propertyName)) 
		{
			options.setTargetName(value.toString());
		}
		else if (OPTION_TARGET_HEIGHT.equalsIgnoreCase(propertyName)) 
		{
			Integer height = Services.Strings.tryParseInt(value.toString());
			if (height != null)
				options.setTargetHeight(height);
		}
		else if (OPTION_TARGET_WIDTH.equalsIgnoreCase(propertyName)) 
		{
			Integer width = Services.Strings.tryParseInt(value.toString());
			if (width != null)
				options.setTargetWidth(width);
		}
	}

	public static void resetCallOptions(String formName)
	{
		// A null name is ignored rather than passed to the table.
		if (formName != null)
			sConfiguredOptions.remove(formName);
	}

	public static void resetCallOptions()
	{
		sConfiguredOptions.clear();
	}	
}
