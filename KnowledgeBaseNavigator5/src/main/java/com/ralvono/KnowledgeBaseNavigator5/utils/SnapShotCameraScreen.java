/*
 * Shows a live camera viewfinder as a screen and lets one navigation click take a snapshot through
 * SnapShotAPI. The constructor builds the result popup and the title, then initControl creates a
 * capture player, realizes it, gets its VideoControl, embeds the video field, and prefetches and
 * starts it. setScanningStatus either briefly shows the popup or resets the title. close notifies
 * SnapShotAPI and releases the player, and isPlayerOn reports whether the viewfinder is live and
 * uncovered.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.PopupScreen;

public class SnapShotCameraScreen extends BaseSimpleScreen{
	public final static int SCAN_STARTED=-1;
	public final static int SCAN_SCANNING=0;
	public final static int SCAN_SUCCESS=1;
	private static final String lTag="[CAM_S]";
	/**
	 * Stays null if initControl fails before the control is obtained; isPlayerOn relies on this to
	 * tell whether setup got that far.
	 */
	private VideoControl mVideoControl;
	private Player mPlayer;
	private Field mVideoField;
	private boolean mRepeatMode;
	private Notification mStatusScreen;
	private GxLabelField mTitle;
		
	public SnapShotCameraScreen(){
		super(0);
		
		ThemeUtils.applyApplicationTheme(this);

		MyApplication.getInstance().getExtensionUtils().setTransition(null, this, (short) 15);

		mStatusScreen = new Notification(SnapShotCameraScreen.this,MyApplication.getString(AppStringsResource.API_SCAN_OK));
		mTitle=new GxLabelField(MyApplication.getString(AppStringsResource.API_SCAN_CLIC));
		setTitle(mTitle);
		
		initControl();

		// Set the title again after initControl.
		setTitle(mTitle);
	}
	public void setTitle(String title) {
		mTitle.setText(title);
	}
	
	/**
	 * Only the first click switches the video to full screen and requests a snapshot; mRepeatMode
	 * is then set and nothing in this class clears it, so later clicks are consumed without
	 * effect.
	 */
	protected boolean navigationClick(int status, int time) {
		if (!mRepeatMode) {
			try {
				mVideoControl.setDisplayFullScreen(true);
			} catch (MediaException e) {
				e.printStackTrace();
			}
			SnapShotAPI.takeSnapshot();
		}

		mRepeatMode = true;

		return true;
	}
	
	public void close()
	{
		// The isDisplayed guard makes a second close call a no-op, so SnapShotAPI is notified and
		// the player is released at most once.
		if(isDisplayed())
		{
	        super.close();

	        SnapShotAPI.cameraStopped();
	        
	        // mPlayer is null when createPlayer threw during initControl.
	        if (mPlayer!=null){
	        	try{
	        		mPlayer.stop();
	        		mPlayer.deallocate();
	        		mPlayer.close();
	        		
	        	} catch (MediaException e) {
	        	}
	        }
		}
	}
	
	public void showCamera(){
		if(!isDisplayed())
		{
			((UiApplication)MyApplication.getInstance()).pushScreen(this);
		}
	}		
	
	private void initControl() {
		try {			
			// Create a player that captures live video.
			mPlayer = Manager.createPlayer("capture://video");
			// The player must be realized before getControl can return its VideoControl.
			mPlayer.realize();
			log("Player realized");
			// Grab the video control and set it to the current screen.
			
			mVideoControl = (VideoControl) ((Controllable)mPlayer).getControl("javax.microedition.media.control.VideoControl");
			// With USE_GUI_PRIMITIVE and the Field class name, the display mode returns a UI Field
			// that can be added to the screen like any other control.
			mVideoField = (Field) mVideoControl.initDisplayMode(
					VideoControl.USE_GUI_PRIMITIVE,
					"net.rim.device.api.ui.Field");
			log("Initialized.");

			mVideoControl.setVisible(true);
			// Prefetch and start come after the display mode is set, so the started stream renders
			// into the field.
			mPlayer.prefetch();
			log("Player prefetched");
			mPlayer.start();		
			log("Player started");
			net.rim.device.api.ui.Manager mg = new GxVerticalFieldManager(3458764578245050368L);
			add(mg);
			mg.add(mVideoField);
			mVideoField.setFocus();
			log("Initialized ViewFinder");
			

		} catch (Exception me) {
			log(me);
		}
	}	
	
	public void stopPlayer(){
		try{
			mPlayer.stop();
			mPlayer.deallocate();
		}catch (Exception e){}	
	}

	public void startPlayer(){
		try{
			mPlayer.start();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isPlayerOn(){
		if(mVideoControl != null)
		{
			// mPlayer is non-null here because mVideoControl is only set after the player was
			// created.
			if (mPlayer.getState() == Player.STARTED && mVideoField.isVisible() && !mStatusScreen.isVisible() && !mStatusScreen.isDisplayed()){
				return true;
			}else{
				return false;
			}
		}else
			return false;
	}
	public void setRepeatMode (boolean repeatMode){
	}
	/**
	 * SCAN_SUCCESS pushes the popup unless it is already on the stack; SCAN_STARTED, SCAN_SCANNING
	 * or any other value sets the title to "...".
	 */
	public void setScanningStatus(int status){
			if (status==SnapShotCameraScreen.SCAN_SUCCESS){
				if (!mStatusScreen.isDisplayed()){
					((UiApplication)MyApplication.getInstance()).pushScreen(mStatusScreen);
				}
			}else{
				setTitle("...");
			}
	}
	
	static class Notification extends PopupScreen {
		final SnapShotCameraScreen screen;

		public Notification(SnapShotCameraScreen scr, String text) {
			super(new GxVerticalFieldManager());
			screen = scr;
			GxLabelField label = new GxLabelField(text, Color.WHITE, 0L);
			add(label);
		}

		public void onVisibilityChange(boolean visible) {
			super.onVisibilityChange(visible);
			if (visible) {
				// Close the notification one second after it is shown.
				((Application)MyApplication.getInstance()).invokeLater(new Runnable() {
					public void run() {
						try {
							close();
						} catch (Exception e) {
							screen.log("cant close");
						}
					}
				}, 1000, false);
			}
		}
	}
	private void log(String str)
	{
		Services.Log.debug(lTag, str);
	}
	private void log(Throwable ex)
	{
		Services.Log.debug(lTag, ex);		
	}		
	
}
