// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.Invoke: the invoked application is logged, as none runs here; only the camera takes a picture (the file named by device.camera).
package net.rim.blackberry.api.invoke;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import net.rim.device.api.system.Application;

public final class Invoke
{
	/** Application types; the code writes 1 for the calendar, 2 for messages and 4 for the phone. */
	public static final int APP_TYPE_ADDRESSBOOK = 0;
	public static final int APP_TYPE_CAMERA = 3;

	private Invoke()
	{
	}

	public static void invokeApplication(int appType, ApplicationArguments args)
	{
		System.out.println("[device] invoke application " + appType + ": " + args);
		String picture = System.getProperty("device.camera");
		if (appType == APP_TYPE_CAMERA && picture != null)
			takePicture(picture);
	}

	/** The camera comes to the front and saves a copy of the picture as a new picture on the device (the file system journal records it). */
	private static void takePicture(String picture)
	{
		Application.getApplication().requestBackground();
		try
		{
			FileConnection file = (FileConnection) Connector.open("file:///store/home/user/camera/IMG" + System.currentTimeMillis() + ".jpg");
			file.create();
			OutputStream out = file.openOutputStream();
			out.write(Files.readAllBytes(new File(picture).toPath()));
			out.close();
			file.close();
		}
		catch (IOException e)
		{
			System.out.println("[device] camera: " + e);
		}
	}
}
