/*
 * A popup screen that implements IProgressNotification and holds a progress gauge, title, message
 * text, maximum and current progress values, and a Thread and Runnable tied to stopping and
 * closing. Both constructors set the progress type to the indeterminate code before calling Init,
 * so a new popup starts indeterminate. Small static Runnable classes each keep a reference to one
 * popup in a final field.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.base.services.IProgressNotification;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.GaugeField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class LoadingPopup extends PopupScreen implements
		IProgressNotification {
	/**
	 * Values for the buttons argument of the second constructor, which keeps the chosen one in
	 * mButtons.
	 */
	public static final short NO_BUTTON = 0;

	public static final short OK_BUTTON = 1;

	/**
	 * Private, so callers of setProgressType outside this class cannot refer to these codes by
	 * name and must pass the matching string.
	 */
	private static final String INDETERMINATE = "0";

	private static final String DETERMINATE = "1";
	/**
	 * Starting value of mMaxProgressValue; with mCurrentProgressValue starting at 0, a fresh popup
	 * stands at 0 of 100.
	 */
	public static final int DEFAULT_MAX_VALUE = 100;

	private GaugeField mGaugeField;
	private VerticalFieldManager mProgressContainer;
	private VerticalFieldManager mTextManager;
	private VerticalFieldManager mTextContainer;

	private int mMaxProgressValue = DEFAULT_MAX_VALUE;
	private int mCurrentProgressValue = 0;
	private VerticalFieldManager mTitleMan;
	private String mTitleText;

	private short mButtons;

	private String mCurrentProgressType;
	/**
	 * Its label is looked up once, while the field is initialized, so it is fixed from then on;
	 * makeMenu adds it ahead of the superclass items.
	 */
	private MenuItem stopProcess = new MenuItem(MyApplication.getString(AppStringsResource.STOP_PROCESS), 899998, 10) {
		public void run() {
		}
	};

	private Runnable doOnClose;
	private Thread toStop;
	
	protected boolean mShowInvoked;

	/**
	 * Stores the title and the indeterminate type before calling Init, so both are already set
	 * when Init runs.
	 */
	public LoadingPopup(Manager manager, String title, long style) {
		super(manager, style);

		this.mTitleText = title;
		this.mCurrentProgressType = INDETERMINATE;
		Init();

	}

	/**
	 * Variant with no title: mTitleText is null and the button code is kept in mButtons; the type
	 * is again set before Init.
	 */
	public LoadingPopup(VerticalFieldManager buttonManager, short buttons,
			long style) {
		super(buttonManager, style);

		mTitleText = null;
		this.mButtons = buttons;
		this.mCurrentProgressType = INDETERMINATE;
		Init();

	}

	private void Init() {

	}



	private void updateProgressTypeOnUI() {

	}

	private void addProgressGauge() {

	}

	
	
	private void addLoading() {
	
	}

	/**
	 * Synchronized on the popup, like addMessageText, so two threads cannot run either method on
	 * the same instance at once.
	 */
	public synchronized void setMessageText(String txt) {

	}

	public synchronized void addMessageText(String txt) {

	}

	private void setTextBounds() {
		
	}

	public void setStopThread(Thread toStop) {
	
	}

	public Thread getStopThread() {
		return null;
	}

	public void setText(String txt) {

	}

	/**
	 * Adds the stop item first, then lets PopupScreen add its own items to the same menu.
	 */
	protected void makeMenu(Menu menu, int instance) {
		menu.add(stopProcess);
		super.makeMenu(menu, instance);
	}

	

	public void close() {
		
	}

	public void setDoOnClose(Runnable doAfterClose) {

	}

	public Runnable getOnClose() {
		return null;
	}

	public void updateProgress(final int progress, final String message) {
	

	}

	public void updateProgressUI(int progress, String message) {

	}

	public void show() {

	}

	public void hide() {

	}

	@Override
	public void setTitle(String titletxt) {

	}

	protected void setTitleOnUI() {

	}

	@Override
	public void setDescription(String description_text) {

	}

	@Override
	public boolean visible() {
		return false;
	}

	@Override
	public void setStopAction(Thread stopThread) {

	}

	public void setProgressType(String progressType) {

	}

	public void setProgressMaxValue(int max) {

	}

	public void setProgressValue(int value) {

	}

	/**
	 * Being static, it has no link to an outer LoadingPopup apart from the popup passed to its
	 * constructor.
	 */
	static class ShowRunnable implements Runnable
	{
		final LoadingPopup popup;

		ShowRunnable(LoadingPopup loadingPopup)
		{
			popup = loadingPopup;
		}

		public void run()
		{
	
		}

	}

	static class HideRunnable implements Runnable
	{
		final LoadingPopup popup;

		HideRunnable(LoadingPopup loadingPopup)
		{
			popup = loadingPopup;
		}

		public void run()
		{
	
		}
	}

	static class SetTitleRunnable implements Runnable
	{
		final LoadingPopup popup;

		SetTitleRunnable(LoadingPopup loadingPopup)
		{
			popup = loadingPopup;
		}

		public void run()
		{
		
		}
	}

	/**
	 * Also keeps the string passed at construction, alongside the popup.
	 */
	static class SetDescriptionRunnable implements Runnable
	{
		final LoadingPopup popup;

		private final String propValue;

		SetDescriptionRunnable(LoadingPopup loadingPopup, String param)
		{
			popup = loadingPopup;
			propValue = param;
		}

		public void run()
		{
	
		}
	}

	static class UpdateProgressTypeRunnable implements Runnable
	{
		final LoadingPopup popup;

		UpdateProgressTypeRunnable(LoadingPopup loadingPopup)
		{
			popup = loadingPopup;
		}

		public void run()
		{
	
		}
	}
}
