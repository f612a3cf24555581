/*
 * Holds one version record as an int id plus five strings for code, name, status and two dates,
 * with no parsing or checks on any of them.
 */
package com.evlarex.siwaslu2020.model;

public class Versi {

	//private variables
	private int id;
	/**
	 * version_code is text, so if codes are compared as strings "10" sorts before "9"; numeric
	 * ordering needs them parsed first.
	 */
	private String version_code;
	private String version_name;
	private String status;
	private String created_date;
	private String update_date;

	// Empty constructor
	public Versi(){

	}
	// constructor
	public Versi(String version_code, String version_name, String status, String created_date,String update_date){
		// id has no constructor parameter, so it stays 0 here until setId is called.
		this.id = id;
		this.version_code = version_code;
		this.version_name = version_name;
		this.status = status;
		this.created_date = created_date;
		this.update_date = update_date;

	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getversion_code() {
		return version_code;
	}

	public void setversion_code(String versioncode) {
		this.version_code = versioncode;
	}

	public String getversion_name() {
		return version_name;
	}

	public void setversion_name(String versionname) {
		this.version_name = versionname;
	}

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public String getcreated_date() {
		return created_date;
	}

	public void setcreated_date(String createddate) {
		this.created_date = createddate;
	}

	public String getupdate_date() {
		return update_date;
	}

	public void setupdate_date(String updatedate) {
		this.update_date = updatedate;
	}

	@Override
	public String toString() {
		// Only the id is printed, so two records with the same id but different codes or names
		// produce the same text.
		return "Notif [id=" + id + "]";
	}
}
