/*
 * Subclass of ApiInterop that overrides three hooks. It picks the phone number by scanning the
 * device's lines, tests connections with a ConnectionFactory that honours the timeout, and shows
 * toasts with ToastScreen50. All of the dispatch logic stays in the parent class.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.screen.ToastScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.ToastScreen50;

import javax.microedition.io.HttpConnection;

import net.rim.blackberry.api.phone.Phone;
import net.rim.device.api.io.transport.ConnectionDescriptor;
import net.rim.device.api.io.transport.ConnectionFactory;
import net.rim.device.api.ui.UiApplication;

public class ApiInterop50 extends ApiInterop{
	protected void doGetPhoneNumber() {
		String phone = Phone.getDevicePhoneNumber(false);
		int[] lineIds;
		try {
			lineIds = Phone.getLineIds();
			// A line of type 1 always replaces the current number, so the last such line wins. A
			// type 2 line is used only while no number has been found yet. Errors leave whatever
			// number was found so far.
			for (int i = 0; i < lineIds.length; i++) {
				if (Phone.getLineType(lineIds[i]) == 1) {
					phone = Phone.getLineNumber(lineIds[i]);
				} else if (Phone.getLineType(lineIds[i]) == 2
						&& !Services.Strings.hasValue(phone)) {
					phone = Phone.getLineNumber(lineIds[i]);
				}
			}
		} catch (Exception e) {
		}
		// An empty result falls back to the device number.
		if (!Services.Strings.hasValue(phone)) {
			phone = Phone.getDevicePhoneNumber(false);
		}
		setReturnValue("PhoneNumber");
		setOutputValue(mReturnValue, phone);
	}

	protected boolean testConnection(String url, long timeout) {
		HttpConnection urlConnection = null;
		try {
			ConnectionFactory connectionFactory = new ConnectionFactory();
			// The timeout arrives in milliseconds from doTestConnection, for example 30000.
			connectionFactory.setConnectionTimeout(timeout);
			ConnectionDescriptor connection = connectionFactory
					.getConnection(url);

			// A null descriptor means no transport could open the URL, which counts as no
			// connection.
			if (connection == null)
				return false;

			urlConnection = (HttpConnection) connection
					.getConnection();
			int responseCode = urlConnection.getResponseCode();
			// Accept any of these response codes.
			switch (responseCode) {
			case HttpConnection.HTTP_OK:
			case HttpConnection.HTTP_CREATED:
			case HttpConnection.HTTP_ACCEPTED:
			case HttpConnection.HTTP_MOVED_PERM:
			case HttpConnection.HTTP_MOVED_TEMP:
			// The accepted codes include 401 and 500 because any of these replies shows the server
			// was reached.
			case HttpConnection.HTTP_UNAUTHORIZED:
			case HttpConnection.HTTP_INTERNAL_ERROR:
				return true;
			default:
				Services.Log.info("Connection not posible");
				Services.Log.info(urlConnection.getResponseCode() + "");
				Services.Log.info(urlConnection.getResponseMessage());
				return false;
			}
		} catch (Exception e) {
			Services.Log.Error("Connecttion not posible", e);
			return false;
		} finally {
			// The connection is closed on every path once it has been opened, and errors from
			// close are ignored.
			if (urlConnection != null) {
				try {
					urlConnection.close();
				} catch (Exception e) {
				}
			}
		}
	}

	protected void dialogToast(final String message) {
		ToastScreen toastScreen = new ToastScreen50();
		toastScreen.setMessage(message);
		UiApplication.getUiApplication().pushScreen(toastScreen);
	}
}
