package it.dalraren.quiz.bean;

import java.io.Serializable;

/**
 * One answer of a question: its position in the file record (0 is the correct one) and its text.
 */
public class Risposta implements Serializable{

	private static final long serialVersionUID = 2318044572209763911L;

	private int id;
	private String testo;

	public Risposta(int id, String testo) {
		this.id = id;
		this.testo = testo;
	}

	public int getId() {
		return id;
	}

	public String getTesto() {
		return testo;
	}

}
