package com.ralvono.KnowledgeBaseNavigator5.actions;

import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;

/** Steps of the action tests: the app started with a device location and sandbox, screen values, clicks on the event thread. */
final class Steps
{
	static void start() throws Exception
	{
		// The geolocation test expects exactly this string back in the field.
		System.setProperty("device.location", "-34.9,-56.16");
		// A fresh directory per run, named by nanoTime, so runs do not share sandbox state.
		System.setProperty("device.sandbox", new File(System.getProperty("java.io.tmpdir"), "actions-test-" + System.nanoTime()).getPath());
		OnDevice.start();
	}

	static INodeObject node(String json)
	{
		return new NodeObject(new JSONObject(json));
	}

	/** An entity holding the values shown on the screen, given as name, value, name, value... */
	static Entity screen(String... values)
	{
		Entity entity = new Entity(new StructureDefinition());
		// Values come in name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < values.length; i += 2)
			entity.setProperty(values[i], values[i + 1]);
		return entity;
	}

	/** A trackball click on the field, on the event thread (the field needs not be on a screen). */
	static void click(final Field field) throws Exception
	{
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				// navigationClick is protected, so it is reached by reflection; invoke still
				// dispatches to the field's own override.
				Method navigationClick = Field.class.getDeclaredMethod("navigationClick", int.class, int.class);
				navigationClick.setAccessible(true);
				return navigationClick.invoke(field, 0, 0);
			}
		});
	}

	static void printed(String text) throws Exception
	{
		// The message names the missing text when the device never printed it.
		assertTrue("device did not get: " + text, OnDevice.printed(text));
	}

	/** Waits (up to 4 s) until the entity has the value. */
	static Object valueOf(Entity entity, String name) throws InterruptedException
	{
		// 80 × 50 ms = 4 s; a null property counts as not yet set.
		for (int i = 0; i < 80 && entity.getProperty(name) == null; i++)
			Thread.sleep(50);
		return entity.getProperty(name);
	}

	/** Waits (up to 4 s) until the action is done. */
	static void done(Action action) throws InterruptedException
	{
		for (int i = 0; i < 80 && !action.isDone(); i++)
			Thread.sleep(50);
		assertTrue(action.getClass().getSimpleName() + " not done", action.isDone());
	}

	/** Waits (up to 4 s) until a screen of the type is on top. */
	static Screen waitForScreen(Class<?> type) throws Exception
	{
		// Polls up to 4 s, then asserts, so a timeout fails with the screen type's name.
		for (int i = 0; i < 80 && !type.isInstance(OnDevice.active()); i++)
			Thread.sleep(50);
		assertTrue("no " + type.getSimpleName() + " shown", type.isInstance(OnDevice.active()));
		return OnDevice.active();
	}
}
