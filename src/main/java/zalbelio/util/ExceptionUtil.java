/*
 * Shows exceptions to the user in a modal error dialog whose title contains the exception's text.
 * The body shows either the full stack trace or only the message.
 */
package zalbelio.util;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;

public class ExceptionUtil {
	
	public static void warnException(Exception e) {
		String message = getStackTrace(e);
		JOptionPane.showMessageDialog(null, message, "ERRORE: " + e, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void warnException(Exception e, boolean printStack) {
		
		// When printStack is false only getMessage() is shown, and that can be null.
		String message = e.getMessage();
		if(printStack) {
			message = getStackTrace(e);
		}
		JOptionPane.showMessageDialog(null, message, "ERRORE: " + e, JOptionPane.ERROR_MESSAGE);
	}

	private static String getStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		// Puts the exception's toString and a blank line before the printed trace.
		sw.append(e + "\n\n");
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
	
}
