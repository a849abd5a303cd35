package com.ralvono.KnowledgeBaseNavigator5.ui;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;

/**
 * Maps recognized gestures to named GX actions through mActions; every interaction other than
 * clicks and gestures reports unhandled by returning false.
 */
public class DefaultGestureManager extends GxGestureManager {
	protected GxFieldActionsCallback mActions;


	/**
	 * mActions is dereferenced on tap and gesture handling, so a null callback throws there.
	 */
	public DefaultGestureManager(GxFieldActionsCallback actions) {
		setActionsManager(actions);
	}

	public void setActionsManager(GxFieldActionsCallback value) {
		mActions = value;
	}


	@Override
	protected boolean interactionMove(int dx, int dy) {
		return false;
	}

	@Override
	protected boolean interactionScale(int newValue, int oldValue) {
		return false;
	}

	@Override
	protected boolean interactionRotate(int angle) {
		return false;
	}

	@Override
	protected boolean interactionCanceled() {
		return false;
	}

	@Override
	protected boolean interactionClick(boolean onOwner) {
		// Only a click released on the field fires an action, and it fires ".Tap"; any other
		// click returns false.
		return (onOwner ? mActions.invokeGXAction(".Tap") : false);
	}

	@Override
	protected boolean interactionContact(int contacts, boolean isMultitouch) {
		return false;
	}

	@Override
	protected void interactionComplete() {
		// Nada.
	}

	@Override
	protected boolean interactionGesture(Gesture gesture) {
		switch (gesture.getEvent()) {
		case 2: // tap
			return mActions.invokeGXAction(".Tap");

		case 3: // double tap
			return mActions.invokeGXAction(".DoubleTap");

		case 0: // long tap
			return mActions.invokeGXAction(".LongTap");

		case 13572: // swipe
			// Swipe values other than 8, 4, 2 or 1 match no direction and fall through to the
			// generic ".Swipe".
			boolean handled = false;
			// Swipe direction flag.
			switch (gesture.getGestureValue(1073755396)) {
			case 8: // left
				handled = mActions.invokeGXAction(".SwipeLeft");
				break;

			case 4: // right
				handled = mActions.invokeGXAction(".SwipeRight");
				break;

			case 2: // down
				handled = mActions.invokeGXAction(".SwipeDown");
				break;

			case 1: // up
				handled = mActions.invokeGXAction(".SwipeUp");
				break;
			}

			// The generic swipe action runs only when no directional action handled it.
			handled = handled || mActions.invokeGXAction(".Swipe");

			return handled;
		}

		return false;
	}
}
