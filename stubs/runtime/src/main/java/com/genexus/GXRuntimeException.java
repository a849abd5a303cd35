package com.genexus;

/**
 * Stand-in for the runtime's unchecked exception raised by data access.
 */
public class GXRuntimeException extends RuntimeException
{
	public GXRuntimeException(String message)
	{
		super(message);
	}

	public GXRuntimeException(Throwable cause)
	{
		super(cause);
	}
}
