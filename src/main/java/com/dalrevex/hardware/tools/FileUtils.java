package com.dalrevex.hardware.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileUtils {

	/**
	 * Appends the time and the stack trace of ex to the log file.
	 */
	public static void WriteCrashLog(File file, Throwable ex) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(file, true));
		pw.println(DateUtil.getNow());
		ex.printStackTrace(pw);
		pw.close();
	}
}
