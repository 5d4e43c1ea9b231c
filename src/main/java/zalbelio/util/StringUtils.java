package zalbelio.util;

public class StringUtils {

	/**
	 * Replaces a fixed set of Italian accent entities. Windows gets the accented characters, Linux
	 * and other systems the letter plus an apostrophe, for example "&egrave;" becomes "e'". Other
	 * entities are left as they are.
	 */
	public static String html2text(String s) {
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.indexOf("win") > -1) {
			s = s.replaceAll("&aacute;", "\u00e1");
			s = s.replaceAll("&agrave;", "\u00e0");
			s = s.replaceAll("&egrave;", "\u00e8");
			s = s.replaceAll("&eacute;", "\u00e9");
			s = s.replaceAll("&igrave;", "\u00ec");
			s = s.replaceAll("&ograve;", "\u00f2");
			s = s.replaceAll("&ugrave;", "\u00f9");
			s = s.replaceAll("&Egrave;", "\u00c8");
		} else if (osName.indexOf("linux") > -1) {
			s = s.replaceAll("&aacute;", "a'");
			s = s.replaceAll("&agrave;", "a'");
			s = s.replaceAll("&egrave;", "e'");
			s = s.replaceAll("&eacute;", "e'");
			s = s.replaceAll("&igrave;", "i'");
			s = s.replaceAll("&ograve;", "o'");
			s = s.replaceAll("&ugrave;", "u'");
			s = s.replaceAll("&Egrave;", "E'");
		} else  {
			s = s.replaceAll("&aacute;", "a'");
			s = s.replaceAll("&agrave;", "a'");
			s = s.replaceAll("&egrave;", "e'");
			s = s.replaceAll("&eacute;", "e'");
			s = s.replaceAll("&igrave;", "i'");
			s = s.replaceAll("&ograve;", "o'");
			s = s.replaceAll("&ugrave;", "u'");
			s = s.replaceAll("&Egrave;", "E'");			
		}

		return s;
	}
}
