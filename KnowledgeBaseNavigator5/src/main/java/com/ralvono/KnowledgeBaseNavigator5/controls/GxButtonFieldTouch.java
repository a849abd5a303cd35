/*
 * Touch variant of the button that routes every touch event through a gesture manager and turns a
 * long click, or gesture events 2 and 3, into a synthesized navigation click; all other
 * interactions report unhandled.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.ui.GxGestureManager;

import net.rim.device.api.ui.TouchEvent;

public class GxButtonFieldTouch extends GxButtonField {

	protected GxGestureManager mGestMan = new ButtonGestureManager();

	public GxButtonFieldTouch(String label, int fixedWidth, int fixedHeight, long style) {
		super(label, fixedWidth, fixedHeight, style);
	}

	protected boolean touchEvent(TouchEvent message) {
		return mGestMan.touchEvent(message, this);
	}

	private boolean onClick() {
		// Goes through GxButtonField.navigationClick, so a disabled button or a consuming action
		// callback behaves as for a trackpad click.
		return navigationClick(1073741824, 0);
	}

	class ButtonGestureManager extends GxGestureManager {

		protected boolean interactionContact(int interaction, boolean isMultitouch) {
			return false;
		}

		protected void interactionComplete() {
		}

		protected boolean interactionMove(int deltaX, int deltaY) {
			return false;
		}

		protected boolean interactionCanceled() {
			return false;
		}

		protected boolean interactionClick(boolean longClick) {
			return longClick && onClick();
		}

		protected boolean interactionRotate(int newValue) {
			return false;
		}

		protected boolean interactionScale(int newValue, int oldValue) {
			return false;
		}

		protected boolean interactionGesture(GxGestureManager.Gesture mGest) {
			switch (mGest.getEvent()) {
			case 2:
			case 3:
				return onClick();
			default:
				return false;
			}

		}
	}
}
