/*
 * Handles a tap on a gallery row's delete icon by opening a confirmation dialog with no title bar
 * and a transparent window background. It keeps the adapter and the row position so the confirm
 * button can act on that row.
 */
package app.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

class DeleteClickListener implements View.OnClickListener {

    final GalleryAdapter adapter;
    final int position;

    DeleteClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Dialog delete = new Dialog(adapter.activity);
        delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delete.setContentView(R.layout.suswhte_deletedialog);
        delete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageButton no = delete.findViewById(R.id.btnno);
        ImageButton btnyes = delete.findViewById(R.id.btnyes);
        // DeleteConfirmListener reads the adapter and position back from this listener. The no
        // button only cancels the dialog.
        btnyes.setOnClickListener(new DeleteConfirmListener(this));
        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delete.cancel();
            }
        });
        delete.show();
    }
}
