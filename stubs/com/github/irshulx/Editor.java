// Stand-in for com.github.irshulx.Editor (the irshulx Editor library is not served here).
package com.github.irshulx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.irshulx.models.EditorTextStyle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain rich-text editor: a column of blocks (paragraphs and headings, bulleted or numbered
 * lists, dividers, images), each text block editable. Styles apply to a whole block. The content
 * is given and taken as HTML: p, h1-h3, blockquote, ul/ol with li, hr, img, and inside text
 * a href and br; a block's colour, bold, italic and indent are in its style attribute.
 */
public class Editor extends LinearLayout {
    public final int PICK_IMAGE_REQUEST = 1;

    private static final int INDENT_DP = 16;
    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z][a-zA-Z0-9]*)([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    /** The style of one text block. */
    private static final class TextStyle {
        int heading;
        boolean bold;
        boolean italic;
        boolean quote;
        int indent;
        String color;
    }

    /** Marks a list block; its children are the item rows. */
    private static final class ListBlock {
        final boolean ordered;

        ListBlock(boolean ordered) {
            this.ordered = ordered;
        }
    }

    /** Marks an image block: the id it was uploaded under and where it was stored. */
    private static final class ImageBlock {
        final String uuid;
        String url;

        ImageBlock(String uuid, String url) {
            this.uuid = uuid;
            this.url = url;
        }
    }

    private static final Object DIVIDER = new Object();

    private Map<Integer, String> headingTypefaces = new HashMap<>();
    private Map<Integer, String> contentTypefaces = new HashMap<>();
    private final Map<String, Typeface> loadedTypefaces = new HashMap<>();
    private int dividerLayout;
    private int imageLayout;
    private int listItemLayout;
    private EditorListener editorListener;
    private EditText activeText;

    public Editor(Context context, AttributeSet attrs) {
        // The attributes are only passed on to LinearLayout. The library's Editor reads its own
        // XML attributes, such as render_type and placeholder, but this stub ignores them, so a
        // renderer mode or a placeholder set in the layout has no effect here.
        super(context, attrs);
        setOrientation(VERTICAL);
        addParagraph(0, new TextStyle(), "");
    }

    public void setHeadingTypeface(Map<Integer, String> typefaces) {
        headingTypefaces = typefaces;
        restyleAll(this);
    }

    public void setContentTypeface(Map<Integer, String> typefaces) {
        contentTypefaces = typefaces;
        restyleAll(this);
    }

    public void setDividerLayout(int layout) {
        dividerLayout = layout;
    }

    public void setEditorImageLayout(int layout) {
        imageLayout = layout;
    }

    public void setListItemLayout(int layout) {
        listItemLayout = layout;
    }

    public void setEditorListener(EditorListener listener) {
        editorListener = listener;
    }

    /** Switches the style on the block being edited: a heading level, bold, italic, quote, or one indent step. */
    public void updateTextStyle(EditorTextStyle style) {
        EditText text = targetText();
        TextStyle textStyle = (TextStyle) text.getTag();
        switch (style) {
            case H1:
                textStyle.heading = textStyle.heading == 1 ? 0 : 1;
                break;
            case H2:
                textStyle.heading = textStyle.heading == 2 ? 0 : 2;
                break;
            case H3:
                textStyle.heading = textStyle.heading == 3 ? 0 : 3;
                break;
            case BOLD:
                textStyle.bold = !textStyle.bold;
                break;
            case ITALIC:
                textStyle.italic = !textStyle.italic;
                break;
            case INDENT:
                textStyle.indent++;
                break;
            case OUTDENT:
                textStyle.indent = Math.max(0, textStyle.indent - 1);
                break;
            case BLOCKQUOTE:
                textStyle.quote = !textStyle.quote;
                break;
        }
        applyStyle(text);
    }

    /** Colours the block being edited; color is "#RRGGBB". */
    public void updateTextColor(String color) {
        EditText text = targetText();
        ((TextStyle) text.getTag()).color = color;
        applyStyle(text);
    }

    /** Adds a numbered or bulleted list after the block being edited. */
    public void insertList(boolean ordered) {
        LinearLayout list = addList(blockIndexAfterActive(), ordered);
        addListItem(list, 0, new TextStyle(), "").requestFocus();
    }

    public void insertDivider() {
        int index = blockIndexAfterActive();
        addDivider(index);
        addParagraph(index + 1, new TextStyle(), "").requestFocus();
    }

    /** Asks for an image from the gallery; the activity gets it in onActivityResult with PICK_IMAGE_REQUEST. */
    public void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        findActivity().startActivityForResult(Intent.createChooser(intent, "Select an image"), PICK_IMAGE_REQUEST);
    }

    /** Shows the image after the block being edited and hands it to the listener to store. */
    public void insertImage(Bitmap bitmap) {
        int index = blockIndexAfterActive();
        String uuid = UUID.randomUUID().toString();
        ImageView image = addImage(index, new ImageBlock(uuid, null));
        image.setImageBitmap(bitmap);
        addParagraph(index + 1, new TextStyle(), "").requestFocus();
        if (editorListener != null) {
            editorListener.onUpload(bitmap, uuid);
        }
    }

    /** Records where the image inserted under uuid was stored; the HTML refers to it by that url. */
    public void onImageUploadComplete(String url, String uuid) {
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ImageBlock && ((ImageBlock) tag).uuid.equals(uuid)) {
                ((ImageBlock) tag).url = url;
            }
        }
    }

    /** Asks for an address and puts it as a link where the cursor is. */
    public void insertLink() {
        final EditText input = new EditText(getContext());
        input.setText("https://");
        new AlertDialog.Builder(getContext())
                .setTitle("Insert link")
                .setView(input)
                .setPositiveButton("OK", (dialog, which) -> {
                    String url = input.getText().toString().trim();
                    if (url.isEmpty()) {
                        return;
                    }
                    EditText text = targetText();
                    int start = Math.max(0, text.getSelectionStart());
                    Editable editable = text.getText();
                    editable.insert(start, url);
                    editable.setSpan(new URLSpan(url), start, start + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void clearAllContents() {
        removeAllViews();
        activeText = null;
        addParagraph(0, new TextStyle(), "");
    }

    public String getContentAsHTML() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View block = getChildAt(i);
            Object tag = block.getTag();
            if (tag instanceof TextStyle) {
                TextStyle style = (TextStyle) tag;
                String element = style.heading > 0 ? "h" + style.heading : "p";
                if (style.quote) {
                    html.append("<blockquote>");
                }
                html.append('<').append(element).append(styleAttribute(style)).append('>')
                        .append(innerHtml(((EditText) block).getText())).append("</").append(element).append('>');
                if (style.quote) {
                    html.append("</blockquote>");
                }
            } else if (tag instanceof ListBlock) {
                String element = ((ListBlock) tag).ordered ? "ol" : "ul";
                html.append('<').append(element).append('>');
                ViewGroup list = (ViewGroup) block;
                for (int j = 0; j < list.getChildCount(); j++) {
                    EditText item = itemText(list.getChildAt(j));
                    html.append("<li").append(styleAttribute((TextStyle) item.getTag())).append('>')
                            .append(innerHtml(item.getText())).append("</li>");
                }
                html.append("</").append(element).append('>');
            } else if (tag == DIVIDER) {
                html.append("<hr/>");
            } else if (tag instanceof ImageBlock) {
                String url = ((ImageBlock) tag).url;
                html.append("<img src=\"").append(escape(url == null ? "" : url)).append("\"/>");
            }
        }
        return html.toString();
    }

    /** Replaces the content with the given HTML. */
    public void render(String html) {
        removeAllViews();
        activeText = null;
        new HtmlReader().read(html == null ? "" : html);
        if (getChildCount() == 0) {
            addParagraph(0, new TextStyle(), "");
        }
    }

    // ----- reading HTML -----

    private final class HtmlReader {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private TextStyle style;
        private boolean inText;
        private LinearLayout list;
        private boolean inItem;
        private int quoteDepth;
        private int linkStart = -1;
        private String linkHref;

        void read(String html) {
            Matcher matcher = TAG.matcher(html);
            int position = 0;
            while (matcher.find()) {
                addText(html.substring(position, matcher.start()));
                position = matcher.end();
                boolean closing = !matcher.group(1).isEmpty();
                String name = matcher.group(2).toLowerCase();
                Map<String, String> attributes = attributes(matcher.group(3));
                if (closing) {
                    close(name);
                } else {
                    open(name, attributes);
                }
            }
            addText(html.substring(position));
            finishText();
        }

        private void open(String name, Map<String, String> attributes) {
            switch (name) {
                case "p":
                case "div":
                case "h1":
                case "h2":
                case "h3":
                    finishText();
                    startText(attributes);
                    if (name.startsWith("h")) {
                        style.heading = name.charAt(1) - '0';
                    }
                    break;
                case "blockquote":
                    finishText();
                    quoteDepth++;
                    break;
                case "ul":
                case "ol":
                    finishText();
                    list = addList(getChildCount(), name.equals("ol"));
                    break;
                case "li":
                    finishText();
                    startText(attributes);
                    inItem = list != null;
                    break;
                case "br":
                    if (!inText) {
                        startText(attributes);
                    }
                    text.append('\n');
                    break;
                case "hr":
                    finishText();
                    addDivider(getChildCount());
                    break;
                case "img":
                    finishText();
                    String source = attributes.get("src");
                    ImageView image = addImage(getChildCount(), new ImageBlock(UUID.randomUUID().toString(), source));
                    if (source != null && !source.isEmpty()) {
                        image.setImageBitmap(BitmapFactory.decodeFile(source));
                    }
                    break;
                case "a":
                    linkStart = text.length();
                    linkHref = attributes.get("href");
                    break;
                case "b":
                case "strong":
                    if (!inText) {
                        startText(attributes);
                    }
                    style.bold = true;
                    break;
                case "i":
                case "em":
                    if (!inText) {
                        startText(attributes);
                    }
                    style.italic = true;
                    break;
                default:
                    break;
            }
        }

        private void close(String name) {
            switch (name) {
                case "p":
                case "div":
                case "h1":
                case "h2":
                case "h3":
                case "li":
                    finishText();
                    break;
                case "blockquote":
                    finishText();
                    quoteDepth = Math.max(0, quoteDepth - 1);
                    break;
                case "ul":
                case "ol":
                    finishText();
                    list = null;
                    break;
                case "a":
                    if (linkStart >= 0 && linkHref != null && text.length() > linkStart) {
                        text.setSpan(new URLSpan(linkHref), linkStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    linkStart = -1;
                    break;
                default:
                    break;
            }
        }

        private void startText(Map<String, String> attributes) {
            style = new TextStyle();
            style.quote = quoteDepth > 0;
            readStyle(style, attributes.get("style"));
            inText = true;
            text.clear();
            text.clearSpans();
        }

        /** Text between tags; line breaks in the source count as spaces, and blank text between blocks is dropped. */
        private void addText(String raw) {
            String value = unescape(raw.replaceAll("\r\n|\r|\n", " "));
            if (value.isEmpty() || (!inText && value.trim().isEmpty())) {
                return;
            }
            if (!inText) {
                startText(new HashMap<>());
            }
            text.append(value);
        }

        private void finishText() {
            if (!inText) {
                return;
            }
            CharSequence content = new SpannableStringBuilder(text);
            if (inItem) {
                addListItem(list, list.getChildCount(), style, content);
            } else {
                addParagraph(getChildCount(), style, content);
            }
            inText = false;
            inItem = false;
            text.clear();
            text.clearSpans();
        }
    }

    private static Map<String, String> attributes(String source) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(source);
        while (matcher.find()) {
            String value = matcher.group(3) != null ? matcher.group(3) : matcher.group(4);
            attributes.put(matcher.group(1).toLowerCase(), unescape(value));
        }
        return attributes;
    }

    private static void readStyle(TextStyle style, String css) {
        if (css == null) {
            return;
        }
        for (String declaration : css.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String property = declaration.substring(0, colon).trim().toLowerCase();
            String value = declaration.substring(colon + 1).trim();
            switch (property) {
                case "color":
                    style.color = value;
                    break;
                case "font-weight":
                    style.bold = value.equals("bold");
                    break;
                case "font-style":
                    style.italic = value.equals("italic");
                    break;
                case "margin-left":
                    try {
                        style.indent = Integer.parseInt(value.replace("px", "").trim()) / INDENT_DP;
                    } catch (NumberFormatException ignored) {
                        // an indent that is not a whole number of pixels is left out
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static String unescape(String text) {
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String replacement;
            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                replacement = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            } else if (entity.startsWith("#")) {
                replacement = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            } else {
                switch (entity) {
                    case "amp":
                        replacement = "&";
                        break;
                    case "lt":
                        replacement = "<";
                        break;
                    case "gt":
                        replacement = ">";
                        break;
                    case "quot":
                        replacement = "\"";
                        break;
                    case "apos":
                        replacement = "'";
                        break;
                    case "nbsp":
                        replacement = "\u00a0";
                        break;
                    default:
                        replacement = matcher.group();
                        break;
                }
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    // ----- writing HTML -----

    private static String styleAttribute(TextStyle style) {
        StringBuilder css = new StringBuilder();
        if (style.color != null) {
            css.append("color:").append(style.color).append(';');
        }
        if (style.bold) {
            css.append("font-weight:bold;");
        }
        if (style.italic) {
            css.append("font-style:italic;");
        }
        if (style.indent > 0) {
            css.append("margin-left:").append(style.indent * INDENT_DP).append("px;");
        }
        return css.length() == 0 ? "" : " style=\"" + escape(css.toString()) + "\"";
    }

    /** The text escaped for HTML, with links as a href and line breaks as br. */
    private static String innerHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int position = 0;
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        java.util.Arrays.sort(links, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        for (URLSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            if (start < position) {
                continue;
            }
            html.append(textHtml(text.subSequence(position, start).toString()));
            html.append("<a href=\"").append(escape(link.getURL())).append("\">")
                    .append(textHtml(text.subSequence(start, end).toString())).append("</a>");
            position = end;
        }
        html.append(textHtml(text.subSequence(position, text.length()).toString()));
        return html.toString();
    }

    private static String textHtml(String text) {
        return escape(text).replace("\n", "<br/>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ----- blocks -----

    private EditText newText(TextStyle style, CharSequence content) {
        final EditText text = new EditText(getContext());
        text.setTag(style);
        text.setBackground(null);
        text.setText(content);
        text.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                activeText = (EditText) view;
            }
        });
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editorListener != null) {
                    editorListener.onTextChanged(text, s);
                }
            }
        });
        applyStyle(text);
        return text;
    }

    private EditText addParagraph(int index, TextStyle style, CharSequence content) {
        EditText text = newText(style, content);
        addView(text, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private LinearLayout addList(int index, boolean ordered) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setTag(new ListBlock(ordered));
        addView(list, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return list;
    }

    /**
     * Adds an item row: the list item layout when it holds an EditText (its first other TextView
     * shows the bullet or number), else a bullet beside an EditText. A line break typed in an
     * item starts the next item; one typed in an empty item ends the list.
     */
    private EditText addListItem(final LinearLayout list, int index, TextStyle style, CharSequence content) {
        View row = listItemLayout == 0 ? null : LayoutInflater.from(getContext()).inflate(listItemLayout, list, false);
        EditText text = row == null ? null : (EditText) findFirst(row, EditText.class, null);
        if (text != null && text != row) {
            ViewGroup parent = (ViewGroup) text.getParent();
            int position = parent.indexOfChild(text);
            ViewGroup.LayoutParams params = text.getLayoutParams();
            parent.removeView(text);
            text = newText(style, content);
            parent.addView(text, position, params);
        } else {
            LinearLayout plainRow = new LinearLayout(getContext());
            plainRow.setOrientation(HORIZONTAL);
            plainRow.addView(new TextView(getContext()));
            text = newText(style, content);
            plainRow.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row = plainRow;
        }
        final EditText itemText = text;
        itemText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lineBreak = s.toString().indexOf('\n');
                if (lineBreak < 0) {
                    return;
                }
                View itemRow = rowOf(list, itemText);
                int rowIndex = list.indexOfChild(itemRow);
                if (s.length() == 1) {
                    list.removeView(itemRow);
                    int listIndex = indexOfChild(list);
                    if (list.getChildCount() == 0) {
                        removeView(list);
                        listIndex--;
                    }
                    addParagraph(listIndex + 1, new TextStyle(), "").requestFocus();
                    return;
                }
                CharSequence rest = s.subSequence(lineBreak + 1, s.length());
                s.delete(lineBreak, s.length());
                addListItem(list, rowIndex + 1, new TextStyle(), rest).requestFocus();
            }
        });
        list.addView(row, index);
        numberItems(list);
        return itemText;
    }

    private void numberItems(LinearLayout list) {
        boolean ordered = ((ListBlock) list.getTag()).ordered;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView marker = (TextView) findFirst(row, TextView.class, EditText.class);
            if (marker != null) {
                marker.setText(ordered ? (i + 1) + "." : "\u2022");
            }
        }
    }

    private void addDivider(int index) {
        View divider;
        if (dividerLayout != 0) {
            divider = LayoutInflater.from(getContext()).inflate(dividerLayout, this, false);
        } else {
            divider = new View(getContext());
            divider.setBackgroundColor(Color.LTGRAY);
            divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) dp(1)));
        }
        divider.setTag(DIVIDER);
        addView(divider, index);
    }

    /** Adds an image block: the image layout's first ImageView, or a plain ImageView. */
    private ImageView addImage(int index, ImageBlock block) {
        View view = imageLayout == 0 ? null : LayoutInflater.from(getContext()).inflate(imageLayout, this, false);
        ImageView image = view == null ? null : (ImageView) findFirst(view, ImageView.class, null);
        if (image == null) {
            image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view = image;
        }
        view.setTag(block);
        addView(view, index);
        return image;
    }

    // ----- styles -----

    private void applyStyle(EditText text) {
        TextStyle style = (TextStyle) text.getTag();
        float size = style.heading == 1 ? 28f : style.heading == 2 ? 24f : style.heading == 3 ? 20f : 16f;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int typefaceStyle = (style.bold ? Typeface.BOLD : 0) | (style.italic ? Typeface.ITALIC : 0);
        text.setTypeface(typeface(style.heading > 0 ? headingTypefaces : contentTypefaces, typefaceStyle));
        text.setTextColor(style.color == null ? Color.BLACK : Color.parseColor(style.color));
        int quotePadding = style.quote ? (int) dp(12) : 0;
        text.setPadding((int) dp(style.indent * INDENT_DP) + quotePadding, text.getPaddingTop(),
                text.getPaddingRight(), text.getPaddingBottom());
        if (style.quote) {
            text.setBackgroundColor(0xFFEEEEEE);
        } else {
            text.setBackground(null);
        }
    }

    /** The asset font for the style from the map; the default font when the map has none or it can't be loaded. */
    private Typeface typeface(Map<Integer, String> typefaces, int typefaceStyle) {
        String path = typefaces == null ? null : typefaces.get(typefaceStyle);
        if (path == null) {
            return Typeface.defaultFromStyle(typefaceStyle);
        }
        Typeface typeface = loadedTypefaces.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), path);
            } catch (RuntimeException e) {
                typeface = Typeface.defaultFromStyle(typefaceStyle);
            }
            loadedTypefaces.put(path, typeface);
        }
        return typeface;
    }

    private void restyleAll(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.getTag() instanceof TextStyle) {
                applyStyle((EditText) child);
            } else if (child instanceof ViewGroup) {
                restyleAll((ViewGroup) child);
            }
        }
    }

    // ----- helpers -----

    /** The text block being edited: the last focused one while it is still here, else the last one, else a new paragraph. */
    private EditText targetText() {
        if (activeText != null && topLevelBlock(activeText) != null) {
            return activeText;
        }
        EditText last = null;
        for (int i = getChildCount() - 1; i >= 0 && last == null; i--) {
            last = (EditText) findLast(getChildAt(i));
        }
        return last != null ? last : addParagraph(getChildCount(), new TextStyle(), "");
    }

    private int blockIndexAfterActive() {
        View block = activeText == null ? null : topLevelBlock(activeText);
        return block == null ? getChildCount() : indexOfChild(block) + 1;
    }

    private View topLevelBlock(View view) {
        View current = view;
        while (current != null && current.getParent() != this) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current;
    }

    private static View rowOf(LinearLayout list, View text) {
        View current = text;
        while (current.getParent() != list) {
            current = (View) current.getParent();
        }
        return current;
    }

    private static View findFirst(View view, Class<?> type, Class<?> excluded) {
        if (type.isInstance(view) && (excluded == null || !excluded.isInstance(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findFirst(group.getChildAt(i), type, excluded);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findLast(View view) {
        if (view instanceof EditText && view.getTag() instanceof TextStyle) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findLast(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText itemText(View row) {
        return (EditText) findLast(row);
    }

    private Activity findActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
