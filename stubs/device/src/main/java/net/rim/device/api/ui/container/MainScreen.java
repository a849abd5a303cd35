// Stand-in for the handheld's API class net.rim.device.api.ui.container.MainScreen: a full screen with title, banner and status areas around a main manager that the fields go to.
package net.rim.device.api.ui.container;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class MainScreen extends FullScreen
{
	private final Frame mFrame;

	/** Lays out title and banner at the top, status at the bottom and the main manager between them. */
	private static final class Frame extends Manager
	{
		Field title;
		Field banner;
		Field status;
		final VerticalFieldManager main;

		Frame(long style)
		{
			super(USE_ALL_WIDTH | USE_ALL_HEIGHT);
			long scroll = style & (VERTICAL_SCROLL_MASK | HORIZONTAL_SCROLL_MASK);
			main = new VerticalFieldManager((scroll & VERTICAL_SCROLL_MASK) == 0 ? scroll | VERTICAL_SCROLL : scroll);
			super.add(main);
		}

		Field set(Field old, Field f, int index)
		{
			if (old != null)
				super.delete(old);
			if (f != null)
				super.insert(f, Math.min(index, getFieldCount()));
			return f;
		}

		protected void sublayout(int width, int height)
		{
			int top = 0, bottom = 0;
			for (Field f : new Field[] { title, banner })
				if (f != null)
				{
					layoutChild(f, width, height - top);
					setPositionChild(f, 0, top);
					top += f.getHeight();
				}
			if (status != null)
			{
				layoutChild(status, width, Math.max(0, height - top));
				bottom = status.getHeight();
				setPositionChild(status, 0, height - bottom);
			}
			layoutChild(main, width, Math.max(0, height - top - bottom));
			setPositionChild(main, 0, top);
			setExtent(width, height);
		}
	}

	public MainScreen()
	{
		this(DEFAULT_MENU | DEFAULT_CLOSE);
	}

	public MainScreen(long style)
	{
		this(new Frame(style), style);
	}

	private MainScreen(Frame frame, long style)
	{
		super(frame, style);
		mFrame = frame;
	}

	public Manager getMainManager() { return mFrame.main; }

	public void add(Field field) { mFrame.main.add(field); }

	public void insert(Field field, int index) { mFrame.main.insert(field, index); }

	public void delete(Field field) { mFrame.main.delete(field); }

	public void deleteRange(int start, int count) { mFrame.main.deleteRange(start, count); }

	public void deleteAll() { mFrame.main.deleteAll(); }

	public Field getField(int index) { return mFrame.main.getField(index); }

	public int getFieldCount() { return mFrame.main.getFieldCount(); }

	public void setTitle(String title)
	{
		LabelField label = new LabelField(title, USE_ALL_WIDTH | 0x40L);
		label.setBackground(BackgroundFactory.createSolidBackground(0xD0D8E8));
		label.setPadding(2, 4, 2, 4);
		setTitle(label);
	}

	public void setTitle(Field title)
	{
		mFrame.title = mFrame.set(mFrame.title, title, 0);
	}

	public void setBanner(Field banner)
	{
		mFrame.banner = mFrame.set(mFrame.banner, banner, mFrame.title == null ? 0 : 1);
	}

	public void setStatus(Field status)
	{
		mFrame.status = mFrame.set(mFrame.status, status, mFrame.getFieldCount());
	}
}
