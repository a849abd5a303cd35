/*
 * Clamps an int, float or double into the range min to max; for example constrain(15, 0, 10) gives
 * 10. A float or double NaN comes back unchanged, because both comparisons are false.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

public class MathUtils
{
	public static int constrain(int value, int min, int max)
	{
		if (value < min)
			return min;

		if (value > max)
			return max;

		return value;
	}

	public static float constrain(float value, float min, float max)
	{
		if (value < min)
			return min;

		if (value > max)
			return max;

		return value;
	}

	public static double constrain(double value, double min, double max)
	{
		if (value < min)
			return min;

		if (value > max)
			return max;

		return value;
	}
}
