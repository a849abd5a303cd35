// Stand-in for the handheld's API class net.rim.device.api.ui.Field: a rectangle in a manager that lays out, paints and takes input.
package net.rim.device.api.ui;

import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.Border;

public abstract class Field
{
	public static final long FOCUSABLE = 0x40000000000000L;
	public static final long NON_FOCUSABLE = 0x80000000000000L;
	public static final long FOCUSABLE_MASK = 0xC0000000000000L;
	public static final long READONLY = 0x20000000000000L;
	public static final long EDITABLE_MASK = 0x30000000000000L;
	public static final long FIELD_RIGHT = 0x200000000L;
	public static final long FIELD_HCENTER = 0x300000000L;
	public static final long FIELD_HALIGN_MASK = 0x300000000L;
	public static final long FIELD_BOTTOM = 0x800000000L;
	public static final long FIELD_VCENTER = 0xC00000000L;
	public static final long FIELD_VALIGN_MASK = 0xC00000000L;
	public static final long USE_ALL_WIDTH = 0x1000000000000000L;
	public static final long USE_ALL_HEIGHT = 0x2000000000000000L;
	public static final int VISUAL_STATE_NORMAL = 0;
	public static final int VISUAL_STATE_FOCUS = 2;
	public static final int VISUAL_STATE_DISABLED = 3;
	public static final int VISUAL_STATE_DISABLED_FOCUS = 4;
	public static final int HIGHLIGHT_FOCUS = 1;
	public static final int ACTION_INVOKE = 1;

	private final long mStyle;
	Manager mManager;
	int mLeft;
	int mTop;
	int mWidth;
	int mHeight;
	int mContentWidth;
	int mContentHeight;
	boolean mFocus;
	boolean mAttached;
	private final XYEdges mMargin = new XYEdges();
	private final XYEdges mPadding = new XYEdges();
	private final Border[] mBorders = new Border[5];
	private final Background[] mBackgrounds = new Background[5];
	private Font mFont;
	private boolean mEditable;
	private int mVisualState;
	private boolean mDirty;
	private FieldChangeListener mChangeListener;
	private FocusChangeListener mFocusListener;

	protected Field()
	{
		this(0L);
	}

	protected Field(long style)
	{
		mStyle = style;
		mEditable = (style & EDITABLE_MASK) != READONLY;
	}

	/** Adds the focus bit a kind of field has by default when the style names none. */
	protected static long withFocus(long style, boolean focusable)
	{
		return (style & FOCUSABLE_MASK) != 0 ? style : style | (focusable ? FOCUSABLE : NON_FOCUSABLE);
	}

	public final long getStyle() { return mStyle; }

	public final boolean isStyle(long style) { return (mStyle & style) == style; }

	protected abstract void layout(int width, int height);

	protected abstract void paint(Graphics graphics);

	public int getPreferredWidth() { return 0; }

	public int getPreferredHeight() { return 0; }

	/** Sets the size of the content; the extent adds padding and border. */
	protected void setExtent(int width, int height)
	{
		mContentWidth = Math.max(0, width);
		mContentHeight = Math.max(0, height);
		mWidth = mContentWidth + getPaddingLeft() + getPaddingRight() + borderLeft() + borderRight();
		mHeight = mContentHeight + getPaddingTop() + getPaddingBottom() + borderTop() + borderBottom();
	}

	protected void setPosition(int x, int y)
	{
		mLeft = x;
		mTop = y;
	}

	/** Lays the field out in the room given (its extent, padding and border included). */
	final void doLayout(int width, int height)
	{
		int h = getPaddingLeft() + getPaddingRight() + borderLeft() + borderRight();
		int v = getPaddingTop() + getPaddingBottom() + borderTop() + borderBottom();
		layout(Math.max(0, width - h), Math.max(0, height - v));
		mWidth = mContentWidth + h;
		mHeight = mContentHeight + v;
	}

	public XYRect getExtent() { return new XYRect(mLeft, mTop, mWidth, mHeight); }

	public void getExtent(XYRect rect) { rect.set(mLeft, mTop, mWidth, mHeight); }

	public int getLeft() { return mLeft; }

	public int getTop() { return mTop; }

	public int getWidth() { return mWidth; }

	public int getHeight() { return mHeight; }

	public int getContentLeft() { return mLeft + borderLeft() + getPaddingLeft(); }

	public int getContentTop() { return mTop + borderTop() + getPaddingTop(); }

	public int getContentWidth() { return mContentWidth; }

	public int getContentHeight() { return mContentHeight; }

	public void getFocusRect(XYRect rect) { rect.set(0, 0, mContentWidth, mContentHeight); }

	public final Manager getManager() { return mManager; }

	public Screen getScreen() { return mManager == null ? null : mManager.getScreen(); }

	public int getIndex() { return mManager == null ? -1 : Manager.indexOf(mManager.mFields, this); }

	public Font getFont()
	{
		if (mFont != null)
			return mFont;
		return mManager != null ? mManager.getFont() : Font.getDefault();
	}

	public void setFont(Font font)
	{
		mFont = font;
		updateLayout();
	}

	public boolean isEditable() { return mEditable; }

	public void setEditable(boolean editable)
	{
		mEditable = editable;
		setCurrentVisualState();
		invalidate();
	}

	public boolean isFocusable() { return (mStyle & FOCUSABLE) != 0; }

	/** True when the field is on the focus path of its screen. */
	public boolean isFocus() { return mFocus; }

	public void setFocus()
	{
		if (!isFocusable())
			return;
		Screen s = getScreen();
		if (s != null)
			s.focusOn(this, 1);
		else if (mManager != null)
			mManager.mFocusIndex = getIndex();
	}

	public boolean isVisible()
	{
		Screen s = getScreen();
		return mAttached && s != null && s.isDisplayed();
	}

	public int getVisualState() { return mVisualState; }

	/** Sets the visual state from focus and editability; called whenever either changes. */
	protected void setCurrentVisualState()
	{
		mVisualState = mEditable ? (mFocus ? VISUAL_STATE_FOCUS : VISUAL_STATE_NORMAL) : (mFocus ? VISUAL_STATE_DISABLED_FOCUS : VISUAL_STATE_DISABLED);
	}

	public void setVisualState(int state)
	{
		mVisualState = state;
		invalidate();
	}

	public boolean isDirty() { return mDirty; }

	public void setDirty(boolean dirty) { mDirty = dirty; }

	public void setMuddy(boolean muddy)
	{
		if (muddy)
			mDirty = true;
	}

	public void setChangeListener(FieldChangeListener listener) { mChangeListener = listener; }

	public void setFocusListener(FocusChangeListener listener) { mFocusListener = listener; }

	protected void fieldChangeNotify(int context)
	{
		if (context != FieldChangeListener.PROGRAMMATIC)
			setMuddy(true);
		if (mChangeListener != null)
			mChangeListener.fieldChanged(this, context);
	}

	/**
	 * In this stub this repaints the whole display; on the device only this field's region is
	 * repainted.
	 */
	public void invalidate() { UiApplication.requestRepaint(); }

	/**
	 * In this stub this only repaints; on the device the field is laid out again.
	 */
	public void updateLayout() { UiApplication.requestRepaint(); }

	// Margin, padding, border and background.

	public void setMargin(XYEdges margin) { setMargin(margin.top, margin.right, margin.bottom, margin.left); }

	public void setMargin(int top, int right, int bottom, int left)
	{
		mMargin.set(top, right, bottom, left);
		updateLayout();
	}

	public void getMargin(XYEdges margin) { margin.set(mMargin); }

	public int getMarginTop() { return mMargin.top; }

	public int getMarginRight() { return mMargin.right; }

	public int getMarginBottom() { return mMargin.bottom; }

	public int getMarginLeft() { return mMargin.left; }

	public void setPadding(XYEdges padding) { setPadding(padding.top, padding.right, padding.bottom, padding.left); }

	public void setPadding(int top, int right, int bottom, int left)
	{
		mPadding.set(top, right, bottom, left);
		updateLayout();
	}

	public void getPadding(XYEdges padding) { padding.set(mPadding); }

	public int getPaddingTop() { return mPadding.top; }

	public int getPaddingRight() { return mPadding.right; }

	public int getPaddingBottom() { return mPadding.bottom; }

	public int getPaddingLeft() { return mPadding.left; }

	public void setBorder(Border border) { setBorder(VISUAL_STATE_NORMAL, border); }

	public void setBorder(int visualState, Border border)
	{
		mBorders[visualState] = border;
		updateLayout();
	}

	public Border getBorder() { return mBorders[VISUAL_STATE_NORMAL]; }

	/** The widths of the current border. */
	public void getBorder(XYEdges edges) { edges.set(borderTop(), borderRight(), borderBottom(), borderLeft()); }

	/** The border of the current state, else the normal one. */
	private Border border()
	{
		Border b = mVisualState < mBorders.length ? mBorders[mVisualState] : null;
		return b != null ? b : mBorders[VISUAL_STATE_NORMAL];
	}

	private int borderTop() { Border b = border(); return b == null ? 0 : b.getTop(); }

	private int borderRight() { Border b = border(); return b == null ? 0 : b.getRight(); }

	private int borderBottom() { Border b = border(); return b == null ? 0 : b.getBottom(); }

	private int borderLeft() { Border b = border(); return b == null ? 0 : b.getLeft(); }

	public void setBackground(Background background) { setBackground(VISUAL_STATE_NORMAL, background); }

	public void setBackground(int visualState, Background background)
	{
		mBackgrounds[visualState] = background;
		invalidate();
	}

	public Background getBackground() { return mBackgrounds[VISUAL_STATE_NORMAL]; }

	// Painting.

	/** Paints the background of the current state over the whole extent. */
	protected void paintBackground(Graphics graphics)
	{
		Background b = mVisualState < mBackgrounds.length ? mBackgrounds[mVisualState] : null;
		if (b == null)
			b = mBackgrounds[VISUAL_STATE_NORMAL];
		if (b != null)
			b.draw(graphics, new XYRect(0, 0, mWidth, mHeight));
	}

	/** Paints background, border and content; the graphics origin is the field's top left corner. */
	void paintSelf(Graphics g)
	{
		Font old = g.getFont();
		g.setFont(getFont());
		paintBackground(g);
		Border b = border();
		if (b != null)
			b.paint(g, new XYRect(0, 0, mWidth, mHeight));
		g.pushRegion(borderLeft() + getPaddingLeft(), borderTop() + getPaddingTop(), mContentWidth, mContentHeight, 0, 0);
		int color = g.getColor();
		g.setColor(Color.BLACK);
		paint(g);
		g.setColor(color);
		if (mFocus && !(this instanceof Manager && ((Manager) this).getFieldWithFocus() != null))
			drawFocus(g, true);
		g.popContext();
		g.setFont(old);
	}

	protected void drawFocus(Graphics graphics, boolean on)
	{
		XYRect r = new XYRect();
		getFocusRect(r);
		drawHighlightRegion(graphics, HIGHLIGHT_FOCUS, on, r.x, r.y, r.width, r.height);
	}

	protected final void drawHighlightRegion(Graphics graphics, int style, boolean on, int x, int y, int width, int height)
	{
		if (!on)
			return;
		int color = graphics.getColor(), alpha = graphics.getGlobalAlpha();
		graphics.setColor(0x3070D0);
		graphics.setGlobalAlpha(70);
		graphics.fillRect(x, y, width, height);
		graphics.setGlobalAlpha(255);
		graphics.drawRect(x, y, width, height);
		graphics.setColor(color);
		graphics.setGlobalAlpha(alpha);
	}

	// Input; each returns true when it used the event.

	protected boolean navigationClick(int status, int time) { return false; }

	protected boolean navigationUnclick(int status, int time) { return false; }

	protected boolean navigationMovement(int dx, int dy, int status, int time) { return false; }

	protected boolean keyChar(char c, int status, int time) { return false; }

	protected boolean keyDown(int keycode, int time) { return false; }

	protected boolean touchEvent(TouchEvent message) { return false; }

	protected boolean invokeAction(int action) { return false; }

	protected void makeContextMenu(ContextMenu contextMenu) { }

	/** Adds the field's context menu items to its screen's menu. */
	protected void makeMenu(Menu menu, int instance)
	{
		ContextMenu context = new ContextMenu();
		makeContextMenu(context);
		for (MenuItem item : context.mItems)
			menu.add(item);
	}

	/** Moves focus inside the field; returns what is left of the amount (a plain field keeps none of it). */
	protected int moveFocus(int amount, int status, int time) { return amount; }

	protected void moveFocus(int x, int y, int status, int time) { }

	protected void onFocus(int direction)
	{
		mVisualState = mEditable ? VISUAL_STATE_FOCUS : VISUAL_STATE_DISABLED_FOCUS;
		setCurrentVisualState();
		if (mFocusListener != null)
			mFocusListener.focusChanged(this, FocusChangeListener.FOCUS_GAINED);
		invalidate();
	}

	protected void onUnfocus()
	{
		mVisualState = mEditable ? VISUAL_STATE_NORMAL : VISUAL_STATE_DISABLED;
		setCurrentVisualState();
		if (mFocusListener != null)
			mFocusListener.focusChanged(this, FocusChangeListener.FOCUS_LOST);
		invalidate();
	}

	protected void onDisplay() { }

	protected void onUndisplay() { }

	protected void onExposed() { }

	protected void onObscured() { }

	protected void onVisibilityChange(boolean visible) { }

	/** Tells the field (and a manager's children) that it joined or left a displayed screen. */
	void attach(boolean attached)
	{
		if (mAttached == attached)
			return;
		mAttached = attached;
		if (attached)
			onDisplay();
		else
			onUndisplay();
		onVisibilityChange(attached);
	}
}
