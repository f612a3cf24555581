/*
 * Plain holder for an int id, a Kecamatan_Id string and a Kelurahan string, set through the
 * three-argument constructor or through setters.
 */
package com.evlarex.siwaslu2020.model;

public class Kelurahan {
	private int id;
	/**
	 * Kecamatan_Id is text even though id is an int, so comparing it with numeric ids needs
	 * parsing.
	 */
	private String Kecamatan_Id;
	private String Kelurahan;

	public Kelurahan() {
	}

	public Kelurahan(int id, String Kecamatan_Id, String Kelurahan) {
		this.id = id;
		this.Kecamatan_Id = Kecamatan_Id;
		this.Kelurahan = Kelurahan;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKelurahan() {
		return Kelurahan;
	}

	public void setKelurahan(String Kelurahan) {
		this.Kelurahan = Kelurahan;
	}
	public String getKecamatan_Id() {
		return Kecamatan_Id;
	}
	public void setKecamatan_Id(String Kecamatan_Id) {
		this.Kecamatan_Id = Kecamatan_Id;
	}

	/**
	 * Prints id only.
	 */
	@Override
	public String toString() {
		return "Notif [id=" + id + "]";
	}


}
