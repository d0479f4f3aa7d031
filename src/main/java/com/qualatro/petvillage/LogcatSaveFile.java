/*
 * Dumps the current logcat buffer into a timestamped file under MyDir on external storage.
 * startFileLogging creates the file once per instance through createLogFile, then runs logcat -d
 * -f, which writes the buffer and exits.
 */
package com.qualatro.petvillage;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class LogcatSaveFile
{
	File mLogFile;

	private void createLogFile() 
	{
		if (mLogFile != null)
		{
			return;
		}
		String root = Environment.getExternalStorageDirectory() + File.separator + "MyDir";
		File myDir = new File(root);
		Log.d("file", "### folder : " + root + " ###");
		if(!myDir.isDirectory()) 
		{
			myDir.mkdir();
		}
		// The name comes from the current millisecond time, giving a file such as
		// log_1700000000000.log.
		mLogFile = new File(root, "log_" + System.currentTimeMillis() + ".log");
		try {
			mLogFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void startFileLogging() 
	{
		try {
			createLogFile();
			Runtime.getRuntime().exec(
				new String[]{"logcat", "-d", "-f", mLogFile.getPath()});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
