// Stand-in for the app's backend: the server-side code of the sample application's procedures.
package com.ralvono.backend;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONObject;

final class SampleProcedures
{
	private SampleProcedures() { }

	/** Runs the procedure named on its in-parameters; answers its out-parameters by name. */
	static JSONObject run(String name, Map<String, Object> in)
	{
		if (name.equalsIgnoreCase("StockValue"))
			return new JSONObject().put("Value", number(in.get("ProductPrice")).multiply(number(in.get("ProductStock"))));
		throw new SampleApp.Failure(404, SampleApp.messages("Procedure " + name + " has no code."));
	}

	private static BigDecimal number(Object value)
	{
		String text = value == null ? "" : value.toString().trim();
		try
		{
			return text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
		}
		catch (NumberFormatException e)
		{
			throw new SampleApp.Failure(400, SampleApp.messages("'" + text + "' is not a number."));
		}
	}
}
