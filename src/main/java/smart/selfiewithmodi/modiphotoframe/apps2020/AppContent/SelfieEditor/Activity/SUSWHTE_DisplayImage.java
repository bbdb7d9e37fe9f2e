/*
 * Shows the saved images in a swipeable pager, starting at the one picked in the grid screen, and
 * lets the user share or delete the image on screen. Each path in SUSWHTE_Mywork.imagePaths is
 * decoded into its own ImageView up front, in list order, so a pager index is also an index into
 * that shared static list. A page listener keeps currentPosition in step with the visible page,
 * and the share and delete handlers read it to find the file. The grid screen must have filled the
 * list before this screen is created.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.adapters.ImagePagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class SUSWHTE_DisplayImage extends Activity {

    /**
     * One view per path, in the same order as SUSWHTE_Mywork.imagePaths; that alignment is what
     * lets currentPosition pick the right file.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();
    ViewPager pager;
    ImagePagerAdapter pagerAdapter;
    /**
     * startPosition comes from the "pos" extra; currentPosition starts equal to it and then
     * follows the pager.
     */
    int startPosition = 0, currentPosition = 0;
    Button shareButton, deleteButton;
    ImageButton backButton;
    Bitmap bitmap;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.suswhte_activity_displayimage);

        backButton = this.findViewById(R.id.btnback);
        pager = this.findViewById(R.id.pager);
        deleteButton = findViewById(R.id.delete);
        shareButton = findViewById(R.id.share);

        Intent i = getIntent();
        // Falls back to 0, the first image, when the extra is missing.
        int position = i.getIntExtra("pos",0);
        startPosition = position;
        currentPosition = startPosition;

        // Get all images from sdcard and pass to the adapter
        for(int j = 0; j < SUSWHTE_Mywork.imagePaths.size();j++){
            // Every path is decoded before the pager is shown, so opening the screen costs one
            // decode per saved image.
            File imgFile = new  File(SUSWHTE_Mywork.imagePaths.get(j));
            // decodeFile gives null for a file it cannot decode; the view is still added and shows
            // nothing, so indexes stay aligned.
            bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            imageViews.add(imageView);
        }


        pagerAdapter = new ImagePagerAdapter(imageViews);
        pager.setAdapter(pagerAdapter);

        // Set current item from clicked position
        pager.setCurrentItem(startPosition);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int position) {
                // Without this update, share and delete would act on the image first opened rather
                // than the one on screen.
                currentPosition = position;

            }

        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Returns to the grid in a fresh task: CLEAR_TASK together with finishAffinity
                // closes this screen and any below it, so a new grid screen lists the folder again
                // from disk.
                Intent i = new Intent(SUSWHTE_DisplayImage.this,SUSWHTE_Mywork.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finishAffinity();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Uses the path at the visible page: after swiping from pos 0 to the third page,
                // currentPosition is 2 and the third path is shared.
                Uri uri = Uri.fromFile(new File(SUSWHTE_Mywork.imagePaths.get(currentPosition)));
                shareIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                           "Get " +
                                   getString(R.string.app_name) +
                                   getString(R.string.my_url) +
                                   getPackageName());

                // Asks the system to let the receiving app read the attached URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share image"));
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(SUSWHTE_DisplayImage.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.suswhte_deletedialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ImageButton close=dialog.findViewById(R.id.btnno);
                ImageButton delete=dialog.findViewById(R.id.btnyes);

                delete.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // Deletes the file behind the visible page; neither the pager nor the
                        // shared list is updated here, because the screen closes instead.
                        File fDelete = new File(SUSWHTE_Mywork.imagePaths.get(currentPosition));
                        if (fDelete.exists()) {
                            fDelete.delete();
                        }

                        // The toast tells whether the file is really gone.
                        Toast.makeText(getApplicationContext(),fDelete.exists() ? "Image could not be deleted" : "Image Deleted Successfully",Toast.LENGTH_SHORT).show();
                        // Reports RESULT_OK to a caller that started this screen for a result,
                        // then closes.
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling only closes the dialog; the file and the pager stay as they
                        // were.
                        dialog.cancel();
                    }
                });

                dialog.show();

            }
        });

    }
}
