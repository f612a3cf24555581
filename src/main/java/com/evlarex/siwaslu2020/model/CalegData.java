/*
 * Pairs an AlatBukti string with a NamaFile string. The only constructor takes no arguments, so
 * both start as null until their setters run.
 */
package com.evlarex.siwaslu2020.model;

public class CalegData {

	private String AlatBukti;
	private String NamaFile;


	public CalegData() {
	}


	public String getAlatBukti() {
		return AlatBukti;
	}
	public void setAlatBukti(String AlatBukti) {
		this.AlatBukti = AlatBukti;
	}




	public String getNamaFile() {
		return NamaFile;
	}
	public void setNamaFile(String NamaFile) {
		this.NamaFile = NamaFile;
	}
}
