/*
 * Checks the grid helpers on cell numbers laid out 32 to a row: contiguous runs, which end at a
 * row end or a repeated cell, mirroring within a row, and splitting a list into runs.
 */
package com.vallaren.gameworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class RDLevelGridHelperTest {

	private static ArrayList<Integer> cells(Integer... cells) {
		return new ArrayList<Integer>(Arrays.asList(cells));
	}

	@Test
	public void contiguityStopsAtRowEndAndAtDuplicate() {
		// 31 ends row 0 and 32 starts row 1
		assertEquals(cells(30, 31), RDLevelGridHelper.firstContiguousArrayFromArray(cells(33, 32, 31, 30)));
		// Between 30 and 34 the run still stops at 31, the end of row 0.
		assertEquals(cells(30, 31), RDLevelGridHelper.contiguousArrayBetweenCells(34, 30));
		assertEquals(cells(5), RDLevelGridHelper.firstContiguousArrayFromArray(cells(5, 5, 6)));
		assertFalse(RDLevelGridHelper.isContiguousArray(cells(7, 7)));
		assertFalse(RDLevelGridHelper.isContiguousArray(cells(31, 32)));
	}

	@Test
	public void mirroringKeepsTheRow() {
		// Cell 33 is row 1, column 1, which mirrors to column 30: 32 + 30 = 62. Below, 63 and 1152
		// sit at row ends and move to the other end, with the order kept.
		assertEquals(Integer.valueOf(62), RDLevelGridHelper.mirrorCell(33));
		assertEquals(cells(31, 32, 1183), RDLevelGridHelper.mirrorArray(cells(0, 63, 1152)));
	}

	@Test
	public void contiguousArraysSplitRunsAndLeaveTheCallersList() {
		ArrayList<Integer> input = cells(40, 3, 4, 41, 5, 5, 31, 32);
		ArrayList<ArrayList> runs = RDLevelGridHelper.contiguousArraysFromArray(input);
		// Runs come out sorted by their first cell; the repeated 5 joins no run, and 31 and 32
		// split at the row end.
		assertEquals(Arrays.asList(cells(3, 4, 5), cells(31), cells(32), cells(40, 41)), runs);
		assertEquals(cells(40, 3, 4, 41, 5, 5, 31, 32), input);
	}
}
