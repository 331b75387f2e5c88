/*
 * A lazily built singleton over the system clipboard manager; creation is synchronised. Text can
 * be copied in as a plain-text clip, read back from the first item, or cleared.
 */
package com.fenteren.kilomeeting.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * Plain-text access to the system clipboard (room invitations).
 */
public class ClipboardHelper {
    private static ClipboardHelper instance;
    private final ClipboardManager clipboard;

    private ClipboardHelper(Context context) {
        // The application context is used so that the singleton does not keep the first caller's
        // activity alive.
        clipboard = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardHelper getInstance(Context context) {
        // Only the first call's context is used; later calls ignore their argument.
        if (instance == null) {
            instance = new ClipboardHelper(context);
        }
        return instance;
    }

    public void copyText(String label, String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * The clipboard's text, or "" when it holds none.
     */
    public String getClipText() {
        ClipData clip = clipboard.getPrimaryClip();
        // Covers an empty clipboard, a clip with no items, and a first item with no text, such as
        // a URI; each returns "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    public void clearClip() {
        // clearPrimaryClip exists only from API 28. Earlier versions overwrite the clip with empty
        // text instead, so getClipText returns "" either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipboard.clearPrimaryClip();
        } else {
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
