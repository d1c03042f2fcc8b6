package com.obvotra.components.dialogs;

/**
 * A card entry: the text shown in a CardDialog and the action run when it is picked (reset).
 */
public abstract class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The text can change after construction.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Runs when the card is picked. Each subclass supplies its own action.
     */
    public abstract void reset();
}
