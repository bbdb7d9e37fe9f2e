/*
 * Lists the files in the folder named after the app at the root of external storage and shows them
 * in a grid, in descending name order. onCreate creates the shared static imagePaths list, fills
 * it through loadImages and hands it to the grid adapter; the image viewer screen later indexes
 * the same list. openImage passes a grid position on to that viewer and closes this screen.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import app.adapters.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class SUSWHTE_Mywork extends Activity {

    GridView gridView;
    ImageButton backButton;
    File[] files;
    File folder;

    /**
     * Shared with the viewer screen, which reads it by index; it is replaced on every onCreate, so
     * it holds only the latest listing.
     */
    public static ArrayList<String> imagePaths;
    GalleryAdapter gridAdapter;


    public void loadImages() {
        folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        // A missing folder, or a plain file with that name, leaves the list empty.
        if(folder.isDirectory()){
            files = folder.listFiles();
            // listFiles gives null when the folder cannot be read, e.g. without the storage
            // permission, and the grid then stays empty.
            if (files == null) {
                return;
            }
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
                Collections.sort(imagePaths);
                // The list is sorted again after each add; after the last pass it is in descending
                // string order, e.g. x/a.jpg, x/c.jpg, x/b.jpg end as x/c.jpg, x/b.jpg, x/a.jpg.
                Collections.sort(imagePaths, Collections.reverseOrder());
            }
        }
    }
    public void openImage (int position){
        Intent i = new Intent(SUSWHTE_Mywork.this, SUSWHTE_DisplayImage.class);
        i.putExtra("filepath", imagePaths.get(position));
        // The viewer uses "pos" as its start page, so it must be a valid index into imagePaths.
        i.putExtra("pos",position);
        startActivity(i);
        finish();
    }



    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Intent i=new Intent(SUSWHTE_Mywork.this,SUSWHTE_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Back restarts the main screen in a cleared task, closing this and any earlier screens.
        finishAffinity();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suswhte_activity_gridviewphoto);
        backButton = findViewById(R.id.btnback);
        gridView = findViewById(R.id.gridview);
        // Must come before loadImages, which adds to this list.
        imagePaths = new ArrayList<String>();
        loadImages();

        gridAdapter = new GalleryAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               startActivity(new Intent(SUSWHTE_Mywork.this,SUSWHTE_MainActivity.class));
               finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
