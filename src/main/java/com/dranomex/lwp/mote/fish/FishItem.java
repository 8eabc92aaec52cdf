/*
 * One fish, built from or turned into a number:kind:size record, with its texture id looked up in
 * FishIdMap at creation. Fields are set only in create, so the cached record always matches them.
 */
package com.dranomex.lwp.mote.fish;

import android.util.Log;

import java.util.Map;

public class FishItem {

	private static Map textureIds = new FishIdMap();

	private int number;
	private String kind;
	private int size;

	private int textureId;
	private String record; //saving format

	private FishItem(){
	}

	public static FishItem create(int number, String kind, int size){
		FishItem f = new FishItem();
		f.number = number;
		f.kind = kind;
		f.size = size;
		f.textureId = (Integer)textureIds.get(f.kind);
		f.buildRecord();
		return f;
	}

	/**
	 * Any failure yields null: fewer than three parts, a non-numeric number or size, or a kind
	 * missing from FishIdMap. For "2:KOIF2:1" it returns number 2, kind KOIF2, size 1 and texture
	 * id 50.
	 */
	public static FishItem parse(String dbItem){
		FishItem fish = null;
		try{
			Log.d("FishItem.create", "dbItem:" + dbItem);
			String[] values = dbItem.split(":");
			Log.d("FishItem.create", "values:" + values);
			Log.d("FishItem.create", "values: (" + values[0] + ", " + values[1] + ", " + values[2] +")");
			fish = create(Integer.parseInt(values[0]),
					values[1], Integer.parseInt(values[2]));
		}catch (Exception e){}
		return fish;
	}
	
	private void buildRecord(){
		record = number + ":" + kind + ":" + size;
	}
	
	public int getNumber() {
		return number;
	}

	public int getTextureId() {
		return textureId;
	}

	public String getKind() {
		return kind;
	}
	
	/**
	 * Size 0 gives 0.085, size 2 gives 0.115, and every other size, including 1, keeps 0.1.
	 */
	public float getScale(){
		float scale = 0.1f;
		switch (size){
			case 0:
				scale = 0.085f;
				break;
			case 2:
				scale = 0.115f;
				break;
		}
		return scale;			
	}
	
	public int getSize(){
		return size;
	}
	
	public String getRecord(){
		return record;
	}
}
