package com.evlarex.siwaslu2020.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.model.B1;
import com.evlarex.siwaslu2020.model.B2;
import com.evlarex.siwaslu2020.model.Berita;

import java.util.ArrayList;

/**
 * Reads and writes the b1, b2 and berita tables. Most queries are scoped to the user id in
 * MainActivity.user_id or to a passed user id, and each returns a new list that is never null.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	public ArrayList<B1> getB1Off()
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 // Only rows of the current user whose Android column is the text '1' are returned. The b2
		 // readers split the same table on '0' and '1'.
		 String selectQuery = "SELECT * FROM b1 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 // When no row matches, moveToFirst is false and the empty list is returned.
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				// Integer.parseInt throws NumberFormatException if id is null or not a decimal
				// integer. Every column name below must match the schema exactly, because
				// getColumnIndex gives -1 for an unknown name.
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 return ProcessList;
		}

	/**
	 * This is the same as getB1Off, but for the given user. A null userid becomes the string
	 * "null" through String.valueOf and matches only rows holding that text.
	 */
	public ArrayList<B1> getB1OffByUserid(String userid)
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 String selectQuery = "SELECT * FROM b1 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 return ProcessList;
		}
	
	/**
	 * The match on InputWaktu is exact text. More than one row comes back if the user saved
	 * several with the same InputWaktu value.
	 */
	public ArrayList<B1> getLastB1(String inputwaktu)
	{
	     ArrayList<B1> ProcessList = new ArrayList<B1>();
		 String selectQuery = "SELECT * FROM b1 " + "WHERE  InputOleh = ? AND InputWaktu = ?";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B1 p = new B1();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
				p.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
				p.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 return ProcessList;
		}
	
	/**
	 * This deletes every b1 row of the current user, whatever its Android value.
	 */
	public void delB1()
	    {
			SQLiteDatabase db = this.getWritableDatabase();
		    // SQLite table names are case-insensitive, so "B1" here is the same table that the
		    // queries name "b1". Only the current user's rows are removed.
		    db.delete("B1", "InputOleh = ? ", new String[] { String.valueOf(MainActivity.user_id)});
		}
		
		public void delB1ByUserid(String userid)
	    {
			SQLiteDatabase db = this.getWritableDatabase();
		    db.delete("B1", "InputOleh = ? ", new String[] { String.valueOf(userid)});
		}
	
	//tabel B2
	public void addB2(B2 b)
	{
		SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
		
		// The caller supplies id explicitly, so it must not collide with an existing row.
		values.put("id", b.getId());
		values.put("Pertanyaan1", b.getPertanyaan1());
		values.put("Pertanyaan2", b.getPertanyaan2());
		values.put("Pertanyaan3", b.getPertanyaan3());
		values.put("Pertanyaan4", b.getPertanyaan4());
		values.put("Pertanyaan5", b.getPertanyaan5());
		values.put("Pertanyaan6", b.getPertanyaan6());
        values.put("Keterangan", b.getKeterangan());
        values.put("AlatBukti", b.getAlatBukti());
		values.put("InputOleh", b.getInputOleh());
		values.put("InputWaktu", b.getInputWaktu());
		values.put("UpdateOleh", b.getUpdateOleh());
		values.put("UpdateWaktu", b.getUpdateWaktu());
		values.put("Latitute", b.getLatitute());
		values.put("Longitute", b.getLongitute());
		// Android is stored as given. The readers below select b2 rows by its text value, '0' or
		// '1'.
		values.put("Android", b.getAndroid());
		
		// Inserting Row
	    db.insert("b2", null, values);
    }

    /**
     * Every b2 row whose InputOleh is the current user is overwritten, not only the row with b's
     * id. The id, InputOleh and InputWaktu columns are never touched here.
     */
    public void updateB2(B2 b) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("Pertanyaan1", b.getPertanyaan1());
                values.put("Pertanyaan2", b.getPertanyaan2());
                values.put("Pertanyaan3", b.getPertanyaan3());
                values.put("Pertanyaan4", b.getPertanyaan4());
                values.put("Pertanyaan5", b.getPertanyaan5());
                values.put("Pertanyaan6", b.getPertanyaan6());
                // An empty Keterangan leaves the stored value as it was instead of blanking it. A
                // null Keterangan throws, because equals is called on it.
                if (!b.getKeterangan().equals(""))
                    values.put("Keterangan", b.getKeterangan());
                
                // The same rule as Keterangan applies: an empty AlatBukti keeps the stored value,
                // and a null one throws.
                if (!b.getAlatBukti().equals(""))
                    values.put("AlatBukti", b.getAlatBukti());
                    
                values.put("UpdateOleh", b.getUpdateOleh());
                values.put("UpdateWaktu", b.getUpdateWaktu());
                values.put("Latitute", b.getLatitute());
                values.put("Longitute", b.getLongitute());
                values.put("Android", b.getAndroid());

                // Updating Row
                db.update("b2", values, "InputOleh = ?", new String[] { String.valueOf(MainActivity.user_id) });
    }
	
	/**
	 * Returns only the current user's b2 rows whose Android is '0'. Rows marked '1' come from
	 * getB2Off instead.
	 */
	public ArrayList<B2> getB2All()
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '0'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 return ProcessList;
		}
	
	
	/**
	 * This is the same as getB2All for the given user. A null userid matches only the literal text
	 * "null".
	 */
	public ArrayList<B2> getB2ByUserId(String userid)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '0'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 return ProcessList;
		}
	
	/**
	 * This is the counterpart of getB2All for Android = '1'.
	 */
	public ArrayList<B2> getB2Off()
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 return ProcessList;
		}

	/**
	 * This is the same as getB2Off for the given user.
	 */
	public ArrayList<B2> getB2OffByUserid(String userid)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE InputOleh = ? AND Android = '1'";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(userid) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 return ProcessList;
		}
	
	/**
	 * Matches on the exact InputWaktu text for the current user. It may return several rows or
	 * none.
	 */
	public ArrayList<B2> getLastB2(String inputwaktu)
	{
	     ArrayList<B2> ProcessList = new ArrayList<B2>();
		 String selectQuery = "SELECT * FROM b2 " + "WHERE  InputOleh = ? AND InputWaktu = ?";
		 SQLiteDatabase db = getWritableDatabase();
		 
		 Cursor cursor = db.rawQuery(selectQuery, new String[]{ String.valueOf(MainActivity.user_id), String.valueOf(inputwaktu) });
		 
		 if (cursor.moveToFirst())
		 {
			do 
			{
				B2 p = new B2();	
				 
				p.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
				p.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
				p.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
				p.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
				p.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
				p.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
				p.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                p.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                p.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
				p.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));	
				p.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
				p.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
				p.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
				p.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
				p.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
							
				ProcessList.add(p);																
			} while (cursor.moveToNext());
		 }
		 
		 return ProcessList;
		}
	
	public void delB2()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// "B2" and "b2" name the same SQLite table. Only the current user's rows are removed.
		db.delete("B2", "InputOleh = ? ", new String[] { String.valueOf(MainActivity.user_id)});
	}

	/**
	 * This deletes every b2 row of the given user, whatever its Android value.
	 */
	public void delB2ByUserid(String userid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("B2", "InputOleh = ? ", new String[] { String.valueOf(userid)});
	}
		
	  //tabel berita

    public void addBerita(Berita berita) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();

                values.put("nama", berita.getnama());
                values.put("detail", berita.getdetail());
                values.put("foto", berita.getfoto());
                // fotoori always receives the same value as foto when a row is inserted here.
                values.put("fotoori", berita.getfoto());
                values.put("inputoleh", berita.getinputoleh());
                values.put("inputtgl", berita.getinputtgl());
                // Android is always set to "0" on insert, whatever the Berita object holds.
                values.put("Android", "0");
                
                // Inserting Row
                db.insert("berita", null, values);
            }

			/**
			 * Returns every berita row in table order, with no ordering and no limit.
			 */
			public ArrayList<Berita> getBerita()
			{
				ArrayList<Berita> ProcessList = new ArrayList<Berita>();
				// Unlike the b1 and b2 queries, this one has no InputOleh filter, so it returns
				// rows of all users in table order.
				String selectQuery = "SELECT * FROM berita";
				SQLiteDatabase db = getWritableDatabase();
				
				Cursor cursor = db.rawQuery(selectQuery, new String[]{});
				
				if (cursor.moveToFirst())
				{
					do 
					{
						Berita p = new Berita();	
						
						p.setid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
						p.setnama(cursor.getString(cursor.getColumnIndex("nama")));
						p.setdetail(cursor.getString(cursor.getColumnIndex("detail")));
						p.setfoto(cursor.getString(cursor.getColumnIndex("foto")));
						// This second setfoto overwrites the value read from foto, so the object
						// ends up holding fotoori. Rows written by addBerita store the same string
						// in both columns.
						p.setfoto(cursor.getString(cursor.getColumnIndex("fotoori")));
						p.setinputoleh(cursor.getString(cursor.getColumnIndex("inputoleh")));
						p.setinputtgl(cursor.getString(cursor.getColumnIndex("inputtgl")));
									
						ProcessList.add(p);																
					} while (cursor.moveToNext());
				}
				return ProcessList;
			}
			
			public ArrayList<Berita> getBeritaLimit()
			{
				ArrayList<Berita> ProcessList = new ArrayList<Berita>();
				// inputtgl is read as text, so DESC gives newest first only if its stored format
				// sorts lexically by date. At most 10 rows are returned.
				String selectQuery = "SELECT * FROM berita ORDER BY inputtgl DESC LIMIT 10";
				SQLiteDatabase db = getWritableDatabase();
				
				Cursor cursor = db.rawQuery(selectQuery, new String[]{});
				
				if (cursor.moveToFirst())
				{
					do 
					{
						Berita p = new Berita();	
						
						p.setid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));		
						p.setnama(cursor.getString(cursor.getColumnIndex("nama")));
						p.setdetail(cursor.getString(cursor.getColumnIndex("detail")));
						// Only foto is read here, unlike getBerita, which ends with the value of
						// fotoori.
						p.setfoto(cursor.getString(cursor.getColumnIndex("foto")));
						p.setinputoleh(cursor.getString(cursor.getColumnIndex("inputoleh")));
						p.setinputtgl(cursor.getString(cursor.getColumnIndex("inputtgl")));
									
						ProcessList.add(p);																
					} while (cursor.moveToNext());
				}
				return ProcessList;
			}
			
			/**
			 * This clears the whole table, not just the current user's rows.
			 */
			public void delberita()
			    {
					SQLiteDatabase db = this.getWritableDatabase();
				    // A null where clause deletes every row in berita, whoever entered it.
				    db.delete("berita", null, null);
				}
}
