package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Vector;

/**
 * Clase que contiene los datos de la respuesta de un servicio.
 */
public class ServiceResponse
{
	/**
	 * A fresh response has HttpCode 0, so none of the status checks hold until both codes are set.
	 */
	public ServiceResponse()
	{
	}		
	
	/**
	 * Número de Status de Http del servidor.
	 */
	public int HttpCode = 0;

	/**
	 * Sub-codigo de Status utilizado para informar errores de comunicaciones (por ejemplo, usuario no
	 * identificado.
	 */
	public int StatusCode = 0;
	/**
	 * Código de Error.
	 */
	public String ErrorCode;
	/**
	 * Service messages, kept apart from SystemMessages; clearMessages replaces this Vector, so
	 * earlier references from getMessages keep the old entries.
	 */
	private Vector Messages = new Vector<String>();
	/**
	 * Mensajes del Sistema. Deberían presentarse al usuario.
	 */
	public Vector SystemMessages = new Vector<String>();
	private INodeCollection mData;
	private byte[] mByteData;
	/**
	 * Nueva URL cuando el servicio redirige a otro.
	 */
	public String Redirect;

	/**
	 * Fecha de Modificación.
	 */
	private Date mLastModified;
	/**
	 * Sets to true if the server have overrited the "gxerrormessage" header with an error message.
	 */
	public boolean gxErrorMessageOnResponse = false;

	/**
	 * Devuelve indicación de si no hubo errores.
	 */
	public boolean getResponseOk()
	{
		// Success needs both no sub-status and HTTP 200; getResponseOk(int) also accepts 206.
		return (StatusCode == 0 && HttpCode == HttpURLConnection.HTTP_OK);
	}
	public boolean isUpToDate()
	{
		// A 304 with StatusCode 0 means the cached copy is still current.
		return (StatusCode == 0 && HttpCode == HttpURLConnection.HTTP_NOT_MODIFIED);
	}
	public boolean getResponseGAMError()
	{
		// StatusCode 5 with HTTP 400 marks a GAM error.
		return (StatusCode == 5 && HttpCode == HttpURLConnection.HTTP_BAD_REQUEST );
	}
	
	public boolean getResponseGAMRedirect()
	{
		// Either pair counts: sub-status 6 with 403, or 16 with 500.
		return (StatusCode == 6 && HttpCode == HttpURLConnection.HTTP_FORBIDDEN) ||
				(StatusCode == 16 && HttpCode == HttpURLConnection.HTTP_INTERNAL_ERROR);	
	}
   /**
    * Checks an HttpCode class associated with HTTP 302 status code.
    * @return true if the HTTP code is a redirection (temporary or permanent one).
    */
	public boolean isTempRedirect()
	{
		// True for both 301 and 302, despite the name.
		return (HttpCode == HttpURLConnection.HTTP_MOVED_PERM || HttpCode == HttpURLConnection.HTTP_MOVED_TEMP);
	}
	public boolean isTimeout()
	{
		// Needs sub-status 4 together with HTTP 408.
		return (StatusCode == 4 && HttpCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT);
	}
	
	/**
	 * Checks only the HTTP code and also accepts 206 partial content, unlike the instance method.
	 */
	public static boolean getResponseOk(int HttpCode)
	{
		return (HttpCode == HttpURLConnection.HTTP_OK || HttpCode == HttpURLConnection.HTTP_PARTIAL);
	}
	
	/**
	 * Mensaje del servicio (en el SystemMessage viene cualquier otro error). Puede ser vacío.
	 */
	public String getMessage()
	{
		String msg = "";
		// One message is returned unchanged; several are joined with newlines, such as "a" and "b"
		// giving "a\nb". With none the result is empty.
		if (Messages.size() == 1)
			msg = (String)Messages.get(0);
		else if (Messages.size() > 0)
		{
			for (int i = 0; i < Messages.size(); i++)
			{
				String message = (String)Messages.get(i);
				// Leaves no leading newline before the first message.
				if (msg.length() > 0)
					msg = msg + "\n";
				msg = msg + String.format("%s", message);
			}
		}
		
		return msg;
	}

	public Vector getMessages()
	{
		return Messages;
	}

	public void addMessage(String message)
	{
		Messages.addElement(message);
	}

	public void clearMessages()
	{
		Messages = new Vector<String>();
	}

	public String getSystemMessage()
	{
		String msg = "";
		// Joined the same way as getMessage; empty when there are no system messages.
		if (SystemMessages.size() == 1)
			msg = (String)SystemMessages.get(0);
		else if (SystemMessages.size() > 0)
		{
			for (int i = 0; i < SystemMessages.size(); i++)
			{
				String message = (String)SystemMessages.get(i);
				if (msg.length() > 0)
					msg = msg + "\n";
				msg = msg + String.format("%s", message);
			}
		}
		
		return msg;
	}

	/**
	 * Permite Setear en la Respuesta la fecha de modificación.
	 */
	public void setLastModified(Date value)
	{
		mLastModified = value;
	}

	/**
	 * Retorna la fecha de modificación.
	 */
	public Date getLastModified()
	{
		return mLastModified;
	}

	public void setData(INodeCollection value)
	{
		mData = value;
	}

	public INodeCollection getCollectionData()
	{
		return mData;
	}

	public INodeObject getNodeData()
	{
		// The first node of the data is the single object payload.
		if (mData != null)
			return mData.getNode(0);
		
		return null;
	}

	public String get(String name)
	{
		// Yields an empty string, not null, when the data is not a node object.
		if (mData instanceof INodeObject)
			return ((INodeObject)mData).getString(name);
		
		return "";
	}

	/**
	 * Permite Setear en la Respuesta los datos binarios.
	 */
	public void setByteData(byte[] value)
	{
		mByteData = value;
	}

	/**
	 * Retorna los datos binarios de la respuesta.
	 */
	public byte[] getByteData()
	{
		return mByteData;
	}
	
	/**
	 * HTTP 201 Created, which HttpURLConnection offers as HTTP_CREATED.
	 */
	public static final int RESPONSE_CREATED = 201;
}
