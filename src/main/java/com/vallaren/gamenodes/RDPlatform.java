/*
 * A platform whose rectangle covers only the first contiguous run of its cell list;
 * setPlatformCellArray lets one object take a new layout.
 */
package com.vallaren.gamenodes;

import java.util.ArrayList;

public class RDPlatform extends RDScrollable {

	public RDPlatform(ArrayList<Integer> platformCellArray, Float cellDimension, Float yOffset) {
		super(buildRect(platformCellArray, cellDimension, yOffset));
	}

	public void setPlatformCellArray(ArrayList<Integer> platformCellArray, Float cellDimension, Float yOffset) {
		setRectangle(buildRect(platformCellArray, cellDimension, yOffset));
	}
}
