/*
 * Static helper for call options: it builds a CallOptions for a view from either a short type code
 * or a theme form class, and sets or resets named options by target and view name. It is abstract
 * and has only static members, so callers use it without creating an instance.
 */
package com.ralvono.flexibleclient_461.layout;

import com.ralvono.flexibleclient_461.base.metadata.IViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeFormClassDefinition;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;

public abstract class CallOptionsHelper
{
	public static native CallOptions getCallOptions(IViewDefinition view, short type);
	public static native CallOptions getCallOptions(IViewDefinition view, ThemeFormClassDefinition theme);

	public static native void setCallOption(String option, String targetName, String viewName);
	public static native void resetCallOptions(String option);
	public static native void resetCallOptions();

	/**
	 * Static and unassigned here, so it starts null and one table is shared by every caller.
	 */
	private static StringsHashtable sConfiguredOptions;

	private static final String OPTION_TYPE = "Type";
	private static final String OPTION_ENTER_EFFECT = "EnterEffect";
	private static final String OPTION_EXIT_EFFECT = "ExitEffect";
	private static final String OPTION_TARGET = "Target";
	private static final String OPTION_TARGET_HEIGHT = "TargetHeight";
	private static final String OPTION_TARGET_WIDTH = "TargetWidth";
}
