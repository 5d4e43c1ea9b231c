/*
 * Loads resources from the program's class path through one shared instance. Paths start with "/"
 * so that Class.getResource resolves them from the root rather than from this class's package.
 */
package zalbelio.util.archive.reader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Lettore delle risorse dell'archivio del programma (il suo class path); path parte con "/".
 */
public class ArchiveReader {

	private static ArchiveReader instance = new ArchiveReader();

	public static ArchiveReader getInstance() {
		return instance;
	}

	public URL getUrl(String path) {
		return ArchiveReader.class.getResource(path);
	}

	/**
	 * A missing resource becomes a FileNotFoundException naming the path, so callers never get a
	 * null stream.
	 */
	public InputStream getInputStream(String path) throws IOException {
		URL u = getUrl(path);
		if (u == null)
			throw new FileNotFoundException(path);
		return u.openStream();
	}

	public ImageIcon getImageIcon(String path) {
		return new ImageIcon(getUrl(path));
	}
}
