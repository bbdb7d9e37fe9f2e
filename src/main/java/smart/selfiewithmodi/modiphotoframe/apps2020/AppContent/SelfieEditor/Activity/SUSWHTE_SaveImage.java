/*
 * Shows one saved image, named by the "path" extra, and lets the user share it, delete it or go
 * back. The path is read once in onCreate and used by all three handlers. Back and delete both
 * leave through the main screen; only back also clears the task.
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

import java.io.File;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class SUSWHTE_SaveImage extends Activity {

    ImageView imageView;
    ImageButton backButton;
    Button shareButton,deleteButton;
    /**
     * Set from the "path" extra; the starting intent must carry extras, because getExtras() is
     * dereferenced directly.
     */
    String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suswhte_activity_saveimages);
        imageView = findViewById(R.id.saveimage);
        backButton = findViewById(R.id.btnback1);
        shareButton = findViewById(R.id.share1);
        deleteButton=findViewById(R.id.delete1);
        path = getIntent().getExtras().getString("path");

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // decodeFile returns null when the file is missing or cannot be decoded, and the view then
        // shows no image.
        Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
        imageView.setImageBitmap(bitmap);


        backButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {


                // CLEAR_TASK with finishAffinity leaves the main screen as the only screen in the
                // task.
                Intent i = new Intent(SUSWHTE_SaveImage.this,SUSWHTE_MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finishAffinity();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(SUSWHTE_SaveImage.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.suswhte_deletedialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                ImageButton close=dialog.findViewById(R.id.btnno);
                ImageButton delete=dialog.findViewById(R.id.btnyes);
                delete.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {

                        File file = new File(path);
                        // delete() reports failure only through its return value, so the toast
                        // below checks exists() instead.
                        file.delete();

                        // The toast tells whether the file is really gone.
                        Toast.makeText(getApplicationContext(),file.exists() ? "Image could not be deleted" : "Delete Image From SD-Card",Toast.LENGTH_SHORT).show();
                        // The dialog is dismissed before leaving; the main screen is started
                        // without clearing flags, unlike the back button.
                        dialog.dismiss();
                        startActivity(new Intent(SUSWHTE_SaveImage.this,SUSWHTE_MainActivity.class));
                        finish();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share text is the app name, then the my_url string, then this app's package
                // name.
                String message="Download:-"+getResources().getString(R.string.app_name)+"From This Link:-"+getResources().getString(R.string.my_url)+getPackageName();
                // Shares the file this screen shows.
                File m=new File(path);
                System.out.print(m);
                Uri u = Uri.fromFile(m);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,message);
                shareIntent.setType("text/plain");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM,u);
                startActivity(Intent.createChooser(shareIntent, "Share Using"));


            }
        });
    }
}
