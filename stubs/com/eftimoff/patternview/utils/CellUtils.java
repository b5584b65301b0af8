package com.eftimoff.patternview.utils;

import com.eftimoff.patternview.cells.CellGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the pattern view replacement (the library is not served): a utility helping out with
 * the conversions from integer array to a list of cells.
 */
public class CellUtils {
    /**
     * The input is read as flat (row, column) pairs, left to right. For example, {0,1,2,2} gives
     * two cells. An odd length throws ArrayIndexOutOfBoundsException.
     */
    public static List toCellList(int[] input, CellGrid cellFactory) {
        List output = new ArrayList();
        if (input.length != 0) {
            for (int i = 0, len = input.length; i < len; ) {
                output.add(cellFactory.get(input[i++], input[i++]));
            }
        }
        return output;
    }

    /**
     * Rejects a negative row or column. No upper bound is checked.
     */
    public static void checkRange(int row, int column) {
        if (row < 0) {
            throw new IllegalArgumentException("row must be in range 0-" + (row - 1));
        }
        if (column < 0) {
            throw new IllegalArgumentException("column must be in range 0-" + (row - 1));
        }
    }
}
