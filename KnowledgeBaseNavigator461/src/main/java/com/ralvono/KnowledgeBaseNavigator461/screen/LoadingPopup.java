/*
 * Popup that shows title lines, a bordered message area and either an OK button or a loading
 * indicator, and reports progress as a ten-cell text bar. Init rebuilds the whole layout from
 * mText and mButtons, so setText also discards the current message text. A thread registered with
 * setStopThread is interrupted when close runs, whether from the OK button, the stop menu item or
 * a direct call. The doOnClose runnable then runs once. updateProgress may be called from any
 * thread because it queues the UI change with invokeLater.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public final class LoadingPopup extends PopupScreen implements IProgressNotification
{
	private VerticalFieldManager mTextManager;
	private short mButtons;
	public static final short NO_BUTTON = 0;
	public static final short OK_BUTTON = 1;

	/**
	 * Starts empty, so Init adds no title label unless a constructor or setText has supplied text.
	 */
	private String[] mText = {};
	/**
	 * Interrupted when the popup closes; while it is null, makeMenu leaves out stopProcess.
	 */
	Thread toStop;
	private VerticalFieldManager mTitleMan;
	
	/**
	 * Calls close(), which also interrupts toStop.
	 */
	private MenuItem stopProcess = new MenuItem(MyApplication.getString(50), 899998, 10)
	{
		public void run()
		{
			close();
		}
	};
	
	/**
	 * Runs after the screen closes and is then cleared.
	 */
	private Runnable doOnClose;
	
    public LoadingPopup(Manager verticalFieldManager, long style) {
        super(verticalFieldManager,style);
        Init();
    }
    
    public LoadingPopup(Manager verticalFieldManager,String text, long style) {
        super(verticalFieldManager,style);
        mText = new String[1];
        mText[0] = text;
        Init();
    }
    
    public LoadingPopup(VerticalFieldManager verticalFieldManager, short buttonsStyle, long style) 
    {
        super(verticalFieldManager, style);
        // Must be set before Init, because Init reads it to choose between the OK button and the
        // loading indicator.
        mButtons = buttonsStyle;
    	Init(); 
    }
    
    private void Init()
    {
    	// Clears the earlier layout, so a call from setText does not add a second copy.
    	deleteAll();
    	
        setBackground(BackgroundFactory.createSolidTransparentBackground(0, 200));

        setBorder(BorderFactory.createRoundedBorder(new XYEdges(2,2,2,2), 0, Border.STYLE_SOLID));

        Manager org = new HorizontalFieldManager(12884901888L);
        
        org.setPadding(10, 10, 10, 10);
        
        mTitleMan = new VerticalFieldManager(51539607552L);
       
        add(org);
        
        org.add(mTitleMan);
        // Each title string gets its own label.
        for (int i=0; i < mText.length; i++)
        	mTitleMan.add(new LabelField(mText[i], 51539607552L));
        
        // Add Screen Information
        mTextManager = new VerticalFieldManager(12884901888L);
        mTextManager.setBorder(BorderFactory.createSimpleBorder(new XYEdges(0,0,0,0), new XYEdges(0xffffff,0xffffff,0xffffff,0xffffff), Border.STYLE_SOLID));
        mTextManager.setMargin(5, 5, 5, 5);
        mTextManager.setPadding(5, 5, 5, 5);
        add(mTextManager);
        
        // Add buttons
        if (mButtons == OK_BUTTON)
        {
        	// Interrupts toStop and then closes the popup; returning true marks the click as
        	// handled.
        	add(new ButtonField(MyApplication.getString(55), 8589934592L)
            {
                protected boolean navigationClick(int status, int time)
                {
                	if (LoadingPopup.this.toStop != null)
                		LoadingPopup.this.toStop.interrupt();
                    LoadingPopup.this.close();
                    return true;
                }
            });
        }
        else
        {
            // Loading indicator
        	IGxEdit loading = MyApplication.getInstance().getControlsFactory().getLoadingBitmap(0);
        	// The indicator goes into the horizontal row beside the title, not below the message
        	// area.
        	loading.getField().setMargin(5, 5, 5, 5);
        	loading.getField().setPadding(5, 5, 5, 5);
        	org.add(loading.getField());
        }
    }
    
    /**
     * Synchronized with addMessageText, so a clear and an append from different threads do not
     * interleave; a null text only clears.
     */
    public synchronized void setMessageText(String messageText)
    {
    	mTextManager.deleteAll();
    	if (messageText != null)
        	mTextManager.add(new LabelField(messageText));
    }

    public synchronized void addMessageText(String messageText)
    {
    	mTextManager.add(new LabelField(messageText));
    }

    public void setStopThread(Thread thread)
    {
    	toStop = thread;
    }
    
    public Thread getStopThread()
    {
    	return toStop;
    }

	public void setText(String[] text) {
		mText = text;
        Init();
	}
	
	
	protected void makeMenu(Menu menu, int instance)
	{
		// The stop item is offered only while a thread is registered.
		if (toStop != null)
			menu.add(stopProcess);
	}
	
	public void close()
	{
		ModalScreenHelper.loadingClosed();
		try
		{
			// An exception from interrupt is swallowed, so the screen still closes.
			if (toStop != null)
				toStop.interrupt();
		}
		catch (Exception e) {}
		
		super.close();
		
		// Runs after the screen is closed and is then cleared, so a second close does not run it
		// again.
		if (doOnClose != null)
			doOnClose.run();
		doOnClose = null;
	}

	public void setDoOnClose(Runnable doOnClose) 
	{
		this.doOnClose = doOnClose;
	}

	public Runnable getOnClose() {
		return this.doOnClose;
	}

    /**
     * state and message are final because the inner Runnable uses them; the work runs later on the
     * event thread.
     */
    public void updateProgress(final int state, final String message)
    {
    	MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				updateProgressUI(state, message);
			}
    	});
    }
    
    public void updateProgressUI(int state, String message)
    {
    	// state = [0...10]
    	StringBuffer sb = new StringBuffer();
    	// Example: state 3 gives "|||......." (three bars, then seven dots); a state below 1 gives
    	// all dots, and 10 or more gives all bars.
    	for (int i = 0; i < 10; i++)
    	{
    		if (i < state) { sb.append("|"); } else { sb.append("."); }
    	}
    	this.setMessageText(sb.toString());
    	// The message line goes under the bar only when Services.Strings.hasValue accepts it.
    	if (Services.Strings.hasValue(message))
    		addMessageText(message);
    }

}
