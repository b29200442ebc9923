/*
 * Holds the main window's geometry and run-state flags as static fields shared across the program,
 * with a getter and setter for each and no instances. The initial and reset geometry is a 600 by
 * 450 frame centred on the screen. The screen is measured through the AWT toolkit when the class
 * loads, and again on each reset. Setters store values unchecked, so callers own any range checks.
 * The run-counter setter stores one more than it is given.
 */
package com.obteto.media_streams_player.kernel.application_settings;

import java.awt.Dimension;
import java.awt.Toolkit;

public final class PrimaryConfigurationSettings
{
    private static boolean isFirstRun;

    private static boolean isApplicationRunning;

    private static boolean isRootFrameMaximized;

    /**
     * Left edge of the frame in screen pixels. When derived from the screen it is negative on a
     * screen narrower than 600 pixels.
     */
    private static int xCoordinateOfRootFrame;

    private static int yCoordinateOfRootFrame;

    private static int widthOfRootFrame;

    private static int heightOfRootFrame;

    private static long numberOfTimesThisApplicationHasRun;

    /**
     * Runs at class load, before any getter. The two coordinate calls query the screen size, so
     * loading this class in a headless JVM throws HeadlessException from getScreenSize.
     */
    static
    {
        isFirstRun = true;
        isApplicationRunning = false;
        isRootFrameMaximized = false;
        xCoordinateOfRootFrame = PrimaryConfigurationSettings.getInitial_X_CoordinateOfRootFrame();
        yCoordinateOfRootFrame = PrimaryConfigurationSettings.getInitial_Y_CoordinateOfRootFrame();
        widthOfRootFrame = 600;
        heightOfRootFrame = 450;
        numberOfTimesThisApplicationHasRun = 0;
    }

    /**
     * Scratch holder for the screen size, filled and cleared inside each getInitial method, so it
     * is null outside those calls. The static block below runs after the first one and sets it to
     * null again.
     */
    private static Dimension screenResolution;

    static
    {
        screenResolution = null;
    }

    private PrimaryConfigurationSettings() {}

    /**
     * Centres a 600-wide frame horizontally. For a 1920-pixel-wide screen this gives (1920 - 600)
     * / 2 = 660, and integer division drops the half pixel, so 1366 gives 383.
     */
    private static final int getInitial_X_CoordinateOfRootFrame()
    {
        PrimaryConfigurationSettings.screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
        int x = ((int) PrimaryConfigurationSettings.screenResolution.getWidth() - 600) / 2;
        PrimaryConfigurationSettings.screenResolution = null;
        return x;
    }

    /**
     * Centres a 450-high frame vertically in the same way: a 1080-pixel-high screen gives (1080 -
     * 450) / 2 = 315.
     */
    private static final int getInitial_Y_CoordinateOfRootFrame()
    {
        PrimaryConfigurationSettings.screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
        int y = ((int) PrimaryConfigurationSettings.screenResolution.getHeight() - 450) / 2;
        PrimaryConfigurationSettings.screenResolution = null;
        return y;
    }

    public static final void setFirstRun(boolean flag)
    {
        PrimaryConfigurationSettings.isFirstRun = flag;
    }

    public static final boolean isFirstRun()
    {
        return PrimaryConfigurationSettings.isFirstRun;
    }

    public static final void setApplicationRunning(boolean flag)
    {
        PrimaryConfigurationSettings.isApplicationRunning = flag;
    }

    public static final boolean isApplicationRunning()
    {
        return PrimaryConfigurationSettings.isApplicationRunning;
    }

    public static final void setRootFrameMaximized(boolean flag)
    {
        PrimaryConfigurationSettings.isRootFrameMaximized = flag;
    }

    public static final boolean isRootFrameMaximized()
    {
        return PrimaryConfigurationSettings.isRootFrameMaximized;
    }

    public static final void set_X_CoordinateOfRootFrame(int x)
    {
        PrimaryConfigurationSettings.xCoordinateOfRootFrame = x;
    }

    public static final int get_X_CoordinateOfRootFrame()
    {
        return PrimaryConfigurationSettings.xCoordinateOfRootFrame;
    }

    public static final void set_Y_CoordinateOfRootFrame(int y)
    {
        PrimaryConfigurationSettings.yCoordinateOfRootFrame = y;
    }

    public static final int get_Y_CoordinateOfRootFrame()
    {
        return PrimaryConfigurationSettings.yCoordinateOfRootFrame;
    }

    public static final void setWidthOfRootFrame(int width)
    {
        PrimaryConfigurationSettings.widthOfRootFrame = width;
    }

    public static final int getWidthOfRootFrame()
    {
        return PrimaryConfigurationSettings.widthOfRootFrame;
    }

    public static final void setHeightOfRootFrame(int height)
    {
        PrimaryConfigurationSettings.heightOfRootFrame = height;
    }

    public static final int getHeightOfRootFrame()
    {
        return PrimaryConfigurationSettings.heightOfRootFrame;
    }

    /**
     * Stores the given count plus one, so passing the stored total of 4 leaves 5. Passing
     * Long.MAX_VALUE wraps the stored value to Long.MIN_VALUE.
     */
    public static final void setNumberOfTimesThisApplicationHasRun(long number)
    {
        PrimaryConfigurationSettings.numberOfTimesThisApplicationHasRun = number;
        ++PrimaryConfigurationSettings.numberOfTimesThisApplicationHasRun;
    }

    public static final long getNumberOfTimesThisApplicationHasRun()
    {
        return PrimaryConfigurationSettings.numberOfTimesThisApplicationHasRun;
    }

    /**
     * Un-maximizes the frame and re-measures the screen to restore the centred 600 by 450
     * geometry. The first-run flag, the running flag and the run counter keep their values.
     */
    public static final void resetPrimaryConfigurationSettingsToDefaults()
    {
        PrimaryConfigurationSettings.isRootFrameMaximized = false;
        PrimaryConfigurationSettings.xCoordinateOfRootFrame = PrimaryConfigurationSettings.getInitial_X_CoordinateOfRootFrame();
        PrimaryConfigurationSettings.yCoordinateOfRootFrame = PrimaryConfigurationSettings.getInitial_Y_CoordinateOfRootFrame();
        PrimaryConfigurationSettings.widthOfRootFrame = 600;
        PrimaryConfigurationSettings.heightOfRootFrame = 450;
    }
}
