/*
 * Holds the settings of one spreadsheet import: the source file path, the exclusive row bound the
 * importer loops up to, and the category stamped on every question.
 */
package it.dalraren.quiz.inport;

public class Bean {

	private String fileName;
	private int totale;
	private String categoria;

	public Bean(){}

	public Bean(String fileName, int totale, String categoria){
		this.fileName = fileName;
		this.totale = totale;
		this.categoria = categoria;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getTotale() {
		return totale;
	}
	public void setTotale(int totale) {
		this.totale = totale;
	}

	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
}
