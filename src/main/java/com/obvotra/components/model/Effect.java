package com.obvotra.components.model;

/**
 * Represents an Effect
 */
public class Effect {

    /**
     * Name of the effect
     */
    public String name;
    /**
     * Id of the effect
     */
    public String id;
    /**
     * Description of the effect
     */
    public String subtitle;
    /**
     * Path of the image for the preview
     */
    public String path;
    /**
     * Whether the effect is premium
     */
    public boolean premium;
    /**
     * Whether the effect is locked
     */
    public boolean locked;

    /** Create a new effect with the given parameters. The effect is unlocked */
    public Effect(String name, String id, String path, boolean premium) {
        // The two constructors without a subtitle store an empty string, never null.
        this(name, id, "", path, premium, false);
    }

    /** Create a new effect with the given parameters and lock state */
    public Effect(String name, String id, String path, boolean premium, boolean locked) {
        this(name, id, "", path, premium, locked);
    }

    /** Create a new effect with the given parameters. The effect is unlocked */
    public Effect(String name, String id, String subtitle, String path, boolean premium) {
        this(name, id, subtitle, path, premium, false);
    }

    /** Create a new effect with the given parameters */
    private Effect(String name, String id, String subtitle, String path, boolean premium,
                   boolean locked){
        // Every public constructor funnels into this one, so all fields are always assigned here.
        super();
        this.name = name;
        this.id = id;
        this.subtitle = subtitle;
        this.path = path;
        this.premium = premium;
        this.locked = locked;
    }

}
