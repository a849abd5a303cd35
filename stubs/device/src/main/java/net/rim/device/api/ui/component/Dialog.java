// Stand-in for the handheld's API class net.rim.device.api.ui.component.Dialog: a message with choices; headless it does not block but prints the message and answers at once (the default choice, or the one an event script gave).
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class Dialog extends PopupScreen
{
	public static final int D_OK = 0;
	public static final int D_SAVE = 1;
	public static final int D_DELETE = 2;
	public static final int D_YES_NO = 3;
	public static final int D_OK_CANCEL = 4;
	public static final int CANCEL = -1;
	public static final int OK = 0;
	public static final int SAVE = 1;
	public static final int DISCARD = 2;
	public static final int DELETE = 3;
	public static final int YES = 4;
	public static final int NO = -1;
	private static int sNextAnswer = -1;
	private final String mMessage;
	private final Object[] mChoices;
	private final int[] mValues;
	private final int mDefault;
	private int mSelected;

	public Dialog(String message, Object[] choices, int[] values, int defaultChoice, Bitmap bitmap)
	{
		this(message, choices, values, defaultChoice, bitmap, 0L);
	}

	public Dialog(String message, Object[] choices, int[] values, int defaultChoice, Bitmap bitmap, long style)
	{
		super(new VerticalFieldManager(), style);
		mMessage = message;
		mChoices = choices == null ? new Object[0] : choices;
		mValues = values;
		mDefault = defaultChoice;
		add(new LabelField(message));
		for (int i = 0; i < mChoices.length; i++)
			add(new ButtonField(String.valueOf(mChoices[i])));
	}

	public Dialog(int type, String message, int defaultChoice, Bitmap bitmap, long style)
	{
		this(message, choices(type), values(type), defaultChoice, bitmap, style);
	}

	/** The choice index the next dialog answers with (stand-in detail, set by the event script). */
	public static synchronized void setNextAnswer(int index) { sNextAnswer = index; }

	private static synchronized int answer(String message, Object[] choices, int defaultIndex)
	{
		int i = sNextAnswer >= 0 && sNextAnswer < choices.length ? sNextAnswer : defaultIndex;
		sNextAnswer = -1;
		StringBuffer sb = new StringBuffer("[dialog] ").append(message);
		for (int n = 0; n < choices.length; n++)
			sb.append(n == 0 ? " [" : " | ").append(n == i ? "*" : "").append(choices[n]).append(n == choices.length - 1 ? "]" : "");
		System.out.println(sb);
		return i;
	}

	private static Object[] choices(int type)
	{
		switch (type)
		{
			case D_SAVE: return new Object[] { "Save", "Discard", "Cancel" };
			case D_DELETE: return new Object[] { "Delete", "Cancel" };
			case D_YES_NO: return new Object[] { "Yes", "No" };
			case D_OK_CANCEL: return new Object[] { "OK", "Cancel" };
			default: return new Object[] { "OK" };
		}
	}

	private static int[] values(int type)
	{
		switch (type)
		{
			case D_SAVE: return new int[] { SAVE, DISCARD, CANCEL };
			case D_DELETE: return new int[] { DELETE, CANCEL };
			case D_YES_NO: return new int[] { YES, NO };
			case D_OK_CANCEL: return new int[] { OK, CANCEL };
			default: return new int[] { OK };
		}
	}

	private static int indexOf(int[] values, int value)
	{
		for (int i = 0; i < values.length; i++)
			if (values[i] == value)
				return i;
		return 0;
	}

	/** Answers at once; returns the value of the choice (its index when there are no values). */
	public int doModal()
	{
		mSelected = mChoices.length == 0 ? 0 : answer(mMessage, mChoices, Math.max(0, Math.min(mDefault, mChoices.length - 1)));
		return getSelectedValue();
	}

	public void show() { doModal(); }

	public int getSelectedValue() { return mValues == null || mValues.length == 0 ? mSelected : mValues[mSelected]; }

	public String getMessage() { return mMessage; }

	public static void alert(String message) { answer(message, new Object[] { "OK" }, 0); }

	public static void inform(String message) { answer(message, new Object[] { "OK" }, 0); }

	public static int ask(String message, Object[] choices, int defaultChoice) { return answer(message, choices, defaultChoice); }

	public static int ask(String message, Object[] choices, int[] values, int defaultValue)
	{
		return values[answer(message, choices, indexOf(values, defaultValue))];
	}

	public static int ask(int type, String message)
	{
		int[] v = values(type);
		return v[answer(message, choices(type), 0)];
	}

	public static int ask(int type, String message, int defaultValue)
	{
		int[] v = values(type);
		return v[answer(message, choices(type), indexOf(v, defaultValue))];
	}
}
