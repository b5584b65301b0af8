package com.eftimoff.patternview.cells;

/**
 * Part of the pattern view replacement (the library is not served): one dot of the grid.
 */
public class Cell {
    public final int row;
    public final int column;

    Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
