/*
 * Shows an animated GIF by letting a background thread step a shared frame index that paint reads.
 * Displaying the field starts a fresh AnimatorThread, which asks the UI thread to repaint the
 * manager, sleeps for the current frame's delay and advances the index, wrapping to frame 0 after
 * the last frame. Undisplaying clears the thread's run flag. The field also carries an id, a
 * string value and a click and key callback for the surrounding form code.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.system.GIFEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BitmapField;

public class AnimatedGIFField extends BitmapField implements IGxEdit
{
	private GIFEncodedImage		_image;
	/**
	 * Index of the frame that paint draws; the animator thread writes it and the UI thread reads
	 * it.
	 */
	private int 				_currentFrame;
	private AnimatorThread 		_animatorThread;
	protected String			mGxValue;
	protected String 			mGxId;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	public AnimatedGIFField(GIFEncodedImage image) {
		this(image, 0);
	}
	
	public AnimatedGIFField(GIFEncodedImage image, long style)
	{
		// The bitmap taken from the encoded image gives the field its size.
		super(image.getBitmap(), style);
		_image = image;
	}
	
	protected void paint(Graphics graphics)
	{
		getManager().invalidate();		
		// Each GIF frame has its own offset and size within the image, so the frame is drawn into
		// that rectangle rather than at the origin.
		int xOffset = _image.getFrameLeft(_currentFrame);
		int yOffset = _image.getFrameTop(_currentFrame);
		int frameWidth = _image.getFrameWidth(_currentFrame);
		int frameHeight = _image.getFrameHeight(_currentFrame);		
		graphics.drawImage(xOffset, yOffset, frameWidth, frameHeight, _image, _currentFrame, 0, 0);					
	}
	
	protected void onDisplay()
	{
		// A new thread is made on each display, because a finished thread cannot be started again.
		_animatorThread = new AnimatorThread(this, this);
		_animatorThread.start();		
		super.onDisplay();
	}
	
	protected void onUndisplay()
	{
		// Only clears the run flag; the thread exits after its current sleep and frame step.
		_animatorThread.stop();
		super.onUndisplay();
	}
	
	@Override
	public String getGx_Value() {
		return mGxValue;
	}

	@Override
	public void setGx_Value(String pValue) {
		mGxValue = pValue;
	}

	@Override
	public String getGxId() {
		return mGxId;
	}

	@Override
	public void setGXId(String pGxId) {
		mGxId = pGxId;
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;		
	}

	@Override
	public Field getField() {
		return this;
	}
	
	@Override
	protected boolean navigationClick(int status, int time) {
		// The callback gets the event first; the default handling runs only when it returns false.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	static class AnimatorThread extends Thread
	{
		AnimatedGIFField _theField;
		private boolean _keepGoing;
		private int _totalFrames;
		private int _loopCount;
		private int _totalLoops;
		boolean _invalidating;
		private final AnimatedGIFField owner;

		public AnimatorThread(AnimatedGIFField owner, AnimatedGIFField theField)
		{
			this.owner = owner;
			_keepGoing = true;
			_theField = theField;
			_totalFrames = this.owner._image.getFrameCount();
			_totalLoops = this.owner._image.getIterations();
		}
		
		public synchronized void stop()
		{
			_keepGoing = false;			
		}
		
		public void run()
		{
			while(_keepGoing)
			{
				if(!_invalidating)
				{		
					_invalidating = true;
					// Repaints must be requested on the UI thread; invokeAndWait holds this thread
					// until the request has run.
					UiApplication.getUiApplication().invokeAndWait(new Runnable() {
						public void run() {
							_theField.getManager().invalidate();
							_invalidating = false;
						}
					});
				}			
				try
				{
					int delay = this.owner._image.getFrameDelay(_theField._currentFrame);
					// GIF frame delays are in hundredths of a second, so a delay of 10 sleeps 100
					// ms.
					sleep(delay * 10);
				}
				catch(InterruptedException e)
				{
					//ignored
				}				
				if((_theField._currentFrame + 1) == _totalFrames)
				{										
					_theField._currentFrame = 0;			
					// The counter is incremented before the comparison, so an iteration count of 0
					// never matches and the animation runs until stop is called; with 3 iterations
					// it stops after the third wrap.
					_loopCount++;
					if(_loopCount == _totalLoops)
					{
						_keepGoing = false;
					}
				}
				else
				{
					++_theField._currentFrame;	
				}
			}	
		}
	}
}
