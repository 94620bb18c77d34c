/*
 * Fixed layout numbers for a 480 by 800 area: card size, a 3 by 3 board and the cell positions
 * derived from them.
 */
package app.ui.layout;

public interface LayoutConstants {

    float[] inset = {5.0f, 5.0f};
    float[] panelSize = {662.0f, 50.0f};
    Integer cardWidth = 71;
    Integer cardHeight = 113;
    Integer spacingA = 89;
    Integer spacingB = 138;
    /**
     * Interface fields are set in textual order, so these must stay below cardWidth and cardHeight.
     */
    Integer cellWidth = cardWidth;
    Integer cellHeight = cardHeight;
    Integer gapA = 85;
    Integer gapB = 129;
    /**
     * 71 * 3 + 10 = 223 wide; the height is 113 * 3 + 10 = 349.
     */
    int boardWidth = cellWidth * 3 + 10;
    int boardHeight = cellHeight * 3 + 10;
    Integer columnCount = 3;
    /**
     * (480 - 78.5 * 3) / 2 = 122.25.
     */
    Float centerOffsetX = (480f - (cellWidth + 7.5f) * columnCount) / 2f;
    Integer stepX = cellWidth * 5;
    Integer stepY = cellHeight * 2;
    Integer limitA = 500;
    Integer threshold = 100;
    Integer maxCount = 222;
    Integer baseSize = 42;
    Float labelOffset = baseSize + 5f;
    int cellPadX = cellWidth + 5;
    int cellPadY = cellHeight + 5;
    /**
     * Integer division: (480 - 223) / 2 = 128, and (800 - 349) / 2 = 225.
     */
    int marginLeft = (480 - boardWidth) / 2;
    int marginTop = (800 - boardHeight) / 2;
    /**
     * With cellPadX 76 the columns start at 133, 209 and 285; the rows at 230, 348 and 466.
     */
    float[] rowsX = {
            marginLeft + 5,
            marginLeft + 5 + cellPadX,
            marginLeft + 5 + cellPadX + cellPadX
    };
    float[] rowsY = {
            marginTop + 5,
            marginTop + 5 + cellPadY,
            marginTop + 5 + cellPadY + cellPadY
    };
    /**
     * 285 + 76 = 361.
     */
    float rowsOffsetX = rowsX[2] + cellPadX;
    float rowsOffsetY = rowsY[1];
    /**
     * cellHeight / 2 divides as int, so this is 400 - 56 = 344.
     */
    int rowsLast = 400 - cellHeight / 2;

}
