// Stand-in for the handheld's API class net.rim.device.api.ui.UiEngineInstance: keeps the screen transitions (transitions are not animated; the display does not turn).
package net.rim.device.api.ui;

import java.util.ArrayList;
import java.util.List;

public class UiEngineInstance
{
	private final List<Object[]> mTransitions = new ArrayList<Object[]>();

	UiEngineInstance() { }

	public void setAcceptableDirections(int directions) { }

	public synchronized void setTransition(Screen from, Screen to, int event, TransitionContext context)
	{
		for (int i = 0; i < mTransitions.size(); i++)
		{
			Object[] t = mTransitions.get(i);
			if (t[0] == from && t[1] == to && ((Integer) t[2]).intValue() == event)
			{
				mTransitions.remove(i);
				break;
			}
		}
		if (context != null)
			mTransitions.add(new Object[] { from, to, Integer.valueOf(event), context });
	}
}
