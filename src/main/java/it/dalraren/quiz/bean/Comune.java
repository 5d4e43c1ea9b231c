package it.dalraren.quiz.bean;

/**
 * A comune of birth, or a province entry that carries only idProvincia.
 */
public class Comune {

	private String idComune;
	private String nome;
	private String idProvincia;

	public String getIdComune() {
		return idComune;
	}

	public void setIdComune(String idComune) {
		this.idComune = idComune;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getIdProvincia() {
		return idProvincia;
	}

	public void setIdProvincia(String idProvincia) {
		this.idProvincia = idProvincia;
	}

	/**
	 * Shown by the JComboBoxes of DatiPanel: the name of a comune, the code of a province entry.
	 */
	public String toString() {
		return nome != null ? nome : idProvincia;
	}

}
