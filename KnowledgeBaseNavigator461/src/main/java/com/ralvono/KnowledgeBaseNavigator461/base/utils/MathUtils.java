/*
 * Clamps a number into [min, max] for int, float and double; for example, constrain(15, 0, 10)
 * returns 10.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

public class MathUtils 
{
	public static int constrain(int value, int min, int max)
	{
		return (value < min? min : value > max? max : value);
	}

	public static float constrain(float value, float min, float max)
	{
		// NaN fails both comparisons and is returned unchanged.
		return (value < min? min : value > max? max : value);
	}

	public static double constrain(double value, double min, double max)
	{
		return (value < min? min : value > max? max : value);
	}
}
