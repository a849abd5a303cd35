/*
 * Shows one line of text in a fixed-width box and, when the text is wider than the box, scrolls it
 * sideways on a timer. The outer vertical manager clamps its size to managerWidth and the font
 * height. The inner horizontally scrollable manager holds the label. startScroll's timer thread
 * advances scrollPos and posts setHorizontalScroll onto the UI thread. setGx_Value must run before
 * scrolling, because it records textPixels, the width the wrap-around test compares against;
 * stopScroll, also called from onUndisplay, cancels the timer and rewinds the view to 0.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxScrollingTextBox extends VerticalFieldManager implements IGxEdit, IGxThemeField
{
	/**
	 * scrollShift is half of managerWidth; the timer resets the position once scrollPos plus this
	 * half-width reaches textPixels, so a run ends with the last half box of text in view.
	 */
	int managerWidth, scrollShift, textPixels;
	private int managerHeight;
	private Timer _scrollTimer;
	private TimerTask _scrollTimerTask;
	private int scrollPos;

	HorizontalFieldManager hfm;

	GxLabelField mTextField;



	public GxScrollingTextBox(int widthMM, final long style)
	{
		super(0x8000000000000L | style);
		managerWidth = widthMM;
		scrollShift = managerWidth / 2;

		Font f = getFont();
		managerHeight = f.getHeight();

		scrollPos = 0;
		hfm = new HorizontalFieldManager(Manager.HORIZONTAL_SCROLL | style)
		{
			public void sublayout(int width, int height)
			{
				// Overflowing text uses the normal scrolling layout. Shorter text is laid out
				// first at the full width only to measure it, then laid out again at its own width
				// and placed according to the alignment flags.
				if (needsScrolling())
					super.sublayout(width, height);
				else
				{
					layoutChild(mTextField,managerWidth, height);
					setPositionChild(mTextField, 0, 0);
					int textPixels = mTextField.getWidth();
					// align the label inside the available width according to the style flags
					int xPosition = 0;
					if ((style & 0x40300000000L) == Field.FIELD_HCENTER) {
						// For example, with managerWidth 200 and a 120 pixel label, centering
						// gives x 40 and right alignment gives x 80.
						xPosition = (managerWidth-textPixels)/2;
					}
					else if ((style & 0x40300000000L) == Field.FIELD_RIGHT) {
						xPosition = (managerWidth-textPixels);
					}
					layoutChild(mTextField,textPixels, height);
					setPositionChild(mTextField, xPosition, 0);
					setExtent(managerWidth, height);
				}
			}
		};

		mTextField = new GxLabelField("", style)
		{
			public void paint(Graphics graphics)
			{
				getManager().invalidate();
				super.paint(graphics);
			}
		};
		hfm.add(mTextField);

		add(hfm);

	}
	public void setScrollWidth(int widthMM)
	{
		managerWidth = widthMM;
		scrollShift = managerWidth / 2;
	}
	public Field getField()
	{
		return this;
	}
	public boolean needsScrolling()
	{
		return this.getFont().getAdvance(mTextField.getText()) > managerWidth;
	}


	public void startScroll()
	{
		// A second call while the timer exists does nothing, so each box has at most one scrolling
		// timer.
		if (_scrollTimer == null)
		{
			_scrollTimer = new Timer();
			_scrollTimerTask = new TimerTask()
			{
				public void run()
				{

					// Runs on the timer thread every 500 ms. With managerWidth 200 and textPixels
					// 350 the positions go 10, 20 … 240; the step that reaches 250 meets 250 + 100
					// >= 350 and returns to 0.
					setScrollPos(getScrollPos() + 10);
					if (getScrollPos() + scrollShift >= textPixels)
						setScrollPos(0);

					// The manager's scroll is changed through invokeLater so that the field is
					// touched from the UI event thread rather than from this timer thread.
					UiApplication.getUiApplication().invokeLater(new Runnable()
					{
						public void run()
						{
							try
							{								
								hfm.setHorizontalScroll(getScrollPos());
							}
							catch (Exception ex)
							{
								ex.printStackTrace();								
							}
						}
					});
				}
			};

			_scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
		}
	}
	/**
	 * Synchronized because the timer thread and the UI thread (through stopScroll) both read and
	 * write the position.
	 */
	final synchronized int getScrollPos()
	{
		return scrollPos;
	}
	final synchronized void setScrollPos(int position)
	{
		scrollPos = position;
	}
	protected void onUndisplay()
	{
		stopScroll();
		super.onUndisplay();
	}
	public void stopScroll()
	{
		if (_scrollTimer != null)
		{
			_scrollTimerTask.cancel();
			_scrollTimer.cancel();
			_scrollTimer = null;
			_scrollTimerTask = null;  
			setScrollPos(0);
			hfm.setHorizontalScroll(0);
		}
	}

	public void paint(Graphics graphics)
	{

		super.paint(graphics);
	}

	public void sublayout(int width, int height)
	{

		// A width of 0, from the constructor or setScrollWidth, means the box takes the width the
		// parent offers, and the scroll shift is recomputed from it.
		if (managerWidth == 0)
		{
			managerWidth = width;
			scrollShift = managerWidth / 2;
		}
		if (managerHeight == 0) managerHeight = height;


		super.sublayout(managerWidth, managerHeight);
		setExtent(managerWidth, managerHeight);


	}

	public String getGx_Value() {
		return mTextField.getText();
	}

	public void setGx_Value(String str) {
		mTextField.setText(str);

		// Measured with this manager's font, the same font that needsScrolling uses.
		textPixels = getFont().getAdvance(mTextField.getText());
	}
	private String mFieldId;
	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	public void setGxFieldActions(GxFieldActionsCallback cb) {
		mActions = cb;
	}
	protected boolean navigationClick(int status, int time) {
		// The actions callback sees the click first; the default handling runs only when it
		// returns false.
		return (mActions.navigationClick(status, time) || super.navigationClick(status, time));
	}

	public boolean keyChar(char character, int status, int time) {
		return (mActions.keyChar(character, status, time) || super.keyChar(character, status, time));
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		mTextField.applyTheme(themeClass);
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int changes) {
		mTextField.applyTheme(themeClass, changes);
	}

	public void setVisible(boolean value){
		mTextField.setVisible(value);
	}

	@Override
	public boolean getVisibility() {
		return mTextField.getVisibility();
	}

	@Override
	public void setEditable(boolean editable)
	{
    	mTextField.setEditable(editable);
    }
}
