package com.ralvono.KnowledgeBaseNavigator5.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeFormClassDefinition;

/**
 * How a form is shown when called: call type ("push", "popup", "callout", ...), enter and exit
 * effects, target name and target size in dip (0 when not set).
 */
public class CallOptions
{
	/**
	 * Null means unset for the three string options and the target name, so setOverrides skips
	 * null values.
	 */
	private String mCallType;
	private String mEnterEffect;
	private String mExitEffect;
	private String mTargetName;
	/**
	 * Zero means unset for both sizes, so an override of 0 can never clear a size set earlier.
	 */
	private int mTargetHeight;
	private int mTargetWidth;

	/**
	 * Takes call type and effects from a form theme class; other classes set nothing.
	 */
	public void setFromClass(ThemeClassDefinition themeClass)
	{
		// A null class fails the instanceof test too, so it leaves every option unchanged.
		if (themeClass instanceof ThemeFormClassDefinition)
		{
			ThemeFormClassDefinition formClass = (ThemeFormClassDefinition)themeClass;
			mCallType = formClass.getCallType();
			mEnterEffect = formClass.getEnterEffect();
			mExitEffect = formClass.getExitEffect();
		}
	}

	/**
	 * Every option the overrides set replaces the one here.
	 */
	public void setOverrides(CallOptions overrides)
	{
		// A non-null empty string still counts as set and replaces the current value.
		if (overrides.mCallType != null)
			mCallType = overrides.mCallType;
		if (overrides.mEnterEffect != null)
			mEnterEffect = overrides.mEnterEffect;
		if (overrides.mExitEffect != null)
			mExitEffect = overrides.mExitEffect;
		if (overrides.mTargetName != null)
			mTargetName = overrides.mTargetName;
		if (overrides.mTargetHeight != 0)
			mTargetHeight = overrides.mTargetHeight;
		if (overrides.mTargetWidth != 0)
			mTargetWidth = overrides.mTargetWidth;
	}

	public String getCallType()
	{
		return mCallType;
	}

	public void setCallType(String value)
	{
		mCallType = value;
	}

	public String getEnterEffect()
	{
		return mEnterEffect;
	}

	public void setEnterEffect(String value)
	{
		mEnterEffect = value;
	}

	public String getExitEffect()
	{
		return mExitEffect;
	}

	public void setExitEffect(String value)
	{
		mExitEffect = value;
	}

	public void setTargetName(String value)
	{
		mTargetName = value;
	}

	public int getTargetHeight()
	{
		return mTargetHeight;
	}

	public void setTargetHeight(int value)
	{
		mTargetHeight = value;
	}

	public int getTargetWidth()
	{
		return mTargetWidth;
	}

	public void setTargetWidth(int value)
	{
		mTargetWidth = value;
	}
}
