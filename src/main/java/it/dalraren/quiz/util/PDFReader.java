/*
 * Opens a PDF in an external viewer on its own thread, so the caller does not wait for the launch;
 * the viewer command is chosen from the os.name system property.
 */
package it.dalraren.quiz.util;

import java.io.IOException;

import zalbelio.util.ExceptionUtil;

public class PDFReader extends Thread {

	private String pdfFile;

	public PDFReader(String pdfile) {
		this.pdfFile = pdfile;
	}

	public void run() {
		super.run();
		// Linux is tested before Windows; any other system matches neither branch and nothing
		// starts. Launch failures are shown in an error dialog.
		if (System.getProperty("os.name").toLowerCase().indexOf("linux") > -1) {
			Runtime r = Runtime.getRuntime();
			try {
				r.exec(new String[] { "evince", "file://" + pdfFile });
			} catch (IOException e) {
				ExceptionUtil.warnException(e);
			}
		} else if (System.getProperty("os.name").toLowerCase().indexOf("win") > -1) {
			Runtime r = Runtime.getRuntime();
			try {
				r.exec(new String[] { "C:\\Programmi\\Adobe\\Reader 9.0\\Reader\\AcroRd32.exe", pdfFile });
			} catch (IOException e) {
				ExceptionUtil.warnException(e);
			}
		}
	}

}
