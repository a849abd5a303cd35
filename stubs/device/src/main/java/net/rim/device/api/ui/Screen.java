// Stand-in for the handheld's API class net.rim.device.api.ui.Screen: a manager on the application's screen stack, with a delegate manager, focus, menu and close handling.
package net.rim.device.api.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.rim.device.api.system.Characters;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.component.Menu;

public abstract class Screen extends Manager
{
	public static final long DEFAULT_MENU = 0x10000L;
	public static final long DEFAULT_CLOSE = 0x20000L;

	private final Manager mDelegate;
	UiApplication mApp;
	private final Vector<MenuItem> mMenuItems = new Vector<MenuItem>();
	private final VirtualKeyboard mKeyboard = new VirtualKeyboard();

	protected Screen(Manager delegate, long style)
	{
		super(style);
		mDelegate = delegate;
		mFields.add(delegate);
		delegate.mManager = this;
	}

	protected Manager getDelegate() { return mDelegate; }

	public Screen getScreen() { return this; }

	// Fields added to a screen go to its delegate.

	public void add(Field field) { mDelegate.add(field); }

	public void insert(Field field, int index) { mDelegate.insert(field, index); }

	public void delete(Field field) { mDelegate.delete(field); }

	public void deleteRange(int start, int count) { mDelegate.deleteRange(start, count); }

	public void deleteAll() { mDelegate.deleteAll(); }

	public Field getField(int index) { return mDelegate.getField(index); }

	public int getFieldCount() { return mDelegate.getFieldCount(); }

	// Layout.

	protected void sublayout(int width, int height)
	{
		layoutDelegate(width, height);
		setPositionDelegate(0, 0);
		setExtent(width, height);
	}

	protected void layoutDelegate(int width, int height) { layoutChild(mDelegate, width, height); }

	protected void setPositionDelegate(int x, int y) { setPositionChild(mDelegate, x, y); }

	/** Paints the screen's own background (white unless one is set), then its fields. */
	protected void paintBackground(Graphics graphics)
	{
		if (getBackground() == null)
		{
			int c = graphics.getColor();
			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(c);
		}
		else
			super.paintBackground(graphics);
	}

	// Display state.

	public boolean isDisplayed() { return mApp != null; }

	public VirtualKeyboard getVirtualKeyboard() { return mKeyboard; }

	/** A graphics context on the display in the screen's font. */
	public Graphics getGraphics()
	{
		Graphics g = new Graphics(Display.getScreenImage());
		g.setFont(getFont());
		return g;
	}

	protected void onUiEngineAttached(boolean attached) { }

	void attachTo(UiApplication app)
	{
		mApp = app;
		onUiEngineAttached(true);
		attachTree(this, true);
		if (getLeafFieldWithFocus() == null || !getLeafFieldWithFocus().mFocus)
			focusFirst();
	}

	void detach()
	{
		attachTree(this, false);
		onUiEngineAttached(false);
		mApp = null;
	}

	// Closing.

	/** Takes the screen off the stack. */
	public void close()
	{
		if (mApp != null)
			mApp.popScreen(this);
	}

	/** Asks about unsaved changes (the stand-in saves them), then closes; false keeps the screen open. */
	public boolean onClose()
	{
		if (isDirty() && !onSavePrompt())
			return false;
		close();
		return true;
	}

	/**
	 * On the handheld this asks whether to save, discard or cancel; this stub saves without
	 * asking.
	 */
	protected boolean onSavePrompt() { return onSave(); }

	protected boolean onSave()
	{
		setDirty(false);
		return true;
	}

	public boolean isDirty() { return super.isDirty() || anyDirty(mDelegate); }

	private static boolean anyDirty(Field f)
	{
		if (f.isDirty())
			return true;
		if (f instanceof Manager)
			for (Field c : ((Manager) f).mFields)
				if (anyDirty(c))
					return true;
		return false;
	}

	public void setDirty(boolean dirty)
	{
		super.setDirty(dirty);
		if (!dirty)
			clean(mDelegate);
	}

	private static void clean(Field f)
	{
		f.setDirty(false);
		if (f instanceof Manager)
			for (Field c : ((Manager) f).mFields)
				clean(c);
	}

	// Input.

	protected boolean keyChar(char c, int status, int time)
	{
		if (super.keyChar(c, status, time))
			return true;
		if (c == Characters.ESCAPE)
		{
			onClose();
			return true;
		}
		return false;
	}

	// Menu.

	public void addMenuItem(MenuItem item)
	{
		if (!mMenuItems.contains(item))
			mMenuItems.addElement(item);
	}

	public void removeMenuItem(MenuItem item) { mMenuItems.removeElement(item); }

	/** Builds the menu: the screen's items, the context items of the field with focus, and Close for DEFAULT_CLOSE screens. */
	protected void makeMenu(Menu menu, int instance)
	{
		for (MenuItem item : mMenuItems)
			menu.add(item);
		mDelegate.makeMenu(menu, instance);
		if (isStyle(DEFAULT_CLOSE))
			menu.add(new MenuItem("Close", 0x7FFFFFFF, 0x7FFFFFFF)
			{
				public void run() { onClose(); }
			});
	}

	/** Builds the menu as the menu key would (stand-in detail, used by the event script). */
	Menu buildMenu()
	{
		Menu menu = new Menu();
		makeMenu(menu, 0);
		return menu;
	}

	/**
	 * This prints the menu to standard output and shows nothing, unlike the handheld, which
	 * displays it.
	 */
	public boolean onMenu(int instance)
	{
		Menu menu = buildMenu();
		System.out.println("[menu] " + menu);
		return true;
	}

	// Focus path.

	/** The first field that can take focus inside f (f itself when no child can), or null. */
	static Field firstFocusable(Field f, boolean forward)
	{
		if (!f.isFocusable())
			return null;
		if (f instanceof Manager)
		{
			List<Field> children = ((Manager) f).mFields;
			for (int n = 0; n < children.size(); n++)
			{
				Field t = firstFocusable(children.get(forward ? n : children.size() - 1 - n), forward);
				if (t != null)
					return t;
			}
		}
		return f;
	}

	void focusFirst()
	{
		Field target = firstFocusable(mDelegate, true);
		if (target != null)
			focusOn(target, 1);
	}

	private List<Field> focusPath()
	{
		List<Field> path = new ArrayList<Field>();
		Field f = mDelegate;
		while (f != null && f.mFocus)
		{
			path.add(f);
			f = f instanceof Manager ? ((Manager) f).getFieldWithFocus() : null;
		}
		return path;
	}

	void clearFocusPath()
	{
		List<Field> old = focusPath();
		for (int i = old.size() - 1; i >= 0; i--)
		{
			old.get(i).mFocus = false;
			old.get(i).onUnfocus();
		}
	}

	/** Moves focus to the target field: the fields leaving the focus path lose it, the ones joining it gain it. */
	void focusOn(Field target, int direction)
	{
		List<Field> path = new ArrayList<Field>();
		for (Field f = target; f != null && f != this; f = f.mManager)
			path.add(0, f);
		if (path.isEmpty() || path.get(0) != mDelegate)
			return;
		List<Field> old = focusPath();
		for (int i = old.size() - 1; i >= 0; i--)
			if (indexOf(path, old.get(i)) < 0)
			{
				old.get(i).mFocus = false;
				old.get(i).onUnfocus();
			}
		mFocusIndex = 0;
		for (int i = 0; i < path.size(); i++)
		{
			Field f = path.get(i);
			if (i + 1 < path.size())
			{
				((Manager) f).mFocusIndex = indexOf(((Manager) f).mFields, path.get(i + 1));
			}
			if (!f.mFocus)
			{
				f.mFocus = true;
				f.onFocus(direction);
			}
		}
		// Innermost first: each manager scrolls the focused field (not its whole child) into view.
		Field shown = shown(target);
		for (int i = indexOf(path, shown) - 1; i >= 0; i--)
			((Manager) path.get(i)).scrollIntoView(path.get(i + 1), shown);
		mScrollPending = target;
		invalidate();
	}

	/** The field last focused: scrolled into view again after the next layout (it may have been focused before it was laid out). */
	private Field mScrollPending;

	void scrollPendingFocus()
	{
		Field t = mScrollPending;
		if (t == null)
			return;
		mScrollPending = null;
		Field shown = shown(t);
		for (Field f = shown; t.mFocus && f.mManager != null && f.mManager != this; f = f.mManager)
			f.mManager.scrollIntoView(f, shown);
	}

	/** The field, or when it has no size its nearest container that has one. */
	private static Field shown(Field target)
	{
		Field f = target;
		while (f.mWidth == 0 && f.mHeight == 0 && f.mManager != null)
			f = f.mManager;
		return f;
	}
}
