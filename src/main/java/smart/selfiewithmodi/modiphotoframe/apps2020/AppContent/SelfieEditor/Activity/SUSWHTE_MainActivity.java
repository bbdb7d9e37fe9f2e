package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import java.io.File;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

/**
 * Start screen. It offers a camera or gallery source for the editor and opens saved work.
 */
public class SUSWHTE_MainActivity extends Activity {


    //Declation of MainActivity Elements
    ImageButton startButton,creationButton;

    //Create for Add new Image from GAllery Or Camera
    public static File tempFile;
    /**
     * Holds the last gallery pick before it is copied into EditorBitmaps.imageUri.
     */
    Uri imageUri;

    //instance for close event
    public static Activity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suswhte_activity_main);
        // Static reference to the most recently created instance. It is replaced on every
        // onCreate.
        instance = this;

        // initialize permission for api greater than 23
        initPermissions();

        startButton= findViewById(R.id.start);
        creationButton=findViewById(R.id.creation);

        //tempFile for image captured by camera
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            // The camera intent writes the full-size photo to this file through EXTRA_OUTPUT.
            tempFile=new File(android.os.Environment.getExternalStorageDirectory(),"temp.jpg");
        }
        else {
            tempFile=new File(getFilesDir(),"temp.jpg");

        }



        //For Add New Image to Editor
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showImagePickerDialog();

            }
        });



        //For accessing the Existing Store image do edit
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SUSWHTE_MainActivity.this,SUSWHTE_Mywork.class));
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

 //Create Method For Access Crucial Permission
    private void initPermissions() {
        requestStoragePermission();
    }


    //optipon for select image from gallery or camera
    private void showImagePickerDialog() {

        final Dialog dialog = new Dialog(SUSWHTE_MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.suswhte_custom_dialog1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton btncamera=dialog.findViewById(R.id.btncamera1);
        ImageButton btngellary=dialog.findViewById(R.id.btngellary);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        btncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the photo goes to tempFile rather than into the result Intent.
                // That is why case 1 ignores data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                // Request code 1 is the camera branch in onActivityResult.
                startActivityForResult(intent,1);
                dialog.cancel();
            }
        });

        btngellary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 2 is the gallery branch. Its result Intent carries the picked
                // image's content URI.
                startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                dialog.cancel();
            }
        });

        dialog.show();

    }


    String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public void requestStoragePermission() {

        // Policy is applied before any detection is added, so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request when not yet granted
                requestPermissions(permissions, 100);
            }
        }


    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first result is looked at. An empty array, as on a cancelled request, asks
            // nothing further. A denial asks again straight away, unless the user chose not to be
            // asked again: the system then shows no rationale and would deny at once, in a loop.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(this.permissions[0])) {
                requestPermissions(this.permissions, 100);
            }
        }
    }

    /* method to check result of ImagePicker Dialog */

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // A cancelled camera or gallery action opens nothing.
        if (resultCode == Activity.RESULT_OK) {

            switch (reqCode) {

                case 1:

                    // Clearing imageUri keeps a gallery URI from an earlier pick from carrying
                    // over. The captured photo is in tempFile.
                    EditorBitmaps.imageUri=null;
                    startActivity(new Intent(SUSWHTE_MainActivity.this,SUSWHTE_EditImageActivity.class));

                    break;
                case 2:

                    // For ACTION_PICK with RESULT_OK, data is expected to be non-null and to hold
                    // the chosen URI.
                    imageUri=data.getData();
                    EditorBitmaps.imageUri =imageUri;

                    startActivity(new Intent(SUSWHTE_MainActivity.this,SUSWHTE_EditImageActivity.class));

                    break;

            }
        }
    }



}
