package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

/**
 * Names and values of the form properties of a theme.
 */
public class Property
{
	/**
	 * Property names. The constants below are values they can take: a push call type and fade
	 * effects.
	 */
	public static final String FORM_CALL_TYPE = "call_type";
	public static final String FORM_TRANSITION_ENTER_EFFECT = "enter_effect";
	public static final String FORM_TRANSITION_EXIT_EFFECT = "exit_effect";

	public static final String CALLTYPE_PUSH = "Push";
	public static final String ENTER_EFFECT_FADE = "Fade";
	public static final String EXIT_EFFECT_FADE = "Fade";
}
