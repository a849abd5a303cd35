/*
 * Runs a repeating screen-capture loop over a camera screen and hands each captured bitmap to a
 * listener until the listener accepts one. startSnapshot creates or reuses one shared instance,
 * shows the camera on the event thread and turns repeat mode on. takeSnapshot then starts a
 * Shooter thread that, every two seconds while the player is on, captures the whole display into
 * one reused bitmap. A listener returning true stops the loop and closes the camera screen, while
 * cameraStopped notifies the listener, stops the thread and drops the shared instance.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;

public class SnapShotAPI {
	
	SnapShotCameraScreen mCameraScreen;
	private ISnapshotListener mOnSnapshot;
	private boolean mRepeatMode;
	private boolean mTakingSnap;

	private static final String lTag = "[CAM]";
	
	static Runnable vShotter;	
	Bitmap mScreenShot;
	
	private Shooter mShooter; 
	
	private static SnapShotAPI sCurrentInstance;
	

	/**
	 * onSnapshot returning true ends the capture loop and closes the camera screen; onClose is
	 * called from cameraStopped.
	 */
	public static interface ISnapshotListener {
		
		public boolean onSnapshot(Bitmap bmp);
				
		public void onClose();
	}
	
	/**
	 * The bitmap is sized to the full display because each capture covers the whole screen.
	 */
	private SnapShotAPI(ISnapshotListener listener)
	{
		mOnSnapshot = listener;		
		mScreenShot = new Bitmap(Display.getWidth(),Display.getHeight());
		mCameraScreen = new SnapShotCameraScreen();
	}
	
	/**
	 * An existing instance is reused, so a later call only replaces the listener and keeps the
	 * same camera screen and bitmap.
	 */
	public static void startSnapshot(ISnapshotListener listener) {
		if (sCurrentInstance==null)
			sCurrentInstance = new SnapShotAPI(null);
		
		((Application)MyApplication.getInstance()).invokeLater( new Runnable(){
			   public void run()
			   {
					sCurrentInstance.mCameraScreen.showCamera();
			   }});		
		sCurrentInstance.mOnSnapshot = listener;
		sCurrentInstance.setRepeatMode(true);
		
	}
	/**
	 * Also passed to the camera screen, which keeps its own copy of the flag.
	 */
	private void setRepeatMode(boolean repeat){
		mRepeatMode = repeat;
		mCameraScreen.setRepeatMode(mRepeatMode);
	}
	public static void takeSnapshot() {
		sCurrentInstance.takeSnapShot();
	}

	/**
	 * onClose runs before the thread is stopped; if either call throws, the error is swallowed and
	 * the shared instance is still cleared.
	 */
	public static void cameraStopped() {
		if (sCurrentInstance!=null)
		{
			try
			{
				sCurrentInstance.mOnSnapshot.onClose();
				sCurrentInstance.mShooter.interrupt();
			}
			catch (Exception e)
			{				
			}
			sCurrentInstance = null;
		}	
	}

	private void close() {
		((Application)MyApplication.getInstance()).invokeLater(new Runnable(){
			   public void run()
			   {
				   mCameraScreen.close();
			   }});
	}

	/**
	 * Does nothing while a capture is in progress. Otherwise any running Shooter is interrupted
	 * and re-checked every two seconds until it ends, then replaced by a new one.
	 */
	private void takeSnapShot()
	{
		if (!mTakingSnap){
			try
			{
				if (mShooter != null)				
					while(mShooter.isAlive())
					{
						mShooter.interrupt();
						Thread.sleep(2000);
					}

			} catch (Exception e) {}
			
			mShooter = new Shooter(this);
			mShooter.start();
		} 
	}
	
	/**
	 * The capture loop thread; the overridden interrupt also sets flags that the loop checks, so
	 * it stops between waits as well as during one.
	 */
	static class Shooter extends Thread {
		final SnapShotAPI mOwner;
		private boolean mRepeat;
		private boolean mInterrupted;
		
		public Shooter(SnapShotAPI owner) {
			mOwner = owner;
			setPriority(2);
		}

		public void interrupt() {
			mRepeat = false;
			mInterrupted = true;
			try {
				super.interrupt();
			} catch (Exception e) {
			}
		}
		
		public void run() {
		  // Counts passes where the player was on: starting at 7, the counter reaches 0 on the
		  // seventh such pass, triggers a collection and is reset.
		  int memoryCheck = 7;
		  mRepeat = true;	
			
			
		 if (mOwner.mScreenShot==null)
			 mOwner.mScreenShot = new Bitmap(Display.getWidth(),Display.getHeight());
		 
		 while(mRepeat && !mInterrupted)
		 {	
			 if (--memoryCheck == 0)
			 {
				 System.gc(); // libera memoria periodicamente
				 memoryCheck = 7; // reinicio el contador
			 }
			 	
			 
			 try
			 {
			    synchronized(this) {	    		        
			    	// Paces captures at about two seconds; an interrupt ends the wait early.
			    	wait(2000);
			    }
			 } catch (Exception e) {}
			 
			 if (!mInterrupted && mOwner.mCameraScreen.isPlayerOn())
			 {
			  // With repeat mode off, the loop stops after this pass.
			  mRepeat = mOwner.mRepeatMode;
			  try {
				  	         
				  mOwner.log("Taking snapshot");
		
				  ((Application)MyApplication.getInstance()).invokeAndWait(new Runnable(){
					   public void run()
					   {
						   mOwner.mCameraScreen.setScanningStatus(SnapShotCameraScreen.SCAN_SCANNING);						   
					   }});
										  
				  // Keeps takeSnapShot from starting another Shooter until the finally block
				  // clears the flag.
				  mOwner.mTakingSnap = true;
	        
			      	if (mOwner.mOnSnapshot != null) {
			      		
			      		((Application)MyApplication.getInstance()).invokeAndWait(new Runnable(){
						   public void run()
						   {
							   // Runs on the event thread and overwrites the same bitmap on every
							   // pass, so the listener always receives the one shared Bitmap
							   // object.
							   Display.screenshot(mOwner.mScreenShot, 0, 0, Display.getWidth(), Display.getHeight());							   
						   }});
			      		if (!mInterrupted && mOwner.mOnSnapshot.onSnapshot(mOwner.mScreenShot))
			      		{
			      			mRepeat = false;
			      			mOwner.close();
			      		}			      		
			      	} 
			      	else {
			      		
					      mOwner.log("Viewfinder not visible!");				      	
			      	
				     }
			      	
			      	
			      } catch (Exception e) {
				    	mOwner.log(e);
				      
			      } finally {			    	  
				      mOwner.mTakingSnap = false;
			      }			      			      
			    
			  }
			  else {   	  
				  mOwner.log("Player not started. waiting...");
				  // Undoes the decrement so that waiting passes do not count toward the next
				  // collection.
				  memoryCheck++;	  
			  }
			 
    	    }	       
	}      	
	 
	}  
	
  private void log(String message) {
	  Services.Log.debug(lTag, message);
  }

  private void log(Throwable e) {
	  Services.Log.debug(lTag, e);
  }

	/**
	 * Only switches the camera screen to the success status; nothing happens when no capture
	 * instance exists.
	 */
	public static void playBeep() {
		pauseAndRun(null,true);
	}	
	
	public static void pauseAndRun(Runnable task)	
	{
		pauseAndRun(task,false);
		
	}
	
	/**
	 * The task runs on the calling thread right after the status change is queued, so it can run
	 * before the screen shows success.
	 */
	private static void pauseAndRun(Runnable task, boolean play)
	{
		
		if (sCurrentInstance!=null)
		{
			try {
				if (play)				
				{
					((Application)MyApplication.getInstance()).invokeLater(new Runnable(){
						   public void run()
						   {
							   sCurrentInstance.mCameraScreen.setScanningStatus(SnapShotCameraScreen.SCAN_SUCCESS);
						   }});
					
							
				}
					
				if (task!=null)
					task.run();
						
			} catch (Exception e) {
				Services.Log.debug(lTag, "cant play beep");
			}
		}
		
	}

}
