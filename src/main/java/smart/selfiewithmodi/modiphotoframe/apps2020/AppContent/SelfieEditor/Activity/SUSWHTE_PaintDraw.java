/*
 * Drawing screen: the user paints on a SUSWHTE_DrawingView, picks paint and background colours
 * from a palette dialog, opens a horizontal list of background pictures, and can undo and redo.
 * Every tapped icon goes through the single onClick switch, which first highlights that icon and
 * then acts. bgColor and paintColor mirror what was last set on the drawing view, so each picker
 * opens on the current colour. The next button captures the view into EditorBitmaps.resultBitmap,
 * sets RESULT_OK and closes the screen.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BackgroundAdapter;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView.SUSWHTE_DrawingView;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerDialog;
import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerSwatch;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class SUSWHTE_PaintDraw extends FragmentActivity implements View.OnClickListener {

    // ---------------- UI Items -----------------
    SUSWHTE_DrawingView drawingView;
    ImageView fillIcon, colorIcon, strokeIcon, undoIcon, redoIcon,colorBgIcon;

    RecyclerView bgRecycler;
    BackgroundAdapter bgAdapter;
    /**
     * Holds 21 drawable ids; setBackgroundImage indexes into it, so valid indexes are 0 to 20.
     */
    int[] backgroundResIds;
    RecyclerView.LayoutManager bgLayoutManager;
    ImageButton backButton,nextButton;

    LinearLayout optionsLayout;
    /**
     * Toggle flag for optionsLayout, 0 hidden and 1 shown; it starts at 0, so the first tap on the
     * background icon always shows the layout.
     */
    int optionsVisible=0;
    Bitmap bitmap;

    // ---------------- Configuration ------------
    private int bgColor;
    private int paintColor;
    private int strokeWidth;



    // ---------------- Highlight Icon -----------------------
    private void highlightIcon(int id) {
        ((ImageView) findViewById(R.id.main_fill_iv)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(R.id.main_color_iv)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(R.id.main_color_bg)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(R.id.main_stroke_iv)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(R.id.main_undo_iv)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(R.id.main_redo_iv)).setColorFilter(getResources().getColor(R.color.black));
        ((ImageView) findViewById(id)).setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
    }

    // --------------- Default Configurations ---------------
    @SuppressLint("ResourceType")
    private void applyDefaults() {
        // Defaults are a white background, black paint and stroke width 10; the fields are set
        // first so the pickers start from these values.
        bgColor = ContextCompat.getColor(this,android.R.color.white);
        paintColor = ContextCompat.getColor(this,android.R.color.black);
        strokeWidth = 10;

        // Needs drawingView, so this method must run after it is looked up in onCreate.
        drawingView.setBackgroundColor(bgColor);
        drawingView.setPaintColor(paintColor);
        drawingView.setPaintStrokeWidth(strokeWidth);
    }


    // ---------------- Color Picker For PaintColors -------------------------
    private void showPaintColorPicker() {
        // Both pickers use this same palette resource.
        final int[] pcDialogColors = this.getResources().getIntArray(R.array.default_rainbow);

        // The current paintColor is passed as the colour the dialog opens with as selected.
        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(
                R.string.color_picker_default_title,
                pcDialogColors,
                paintColor,
                5,
                2
        );

        colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // The field changes together with the view, so the next time the picker opens it
                // starts on this colour.
                paintColor = color;
                drawingView.setPaintColor(paintColor);  // update drawing color
            }
        });

        colorPickerDialog.show(getFragmentManager(), "SUSWHTE_ColorPickerDialog");
    }


    // ---------------- Color Picker For Backgrounf ----------------
    private void showBgColorPicker() {
        final int[] bgDialogColors = this.getResources().getIntArray(R.array.default_rainbow);

        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.newInstance(
                R.string.color_picker_default_title,
                bgDialogColors,
                bgColor,
                5,
                2
        );

        colorPickerDialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                bgColor = color;
                // Setting a colour replaces any background picture, just as setting a picture
                // replaces the colour.
                drawingView.setBackgroundColor(bgColor);  // update background color
            }
        });
        colorPickerDialog.show(getFragmentManager(), "SUSWHTE_ColorPickerDialog");
    }



    /**
     * Turns on the view's drawing cache, builds it and returns a Bitmap made from it, also kept in
     * the bitmap field; the cache stays enabled after the call.
     */
    public Bitmap captureDrawing(SUSWHTE_DrawingView view){

         view.setDrawingCacheEnabled(true);
         view.buildDrawingCache();
         bitmap= Bitmap.createBitmap(view.getDrawingCache());
         return bitmap;
    }

    // Set custom background image
    public void setBackgroundImage(int index) {
       // Clears the colour before the picture is set; index must be 0 to 20, or the array lookup
       // throws ArrayIndexOutOfBoundsException.
       drawingView.setBackgroundColor(Color.TRANSPARENT);
       drawingView.setBackgroundResource(backgroundResIds[index]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suswhte_acticity_paintdraw);

        // -------------- View Init --------------
        drawingView = findViewById(R.id.main_drawing_view);

        backgroundResIds = new int[]{
                R.drawable.p0,R.drawable.p1,R.drawable.p2,R.drawable.p3,R.drawable.p4,
                R.drawable.p5,R.drawable.p6,R.drawable.p7, R.drawable.p8p,R.drawable.p9,
                R.drawable.p10,R.drawable.p11,R.drawable.p12,
                 R.drawable.p13, R.drawable.p14,R.drawable.p15,
                 R.drawable.p16, R.drawable.p17,R.drawable.p18, R.drawable.p19,R.drawable.p20
        };

        fillIcon    = findViewById(R.id.main_fill_iv);
        fillIcon.setOnClickListener(this);

        colorIcon   = findViewById(R.id.main_color_iv);
        colorIcon.setOnClickListener(this);

        strokeIcon  = findViewById(R.id.main_stroke_iv);
        strokeIcon.setOnClickListener(this);

        undoIcon    = findViewById(R.id.main_undo_iv);
        undoIcon.setOnClickListener(this);

        redoIcon    = findViewById(R.id.main_redo_iv);
        redoIcon.setOnClickListener(this);

        colorBgIcon    = findViewById(R.id.main_color_bg);
        colorBgIcon.setOnClickListener(this);

        bgRecycler =  findViewById(R.id.recyclerbg);

        backButton = findViewById(R.id.btnback3);

        nextButton = findViewById(R.id.btnnext3);

        backButton.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        optionsLayout = findViewById(R.id.lin);

        // Tells RecyclerView that the list's own size does not depend on its content, so adapter
        // changes need no re-measure of it.
        bgRecycler.setHasFixedSize(true);

        // Horizontal list of background images
        bgLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        bgRecycler.setLayoutManager(bgLayoutManager);

        // Adapter for the background images
        bgAdapter = new BackgroundAdapter(this, backgroundResIds);

        bgRecycler.setAdapter(bgAdapter);




        // Default settings
        applyDefaults();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        // Each case keys on a view id; an id with no case falls to default and nothing happens.
        switch (v.getId()) {

            // The fill icon opens the background colour picker, not the paint picker.
            case R.id.main_fill_iv:
                highlightIcon(R.id.main_fill_iv);
                showBgColorPicker();
                break;

            case R.id.main_color_iv:
                highlightIcon(R.id.main_color_iv);
                showPaintColorPicker();
                break;


            case R.id.main_stroke_iv:
                break;

            case R.id.main_undo_iv:
                highlightIcon(R.id.main_undo_iv);
                drawingView.undo();
                break;

            case R.id.main_redo_iv:
                highlightIcon(R.id.main_redo_iv);
                drawingView.redo();
                break;

            case R.id.main_color_bg:

                highlightIcon(R.id.main_color_bg);

                // The background icon shows or hides optionsLayout instead of opening a picker;
                // optionsVisible flips 0 to 1 to 0 on successive taps.
                if(optionsVisible == 0){
                    optionsLayout.setVisibility(View.VISIBLE);
                    optionsVisible = 1;
                }else{
                    optionsLayout.setVisibility(View.INVISIBLE);
                    optionsVisible = 0;
                }
                break;

            case R.id.btnnext3:
                // Hands the drawing to the caller through the static EditorBitmaps.resultBitmap;
                // the result intent itself carries no data.
                EditorBitmaps.resultBitmap = captureDrawing(drawingView);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
            case R.id.btnback3:
                // Behaves the same as the system back key.
                onBackPressed();
                break;
            default:


                break;
        }
    }
}
