package com.obvotra.components.richtext;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

/**
 * Edit text with six style toggles: bold, italic, underline, double underline, error underline
 * and strikethrough (style numbers 0 to 5). The four line styles exclude each other. Typed
 * characters are styled by FormattingTextWatcher, a selection by applyStyle; getTaggedText gives
 * the text as Pango markup, which the text server renders (ImageMagick): its underline kinds are
 * single, double and error, the three underline styles here.
 */
public class RichEditText extends EditText
{
    /** Opening and closing markup of the styles 0 to 5. */
    private static final String[] TAGS = {"<b>", "<i>", "<u>", "<span underline=\"double\">",
            "<span underline=\"error\">", "<s>"};
    /**
     * Indexed like TAGS; styles 3 and 4 both close with </span>.
     */
    private static final String[] END_TAGS = {"</b>", "</i>", "</u>", "</span>", "</span>", "</s>"};

    ToggleButton boldButton;
    ToggleButton italicButton;
    ToggleButton underlineButton;
    ToggleButton doubleUnderlineButton;
    ToggleButton errorUnderlineButton;
    ToggleButton strikethroughButton;
    private View buttonBar;

    /** Number of markup characters (tags, and escapes past their first) in the last getTaggedText. */
    public int tagLength = 0;

    /** Underline set from the underline button; type id 1000 as read by FormattingTextWatcher. */
    class MyUnderlineSpan extends UnderlineSpan
    {
        @Override
        public int getSpanTypeId()
        {
            // styleOf tells the underline kinds apart by class, not by these ids.
            return 1000;
        }
    }

    /** Double underline (type id 1001); drawn as a plain underline, told apart by its tag. */
    class UnderDoubleSpan extends UnderlineSpan
    {
        @Override
        public int getSpanTypeId()
        {
            return 1001;
        }
    }

    /** Error underline (type id 1002); drawn as a plain underline, told apart by its tag. */
    class UnderErrorSpan extends UnderlineSpan
    {
        @Override
        public int getSpanTypeId()
        {
            return 1002;
        }
    }

    public RichEditText(Context context)
    {
        super(context);
        // Every constructor adds the watcher, so typed text is styled however the view is built.
        addTextChangedListener(new FormattingTextWatcher(this));
    }

    public RichEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addTextChangedListener(new FormattingTextWatcher(this));
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        addTextChangedListener(new FormattingTextWatcher(this));
    }

    public void setBoldToggleButton(ToggleButton button)
    {
        boldButton = button;
        // Replaces any click listener the button had.
        button.setOnClickListener(new BoldClickListener(this));
    }

    public void setItalicsToggleButton(ToggleButton button)
    {
        italicButton = button;
        button.setOnClickListener(new ItalicClickListener(this));
    }

    public void setUnderlineToggleButton(ToggleButton button)
    {
        underlineButton = button;
        button.setOnClickListener(new UnderlineClickListener(this));
    }

    public void setUnderlineDoubleToggleButton(ToggleButton button)
    {
        doubleUnderlineButton = button;
        button.setOnClickListener(new DoubleUnderlineClickListener(this));
    }

    public void setUnderlineErrorToggleButton(ToggleButton button)
    {
        errorUnderlineButton = button;
        button.setOnClickListener(new ErrorUnderlineClickListener(this));
    }

    public void setStrikethroughToggleButton(ToggleButton button)
    {
        strikethroughButton = button;
        button.setOnClickListener(new StrikethroughClickListener(this));
    }

    /** The bar holding the style buttons; it is shown while this field has the focus. */
    public void setButtonBar(View bar)
    {
        buttonBar = bar;
        // When the bar has no view tagged "clear", no clear action is bound.
        View clear = bar.findViewWithTag("clear");
        if (clear != null)
            clear.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Visibility changes only on a focus change, so a bar set while this field is focused
        // keeps its state until then.
        if (buttonBar != null)
            buttonBar.setVisibility(focused ? View.VISIBLE : View.GONE);
    }

    /** A copy of the text with its style spans. */
    public Spanned getSpannedText()
    {
        // The copy keeps the spans of this moment; later edits do not reach it.
        return new SpannableString(getText());
    }

    /** Replaces the text (null gives an empty text) and puts the cursor at its end. */
    public void setSpannedText(Spanned text)
    {
        setText(text);
        setSelection(getText().length());
    }

    /**
     * Applies the state of the button of the given style to the selected text: the style's spans
     * (for a line style, those of all four line styles) are cut out of the selection, then the
     * style is set on it if its button is checked. Without a selection nothing changes.
     */
    void applyStyle(int style)
    {
        // A selection made backwards has its start after its end.
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        // -1 means no selection. An empty selection leaves the spans alone, since typed text is
        // styled by the watcher.
        if (start < 0 || start == end)
            return;
        Editable text = getText();
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            int kind = styleOf(span);
            // Only spans of this style are cut, except that the line styles 2 to 5 are all cut
            // together. applyStyle(3) removes styles 2, 3, 4 and 5, while applyStyle(0) removes
            // only bold.
            if (kind < 0 || (kind != style && (kind < 2 || style < 2)))
                continue;
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);
            // Parts of the span outside the selection are kept as new spans. Example: bold over
            // 0–10 with selection 3–6 leaves bold on 0–3 and 6–10.
            if (spanStart < start)
                text.setSpan(newSpan(kind), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spanEnd > end)
                text.setSpan(newSpan(kind), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The button of this style must be set, or this throws. Exclusive flags keep text typed at
        // either edge out of the span.
        if (buttonFor(style).isChecked())
            text.setSpan(newSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The text with each styled run wrapped in the tags of its styles, nested in style order, e.g.
     * "a&lt;b&gt;b&lt;i&gt;c&lt;/i&gt;&lt;/b&gt;", and &amp;, &lt;, &gt; escaped; also sets tagLength.
     */
    public String getTaggedText()
    {
        Editable text = getText();
        StringBuilder tagged = new StringBuilder();
        tagLength = 0;
        // The tags open in the output so far.
        boolean[] open = new boolean[TAGS.length];
        int next;
        for (int start = 0; start < text.length(); start = next) {
            // No span starts or ends inside [start, next), so each run has a single set of styles.
            next = text.nextSpanTransition(start, text.length(), CharacterStyle.class);
            boolean[] styles = new boolean[TAGS.length];
            for (CharacterStyle span : text.getSpans(start, next, CharacterStyle.class)) {
                int kind = styleOf(span);
                // The coverage check stops a span that only touches the run's edge from counting.
                if (kind >= 0 && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= next)
                    styles[kind] = true;
            }
            switchTags(tagged, open, styles);
            open = styles;
            for (int i = start; i < next; i++) {
                char c = text.charAt(i);
                // Example: "a<b" gives "a&lt;b" and adds 3 to tagLength.
                String escape = c == '<' ? "&lt;" : c == '>' ? "&gt;" : c == '&' ? "&amp;" : null;
                tagged.append(escape != null ? escape : String.valueOf(c));
                // Only the extra characters count, so the output length equals the text length
                // plus tagLength.
                tagLength += escape != null ? escape.length() - 1 : 0;
            }
        }
        // Closes whatever is still open at the end of the text.
        switchTags(tagged, open, new boolean[TAGS.length]);
        return tagged.toString();
    }

    /** Closes the open tags from the first style that changes on, then opens the new ones. */
    private void switchTags(StringBuilder tagged, boolean[] open, boolean[] styles)
    {
        int first = 0;
        // Every tag from the first change on is closed and reopened, so the tags stay nested.
        // Example: with bold and italic open and a next run of italic only, first is 0 and the
        // output is "</i></b><i>".
        while (first < TAGS.length && open[first] == styles[first])
            first++;
        // Tags close from the highest style down, the reverse of the opening order.
        for (int i = TAGS.length - 1; i >= first; i--)
            if (open[i])
                appendTag(tagged, END_TAGS[i]);
        for (int i = first; i < TAGS.length; i++)
            if (styles[i])
                appendTag(tagged, TAGS[i]);
    }

    private void appendTag(StringBuilder tagged, String tag)
    {
        tagged.append(tag);
        tagLength += tag.length();
    }

    /** Style number of one of this editor's spans, or -1 for any other span. */
    private static int styleOf(Object span)
    {
        if (span instanceof StyleSpan) {
            int style = ((StyleSpan) span).getStyle();
            // BOLD_ITALIC and other StyleSpans give -1, so they are neither cut nor tagged.
            return style == Typeface.BOLD ? 0 : style == Typeface.ITALIC ? 1 : -1;
        }
        // A plain UnderlineSpan is none of these classes and gives -1.
        if (span instanceof MyUnderlineSpan)
            return 2;
        if (span instanceof UnderDoubleSpan)
            return 3;
        if (span instanceof UnderErrorSpan)
            return 4;
        if (span instanceof StrikethroughSpan)
            return 5;
        return -1;
    }

    private Object newSpan(int style)
    {
        switch (style) {
            case 0: return new StyleSpan(Typeface.BOLD);
            case 1: return new StyleSpan(Typeface.ITALIC);
            case 2: return new MyUnderlineSpan();
            case 3: return new UnderDoubleSpan();
            case 4: return new UnderErrorSpan();
            // Style 5, and any number outside 0 to 4.
            default: return new StrikethroughSpan();
        }
    }

    private ToggleButton buttonFor(int style)
    {
        switch (style) {
            case 0: return boldButton;
            case 1: return italicButton;
            case 2: return underlineButton;
            case 3: return doubleUnderlineButton;
            case 4: return errorUnderlineButton;
            default: return strikethroughButton;
        }
    }
}
