/*
 * Builds spannable text from an ordered list of pieces, each with its own color, style, size and
 * underline. Callers build pieces with Piece.Builder, add them with addPiece, then call display,
 * which joins the pieces and attaches spans only over each piece's range. reset empties both the
 * list and the text. Pieces stay in the list after display, so calling display again without reset
 * shows them again, and pieces added later appear only on the next display.
 */
package com.solvanor.pdn.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view whose text is made of styled pieces: add the pieces in order, then display() them.
 * Anything a piece leaves unset follows the view's own attributes.
 */
public class BabushkaTextView extends PdnTextView {

    /**
     * The order of insertion is the order in the text; only reset clears the list.
     */
    private final List<Piece> mPieces = new ArrayList<>();

    //region Constructors
    public BabushkaTextView(Context context) {
        super(context);
    }

    public BabushkaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //endregion

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    /**
     * Drops the pieces and clears the text.
     */
    public void reset() {
        mPieces.clear();
        setText(null);
    }

    /**
     * Replaces the text with the pieces added so far.
     */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : mPieces) {
            // start and end bracket exactly this piece: with the pieces "Hi " and "Bob", the
            // second covers 3 to 6.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            if (piece.textColor != null) {
                // EXCLUSIVE_EXCLUSIVE stops a span from growing over text appended at its end, so
                // the next piece does not inherit this piece's style.
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // NORMAL, the builder default, adds no span, so the view's own style applies.
            if (piece.style != Typeface.NORMAL) {
                builder.setSpan(new StyleSpan(piece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Zero (the default) or a negative size adds no span, so the view's text size applies.
            if (piece.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(piece.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /**
     * One styled part of the text.
     */
    public static class Piece {

        private final String text;
        /**
         * An Integer so that null can mean "no color"; any int, including 0, counts as a color
         * that was set.
         */
        private final Integer textColor;
        private final int style;
        private final int textSize;
        private final boolean underline;

        /**
         * Only Builder creates pieces, and the values are copied once, so changing the builder
         * afterwards does not change a built piece.
         */
        private Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            style = builder.style;
            textSize = builder.textSize;
            underline = builder.underline;
        }

        public static class Builder {

            private final String text;
            private Integer textColor;
            private int style = Typeface.NORMAL;
            private int textSize;
            private boolean underline;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            /**
             * A Typeface style, e.g. Typeface.BOLD.
             */
            public Builder style(int style) {
                this.style = style;
                return this;
            }

            /**
             * Size in pixels.
             */
            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder underline() {
                this.underline = true;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
