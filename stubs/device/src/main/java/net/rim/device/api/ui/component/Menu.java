// Stand-in for the handheld's API class net.rim.device.api.ui.component.Menu: the menu items of a screen, kept in order of their ordinals.
package net.rim.device.api.ui.component;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;

public class Menu
{
	private final Vector<MenuItem> mItems = new Vector<MenuItem>();

	public Menu() { }

	public void add(MenuItem item)
	{
		int i = mItems.size();
		while (i > 0 && mItems.elementAt(i - 1).getOrdinal() > item.getOrdinal())
			i--;
		mItems.insertElementAt(item, i);
	}

	/** The item whose text is the text, else the first that contains it, ignoring case (stand-in detail, used by the event script). */
	public MenuItem find(String text)
	{
		for (MenuItem item : mItems)
			if (String.valueOf(item).equalsIgnoreCase(text))
				return item;
		for (MenuItem item : mItems)
			if (String.valueOf(item).toLowerCase().contains(text.toLowerCase()))
				return item;
		return null;
	}

	public String toString() { return mItems.toString(); }
}
