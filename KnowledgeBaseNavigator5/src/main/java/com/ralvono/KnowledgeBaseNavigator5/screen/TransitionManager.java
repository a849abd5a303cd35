/*
 * Registers screen transition animations with the UI engine, either from a fixed numeric kind or
 * from an effect name. The kind-based setTransition switches on the kind and builds one or two
 * TransitionContext objects, usually pairing an opening animation with a closing one in the
 * reverse direction. The name-based overload picks a context type by substring match on the effect
 * name. setTransitionDirection then adds a direction from the name, and setEngineTransitionForKind
 * registers the context on the form as an opening or closing transition.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.TransitionContext;
import net.rim.device.api.ui.Ui;
import net.rim.device.api.ui.UiEngineInstance;

public class TransitionManager
{
	/**
	 * Registers the move from screenC to screenN. Kinds that also register a closing transition do
	 * so from screenN back to screenC, so leaving screenN plays the reverse move. Unknown kinds
	 * fall to the default branch, which sets a pair much like the DB cases.
	 */
	public void setTransition(Screen screenC, Screen screenN, short kind)
	{
		UiEngineInstance engine = Ui.getUiEngineInstance();
		TransitionContext context = null;

		// Triggers: 7 is used when the screen opens, 56 when it closes.
		switch (kind)
		{
			// Both DB kinds share one setup. The opening context uses 1 for attributes 3 and 2,
			// and the closing one uses 2 for both, so the two animations mirror each other.
			case IComponentsUtil.TRASITION_DB_WW:
			case IComponentsUtil.TRASITION_DB_COMP:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 1);
				context.setIntAttribute(4, 2);
				context.setIntAttribute(2, 1);
				engine.setTransition(screenC, screenN, 7, context);

				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 2);
				context.setIntAttribute(4, 2);
				context.setIntAttribute(2, 2);
				engine.setTransition(screenN, screenC, 56, context);
				break;

			// NEXT and PREV register only an opening transition and differ only in attribute 3: 1
			// for next, 2 for previous.
			case IComponentsUtil.TRASITION_VW_NEXT:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 1);
				context.setIntAttribute(4, 1);
				context.setIntAttribute(2, 1);
				engine.setTransition(screenC, screenN, 7, context);
				break;

			case IComponentsUtil.TRASITION_VW_PREV:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 2);
				context.setIntAttribute(4, 1);
				context.setIntAttribute(2, 1);
				engine.setTransition(screenC, screenN, 7, context);
				break;

			// Search lists and the camera screen build identical contexts. Both pass null in place
			// of screenC, and the closing context is type 4 with no other screen named.
			case IComponentsUtil.TRASITION_LST_SEARCH:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 4);
				context.setIntAttribute(4, 2);
				context.setIntAttribute(2, 1);
				engine.setTransition(null, screenN, 7, context);

				context = new TransitionContext(4);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(2, 2);
				engine.setTransition(screenN, null, 56, context);
				break;

			case IComponentsUtil.TRASITION_CAMERA:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 4);
				context.setIntAttribute(4, 2);
				context.setIntAttribute(2, 1);
				engine.setTransition(null, screenN, 7, context);

				context = new TransitionContext(4);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(2, 2);
				engine.setTransition(screenN, null, 56, context);
				break;

			default:
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 1);
				context.setIntAttribute(4, 2);
				context.setIntAttribute(2, 1);
				engine.setTransition(screenC, screenN, 7, context);

				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				context.setIntAttribute(3, 2);
				context.setIntAttribute(4, 2);
				engine.setTransition(screenN, screenC, 56, context);
				break;
		}
	}

	/**
	 * @param isOpen when true, activity is being opened, otherwise closed.
	 */
	public void setTransition(Screen form, String effect, boolean isOpen)
	{
		Screen screenA = null;
		Screen screenB = null;

		// A null, empty or gx_default effect becomes gx_slide_left when opening and gx_slide_right
		// when closing. equalsIgnoreCase makes GX_DEFAULT count too.
		if (Services.Strings.isNullOrEmpty(effect) || effect.equalsIgnoreCase("gx_default"))
			effect = (isOpen) ? "gx_slide_left" : "gx_slide_right";

		// Branches test the lowercased name by substring, in order, so gx_none wins over anything
		// else in the name. A name that matches no branch registers nothing.
		String gxEffect = effect.toLowerCase();
		TransitionContext context = null;
		UiEngineInstance engine = Ui.getUiEngineInstance();

		if (gxEffect.indexOf("gx_none") != -1)
		{
			context = new TransitionContext(5);
			if (isOpen)
				engine.setTransition(screenA, form, 7, context);
			else
				engine.setTransition(form, screenB, 56, context);
		}
		else if (gxEffect.indexOf("gx_fade") != -1)
		{
			context = new TransitionContext(1);
			context.setIntAttribute(1, 500);
			setEngineTransitionForKind(isOpen, engine, context, form);
		}
		else
			if ((gxEffect.indexOf("gx_slide") != -1) || (gxEffect.indexOf("gx_push") != -1))
			{
				// Example: gx_slide_left on open sets attribute 4 to 2 (push would give 1) and
				// attribute 3 to 1. It then sets attribute 2 to 1 and registers with trigger 7.
				context = new TransitionContext(2);
				context.setIntAttribute(1, 500);
				if (gxEffect.indexOf("gx_slide") != -1)
					context.setIntAttribute(4, 2);
				else
					context.setIntAttribute(4, 1);
				setTransitionDirection(gxEffect, context);
				setEngineTransitionForKind(isOpen, engine, context, form);
			}
			else if (gxEffect.indexOf("zoom") != -1)
			{
				// zoom and wipe match even without the gx_ prefix; zoom takes no direction, while
				// wipe reads one from the name.
				context = new TransitionContext(4);
				context.setIntAttribute(1, 500);
				setEngineTransitionForKind(isOpen, engine, context, form);
			}
			else if (gxEffect.indexOf("wipe") != -1)
			{
				context = new TransitionContext(3);
				context.setIntAttribute(1, 500);
				setTransitionDirection(gxEffect, context);
				setEngineTransitionForKind(isOpen, engine, context, form);
			}
	}

	/**
	 * Takes the first suffix found, testing _down, _up, _left and _right in that order. With none
	 * of them, attribute 3 stays unset, as for a bare gx_slide.
	 */
	private void setTransitionDirection(String transition, TransitionContext context)
	{
		if (transition.indexOf("_down") != -1)
			context.setIntAttribute(3, 4);
		else if (transition.indexOf("_up") != -1)
			context.setIntAttribute(3, 3);
		else if (transition.indexOf("_left") != -1)
			context.setIntAttribute(3, 1);
		else if (transition.indexOf("_right") != -1)
			context.setIntAttribute(3, 2);
	}

	/**
	 * The context is changed in place, so each call needs its own instance. Opening uses no source
	 * screen; closing uses no target screen.
	 */
	private void setEngineTransitionForKind(boolean open, UiEngineInstance engine, TransitionContext context, Screen currentForm)
	{
		if (open)
		{
			context.setIntAttribute(2, 1);
			engine.setTransition(null, currentForm, 7, context);
		}
		else
		{
			context.setIntAttribute(2, 2);
			engine.setTransition(currentForm, null, 56, context);
		}
	}
}
