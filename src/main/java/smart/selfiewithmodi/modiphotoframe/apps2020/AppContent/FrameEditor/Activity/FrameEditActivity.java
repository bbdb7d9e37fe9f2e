/*
 * Runs the frame-editing screen: a cropped photo sits under a chosen overlay frame, can be
 * recolored with preset effects, and can be covered with image stickers and text stickers before
 * the whole composition is exported as a JPEG. onCreate starts an interstitial ad load, then
 * initViews builds the sticker and text dialogs and routes the bottom bar and effect thumbnails to
 * onClick. Stickers are StickerView children appended to mainFrame and tracked in stickerViews,
 * with the selected one held in the static currentSticker, which background touches and most
 * buttons take out of edit mode. Text is styled on a preview inside the text dialog, drawn to a
 * bitmap, trimmed to its visible pixels and added as a sticker. shareImage hides the panels, draws
 * mainFrame into a bitmap, saves it, and opens the result screen with the saved path as an intent
 * extra.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import adapter.FrameAdapter;
import adapter.StickerAdapter;
import adapter.TextureAdapter;
import effect.EffectHelper;
import model.FrameItem;
import share.ShareData;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.ColorPicker.ColorPickerDialog;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView.SUSWHTE_HorizontalListView;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_SaveImage;
import sticker.StickerView;
import textstyle.FontAdapter;
import textstyle.FontProvider;
import textstyle.TextureShaderFactory;
import touch.FrameTouchListener;

/**
 * Holds all editing state for one session. Bottom-bar buttons, effect thumbnails and mainFrame
 * send their clicks to onClick, which tells them apart by view id. The dialogs and list views use
 * anonymous listeners created in setupTextDialog, setupStickerDialog and setupFrameList, and those
 * listeners write straight into the fields below.
 */
public class FrameEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starting color for every ColorPickerDialog opened here. It is only read and never reassigned
     * in this class, so each picker opens at white whatever color was chosen before.
     */
    private int pickerColor=Color.WHITE;
    /**
     * Text-size slider in the text dialog, range 0 to 100; its listener copies the value into
     * textSize and into textView.
     */
    public SeekBar sizeSeekBar;
    /**
     * Chooses which of the three TextureShaderFactory shaders applyButton uses; nextInt(3) yields
     * 0, 1 or 2.
     */
    public Random random=new Random();

    /**
     * Container that every sticker is appended to and that shareImage draws into the exported
     * bitmap.
     */
    FrameLayout mainFrame;
    /**
     * frameImage shows the chosen overlay frame; photoImage shows the cropped photo, which the
     * effect thumbnails recolor.
     */
    ImageView frameImage, photoImage;
    LinearLayout btnFrame, btnEffect, btnSticker, btnText, btnDone;
    FrameLayout bottomLayout;
    ImageView closeBottomButton;
    /**
     * Stickers in the order they were added. onMoveToFront moves an entry to the end, so the last
     * entry is the newest sticker or the one most recently moved to front. onDelete removes an
     * entry here and from mainFrame together so the two stay in step.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    /**
     * Drawable ids for the sticker grid, filled by loadStickers; grid position N maps to entry N.
     */
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Container inside the text dialog whose drawn pixels become the text sticker's bitmap.
     */
    public FrameLayout textLayer;
    /**
     * The text last confirmed through doneText, set by applyText; applyButton puts it back into
     * textView.
     */
    public String textContent;
    /**
     * Drawable id of the sticker last tapped in the grid; it is written on each tap and used right
     * away for that sticker's image.
     */
    private int selectedStickerId;




    /**
     * Horizontal list of frame thumbnails; setupFrameList gives it a fresh adapter over frames
     * each time the Frame button is pressed.
     */
    SUSWHTE_HorizontalListView frameList;
    List<FrameItem> frames;
    FrameAdapter frameAdapter;

    /**
     * Panel holding the effect thumbnails; onClick shows either it or frameList, not both.
     */
    HorizontalScrollView effectScroll;
    private ImageView effect1, effect2, effect3, effect4, effect5, effect6, effect7, effect8, effect9, effect10, effect11, effect12, effect13, effect14, effect15, effect16;
    /**
     * Both dialogs are built once in initViews and reused on every Sticker or Text button press.
     */
    Dialog stickerDialog,textDialog;
    /**
     * Static, so the value is shared by every instance of this activity rather than owned by one.
     * onDestroy lets go of the destroyed instance's sticker.
     */
    public static StickerView currentSticker;
    /**
     * Typing panel of the text dialog. editLayer and textOptions are switched so only one shows:
     * editLayer while the user types, textOptions once doneText has accepted the text.
     */
    public LinearLayout editLayer;
    public LinearLayout textOptions;
    /**
     * Accepts the typed text; it refuses empty input.
     */
    public TextView doneText;
    public EditText textInput;
    /**
     * Preview of the styled text. Every font, color, shadow, size and shader change in the dialog
     * is applied to this view, so the captured sticker shows whatever state it holds at capture
     * time.
     */
    public TextView textView;
    /**
     * Hidden until doneText accepts text; its click captures textLayer and adds it as a sticker.
     */
    public ImageView closeButton;
    public ImageView textColorButton;
    public ImageView backColorButton;
    public ImageView editTextButton;
    public ImageView applyButton;
    /**
     * Looked up from the dialog layout; no listener or other use of it appears in this class.
     */
    public RadioGroup radioGroup;
    StickerAdapter stickerAdapter;
    /**
     * Shadow offset slider (0 to 10) and shadow radius slider (0 to 10) of the text dialog.
     */
    public SeekBar shadowPositionSeekBar;
    public SeekBar shadowRadiusSeekBar;
    public ImageView shadowColorButton;
    /**
     * Set to the same value as shadowOffset by the position slider; nothing in this class reads
     * it.
     */
    int shadowPosition;
    public SUSWHTE_HorizontalListView textureList;
    public SUSWHTE_HorizontalListView fontList;
    /**
     * Asset paths of the form folder/name in the order the asset listing returned them; texture
     * list position N refers to entry N.
     */
    public ArrayList<String> textureFiles;
    public TextureAdapter textureAdapter;
    public FontAdapter fontAdapter;
    public ArrayList<Typeface> fonts;
    /**
     * Trimmed capture of textLayer, set just before addTextSticker reads it.
     */
    public Bitmap textBitmap;
    /**
     * Stays 30 until the size slider moves: the slider's setProgress(70) runs before its listener
     * is attached, so it does not update this field.
     */
    public int textSize=30;
    /**
     * Size of textView measured when applyButton is pressed; it sizes the shader built by
     * TextureShaderFactory.
     */
    public int textWidth, textHeight;
    public Shader textShader;
    public TextureShaderFactory textureFactory;
    /**
     * Only used to seed shadowColor.
     */
    String defaultColorHex = "#ca3146";
    /**
     * Shown with the options panel; its click closes the text dialog without adding a sticker.
     */
    public ImageView confirmImage;
    int shadowColor = Color.parseColor(defaultColorHex);
    /**
     * Defaults match the starting positions of the shadow sliders (offset 5, radius 2), so the
     * first shadow drawn agrees with what the sliders show.
     */
    int shadowOffset = 5;
    int shadowRadius = 2;


    /**
     * Shows a non-cancelable progress dialog, starts loading an interstitial, and shows the ad as
     * soon as it loads. A five-second timer ends the wait: if the dialog is still up then, it is
     * dismissed and interstitialAd is nulled, so an ad that finishes loading later fails the null
     * check in onAdLoaded and never appears over the editor.
     */
    private void loadInterstitialAd() {
        adProgress = new ProgressDialog(FrameEditActivity.this, R.style.FbAdDialogStyle);
        adProgress.setMessage("Loading Ads..");
        adProgress.show();

        // Handler() with no looper argument binds to the calling thread's looper, here the main
        // thread, so the timeout runs on the UI thread alongside the ad callbacks.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The dialog still showing means neither an error nor a loaded ad has ended the
                // wait yet.
                if (adProgress.isShowing()) {
                    adProgress.dismiss();
                    interstitialAd = null;
                }
            }
        }, 5000);

        // With cancel disabled the back key cannot dismiss the wait; only the timeout, an error or
        // a loaded ad ends it.
        adProgress.setCancelable(false);
        // The placement id comes from the fb_interstitial string resource.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            // A load error drops the ad and releases the screen at once rather than leaving the
            // dialog up until the timeout.
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                interstitialAd = null;
                FrameEditActivity.this.adProgress.dismiss();
            }

            public void onAdLoaded(Ad ad) {

                // interstitialAd is null here if the timeout already fired, in which case the
                // dialog is already gone and nothing is shown.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    FrameEditActivity.this.adProgress.dismiss();
                    interstitialAd.show();
                }
            }




            public void onAdClicked(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {
            }


            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                // Clearing the reference after the user closes the ad leaves nothing for onDestroy
                // to release.
                interstitialAd = null;
            }
        });
        // The listener is attached before loadAd so every callback for this load reaches it.
        interstitialAd.loadAd();
    }


    /**
     * Must run after setContentView, because every findViewById here searches the activity layout.
     * The two dialog setups run first and inflate their own layouts. It then gives the photo its
     * image and touch listener, routes all bottom-bar and effect clicks to onClick, and renders
     * each effect thumbnail.
     */
    public void initViews() {
        // setupStickerDialog fills stickerIds before building the grid adapter over it.
        setupStickerDialog();
        setupTextDialog();
        mainFrame = findViewById(R.id.mainFrame);
        frameImage = findViewById(R.id.frmimg);
        photoImage = findViewById(R.id.photoimg);
        // A touch anywhere on the bare frame area deselects the current sticker. Returning true
        // marks the touch as handled by this listener.
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FrameEditActivity.clearCurrentEditState();
                return true;
            }
        });

        // Tapping the outer layout also deselects the current sticker.
        LinearLayout mainLayout = findViewById(R.id.ll);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameEditActivity.clearCurrentEditState();
            }
        });

        // The photo comes from the static CropActivity.croppedBitmap, so that field must hold the
        // image before this activity starts.
        photoImage.setImageBitmap(CropActivity.croppedBitmap);
        // Touches on the photo go to FrameTouchListener, while its click listener below only
        // deselects the sticker.
        photoImage.setOnTouchListener(new FrameTouchListener());

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameEditActivity.clearCurrentEditState();
            }
        });




        // Bottom buttons
        btnFrame = findViewById(R.id.btnFrame);
        // The five bottom-bar buttons; each one has a matching icon and label recolored by
        // highlightBottomIcon and highlightBottomText.
        btnEffect = findViewById(R.id.btnEffect);
        btnSticker = findViewById(R.id.btnSticker);
        btnText = findViewById(R.id.btnText);
        btnDone = findViewById(R.id.btnDone);

        // Show/Hide layout
        bottomLayout = findViewById(R.id.lytbottom);
        // closeBottomButton hides the bottom panel; frameList and effectScroll are the two panels
        // onClick switches between.
        closeBottomButton = findViewById(R.id.ivclose);
        frameList = findViewById(R.id.framelistview);
        effectScroll = findViewById(R.id.lytEffect);

        // effectOriginal is declared further down with the ad fields. In updateEffectBackgrounds,
        // index 0 refers to it and index N to effectN.
        effectOriginal = findViewById(R.id.ef_original);
        effect1 = findViewById(R.id.ef1);
        effect2 = findViewById(R.id.ef2);
        effect3 = findViewById(R.id.ef3);
        effect4 = findViewById(R.id.ef4);
        effect5 = findViewById(R.id.ef5);
        effect6 = findViewById(R.id.ef6);
        effect7 = findViewById(R.id.ef7);
        effect8 = findViewById(R.id.ef8);
        effect9 = findViewById(R.id.ef9);
        effect10 = findViewById(R.id.ef10);
        effect11 = findViewById(R.id.ef11);
        effect12 = findViewById(R.id.ef12);
        effect13 = findViewById(R.id.ef13);
        effect14 = findViewById(R.id.ef14);
        effect15 = findViewById(R.id.ef15);
        effect16 = findViewById(R.id.ef16);


        // Click listeners
        mainFrame.setOnClickListener(this);
        // All these views share this activity's onClick, which tells them apart by view id; a view
        // whose id has no case there is ignored.
        closeBottomButton.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnEffect.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        effectOriginal.setOnClickListener(this);
        effect1.setOnClickListener(this);
        effect2.setOnClickListener(this);
        effect3.setOnClickListener(this);
        effect4.setOnClickListener(this);
        effect5.setOnClickListener(this);
        effect6.setOnClickListener(this);
        effect7.setOnClickListener(this);
        effect8.setOnClickListener(this);
        effect9.setOnClickListener(this);
        effect10.setOnClickListener(this);
        effect11.setOnClickListener(this);
        effect12.setOnClickListener(this);
        effect13.setOnClickListener(this);
        effect14.setOnClickListener(this);
        effect15.setOnClickListener(this);
        effect16.setOnClickListener(this);


        // Each thumbnail gets the same EffectHelper call that its click later applies to
        // photoImage, so each button displays the effect it stands for.
        EffectHelper.applyEffectOriginal(effectOriginal);
        EffectHelper.applyEffect1(effect1);
        EffectHelper.applyEffect2(effect2);
        EffectHelper.applyEffect3(effect3);
        EffectHelper.applyEffect4(effect4);
        EffectHelper.applyEffect5(effect5);
        EffectHelper.applyEffect6(effect6);
        EffectHelper.applyEffect7(effect7);
        EffectHelper.applyEffect8(effect8);
        EffectHelper.applyEffect9(effect9);
        EffectHelper.applyEffect10(effect10);
        EffectHelper.applyEffect11(effect11);
        EffectHelper.applyEffect12(effect12);
        EffectHelper.applyEffect13(effect13);
        EffectHelper.applyEffect14(effect14);
        EffectHelper.applyEffect15(effect15);
        EffectHelper.applyEffect16(effect16);
    }


    // TextLayer ko Bitmap me convert karne ka helper

    private Bitmap getBitmapFromView(View view) {
        // Draws the view into a new ARGB_8888 bitmap of its current size and crops the result with
        // trimBitmap. A new ARGB_8888 bitmap starts fully transparent, so any area the view leaves
        // undrawn keeps alpha 0, and that is what the trim cuts away. The view must be laid out:
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        // Isko trim karega (fajool blank jagah hatayega)
        bitmap = trimBitmap(bitmap);
        return bitmap;
    }

    // Agar tu poore FrameLayout ki bitmap banana chahe (example: full frame export ke liye)
    private Bitmap getBitmapFromLayout(FrameLayout layout) {
        // Same capture without trimming, so the result keeps the layout's full width and height;
        // shareImage uses it for mainFrame.
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        return bitmap;
    }

    // Current sticker (layer) select / edit mode
    private void setCurrentSticker(StickerView sticker) {
        // Moves edit mode from the old selection to the new one. sticker must not be null, since
        // setInEdit is called on it straight after the assignment.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Builds the 26 frame entries, each pairing a full-size drawable with its thumbnail. A list
     * position reported by the frame adapter indexes straight into this list.
     */
    private void loadFrames() {
        frames = new ArrayList<>();
        frames.clear();
        frames.add(new FrameItem(R.drawable.fa1, R.drawable.thumb_fa1));
        frames.add(new FrameItem(R.drawable.fa2, R.drawable.thumb_fa2));
        frames.add(new FrameItem(R.drawable.fa3, R.drawable.thumb_fa3));
        frames.add(new FrameItem(R.drawable.fa4, R.drawable.thumb_fa4));
        frames.add(new FrameItem(R.drawable.fa5, R.drawable.thumb_fa5));
        frames.add(new FrameItem(R.drawable.fa6, R.drawable.thumb_fa6));
        frames.add(new FrameItem(R.drawable.fa7, R.drawable.thumb_fa7));
        frames.add(new FrameItem(R.drawable.fa8, R.drawable.thumb_fa8));
        frames.add(new FrameItem(R.drawable.fa9, R.drawable.thumb_fa9));
        frames.add(new FrameItem(R.drawable.fa10, R.drawable.thumb_fa10));
        frames.add(new FrameItem(R.drawable.fa11, R.drawable.thumb_fa11));
        frames.add(new FrameItem(R.drawable.fa12, R.drawable.thumb_fa12));
        frames.add(new FrameItem(R.drawable.fa13, R.drawable.thumb_fa13));
        frames.add(new FrameItem(R.drawable.fa14, R.drawable.thumb_fa14));
        frames.add(new FrameItem(R.drawable.fa15, R.drawable.thumb_fa15));
        frames.add(new FrameItem(R.drawable.fa16, R.drawable.thumb_fa16));
        frames.add(new FrameItem(R.drawable.fa17, R.drawable.thumb_fa17));
        frames.add(new FrameItem(R.drawable.fa18, R.drawable.thumb_fa18));
        frames.add(new FrameItem(R.drawable.fa19, R.drawable.thumb_fa19));
        frames.add(new FrameItem(R.drawable.fa20, R.drawable.thumb_fa20));
        frames.add(new FrameItem(R.drawable.fa21, R.drawable.thumb_fa21));
        frames.add(new FrameItem(R.drawable.fa22, R.drawable.thumb_fa22));
        frames.add(new FrameItem(R.drawable.fa23, R.drawable.thumb_fa23));
        frames.add(new FrameItem(R.drawable.fa24, R.drawable.thumb_fa24));
        frames.add(new FrameItem(R.drawable.fa25, R.drawable.thumb_fa25));
        frames.add(new FrameItem(R.drawable.fa26, R.drawable.thumb_fa26));
    }


    //dailog
    @SuppressLint("WrongConstant")
    private void setupTextDialog() {
        // Builds the text dialog once and wires its controls. The user types into textInput and
        // confirms with doneText, which copies the text into textView and switches to the options
        // panel. They then style textView with colors, shadow, texture, font, size or a random
        // shader, and press closeButton to capture textLayer as a sticker.
        textDialog = new Dialog(this, R.style.MyDialog1);
        // #DF000000 is black with alpha 0xDF (223 of 255), so the editor shows dimly behind the
        // dialog.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DF000000")));
        // Outside touches do not close it; closeButton, confirmImage and the back key remain as
        // ways out.
        textDialog.setCanceledOnTouchOutside(false);
        // Inflated without a parent, and the dialog window itself supplies the container.
        textDialog.setContentView(LayoutInflater.from(FrameEditActivity.this).inflate(R.layout.textcustom_dailog, null));
        // The same gravity as the sticker dialog.
        textDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // Input field for the text; applyText empties it after copying its contents.
        textInput = textDialog.findViewById(R.id.ET_text);

/*...........Items...................*/

        editLayer = textDialog.findViewById(R.id.ll_Editlayer);
        doneText = textDialog.findViewById(R.id.ed_done);
        textView = textDialog.findViewById(R.id.TV_Text);
        closeButton = textDialog.findViewById(R.id.dailog_close);
        textColorButton = textDialog.findViewById(R.id.colorpic);
        backColorButton = textDialog.findViewById(R.id.text_back_color);

        editTextButton = textDialog.findViewById(R.id.edittxt);
        applyButton = textDialog.findViewById(R.id.btn);
        radioGroup = textDialog.findViewById(R.id.rg);
        // Everything drawn inside this container ends up in the sticker bitmap captured by
        // closeButton.
        textLayer = textDialog.findViewById(R.id.FLText);
        textOptions = textDialog.findViewById(R.id.setdata);
        confirmImage = textDialog.findViewById(R.id.imageView1);

        // Hidden at first; doneText reveals it once textView holds text to capture.
        closeButton.setVisibility(View.GONE);

        //....OnClicks Listeners....//
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows an error on the field and leaves the panels unchanged; text
                // made only of spaces counts as non-empty.
                if (textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                } else {
                    // Hides the soft keyboard, using the window token of the view that was tapped.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(doneText.getWindowToken(),0);
                    editLayer.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    confirmImage.setVisibility(View.VISIBLE);
                    textOptions.setVisibility(View.VISIBLE);
                    // Runs after the panels switch: copies the input into textContent and
                    // textView, then clears the input.
                    applyText();
                }
            }
        });

        // Confirm button se dialog close + sticker add
        closeButton.setOnClickListener(new View.OnClickListener() {
            // Captures the current preview, returns the dialog to its typing state, adds the
            // capture as a sticker on mainFrame and closes the dialog.
            @Override
            public void onClick(View v) {
                try {
                    // Create bitmap from textLayer
                    textBitmap = getBitmapFromView(textLayer);
                    // The capture above runs before the panels change, while textLayer still has
                    // its current layout; the panels then go back to typing mode so the next
                    // opening starts at the input.
                    textOptions.setVisibility(View.GONE);
                    editLayer.setVisibility(View.VISIBLE);
                    // Add to mainFrame as a draggable sticker
                    addTextSticker();
                    textDialog.dismiss();
                } catch (Exception e) {
                    // A failure such as createBitmap rejecting a zero-size textLayer is only
                    // logged. When the capture itself fails, no sticker is added and the dialog
                    // stays open.
                    e.printStackTrace();
                }
            }
        });


        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks textView rather than the input field, so the color buttons work only
                // after doneText has put text into the preview.
                if (textView.getText().toString().isEmpty()) {

                    Toast.makeText(FrameEditActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();

                } else {

                    showTextColorPicker();
                }
            }
        });

        backColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView.getText().toString().isEmpty()) {

                    Toast.makeText(FrameEditActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();

                } else {

                    showBackColorPicker();
                }
            }
        });

        editTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns to the typing panel. textInput was cleared by applyText, so the text is
                // typed again rather than edited.
                editLayer.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                textOptions.setVisibility(View.GONE);

            }
        });


        // Shadow controls and the texture list live in the options panel of the same dialog.
        shadowColorButton = textDialog.findViewById(R.id.colorshadow);
        shadowPositionSeekBar = textDialog.findViewById(R.id.shadowpostion);
        shadowRadiusSeekBar = textDialog.findViewById(R.id.shadowradius);
        textureList = textDialog.findViewById(R.id.hlvTexture);

        // Both shadow sliders run from 0 to 10. Progress is set before the listeners are attached,
        // so these calls do not fire them and the field defaults stay as they are.
        shadowPositionSeekBar.setMax(10);
        shadowPositionSeekBar.setProgress(5);

        shadowRadiusSeekBar.setMax(10);
        shadowRadiusSeekBar.setProgress(2);

        // setShadowLayer takes radius, dx, dy and color. The same offset is used for dx and dy, so
        // the shadow moves diagonally down and right; with the defaults that is radius 2 and 5
        // pixels each way.
        textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);

        shadowPositionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Example: slider at 8 gives shadowOffset 8, placing the shadow 8 pixels right of
                // and 8 pixels below the text, with radius and color unchanged.
                shadowPosition = shadowOffset = i;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Radius 0 removes the shadow entirely, because setShadowLayer treats a zero
                // radius as no shadow.
                shadowRadius = i;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        shadowColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes only the shadow color; radius and offset keep their slider values.
                new ColorPickerDialog(FrameEditActivity.this, pickerColor, true, new ColorPickerDialog.ColorPickedListener() {
                    @Override
                    public void onColorPicked(ColorPickerDialog cpd, int _pickerColor) {

                        shadowColor = _pickerColor;
                        textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, shadowColor);
                    }

                    @Override
                    public void onCancel(ColorPickerDialog cpd) {

                    }
                }).show();
            }
        });


        //........TEXTURE LIST LOAD........
        loadAssetList("textture");
        // loadAssetList has just filled textureFiles, and the adapter is built over that list. If
        // the asset listing fails, the list is empty and the texture strip shows nothing.
        textureAdapter = new TextureAdapter(textureFiles, FrameEditActivity.this);
        textureList.setAdapter(textureAdapter);
        // Unlike the panels, the texture strip is shown whenever the options panel is.
        textureList.setVisibility(View.VISIBLE);

        textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The highlight is moved and refreshed before the shader changes, so the selection
                // marks the tapped item even if loading its asset fails.
                textureAdapter.setSelected(position);
                textureAdapter.notifyDataSetChanged();

                if (position == 0) {
                    // Position 0 removes the shader instead of loading textureFiles.get(0);
                    // setting the same text again makes textView lay out and redraw without it.
                    textView.getPaint().setShader(null);
                    textView.setText(textView.getText().toString());
                } else {
                    try {
                        // Decodes the asset at this position and tiles it over the text. An
                        // IOException is logged and the previous shader stays.
                        InputStream stream = getAssets().open(textureFiles.get(position));
                        setTextureShader(BitmapFactory.decodeStream(stream));
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //..........FONT LOAD...........//
        loadFonts();
        // loadFonts has just filled fonts, which this adapter displays; a list position here is a
        // font index there.
        fontList = textDialog.findViewById(R.id.hlvfont);
        fontAdapter = new FontAdapter(this, fonts, "Font");
        fontList.setAdapter(fontAdapter);


        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected font is highlighted before the typeface is applied to textView.
                fontAdapter.setSelected(position);
                fontAdapter.notifyDataSetChanged();

                // Position N loads font N. This chain must stay in the same order as loadFonts,
                // which feeds the adapter. Positions past 19 change nothing.
                if (position == 0) {
                    textView.setTypeface(FontProvider.createFont0(FrameEditActivity.this));
                } else if (position == 1) {
                    textView.setTypeface(FontProvider.createFont1(FrameEditActivity.this));
                } else if (position == 2) {
                    textView.setTypeface(FontProvider.createFont2(FrameEditActivity.this));
                } else if (position == 3) {
                    textView.setTypeface(FontProvider.createFont3(FrameEditActivity.this));
                } else if (position == 4) {
                    textView.setTypeface(FontProvider.createFont4(FrameEditActivity.this));
                } else if (position == 5) {
                    textView.setTypeface(FontProvider.createFont5(FrameEditActivity.this));
                } else if (position == 6) {
                    textView.setTypeface(FontProvider.createFont6(FrameEditActivity.this));
                } else if (position == 7) {
                    textView.setTypeface(FontProvider.createFont7(FrameEditActivity.this));
                } else if (position == 8) {
                    textView.setTypeface(FontProvider.createFont8(FrameEditActivity.this));
                } else if (position == 9) {
                    textView.setTypeface(FontProvider.createFont9(FrameEditActivity.this));
                } else if (position == 10) {
                    textView.setTypeface(FontProvider.createFont10(FrameEditActivity.this));
                } else if (position == 11) {
                    textView.setTypeface(FontProvider.createFont11(FrameEditActivity.this));
                } else if (position == 12) {
                    textView.setTypeface(FontProvider.createFont12(FrameEditActivity.this));
                } else if (position == 13) {
                    textView.setTypeface(FontProvider.createFont13(FrameEditActivity.this));
                } else if (position == 14) {
                    textView.setTypeface(FontProvider.createFont14(FrameEditActivity.this));
                } else if (position == 15) {
                    textView.setTypeface(FontProvider.createFont15(FrameEditActivity.this));
                } else if (position == 16) {
                    textView.setTypeface(FontProvider.createFont16(FrameEditActivity.this));
                } else if (position == 17) {
                    textView.setTypeface(FontProvider.createFont17(FrameEditActivity.this));
                } else if (position == 18) {
                    textView.setTypeface(FontProvider.createFont18(FrameEditActivity.this));
                } else if (position == 19) {
                    textView.setTypeface(FontProvider.createFont19(FrameEditActivity.this));
                }
            }
        });

        // Range 0 to 100. setProgress(70) runs before the listener is set, so textSize keeps 30
        // and textView keeps its layout size until the slider moves.
        sizeSeekBar = textDialog.findViewById(R.id.size);
        sizeSeekBar.setMax(100);
        sizeSeekBar.setProgress(70);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // TextView.setTextSize(float) reads the value in scaled pixels, so slider 40 gives
                // 40sp text and 0 gives zero-size text.
                textSize = i;
                textView.setTextSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Puts one of three generated shaders on the text. The shader is sized to textView as it
        // is measured at the moment of the click.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Width and height are read at click time, so they reflect the current text and
                // font size. The local Point below shadows the int field textSize, which this
                // handler leaves unchanged.
                textWidth = textView.getWidth();
                textHeight = textView.getHeight();
                Point textSize = new Point(textWidth, textHeight);

                textureFactory = new TextureShaderFactory(FrameEditActivity.this, textSize);
                // Example: nextInt(3) returning 1 selects createShader1. Each press draws again,
                // so repeated presses can give different shaders.
                int choice = random.nextInt(3);
                if (choice == 0) {
                    textShader = textureFactory.createShader0();
                } else if (choice == 1) {
                    textShader = textureFactory.createShader1();
                } else {
                    textShader = textureFactory.createShader2();
                }
                // Restores the text confirmed by doneText, held in textContent, before the shader
                // goes on the paint.
                textView.setText(textContent);
                // The view switches to a software layer before the shader is set on its paint, the
                // same order setTextureShader uses.
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setShader(textShader);
            }
        });

        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without capturing, so text styled here is not added as a sticker.
                textDialog.dismiss();
            }
        });

    }

    /**
     * A picked color clears any shader and mask filter on the paint, so a plain color replaces an
     * earlier texture or random shader. Cancelling leaves the text unchanged.
     */
    private void showTextColorPicker() {
        new ColorPickerDialog(this, pickerColor, true, new ColorPickerDialog.ColorPickedListener() {
            @Override
            public void onColorPicked(ColorPickerDialog cpd, int _pickerColor) {

                textView.getPaint().setMaskFilter(null);
                textView.getPaint().setShader(null);
                textView.setTextColor(_pickerColor);
            }

            @Override
            public void onCancel(ColorPickerDialog cpd) {

            }
        }).show();
    }

    /**
     * Also clears the shader and mask filter even though it sets only textView's background color,
     * so picking a background removes any texture from the text as well.
     */
    private void showBackColorPicker() {
        new ColorPickerDialog(this, pickerColor, true, new ColorPickerDialog.ColorPickedListener() {
            @Override
            public void onColorPicked(ColorPickerDialog cpd, int _pickerColor) {

                textView.getPaint().setMaskFilter(null);
                textView.getPaint().setShader(null);
                textView.setBackgroundColor(_pickerColor);
            }

            @Override
            public void onCancel(ColorPickerDialog cpd) {

            }
        }).show();
    }

    /**
     * Copies the typed text into textContent and into the preview, then clears the input. doneText
     * calls it only when the input is not empty.
     */
    private void applyText() {
        textContent = textInput.getText().toString();
        textView.setText(textInput.getText().toString());
        textInput.getText().clear();
    }


    //..........Texture Shader Set............//
    private void loadAssetList(String folder) {
        // Replaces textureFiles with one entry per asset in folder, joined as folder/name so
        // AssetManager.open can take it directly. Example: folder textture holding a.png and b.png
        // gives textture/a.png and textture/b.png. A null listing or an IOException leaves the
        // list empty.
        textureFiles = new ArrayList<>();
        textureFiles.clear();

        try {
            String[] list = getResources().getAssets().list(folder);
            if (list != null) {
                for (int i=0; i<list.length; i++) {
                    textureFiles.add(folder+"/"+list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tiles the bitmap with REPEAT on both axes, so a texture smaller than the text repeats across
     * it.
     */
    private void setTextureShader(Bitmap bitmap) {
        BitmapShader textureShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setShader(textureShader);
    }

    /**
     * Wraps textBitmap in a new StickerView, appends it to mainFrame, records it in stickerViews
     * and makes it the current sticker. textBitmap must already hold the captured text, which the
     * closeButton handler sets just before calling this.
     */
    private void addTextSticker() {
        final StickerView sticker = new StickerView(FrameEditActivity.this);
        sticker.setBitmap(textBitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Removing from both the list and mainFrame keeps them in step.
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // currentSticker is non-null here, because adding this sticker made it current
                // before any selection could reach this listener.
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
            }

            @Override
            public void onMoveToFront(StickerView sticker) {
                // Reorders stickerViews only. Example: list [A, B, C] with B moved: B is removed
                // at index 1, leaving [A, C], then appended, giving [A, C, B]. The last entry
                // returns at once since it is already at the end.
                int index = stickerViews.indexOf(sticker);
                if (index == stickerViews.size() - 1) return;
                StickerView front = (StickerView) stickerViews.remove(index);
                stickerViews.add(stickerViews.size(), front);
            }
        });

        // MATCH_PARENT on both axes with centered gravity gives the sticker view the whole of
        // mainFrame to draw and receive touches in.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // addView without an index appends, so a new sticker is drawn above every earlier child of
        // mainFrame.
        mainFrame.addView(sticker, params);
        stickerViews.add(sticker);
        setCurrentSticker(sticker);
    }

    /** STICKER DIALOG **/
    @SuppressLint("WrongConstant")
    private void setupStickerDialog() {
        // Builds the sticker picker once. loadStickers must run first because StickerAdapter
        // receives the filled stickerIds list. Each grid tap creates a new StickerView from the
        // tapped drawable, appends it to mainFrame, makes it current and closes the dialog.
        loadStickers();
        stickerDialog = new Dialog(this, R.style.MyDialog);
        // Transparent window background, so only the inflated layout is visible over the editor.
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        stickerDialog.setCanceledOnTouchOutside(false);
        stickerDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.sticker_dialog, null));
        stickerDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);

        stickerAdapter = new StickerAdapter(this, stickerIds);
        // Close button
        ImageView closeBtn = stickerDialog.findViewById(R.id.ic_close);
        // Closes the picker without adding a sticker.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerDialog.dismiss();
            }
        });

        GridView gridView = stickerDialog.findViewById(R.id.gridStickerList);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final StickerView sticker = new StickerView(FrameEditActivity.this);
                // Grid position N picks stickerIds.get(N), the same order loadStickers added them
                // in.
                selectedStickerId = stickerIds.get(position);
                sticker.setImageResource(selectedStickerId);


                // Same delete, select and move-to-front handling as text stickers in
                // addTextSticker.
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        stickerViews.remove(sticker);
                        mainFrame.removeView(sticker);
                    }

                    @Override
                    public void onSelect(StickerView sticker) {
                        currentSticker.setInEdit(false);
                        currentSticker = sticker;
                        currentSticker.setInEdit(true);
                    }

                    @Override
                    public void onMoveToFront(StickerView sticker) {
                        int index = stickerViews.indexOf(sticker);
                        if (index == stickerViews.size() - 1) return;
                        StickerView front = (StickerView) stickerViews.remove(index);
                        stickerViews.add(stickerViews.size(), front);
                    }
                });

                // Same full-size, centered placement as text stickers, so both kinds share one
                // coordinate space inside mainFrame.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mainFrame.addView(sticker, params);

                stickerViews.add(sticker);
                setCurrentSticker(sticker);


                // Closing right after the add means one tap adds one sticker.
                stickerDialog.dismiss();
            }
        });
    }

    /**
     * Static so the touch and click handlers can call it by class name. It does nothing when no
     * sticker is current, and it only takes the sticker out of edit mode without clearing
     * currentSticker.
     */
    public static void clearCurrentEditState() {
        if (currentSticker != null) currentSticker.setInEdit(false);
    }

    /**
     * Called on every Frame button press, so frames is rebuilt and a new adapter replaces the old
     * one each time.
     */
    private void setupFrameList() {
        loadFrames();
        frameAdapter = new FrameAdapter(FrameEditActivity.this, frames);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The highlight is moved and refreshed before the frame is decoded.
                frameAdapter.setSelected(position);
                frameAdapter.notifyDataSetChanged();
                // getImageResource gives the full-size drawable for the tapped position, which is
                // decoded and shown in frameImage.
                frameImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), frames.get(position).getImageResource()));
            }
        });
    }

    //......... Effect Background Color Change
    private void updateEffectBackgrounds(int selectedIndex) {
        // Background selection logic
        switch (selectedIndex) {
            // Index 0 stands for effectOriginal and index N for effectN. The chosen thumbnail gets
            // a white background and the other 16 are set transparent. Example: 3 lights effect3
            // only. An index outside 0 to 16 matches no case and leaves every background as it
            // was.
            case 0:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.white));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.white));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.white));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.white));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 4:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.white));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 5:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.white));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 6:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.white));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 7:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.white));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 8:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.white));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 9:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.white));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 10:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.white));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 11:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.white));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 12:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.white));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 13:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.white));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 14:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.white));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 15:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.white));
                effect16.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 16:
                effectOriginal.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect1.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect2.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect3.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect4.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect5.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect6.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect7.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect8.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect9.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect10.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect11.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect12.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect13.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect14.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect15.setBackgroundColor(getResources().getColor(R.color.transparent));
                effect16.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Exports the composition. The panels are hidden and the current sticker is taken out of edit
     * mode before mainFrame is drawn, so the sticker is captured in its normal state. If saving
     * fails, a toast appears and the result screen is not opened.
     */
    @SuppressLint("WrongConstant")
    private void shareImage() {
        // Hide the bottom panels before capturing the result
        bottomLayout.setVisibility(View.GONE);
        // These three are hidden even when btnDone has just made bottomLayout visible.
        frameList.setVisibility(View.GONE);
        effectScroll.setVisibility(View.GONE);
        clearCurrentEditState();

        // Take bitmap screenshot of mainFrame
        Bitmap bitmap = getBitmapFromLayout(mainFrame);
        // The shared bitmap is set before saving, so it holds this capture even when saveBitmap
        // fails.
        ShareData.sharedBitmap = bitmap;

        // Save the bitmap to a file; the share screen opens only on the written file
        if (!saveBitmap(bitmap)) {
            // A short toast appears and the method returns, so no intent starts for a file that
            // was not written.
            Toast.makeText(FrameEditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // Proceed to your share/result screen
        Intent imageIntent = new Intent(FrameEditActivity.this, SUSWHTE_SaveImage.class);
        // The path extra is ShareData.sharedImagePath, which saveBitmap set just before writing.
        imageIntent.putExtra("path", ShareData.sharedImagePath);
        startActivity(imageIntent);
    }


    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named after the app_name string under
     * the external storage root, naming the file from the current time to the second. It records
     * the full path in ShareData.sharedImagePath and asks the media scanner to index the file.
     * Returns true only when the write and the broadcast finish without an exception.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        File filePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // below throws and false is returned.
        filePath.mkdirs();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Pattern yyyyMMdd_HHmmss gives a four-digit year, month and day, an underscore, then
        // hours, minutes and seconds, followed by .jpg. Two saves within the same second get the
        // same name, and the second write replaces the first file's content.
        String path = simpledateformat.format(new Date()) + ".jpg";
        File file = new File(filePath, path);
        file.renameTo(file);
        // Set before the write is attempted, so after a failure it still names this attempt's
        // file.
        ShareData.sharedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + path;
        // Try-with-resources closes the stream on any exit, including when compress or the
        // broadcast throws.
        try (OutputStream fout = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so the capture is stored without transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            // The scan broadcast lets gallery apps list the new file without waiting for a full
            // media rescan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //........BOTTOM LAYOUT Item change color................//
    private void highlightBottomIcon(int selectedId) {
        // 1. Saare icons ka color reset karo
        ((ImageView) findViewById(R.id.iv_fl)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.iv_effect)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.iv_stick)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.iv_txt)).setColorFilter(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.iv_done)).setColorFilter(getResources().getColor(R.color.white));

        // 2. Clicked icon ko highlight karn
        ((ImageView) findViewById(selectedId)).setColorFilter(getResources().getColor(R.color.black));
    }

    /**
     * Resets the five bottom-bar labels to white, then paints the one with selectedId black.
     * selectedId must be the id of a TextView in this layout; otherwise the cast or the call
     * fails.
     */
    private void highlightBottomText(int selectedId) {
        // Reset saare text ka color white
        ((TextView) findViewById(R.id.tv_fl)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_effect)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_stick)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_txt)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_done)).setTextColor(getResources().getColor(R.color.white));

        // Clicked text highlight karo
        ((TextView) findViewById(selectedId)).setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Appends to stickerIds rather than replacing it, so each call adds the full set again;
     * setupStickerDialog is its only caller here. Entry order is grid order.
     */
    private void loadStickers() {
        stickerIds.add(R.drawable.s1_2);
        stickerIds.add(R.drawable.s1_4);
        stickerIds.add(R.drawable.s1_9);
        stickerIds.add(R.drawable.s1_12);
        stickerIds.add(R.drawable.s1_14);
        stickerIds.add(R.drawable.sticker18);
        stickerIds.add(R.drawable.sticker20);
        stickerIds.add(R.drawable.sticker21);
        stickerIds.add(R.drawable.sticker22);
        stickerIds.add(R.drawable.sticker23);
        stickerIds.add(R.drawable.sticker24);
        stickerIds.add(R.drawable.sticker25);
        stickerIds.add(R.drawable.sticker18);
        stickerIds.add(R.drawable.x22);
        stickerIds.add(R.drawable.x23);
        stickerIds.add(R.drawable.x24);
        stickerIds.add(R.drawable.x25);
        stickerIds.add(R.drawable.x27);
        stickerIds.add(R.drawable.x28);
        stickerIds.add(R.drawable.x50);
        stickerIds.add(R.drawable.x52);
        stickerIds.add(R.drawable.bg2);
        stickerIds.add(R.drawable.f4);
        stickerIds.add(R.drawable.bg5);
        stickerIds.add(R.drawable.bg7);
        stickerIds.add(R.drawable.bg6);
        stickerIds.add(R.drawable.f2);
        stickerIds.add(R.drawable.f3);
        stickerIds.add(R.drawable.f5);
        stickerIds.add(R.drawable.text_sticker12);
        stickerIds.add(R.drawable.sti39);
        stickerIds.add(R.drawable.sti40);
        stickerIds.add(R.drawable.sti44);
        stickerIds.add(R.drawable.sti45);
        stickerIds.add(R.drawable.sti46);
        stickerIds.add(R.drawable.sti47);
        stickerIds.add(R.drawable.sti48);
        stickerIds.add(R.drawable.sti51);
        stickerIds.add(R.drawable.sti52);
        stickerIds.add(R.drawable.x29);
        stickerIds.add(R.drawable.x31);
        stickerIds.add(R.drawable.x32);
        stickerIds.add(R.drawable.x33);
        stickerIds.add(R.drawable.x34);
        stickerIds.add(R.drawable.x35);
        stickerIds.add(R.drawable.x46);
        stickerIds.add(R.drawable.x47);
        stickerIds.add(R.drawable.x48);
    }

    /**
     * Builds 20 typefaces, index N from createFontN, using the application context. The fontList
     * click chain depends on this same order.
     */
    private void loadFonts() {
        fonts = new ArrayList<>();
        fonts.add(FontProvider.createFont0(getApplicationContext()));
        fonts.add(FontProvider.createFont1(getApplicationContext()));
        fonts.add(FontProvider.createFont2(getApplicationContext()));
        fonts.add(FontProvider.createFont3(getApplicationContext()));
        fonts.add(FontProvider.createFont4(getApplicationContext()));
        fonts.add(FontProvider.createFont5(getApplicationContext()));
        fonts.add(FontProvider.createFont6(getApplicationContext()));
        fonts.add(FontProvider.createFont7(getApplicationContext()));
        fonts.add(FontProvider.createFont8(getApplicationContext()));
        fonts.add(FontProvider.createFont9(getApplicationContext()));
        fonts.add(FontProvider.createFont10(getApplicationContext()));
        fonts.add(FontProvider.createFont11(getApplicationContext()));
        fonts.add(FontProvider.createFont12(getApplicationContext()));
        fonts.add(FontProvider.createFont13(getApplicationContext()));
        fonts.add(FontProvider.createFont14(getApplicationContext()));
        fonts.add(FontProvider.createFont15(getApplicationContext()));
        fonts.add(FontProvider.createFont16(getApplicationContext()));
        fonts.add(FontProvider.createFont17(getApplicationContext()));
        fonts.add(FontProvider.createFont18(getApplicationContext()));
        fonts.add(FontProvider.createFont19(getApplicationContext()));
    }

    /**
     * Thumbnail for the unfiltered photo; it is index 0 in updateEffectBackgrounds.
     */
    private ImageView effectOriginal;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Effect thumbnails apply their EffectHelper call to photoImage and
        // move the white highlight. Bottom-bar buttons recolor the bar, deselect the sticker and
        // show the matching panel or dialog. The sticker and text buttons hide every panel before
        // opening their dialogs.
        switch (v.getId()) {

            case R.id.ef_original:
                // The photo is restyled by EffectHelper and the chosen thumbnail is highlighted;
                // the same pattern repeats for effects 1 to 16, with each index matching its
                // thumbnail's number.
                EffectHelper.applyEffectOriginal(photoImage);
                updateEffectBackgrounds(0);
                break;

            case R.id.ef1:
                EffectHelper.applyEffect1(photoImage);
                updateEffectBackgrounds(1);
                break;

            case R.id.ef2:
                EffectHelper.applyEffect2(photoImage);
                updateEffectBackgrounds(2);
                break;

            case R.id.ef3:
                EffectHelper.applyEffect3(photoImage);
                updateEffectBackgrounds(3);
                break;

            case R.id.ef4:
                EffectHelper.applyEffect4(photoImage);
                updateEffectBackgrounds(4);
                break;

            case R.id.ef5:
                EffectHelper.applyEffect5(photoImage);
                updateEffectBackgrounds(5);
                break;

            case R.id.ef6:
                EffectHelper.applyEffect6(photoImage);
                updateEffectBackgrounds(6);
                break;

            case R.id.ef7:
                EffectHelper.applyEffect7(photoImage);
                updateEffectBackgrounds(7);
                break;

            case R.id.ef8:
                EffectHelper.applyEffect8(photoImage);
                updateEffectBackgrounds(8);
                break;

            case R.id.ef9:
                EffectHelper.applyEffect9(photoImage);
                updateEffectBackgrounds(9);
                break;

            case R.id.ef10:
                EffectHelper.applyEffect10(photoImage);
                updateEffectBackgrounds(10);
                break;

            case R.id.ef11:
                EffectHelper.applyEffect11(photoImage);
                updateEffectBackgrounds(11);
                break;

            case R.id.ef12:
                EffectHelper.applyEffect12(photoImage);
                updateEffectBackgrounds(12);
                break;

            case R.id.ef13:
                EffectHelper.applyEffect13(photoImage);
                updateEffectBackgrounds(13);
                break;

            case R.id.ef14:
                EffectHelper.applyEffect14(photoImage);
                updateEffectBackgrounds(14);
                break;

            case R.id.ef15:
                EffectHelper.applyEffect15(photoImage);
                updateEffectBackgrounds(15);
                break;

            case R.id.ef16:
                EffectHelper.applyEffect16(photoImage);
                updateEffectBackgrounds(16);
                break;
            case R.id.ivclose:
                // Deselects the sticker and hides the panel; frameList and effectScroll keep their
                // own visibility for the next time the panel opens.
                clearCurrentEditState();

                bottomLayout.setVisibility(View.GONE);
                break;

            case R.id.btnFrame:
                highlightBottomText(R.id.tv_fl);   // text change
                highlightBottomIcon(R.id.iv_fl);
                clearCurrentEditState();

                bottomLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                // The frame list and its adapter are rebuilt on each press.
                setupFrameList();
                break;

            case R.id.btnEffect:
                highlightBottomText(R.id.tv_effect);   // text change
                highlightBottomIcon(R.id.iv_effect);
                clearCurrentEditState();

                bottomLayout.setVisibility(View.VISIBLE);
                frameList.setVisibility(View.GONE);
                // Only the effect panel is shown; its thumbnails were rendered once in initViews.
                effectScroll.setVisibility(View.VISIBLE);
                break;

            case R.id.btnSticker:
                highlightBottomText(R.id.tv_stick);   // text change
                highlightBottomIcon(R.id.iv_stick);
                clearCurrentEditState();

                // All panels are hidden so the dialog opens over a clear editor.
                bottomLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                stickerDialog.show();
                break;

            case R.id.btnText:
                highlightBottomText(R.id.tv_txt);   // text change
                highlightBottomIcon(R.id.iv_txt);
                clearCurrentEditState();

                bottomLayout.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                effectScroll.setVisibility(View.GONE);
                // The dialog keeps its state between openings, including the style last applied to
                // textView.
                textDialog.show();
                break;

            case R.id.btnDone:
                highlightBottomText(R.id.tv_done);   // text change
                highlightBottomIcon(R.id.iv_done);
                clearCurrentEditState();

                // Shown here, then hidden again by shareImage before the capture.
                bottomLayout.setVisibility(View.VISIBLE);

                shareImage();
                break;

            case R.id.mainFrame:
            case R.id.photoimg:
                // Both ids only take the current sticker out of edit mode.
                clearCurrentEditState();
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, since the window's features are
        // fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be in place before initViews, whose lookups all search it.
        setContentView(R.layout.activity_frameselect);
        // The ad dialog opens before the editor views are set up; being modal and non-cancelable,
        // it blocks input until the ad loads, fails, or the five-second timeout ends the wait.
        loadInterstitialAd();
        initViews();
    }

    /**
     * adProgress and interstitialAd are shared by loadInterstitialAd, its callbacks and the
     * timeout runnable, which check them to decide whether the ad may still be shown.
     */
    private ProgressDialog adProgress;
    private InterstitialAd interstitialAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases an ad that is still referenced, one that was neither shown and closed nor
        // dropped by an error or the timeout; those paths null the field themselves.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Lets go of this screen's sticker, unless a newer editor has selected one of its own.
        if (currentSticker != null && currentSticker.getContext() == this) {
            currentSticker = null;
        }
    }

    // ---------------- TRIM helper ----------------
    Bitmap trimBitmap(Bitmap bitmap) {
        // Finds the bounding box of every pixel with non-zero alpha and returns that region as a
        // new bitmap. minX and minY start past the far edges and maxX and maxY at -1, so the first
        // visible pixel sets all four. Example: in a 10×5 bitmap whose only visible pixels are
        // (2,1) and (6,3), the box is x 2 to 6 and y 1 to 3, giving a 5×3 result. Pixels are read
        // one by one with getPixel, so the time taken grows with width times height.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int; >> 24 moves alpha to the low byte and & 0xff
                // drops the sign bits the arithmetic shift copies in. Example: 0x80FF0000 gives
                // 0x80, which is 128, so the pixel counts as visible.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 0xff;
                if (alpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // With no visible pixel the maximums stay at -1 while the minimums keep the full width and
        // height, so this returns null; callers then receive no bitmap.
        if (maxX < minX || maxY < minY) return null;
        // The bounds are inclusive, hence the +1: x from 2 to 6 spans 5 pixels.
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
}
