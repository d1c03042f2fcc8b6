/*
 * Process-wide holder for the effect, text, audio and output settings that the option screens read
 * and change. The single instance is built on the first getInstance call, which loads the alwaysHD
 * preference and the default preset. applyPreset overwrites the text styling fields from a preset.
 * applyFragment fills the effect identity, audio and the ix/iy/fx/fy strings from an EffectOption.
 */
package com.obvoria;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spanned;

import com.obvotra.components.models.EffectOption;
import com.obvotra.components.optionlist.PresetItem;
import com.obvotra.components.utils.AppUtils;

/**
 * Application options store.
 *
 */
public class OptionsStore {

    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static OptionsStore instance = null;

    private OptionsStore(Context context) {
        loadDefaults(context);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static OptionsStore getInstance(Context context) {
        if(instance == null) {
            instance = new OptionsStore(context);
        }
        return instance;
    }

    boolean customized;
    double audioStart;
    String defaultAudioName = "";
    String index;
    String label;
    String caption;
    String title;
    String description;
    String thumbnailPath;
    String thumbnailUrl;
    String sourceUrl;
    String text = "";
    public Spanned styledText;
    int textColor;
    int strokeColor;
    int strokeSize;
    boolean glossy;
    int shadowColor;
    String shadowType;
    String shadowSize;
    String audioDisplayName = "None";
    int audioSource = 0;
    double audioLength;
    String outputFormat = "MP4";
    String alwaysHd;
    String taggedText;
    String presetName;
    String style;
    public PresetItem preset;
    String effectAudio = "";
    String fontId;
    int gradientColor;
    int backgroundColor = AppUtils.parseHexColor("000000");
    int transitionIndex = 0;
    String textureFile;
    String opacity;
    String audioName = "None";
    String audioPath = "";
    String animation = "Kenburns";
    Uri audioUri = null;
    int audioClipLength = 5;
    String fillType;
    String bubbleId = "48";

    /**
     * String defaults that applyFragment replaces: ix and iy span 0 to 1, and fx and fy span 0.3
     * to 0.7.
     */
    String ix0 = "0";
    String ix1 = "1";
    String iy0 = "0";
    String iy1 = "1";
    String fx0 = "0.3";
    String fx1 = "0.7";
    String fy0 = "0.3";
    String fy1 = "0.7";

    public void loadDefaults(Context context) {
        // Turns the boolean alwaysHD preference into the yes/no string, applies the default
        // preset, then blanks the effect identity fields and clears customized.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        boolean alwaysHD = prefs.getBoolean("alwaysHD", false);
        if (alwaysHD)
            alwaysHd = "yes";
        else
            alwaysHd = "no";

        preset = OptionListPresets.defaultPreset(context);
        // applyPreset runs before the blanking below, so preset and every styling field are set
        // first.
        applyPreset(context, preset);

        index = "";
        label = "";
        caption = "";
        title = "";
        sourceUrl = "";
        description = "";
        thumbnailPath = "";
        thumbnailUrl = "";
        customized = false;

        taggedText = "";
    }

    /** Specific values for applying presets */
    public void applyPreset(Context context, PresetItem preset){
        // A null preset is replaced by the default preset before any field is read.
        if(preset==null) preset = OptionListPresets.defaultPreset(context);

        this.preset = preset;
        presetName = preset.name;
        fontId = preset.font;
        AppUtils.logInfo("LOG", "color "+preset.fill);
        // A solid fill maps to the fill type fill; any other fill value is stored as given.
        if(preset.fill.equals("solid")){
            fillType = "fill";
        } else {
            fillType = preset.fill;
        }

        textColor = AppUtils.parseHexColor(preset.color);

        gradientColor = AppUtils.parseHexColor(preset.gradient);
        AppUtils.logInfo("LOG", "texture "+preset.texture);
        textureFile = preset.texture;

        strokeColor = AppUtils.parseHexColor(preset.strokeColor);
        // A false stroke gives size 0. Otherwise strokeWidth must parse as an int, so 3 gives 3
        // and a non-number makes parseInt throw.
        if(preset.stroke.equals("false"))
            strokeSize = 0;
        else
            strokeSize = Integer.parseInt(preset.strokeWidth);

        shadowType = preset.shadowType;
        shadowSize = preset.shadowSize;
        shadowColor = AppUtils.parseHexColor(preset.shadowColor);
        // glossy is true only when the preset's shadow value is the exact string true.
        glossy = preset.shadow.equals("true");

        style = preset.style;
        // Opacity is kept as text with a percent sign, so 80 becomes 80%.
        opacity = preset.opacity+"%";
    }

    public void applyFragment(EffectOption frag){
        AppUtils.logDebug("fillOptionsBox", "fragment");
        // The effect id is stored as its decimal string, so id 12 becomes 12.
        index = Integer.toString(frag.id);

        label = frag.name;

        title = frag.title;

        description = frag.description;

        thumbnailPath = frag.thumbnailPath;
        thumbnailUrl = frag.thumbnailUrl;
        effectAudio = frag.audio;
        // An empty audio leaves the earlier default audio and display name as they were. A
        // non-empty one becomes the default and is shown as Default.
        if(!frag.audio.equals("")){
            defaultAudioName = frag.audio;
            audioDisplayName = "Default";
        }

        ix0 = frag.ix0;
        ix1 = frag.ix1;
        iy0 = frag.iy0;
        iy1 = frag.iy1;
        fx0 = frag.fx0;
        fx1 = frag.fx1;
        fy0 = frag.fy0;
        fy1 = frag.fy1;
    }


    public void setText(String text){
        this.text = text;
    }
}
