// Stand-in for the handheld's API class net.rim.device.api.ui.UiApplication: the application's screen stack, laid out and painted onto the display image.
package net.rim.device.api.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EventInjector;

public abstract class UiApplication extends Application
{
	private static UiApplication sUi;
	private static volatile boolean sDirty = true;
	private static boolean sPainting;
	private static long sLastPaint;
	private final Vector<Screen> mStack = new Vector<Screen>();
	private volatile List<Graphics.TextRun> mTexts = Collections.emptyList();

	protected UiApplication()
	{
		sUi = this;
	}

	public static UiApplication getUiApplication() { return sUi; }

	/** Starts the event script when one is given (see EventScript), then runs the event loop. */
	public void enterEventDispatcher()
	{
		EventScript.startIfGiven(this);
		super.enterEventDispatcher();
	}

	public void pushScreen(Screen screen)
	{
		Screen below;
		synchronized (mStack)
		{
			if (Manager.indexOf(mStack, screen) >= 0)
				throw new IllegalStateException("Screen is already on the stack");
			below = mStack.isEmpty() ? null : mStack.lastElement();
			mStack.addElement(screen);
		}
		if (below != null)
			below.onObscured();
		screen.attachTo(this);
		requestRepaint();
	}

	/** Pushes the screen and, on the event thread, keeps handling events until it is popped. */
	public void pushModalScreen(final Screen screen)
	{
		pushScreen(screen);
		// Off the event thread this stub returns right after pushing, unlike the real class, which
		// does not return until the screen is popped.
		if (isEventDispatchThread())
			dispatchWhile(new Callable<Boolean>()
			{
				public Boolean call() { return Boolean.valueOf(screen.isDisplayed()); }
			});
	}

	public void popScreen(Screen screen)
	{
		boolean wasTop;
		synchronized (mStack)
		{
			// A screen that is not on the stack is silently ignored in this stub, unlike the real
			// class, which throws IllegalArgumentException.
			if (Manager.indexOf(mStack, screen) < 0)
				return;
			wasTop = mStack.lastElement() == screen;
			mStack.remove(Manager.indexOf(mStack, screen));
		}
		screen.detach();
		Screen top = getActiveScreen();
		if (wasTop && top != null)
			top.onExposed();
		requestRepaint();
	}

	public Screen getActiveScreen()
	{
		synchronized (mStack)
		{
			return mStack.isEmpty() ? null : mStack.lastElement();
		}
	}

	public int getScreenCount() { return mStack.size(); }

	/** Marks the display for layout and painting on the event thread (ignored while it is being painted). */
	static void requestRepaint()
	{
		if (sPainting && isEventDispatchThread())
			return;
		sDirty = true;
		wakeUp();
	}

	/** Injected keys and trackball events go to the top screen; the menu key prints its menu. */
	protected void processEvent(EventInjector.Event event)
	{
		Screen s = getActiveScreen();
		if (s == null)
			return;
		int time = (int) System.currentTimeMillis();
		if (event instanceof EventInjector.KeyEvent)
		{
			EventInjector.KeyEvent k = (EventInjector.KeyEvent) event;
			if (k.getEvent() != EventInjector.KeyEvent.KEY_DOWN)
				return;
			if (k.getKey() == Characters.CONTROL_MENU)
				s.onMenu(0);
			else
				s.keyChar(k.getKey(), k.getStatus(), time);
		}
		else if (event instanceof EventInjector.NavigationEvent)
		{
			EventInjector.NavigationEvent n = (EventInjector.NavigationEvent) event;
			if (n.getEvent() == EventInjector.NavigationEvent.NAVIGATION_CLICK)
				s.navigationClick(n.getStatus(), time);
			else if (n.getEvent() == EventInjector.NavigationEvent.NAVIGATION_UNCLICK)
				s.navigationUnclick(n.getStatus(), time);
			else if (!s.navigationMovement(n.getDx(), n.getDy(), n.getStatus(), time))
				s.moveFocus(n.getDy() != 0 ? n.getDy() : n.getDx(), n.getStatus(), time);
		}
	}

	protected boolean idle()
	{
		if (!sDirty || System.currentTimeMillis() - sLastPaint < 50)
			return false;
		paintDisplay();
		return true;
	}

	/** Lays out and paints the top screen (and the screens a popup shows over) onto the display image (stand-in detail). */
	public void paintDisplay()
	{
		sDirty = false;
		sPainting = true;
		try
		{
			Screen[] stack;
			synchronized (mStack)
			{
				stack = mStack.toArray(new Screen[0]);
			}
			int first = stack.length - 1;
			while (first > 0 && isPopup(stack[first]))
				first--;
			Graphics g = new Graphics(Display.getScreenImage());
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, Display.getWidth(), Display.getHeight());
			List<Graphics.TextRun> texts = new ArrayList<Graphics.TextRun>();
			for (int i = Math.max(0, first); i < stack.length; i++)
			{
				Screen s = stack[i];
				try
				{
					s.doLayout(Display.getWidth(), Display.getHeight());
					s.scrollPendingFocus();
					if (i > first || isPopup(s))
					{
						g.setColor(Color.BLACK);
						g.setGlobalAlpha(100);
						g.fillRect(0, 0, Display.getWidth(), Display.getHeight());
						g.setGlobalAlpha(255);
					}
					g.setTextRecorder(i == stack.length - 1 ? texts : null);
					g.pushRegion(s.getExtent());
					s.paintSelf(g);
					g.popContext();
				}
				catch (Throwable t)
				{
					System.err.println("Painting " + s.getClass().getName() + " failed:");
					t.printStackTrace();
				}
			}
			mTexts = texts;
		}
		finally
		{
			sPainting = false;
			sLastPaint = System.currentTimeMillis();
		}
	}

	private static boolean isPopup(Screen s) { return s instanceof net.rim.device.api.ui.container.PopupScreen; }

	/** The texts painted on the top screen by the last paint, in display coordinates (stand-in detail). */
	public List<Graphics.TextRun> getPaintedTexts() { return mTexts; }
}
