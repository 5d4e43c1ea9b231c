/*
 * Sostituto (stub) della libreria Base64 che il progetto usa e che nessun registro serve: solo i
 * metodi chiamati da Base64Util e DomandeImport, scritti a partire da quelle chiamate. Il lavoro
 * lo fa java.util.Base64. Le stringhe passano un carattere per byte (ISO-8859-1), come le legge
 * Base64Util.main; in decodifica gli a capo del testo Base64 sono ammessi.
 */
package it.sauronsoftware.base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Base64 {

	public static String encode(String s) {
		return new String(encode(s.getBytes(StandardCharsets.ISO_8859_1)), StandardCharsets.ISO_8859_1);
	}

	public static String decode(String s) {
		return new String(java.util.Base64.getMimeDecoder().decode(s), StandardCharsets.ISO_8859_1);
	}

	public static byte[] encode(byte[] b) {
		return java.util.Base64.getEncoder().encode(b);
	}

	public static void encode(InputStream in, OutputStream out) throws IOException {
		out.write(encode(in.readAllBytes()));
	}

	public static void decode(InputStream in, OutputStream out) throws IOException {
		out.write(java.util.Base64.getMimeDecoder().decode(in.readAllBytes()));
	}
}
