package com.app.copticreader;

// Unchecked exception of the application.
public class CrException extends RuntimeException
{
	public CrException(String sMessage) { super(sMessage); }

	public CrException(Throwable oCause) { super(oCause); }
}
