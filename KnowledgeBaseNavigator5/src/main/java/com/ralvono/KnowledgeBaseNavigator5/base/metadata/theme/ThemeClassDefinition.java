package com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A class of a theme. A property the class does not set is taken from its parent class, so a
 * class holds only what it changes. Values are text as the theme gives them ("#RRGGBB", "4dip").
 */
public class ThemeClassDefinition extends PropertiesObject
{
	private final ThemeDefinition mTheme;
	private final ThemeClassDefinition mParentClass;

	public ThemeClassDefinition(ThemeDefinition theme, ThemeClassDefinition parentClass)
	{
		mTheme = theme;
		mParentClass = parentClass;
	}

	/**
	 * Reads the plain values of the class node ("Name", "fore_color", ...).
	 */
	public void deserialize(INodeObject node)
	{
		MetadataLoader.readProperties(node, this);
	}

	/**
	 * getProperty(name, default), optStringProperty and the other opt readers in PropertiesObject
	 * all dispatch here, so every getter in this class sees inherited values.
	 */
	public Object getProperty(String name)
	{
		Object value = super.getProperty(name);
		// The parent chain must end in a class with no parent; a cycle would recurse without end.
		if (value == null && mParentClass != null)
			value = mParentClass.getProperty(name);
		return value;
	}

	public String getPropertyValue(String name, String defaultValue)
	{
		// defaultValue applies only when no class in the parent chain sets the name.
		return getProperty(name, defaultValue);
	}

	private ThemeClassDefinition getThemeClass(String property)
	{
		String name = optStringProperty(property);
		// Gives null when the reference is unset or empty, when the class has no theme, or when
		// the theme has no class of that name.
		return (name.length() != 0 && mTheme != null ? mTheme.getClass(name) : null);
	}

	private LayoutBoxMeasures getBox(String prefix)
	{
		LayoutBoxMeasures box = new LayoutBoxMeasures();
		// Each side is looked up on its own, so one side can come from this class and another from
		// a parent. A side set nowhere is 0.
		box.top = getDips(prefix + "_top");
		box.bottom = getDips(prefix + "_bottom");
		box.left = getDips(prefix + "_left");
		box.right = getDips(prefix + "_right");
		return box;
	}

	/**
	 * "4dip", "4dp", "4px" and "4" all give 4; anything else gives 0.
	 */
	private int getDips(String property)
	{
		// An unset value is "", which fails to parse and gives 0.
		String value = optStringProperty(property).trim();
		if (value.endsWith("dip"))
			value = value.substring(0, value.length() - 3);
		else if (value.endsWith("dp") || value.endsWith("px"))
			value = value.substring(0, value.length() - 2);
		try
		{
			// The second trim allows a space before the unit, so "4 dip" gives 4. Decimals such as
			// "1.5dp" fail to parse and give 0, and "-2px" gives -2.
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public LayoutBoxMeasures getMargins()
	{
		return getBox("margin");
	}

	public LayoutBoxMeasures getPadding()
	{
		return getBox("padding");
	}

	public String getBackgroundColor()
	{
		return optStringProperty("background_color");
	}

	public String getBackgroundImage()
	{
		return optStringProperty("background_image");
	}

	public String getBorderColor()
	{
		return optStringProperty("border_color");
	}

	public String getBorderStyle()
	{
		return optStringProperty("border_style");
	}

	public String getBorderWidth()
	{
		return optStringProperty("border_width");
	}

	public String getCornerRadius()
	{
		return optStringProperty("corner_radius");
	}

	public String getColor()
	{
		return optStringProperty("fore_color");
	}

	public String getFontFamily()
	{
		return optStringProperty("font_family");
	}

	public String getFontSize()
	{
		return optStringProperty("font_size");
	}

	public String getFontStyle()
	{
		return optStringProperty("font_style");
	}

	public String getFontWeight()
	{
		return optStringProperty("font_weight");
	}

	public String getHighlightedBackgroundColor()
	{
		return optStringProperty("highlighted_background_color");
	}

	public String getHighlightedForecolor()
	{
		return optStringProperty("highlighted_fore_color");
	}

	public String getHighlightedImage()
	{
		return optStringProperty("highlighted_image");
	}

	public String getImageContentMode()
	{
		return optStringProperty("image_content_mode");
	}

	public String getTitleImage()
	{
		return optStringProperty("title_image");
	}

	public String getApplicationBarIcon()
	{
		return optStringProperty("application_bar_icon");
	}

	/**
	 * Rows of a table are separated by a line unless the class turns it off.
	 */
	public boolean getRowHorizontalLineSeparator()
	{
		// Any value other than "true" in some letter case, such as "yes" or "1", turns the
		// separator off.
		return getProperty("row_horizontal_line_separator", "true").equalsIgnoreCase("true");
	}

	/**
	 * The name of the class for grids inside this class.
	 */
	public String getThemeGrid()
	{
		// This returns the class name only; unlike the getters below, it does not resolve it
		// through the theme.
		return optStringProperty("grid_class");
	}

	public ThemeClassDefinition getLabelClass()
	{
		return getThemeClass("label_class");
	}

	public ThemeClassDefinition getThemeGridEvenRowClass()
	{
		return getThemeClass("even_row_class");
	}

	public ThemeClassDefinition getThemeGridOddRowClass()
	{
		return getThemeClass("odd_row_class");
	}

	public ThemeClassDefinition getThemeGridGroupSeparatorClass()
	{
		return getThemeClass("group_separator_class");
	}

	public ThemeClassDefinition getThemeHorizontalLineClass()
	{
		return getThemeClass("horizontal_line_class");
	}

	public ThemeClassDefinition getThemeSelectedTabPageClass()
	{
		return getThemeClass("selected_tabpage_class");
	}

	public ThemeClassDefinition getThemeUnSelectedTabPageClass()
	{
		return getThemeClass("unselected_tabpage_class");
	}

	public ThemeClassDefinition getThemeDashboardImage()
	{
		return getThemeClass("dashboard_image_class");
	}
}
