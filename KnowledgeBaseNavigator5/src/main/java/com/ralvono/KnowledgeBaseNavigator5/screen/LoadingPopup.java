/*
 * Shows a modal popup with an optional title, message text, and either a progress area or a single
 * OK button. It implements IProgressNotification so background work can report progress. show
 * pushes the screen and waits for the event thread. setTitle, setDescription, setProgressType,
 * setProgressValue and updateProgress store their values and queue UI changes with invokeLater.
 * hide later closes the popup, but only if show ran. Closing interrupts an optional stop thread
 * and runs a close callback once.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.GaugeField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public final class LoadingPopup extends PopupScreen implements IProgressNotification {
	/**
	 * Progress type codes, compared ignoring case: only "1" gives a gauge, and any other non-empty
	 * value gives the loading animation.
	 */
	private static final String DETERMINATE = "1";
	private static final String INDETERMINATE = "0";
	public static final int DEFAULT_MAX_VALUE = 100;
	public static final short NO_BUTTON = 0;
	public static final short OK_BUTTON = 1;
	/**
	 * mButtons keeps its default 0, which equals NO_BUTTON, so Init builds the progress area.
	 */
	public LoadingPopup(Manager manager, String text, long style)
	{
		super(manager, style);
		mTitleText = text;
		mCurrentProgressType = INDETERMINATE;
		Init();
	}
	/**
	 * Starts with no title; passing OK_BUTTON replaces the progress area with a button that
	 * interrupts the stop thread and closes the popup.
	 */
	public LoadingPopup(VerticalFieldManager manager, short buttons, long style)
	{
		super(manager, style);
		mTitleText = null;
		mButtons = buttons;
		mCurrentProgressType = INDETERMINATE;
		Init();
	}
	private void Init()
	{
		// Existing fields are cleared first, so a repeated call from setText rebuilds the popup
		// instead of adding a second copy.
		deleteAll();
        setBackground(BackgroundFactory.createSolidTransparentBackground(0, 200));
        setBorder(BorderFactory.createRoundedBorder(new XYEdges(2, 2, 2, 2), 0, Border.STYLE_SOLID));
        
        VerticalFieldManager vfm = new VerticalFieldManager(12884901888L);
        vfm.setPadding(10, 10, 10, 10);
        mTitleMan = new VerticalFieldManager(51539607552L);
        add(vfm);
        vfm.add(mTitleMan);
        // Init shows the title in the normal font; only setTitleOnUI enlarges it.
        if (mTitleText != null)
        	mTitleMan.add(new LabelField(mTitleText, 12884901888L));
        mTextManager = new VerticalFieldManager(12884901888L);
        mTextManager.setBorder(BorderFactory.createSimpleBorder(new XYEdges(0, 0, 0, 0),
				new XYEdges(0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF), Border.STYLE_SOLID));
        add(mTextManager);
        // With OK_BUTTON mProgressContainer is never created, so later progress-type changes are
        // not shown.
        if (mButtons == OK_BUTTON)
        {
			ButtonField bf = new ButtonField(MyApplication.getString(AppStringsResource.ERROR_SCREEN_OK), 8589934592L){
		    	protected boolean navigationClick(int status, int time) {
		    		if (toStop!=null)
		        		toStop.interrupt();
		    		close();
		    		return true;
				}
			};
			add(bf);
        }
        else
        {
        	mProgressContainer = new VerticalFieldManager(64424509440L);
        	vfm.add(mProgressContainer);
        	updateProgressTypeOnUI();
        }
	}
	/**
	 * Called from Init and from the event thread through setProgressType; it does nothing when the
	 * popup was built with OK_BUTTON.
	 */
	private void updateProgressTypeOnUI()
	{
		if (mProgressContainer == null)
			return;
		mProgressContainer.deleteAll();
		if (mCurrentProgressType.equalsIgnoreCase(LoadingPopup.DETERMINATE))
			addProgressGauge();
		else
			addLoading();
	}
	private void addProgressGauge()
	{
		// The gauge is built from the stored max and current values, so values set while the
		// loading animation was showing carry over into the new gauge.
		mGaugeField = new GaugeField("", 0, mMaxProgressValue, mCurrentProgressValue, Field.USE_ALL_WIDTH);
		mProgressContainer.add(mGaugeField);
	}
	private void addLoading()
	{
		Field progress = MyApplication.getInstance().getControlsFactory().getLoadingBitmap(0);
		progress.setMargin(5,5,5,5);
    	progress.setPadding(5,5,5,5);
    	mProgressContainer.add(progress);
	}
	/**
	 * Replaces all message text. The container is dropped and is recreated by setTextBounds only
	 * for non-empty text, so null or empty text leaves the area blank.
	 */
	public synchronized void setMessageText(String text)
	{
		mTextManager.deleteAll();
		mTextContainer = null;
		if (Services.Strings.hasValue(text))
		{
			setTextBounds();
			mTextContainer.add(new LabelField(text));
		}
	}
	/**
	 * Appends a line below the current message and creates the container if setMessageText left
	 * none.
	 */
	public synchronized void addMessageText(String text)
	{
		setTextBounds();
		mTextContainer.add(new LabelField(text));
	}
	private void setTextBounds()
	{
		if (mTextContainer == null)
		{
			mTextContainer = new VerticalFieldManager(12884901888L);
    		mTextContainer.setMargin(5,5,5,5);
    		mTextContainer.setPadding(5,5,5,5);
			mTextManager.add(mTextContainer);
		}
	}
	Thread toStop;
	private String mTitleText;
	private short mButtons;
	public void setStopThread(Thread T)
	{
		toStop=T;
	}
	public Thread getStopThread()
	{
		return toStop;
	}
	public void setText(String text)
	{
		mTitleText=text;
		Init();
	}
	/**
	 * Offered only while a stop thread is set; its close also interrupts that thread.
	 */
	private MenuItem stopProcess = new MenuItem(MyApplication.getString(AppStringsResource.STOP_PROCESS),899998,10)
	{
		public void run()
		{
			close();
		}
	};
	protected void makeMenu(Menu menu,int data)
    {
    	if (toStop != null) menu.add(stopProcess);
    }
	
    private Runnable doOnClose ;
    /**
     * ModalScreenHelper is told first, then the stop thread is interrupted, with any exception
     * swallowed so closing goes on. The callback runs only after super.close, and clearing it
     * afterwards means it runs at most once even if close is called again.
     */
    public void close()
    {
		ModalScreenHelper.loadingClosed();
		try {
			if (toStop != null)
				toStop.interrupt();
		} catch (Exception e) {
		}
		super.close();
		if (doOnClose != null)
			doOnClose.run();
		doOnClose = null;
    }
    public void setDoOnClose(Runnable doOnClose) {
		this.doOnClose = doOnClose;
	}
    public Runnable getOnClose() {
		return doOnClose;
	}
    
    private GaugeField mGaugeField;
    private int mMaxProgressValue = DEFAULT_MAX_VALUE;
    private int mCurrentProgressValue;
    private VerticalFieldManager mTextManager;
    private VerticalFieldManager mTextContainer;
    private VerticalFieldManager mTitleMan;
    private VerticalFieldManager mProgressContainer;
    private String mCurrentProgressType;
    
    //Interface IProgressNotification
    public void updateProgress(final int state, final String progressText)
	{
    	// Queued to the event thread, so a worker thread can call it directly.
    	MyApplication.getInstance().invokeLater(new Runnable(){
    		public void run()
        	{
    			updateProgressUI(state, progressText);
        	}
    	});
	}
	
	/**
	 * Draws a ten-character bar. State 3 gives three '|' followed by seven '.'; state 0 or less
	 * gives all dots, and 10 or more gives all bars. A non-empty progressText is added as a second
	 * line.
	 */
	public void updateProgressUI(int state, String progressText)
	{
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 10; i++)
		{
			if (i < state)
				text.append("|");
			else
				text.append(".");
		}
		setMessageText(text.toString());
		if (Services.Strings.hasValue(progressText))
			addMessageText(progressText);
	}
	public void show()
	{
		// invokeAndWait finishes the push before show returns, so a later hide sees mShowInvoked
		// set.
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				mShowInvoked = true;
    			MyApplication.getInstance().pushScreen(LoadingPopup.this);
			}
		});
	}
	
	public void hide()
	{
		// Closes only if show ran and the screen is still displayed, and clears the flag so a
		// second hide does nothing.
		MyApplication.getInstance().invokeLater(new Runnable() {
			
			public void run() {
				if (mShowInvoked)
				{
					mShowInvoked = false;
				    if (LoadingPopup.this.isDisplayed()) {
				    	close();
				    }
				}
			}
		});
	}
	public void setTitle(String text)
	{
		mTitleText = text;
		MyApplication.getInstance().invokeLater(new Runnable()
			{ 
				public void run() { setTitleOnUI(); }
			});
	}
	protected void setTitleOnUI()
	{
		mTitleMan.deleteAll();
		if (Services.Strings.hasValue(mTitleText))
		{
			LabelField tf = new LabelField(mTitleText, 12884901888L);
			Font f = getFont();
			// The title font is 10% taller than the screen font, truncated: a height of 20 gives
			// 22, and 15 gives 16.
			int fontSize = (int)(f.getHeight() * 1.1);
			tf.setFont(f.derive(f.getStyle(), fontSize));
			mTitleMan.add(tf);
		}
	}
	public void setDescription(final String propValue) {
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				setMessageText(propValue);
			}
		});
	}
	/**
	 * Set by show and cleared by hide; visible reports this flag, not whether the screen is on the
	 * display stack.
	 */
	protected boolean mShowInvoked;
	public boolean visible() {
		return mShowInvoked;
	}
	public void setStopAction(Thread thread) {
		this.setStopThread(thread);
		
	}
	public void setProgressType(String progressType) {
		// Skips empty values and values equal to the current type ignoring case, so repeated calls
		// do not rebuild the progress area.
		if (Services.Strings.hasValue(progressType) && !progressType.equalsIgnoreCase(mCurrentProgressType))
		{
			mCurrentProgressType = progressType;
			MyApplication.getInstance().invokeLater(new Runnable()
			{ 
				public void run() { updateProgressTypeOnUI(); }
			});
		}
	}
	/**
	 * These store the values on the caller's thread and queue the gauge update to the event thread.
	 */
	public void setProgressMaxValue(int value) {
		mMaxProgressValue = value;
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				if (mGaugeField != null)
					mGaugeField.reset("", 0, mMaxProgressValue, mCurrentProgressValue);
			}
		});
	}
	/**
	 * While no gauge exists, the stored value is kept and used when addProgressGauge builds one.
	 */
	public void setProgressValue(int value) {
		mCurrentProgressValue = value;
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				if (mGaugeField != null)
					mGaugeField.setValue(mCurrentProgressValue);
			}
		});
	}
}
