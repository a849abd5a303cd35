// Stand-in for the handheld's API class net.rim.device.api.ui.component.Dialog: a message with choices; headless it does not block but prints the message and answers at once (the default choice, or the one an event script gave).
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class Dialog extends PopupScreen
{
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

	/** Answers at once; returns the value of the choice (its index when there are no values). */
	public int doModal()
	{
		mSelected = mChoices.length == 0 ? 0 : answer(mMessage, mChoices, Math.max(0, Math.min(mDefault, mChoices.length - 1)));
		return getSelectedValue();
	}

	public int getSelectedValue() { return mValues == null || mValues.length == 0 ? mSelected : mValues[mSelected]; }

	public static void alert(String message) { answer(message, new Object[] { "OK" }, 0); }

	public static void inform(String message) { answer(message, new Object[] { "OK" }, 0); }

	public static int ask(String message, Object[] choices, int defaultChoice) { return answer(message, choices, defaultChoice); }
}
