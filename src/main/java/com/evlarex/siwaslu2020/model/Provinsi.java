/*
 * Pairs an int id with a province name string; under the empty constructor the id is 0 and the
 * name null, and toString prints both fields.
 */
package com.evlarex.siwaslu2020.model;

public class Provinsi {

	//private variables
	private int id;
	private String namaprovinsi;

	// Empty constructor
	public Provinsi(){

	}
	// constructor
	public Provinsi(int id, String namaprovinsi){
		this.id = id;
		this.namaprovinsi = namaprovinsi;

	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The accessors use the lowercase form getnamaprovinsi and setnamaprovinsi, matching the field
	 * name.
	 */
	public String getnamaprovinsi() {
		return namaprovinsi;
	}

	public void setnamaprovinsi(String namaprovinsi) {
		this.namaprovinsi = namaprovinsi;
	}

	@Override
	public String toString() {
		return "Provinsi [id=" + id + ", namaprovinsi=" + namaprovinsi + "]";
	}
}
