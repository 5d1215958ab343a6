// Stand-in for com.github.irshulx.models.EditorTextStyle (the irshulx Editor library is not served here).
package com.github.irshulx.models;

/** The styles Editor.updateTextStyle switches on the block being edited. */
public enum EditorTextStyle {
    H1,
    H2,
    H3,
    BOLD,
    ITALIC,
    INDENT,
    OUTDENT,
    BLOCKQUOTE
}
