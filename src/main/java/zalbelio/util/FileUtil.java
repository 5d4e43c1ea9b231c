package zalbelio.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Swing file-dialog helpers. Every filter accepts directories so the user can browse into them;
 * extensions are taken from the last dot and compared in lowercase.
 */
public class FileUtil {
	
	public static final String PDF_EXTENSION = ".pdf";

/**filtro che seleziona tutti i file di tipo pdf*/
	public static final FileFilter PDF_FILEFILTER = new FileFilter() {
		
		@Override
		public String getDescription() {
			return "Facil Testo ( *.pdf )";
		}
		
		@Override
		public boolean accept(File f) {
			String ext = "";
			if(!f.isDirectory() && (f.getName().lastIndexOf(".")>-1)){
			ext = f.getName().substring(f.getName().lastIndexOf(".")); 
			}
			// For example "Tesi.PDF" passes, while "tesi.pdf.bak" and a name without a dot do not.
			return f.isDirectory() || ext.toLowerCase().equals(PDF_EXTENSION);
		}
	};

	/**
	 * Metodo che restituisce il file filter della estensione passata
	 * @param ext l'estenzione dei file filter (in lowercase e partendo con il punto
	 * @return un file filter
	 */
	public static FileFilter getExtensionFilter(final String ext){
		FileFilter ff = new FileFilter() {
			
			public String getDescription() {
				return ext;
			}
			
			public boolean accept(File f) {
				String ext1 = "";
				if(!f.isDirectory() && (f.getName().lastIndexOf(".")>-1)){
				ext1 = f.getName().substring(f.getName().lastIndexOf(".")); 
				}
				// ext must already be lowercase and start with a dot: "pdf" or ".PDF" would match
				// no file.
				return f.isDirectory() || ext1.toLowerCase().equals(ext);
			}
		};
		return ff;
	}
	
	private static FileFilter TextFileFilter = new FileFilter() {
		
		@Override
		public String getDescription() {
			return "file di testo ( *.txt )";
		}
		
		@Override
		public boolean accept(File f) {
			String ext = "";
			if(!f.isDirectory() && (f.getName().lastIndexOf(".")>-1)){
			ext = f.getName().substring(f.getName().lastIndexOf(".")); 
			}
			return f.isDirectory() || ext.toLowerCase().equals(".txt");
		}
	};
	
	/**versione saveAs + semplice e più comoda di saveTo2*/
	public static File saveTo(Component parent, File to, FileFilter fileFilter, String extension){
		JFileChooser c = new JFileChooser();
		if(fileFilter != null){
			c.setFileFilter(fileFilter);
		}
		if(to != null)
			c.setSelectedFile(to);
		// The chooser is centred with no parent, while the overwrite question uses parent.
		int rVal = c.showSaveDialog(null);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File f = c.getSelectedFile();
			// Containment, not suffix: "a.pdf.txt" stays as is, "a" becomes "a.pdf". extension is
			// used exactly as given and must not be null.
			if(f.getName().indexOf(extension) == -1){
				f = new File(f.getAbsoluteFile() + extension);
			}
			if(f.exists()){
				int ok = JOptionPane.showConfirmDialog(parent, "Sovrascrivere il file esistente: " + f.getAbsolutePath() + "?");
				if(ok == JOptionPane.YES_OPTION )
					return f;
				else if(ok == JOptionPane.NO_OPTION){
					// Answering No starts over with a new chooser on the initial file; Cancel or
					// closing the question returns null.
					return saveTo(parent, to, fileFilter, extension);
				}		
				else return null;
			}
			return f;
		}
		else return null;
	}
	
	/**
	 * Versione di saveTo() in cui il filefilter a salvataggio file è obbligatorio (non opzionale)
	 */
	public static File exportTo(Component parent,File to, String extension, FileFilter filter) {
		JFileChooser c=new JFileChooser();
		c.setFileFilter(filter);
		if(to!=null){ c.setSelectedFile(to);}
		int rVal=c.showSaveDialog(null);
		if(rVal==JFileChooser.APPROVE_OPTION){
			File f=c.getSelectedFile();
			if(f.getName().indexOf(extension)==-1){
				f=new File(f.getAbsoluteFile() + extension);
			}
			if(f.exists()){
				int ok=JOptionPane.showConfirmDialog(parent, "Sovrascrivere il file esistente: "+f.getAbsolutePath()+"?");
				if(ok==JOptionPane.YES_OPTION){
					return f;//si sovrascrive il file
				}else if(ok==JOptionPane.NO_OPTION){
					// No continues through saveTo, with the same filter and extension.
					return saveTo(parent,to,filter,extension);
				}else{
					return null; //annulla
				}
			}
			return f;
		}else{
			return null;//dialog annullato	
		}
	}
	
	/**
	 * Apre una finestra di salvataggio con il filtro (opzionale) dato e restituisce il file scelto,
	 * con l'estensione aggiunta se manca; null se il salvataggio viene annullato
	 * @param parent componente su cui mostrare la conferma di sovrascrittura
	 * @param fileFilter filtro da applicare, può essere null
	 * @param extension estensione del file, con o senza punto
	 */
	public static File saveTo2(Component parent, FileFilter fileFilter, String extension){ 
		JFileChooser c1 = new JFileChooser();
		if(fileFilter != null){
			c1.setFileFilter(fileFilter);//non obbligatorio
		}
		int rVal = c1.showSaveDialog(null);
		
		return getFile(rVal, parent, c1, extension);
	}
	
	/**
	 * metodo privato di saveTo2: gestisce la scelta fatta nel JFileChooser
	 */
	private static File getFile(int rVal, Component parent, JFileChooser c, String extension) {
		// Adds the leading dot if missing: "txt" becomes ".txt".
		extension = extension.startsWith(".") ? extension : ("."+extension);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File f = c.getSelectedFile();			
			if(f.getName().indexOf(extension) == -1){
				f = new File(f.getAbsoluteFile() + extension);
			}
			if(f.exists()){
				int ok = JOptionPane.showConfirmDialog(parent, "Sovrascrivere il file esistente: " + f.getAbsolutePath() + "?");
				if(ok == JOptionPane.YES_OPTION )
					return f;
				 else if(ok == JOptionPane.NO_OPTION) {
					// No reopens the same chooser, so it keeps the folder last browsed.
					return getFile(c.showSaveDialog(null),parent, c, extension);
				} else return null;
			}
			return f;
		}
		else return null;
	}
	
	public static final FileFilter imageFileFilter = new FileFilter() {
		
		public String getDescription() {
			return "image files";
		}

		public boolean accept(File f) {
			String ext = "";
			if(!f.isDirectory() && (f.getName().lastIndexOf(".")>-1)){
			// Here the extension includes the dot, as isImage expects, for example ".png".
			ext = getFileExtension(f,true); 
			}
			return f.isDirectory() || isImage(ext);
		}
	};
	
	/**
	 * Restituisce l'estensione del file dato
	 * @param f - il file di cui si desidera conoscere l'estensione
	 * @param dotted - TRUE restituisce l'estensione includendo il punto, FALSE restituisce l'estensione senza punto
	 * @return l'estensione del file, con o senza punto in base a dotted parameter
	 */
	public static String getFileExtension(File f, boolean dotted){
		// p skips the dot when dotted is false: "foto.JPG" gives ".JPG" or "JPG". With no dot in
		// the name, dotted false returns the whole name and dotted true throws
		// StringIndexOutOfBoundsException.
		int p = 1;
		if(dotted) p = 0;
		String ext = f.getName().substring(f.getName().lastIndexOf(".")+p);
		return ext;
	}
	/**
	 * Restituisce TRUE se il parametro 'ext' rappresenta un'immagine, FALSE in caso contrario
	 */
	private static boolean isImage(String ext){
		// Matching is case-insensitive: ".PNG" counts, ".tif" does not.
		String[] imgExt = {".jpg", ".png",".gif",".jpeg",".bmp",".tiff"};
		for(int i=0;i<imgExt.length;i++){
			if(ext.toLowerCase().equals(imgExt[i]))
				return true;
		}
		return false;
	}

	/**
	 * Apre una finestra di dialogo di selezione immagine. Restituisce il file che rappresenta l'immagine selezionata
	 * @param parent - il componenet su cui bindare questo dialog
	 */
	public static File openImage(Component parent) {
		JFileChooser c = new JFileChooser();
		c.setFileFilter(imageFileFilter);
		int rVal = c.showOpenDialog(parent);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File f = c.getSelectedFile();
			return f;
		}
		return null;
	}
	
	/**
	 * Metodo che genera un pop up per aprire un documento con il filefilter filter
	 * @param parent
	 * @param filter filefilter da applicare
	 * @param filterExtension estensione del filefilter
	 * @return il file deciso dall'utente, null se esce con annullamento
	 */
	public static File openFile(Component parent, FileFilter filter, String filterExtension) {
		JFileChooser c = new JFileChooser();
		if(filter != null){
			c.setFileFilter(filter);
		}
		int rVal = c.showOpenDialog(parent);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File f = c.getSelectedFile();
			// The extension is appended even in an open dialog, so the returned file may not
			// exist.
			if(f.getName().indexOf(filterExtension) == -1){
				f = new File(f.getAbsoluteFile() + filterExtension);
			}
			return f;
		}
		else return null;
	}

	/**
	 * Open dialog restricted to .txt files; null if the user cancels.
	 */
	public static File importFile(Component parent) {
		JFileChooser c = new JFileChooser();
		c.setFileFilter( TextFileFilter );
		int rVal = c.showOpenDialog(parent);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			File f = c.getSelectedFile();
			return f;
		}
		return null;
	}
}
