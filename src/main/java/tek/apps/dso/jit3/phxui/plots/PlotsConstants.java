/*
 * Holds the constants shared by the plot windows and their controller: string keys for events and
 * actions, the two cursor row indices, cursor and annotation colors, and pixel sizes for the
 * drawing area. The size-related values are fixed once, when the interface is first initialized,
 * from whether ScopeInfo reports an XVGA display. MAX_X and MAX_Y are derived from the drawable
 * size, so they follow the same display choice.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.Color;

import tek.swing.support.ScopeInfo;

public interface PlotsConstants {
    public static final Color ANNOTATION_COLOR = Color.white;

    public static final String UPDATE = "UPDATE";

    public static final String LOCATION = "LOCATION";

    public static final String CURSORS = "CURSORS";

    public static final String ZOOM = "ZOOM";

    public static final String TOP = "TOP";

    public static final String BOTTOM = "BOTTOM";

    public static final String ZOOM_PLUS = "ZOOM_PLUS";

    public static final String ZOOM_MINUS = "ZOOM_MINUS";

    public static final String VERTICAL_CURSORS = "VERTICAL_CURSORS";

    public static final String HORIZONTAL_CURSORS = "HORIZONTAL_CURSORS";

    public static final String NO_CURSORS = "NO_CURSORS";

    /**
     * Passed as the first argument of setCursorValue to pick which row is written: CURSOR_POSITION
     * for the position row, CURSOR_VALUE for the value row.
     */
    public static final int CURSOR_POSITION = 0;

    public static final int CURSOR_VALUE = 1;

    public static final String VERTICAL = "VERTICAL";

    public static final String HORIZONTAL = "HORIZONTAL";

    public static final String ZOOM_VALUES = "ZOOM_VALUES";

    public static final String ZOOM_RESET = "ZOOM_RESET";

    /**
     * Evaluated once at interface initialization, so a later change of display type does not
     * resize plots: 800 pixels on XVGA, 500 otherwise.
     */
    public static final int DRAWABLE_WIDTH =
            (ScopeInfo.getScopeInfo().isXVGADisplay()) ? 800 : 500;

    public static final int DRAWABLE_HEIGHT =
            (ScopeInfo.getScopeInfo().isXVGADisplay()) ? 256 : 160;

    public static final String IMAGE_CHANGED = "IMAGE_CHANGED";

    public static final String CURSORS_OR_ZOOM = "CURSORS_OR_ZOOM";

    public static final String MOUSE_DRAGGING = "MOUSE_DRAGGING";

    public static final Color FIRST_CURSOR_COLOR = new Color(128, 255, 255);

    public static final Color SECOND_CURSOR_COLOR = new Color(0, 255, 0);

    public static final Color CURSORS_DELTA_COLOR = Color.red;

    public static final Color ANNOTATIONS_COLOR = Color.blue;

    public static final Color GRID_ANNOTATIONS_COLOR = new Color(190, 255, 190);

    /**
     * Also fixed by display type: 16 on XVGA, 10 otherwise.
     */
    public static final int Annotations_Count =
            (ScopeInfo.getScopeInfo().isXVGADisplay()) ? 16 : 10;

    public static final int SELECTABLE_RECTANGLE =
            (ScopeInfo.getScopeInfo().isXVGADisplay()) ? 8 : 5;

    /**
     * Last valid pixel index, so x runs from MIN_X to MAX_X inclusive, e.g. 0..799 on XVGA or
     * 0..499 otherwise; MAX_Y likewise gives 0..255 or 0..159.
     */
    public static final int MAX_X = DRAWABLE_WIDTH - 1;

    public static final int MAX_Y = DRAWABLE_HEIGHT - 1;

    public static final int MIN_X = 0;

    public static final int MIN_Y = 0;

    public static final String VERTICAL_CURSOR_ONE = "VERTICAL_CURSOR_ONE";

    public static final String VERTICAL_CURSOR_TWO = "VERTICAL_CURSOR_TWO";

    public static final String HORIZONTAL_CURSOR_ONE = "HORIZONTAL_CURSOR_ONE";

    public static final String HORIZONTAL_CURSOR_TWO = "HORIZONTAL_CURSOR_TWO";

    public static final String SYNC_CURSORS = "SYNC_CURSORS";

    public static final String SYNC_ZOOM = "SYNC_ZOOM";

    public static final String VIEW_SELECTOR = "VIEW_SELECTOR";

    public static final String CURSORS_MINMAX = "CURSORS_MINMAX";
}
