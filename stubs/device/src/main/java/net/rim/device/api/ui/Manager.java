// Stand-in for the handheld's API class net.rim.device.api.ui.Manager: a field that holds, lays out, scrolls and paints other fields and passes focus and input to them.
package net.rim.device.api.ui;

import java.util.ArrayList;
import java.util.List;

import net.rim.device.api.ui.component.Menu;

public abstract class Manager extends Field
{
	public static final long VERTICAL_SCROLL = 0x1000000000000L;
	public static final long HORIZONTAL_SCROLL = 0x4000000000000L;
	public static final long VERTICAL_SCROLL_MASK = 0x3000000000000L;
	public static final long HORIZONTAL_SCROLL_MASK = 0xC000000000000L;

	final List<Field> mFields = new ArrayList<Field>();
	int mFocusIndex = -1;
	private int mVerticalScroll;
	private int mHorizontalScroll;
	private int mVirtualWidth;
	private int mVirtualHeight;

	protected Manager(long style)
	{
		super(style);
	}

	protected abstract void sublayout(int width, int height);

	protected void layout(int width, int height)
	{
		mVirtualWidth = 0;
		mVirtualHeight = 0;
		sublayout(width, height);
		if (mVirtualHeight < getContentHeight())
			mVirtualHeight = getContentHeight();
		if (mVirtualWidth < getContentWidth())
			mVirtualWidth = getContentWidth();
		mVerticalScroll = Math.max(0, Math.min(mVerticalScroll, getVirtualHeight() - getContentHeight()));
		mHorizontalScroll = Math.max(0, Math.min(mHorizontalScroll, getVirtualWidth() - getContentWidth()));
	}

	protected final void layoutChild(Field field, int width, int height) { field.doLayout(width, height); }

	protected final void setPositionChild(Field field, int x, int y) { field.setPosition(x, y); }

	protected void setVirtualExtent(int width, int height)
	{
		mVirtualWidth = width;
		mVirtualHeight = height;
	}

	public int getVirtualWidth() { return Math.max(mVirtualWidth, getContentWidth()); }

	public int getVirtualHeight() { return Math.max(mVirtualHeight, getContentHeight()); }

	public int getPreferredHeightOfChild(Field field) { return field.getPreferredHeight(); }

	/** Style of a field (stand-in detail for the stacking managers). */
	protected static long styleOf(Field f) { return f.getStyle(); }

	// Children.

	public void add(Field field) { insert(field, mFields.size()); }

	public void insert(Field field, int index)
	{
		if (field.mManager != null)
			throw new IllegalStateException("Field is already added to a manager");
		mFields.add(index, field);
		field.mManager = this;
		if (mFocusIndex >= index)
			mFocusIndex++;
		if (mAttached)
		{
			attachTree(field, true);
			Screen screen = getScreen();
			if (screen != null && screen.isDisplayed() && (screen.getLeafFieldWithFocus() == null || !screen.getLeafFieldWithFocus().mFocus))
				screen.focusFirst();
		}
		updateLayout();
	}

	public void delete(Field field)
	{
		int i = indexOf(mFields, field);
		if (i < 0)
			throw new IllegalArgumentException("Field is not in this manager");
		deleteRange(i, 1);
	}

	public void deleteRange(int start, int count)
	{
		Screen screen = getScreen();
		boolean lostFocus = false;
		for (int n = 0; n < count; n++)
		{
			Field f = mFields.get(start);
			if (f.mFocus)
			{
				lostFocus = true;
				if (screen != null)
					screen.clearFocusPath();
			}
			mFields.remove(start);
			if (f.mAttached)
				attachTree(f, false);
			f.mManager = null;
		}
		if (mFocusIndex >= start + count)
			mFocusIndex -= count;
		else if (mFocusIndex >= start)
			mFocusIndex = -1;
		if (lostFocus && screen != null)
			screen.focusFirst();
		updateLayout();
	}

	public void deleteAll() { deleteRange(0, mFields.size()); }

	public Field getField(int index) { return mFields.get(index); }

	public int getFieldCount() { return mFields.size(); }

	public Field getFieldWithFocus() { return mFocusIndex >= 0 && mFocusIndex < mFields.size() ? mFields.get(mFocusIndex) : null; }

	public int getFieldWithFocusIndex() { return getFieldWithFocus() == null ? -1 : mFocusIndex; }

	public Field getLeafFieldWithFocus()
	{
		Field f = getFieldWithFocus();
		if (f instanceof Manager)
		{
			Field leaf = ((Manager) f).getLeafFieldWithFocus();
			return leaf != null ? leaf : f;
		}
		return f;
	}

	public int getFieldAtLocation(int x, int y)
	{
		for (int i = 0; i < mFields.size(); i++)
			if (mFields.get(i).getExtent().contains(x + mHorizontalScroll, y + mVerticalScroll))
				return i;
		return -1;
	}

	/** Index of the field in the list, by identity: the handheld keeps its fields by identity, whatever their equals says. */
	static int indexOf(List<? extends Field> fields, Field field)
	{
		for (int i = 0; i < fields.size(); i++)
			if (fields.get(i) == field)
				return i;
		return -1;
	}

	static void attachTree(Field f, boolean attached)
	{
		if (f instanceof Manager)
			for (Field c : new ArrayList<Field>(((Manager) f).mFields))
				attachTree(c, attached);
		f.attach(attached);
	}

	// Focus.

	/** Focusable when its own style says so or, with no focus bit, when a child is. */
	public boolean isFocusable()
	{
		long s = getStyle();
		if ((s & NON_FOCUSABLE) != 0)
			return false;
		if ((s & FOCUSABLE) != 0)
			return true;
		for (Field f : mFields)
			if (f.isFocusable())
				return true;
		return false;
	}

	public void setFocus()
	{
		Field f = getFieldWithFocus();
		if (f == null)
			for (Field c : mFields)
				if (c.isFocusable())
				{
					f = c;
					break;
				}
		if (f != null)
			f.setFocus();
		else
			super.setFocus();
	}

	/** Moves focus among the children by amount (positive = next); returns what is left over. */
	protected int moveFocus(int amount, int status, int time)
	{
		Field current = getFieldWithFocus();
		if (current != null)
		{
			amount = current.moveFocus(amount, status, time);
			if (amount == 0)
				return 0;
		}
		int i = mFocusIndex;
		boolean forward = amount > 0;
		while (amount != 0)
		{
			int step = amount > 0 ? 1 : -1;
			int j = i + step;
			while (j >= 0 && j < mFields.size() && !mFields.get(j).isFocusable())
				j += step;
			if (j < 0 || j >= mFields.size())
				break;
			i = j;
			amount -= step;
		}
		if (i != mFocusIndex && i >= 0)
		{
			Screen s = getScreen();
			Field target = Screen.firstFocusable(mFields.get(i), forward);
			if (s != null && target != null)
				s.focusOn(target, forward ? 1 : -1);
		}
		return amount;
	}

	// Input goes to the child with focus.

	protected boolean navigationClick(int status, int time)
	{
		Field f = getFieldWithFocus();
		return f != null && f.navigationClick(status, time);
	}

	protected boolean navigationUnclick(int status, int time)
	{
		Field f = getFieldWithFocus();
		return f != null && f.navigationUnclick(status, time);
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		Field f = getFieldWithFocus();
		return f != null && f.navigationMovement(dx, dy, status, time);
	}

	protected boolean keyChar(char c, int status, int time)
	{
		Field f = getFieldWithFocus();
		return f != null && f.keyChar(c, status, time);
	}

	protected boolean keyDown(int keycode, int time)
	{
		Field f = getFieldWithFocus();
		return f != null && f.keyDown(keycode, time);
	}

	protected boolean invokeAction(int action)
	{
		Field f = getFieldWithFocus();
		return f != null && f.invokeAction(action);
	}

	protected boolean touchEvent(TouchEvent message)
	{
		int x = message.getX(1) + mHorizontalScroll, y = message.getY(1) + mVerticalScroll;
		for (Field f : mFields)
			if (f.getExtent().contains(x, y))
				return f.touchEvent(new TouchEvent(message.getEvent(), x - f.getContentLeft(), y - f.getContentTop(), message.getTime(), message.getGesture()));
		return false;
	}

	protected void makeMenu(Menu menu, int instance)
	{
		Field f = getFieldWithFocus();
		if (f != null)
			f.makeMenu(menu, instance);
	}

	protected void makeContextMenu(ContextMenu contextMenu)
	{
		Field f = getFieldWithFocus();
		if (f != null)
			f.makeContextMenu(contextMenu);
	}

	// Scrolling.

	public int getVerticalScroll() { return mVerticalScroll; }

	public int getHorizontalScroll() { return mHorizontalScroll; }

	public void setVerticalScroll(int position)
	{
		mVerticalScroll = Math.max(0, Math.min(position, getVirtualHeight() - getContentHeight()));
		invalidate();
	}

	public void setHorizontalScroll(int position)
	{
		mHorizontalScroll = Math.max(0, Math.min(position, getVirtualWidth() - getContentWidth()));
		invalidate();
	}

	/**
	 * This does nothing in this stub. On the handheld it turns inertial touch scrolling on or off.
	 */
	public void setScrollingInertial(boolean inertial) { }

	/** Scrolls so that the target, inside the child, is in view (as much of it as fits, its top first). */
	void scrollIntoView(Field child, Field target)
	{
		XYPoint c = screenPosition(child), t = target.mManager.screenPosition(target);
		int top = child.mTop + t.y - c.y, left = child.mLeft + t.x - c.x;
		if (top + target.mHeight > mVerticalScroll + getContentHeight())
			setVerticalScroll(top + target.mHeight - getContentHeight());
		if (top < mVerticalScroll)
			setVerticalScroll(top);
		if (left + target.mWidth > mHorizontalScroll + getContentWidth())
			setHorizontalScroll(left + target.mWidth - getContentWidth());
		if (left < mHorizontalScroll)
			setHorizontalScroll(left);
	}

	// Painting.

	protected void paint(Graphics graphics) { subpaint(graphics); }

	protected void subpaint(Graphics graphics)
	{
		XYRect clip = graphics.getClippingRect();
		for (int i = 0; i < mFields.size(); i++)
		{
			Field f = mFields.get(i);
			XYRect r = new XYRect(f.mLeft - mHorizontalScroll, f.mTop - mVerticalScroll, f.mWidth, f.mHeight);
			if (r.intersects(clip))
				paintChild(graphics, f);
		}
	}

	protected void paintChild(Graphics graphics, Field field)
	{
		graphics.pushRegion(field.mLeft - mHorizontalScroll, field.mTop - mVerticalScroll, field.mWidth, field.mHeight, 0, 0);
		try
		{
			field.paintSelf(graphics);
		}
		finally
		{
			graphics.popContext();
		}
	}

	/** Position of the child's top left corner on the screen image (stand-in detail, used by the event script). */
	XYPoint screenPosition(Field child)
	{
		XYPoint p = origin();
		p.x += child.mLeft - mHorizontalScroll;
		p.y += child.mTop - mVerticalScroll;
		return p;
	}

	/** Position of this manager's content origin on the screen image. */
	XYPoint origin()
	{
		XYPoint p = mManager == null ? new XYPoint(getLeft(), getTop()) : mManager.screenPosition(this);
		p.x += getContentLeft() - getLeft();
		p.y += getContentTop() - getTop();
		return p;
	}
}
