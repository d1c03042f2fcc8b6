package com.obvotra.components.optionlist;

/**
 * A text preset of the presets list (server fields in comments): font, background, stroke,
 * shadow, alignment and transparency of a text layer.
 */
public class PresetItem {
    public String title;
    /** The name the preset is stored under (OptionsStore.presetName): its id. */
    public String name;
    public String id;
    /** font_id */
    public String font;
    /** color: the background type (solid, gradient, texture) */
    public String fill;
    /** color1 */
    public String color;
    /** color2: the second color of a gradient */
    public String gradient;
    /** texture_id */
    public String texture;
    /** stroke: "false" disables it */
    public String stroke;
    public String strokeColor;
    public String strokeWidth;
    /** shadow: blur, solid or none */
    public String shadowType;
    /** shadow_size */
    public String shadowSize;
    public String shadowColor;
    /** glossy: "true" enables it */
    public String shadow;
    /** alignment */
    public String style;
    /** transparency */
    public String opacity;
    /** notsupported: languages the preset's font does not support */
    public String notSupported;
    public boolean premium;

    /**
     * Argument order follows the fields. All but premium are Strings, so two swapped arguments
     * still compile.
     */
    public PresetItem(String title, String id, String font, String fill, String color, String gradient,
                      String texture, String stroke, String strokeColor, String strokeWidth,
                      String shadowType, String shadowSize, String shadowColor, String shadow,
                      String style, String opacity, String notSupported, boolean premium) {
        this.title = title;
        // name starts as the id. Both fields are public, so changing one later leaves the other
        // unchanged.
        this.name = id;
        this.id = id;
        this.font = font;
        this.fill = fill;
        this.color = color;
        this.gradient = gradient;
        this.texture = texture;
        this.stroke = stroke;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shadowType = shadowType;
        this.shadowSize = shadowSize;
        this.shadowColor = shadowColor;
        this.shadow = shadow;
        this.style = style;
        this.opacity = opacity;
        this.notSupported = notSupported;
        this.premium = premium;
    }
}
