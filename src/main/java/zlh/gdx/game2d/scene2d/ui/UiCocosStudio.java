/*
 * Builds a scene2d widget tree from a Cocos Studio JSON export. parse reads the "widgetTree" root,
 * applies its common options and background image to this panel, then walks "children"
 * recursively. Each node's "classname" option picks a typed parse method, which creates the
 * widget, loads its images or font and finishes with parseCommon. Textures and fonts are loaded
 * from the image directory once per path and cached in two maps, so repeated references share one
 * resource, and dispose releases them all. Once the whole tree exists, parseOrder sorts every
 * group's children by the ZOrder value stored as each widget's user tag.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Comparator;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;

public class UiCocosStudio extends UiPanel implements Disposable {

    /**
     * Textures keyed by the path string from the JSON; this panel owns them and disposes them in
     * dispose, which leaves every region handed out over them pointing at freed textures.
     */
    private final ObjectMap<String, Texture> texturesPng = new ObjectMap<>();
    /**
     * Fonts keyed by path, owned and disposed the same way as the textures.
     */
    private final ObjectMap<String, BitmapFont> fontsFnt = new ObjectMap<>();

    public UiCocosStudio(FileHandle jsonFile, FileHandle imageDir) {
        parse(jsonFile, imageDir);
    }

    public UiCocosStudio(String filePath) {
        this(Gdx.files.internal(filePath));
    }

    /**
     * Image and font paths in the JSON are resolved against the JSON file's own directory.
     */
    public UiCocosStudio(FileHandle jsonFile) {
        this(jsonFile, jsonFile.parent());
    }

    public void parse(FileHandle jsonFile, FileHandle imageDir) {
        // JsonValue.get returns null for a missing key, so a file without "widgetTree" fails on
        // the next line.
        JsonValue root = new JsonReader().parse(jsonFile).get("widgetTree");
        // The results are discarded; because getString without a default throws when the key is
        // absent, these calls only make a malformed root fail early.
        root.getString("classname");
        root.getString("name");
        JsonValue children = root.get("children");
        JsonValue options = root.get("options");

        parseCommon(options, this);

        // parseTexture returns null when the image entry or its path is missing, so the panel may
        // get a null background.
        setBackgroundRegion(parseTexture(options.get("backGroundImageData"), imageDir));

        // Children are attached first and ordered afterwards, because parseOrder sorts the
        // children that already exist in each group.
        parseChildren(children, imageDir, this);
        parseOrder(this, UserTagComparator.instance);
    }

    @Override
    public void dispose() {
        // Textures and fonts are disposed before the maps are cleared; clearing first would lose
        // the only references to them.
        for (ObjectMap.Entry<String, Texture> entryT : texturesPng.entries()) {
            entryT.value.dispose();
        }

        for (ObjectMap.Entry<String, BitmapFont> entryF : fontsFnt.entries()) {
            entryF.value.dispose();
        }

        texturesPng.clear();
        fontsFnt.clear();

        // Removes the widgets whose regions point at the textures just disposed, so none of them
        // stay attached.
        clearChildren();
    }

    //**************************************************************************************
    // region Parses

    protected void parseChildren(JsonValue array, FileHandle imageDir, UiWidget parent) {
        // A null array fails in this loop, so every node must carry a "children" entry, even an
        // empty one.
        for (JsonValue actor : array) {
            actor.getString("classname");
            actor.getString("name");
            JsonValue children = actor.get("children");
            JsonValue options = actor.get("options");

            // The widget type comes from the "classname" inside options, not from the node-level
            // "classname" read above.
            UiWidget widget = parseOptions(options, imageDir);

            // Depth-first: each widget receives its whole subtree before it is added to its own
            // parent.
            parseChildren(children, imageDir, widget);

            parent.addActor(widget);
        }
    }

    protected UiWidget parseOptions(JsonValue options, FileHandle imageDir) {
        String className = options.getString("classname");
        // Names are matched exactly. Any other name, or a missing one, gives a plain UiWidget with
        // only the common options, so an unknown node still keeps its position and its children.
        // For example "Label" goes to parseLabel.
        return "Button".equals(className) ? parseButton(options, imageDir) :
               "CheckBox".equals(className) ? parseCheckBox(options, imageDir) :
               "ImageView".equals(className) ? parseImageView(options, imageDir) :
               "LabelAtlas".equals(className) ? parseLabelAtlas(options, imageDir) :
               "LabelBMFont".equals(className) ? parseLabelBMFont(options, imageDir) :
               "LoadingBar".equals(className) ? parseLoadingBar(options, imageDir) :
               "Slider".equals(className) ? parseSlider(options, imageDir) :
               "Label".equals(className) ? parseLabel(options, imageDir) :
               "TextField".equals(className) ? parseTextField(options, imageDir) :
               "Panel".equals(className) ? parsePanel(options, imageDir) :
               "ScrollView".equals(className) ? parseScrollView(options, imageDir) :
               "ListView".equals(className) ? parseListView(options, imageDir) :
               "PageView".equals(className) ? parsePageView(options, imageDir) :
               "CustomImageView".equals(className) ? parseCustomImageView(options, imageDir) :
               "CustomParticleWidget".equals(className) ? parseCustomParticleWidget(options, imageDir) :
               parseCommon(options, new UiWidget());
    }

    protected UiButton parseButton(JsonValue options, FileHandle imageDir) {
        UiButton widget = new UiButton();

        // Each state region may be null when its data entry has no path.
        widget.setGeneralRegion(parseTexture(options.get("normalData"), imageDir));
        widget.setPressedRegion(parseTexture(options.get("pressedData"), imageDir));
        widget.setDisableRegion(parseTexture(options.get("disabledData"), imageDir));

        return parseCommon(options, widget);
    }

    protected UiCheckBox parseCheckBox(JsonValue options, FileHandle imageDir) {
        UiCheckBox widget = new UiCheckBox();

        widget.setCocos2d(true);
        widget.setGeneralRegion(parseTexture(options.get("backGroundBoxData"), imageDir));
        widget.setPressedRegion(parseTexture(options.get("backGroundBoxSelectedData"), imageDir));
        widget.setDisableRegion(parseTexture(options.get("backGroundBoxDisabledData"), imageDir));
        // The front cross image becomes the checked region and its disabled variant the unchecked
        // region.
        widget.setCheckedRegion(parseTexture(options.get("frontCrossData"), imageDir));
        widget.setUncheckRegion(parseTexture(options.get("frontCrossDisabledData"), imageDir));
        // Has no default, so a checkbox without "selectedState" throws here.
        widget.setChecked(options.getBoolean("selectedState"));

        return parseCommon(options, widget);
    }

    protected UiImageView parseImageView(JsonValue options, FileHandle imageDir) {
        UiImageView widget = new UiImageView();
        widget.setImageRegion(parseTexture(options.get("fileNameData"), imageDir));

        return parseCommon(options, widget);
    }

    protected UiLabelAtlas parseLabelAtlas(JsonValue options, FileHandle imageDir) {
        UiLabelAtlas widget = new UiLabelAtlas();
        widget.setContent(options.getString("startCharMap"));
        widget.setRegion(parseTexture(options.get("charMapFileData"), imageDir));
        widget.setValue(options.getString("stringValue"));

        return parseCommon(options, widget);
    }

    protected UiLabelBMFont parseLabelBMFont(JsonValue options, FileHandle imageDir) {
        UiLabelBMFont widget = new UiLabelBMFont();
        widget.setBitmapFont(parseFntFont(options.get("fileNameData"), imageDir));
        widget.setValue(options.getString("text"));

        return parseCommon(options, widget);
    }

    protected UiLoadingBar parseLoadingBar(JsonValue options, FileHandle imageDir) {
        UiLoadingBar widget = new UiLoadingBar();
        // The exported direction is wrapped by the enum's constant count; with two constants, a
        // direction of 3 would pick index 1. A negative direction gives a negative index and
        // throws.
        widget.setOrientation(UiLoadingBar.UiOrientationLoadingBar.values()[options.getInt("direction")%UiLoadingBar.UiOrientationLoadingBar.values().length]);
        widget.setProgressRegion(parseTexture(options.get("textureData"), imageDir));
        // Percent becomes a fraction, e.g. 75 gives 0.75.
        widget.setProgress(options.getInt("percent") / 100F);

        return parseCommon(options, widget);
    }

    protected UiSlider parseSlider(JsonValue options, FileHandle imageDir) {
        UiSlider widget = new UiSlider();
        widget.setProgressRegion(parseTexture(options.get("progressBarData"), imageDir));
        widget.setBackgroundRegion(parseTexture(options.get("barFileNameData"), imageDir));
        widget.setGeneralRegion(parseTexture(options.get("ballNormalData"), imageDir));
        widget.setPressedRegion(parseTexture(options.get("ballPressedData"), imageDir));
        widget.setDisableRegion(parseTexture(options.get("ballDisabledData"), imageDir));
        widget.setProgress(options.getInt("percent") / 100F);

        return parseCommon(options, widget);
    }

    protected UiLabel parseLabel(JsonValue options, FileHandle imageDir) {
        return parseCommon(options, new UiLabel());
    }

    protected UiTextField parseTextField(JsonValue options, FileHandle imageDir) {
        return parseCommon(options, new UiTextField());
    }

    protected UiPanel parsePanel(JsonValue options, FileHandle imageDir) {
        UiPanel widget = new UiPanel();
        widget.setBackgroundRegion(parseTexture(options.get("backGroundImageData"), imageDir));

        return parseCommon(options, widget);
    }

    protected UiScrollView parseScrollView(JsonValue options, FileHandle imageDir) {
        UiScrollView widget = new UiScrollView();
        // Same wrap-around lookup as the loading bar, indexed by "direction".
        widget.setOrientation(UiScrollView.UiOrientationScrollView.values()[options.getInt("direction")%UiScrollView.UiOrientationScrollView.values().length]);
        widget.setBackgroundRegion(parseTexture(options.get("backGroundImageData"), imageDir));
        // "editorClipAble" controls child clipping and "bounceEnable" controls swing-out; the list
        // and page views below map them the same way.
        widget.setClipChildren(options.getBoolean("editorClipAble"));
        widget.setSwingOut(options.getBoolean("bounceEnable"));
        widget.setInnerWidth(options.getInt("innerWidth"));
        widget.setInnerHeight(options.getInt("innerHeight"));

        return parseCommon(options, widget);
    }

    protected UiListView parseListView(JsonValue options, FileHandle imageDir) {
        UiListView widget = new UiListView();
        // List view orientation comes from "gravity" rather than "direction", wrapped by the
        // enum's constant count.
        widget.setOrientation(UiListView.UiOrientationListView.values()[options.getInt("gravity")%UiListView.UiOrientationListView.values().length]);
        widget.setBackgroundRegion(parseTexture(options.get("backGroundImageData"), imageDir));
        widget.setClipChildren(options.getBoolean("editorClipAble"));
        widget.setSwingOut(options.getBoolean("bounceEnable"));
        widget.setInterval(options.getInt("itemMargin"));

        return parseCommon(options, widget);
    }

    protected UiPageView parsePageView(JsonValue options, FileHandle imageDir) {
        UiPageView widget = new UiPageView();
        widget.setBackgroundRegion(parseTexture(options.get("backGroundImageData"), imageDir));
        widget.setClipChildren(options.getBoolean("editorClipAble"));

        return parseCommon(options, widget);
    }

    protected UiCustomImageView parseCustomImageView(JsonValue options, FileHandle imageDir) {
        UiCustomImageView widget = new UiCustomImageView();
        widget.setImageRegion(parseTexture(options.get("fileNameData"), imageDir));

        return parseCommon(options, widget);
    }

    protected UiCustomParticleWidget parseCustomParticleWidget(JsonValue options, FileHandle imageDir) {
        return parseCommon(options, new UiCustomParticleWidget());
    }

    protected <Widget extends UiWidget> Widget parseCommon(JsonValue options, Widget widget) {
        // Only visible, touchAble, opacity and the three colour channels have defaults; every
        // other key read here is required and throws when absent.
        widget.setVisible(options.getBoolean("visible", true));
        widget.setSize(options.getInt("width"), options.getInt("height"));
        widget.setTag(options.getInt("tag"));
        widget.setTouchable(options.getBoolean("touchAble", true));
        widget.setName(options.getString("name"));
        // ZOrder is kept as the user tag so that UserTagComparator can sort siblings by it.
        widget.setUserTag(options.getInt("ZOrder"));
        // Channels run from 0 to 255 in the export and from 0 to 1 here, e.g. opacity 128 gives
        // about 0.502.
        widget.setAlpha(options.getInt("opacity", 255) / 255f);
        widget.setRed(options.getInt("colorR", 255) / 255f);
        widget.setGreen(options.getInt("colorG", 255) / 255f);
        widget.setBlue(options.getInt("colorB", 255) / 255f);
        widget.setPosition(options.getInt("x"), options.getInt("y"));
        widget.setFlip(options.getBoolean("flipX"), options.getBoolean("flipY"));
        widget.setScale(options.getFloat("scaleX"), options.getFloat("scaleY"));
        // Negated because the exported rotation runs the opposite way to scene2d's
        // counter-clockwise angles.
        widget.setRotation(-options.getFloat("rotation"));
        widget.setAnchor(options.getFloat("anchorPointX"), options.getFloat("anchorPointY"));
        return widget;
    }

    // endregion

    //**************************************************************************************
    // region Parse Textrue & Font

    protected TextureRegion parseTexture(JsonValue options, FileHandle imageDir) {
        TextureRegion widgetRegion = null;

        // Returns null when the entry is absent, has no "path", or the path value is null.
        if (options != null && options.has("path")) {
            String texturePath = options.getString("path");
            if (texturePath != null) {
                widgetRegion = parseTexture(texturePath, imageDir);
            }
        }

        return widgetRegion;
    }

    protected TextureRegion parseTexture(String texturePath, FileHandle imageDir) {
        // On a cache hit a new region wraps the shared texture, so each widget gets its own region
        // object while the file is loaded only once.
        Texture texture = texturesPng.get(texturePath, null);
        if (texture != null) {
            return new TextureRegion(texture);
        }

        // The path is resolved under imageDir, and linear filtering smooths the image when widgets
        // are scaled.
        texture = new Texture(imageDir.child(texturePath));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        texturesPng.put(texturePath, texture);

        return new TextureRegion(texture);
    }

    protected BitmapFont parseFntFont(JsonValue options, FileHandle imageDir) {
        BitmapFont fontFnt = null;
        if (options != null && options.has("path")) {
            String fntFontPath = options.getString("path");
            if (fntFontPath != null) {
                fontFnt = parseFntFont(fntFontPath, imageDir);
            }
        }

        return fontFnt;
    }

    protected BitmapFont parseFntFont(String fntFontPath, FileHandle imageDir) {
        // Unlike textures, the same BitmapFont instance is returned to every caller, so any change
        // to it affects all labels using that path.
        BitmapFont fntFont = fontsFnt.get(fntFontPath, null);
        if (fntFont != null) {
            return fntFont;
        }

        fntFont = new BitmapFont(imageDir.child(fntFontPath));
        // Linear filtering is applied to the texture of the font's first region.
        fntFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontsFnt.put(fntFontPath, fntFont);
        return fntFont;
    }

    // endregion

    //**************************************************************************************
    // region Order

    // Sorts children by user tag (ZOrder), recursively
    protected final void parseOrder(ActorGroupBase parent, Comparator<ActorBase> comparator) {
        Array<ActorBase> children = parent.getChildren();
        // libGDX Array.sort is stable, so siblings with equal ZOrder keep their order from the
        // file; each level is sorted before its child groups are visited.
        children.sort(comparator);
        for (ActorBase child : children) {
            if (child instanceof ActorGroupBase) {
                parseOrder((ActorGroupBase) child, comparator);
            }
        }
    }

    /**
     * Stateless, so one shared instance serves every sort.
     */
    protected final static class UserTagComparator implements Comparator<ActorBase> {

        protected final static UserTagComparator instance = new UserTagComparator();

        @Override
        public int compare(ActorBase actor1, ActorBase actor2) {
            // Ascending order by user tag: tags 2 and 5 give -3, so the actor tagged 2 comes
            // first.
            return actor1.getUserTag() - actor2.getUserTag();
        }

    } // class

    // endregion

}
