/*
 * Numbers a 37-row, 32-column level grid row by row, and builds on that numbering to mirror cells
 * left to right and to split cell lists into runs of horizontally adjacent cells. Every run finder
 * rests on isContiguousBetweenCells. contiguousArrayBetweenCells reuses
 * firstContiguousArrayFromArray so that a range stops at the first row break.
 */
package com.vallaren.gameworld;

import java.util.ArrayList;
import java.util.Collections;

public class RDLevelGridHelper {
	public static final Integer MAX_ROW_COUNT = 37;
	public static final Integer MAX_COLUMN_COUNT = 32;
	private static final Integer LAST_COLUMN = MAX_COLUMN_COUNT - 1;
	
	/**
	 * Cell 70 is row 2 (70 / 32) and column 6 (70 % 32).
	 */
	public static Integer rowFromCell(Integer cellNumber) {
		return cellNumber / MAX_COLUMN_COUNT;
	}
	
	public static Integer columnFromCell(Integer cellNumber) {
		return cellNumber % MAX_COLUMN_COUNT;
	}
	
	public static Integer startOfRow(Integer rowNumber) {
		return rowNumber * MAX_COLUMN_COUNT;
	}
	
	public static Integer endOfRow(Integer rowNumber) {
		return startOfRow(rowNumber) + LAST_COLUMN;
	}
	
	public static Integer cellAtRowAndColumn(Integer rowNumber, Integer columnNumber) {
		return columnNumber + (rowNumber * MAX_COLUMN_COUNT);
	}
	
	/**
	 * The row stays and the column flips: cell 33 (row 1, column 1) becomes row 1, column 30,
	 * which is cell 62.
	 */
	public static Integer mirrorCell(Integer cellNumber){
		Integer newRow = rowFromCell(cellNumber);
		Integer newColumn = LAST_COLUMN - columnFromCell(cellNumber);
		return cellAtRowAndColumn(newRow, newColumn);
	}
	
	public static ArrayList<Integer> mirrorArray(ArrayList<Integer>cellArray){
		ArrayList<Integer> retArray = new ArrayList<Integer>();
		for(int i = 0; i < cellArray.size(); i++){
			retArray.add(mirrorCell(cellArray.get(i)));
		}
		return retArray;
	}
	
	/**
	 * Cells must differ by one and share a row, so 31 and 32 fail because they end row 0 and start
	 * row 1.
	 */
	public static Boolean isContiguousBetweenCells(Integer firstCell, Integer secondCell){
		Boolean retval;
		 if (firstCell == secondCell + 1){
			 retval = true;
		 } else if (secondCell == firstCell + 1){
			 retval = true;
		 } else {
			 retval = false;
		 }
		 	
		if (rowFromCell(firstCell) != rowFromCell(secondCell)){
			retval = false;
		}
		
		return retval;
	}
	
	/**
	 * Sorts the caller's list in place; empty or one-element lists pass, and a repeated cell
	 * fails.
	 */
	public static Boolean isContiguousArray(ArrayList<Integer> cellArray){
		Boolean retval = true;
		Boolean pumpPrimed = false;
		Integer previousNumber = Integer.MAX_VALUE;
		
		Collections.sort(cellArray);
		for (int i = 0; i < cellArray.size(); i++){
			if (!pumpPrimed){
				pumpPrimed = true;
			} else {
				Integer currentNumber = cellArray.get(i);
				if (!isContiguousBetweenCells(currentNumber, previousNumber)){
					retval = false;
					break;
				}
			}
			
			previousNumber = cellArray.get(i);
		}
		
		return retval;
	}
	
	/**
	 * Sorts the caller's list in place and returns the run that starts at its smallest cell: [40,
	 * 3, 5, 4] gives [3, 4, 5].
	 */
	public static ArrayList<Integer> firstContiguousArrayFromArray(ArrayList<Integer> cellArray){
		ArrayList<Integer> retArray = new ArrayList<Integer>();
		Integer previousNumber = Integer.MAX_VALUE;
		
		Collections.sort(cellArray);
		for (int i = 0; i < cellArray.size(); i++){
			
			Integer currentNumber = cellArray.get(i);
			if (retArray.size() > 0 && !isContiguousBetweenCells(previousNumber, currentNumber)){
				break;		
			} else {
				retArray.add(currentNumber);
				previousNumber = currentNumber;
			}
		}
		
		return retArray;
	}
	
	/**
	 * Works on a copy and peels off the lowest run until nothing is left; removeAll also drops
	 * repeats of a run's cells. [33, 3, 4, 31, 32] gives [3, 4], [31], [32, 33].
	 */
	public static ArrayList<ArrayList> contiguousArraysFromArray(ArrayList<Integer> cellArray){
		ArrayList<ArrayList> retArray = new ArrayList<ArrayList>();
		ArrayList<Integer> itrArray = new ArrayList<Integer>();
		itrArray.addAll(cellArray);
		
		while (itrArray.size() > 0){
			ArrayList<Integer> contigArray = firstContiguousArrayFromArray(itrArray);
			retArray.add(contigArray);
			itrArray.removeAll(contigArray);
		}
		
		return retArray;
	}
	
	/**
	 * Bounds may come in either order, and the run stops at a row break, so (30, 34) gives [30,
	 * 31].
	 */
	public static ArrayList<Integer> contiguousArrayBetweenCells(Integer firstCell, Integer secondCell){
		ArrayList<Integer> retArray = new ArrayList<Integer>();
		Integer highNumber;
		Integer lowNumber;
		
		if (firstCell < secondCell){
			highNumber = secondCell;
			lowNumber = firstCell;
		} else {
			highNumber = firstCell;
			lowNumber = secondCell;
		}
		
		for(Integer i = lowNumber; i <=highNumber; i++ ){
			retArray.add(i);
		}
		
		return firstContiguousArrayFromArray(retArray);
	}
	
	public static ArrayList<Integer> cellArrayForRow(Integer row){
		return contiguousArrayBetweenCells(startOfRow(row), endOfRow(row));
	}
}
