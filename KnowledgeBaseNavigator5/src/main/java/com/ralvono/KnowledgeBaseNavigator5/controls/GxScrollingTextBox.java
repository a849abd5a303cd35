/*
 * Shows one line of text in a fixed pixel width. If the text is too wide, it scrolls sideways on a
 * timer; otherwise it is aligned left, right or centred. An outer vertical manager holds a
 * horizontally scrolling HorizontalFieldManager, which holds the label. setGx_Value stores the
 * text and its measured width in textPixels, which the timer uses to know when to wrap back to 0.
 * startScroll and stopScroll create and cancel the timer; onUndisplay also stops it. scrollPos is
 * shared between the timer thread and the UI thread through synchronized accessors.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.Manager;

public class GxScrollingTextBox extends GxVerticalFieldManager implements IGxThemeField{
    /**
     * Width available for the text; 0 means sublayout takes it from the first width it is offered.
     */
    int managerWidth;
    private int managerHeight;
    /**
     * Half of managerWidth; kept in step wherever managerWidth changes, and used to decide when
     * scrolling wraps.
     */
    int scrollShift;
    /**
     * Pixel width of the current text, measured only in setGx_Value.
     */
    int textPixels;
    GxLabelField mTextField;
    private Timer _scrollTimer;
    private TimerTask _scrollTimerTask;
    /**
     * Written on the timer thread and read inside invokeLater runnables, so always go through
     * getScrollPos and setScrollPos.
     */
    private int scrollPos;
    HorizontalFieldManager hfm;

    public GxScrollingTextBox(int width, final long mstyle){
        super(0x8000000000000L | mstyle);
        managerWidth = width;
        scrollShift = managerWidth / 2;
        // One font line by default; sublayout replaces it only when it is 0.
        managerHeight = getFont().getHeight();

        scrollPos = 0;
        hfm = new HorizontalFieldManager(Manager.HORIZONTAL_SCROLL | mstyle)
        {
            public void sublayout(int width, int height) {

                // Text wider than managerWidth keeps the default layout so the manager can scroll
                // past its own width.
                if(needsScrolling()) {
                    super.sublayout(width, height);
                } else {
                    // The first layout measures the label at full width, and the second places it
                    // at exactly that width. Example: managerWidth 200 and text 120 give x=80 for
                    // FIELD_RIGHT, or x=40 for FIELD_HCENTER.
                    layoutChild(mTextField, managerWidth, height);
                    setPositionChild(mTextField, 0, 0);

                    int textWidth = mTextField.getWidth();

                    // horizontal alignment bits of the style
                    long style = mstyle & 0x40300000000L;

                    int x = 0;

                    if (style == Field.FIELD_RIGHT)
                        x = managerWidth - textWidth;
                    else if (style == Field.FIELD_HCENTER)
                        x = (managerWidth - textWidth) / 2;

                    layoutChild(mTextField, textWidth, height);
                    setPositionChild(mTextField, x, 0);

                    setExtent(managerWidth, height);
                }
            }
        };

        mTextField = new GxLabelField("", mstyle)
        {
            public void paint(Graphics graphics) {
                getManager().invalidate();
                super.paint(graphics);
            }
        };

        hfm.add(mTextField);

        add(hfm);

    }

    public void setScrollWidth(int width){
        this.managerWidth = width;
        scrollShift = managerWidth / 2;
    }

    public Field getField(){
    	return this;
    }

    public boolean needsScrolling()
    {
        // Measured with this manager's font, not the label's.
        return getFont().getAdvance(mTextField.getText()) > managerWidth;
    }

    public void startScroll(){

        // A timer that is already running is left alone, so repeated calls start only one.
        if(_scrollTimer == null){
            _scrollTimer = new Timer();
            _scrollTimerTask = new TimerTask(){
                public void run(){
                    // Runs on the timer thread, advancing 10 px every 500 ms after a 500 ms delay.
                    setScrollPos(getScrollPos() + 10);

                    // Example: width 200 gives shift 100. For 500 px of text, positions 10 to 390
                    // are shown, and at 400 the sum reaches 500, so it resets to 0.
                    if (getScrollPos() + scrollShift >= textPixels)
                        setScrollPos(0);

                    // The scroll is applied to hfm on the UI event thread; a failure is printed
                    // and swallowed.
                    UiApplication.getUiApplication().invokeLater(new Runnable(){
                      public void run(){
                          try {
                              hfm.setHorizontalScroll(getScrollPos());
                          } catch(Exception e){
                              e.printStackTrace();
                          }
                      }
                    });
                }
            };

            _scrollTimer.scheduleAtFixedRate(_scrollTimerTask, 500, 500);
        }
    }

    final synchronized int getScrollPos()
    {
        return scrollPos;
    }

    final synchronized void setScrollPos(int pos)
    {
        scrollPos = pos;
    }

    protected void onUndisplay(){
    	stopScroll();
    	super.onUndisplay();
    }

    public void stopScroll(){
        if(_scrollTimer != null){
            // After a cancel, the timer and task are nulled so the next startScroll builds new
            // ones, since a cancelled Timer accepts no new tasks.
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

    public void sublayout(int width, int height) {

        // A zero width or height is filled in once from the first size offered.
        if (this.managerWidth == 0) {
            this.managerWidth = width;
            scrollShift = managerWidth / 2;
        }

        if (this.managerHeight == 0) {
            this.managerHeight = height;
        }

        // Children are laid out within the stored size, not the size offered.
        super.sublayout(managerWidth, managerHeight);
        setExtent(managerWidth, managerHeight);
    }

    public String getGx_Value() {
        return mTextField.getText();
    }

    public void setGx_Value(String value) {
        mTextField.setText(value);
        // Keeps the scroll wrap limit in step with the new text.
        textPixels = getFont().getAdvance(mTextField.getText());
    }

    public void setPropertyValue(String colName, Object value){ }

	@Override
	public void applyTheme(ThemeClassDefinition newTheme) {
        mTextField.applyTheme(newTheme);

	}

	@Override
	public void applyTheme(ThemeClassDefinition theme, int options) {
        mTextField.applyTheme(theme, options);

	}

    /**
     * Visibility is forwarded to the label and to whichever delegates are present.
     */
    public void setVisible(boolean isVisible) {
        mTextField.setVisible(isVisible);

        if(mCaptionDelegate != null)
        	mCaptionDelegate.setVisible(isVisible);
        if(mCellDelegate != null)
            mCellDelegate.setVisible(isVisible);
    }

	public boolean getVisibility(){
		return mTextField.getVisibility();
	}

	public void setEditable(boolean editable) {
		mTextField.setEditable(editable);
    }
}
