package it.dalraren.quiz.util;

import it.dalraren.quiz.sesion.QuizSession;

import java.io.IOException;
import java.util.Properties;

import zalbelio.util.archive.reader.ArchiveReader;

/**
 * Reads the properties that Quiz stored in QuizSession, or the bundled /quiz.properties when none
 * are stored; a missing key gives the empty string.
 */
public class QuizProperties {

	public static String getString(String key) {
		Properties properties = QuizSession.getProperties();
		if (properties == null) {
			properties = new Properties();
			try {
				properties.load(ArchiveReader.getInstance().getInputStream("/quiz.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties.getProperty(key, "");
	}
}
