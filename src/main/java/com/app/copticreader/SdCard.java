package com.app.copticreader;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Debug log in the application's external files folder.
public class SdCard
{
	public static final String LOG_FILE = "log.txt";

	// Append a line to the log file when debug logging is on.
	public static void log(String sLine)
	{
		if(!Globals.Instance().getUserOptions().isDebugLogging()) return;

		File oFile = new File(CopticReader.Instance().getExternalFilesDir(null), LOG_FILE);
		try(FileWriter oWriter = new FileWriter(oFile, true))
		{
			oWriter.write(sLine + "\n");
		}
		catch(IOException oException)
		{
			throw new CrException(oException);
		}
	}
}
