// Stand-in for the handheld's API class javax.microedition.global.Formatter: numbers in the conventions of the default locale.
package javax.microedition.global;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Formatter
{
	public Formatter()
	{
	}

	/** The number rounded to the given count of decimals, with the locale's decimal and grouping separators. */
	public String formatNumber(double number, int decimals)
	{
		DecimalFormat f = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(java.util.Locale.getDefault()));
		f.setMinimumFractionDigits(decimals);
		f.setMaximumFractionDigits(decimals);
		return f.format(number);
	}

	/** The template with each {n} replaced by params[n]. */
	public static String formatMessage(String template, String[] params)
	{
		StringBuilder sb = new StringBuilder(template);
		for (int i = params.length - 1; i >= 0; i--)
			for (int at; (at = sb.indexOf("{" + i + "}")) >= 0;)
				sb.replace(at, at + String.valueOf(i).length() + 2, params[i]);
		return sb.toString();
	}
}
