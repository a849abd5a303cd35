package com.ralvono.KnowledgeBaseNavigator5.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboField;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.LogManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.ButtonField;

/** The settings screen and the log screen, opened from the application list's menu on the device stand-in. */
public class SettingsAndLogTest
{
	@Test
	public void settingsAreSavedAndTheLogIsShownAndMailed() throws Exception
	{
		OnDevice.start();
		// Log level and timeout are static and outlive this test, so they are saved here and
		// restored after the checks.
		int level = LogManager.getLogLevel();
		int timeout = HttpHelper.CURRENT_TIMEOUT;

		OnDevice.menu("Settings");
		final SettingsScreen settings = (SettingsScreen)OnDevice.active();
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				((GxComboField)find(settings, "Log level")).setSelectedIndex(0); // Error
				((BasicEditField)find(settings, "Connection timeout")).setText("5000");
				return null;
			}
		});
		OnDevice.click(find(settings, "Save"));
		// Combo index 0 (Error) is stored as log level 2.
		assertEquals(2, LogManager.getLogLevel());
		assertEquals(5000, HttpHelper.CURRENT_TIMEOUT);
		// Saving closes the settings screen.
		assertFalse(settings.isDisplayed());
		LogManager.setLogLevel(level);
		HttpHelper.CURRENT_TIMEOUT = timeout;

		// Logged after the original level is back, so the warning is kept and shown by the log
		// screen.
		Services.Log.warning("[TEST]", "Disk almost full");
		OnDevice.menu("Show log");
		assertTrue(OnDevice.active() instanceof LogScreen);
		assertTrue(OnDevice.shows("Disk almost full"));
		OnDevice.menu("Mail log");
		assertTrue(OnDevice.printed("[attachment logs.json, application/json"));
	}

	@Test
	public void logLevelCombosStartAtTheLevelTheScreenSets() throws Exception
	{
		OnDevice.start();
		// Start may leave another screen shown from an earlier test, so back out to the
		// application list first.
		while (!(OnDevice.active() instanceof ApplicationsListScreen))
			OnDevice.play("back");

		OnDevice.menu("Settings");
		// Each screen starts its combo at its own level: Info on settings, Warning on the log
		// screen.
		assertEquals("Info", ((GxComboField)find(OnDevice.active(), "Log level")).getGx_Value());
		OnDevice.play("back");
		OnDevice.menu("Show log");
		assertTrue(OnDevice.shows("Log level Warning"));
		OnDevice.play("back");
	}

	/** The field whose label or button text starts with the text. */
	static Field find(Field field, String text)
	{
		// Only buttons, edit fields and combos have a label. Matching is by prefix, and the search
		// is depth-first, so the first match in field order is returned, or null if none.
		String label = field instanceof ButtonField ? ((ButtonField)field).getLabel()
			: field instanceof BasicEditField ? ((BasicEditField)field).getLabel()
			: field instanceof GxComboField ? ((GxComboField)field).getLabel() : null;
		if (label != null && label.startsWith(text))
			return field;
		if (field instanceof Manager)
			for (int i = 0; i < ((Manager)field).getFieldCount(); i++)
			{
				Field found = find(((Manager)field).getField(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
