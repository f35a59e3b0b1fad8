/*
 * Supplies crash-report text by overriding three methods of h: c and b always return true, and a
 * returns the current logcat dump followed by device details, each part replaced by an error text
 * if reading it throws.
 */
package com.jalberel.module.hockeyapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.jalberel.util.AppUtils;

import net.a.a.h;

public class CrashLogProvider extends h 
{
	@Override
	public boolean c() 
	{
		return true; 
	}

    @Override
    public boolean b()
    {
        return true;
    }

    @Override
    public String a() 
	{
		String logContent;

		try
        {
			// The -d flag dumps the buffered log and exits instead of streaming, so the read loop
			// below ends; -v time prefixes each line with a timestamp.
			Process process = Runtime.getRuntime().exec("logcat -d -v time");
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			StringBuilder log = new StringBuilder();
			String line;

			while ((line = bufferedReader.readLine()) != null)
            {
				log.append(line);
				log.append(System.getProperty("line.separator"));
			}

			bufferedReader.close();

			logContent = log.toString();

			// Keep only the last 50000 characters
			if (logContent.length() > 50000)
            {
				// Example: a 60000-character dump keeps characters 10000 onward, the newest part.
				logContent = logContent.substring(logContent.length() - 50000);
			}

			// Clearing the buffer means the next call reports only lines logged after this one.
			Runtime.getRuntime().exec("logcat -c");

		} catch (Exception e)
        {
			logContent = "Exception when reading logcat [" + e.getMessage() + "]";
		}

		String deviceInfo;

		try
        {
			deviceInfo = AppUtils.getDeviceInfo(HockeyAppWrapper.getInstance().getContext());

		} catch (Exception e)
        {
			deviceInfo = "Exception when reading device info [" + e.getMessage() + "]";
		}

		StringBuilder log = new StringBuilder();
		log.append(logContent);
		log.append("\n");
		log.append(deviceInfo);

		return log.toString();
	}
}
