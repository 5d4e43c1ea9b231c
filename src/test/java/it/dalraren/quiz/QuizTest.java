/*
 * Tests the program's start. Banco.avvia loads the provinces, the comuni and the three question
 * banks and shows the intro window. A second test packs the compiled classes into a jar, writes a
 * quiz.properties beside it and starts the program again in a separate class loader, so that its
 * own static state reads that file.
 */
package it.dalraren.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import it.dalraren.quiz.bean.Domanda;
import it.dalraren.quiz.dao.DomandaDAO;
import it.dalraren.quiz.gui.Banco;
import it.dalraren.quiz.gui.IntroPanel;
import it.dalraren.quiz.gui.QuizGUI;
import it.dalraren.quiz.sesion.QuizSession;
import it.dalraren.quiz.util.Costanti;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.Test;

import com.lowagie.text.pdf.PdfWriter;

public class QuizTest {

	@Test
	public void avvioCaricaLeBancheEApreLaPaginaIniziale() throws Exception {
		Banco.avvia();
		// Comune.toString falls back to idProvincia, so the first province entry is the prompt
		// entry "seleziona".
		assertEquals("seleziona", QuizSession.getProvince().get(0).toString());
		assertEquals(15, QuizSession.getComuni().size());
		// Each letter is the area of one of the 60 questions, in draw order, so the string gives
		// every area's quota; for dsga it is 10+10+10+5+10+5+5+5 = 60, with no h.
		controllaQuote(Costanti.CATEGORIA_DSGA, "dsga", "aaaaaaaaaabbbbbbbbbbccccccccccdddddeeeeeeeeeefffffggggg" + "iiiii");
		controllaQuote(Costanti.CATEGORIA_AA, "aa", "aaaaaaaaaaabbbbbbbbbbbcccccccccccdddddeeeeeeeeeeefffffgggggg");
		controllaQuote(Costanti.CATEGORIA_AT, "at", "aaaaaaaaaabbbbbccccccccccdddddfffffgggggggggghhhhhhhhhhiiiii");
		boolean intro = false;
		// Passes only if some visible QuizGUI holds an IntroPanel at any depth of its content
		// pane.
		for (Frame f : Frame.getFrames())
			intro |= f instanceof QuizGUI && f.isVisible()
					&& !Banco.tutti(((QuizGUI) f).getContentPane(), IntroPanel.class).isEmpty();
		assertTrue(intro);
	}

	/** Le 60 domande di un profilo, raggruppate per area nell'ordine a-i, con le quote del profilo. */
	private void controllaQuote(String categoria, String cat, String aree) {
		StringBuilder s = new StringBuilder();
		for (Domanda d : DomandaDAO.getDomandeQuiz(categoria, 60)) {
			s.append(d.getAreaID());
			assertEquals(cat, d.getCategoria());
			assertEquals(4, d.getRisposte().length);
		}
		assertEquals(aree, s.toString());
	}

	@Test
	public void quizPropertiesAccantoAlJarPrevale() throws Exception {
		Banco.avvia();
		// The program already started in this JVM reads the bundled value.
		assertEquals("false", it.dalraren.quiz.util.QuizProperties.getString("allenatore"));
		Path dir = Files.createTempDirectory("jar");
		Path classi = Paths.get(Quiz.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File jar = dir.resolve("quiz.jar").toFile();
		// Copies every regular file of the classes folder into the jar, with separators turned
		// into '/' as jar entry names require.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> file = Files.walk(classi)) {
			for (Iterator<Path> i = file.filter(Files::isRegularFile).iterator(); i.hasNext();) {
				Path p = i.next();
				out.putNextEntry(new JarEntry(classi.relativize(p).toString().replace(File.separatorChar, '/')));
				out.write(Files.readAllBytes(p));
			}
		}
		Files.write(dir.resolve("quiz.properties"), "allenatore=true\n".getBytes());
		URL itext = PdfWriter.class.getProtectionDomain().getCodeSource().getLocation();
		// The parent is the platform loader, so Quiz and QuizProperties load afresh from the jar
		// with their own statics; the iText location is added because PDF classes are needed.
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL(), itext }, ClassLoader.getPlatformClassLoader());
		loader.loadClass(Quiz.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		Object valore = loader.loadClass("it.dalraren.quiz.util.QuizProperties").getMethod("getString", String.class).invoke(null, "allenatore");
		// The value written beside the jar wins over the bundled "false".
		assertEquals("true", valore);
	}
}
