/*
 * Reads every level from the internal file level.txt, where each whitespace-separated token is one
 * level. In each token, the first 36 comma-separated values are the grid in row-major order (0
 * empty, else a car id) and the last is the move limit. Per level it fills the grid, scans it to
 * gather each car's id, start cell and length in parallel lists, infers orientation, then builds
 * CarData ordered by id. These steps share their lists through fields replaced for each level, so
 * they must run in this order.
 */
package com.seltetix.unblock.game.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Scanner;

//关卡 资源 ·

public class LevelLoader {

	private ArrayList lengths = null;
	private ArrayList ids = null;
	private ArrayList orientations = null;
	private ArrayList rows = null;
	private ArrayList cols= null;
	ArrayList tokens = null;
	
	private byte [][] grid = null;

	public ArrayList loadLevels(){
		
		ArrayList levels = new ArrayList();
		
		FileHandle f = Gdx.files.internal("level.txt");  
		BufferedReader rd = new BufferedReader(f.reader());
		Scanner sc = new Scanner(rd);
		tokens = new ArrayList();
		while(sc.hasNext()){
			rows = new ArrayList();
			cols = new ArrayList();
			tokens = new ArrayList();
			lengths = new ArrayList();
			ids = new ArrayList();
			grid = new byte[6][6];
			String line = sc.next();
			String[] s = line.split(",");
		    for (int i = 0; i < s.length; i++) {
		      tokens.add(s[i]);
		    }
		    
		    fillGrid(tokens);
		    collectCars(grid);
		    fillOrientations(tokens);
		    ArrayList tmp = new ArrayList();
		    tmp = buildCars(tokens, tmp);
		    LevelData ldata = new LevelData(grid, tmp);
		    
		    ldata.moveLimit = Integer.parseInt(s[s.length-1]);
		    levels.add(ldata);
		    
		    
		}

		sc.close();
		
		return levels;
	}
	
	private void fillOrientations(ArrayList tokens) {
		orientations = new ArrayList(ids.size());
		for(int i=0; i< ids.size(); i++){
			byte id = (Byte) ids.get(i);
			//取到该车第一次出现的位置
			byte position = (byte) tokens.indexOf(""+id) ;
			byte nextCar = Byte.parseByte((String)tokens.get(position+1));  
			//一个车所在行数的下一个数与本身相等，就是横行 
			if(nextCar== id){
				orientations.add("H");
			}
			else {
				orientations.add("V");
			}
			
		}
		
	}

	private void fillGrid(ArrayList tok ){
		byte position = 0;
		for(byte i=0; i<6; i++){
			for(byte j=0; j<6; j++){
				grid[i][j] = Byte.parseByte((String)tok.get(position) );
				position++;
			}
		}
	}
	
	private ArrayList buildCars(ArrayList tok, ArrayList cars){
		
		for(byte i=0; i< ids.size() ; i++ ){
			CarData tmp = new CarData((Byte) ids.get(i), (Byte)lengths.get(i) , 
									  ((String) orientations.get(i)).charAt(0), (Byte) rows.get(i), 
									   (Byte) cols.get(i));
			cars.add(tmp);
		
		}
		cars = sortCars(cars);
		return cars;

	}
	
	/**
	 * Each car goes to slot carId-1, so ids must run from 1 to the car count with no gaps, or set
	 * throws; e.g. cars found as ids 2, 1 come out as [car 1, car 2].
	 */
	private ArrayList sortCars(ArrayList cars){
		 
		ArrayList result = new ArrayList(cars.size());
		for(int i=0;i< cars.size(); i++){
			result.add(new CarData());
		}
		
		for(int i=0;i<cars.size();i++){
			CarData cdata = (CarData) cars.get(i);
			result.set(cdata.carId-1, cdata);
		}		
		
		return result;
	}

	
	/**
	 * Row-major scan: the first cell seen for an id is its top-left, recorded as row and col, and
	 * each later cell with that id adds one to its length.
	 */
	private  void collectCars(byte [][] grid){
		for(byte i=0; i<6; i++ ){
			for(byte j=0; j<6; j++){
				if(grid[i][j] != 0){
					if(ids.contains(grid[i][j]) == false ){ //尚未记录该车辆
						ids.add(grid[i][j]);
						lengths.add((byte)1);
						rows.add(i);
						cols.add(j);
					} else {
						byte position_car = (byte) ids.indexOf(grid[i][j]);
						lengths.set(position_car, (byte)((Byte)lengths.get(position_car)+1));
					}
				}
			}
		}
		
	}
	


	
}
