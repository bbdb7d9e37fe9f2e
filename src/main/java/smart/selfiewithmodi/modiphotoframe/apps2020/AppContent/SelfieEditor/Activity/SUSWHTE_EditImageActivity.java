/*
 * Runs a photo editing screen: it loads one picture, from EditorBitmaps.imageUri or a temp.jpg
 * file, into a GPUImageView and lets the user add effects, adjustments, a frame, a celebrity
 * image, stickers and text layers. initViews must run before the rest of the setup in onCreate,
 * because it loads the picture into EditorBitmaps.sourceBitmap and sets context, and the later
 * setup reads both. Effect and adjust filters both call setFilter on the one GPU view, and each is
 * driven by its own adjuster and slider. Sticker and text layers share the static selectedSticker.
 * The next button renders the filtered picture, snapshots saveFrame, writes it as a JPEG and opens
 * the share screen.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.adapters.CelebrityAdapter;
import app.adapters.FrameAdapter;
import app.adapters.StickerAdapter;

import touch.FrameTouchListener;
import share.ShareData;
import sticker.StickerView;
import textstyle.FontAdapter;
import textstyle.FontProvider;
import textstyle.TextureShaderFactory;
import adapter.TextureAdapter;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.ColorPicker.ColorPickerDialog;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.FilterFactory.FilterType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView.SUSWHTE_HorizontalListView;

/**
 * The activity itself listens to the eight adjust buttons and to the adjust slider. Every other
 * listener in the class is an anonymous object, including those of the effect strength, text size
 * and shadow sliders.
 */
public class SUSWHTE_EditImageActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    /**
     * At most one layer is in edit mode at a time, and this holds it across both sticker and text
     * layers. Being static, it is shared by every activity instance; onDestroy lets go of the
     * destroyed instance's layer.
     */
    public static StickerView selectedSticker;
    /**
     * Set by applyExifRotation to the width of the bitmap it receives, measured before any
     * rotation.
     */
    static int imageWidth;
    /**
     * Height counterpart of imageWidth, set in the same place and also measured before rotation.
     */
    static int imageHeight;
    public static Bitmap lastBitmap;
    public static File sharedFile;
    RelativeLayout footer;
    /**
     * Panel holding the effect strength slider. applyFilter shows it for each newly chosen effect,
     * and several effect handlers hide it again.
     */
    RelativeLayout filterPanel;
    /**
     * Container inside the text dialog. Its drawing, trimmed to its visible pixels, becomes the
     * image of a new text layer.
     */
    public FrameLayout textFrame = null;
    public EditText textInput;
    public TextView textDoneButton;
    public ImageView dialogCloseButton;
    public ImageView colorPickButton;
    public TextView textView;
    public ImageView textBackColorButton;
    public ImageView editTextButton;
    public ImageView textApplyButton;
    public RadioGroup textStyleGroup;
    public LinearLayout textLayerPanel;
    public ImageView textDoneIcon;
    public LinearLayout textEditPanel;
    public ImageView textColorPick;
    public SeekBar textSizeBar;
    public SeekBar shadowPositionBar;
    public SeekBar shadowRadiusBar;
    public TextureAdapter textureAdapter;
    public Shader textShader;
    /**
     * Trimmed snapshot of textFrame, taken when the dialog's close button is pressed and then
     * handed to addTextView. cropToAlpha leaves it null when nothing in the frame is visible.
     */
    public Bitmap textBitmap;
    public TextureShaderFactory textureShaderFactory;
    public FontAdapter fontAdapter;
    public SUSWHTE_HorizontalListView fontList;
    /**
     * Twenty typefaces in FontProvider order 0 to 19, given to FontAdapter. The font list's click
     * handler maps each position back to the FontProvider method with the same number, so the two
     * orders must agree.
     */
    public ArrayList<Typeface> typefaces;
    public SUSWHTE_HorizontalListView textureList;
    Dialog textDialog;
    /**
     * Text last confirmed with the done button. The apply button writes it back into the preview
     * before it sets a shader.
     */
    public String textContent;
    public int textWidth;
    public int textHeight;
    public ArrayList<String> textureNames;
    /**
     * Sticker layers in the order this class records them: new layers and layers brought to front
     * go to the end. The list is static and initViews recreates it.
     */
    private static ArrayList<View> stickerViews;
    /**
     * Text layers, kept with the same ordering rule as stickerViews, but held per instance.
     */
    private ArrayList<View> textViews = new ArrayList<>();
    ImageButton backButton;
    ImageButton nextButton;
    ImageButton okButton;
    /**
     * GPU-backed view that shows the picture through one filter at a time. The effect path and the
     * adjust path each replace that filter with setFilter.
     */
    GPUImageView mainImageView;
    RelativeLayout mainFrame;
    ImageView renderedImage;
    ImageView celebrityButton;
    ImageView stickerButton;
    ImageView frameButton;
    ImageView effectButton;
    ImageView adjustButton;
    ImageView textButton;
    ImageView drawButton;
    LinearLayout toolPanel;
    SUSWHTE_HorizontalListView stickerListView;
    FrameAdapter frameAdapter;
    SUSWHTE_HorizontalListView frameListView;
    LinearLayout framePanel;
    /**
     * Layout that shareImage renders to a bitmap; whatever it draws at that moment is what gets
     * saved.
     */
    FrameLayout saveFrame;
    /**
     * Shows the frame chosen in the frame list; each pick replaces the frame shown before.
     */
    ImageView frameImage;
    /**
     * Shows the celebrity image chosen last. loadCelebrity replaces that image and attaches a new
     * FrameTouchListener.
     */
    ImageView celebrityImage;
    LinearLayout effectPanel;
    ImageView effectView1;
    ImageView effectView2;
    ImageView effectView3;
    ImageView effectView4;
    ImageView effectView5;
    ImageView effectView6;
    ImageView effectView7;
    ImageView effectView8;
    ImageView effectView9;
    ImageView effectView10;
    ImageView effectView11;
    ImageView effectView12;
    ImageView effectView13;
    ImageView effectView14;
    ImageView effectView15;
    ImageView effectView16;
    ImageView effectView17;
    ImageView effectView18;
    ImageView effectView19;
    ImageView effectView20;
    ImageView effectView21;
    ImageView effectView22;
    ImageView effectView23;
    ImageView effectView24;
    ImageView effectView25;
    int screenWidth;
    int screenHeight;
    /**
     * Toggle for the frame button: 0 means the next tap opens the frame panel, and 1 means the
     * next tap only resets the toggle.
     */
    int frameState = 0;
    int frameOffset;
    /**
     * Stream shared by loadSticker, loadCelebrity and the frame list. Each of them opens it,
     * decodes from it and hands it to closeAssetStream, which sets it back to null.
     */
    InputStream assetStream;
    /**
     * File names under the Frame asset folder, indexed by frame list position. It stays null when
     * the listing fails.
     */
    String[] frameNames = null;
    Bitmap frameBitmap;
    /**
     * Last decoded celebrity image. loadSticker also stores each sticker here through its chained
     * assignment.
     */
    Bitmap celebrityBitmap;
    RelativeLayout adjustLayout;
    LinearLayout adjustPanel;
    ImageView brightnessButton;
    ImageView contrastButton;
    ImageView saturationButton;
    ImageView sharpenButton;
    ImageView whiteBalanceButton;
    ImageView hueButton;
    ImageView shadowsButton;
    ImageView vignetteButton;
    /**
     * Shared slider of the adjust panel. Every applyFilterWithRange call sets its maximum to the
     * range and puts its thumb at half of it.
     */
    SeekBar adjustSeekBar;
    /**
     * Range given to applyFilterWithRange. onClick resets it to 100 on each tap; brightness and
     * vignette then use 50, and contrast uses 75.
     */
    private int adjustValue = 100;
    /**
     * Adjuster for adjustFilter, fed by this activity's onProgressChanged. It is replaced only
     * when a filter of another class is installed.
     */
    private FilterFactory.FilterAdjuster adjustAdjuster;
    /**
     * Effect last installed by applyFilter. Its class decides whether the next effect tap installs
     * anything.
     */
    private GPUImageFilter currentFilter;
    /**
     * Adjust filter last installed by applyFilterWithRange, compared by class in the same way.
     */
    private GPUImageFilter adjustFilter;
    RecyclerView stickerList;
    String[] stickerNames = null;
    RecyclerView celebrityList;
    String[] celebrityNames = null;
    StickerAdapter stickerAdapter;
    CelebrityAdapter celebrityAdapter;
    Uri imageUri;
    /**
     * The picture as loaded, held as a mutable ARGB_8888 copy; it also becomes
     * EditorBitmaps.sourceBitmap.
     */
    Bitmap filteredBitmap;
    /**
     * Source for the effect thumbnails. initEffectViews takes it from EditorBitmaps.sourceBitmap
     * before the thumbnail task starts.
     */
    Bitmap originalBitmap;
    /**
     * Color string that is parsed once into shadowColor when the activity is constructed.
     */
    String defaultShadowColor = "#ca3146";
    SeekBar filterStrengthBar;
    /**
     * Set to this in initViews. applyDefaultBrightness and onClick pass it to FilterFactory, so
     * initViews must have run before either of them.
     */
    Context context;
    /**
     * While either this flag or contrastActive is true, onProgressChanged adds 25 to the slider
     * value. Only the brightness selection sets it.
     */
    private boolean brightnessActive;
    private boolean contrastActive;
    /**
     * Shadow color of the preview text. The shadow color picker replaces it, and both shadow
     * sliders reuse it.
     */
    int shadowColor = Color.parseColor(defaultShadowColor);
    /**
     * Shadow offset used for both x and y, so the shadow moves diagonally. Its starting 5 matches
     * the starting value of shadowPositionBar.
     */
    int shadowOffset = 5;
    /**
     * Shadow blur radius. Its starting 2 matches the starting value of shadowRadiusBar.
     */
    int shadowBlur = 2;
    /**
     * Last text size from the size slider, passed to TextView.setTextSize(float), which reads it
     * as scaled pixels.
     */
    public int textSize = 30;
    /**
     * Starting color of the text, background and shadow color pickers. Their callbacks do not
     * write the picked color back here.
     */
    private int textColor = Color.WHITE;
    /**
     * Off-screen GPUImage made in FilterThumbnailTask.onPreExecute. The task's background step
     * uses it to render the thumbnails.
     */
    GPUImage imageProcessor;
    /**
     * Adjuster for the current effect, fed by the effect strength slider. It is replaced whenever
     * applyFilter installs a new effect.
     */
    private FilterFactory.FilterAdjuster filterAdjuster;
    public Random random = new Random();    // picks which text shader is applied
    /**
     * Location of temp.jpg, chosen in initViews when no image URI was handed over.
     */
    private File tempFile;
    private ProgressDialog loadingDialog;
    /**
     * Interstitial being loaded or shown. It is set to null when it errors, when it is dismissed,
     * or when the loading timer runs out while the dialog still shows, so later callbacks see
     * null.
     */
    private InterstitialAd interstitialAd;
    int shadowProgress;

    /**
     * Reads the MediaStore "orientation" column for the URI, in degrees. Returns -1 unless the
     * query yields exactly one row. The cursor is closed on every path.
     */
    public static int getImageOrientation(Context context, Uri imgUri) {
        String[] cols = new String[] { "orientation" };
        Cursor cursor = context.getContentResolver().query(imgUri, cols, null, null, null);
        // A null cursor means the query could not run. -1 then counts as no rotation, since
        // loadScaledBitmap rotates only for values above 0.
        if (cursor == null) {
            return -1;
        }
        try {
            // Zero matching rows and several matching rows also give -1, with the same effect.
            if (cursor.getCount() != 1) {
                return -1;
            }

            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Decodes an image from a content URI so that neither side greatly exceeds maxSize, then turns
     * it upright using the MediaStore orientation. It makes two passes: the first reads bounds
     * only (inJustDecodeBounds allocates no pixels), and the second needs a fresh stream because
     * the first one has been consumed. A picture that cannot be opened or decoded throws
     * IOException.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri imgUri, int maxSize) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(imgUri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, opts);
        is.close();

        // The orientation is read before sizing so that the limit applies to the upright picture,
        // not the stored one.
        int orientation = getImageOrientation(context, imgUri);
        int w, h;
        // For 90 or 270 the stored sides swap: a stored 4000x3000 picture tagged 90 is measured as
        // 3000 wide by 4000 high.
        if (orientation == 90 || orientation == 270) {
            w = opts.outHeight;
            h = opts.outWidth;
        } else {
            w = opts.outWidth;
            h = opts.outHeight;
        }
        is = context.getContentResolver().openInputStream(imgUri);
        Bitmap bmp;
        if (w > maxSize || h > maxSize) {
            // Example with maxSize 1920 and that 3000x4000 upright size: max(1.5625, 2.083) gives
            // 2.083, so each side is to be divided by about 2.
            float scaleFactor = Math.max((float)w / maxSize, (float)h / maxSize);
            opts = new BitmapFactory.Options();
            // The cast drops the fraction, and the decoder rounds inSampleSize down to a power of
            // two, so 2.083 samples by 2 and a factor of 3.9 also samples by 2. The result can
            // still exceed maxSize: here it is 2000x1500 stored, 1500x2000 upright.
            opts.inSampleSize = (int)scaleFactor;
            bmp = BitmapFactory.decodeStream(is, null, opts);
        } else {
            // Within the limit, the picture decodes at full size with default options.
            bmp = BitmapFactory.decodeStream(is);
        }
        is.close();
        // decodeStream returns null for data it cannot decode, and this check turns that case into
        // the declared IOException.
        if (bmp == null) {
            throw new IOException("Cannot decode " + imgUri);
        }

        // Both -1 from a failed lookup and 0 skip the rotation.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            // createBitmap with a matrix shifts the rotated bounds back to (0,0), so a 2000x1500
            // bitmap rotated by 90 comes back as 1500x2000. The last argument turns filtering on.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        }

        return bmp;
    }

    /**
     * Returns a new bitmap larger by borderSize on every side, filled with color, with the source
     * drawn at (borderSize, borderSize) in the source's config. The thumbnail task passes 3 and
     * opaque white, so 140x140 becomes 146x146.
     */
    private Bitmap addBorder(Bitmap bmp, int borderSize, int color) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(color);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Draws v at its laid-out size into a transparent ARGB_8888 bitmap, then trims the empty
     * border with cropToAlpha, so the result can be null when v draws nothing. v must already be
     * laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap captureView(View v) {
        Bitmap returnBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        v.draw(canvas);
        return cropToAlpha(returnBitmap);
    }

    /**
     * Draws the whole layout at its laid-out size without trimming. The snapshot keeps saveFrame's
     * full size and stays transparent wherever nothing is drawn.
     */
    private Bitmap captureLayout(FrameLayout layout) {
        Bitmap returnedBitmap=Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(returnedBitmap));
        return returnedBitmap;
    }

    /**
     * Decodes f with the largest power-of-two sample size that keeps both sides at least width by
     * height. Example with height 1920 and width 1080: an 8000x6000 file gets scale 2 and decodes
     * at 4000x3000, since halving again would leave the height at 1500, below 1920. A 4000x3000
     * file stays at scale 1. Returns null when the file cannot be read or decoded.
     */
    public static Bitmap decodeSampledFile(File f, int height, int width) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            // The bounds pass reads this stream to its end, so it is closed here and the file is
            // opened again below.
            in.close();

            int scale = 1;
            while((o.outWidth / scale) / 2 >= width && (o.outHeight / scale) / 2 >= height) {
                scale *= 2;
            }

            // A fresh Options object is used so that inJustDecodeBounds is off and this pass
            // returns pixels.
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            Bitmap bmp = BitmapFactory.decodeStream(in, null, o2);
            in.close();
            return bmp;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a mutable ARGB_8888 copy of bmp, turned upright by the file's EXIF orientation tag,
     * and records bmp's unrotated size in imageWidth and imageHeight. Only the 90, 180 and 270
     * tags rotate; other tags, including the mirrored ones, leave the pixels as they are. Returns
     * null when the EXIF data cannot be read.
     */
    public static Bitmap applyExifRotation(File f, Bitmap bmp) {
        try {
            ExifInterface el = new ExifInterface(f.getAbsolutePath());
            int rotation = 0;
            // A missing tag reads as 0.
            int orientation = el.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            } else if(orientation == ExifInterface.ORIENTATION_NORMAL) {
                // NORMAL maps to 1 rather than 0. The check below treats both values as no
                // rotation.
                rotation = 1;
            }

            Matrix matrix = new Matrix();
            imageWidth = bmp.getWidth();
            imageHeight = bmp.getHeight();
            // Values above 1 can only be 90, 180 or 270.
            if(rotation > 1) {
                matrix.preRotate(rotation);
                // Filtering is off. A right-angle turn moves whole pixels onto the grid, so no
                // resampling is needed.
                Bitmap temBmp = Bitmap.createBitmap(bmp, 0, 0, imageWidth, imageHeight, matrix, false);
                // A copy is taken in both branches, so callers get a mutable bitmap either way.
                return temBmp.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                return bmp.copy(Bitmap.Config.ARGB_8888, true);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Binds the eight adjust buttons to this activity's onClick and the adjust slider to its
     * onProgressChanged. It then starts with brightness selected, which shows the adjust layout
     * and installs a brightness filter on mainImageView. It needs mainImageView and context from
     * initViews.
     */
    private void initAdjustViews() {
        this.adjustLayout = this.findViewById(R.id.adjustLayout1);
        this.adjustPanel = this.findViewById(R.id.lL_adjust);
        this.brightnessButton = this.findViewById(R.id.btnbrightness);
        this.contrastButton = this.findViewById(R.id.btncontrast);
        this.saturationButton = this.findViewById(R.id.btnsaturation);
        this.sharpenButton = this.findViewById(R.id.btnsharpen);
        this.hueButton = this.findViewById(R.id.btnhue);
        this.whiteBalanceButton = this.findViewById(R.id.btnwhitebalance);
        this.shadowsButton = this.findViewById(R.id.btnshadows);
        this.vignetteButton = this.findViewById(R.id.btnvignette);
        this.adjustSeekBar = this.findViewById(R.id.adjust_seekbar);
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton.setOnClickListener(this);
        this.saturationButton.setOnClickListener(this);
        this.hueButton.setOnClickListener(this);
        this.sharpenButton.setOnClickListener(this);
        this.whiteBalanceButton.setOnClickListener(this);
        this.shadowsButton.setOnClickListener(this);
        this.vignetteButton.setOnClickListener(this);
        // The slider listener is attached before applyDefaultBrightness, so the setProgress call
        // inside that method already reaches onProgressChanged. While no adjuster exists yet,
        // onProgressChanged only renders.
        this.adjustSeekBar.setOnSeekBarChangeListener(this);
        this.applyDefaultBrightness();
    }

    /**
     * Moves edit mode to sticker. The previous selection is switched off first; because the field
     * is static, it may be a text layer, a sticker, or a layer of an earlier editor. sticker must
     * not be null.
     */
    private void selectSticker(StickerView sticker) {
        if(selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }

        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Fills textureNames with a "folder/file" asset path for every entry of the given asset
     * folder. A failed or empty listing leaves an empty list rather than null, so the adapter gets
     * a list either way.
     */
    private void loadTextureAssets(String textureName) {
        this.textureNames = new ArrayList<>();
        this.textureNames.clear();

        try {
            String[] files = this.getResources().getAssets().list(textureName);
            if(files != null) {
                for(int index = 0; index < files.length; ++index) {
                    this.textureNames.add(textureName + "/" + files[index]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Installs an effect on the GPU view only when none has been chosen yet or its class differs
     * from the last effect set here. Picking the same effect again changes nothing, so the
     * strength slider keeps its position. The comparison is against the last effect, not against
     * what the view currently shows, which can be an adjust filter, since both paths call
     * setFilter on the same view. A newly chosen effect starts at strength 50. The slider
     * disappears when the adjuster reports it cannot adjust.
     */
    @SuppressLint("WrongConstant")
    private void applyFilter(GPUImageFilter gpuFilter) {
        if(this.currentFilter == null || gpuFilter != null && !this.currentFilter.getClass().equals(gpuFilter.getClass())) {
            this.currentFilter = gpuFilter;
            this.mainImageView.setFilter(this.currentFilter);
            this.filterAdjuster = new FilterFactory.FilterAdjuster(this.currentFilter);
            this.filterPanel.setVisibility(View.VISIBLE);
            this.filterStrengthBar.setVisibility(!this.filterAdjuster.canAdjust()?View.GONE:View.VISIBLE);
            this.filterStrengthBar.setProgress(50);
            // SeekBar calls its listener only when the value changes, so if the bar already sits
            // at 50 nothing is called. This explicit adjust gives the new adjuster 50 in every
            // case.
            this.filterAdjuster.adjust(this.filterStrengthBar.getProgress());
            this.mainImageView.requestRender();
        }

    }

    /**
     * Shows the adjust layout and resets the slider to 0..range with the thumb at range/2. It then
     * installs gpuFilter unless the last adjust filter has the same class, in which case only the
     * slider reset happens. A newly installed filter is adjusted once with range itself. Example
     * for contrast: max 75, thumb at 37, then adjust(75).
     */
    @SuppressLint("WrongConstant")
    private void applyFilterWithRange(GPUImageFilter gpuFilter, int range) {
        this.adjustLayout.setVisibility(View.VISIBLE);
        // The slider is reset before any filter swap, so a callback fired by setProgress reaches
        // the adjuster that was in place before this call.
        this.adjustSeekBar.setMax(range);
        this.adjustSeekBar.setProgress(range / 2);
        if(this.adjustFilter == null || gpuFilter != null && !this.adjustFilter.getClass().equals(gpuFilter.getClass())) {
            this.adjustFilter = gpuFilter;
            this.mainImageView.setFilter(this.adjustFilter);
            this.adjustAdjuster = new FilterFactory.FilterAdjuster(this.adjustFilter);
            this.adjustAdjuster.adjust(range);
        }

        // Renders even when the filter was kept, so the picture reflects any callback fired by the
        // slider reset.
        this.mainImageView.requestRender();
    }

    /**
     * The saveFrame snapshot goes to ShareData.sharedBitmap and to disk before the share screen
     * starts. This order ensures the path that saveBitmap stores in ShareData is in place when
     * SUSWHTE_SaveImage opens with it.
     */
    private void shareImage() {
        // Runs on the main thread after the next button's delay, so the snapshot holds whatever
        // saveFrame draws at that moment.
        Bitmap bitmap = this.captureLayout(this.saveFrame);
        ShareData.sharedBitmap = bitmap;
        // When the write fails, the share screen is not opened, but sharedBitmap already holds the
        // snapshot.
        if (!this.saveBitmap(bitmap)) {
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SUSWHTE_SaveImage.class);
        // The saved file's path goes along as the "path" extra.
        intent.putExtra("path", ShareData.sharedImagePath);
        this.startActivity(intent);
    }

    /**
     * Tiles b across the preview text in both directions with REPEAT, so a small texture covers
     * text of any size. While the shader is set it replaces the paint's solid color. The two color
     * pickers and texture position 0 set it back to null.
     */
    private void applyTextureShader(Bitmap b) {
        BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        this.textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.textView.getPaint().setShader(shader);
    }

    /**
     * Loads the sticker, celebrity and frame asset lists, binds the main views and tool buttons,
     * and loads the picture to edit. When the picture cannot be loaded from the URI, it returns
     * before the back, next, tool and frame listeners are set. stickerViews is recreated here, so
     * layers listed by an earlier editor are dropped.
     */
    private void initViews() {
        this.context = this;
        stickerViews = new ArrayList<>();
        this.initTextDialog();
        this.stickerList = this.findViewById(R.id.recycler_viewsticker);

        try {
            this.stickerNames = this.getAssets().list("Sticker");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.stickerAdapter = new StickerAdapter(this, this.stickerNames);
        this.stickerList.setAdapter(this.stickerAdapter);

        // Stickers appear three per row, and so do the celebrities below.
        this.stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        this.celebrityList = this.findViewById(R.id.recycler_view);

        try {
            this.celebrityNames = this.getAssets().list("Celebrity");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.celebrityAdapter = new CelebrityAdapter(this, this.celebrityNames);
        this.celebrityList.setAdapter(this.celebrityAdapter);

        this.celebrityList.setLayoutManager(new GridLayoutManager(this, 3));
        this.backButton = this.findViewById(R.id.btnback2);
        this.nextButton = this.findViewById(R.id.btnnext2);
        this.mainImageView = this.findViewById(R.id.img_main_background);
        this.mainFrame = this.findViewById(R.id.layout_main_frame);

        this.renderedImage = this.findViewById(R.id.save);
        this.celebrityButton = this.findViewById(R.id.btncelebrity);
        this.stickerButton = this.findViewById(R.id.btnsticker);
        this.frameButton = this.findViewById(R.id.btnframe);
        this.effectButton = this.findViewById(R.id.btneffect);
        this.adjustButton = this.findViewById(R.id.btnadjudtment);
        this.textButton = this.findViewById(R.id.btntext);
        this.drawButton = this.findViewById(R.id.btndrawpaint);
        this.toolPanel = this.findViewById(R.id.linear);
        this.stickerListView = this.findViewById(R.id.listview);
        this.okButton = this.findViewById(R.id.ok);
        this.frameListView = this.findViewById(R.id.listviewframe);
        this.framePanel = this.findViewById(R.id.linear1);
        this.saveFrame = this.findViewById(R.id.fl_save);
        this.frameImage = this.findViewById(R.id.frameimg);
        this.celebrityImage = this.findViewById(R.id.celebratypic);
        // A tap on the picture area closes every tool panel and takes the selected layer out of
        // edit mode. selectedSticker still points at that layer afterwards.
        this.mainFrame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adjustPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                celebrityList.setVisibility(View.GONE);
                if(selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

            }
        });
        // The screen size in pixels serves as the decode limit for the picture.
        DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // A URI handed over in EditorBitmaps takes priority; without one, the picture is read from
        // temp.jpg.
        if(EditorBitmaps.imageUri != null) {
            this.imageUri = EditorBitmaps.imageUri;

            try {
                // screenHeight caps both sides. On a 1080x1920 screen, a 4000x3000 photo is
                // sampled by 2 and loaded at 2000x1500.
                this.filteredBitmap = loadScaledBitmap(this.getApplicationContext(), this.imageUri, this.screenHeight);
                // The copy is a mutable ARGB_8888 bitmap, whatever config the decoder chose.
                this.filteredBitmap = this.filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
                // There is nothing to edit, so the editor closes; onCreate stops here too.
                Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } else {
            // Without mounted external storage, temp.jpg is read from the app's files directory
            // instead.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            } else {
                this.tempFile = new File(this.getFilesDir(), "temp.jpg");
            }

            // decodeSampledFile takes height before width, so screenHeight is passed first.
            this.filteredBitmap = decodeSampledFile(this.tempFile, this.screenHeight, this.screenWidth);
            // The EXIF rotation is applied after sampling, so imageWidth and imageHeight record
            // the sampled, unrotated size.
            this.filteredBitmap = applyExifRotation(this.tempFile, this.filteredBitmap);
            this.filteredBitmap = this.filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        // initEffectViews and the adjust button read the picture back from here.
        EditorBitmaps.sourceBitmap = this.filteredBitmap;
        this.mainImageView.setImage(this.filteredBitmap);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // Shows the rendered image as a plain bitmap in renderedImage and hides the GPU view, so the
        // saveFrame snapshot in shareImage draws this bitmap. The selected sticker also leaves
        // edit mode before the snapshot.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View arg0) {
                // Renders the current picture through the GPU view's current filter into a bitmap.
                Bitmap saveData = mainImageView.getGPUImage().getBitmapWithFilterApplied();
                renderedImage.setImageBitmap(saveData);
                // Once the GPU view is hidden and renderedImage is shown, the snapshot draws a
                // plain image view.
                mainImageView.setVisibility(View.GONE);
                renderedImage.setVisibility(View.VISIBLE);
                if(selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                // The Handler is bound to the main thread, so shareImage runs there 3000 ms later,
                // after the visibility changes above have been laid out and drawn.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @SuppressLint("NewApi")
                    public void run() {
                        shareImage();
                    }
                }, 3000);
            }
        });
        // The panels are exclusive: opening one hides the other five, and a second tap on the same
        // button hides only its own.
        this.celebrityButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each tool button first moves the highlight to itself through highlightTool.
                highlightTool(R.id.btncelebrity);
                if(celebrityList.getVisibility() == View.VISIBLE) {
                    celebrityList.setVisibility(View.GONE);
                } else {
                    celebrityList.setVisibility(View.VISIBLE);
                    adjustPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    toolPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                }


            }
        });
        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightTool(R.id.btnsticker);
                if(stickerList.getVisibility() == View.VISIBLE) {
                    stickerList.setVisibility(View.GONE);
                } else {
                    stickerList.setVisibility(View.VISIBLE);
                    adjustPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.GONE);
                    toolPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.GONE);
                    celebrityList.setVisibility(View.GONE);
                }

            }
        });
        this.adjustButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightTool(R.id.btnadjudtment);
                if(adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.GONE);
                } else {
                    adjustPanel.setVisibility(View.VISIBLE);
                    effectPanel.setVisibility(View.GONE);
                    toolPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.GONE);
                    celebrityList.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                }

                // Every tap puts the unfiltered source picture back on the GPU view, including the
                // tap that closes the panel. The installed filter is not changed here.
                mainImageView.setImage(EditorBitmaps.sourceBitmap);
            }
        });
        this.effectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightTool(R.id.btneffect);
                if(effectPanel.getVisibility() == View.VISIBLE) {
                    effectPanel.setVisibility(View.GONE);
                } else {
                    adjustPanel.setVisibility(View.GONE);
                    effectPanel.setVisibility(View.VISIBLE);
                    toolPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.GONE);
                    celebrityList.setVisibility(View.GONE);
                    stickerList.setVisibility(View.GONE);
                }

            }
        });

        // Unlike the four toggles above, the text button hides every panel and opens the text
        // dialog on each tap.
        this.textButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightTool(R.id.btntext);
                adjustPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                celebrityList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                textDialog.show();
            }
        });
        this.drawButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightTool(R.id.btndrawpaint);
                adjustPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                celebrityList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                // Request code 6 is the one that onActivityResult handles.
                startActivityForResult(new Intent(SUSWHTE_EditImageActivity.this,SUSWHTE_PaintDraw.class),6);
            }
        });

        try {
            this.frameNames = this.getAssets().list("Frame");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.frameAdapter = new FrameAdapter(this, this.frameNames);
        this.frameListView.setAdapter(this.frameAdapter);
        // Every tap closes all panels and sets a new FrameTouchListener on the GPU view. The frame
        // panel then reopens only on alternate taps: tap 1 opens it, tap 2 leaves it closed, tap 3
        // opens it again.
        this.frameButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightTool(R.id.btnframe);
                adjustPanel.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                celebrityList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                mainImageView.setOnTouchListener(new FrameTouchListener());
                if(frameState == 0) {
                    toolPanel.setVisibility(View.GONE);
                    framePanel.setVisibility(View.VISIBLE);
                    frameOffset = 0;
                    frameState = 1;
                } else {
                    frameState = 0;
                }

            }
        });
        // A frame tap decodes Frame/<name> and puts it on frameImage, replacing the frame shown
        // before.
        this.frameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    assetStream = getAssets().open("Frame/" + frameNames[position]);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                frameBitmap = BitmapFactory.decodeStream(assetStream);
                // The stream is closed right after decoding, so the next tap opens a stream of its
                // own.
                closeAssetStream();
                frameImage.setImageBitmap(frameBitmap);
            }
        });
    }

    /**
     * Tints all seven tool buttons black, then tints the given one with colorPrimaryDark. The last
     * call wins, so id should be one of the seven. The buttons are looked up again on each call
     * rather than taken from the fields.
     */
    private void highlightTool(int id) {
        ((ImageView)this.findViewById(R.id.btncelebrity)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnsticker)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnframe)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btneffect)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnadjudtment)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btndrawpaint)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btntext)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(id)).setColorFilter(this.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Writes a JPEG at quality 100 into a folder named after app_name at the root of external
     * storage. The file name follows the pattern yyyyMMdd_HHmmss, so two saves within the same
     * second share a name and the second overwrites the first. The ShareData paths are assigned
     * before writing, so they hold the path even when the write fails. A failure is printed and
     * returns false. The media scanner broadcast is sent only after the stream closes without error.
     */
    private boolean saveBitmap(Bitmap bm) {
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name));
        // mkdirs returns false when the folder already exists, and that case needs no handling. A
        // real failure surfaces when the stream is opened below.
        f.mkdirs();
        // The file name uses the device's default locale and time zone.
        SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String name = time.format(new Date()) + ".jpg";
        File file = new File(f, name);
        file.renameTo(file);
        ShareData.sharedImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name) + "/" + name;
        ShareData.sharedImageLocation = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name) + "/" + name;

        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent parts of the snapshot are not kept.
            // Quality 100 is the highest setting.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The try-with-resources closes the stream again after this close. Closing an already
            // closed FileOutputStream has no effect.
            out.close();
            // The scan broadcast lets the media store pick up the new file.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void currentView(View view) {
        stickerViews.indexOf(view);
    }

    /**
     * Binds the 25 effect cells, starts the thumbnail task and wires the strength slider. It reads
     * EditorBitmaps.sourceBitmap, so it must follow initViews. Cell k (view ek, highlighted as
     * rlek) pairs with one FilterType, from SEPIA at 1 to LEVELS_FILTER_MIN at 25, in the same
     * order as the fields of FilterThumbnailTask.
     */
    @SuppressLint("WrongConstant")
    private void initEffectViews() {
        effectPanel = findViewById(R.id.ll_effect);
        filterPanel = findViewById(R.id.rele);
        footer = findViewById(R.id.footer);
        footer.setVisibility(View.INVISIBLE);
        filterStrengthBar = findViewById(R.id.seek);
        // The slider starts at 50, the same value applyFilter resets it to.
        filterStrengthBar.setProgress(50);
        effectView1 = this.findViewById(R.id.e1);
        effectView2 = this.findViewById(R.id.e2);
        effectView3 = this.findViewById(R.id.e3);
        effectView4 = this.findViewById(R.id.e4);
        effectView5 = this.findViewById(R.id.e5);
        effectView6 = this.findViewById(R.id.e6);
        effectView7 = this.findViewById(R.id.e7);
        effectView8 = this.findViewById(R.id.e8);
        effectView9 = this.findViewById(R.id.e9);
        effectView10 = this.findViewById(R.id.e10);
        effectView11 = this.findViewById(R.id.e11);
        effectView12 = this.findViewById(R.id.e12);
        effectView13 = this.findViewById(R.id.e13);
        effectView14 = this.findViewById(R.id.e14);
        effectView15 = this.findViewById(R.id.e15);
        effectView16 = this.findViewById(R.id.e16);
        effectView17 = this.findViewById(R.id.e17);
        effectView18 = this.findViewById(R.id.e18);
        effectView19 = this.findViewById(R.id.e19);
        effectView20 = this.findViewById(R.id.e20);
        effectView21 = this.findViewById(R.id.e21);
        effectView22 = this.findViewById(R.id.e22);
        effectView23 = this.findViewById(R.id.e23);
        effectView24 = this.findViewById(R.id.e24);
        effectView25 = this.findViewById(R.id.e25);
        footer.setVisibility(View.VISIBLE);
        this.originalBitmap = EditorBitmaps.sourceBitmap;
        // Puts the unfiltered source back on the GPU view before any effect is chosen.
        this.mainImageView.setImage(this.originalBitmap);
        // The task's onPreExecute reads originalBitmap, so the assignment above must come first.
        new FilterThumbnailTask().execute();

        // Each cell's handler highlights its own cell, hands a fresh filter from FilterFactory to
        // applyFilter and asks for a render. Cells 2 to 25 below repeat this with their own id and
        // FilterType.
        this.effectView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle1);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.SEPIA));
                // applyFilter renders only when the effect class changes, so this call makes a
                // repeated tap redraw too.
                mainImageView.requestRender();
            }
        });
        this.effectView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle2);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.HUE));
                mainImageView.requestRender();
            }
        });
        this.effectView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle3);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.PIXELATION));
                mainImageView.requestRender();
            }
        });
        this.effectView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle4);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GRAYSCALE));
                mainImageView.requestRender();
                // For this effect the strength panel that applyFilter made visible
                // is hidden again but keeps its space in the layout. Effects 13, 14, 16, 17, 18
                // and 23 do the same.
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle5);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GAMMA));
                mainImageView.requestRender();
            }
        });
        this.effectView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle6);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.POSTERIZE));
                mainImageView.requestRender();
            }
        });
        this.effectView7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle7);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.EMBOSS));
                mainImageView.requestRender();
            }
        });
        this.effectView8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle8);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.HIGHLIGHT_SHADOW));
                mainImageView.requestRender();
            }
        });
        this.effectView9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle9);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.RGB));
                mainImageView.requestRender();
            }
        });
        this.effectView10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle10);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.MONOCHROME));
                mainImageView.requestRender();
            }
        });
        this.effectView11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle11);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.WHITE_BALANCE));
                mainImageView.requestRender();
            }
        });
        this.effectView12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle12);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.VIGNETTE));
                mainImageView.requestRender();
            }
        });
        this.effectView13.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle13);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.TONE_CURVE));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView14.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle14);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.LOOKUP_AMATORKA));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle15);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GAUSSIAN_BLUR));
                mainImageView.requestRender();
            }
        });
        this.effectView16.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle16);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.DILATION));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView17.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle17);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.KUWAHARA));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView18.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle18);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.RGB_DILATION));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle19);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.TOON));
                mainImageView.requestRender();
            }
        });
        this.effectView20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle20);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.BULGE_DISTORTION));
                mainImageView.requestRender();
            }
        });
        this.effectView21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle21);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.EXPOSURE));
                mainImageView.requestRender();
            }
        });
        this.effectView22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle22);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.SWIRL));
                mainImageView.requestRender();
            }
        });
        this.effectView23.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                highlightEffect(R.id.rle23);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.FALSE_COLOR));
                mainImageView.requestRender();
                filterPanel.setVisibility(View.INVISIBLE);
            }
        });
        this.effectView24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle24);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.COLOR_BALANCE));
                mainImageView.requestRender();
            }
        });
        // rle1 to rle25 are also listed in highlightEffect, and the 25 thumbnails are in
        // FilterThumbnailTask, so adding a cell means adding it in all three places.
        this.effectView25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                highlightEffect(R.id.rle25);
                applyFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.LEVELS_FILTER_MIN));
                mainImageView.requestRender();
            }
        });
        // Feeds the raw progress to the current effect's adjuster. No maximum is set here, so the
        // SeekBar default of 100 applies unless the layout sets another. The listener also fires,
        // with fromUser false, when applyFilter moves the bar to 50.
        this.filterStrengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(progress);
                }

                // Renders even when there is no adjuster.
                mainImageView.requestRender();
            }
        });
    }

    /**
     * Tints the adjust buttons black, then tints the given one with colorPrimaryDark. As in
     * highlightTool, id should be one of these buttons, and each is looked up on every call.
     */
    private void highlightAdjustTool(int id) {
        ((ImageView)this.findViewById(R.id.btnbrightness)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btncontrast)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnsaturation)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnsharpen)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnhue)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnwhitebalance)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnshadows)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnvignette)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(R.id.btnwhitebalance)).setColorFilter(this.getResources().getColor(R.color.black));
        ((ImageView)this.findViewById(id)).setColorFilter(this.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Every effect cell from rle1 to rle25 gets bgselector, and the chosen one gets
     * demo_round_shape. id must be one of these cells.
     */
    private void highlightEffect(int id) {
        this.findViewById(R.id.rle1).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle2).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle3).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle4).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle5).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle6).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle7).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle8).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle9).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle10).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle11).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle12).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle13).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle14).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle15).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle16).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle17).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle18).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle19).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle20).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle21).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle22).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle23).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle24).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(R.id.rle25).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bgselector));
        this.findViewById(id).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.demo_round_shape));
    }

    /**
     * Adds EditorBitmaps.resultBitmap, which loadSticker or the drawing screen fills, as a new
     * layer covering all of mainFrame. The layer is appended to stickerViews and selected.
     * Deleting it removes it from both the list and mainFrame.
     */
    private void addStickerView() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(EditorBitmaps.resultBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                // Switches off the current selection before the tapped layer takes it. This
                // assumes a selection exists, which each add creates through selectSticker.
                selectedSticker.setInEdit(false);
                SUSWHTE_EditImageActivity.selectedSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onMoveToFront(StickerView view) {
                // Brings the layer to the end of stickerViews: with [a, b, c], moving a gives [b,
                // c, a]. Only the list is reordered here; mainFrame's child order is not touched
                // in this method.
                int position = stickerViews.indexOf(view);
                if(position != stickerViews.size() - 1) {
                    StickerView sticker2 = (StickerView)stickerViews.remove(position);
                    stickerViews.add(stickerViews.size(), sticker2);
                }

            }
        });
        // MATCH_PARENT in both directions makes the layer as large as mainFrame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        this.mainFrame.addView(sticker, params);
        // The layer is listed after being added to the frame, then selected, which switches the
        // previous selection off.
        stickerViews.add(sticker);
        this.selectSticker(sticker);
    }

    /**
     * Same as addStickerView but for a text layer: its image is textBitmap, it is tracked in
     * textViews, and delete and bring-to-front act on that list.
     */
    private void addTextView() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(this.textBitmap);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                textViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView view) {
                selectedSticker.setInEdit(false);
                SUSWHTE_EditImageActivity.selectedSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onMoveToFront(StickerView view) {
                // Same reordering as for stickers, applied within textViews.
                int position = textViews.indexOf(view);
                if(position != textViews.size() - 1) {
                    StickerView sticker2 = (StickerView)textViews.remove(position);
                    textViews.add(textViews.size(), sticker2);
                }

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        this.mainFrame.addView(sticker, params);
        this.textViews.add(sticker);
        this.selectSticker(sticker);
    }

    /**
     * Selects brightness as at startup. It uses the same flag, range 50 and filter as the
     * brightness branch of onClick, without the button highlight, which onCreate sets later.
     */
    private void applyDefaultBrightness() {
        this.brightnessActive = true;
        this.adjustValue = 50;
        this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.BRIGHTNESS), this.adjustValue);
    }

    /**
     * Opens a picker seeded with textColor. A pick first clears the preview paint's mask filter
     * and shader, since a shader would otherwise paint over the solid text color. Cancel leaves
     * the preview as it was.
     */
    private void openTextColorPicker() {
        new ColorPickerDialog(this, this.textColor, true, new ColorPickerDialog.ColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
            }

            @Override
            public void onColorPicked(ColorPickerDialog dialog, int color) {
                textView.getPaint().setMaskFilter(null);

                textView.getPaint().setShader(null);
                textView.setTextColor(color);
            }
        }).show();
    }

    /**
     * Same picker, for the preview's background. It also clears the shader and mask filter, so
     * picking a background drops any texture from the text.
     */
    private void openTextBackgroundPicker() {
        new ColorPickerDialog(this, this.textColor, true, new ColorPickerDialog.ColorPickedListener() {
            @Override
            public void onCancel(ColorPickerDialog dialog) {
            }

            @Override
            public void onColorPicked(ColorPickerDialog dialog, int color) {
                textView.getPaint().setMaskFilter(null);

                textView.getPaint().setShader(null);
                textView.setBackgroundColor(color);
            }
        }).show();
    }

    /**
     * Moves the entered text into textContent and into the preview, then empties the input, so the
     * input is blank when the user returns to entry mode.
     */
    private void updateTextFromInput() {
        this.textContent = this.textInput.getText().toString();
        this.textView.setText(this.textInput.getText().toString());
        this.textInput.getText().clear();
    }

    /**
     * Creates the twenty fonts from FontProvider in order 0 to 19, so each list index equals its
     * font number.
     */
    private void loadFontList() {
        this.typefaces = new ArrayList<>();
        this.typefaces.add(FontProvider.createFont0(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont1(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont2(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont3(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont4(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont5(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont6(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont7(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont8(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont9(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont10(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont11(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont12(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont13(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont14(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont15(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont16(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont17(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont18(this.getApplicationContext()));
        this.typefaces.add(FontProvider.createFont19(this.getApplicationContext()));
    }

    /**
     * Builds the text dialog once; the same dialog serves every text layer. The user types text
     * and presses done, then styles it in the edit panel with color, background, shadow, texture,
     * font and size controls. Close captures textFrame as a bitmap and adds it as a layer, while
     * the done icon leaves without adding one. Shadow state lives in shadowOffset, shadowBlur and
     * shadowColor, and each shadow control re-applies all three.
     */
    @SuppressLint("WrongConstant")
    private void initTextDialog() {
        this.textDialog = new Dialog(this, R.style.MyDialog2);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#DF000000")));
        // Taps outside the dialog do not dismiss it, so it closes only through its own controls or
        // the back key.
        this.textDialog.setCanceledOnTouchOutside(false);
        View next = LayoutInflater.from(this).inflate(R.layout.textcustom_dailog1, null);
        this.textDialog.setContentView(next);
        this.textDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.textInput = this.textDialog.findViewById(R.id.ET_text);
        this.textLayerPanel = this.textDialog.findViewById(R.id.ll_Editlayer);
        this.textDoneButton = this.textDialog.findViewById(R.id.ed_done);
        this.textView = this.textDialog.findViewById(R.id.TV_Text);
        this.dialogCloseButton = this.textDialog.findViewById(R.id.dailog_close);
        this.colorPickButton = this.textDialog.findViewById(R.id.colorpic);
        this.textBackColorButton = this.textDialog.findViewById(R.id.text_back_color);
        this.editTextButton = this.textDialog.findViewById(R.id.edittxt);
        this.textApplyButton = this.textDialog.findViewById(R.id.btn);
        this.textStyleGroup = this.textDialog.findViewById(R.id.rg);
        this.textFrame = this.textDialog.findViewById(R.id.FLText);
        this.textEditPanel = this.textDialog.findViewById(R.id.setdata);
        this.textDoneIcon = this.textDialog.findViewById(R.id.imageView1);
        // The dialog starts in entry mode: the close button is hidden and the text entry panel is
        // shown.
        this.dialogCloseButton.setVisibility(View.GONE);
        this.textLayerPanel.setVisibility(View.VISIBLE);
        this.textDoneButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Empty input shows an error on the field and keeps the dialog in entry mode.
                if(textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                } else {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before switching to the edit panel.
                    imm.hideSoftInputFromWindow(textDoneButton.getWindowToken(), 0);
                    textLayerPanel.setVisibility(View.GONE);
                    dialogCloseButton.setVisibility(View.VISIBLE);
                    textDoneIcon.setVisibility(View.VISIBLE);
                    textEditPanel.setVisibility(View.VISIBLE);
                    textInput.setVisibility(View.VISIBLE);
                    textDoneButton.setVisibility(View.VISIBLE);
                    updateTextFromInput();
                }
            }
        });
        this.dialogCloseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The snapshot is taken before the panels are reset and the dialog is dismissed.
                // cropToAlpha trims it to the visible pixels of the styled text.
                textBitmap = captureView(textFrame);
                // The dialog goes back to entry mode here, so its next opening starts there.
                textEditPanel.setVisibility(View.GONE);
                textLayerPanel.setVisibility(View.VISIBLE);
                addTextView();
                textDialog.dismiss();
            }
        });
        this.colorPickButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The preview is checked instead of the input, because done empties the input
                // after copying its text.
                if(textView.getText().toString().isEmpty()) {
                    Toast.makeText(SUSWHTE_EditImageActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    openTextColorPicker();
                }
            }
        });
        this.textBackColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(textView.getText().toString().isEmpty()) {
                    Toast.makeText(SUSWHTE_EditImageActivity.this, "Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    openTextBackgroundPicker();
                }
            }
        });
        // Returns to entry mode without touching the preview or textContent.
        this.editTextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                textLayerPanel.setVisibility(View.VISIBLE);
                dialogCloseButton.setVisibility(View.GONE);
                textEditPanel.setVisibility(View.GONE);
            }
        });
        this.textColorPick = this.textDialog.findViewById(R.id.colorshadow);
        this.shadowPositionBar = this.textDialog.findViewById(R.id.shadowpostion);
        this.shadowRadiusBar = this.textDialog.findViewById(R.id.shadowradius);
        this.textureList = this.textDialog.findViewById(R.id.hlvTexture);
        // Both shadow sliders run from 0 to 10 and start at the values held in shadowOffset and
        // shadowBlur.
        this.shadowPositionBar.setMax(10);
        this.shadowPositionBar.setProgress(5);
        this.shadowRadiusBar.setMax(10);
        this.shadowRadiusBar.setProgress(2);
        // The starting shadow is shown before any slider moves.
        this.textView.setShadowLayer(this.shadowBlur, this.shadowOffset, this.shadowOffset, this.shadowColor);
        this.shadowPositionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same value is used for x and y, so progress 7 draws the shadow 7 pixels
                // right and 7 pixels down.
                shadowOffset = progress;
                shadowProgress = progress;
                textView.setShadowLayer(shadowBlur, progress, progress, shadowColor);
            }
        });
        this.shadowRadiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the blur radius changes here; the offset and color come from the fields.
                shadowBlur = progress;
                textView.setShadowLayer(progress, shadowOffset, shadowOffset, shadowColor);
            }
        });
        this.textColorPick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                (new ColorPickerDialog(SUSWHTE_EditImageActivity.this, SUSWHTE_EditImageActivity.this.textColor, true, new ColorPickerDialog.ColorPickedListener() {
                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                    }

                    @Override
                    public void onColorPicked(ColorPickerDialog dialog, int color) {
                        // The color is stored so that later slider moves keep the picked shadow
                        // color.
                        shadowColor = color;
                        textView.setShadowLayer(shadowBlur, shadowOffset, shadowOffset, color);
                    }
                })).show();
            }
        });
        // Texture files come from the asset folder named "textture".
        this.loadTextureAssets("textture");
        this.textureAdapter = new TextureAdapter(this.textureNames, this);
        this.textureList.setAdapter(this.textureAdapter);
        this.textureList.setVisibility(View.VISIBLE);
        this.textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textureAdapter.setSelected(position);
                textureAdapter.notifyDataSetChanged();
                // Position 0 removes the texture. Setting the same text again makes the view
                // redraw without the shader.
                if(position == 0) {
                    textView.getPaint().setShader(null);
                    SUSWHTE_EditImageActivity.this.textView.setText(textView.getText().toString());
                } else {
                    try {
                        // Every other position decodes its texture from assets on each tap and
                        // tiles it over the text.
                        InputStream stream = getAssets().open(textureNames.get(position));
                        Bitmap b = BitmapFactory.decodeStream(stream);
                        stream.close();
                        applyTextureShader(b);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        this.loadFontList();
        this.fontList = this.textDialog.findViewById(R.id.hlvfont);
        this.fontAdapter = new FontAdapter(this, this.typefaces, "Font");
        this.fontList.setAdapter(this.fontAdapter);
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontAdapter.setSelected(position);
                fontAdapter.notifyDataSetChanged();
                // Each position creates its font again from FontProvider instead of reusing
                // typefaces. Positions past 19 change nothing.
                if(position == 0) {
                    textView.setTypeface(FontProvider.createFont0(SUSWHTE_EditImageActivity.this));
                } else if(position == 1) {
                    textView.setTypeface(FontProvider.createFont1(SUSWHTE_EditImageActivity.this));
                } else if(position == 2) {
                    textView.setTypeface(FontProvider.createFont2(SUSWHTE_EditImageActivity.this));
                } else if(position == 3) {
                    textView.setTypeface(FontProvider.createFont3(SUSWHTE_EditImageActivity.this));
                } else if(position == 4) {
                    textView.setTypeface(FontProvider.createFont4(SUSWHTE_EditImageActivity.this));
                } else if(position == 5) {
                    textView.setTypeface(FontProvider.createFont5(SUSWHTE_EditImageActivity.this));
                } else if(position == 6) {
                    textView.setTypeface(FontProvider.createFont6(SUSWHTE_EditImageActivity.this));
                } else if(position == 7) {
                    textView.setTypeface(FontProvider.createFont7(SUSWHTE_EditImageActivity.this));
                } else if(position == 8) {
                    textView.setTypeface(FontProvider.createFont8(SUSWHTE_EditImageActivity.this));
                } else if(position == 9) {
                    textView.setTypeface(FontProvider.createFont9(SUSWHTE_EditImageActivity.this));
                } else if(position == 10) {
                    textView.setTypeface(FontProvider.createFont10(SUSWHTE_EditImageActivity.this));
                } else if(position == 11) {
                    textView.setTypeface(FontProvider.createFont11(SUSWHTE_EditImageActivity.this));
                } else if(position == 12) {
                    textView.setTypeface(FontProvider.createFont12(SUSWHTE_EditImageActivity.this));
                } else if(position == 13) {
                    textView.setTypeface(FontProvider.createFont13(SUSWHTE_EditImageActivity.this));
                } else if(position == 14) {
                    textView.setTypeface(FontProvider.createFont14(SUSWHTE_EditImageActivity.this));
                } else if(position == 15) {
                    textView.setTypeface(FontProvider.createFont15(SUSWHTE_EditImageActivity.this));
                } else if(position == 16) {
                    textView.setTypeface(FontProvider.createFont16(SUSWHTE_EditImageActivity.this));
                } else if(position == 17) {
                    textView.setTypeface(FontProvider.createFont17(SUSWHTE_EditImageActivity.this));
                } else if(position == 18) {
                    textView.setTypeface(FontProvider.createFont18(SUSWHTE_EditImageActivity.this));
                } else if(position == 19) {
                    textView.setTypeface(FontProvider.createFont19(SUSWHTE_EditImageActivity.this));
                }

            }
        });
        this.textSizeBar = this.textDialog.findViewById(R.id.size);
        // The size slider runs from 0 to 100 and starts at 70. Its listener is attached
        // afterwards, so that starting value reaches neither textSize nor the preview.
        this.textSizeBar.setMax(100);
        this.textSizeBar.setProgress(70);
        this.textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = progress;
                // setTextSize(float) reads the value in scaled pixels, so progress 0 gives
                // zero-size text.
                textView.setTextSize(progress);
            }
        });
        // Sizes a TextureShaderFactory to the preview's current width and height in pixels. It
        // picks one of the factory's three shaders with random.nextInt(3), which yields 0, 1 or 2
        // with equal chance, and paints the preview text with it. The preview must already be laid
        // out, or the size is 0 by 0.
        this.textApplyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SUSWHTE_EditImageActivity.this.textWidth = SUSWHTE_EditImageActivity.this.textView.getWidth();
                SUSWHTE_EditImageActivity.this.textHeight = SUSWHTE_EditImageActivity.this.textView.getHeight();
                SUSWHTE_EditImageActivity.this.textureShaderFactory = new TextureShaderFactory(SUSWHTE_EditImageActivity.this, new Point(SUSWHTE_EditImageActivity.this.textWidth, SUSWHTE_EditImageActivity.this.textHeight));
                int n = SUSWHTE_EditImageActivity.this.random.nextInt(3);
                if(n == 0) {
                    SUSWHTE_EditImageActivity.this.textShader = SUSWHTE_EditImageActivity.this.textureShaderFactory.createShader0();
                } else if(n == 1) {
                    SUSWHTE_EditImageActivity.this.textShader = SUSWHTE_EditImageActivity.this.textureShaderFactory.createShader1();
                } else {
                    SUSWHTE_EditImageActivity.this.textShader = SUSWHTE_EditImageActivity.this.textureShaderFactory.createShader2();
                }

                // The preview text is restored from textContent before the shader is set.
                SUSWHTE_EditImageActivity.this.textView.setText(SUSWHTE_EditImageActivity.this.textContent);
                // The preview is drawn in software together with the shader.
                SUSWHTE_EditImageActivity.this.textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                SUSWHTE_EditImageActivity.this.textView.getPaint().setShader(SUSWHTE_EditImageActivity.this.textShader);
            }
        });
        // Closes the dialog without capturing textFrame, so no layer is added.
        this.textDoneIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                textDialog.dismiss();
            }
        });
    }

    /**
     * Shows a loading dialog that cannot be cancelled, starts loading an interstitial ad and shows
     * the ad as soon as it loads while the dialog is still up. After 5000 ms, if the dialog still
     * shows, it is dismissed and the ad reference is dropped, so a later onAdLoaded finds null and
     * shows nothing.
     */
    private void loadInterstitialAd() {
        this.loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        this.loadingDialog.setMessage("Loading Ads..");
        this.loadingDialog.show();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                if (SUSWHTE_EditImageActivity.this.loadingDialog.isShowing()) {
                    SUSWHTE_EditImageActivity.this.loadingDialog.dismiss();
                    SUSWHTE_EditImageActivity.this.interstitialAd = null;
                }

            }
        }, 5000L);
        this.loadingDialog.setCancelable(false);
        // The placement id comes from the fb_interstitial string resource.
        this.interstitialAd = new InterstitialAd(this, this.getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = null;
            }

            // An error drops the ad and closes the dialog at once, without waiting for the timer.
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                interstitialAd = null;
                loadingDialog.dismiss();
            }

            public void onAdLoaded(Ad ad) {
                // The null check covers a load that finishes after the timer has dropped the ad.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    loadingDialog.dismiss();
                    interstitialAd.show();
                }

            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.interstitialAd.loadAd();
    }

    // Trims the fully transparent border; returns null when no pixel is visible
    Bitmap cropToAlpha(Bitmap source) {
        // The bounds start inverted, left at the width and right at -1, so the first visible pixel
        // sets all four.
        int left = source.getWidth();
        int right = -1;
        int top = source.getHeight();
        int bottom = -1;

        // Every pixel is read with getPixel, so the cost grows with width times height.
        for(int y = 0; y < source.getHeight(); ++y) {
            for(int x = 0; x < source.getWidth(); ++x) {
                // The alpha is the top byte of the ARGB int. Any value above 0, even a nearly
                // transparent one, counts as visible.
                if(((source.getPixel(x, y) >> 24) & 255) > 0) {
                    if(x < left) {
                        left = x;
                    }

                    if(x > right) {
                        right = x;
                    }

                    if(y < top) {
                        top = y;
                    }

                    if(y > bottom) {
                        bottom = y;
                    }
                }
            }
        }

        // With no visible pixel, right stays at -1, below left; this is how the empty case is
        // detected.
        if(right < left || bottom < top) {
            return null;
        } else {
            // The bounds are inclusive, hence the +1: visible pixels in columns 10 to 49 and rows
            // 5 to 24 give a 40x20 bitmap.
            return Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
        }
    }

    /**
     * Closes the asset stream that a tap opened once its bitmap is decoded. The field is cleared,
     * so a later open that fails decodes nothing instead of a closed stream.
     */
    private void closeAssetStream() {
        try {
            if (this.assetStream != null) {
                this.assetStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.assetStream = null;
    }

    /**
     * Opens Sticker/<name> for a position in stickerNames, the array given to StickerAdapter,
     * decodes it and adds it as a new sticker layer.
     */
    public void loadSticker(int position) {
        try {
            this.assetStream = this.getAssets().open("Sticker/" + this.stickerNames[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The chained assignment stores the same bitmap in celebrityBitmap and in
        // EditorBitmaps.resultBitmap, which addStickerView reads.
        EditorBitmaps.resultBitmap = this.celebrityBitmap = BitmapFactory.decodeStream(this.assetStream);
        this.closeAssetStream();
        this.addStickerView();
    }

    /**
     * Decodes Celebrity/<name> for a position in celebrityNames and shows it in the single
     * celebrityImage view, replacing any earlier image instead of adding a layer. A new
     * FrameTouchListener is attached each time.
     */
    public void loadCelebrity(int position) {
        try {
            this.assetStream = this.getAssets().open("Celebrity/" + this.celebrityNames[position]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.celebrityBitmap = BitmapFactory.decodeStream(this.assetStream);
        this.closeAssetStream();
        // stampBitmap is set even when decoding gave null, while in that case the view below keeps
        // its earlier image.
        EditorBitmaps.stampBitmap = this.celebrityBitmap;
        if(this.celebrityBitmap != null) {
            this.celebrityImage.setImageBitmap(this.celebrityBitmap);
            this.celebrityImage.setOnTouchListener(new FrameTouchListener());
        }

    }

    /**
     * Handles the result of the drawing screen, request code 6. On RESULT_OK the image is taken
     * from EditorBitmaps.resultBitmap rather than from the Intent and becomes a new sticker layer.
     * Other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                case 6:
                    if(EditorBitmaps.resultBitmap != null) {
                        this.addStickerView();
                    }
                    break;
            }
        }

    }

    /**
     * Handles the eight adjust buttons. Each tap first resets adjustValue to 100 and clears both
     * flags, so only brightness and contrast set a flag, and only brightness, contrast and
     * vignette use another range. Example: contrast gives range 75 with the thumb at 37, and
     * onProgressChanged then adds 25 to each value.
     */
    @Override
    public void onClick(View v) {
        this.adjustValue = 100;
        this.brightnessActive = false;
        this.contrastActive = false;
        switch(v.getId()) {
            case R.id.btnbrightness:
                this.highlightAdjustTool(R.id.btnbrightness);
                this.brightnessActive = true;
                this.adjustValue = 50;
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.BRIGHTNESS), this.adjustValue);
                break;
            case R.id.btncontrast:
                this.highlightAdjustTool(R.id.btncontrast);
                this.contrastActive = true;
                this.adjustValue = 75;
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.CONTRAST), this.adjustValue);
                break;
            case R.id.btnhue:
                this.highlightAdjustTool(R.id.btnhue);
                // Hue, saturation, shadows, sharpen and white balance keep the reset range of 100,
                // with the thumb at 50.
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.HUE), this.adjustValue);
                break;
            case R.id.btnsaturation:
                this.highlightAdjustTool(R.id.btnsaturation);
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.SATURATION), this.adjustValue);
                break;
            case R.id.btnshadows:
                this.highlightAdjustTool(R.id.btnshadows);
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.HIGHLIGHT_SHADOW), this.adjustValue);
                break;
            case R.id.btnsharpen:
                this.highlightAdjustTool(R.id.btnsharpen);
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.SHARPEN), this.adjustValue);
                break;
            case R.id.btnvignette:
                this.highlightAdjustTool(R.id.btnvignette);
                this.adjustValue = 50;
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.VIGNETTE), this.adjustValue);
                break;
            case R.id.btnwhitebalance:
                this.highlightAdjustTool(R.id.btnwhitebalance);
                this.applyFilterWithRange(FilterFactory.createFilter(this.context, FilterType.WHITE_BALANCE), this.adjustValue);
        }

    }

    /**
     * Setup order: content view, ad, then initViews, which must come before initAdjustViews and
     * initEffectViews, since they use the mainImageView, context and EditorBitmaps.sourceBitmap it
     * sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.suswhte_activity_imageedit);
        this.loadInterstitialAd();
        this.initViews();
        if (this.isFinishing()) {
            return;
        }
        this.initAdjustViews();
        this.initEffectViews();
        // The starting highlights match what setup installed: the effect tool and the brightness
        // adjustment.
        this.highlightTool(R.id.btneffect);
        this.highlightAdjustTool(R.id.btnbrightness);
    }

    /**
     * Releases the ad and clears its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        // Lets go of this screen's layer, unless a newer editor has selected one of its own.
        if(selectedSticker != null && selectedSticker.getContext() == this) {
            selectedSticker = null;
        }

    }

    /**
     * Feeds the adjust slider into adjustAdjuster. For brightness and contrast the value rises by
     * 25, so brightness with max 50 sends 25 to 75 and contrast with max 75 sends 25 to 100. Other
     * adjustments send the raw value: 0 to 50 for vignette, 0 to 100 for the rest. It also runs
     * for the setProgress calls in applyFilterWithRange.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("progress value : ", "" + progress);
        if(this.brightnessActive || this.contrastActive) {
            progress += 25;
        }

        if(this.adjustAdjuster != null) {
            this.adjustAdjuster.adjust(progress);
        }

        this.mainImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Renders a preview tile for each effect cell. onPreExecute scales originalBitmap to 140x140
     * and creates the GPUImage on the main thread. doInBackground runs each filter over that tile
     * and adds a 3-pixel white border. onPostExecute sets each tile as the background of the cell
     * with the same number. Field order, FilterType and cell number match the click handlers in
     * initEffectViews.
     */
    class FilterThumbnailTask extends AsyncTask<Void, Void, Void> {
        Bitmap sepiaThumb;
        Bitmap hueThumb;
        Bitmap pixelationThumb;
        Bitmap grayscaleThumb;
        Bitmap gammaThumb;
        Bitmap posterizeThumb;
        Bitmap embossThumb;
        Bitmap highlightShadowThumb;
        Bitmap rgbThumb;
        Bitmap monochromeThumb;
        Bitmap whiteBalanceThumb;
        Bitmap vignetteThumb;
        Bitmap toneCurveThumb;
        Bitmap amatorkaThumb;
        Bitmap gaussianBlurThumb;
        Bitmap dilationThumb;
        Bitmap kuwaharaThumb;
        Bitmap rgbDilationThumb;
        Bitmap toonThumb;
        Bitmap bulgeThumb;
        Bitmap exposureThumb;
        Bitmap swirlThumb;
        Bitmap falseColorThumb;
        Bitmap colorBalanceThumb;
        Bitmap levelsThumb;

        FilterThumbnailTask() {
        }

        /**
         * Runs on the main thread once doInBackground returns, where view calls are allowed.
         */
        @Override
        @SuppressLint({"NewApi"})
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // setBackground exists from API 16 on; older devices get the same drawables through
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                SUSWHTE_EditImageActivity.this.effectView1.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.sepiaThumb));
                SUSWHTE_EditImageActivity.this.effectView2.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.hueThumb));
                SUSWHTE_EditImageActivity.this.effectView3.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.pixelationThumb));
                SUSWHTE_EditImageActivity.this.effectView4.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.grayscaleThumb));
                SUSWHTE_EditImageActivity.this.effectView5.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.gammaThumb));
                SUSWHTE_EditImageActivity.this.effectView6.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.posterizeThumb));
                SUSWHTE_EditImageActivity.this.effectView7.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.embossThumb));
                SUSWHTE_EditImageActivity.this.effectView8.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.highlightShadowThumb));
                SUSWHTE_EditImageActivity.this.effectView9.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.rgbThumb));
                SUSWHTE_EditImageActivity.this.effectView10.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.monochromeThumb));
                SUSWHTE_EditImageActivity.this.effectView11.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.whiteBalanceThumb));
                SUSWHTE_EditImageActivity.this.effectView12.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.vignetteThumb));
                SUSWHTE_EditImageActivity.this.effectView13.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.toneCurveThumb));
                SUSWHTE_EditImageActivity.this.effectView14.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.amatorkaThumb));
                SUSWHTE_EditImageActivity.this.effectView15.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.gaussianBlurThumb));
                SUSWHTE_EditImageActivity.this.effectView16.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.dilationThumb));
                SUSWHTE_EditImageActivity.this.effectView17.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.kuwaharaThumb));
                SUSWHTE_EditImageActivity.this.effectView18.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.rgbDilationThumb));
                SUSWHTE_EditImageActivity.this.effectView19.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.toonThumb));
                SUSWHTE_EditImageActivity.this.effectView20.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.bulgeThumb));
                SUSWHTE_EditImageActivity.this.effectView21.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.exposureThumb));
                SUSWHTE_EditImageActivity.this.effectView22.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.swirlThumb));
                SUSWHTE_EditImageActivity.this.effectView23.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.falseColorThumb));
                SUSWHTE_EditImageActivity.this.effectView24.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.colorBalanceThumb));
                SUSWHTE_EditImageActivity.this.effectView25.setBackgroundDrawable(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.levelsThumb));
            } else {
                SUSWHTE_EditImageActivity.this.effectView1.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.sepiaThumb));
                SUSWHTE_EditImageActivity.this.effectView2.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.hueThumb));
                SUSWHTE_EditImageActivity.this.effectView3.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.pixelationThumb));
                SUSWHTE_EditImageActivity.this.effectView4.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.grayscaleThumb));
                SUSWHTE_EditImageActivity.this.effectView5.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.gammaThumb));
                SUSWHTE_EditImageActivity.this.effectView6.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.posterizeThumb));
                SUSWHTE_EditImageActivity.this.effectView7.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.embossThumb));
                SUSWHTE_EditImageActivity.this.effectView8.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.highlightShadowThumb));
                SUSWHTE_EditImageActivity.this.effectView9.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.rgbThumb));
                SUSWHTE_EditImageActivity.this.effectView10.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.monochromeThumb));
                SUSWHTE_EditImageActivity.this.effectView11.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.whiteBalanceThumb));
                SUSWHTE_EditImageActivity.this.effectView12.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.vignetteThumb));
                SUSWHTE_EditImageActivity.this.effectView13.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.toneCurveThumb));
                SUSWHTE_EditImageActivity.this.effectView14.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.amatorkaThumb));
                SUSWHTE_EditImageActivity.this.effectView15.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.gaussianBlurThumb));
                SUSWHTE_EditImageActivity.this.effectView16.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.dilationThumb));
                SUSWHTE_EditImageActivity.this.effectView17.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.kuwaharaThumb));
                SUSWHTE_EditImageActivity.this.effectView18.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.rgbDilationThumb));
                SUSWHTE_EditImageActivity.this.effectView19.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.toonThumb));
                SUSWHTE_EditImageActivity.this.effectView20.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.bulgeThumb));
                SUSWHTE_EditImageActivity.this.effectView21.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.exposureThumb));
                SUSWHTE_EditImageActivity.this.effectView22.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.swirlThumb));
                SUSWHTE_EditImageActivity.this.effectView23.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.falseColorThumb));
                SUSWHTE_EditImageActivity.this.effectView24.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.colorBalanceThumb));
                SUSWHTE_EditImageActivity.this.effectView25.setBackground(new BitmapDrawable(SUSWHTE_EditImageActivity.this.getResources(), this.levelsThumb));
            }

        }

        /**
         * Runs on the main thread before doInBackground. It depends on initEffectViews having set
         * originalBitmap just before execute.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Filtering is off and the aspect ratio is not kept, so a 2000x1500 picture is
            // squeezed to 140x140.
            Bitmap thumb = Bitmap.createScaledBitmap(SUSWHTE_EditImageActivity.this.originalBitmap, 140, 140, false);
            // All 25 fields start with the same unfiltered tile. Each filter result is assigned
            // only to its own field, so every later filter is handed the unfiltered tile.
            this.levelsThumb = thumb;
            this.colorBalanceThumb = thumb;
            this.falseColorThumb = thumb;
            this.swirlThumb = thumb;
            this.exposureThumb = thumb;
            this.bulgeThumb = thumb;
            this.toonThumb = thumb;
            this.rgbDilationThumb = thumb;
            this.kuwaharaThumb = thumb;
            this.dilationThumb = thumb;
            this.gaussianBlurThumb = thumb;
            this.amatorkaThumb = thumb;
            this.toneCurveThumb = thumb;
            this.vignetteThumb = thumb;
            this.whiteBalanceThumb = thumb;
            this.monochromeThumb = thumb;
            this.rgbThumb = thumb;
            this.highlightShadowThumb = thumb;
            this.embossThumb = thumb;
            this.posterizeThumb = thumb;
            this.gammaThumb = thumb;
            this.grayscaleThumb = thumb;
            this.pixelationThumb = thumb;
            this.hueThumb = thumb;
            this.sepiaThumb = thumb;
            // Built with the application context and used from doInBackground on the background
            // thread.
            SUSWHTE_EditImageActivity.this.imageProcessor = new GPUImage(SUSWHTE_EditImageActivity.this.getApplicationContext());
        }

        /**
         * Runs on a background thread. The one GPUImage holds one filter at a time, so the 25
         * steps run one after another: set a fresh filter, render that filter's field, then wrap
         * the result with addBorder.
         */
        @Override
        public Void doInBackground(Void... params) {
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.SEPIA));
            this.sepiaThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.sepiaThumb);
            this.sepiaThumb = SUSWHTE_EditImageActivity.this.addBorder(this.sepiaThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.HUE));
            this.hueThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.hueThumb);
            this.hueThumb = SUSWHTE_EditImageActivity.this.addBorder(this.hueThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.PIXELATION));
            this.pixelationThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.pixelationThumb);
            this.pixelationThumb = SUSWHTE_EditImageActivity.this.addBorder(this.pixelationThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GRAYSCALE));
            this.grayscaleThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.grayscaleThumb);
            this.grayscaleThumb = SUSWHTE_EditImageActivity.this.addBorder(this.grayscaleThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GAMMA));
            this.gammaThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.gammaThumb);
            this.gammaThumb = SUSWHTE_EditImageActivity.this.addBorder(this.gammaThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.POSTERIZE));
            this.posterizeThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.posterizeThumb);
            this.posterizeThumb = SUSWHTE_EditImageActivity.this.addBorder(this.posterizeThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.EMBOSS));
            this.embossThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.embossThumb);
            this.embossThumb = SUSWHTE_EditImageActivity.this.addBorder(this.embossThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.HIGHLIGHT_SHADOW));
            this.highlightShadowThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.highlightShadowThumb);
            this.highlightShadowThumb = SUSWHTE_EditImageActivity.this.addBorder(this.highlightShadowThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.RGB));
            this.rgbThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.rgbThumb);
            this.rgbThumb = SUSWHTE_EditImageActivity.this.addBorder(this.rgbThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.MONOCHROME));
            this.monochromeThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.monochromeThumb);
            this.monochromeThumb = SUSWHTE_EditImageActivity.this.addBorder(this.monochromeThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.WHITE_BALANCE));
            this.whiteBalanceThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.whiteBalanceThumb);
            this.whiteBalanceThumb = SUSWHTE_EditImageActivity.this.addBorder(this.whiteBalanceThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.VIGNETTE));
            this.vignetteThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.vignetteThumb);
            this.vignetteThumb = SUSWHTE_EditImageActivity.this.addBorder(this.vignetteThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.TONE_CURVE));
            this.toneCurveThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.toneCurveThumb);
            this.toneCurveThumb = SUSWHTE_EditImageActivity.this.addBorder(this.toneCurveThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.LOOKUP_AMATORKA));
            this.amatorkaThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.amatorkaThumb);
            this.amatorkaThumb = SUSWHTE_EditImageActivity.this.addBorder(this.amatorkaThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.GAUSSIAN_BLUR));
            this.gaussianBlurThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.gaussianBlurThumb);
            this.gaussianBlurThumb = SUSWHTE_EditImageActivity.this.addBorder(this.gaussianBlurThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.DILATION));
            this.dilationThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.dilationThumb);
            this.dilationThumb = SUSWHTE_EditImageActivity.this.addBorder(this.dilationThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.KUWAHARA));
            this.kuwaharaThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.kuwaharaThumb);
            this.kuwaharaThumb = SUSWHTE_EditImageActivity.this.addBorder(this.kuwaharaThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.RGB_DILATION));
            this.rgbDilationThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.rgbDilationThumb);
            this.rgbDilationThumb = SUSWHTE_EditImageActivity.this.addBorder(this.rgbDilationThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.TOON));
            this.toonThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.toonThumb);
            this.toonThumb = SUSWHTE_EditImageActivity.this.addBorder(this.toonThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.BULGE_DISTORTION));
            this.bulgeThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.bulgeThumb);
            this.bulgeThumb = SUSWHTE_EditImageActivity.this.addBorder(this.bulgeThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.EXPOSURE));
            this.exposureThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.exposureThumb);
            this.exposureThumb = SUSWHTE_EditImageActivity.this.addBorder(this.exposureThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.SWIRL));
            this.swirlThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.swirlThumb);
            this.swirlThumb = SUSWHTE_EditImageActivity.this.addBorder(this.swirlThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.FALSE_COLOR));
            this.falseColorThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.falseColorThumb);
            this.falseColorThumb = SUSWHTE_EditImageActivity.this.addBorder(this.falseColorThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.COLOR_BALANCE));
            this.colorBalanceThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.colorBalanceThumb);
            this.colorBalanceThumb = SUSWHTE_EditImageActivity.this.addBorder(this.colorBalanceThumb, 3, Color.WHITE);
            SUSWHTE_EditImageActivity.this.imageProcessor.setFilter(FilterFactory.createFilter(SUSWHTE_EditImageActivity.this, FilterType.LEVELS_FILTER_MIN));
            this.levelsThumb = SUSWHTE_EditImageActivity.this.imageProcessor.getBitmapWithFilterApplied(this.levelsThumb);
            this.levelsThumb = SUSWHTE_EditImageActivity.this.addBorder(this.levelsThumb, 3, Color.WHITE);
            // The result type is Void; the tiles reach onPostExecute through the fields.
            return null;
        }
    }
}
