// Part of the handheld stand-in: the device's input, read from an event script, and its screen, saved as PNG files (see the system property device.script).
package net.rim.device.api.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.picker.FilePicker;

public final class EventScript implements Runnable
{
	private final UiApplication mApp;
	private final List<String> mLines;
	private final File mOut = new File(System.getProperty("device.out", "."));

	private EventScript(UiApplication app, List<String> lines)
	{
		mApp = app;
		mLines = lines;
	}

	/** Command line form: EventScript <main class> <event> <event> ... (or @file, or -); runs the main class with the events as device.script. */
	public static void main(String[] args) throws Exception
	{
		StringBuilder script = new StringBuilder();
		for (int i = 1; i < args.length; i++)
			script.append(args[i]).append('\n');
		System.setProperty("device.script", args.length == 2 && (args[1].startsWith("@") || args[1].equals("-")) ? args[1] : script.toString());
		Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
	}

	/** device.script: the events (separated by new lines or ';'), or @file to read them from a file, or - for standard input. */
	static void startIfGiven(UiApplication app)
	{
		String spec = System.getProperty("device.script");
		if (spec == null || spec.trim().length() == 0)
			return;
		List<String> lines = new ArrayList<String>();
		try
		{
			String text;
			if (spec.equals("-"))
				text = read(System.in);
			else if (spec.startsWith("@"))
				text = read(new FileInputStream(spec.substring(1)));
			else
				text = spec.replace(';', '\n');
			for (String line : text.split("\r?\n"))
				if (line.trim().length() > 0 && !line.trim().startsWith("#"))
					lines.add(line.trim());
		}
		catch (IOException e)
		{
			System.err.println("[script] cannot read " + spec + ": " + e);
			return;
		}
		Thread t = new Thread(new EventScript(app, lines), "event-script");
		t.start();
	}

	private static String read(InputStream in) throws IOException
	{
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = r.readLine()) != null;)
			sb.append(line).append('\n');
		if (in != System.in)
			r.close();
		return sb.toString();
	}

	public void run()
	{
		settle();
		for (String line : mLines)
		{
			System.out.println("[script] " + line);
			int sp = line.indexOf(' ');
			String cmd = (sp < 0 ? line : line.substring(0, sp)).toLowerCase();
			String arg = sp < 0 ? "" : line.substring(sp + 1).trim();
			try
			{
				execute(cmd, arg);
			}
			catch (Exception e)
			{
				System.err.println("[script] " + line + ": " + e.getMessage());
				System.exit(2);
			}
			settle();
		}
		System.exit(0);
	}

	private void execute(String cmd, final String arg) throws Exception
	{
		if (cmd.equals("wait"))
			Thread.sleep(Long.parseLong(arg));
		else if (cmd.equals("waitfor"))
			waitFor(arg);
		else if (cmd.equals("select"))
			onEventThread(new Step() { public void run() throws Exception { select(arg); } });
		else if (cmd.equals("click"))
			onEventThread(new Step()
			{
				public void run() throws Exception
				{
					if (arg.length() > 0)
						select(arg);
					Screen s = screen();
					int time = (int) System.currentTimeMillis();
					if (!s.navigationClick(0, time) && !s.invokeAction(Field.ACTION_INVOKE))
						System.out.println("[script] click: not handled");
					s.navigationUnclick(0, time);
				}
			});
		else if (cmd.equals("type"))
			onEventThread(new Step()
			{
				public void run()
				{
					String text = arg.replace("\\n", "\n").replace("\\b", "\b").replace("\\e", "\u001b").replace("\\s", " ");
					for (int i = 0; i < text.length(); i++)
						screen().keyChar(text.charAt(i), 0, (int) System.currentTimeMillis());
				}
			});
		else if (cmd.equals("menu"))
			onEventThread(new Step() { public void run() throws Exception { menu(arg); } });
		else if (cmd.equals("back"))
			onEventThread(new Step() { public void run() { screen().keyChar(Characters.ESCAPE, 0, (int) System.currentTimeMillis()); } });
		else if (cmd.equals("move"))
			onEventThread(new Step()
			{
				public void run()
				{
					int n = Integer.parseInt(arg);
					Screen s = screen();
					if (!s.navigationMovement(0, n, 0, (int) System.currentTimeMillis()))
						s.moveFocus(n, 0, (int) System.currentTimeMillis());
				}
			});
		else if (cmd.equals("answer"))
			Dialog.setNextAnswer(Integer.parseInt(arg));
		else if (cmd.equals("pick"))
			FilePicker.setNextPick(arg);
		else if (cmd.equals("save"))
			onEventThread(new Step() { public void run() throws Exception { save(arg); } });
		else if (cmd.equals("texts"))
			onEventThread(new Step()
			{
				public void run()
				{
					mApp.paintDisplay();
					for (Graphics.TextRun t : mApp.getPaintedTexts())
						System.out.println("[screen] " + t.rect.x + "," + t.rect.y + " " + t.text);
				}
			});
		else if (cmd.equals("quit"))
			System.exit(0);
		else
			throw new IllegalArgumentException("unknown event " + cmd);
	}

	private interface Step
	{
		void run() throws Exception;
	}

	/** Runs the step on the event thread; returns when it is done, or when it waits in a modal screen and the queue is idle. */
	private void onEventThread(final Step step) throws Exception
	{
		final Exception[] error = new Exception[1];
		final boolean[] state = new boolean[2];
		final int depth = Application.getModalDepth();
		mApp.invokeLater(new Runnable()
		{
			public void run()
			{
				state[0] = true;
				try
				{
					step.run();
				}
				catch (Exception e)
				{
					error[0] = e;
				}
				finally
				{
					state[1] = true;
				}
			}
		});
		while (!state[1] && !(state[0] && Application.getModalDepth() > depth && Application.isQueueIdle()))
			Thread.sleep(10);
		if (error[0] != null)
			throw error[0];
	}

	/** Waits until the event queue has been idle for a moment (at most 10 seconds). */
	private void settle()
	{
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		try
		{
			while (quiet < 5 && System.currentTimeMillis() < end)
			{
				Thread.sleep(20);
				quiet = Application.isQueueIdle() ? quiet + 1 : 0;
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	private Screen screen()
	{
		Screen s = mApp.getActiveScreen();
		if (s == null)
			throw new IllegalStateException("no screen");
		return s;
	}

	private void waitFor(final String text) throws Exception
	{
		long end = System.currentTimeMillis() + Long.getLong("device.script.timeout", 30000L).longValue();
		final boolean[] found = new boolean[1];
		while (System.currentTimeMillis() < end)
		{
			onEventThread(new Step()
			{
				public void run()
				{
					mApp.paintDisplay();
					found[0] = findText(text) != null || (mApp.getActiveScreen() != null && findField(mApp.getActiveScreen(), text) != null);
				}
			});
			if (found[0])
				return;
			Thread.sleep(200);
		}
		throw new IllegalStateException("\"" + text + "\" did not appear");
	}

	private Graphics.TextRun findText(String text)
	{
		String t = text.toLowerCase();
		Graphics.TextRun partial = null;
		for (Graphics.TextRun run : mApp.getPaintedTexts())
		{
			if (run.text.trim().equalsIgnoreCase(text))
				return run;
			if (partial == null && run.text.toLowerCase().contains(t))
				partial = run;
		}
		return partial;
	}

	/** Focuses the field at @x,y or the field showing the text (a list row is selected too). */
	private void select(String arg) throws Exception
	{
		Screen s = screen();
		int x, y;
		if (arg.startsWith("@"))
		{
			String[] xy = arg.substring(1).split(",");
			x = Integer.parseInt(xy[0].trim());
			y = Integer.parseInt(xy[1].trim());
		}
		else
		{
			mApp.paintDisplay();
			Graphics.TextRun run = findText(arg);
			if (run == null)
			{
				Field f = findField(s, arg);
				if (f == null)
					throw new IllegalArgumentException("no field shows \"" + arg + "\"");
				f.setFocus();
				return;
			}
			x = run.rect.x + run.rect.width / 2;
			y = run.rect.y + run.rect.height / 2;
		}
		Field f = fieldAt(s, x, y);
		if (f == null)
			throw new IllegalArgumentException("no focusable field at " + x + "," + y);
		// The row under the point is found before the focus scrolls the list.
		int row = -1;
		if (f instanceof ListField && f.mManager != null)
		{
			XYPoint p = f.mManager.screenPosition(f);
			row = (y - p.y - (f.getContentTop() - f.getTop())) / Math.max(1, ((ListField) f).getRowHeight());
		}
		f.setFocus();
		if (row >= 0 && row < ((ListField) f).getSize())
			((ListField) f).setSelectedIndex(row);
	}

	/** The innermost focusable field at a display point. */
	private static Field fieldAt(Manager m, int x, int y)
	{
		for (int i = m.mFields.size() - 1; i >= 0; i--)
		{
			Field c = m.mFields.get(i);
			XYPoint p = m.screenPosition(c);
			if (!new XYRect(p.x, p.y, c.getWidth(), c.getHeight()).contains(x, y))
				continue;
			if (c instanceof Manager)
			{
				Field inner = fieldAt((Manager) c, x, y);
				if (inner != null)
					return inner;
			}
			if (c.isFocusable())
				return c;
		}
		return null;
	}

	/** A focusable field whose label or text contains the text. */
	private static Field findField(Manager m, String text)
	{
		for (Field c : m.mFields)
		{
			if (c instanceof Manager)
			{
				Field inner = findField((Manager) c, text);
				if (inner != null)
					return inner;
			}
			if (c.isFocusable())
				for (String name : new String[] { "getLabel", "getText" })
					try
					{
						Object v = c.getClass().getMethod(name).invoke(c);
						if (v != null && v.toString().toLowerCase().contains(text.toLowerCase()))
							return c;
					}
					catch (Exception e)
					{
						// no such accessor
					}
		}
		return null;
	}

	private void menu(String text)
	{
		Menu menu = screen().buildMenu();
		MenuItem item = menu.find(text);
		if (item == null)
			throw new IllegalArgumentException("no menu item \"" + text + "\" in " + menu);
		item.run();
	}

	private void save(String name) throws IOException
	{
		mApp.paintDisplay();
		File f = new File(name);
		if (!f.isAbsolute())
			f = new File(mOut, name);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		ImageIO.write(Display.getScreenImage(), "png", f);
		System.out.println("[script] saved " + f.getPath());
	}
}
