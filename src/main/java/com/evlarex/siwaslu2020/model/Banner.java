/*
 * Holds a single Foto string behind a getter and setter.
 */
package com.evlarex.siwaslu2020.model;

public class Banner {
	private String Foto;

	public String getFoto() {
		return Foto;
	}
	public void setFoto(String foto) {
		Foto = foto;
	}
}
