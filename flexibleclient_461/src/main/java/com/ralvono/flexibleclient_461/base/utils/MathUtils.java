/*
 * Constrain helpers for int, float and double, each taking a value along with a minimum and a
 * maximum.
 */
package com.ralvono.flexibleclient_461.base.utils;

public class MathUtils 
{
	public static native int constrain(int num, int min, int max);
	
	public static native float constrain(float num, float min, float max);
	
	public static native double constrain(double num, double min, double max);
}
