/*
 * Wraps a Base64 codec library so that strings or streams become encoded or decoded strings. A
 * main method reads a text file one byte at a time, encodes it, writes the result to a second file
 * and prints it.
 */
package zalbelio.util;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

public class Base64Util {
	
	public static String decode (String s) {
		return Base64.decode(s);
	}
	
	public static String decode (InputStream s) {
		try {
			ByteArrayOutputStream os=new ByteArrayOutputStream();
			Base64.decode(s, os);
			// The decoded bytes are turned into a string with the platform default charset.
			return new String(os.toByteArray());
		} catch (IOException e) {
			// On an IOException the trace is printed and null is returned, so callers must check
			// for null.
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Unlike decode(InputStream), this passes IOException up to the caller.
	 */
	public static String encode(InputStream s) throws IOException{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		Base64.encode(s , outputStream); 
		return new String(outputStream.toByteArray());
	}
	
	public static String encode (String s) {
		return Base64.encode(s);
	}
	
	public static void main(String[] args)  {
		System.out.println("inizio");
		try {
			FileOutputStream out = new FileOutputStream(new File("/home/user/workspaces/quiz/QuizAtaAbruzzo/src/db/domande.do"));
			InputStream is = new FileInputStream("/home/user/workspaces/quiz/QuizAtaAbruzzo/src/db/domande.do.txt");
			StringWriter sw = new StringWriter();
			int c;
			while((c = is.read()) != -1) {
				sw.write(c);
			}
			String s = encode(sw.toString());
			
			out.write(s.getBytes());
			out.close();
			System.out.println(s);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
