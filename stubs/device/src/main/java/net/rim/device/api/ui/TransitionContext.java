// Stand-in for the handheld's API class net.rim.device.api.ui.TransitionContext: a screen transition and its attributes.
package net.rim.device.api.ui;

import java.util.HashMap;
import java.util.Map;

public class TransitionContext
{
	public static final int TRANSITION_NONE = 0;
	public static final int TRANSITION_FADE = 1;
	public static final int TRANSITION_SLIDE = 2;
	public static final int TRANSITION_WIPE = 3;
	public static final int TRANSITION_ZOOM = 4;
	private final int mType;
	private final Map<Integer, Integer> mAttributes = new HashMap<Integer, Integer>();

	public TransitionContext(int type) { mType = type; }

	public int getTransitionType() { return mType; }

	public void setIntAttribute(int key, int value) { mAttributes.put(Integer.valueOf(key), Integer.valueOf(value)); }

	public int getIntAttribute(int key)
	{
		Integer v = mAttributes.get(Integer.valueOf(key));
		return v == null ? 0 : v.intValue();
	}
}
