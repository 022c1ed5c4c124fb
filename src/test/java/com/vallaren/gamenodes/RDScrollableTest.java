package com.vallaren.gamenodes;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.math.Rectangle;

public class RDScrollableTest {

	@Test
	public void buildRectCoversTheFirstRunWithRowsFlipped() {
		// Row 0 lies at the bottom: (37 - 0) cells down from the offset
		assertEquals(new Rectangle(20, 375, 30, 10), RDScrollable.buildRect(new ArrayList<Integer>(Arrays.asList(100, 4, 2, 3)), 10, 5));
		// Cell 97 is row 3, column 1
		assertEquals(new Rectangle(10, 340, 10, 10), RDScrollable.buildRect(new ArrayList<Integer>(Arrays.asList(97)), 10, 0));
		assertEquals(new Rectangle(0, 0, 0, 0), RDScrollable.buildRect(new ArrayList<Integer>(), 10, 5));
	}
}
