package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

/**
 * The class that styles the application as a whole.
 */
public class ThemeApplicationClassDefinition extends ThemeClassDefinition
{
	public ThemeApplicationClassDefinition(ThemeDefinition theme, ThemeClassDefinition parentClass)
	{
		super(theme, parentClass);
	}

	public String getPromptImage()
	{
		return optStringProperty("prompt_image");
	}

	public String getPlaceholderImage()
	{
		return optStringProperty("placeholder_image");
	}

	public boolean useImageLoadingIndicator()
	{
		// This is false unless this class or one of its ancestors sets it to true.
		return optBooleanProperty("image_loading_indicator");
	}
}
