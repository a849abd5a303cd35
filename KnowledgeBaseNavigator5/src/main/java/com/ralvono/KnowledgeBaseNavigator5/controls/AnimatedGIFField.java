package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.system.GIFEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.BitmapField;

/**
 * Class which provides animation support of GIF image
 * with a specified fixed number of frames.
 */
public class AnimatedGIFField extends BitmapField 
{
    private GIFEncodedImage _image;
    private int _currentFrame;
    private AnimatorThread _animatorThread;

    /**
     * Frame 0's bitmap sets the initial field size; every later frame is drawn inside that extent.
     */
    public AnimatedGIFField(GIFEncodedImage image, long style) 
    {
        super(image.getBitmap(), style);
        _image = image;
    }

    protected void paint(Graphics graphics)
    {
        // Invalidate the field's manager so it will be painted
        // as the application updates to next frame of the gif
        // The appearance of the field will not actually be
        // updated when the next frame is drawn until the manager
        // is repainted
        getManager().invalidate();

        // Each frame is drawn at its own offset and size within the image, so a partial frame only
        // repaints its region.
        graphics.drawImage(_image.getFrameLeft(_currentFrame),
                _image.getFrameTop(_currentFrame), _image
                        .getFrameWidth(_currentFrame), _image
                        .getFrameHeight(_currentFrame), _image,
                        _currentFrame, 0, 0);
    }

    protected void onDisplay() 
    {
        // A new thread is started on every display, so the frame and loop counters in it restart
        // each time the field is shown.
        _animatorThread = new AnimatorThread(this, this);
        _animatorThread.start();
        super.onDisplay();
    }

    protected void onUndisplay() 
    {
        // This only clears the loop flag; the thread ends after its current sleep, not
        // immediately.
        _animatorThread.stopAnimation();
        super.onUndisplay();
    }

    static class AnimatorThread extends Thread
    {
        private final AnimatedGIFField _owner;
        AnimatedGIFField _theField;
        private boolean _keepGoing;
        private int _totalFrames;

        private int _loopCount;
        private int _totalLoops;

        /**
         * Set before queueing a repaint and cleared on the event thread, so at most one invalidate
         * request is outstanding at a time.
         */
        boolean _invalidating;
        
        public AnimatorThread(AnimatedGIFField p, AnimatedGIFField f)
        {
        	_owner = p;
            _keepGoing = true;
            _theField = f;
            _totalFrames = _owner._image.getFrameCount();
            _totalLoops = _owner._image.getIterations();
        }

        public synchronized void stopAnimation()
        {
            _keepGoing = false;
        }
        
        public void run()
        {
            while (_keepGoing)
            {
                if (!_invalidating)
                {
                    _invalidating = true;
                    // invokeAndWait blocks this thread until the event thread has run the
                    // invalidate, pacing frames to the UI.
                    UiApplication.getUiApplication().invokeAndWait(
                        new Runnable() 
                        {
                            public void run() 
                            {
                                _theField.getManager().invalidate();
                                _invalidating = false;
                            }
                        });
                }

                try 
                {
                    // GIF frame delays are in hundredths of a second, so a delay of 5 sleeps 50
                    // ms.
                    Thread.sleep(_owner._image.getFrameDelay(_theField._currentFrame) * 10);
                } catch (InterruptedException iex) 
                {
                   // ignore
                }

                // We have reached the total number of frames for 
                // the animation. Either restart the animation by 
                // returning to the first frame, or stop the 
                // animation thread if we have reached the final loop
                if (_theField._currentFrame + 1 == _totalFrames) 
                {
                    _theField._currentFrame = 0;
                    _loopCount++;
                    // With an iteration count of 0, loopCount becomes 1 on the first wrap and
                    // never equals it, so the animation repeats until stop is called.
                    if (_loopCount == _totalLoops) 
                    {
                        _keepGoing = false;
                    }
                } else 
                {
                    _theField._currentFrame++;
                }
            }
        }
    }
}
