// Stand-in for com.github.irshulx.EditorListener (the irshulx Editor library is not served here).
package com.github.irshulx;

import android.graphics.Bitmap;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

public interface EditorListener {
    /** Called after the text of any block changes. */
    void onTextChanged(EditText editText, Editable text);

    /**
     * Called when an image is inserted; the listener stores it and reports where with
     * Editor.onImageUploadComplete(url, uuid).
     */
    void onUpload(Bitmap image, String uuid);

    /** Gives the view for a macro element; the stand-in Editor writes and reads no macros, so it never asks. */
    View onRenderMacro(String name, Map<String, Object> props, int index);
}
