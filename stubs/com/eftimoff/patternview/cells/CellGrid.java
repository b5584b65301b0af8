package com.eftimoff.patternview.cells;

import com.eftimoff.patternview.utils.CellUtils;

/**
 * Part of the pattern view replacement (the library is not served): holds one cell for each row
 * and column of the grid, so that equal positions give the same cell.
 */
public class CellGrid {
    private final Cell[][] cells;

    public CellGrid(int rows, int columns) {
        cells = new Cell[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                cells[row][column] = new Cell(row, column);
            }
        }
    }

    public Cell get(int row, int column) {
        CellUtils.checkRange(row, column);
        return cells[row][column];
    }
}
