/*
 * Passes any Throwable to the dialog box obtained from Main, which shows it; the class is never
 * instantiated.
 */
package com.obteto.media_streams_player.kernel.business_logic;

import com.obteto.media_streams_player.kernel.main.Main;

public final class ExceptionAndErrorHandler
{
    private ExceptionAndErrorHandler() {}

    public static final void handleException(Throwable t)
    {
        Main.getExceptionAndErrorHandlerDialogBox().show(t);
    }
}
